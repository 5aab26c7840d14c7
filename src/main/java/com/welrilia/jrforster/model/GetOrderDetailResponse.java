/*
 * Maps a JSON reply with ResponseCode, Message and a Result array onto Java fields, with each
 * @SerializedName naming the exact JSON key. Each Result bundles a product's identity and text,
 * prices, units, quantities, a list of DynamicUOM entries and many boxed flags. DynamicUOM and
 * Prices are small nested value types. Every nested class is a non-static inner class, so creating
 * one with new needs an enclosing instance, as in response.new Result().
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOrderDetailResponse {

    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("Message")
    @Expose
    public String message;
    /**
     * Null, not empty, when absent from the JSON or never set; check it before looping.
     */
    @SerializedName("Result")
    @Expose
    public List<Result> result = null;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Its public annotated fields are read and written directly by Gson, and the getters and
     * setters below touch the same fields, so both ways of access see one value.
     */
    public class Result {

        @SerializedName("CustomerID")
        @Expose
        public Integer customerID;

        /**
         * CartItemID and CartID are separate boxed Integers, and either may be null on its own
         * when the JSON omits it.
         */
        @SerializedName("CartItemID")
        @Expose
        public Integer cartItemID;
        @SerializedName("CartID")
        @Expose
        public Integer cartID;
        /**
         * ProductID and ProductCode arrive as separate keys; nothing here checks that they refer
         * to the same product.
         */
        @SerializedName("ProductID")
        @Expose
        public Integer productID;
        @SerializedName("ProductCode")
        @Expose
        public String productCode;
        /**
         * Kept as the raw JSON string; no date parsing happens here, so any formatting or
         * comparison must parse it first.
         */
        @SerializedName("OrderDate")
        @Expose
        public String orderDate;
        /**
         * Price is a Double while CompanyPrice and SpecialPrice are Float; mixing them widens the
         * Float, e.g. a CompanyPrice of 12.34f becomes 12.340000152587890625 as a double, so
         * equality checks between them can fail.
         */
        @SerializedName("Price")
        @Expose
        public Double price;
        @SerializedName("CompanyPrice")
        @Expose
        public Float companyPrice;
        /**
         * Name, description, brand and supplier texts are stored exactly as received, and are null
         * when absent.
         */
        @SerializedName("ProductName")
        @Expose
        public String productName;
        @SerializedName("ProductDescription")
        @Expose
        public String productDescription;
        @SerializedName("CustomerCode")
        @Expose
        public String customerCode;
        /**
         * Like orderDate, this is stored as the unparsed string from the JSON.
         */
        @SerializedName("CreatedDate")
        @Expose
        public String createdDate;
        /**
         * Image fields hold whatever strings the JSON gives; this class neither loads nor checks
         * them.
         */
        @SerializedName("ProductImage")
        @Expose
        public String productImage;
        @SerializedName("ProductThumbImage")
        @Expose
        public String productThumbImage;
        /**
         * uOMID, unitName, orderUnitName and orderUnitId come from four separate keys; nothing
         * here keeps them consistent with each other or with dynamicUOM.
         */
        @SerializedName("UOMID")
        @Expose
        public Integer uOMID;
        @SerializedName("UnitName")
        @Expose
        public String unitName;
        @SerializedName("OrderUnitName")
        @Expose
        public String orderUnitName;
        @SerializedName("OrderUnitId")
        @Expose
        public Integer orderUnitId;
        @SerializedName("FilterName")
        @Expose
        public String filterName;
        /**
         * Quantities are boxed Floats: null when absent, and a JSON 3 arrives as 3.0f; unboxing a
         * null one in arithmetic throws NullPointerException.
         */
        @SerializedName("StockQuantity")
        @Expose
        public Float stockQuantity;
        @SerializedName("Quantity")
        @Expose
        public Float quantity;
        @SerializedName("ProductWeight")
        @Expose
        public Float productWeight;
        /**
         * These three are typed Object, so Gson stores whatever JSON value arrives (String,
         * Boolean, Double for any number, a map for an object, or null), and readers must check
         * the type before casting.
         */
        @SerializedName("WeightName")
        @Expose
        public Object weightName;
        @SerializedName("WeightDescription")
        @Expose
        public Object weightDescription;
        @SerializedName("IsPieceOrWeight")
        @Expose
        public Object isPieceOrWeight;
        /**
         * The flags are boxed Booleans, so each can be null when its key is missing; a test like
         * if (item.getAvailable()) then throws NullPointerException, whereas
         * Boolean.TRUE.equals(...) treats null as false.
         */
        @SerializedName("IsAvailable")
        @Expose
        public Boolean isAvailable;
        @SerializedName("IsSpecial")
        @Expose
        public Boolean isSpecial;
        @SerializedName("IsDiscountApplicable")
        @Expose
        public Boolean isDiscountApplicable;
        @SerializedName("IsCountrywideRewards")
        @Expose
        public Boolean isCountrywideRewards;
        @SerializedName("IsInvoiceComment")
        @Expose
        public Boolean isInvoiceComment;
        @SerializedName("IsUnloadComment")
        @Expose
        public Boolean isUnloadComment;
        @SerializedName("IsNoPantry")
        @Expose
        public Boolean isNoPantry;
        /**
         * ExtDoc, RunNo and PackagingSequence are kept as strings, so a numeric-looking value
         * keeps any leading zeros, e.g. 007 stays 007.
         */
        @SerializedName("ExtDoc")
        @Expose
        public String extDoc;
        @SerializedName("RunNo")
        @Expose
        public String runNo;
        @SerializedName("IsGST")
        @Expose
        public Boolean isGST;
        @SerializedName("PackagingSequence")
        @Expose
        public String packagingSequence;
        @SerializedName("Brand")
        @Expose
        public String brand;
        @SerializedName("Supplier")
        @Expose
        public String supplier;
        @SerializedName("SpecialPrice")
        @Expose
        public Float specialPrice;
        /**
         * Null when the JSON has no DynamicUOM key; an empty JSON array gives an empty list
         * instead.
         */
        @SerializedName("DynamicUOM")
        @Expose
        public List<DynamicUOM> dynamicUOM = null;

        /**
         * Typed as the Prices nested in GetProductListResponse, not the Prices class declared at
         * the end of this file, so changes to that class do not affect this field.
         */
        @SerializedName("Prices")
        @Expose
        public GetProductListResponse.Prices prices;
        /**
         * Has no JSON annotation, is private and starts false; it can be reached only through
         * isStatusIN and setStatusIN.
         */
        private boolean IsStatusIN;
        public Integer getProductID() {
            return productID;
        }

        public void setProductID(Integer productID) {
            this.productID = productID;
        }

        public Integer getCustomerID() {
            return customerID;
        }

        public void setCustomerID(Integer customerID) {
            this.customerID = customerID;
        }

        public Integer getCartID() {
            return cartID;
        }

        public void setCartID(Integer cartID) {
            this.cartID = cartID;
        }


        public Integer getCartItemID() {
            return cartItemID;
        }

        public void setCartItemID(Integer cartItemID) {
            this.cartItemID = cartItemID;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Float getCompanyPrice() {
            return companyPrice;
        }

        public void setCompanyPrice(Float companyPrice) {
            this.companyPrice = companyPrice;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductDescription() {
            return productDescription;
        }

        public void setProductDescription(String productDescription) {
            this.productDescription = productDescription;
        }

        public String getCustomerCode() {
            return customerCode;
        }

        public void setCustomerCode(String customerCode) {
            this.customerCode = customerCode;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getProductThumbImage() {
            return productThumbImage;
        }

        public void setProductThumbImage(String productThumbImage) {
            this.productThumbImage = productThumbImage;
        }

        public Integer getuOMID() {
            return uOMID;
        }

        public void setuOMID(Integer uOMID) {
            this.uOMID = uOMID;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getOrderUnitName() {
            return orderUnitName;
        }

        public void setOrderUnitName(String orderUnitName) {
            this.orderUnitName = orderUnitName;
        }

        public Integer getOrderUnitId() {
            return orderUnitId;
        }

        public void setOrderUnitId(Integer orderUnitId) {
            this.orderUnitId = orderUnitId;
        }


        public String getFilterName() {
            return filterName;
        }

        public void setFilterName(String filterName) {
            this.filterName = filterName;
        }

        public Float getProductWeight() {
            return productWeight;
        }

        public void setProductWeight(Float productWeight) {
            this.productWeight = productWeight;
        }

        /**
         * Returns the raw Object as deserialized; see the field for the types it can hold.
         */
        public Object getWeightName() {
            return weightName;
        }

        public void setWeightName(Object weightName) {
            this.weightName = weightName;
        }

        public Object getWeightDescription() {
            return weightDescription;
        }

        public void setWeightDescription(Object weightDescription) {
            this.weightDescription = weightDescription;
        }

        public Object getIsPieceOrWeight() {
            return isPieceOrWeight;
        }

        public void setIsPieceOrWeight(Object isPieceOrWeight) {
            this.isPieceOrWeight = isPieceOrWeight;
        }

        /**
         * Returns the boxed value unchanged, so the result may be null rather than false.
         */
        public Boolean getAvailable() {
            return isAvailable;
        }

        public void setAvailable(Boolean available) {
            isAvailable = available;
        }

        public Boolean getSpecial() {
            return isSpecial;
        }

        public void setSpecial(Boolean special) {
            isSpecial = special;
        }

        public Boolean getDiscountApplicable() {
            return isDiscountApplicable;
        }

        public void setDiscountApplicable(Boolean discountApplicable) {
            isDiscountApplicable = discountApplicable;
        }

        public Boolean getCountrywideRewards() {
            return isCountrywideRewards;
        }

        public void setCountrywideRewards(Boolean countrywideRewards) {
            isCountrywideRewards = countrywideRewards;
        }

        public Boolean getInvoiceComment() {
            return isInvoiceComment;
        }

        public void setInvoiceComment(Boolean invoiceComment) {
            isInvoiceComment = invoiceComment;
        }

        public Boolean getUnloadComment() {
            return isUnloadComment;
        }

        public void setUnloadComment(Boolean unloadComment) {
            isUnloadComment = unloadComment;
        }

        public Boolean getNoPantry() {
            return isNoPantry;
        }

        public void setNoPantry(Boolean noPantry) {
            isNoPantry = noPantry;
        }

        public String getExtDoc() {
            return extDoc;
        }

        public void setExtDoc(String extDoc) {
            this.extDoc = extDoc;
        }

        public String getRunNo() {
            return runNo;
        }

        public void setRunNo(String runNo) {
            this.runNo = runNo;
        }

        public Boolean getGST() {
            return isGST;
        }

        public void setGST(Boolean GST) {
            isGST = GST;
        }

        public String getPackagingSequence() {
            return packagingSequence;
        }

        public void setPackagingSequence(String packagingSequence) {
            this.packagingSequence = packagingSequence;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getSupplier() {
            return supplier;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public Float getSpecialPrice() {
            return specialPrice;
        }

        public void setSpecialPrice(Float specialPrice) {
            this.specialPrice = specialPrice;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public Float getStockQuantity() {
            return stockQuantity;
        }

        public void setStockQuantity(Float stockQuantity) {
            this.stockQuantity = stockQuantity;
        }

        /**
         * Returns the boxed Float, possibly null; callers doing arithmetic must check it before
         * unboxing.
         */
        public Float getQuantity() {
            return quantity;
        }

        public void setQuantity(Float quantity) {
            this.quantity = quantity;
        }

        /**
         * Hands back the list held by this object, so adding or removing entries changes this
         * Result's list.
         */
        public List<DynamicUOM> getDynamicUOM() {
            return dynamicUOM;
        }

        /**
         * Stores the caller's list reference as is; null is accepted.
         */
        public void setDynamicUOM(List<DynamicUOM> dynamicUOM) {
            this.dynamicUOM = dynamicUOM;
        }
        /**
         * Has no JSON annotation and starts true for a Result built with new, unlike the other
         * boolean fields, which start false or null.
         */
        public boolean isChecked = true;
        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Changes only this Result's flag; other Results in the list keep their own value.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * Returns the held Prices reference itself, so changes made through it show in this
         * Result.
         */
        public GetProductListResponse.Prices getPrices() {
            return prices;
        }

        public void setPrices(GetProductListResponse.Prices prices) {
            this.prices = prices;
        }

        /**
         * This bean-style pair is the only way to reach the private IsStatusIN field from outside.
         */
        public boolean isStatusIN() {
            return IsStatusIN;
        }

        public void setStatusIN(boolean statusIN) {
            IsStatusIN = statusIN;
        }
    }
    /**
     * One entry of a Result's dynamicUOM list, with an ID, a description, a quantity per unit, two
     * boxed flags and a Float price; every member is null when its JSON key is missing.
     */
    public class DynamicUOM {

        @SerializedName("UOMID")
        @Expose
        public Integer uOMID;
        @SerializedName("UOMDesc")
        @Expose
        public String uOMDesc;
        /**
         * Float keeps about seven significant digits, so a JSON 0.1 is stored as
         * 0.100000001490116119384765625 once widened to double.
         */
        @SerializedName("QuantityPerUnit")
        @Expose
        public Float quantityPerUnit;
        @SerializedName("IsSpecial")
        @Expose
        public Boolean isSpecial;
        @SerializedName("IsPromotional")
        @Expose
        public Boolean isPromotional;
        /**
         * This price is a Float while Result's own price is a Double, so the two should not be
         * compared with equals: Float.valueOf(5f).equals(5.0) is false because the types differ.
         */
        @SerializedName("Price")
        @Expose
        public Float price;

        public Integer getuOMID() {
            return uOMID;
        }

        public void setuOMID(Integer uOMID) {
            this.uOMID = uOMID;
        }

        public String getuOMDesc() {
            return uOMDesc;
        }

        public void setuOMDesc(String uOMDesc) {
            this.uOMDesc = uOMDesc;
        }

        public Float getQuantityPerUnit() {
            return quantityPerUnit;
        }

        public void setQuantityPerUnit(Float quantityPerUnit) {
            this.quantityPerUnit = quantityPerUnit;
        }

        public Boolean getSpecial() {
            return isSpecial;
        }

        public void setSpecial(Boolean special) {
            isSpecial = special;
        }

        public Boolean getPromotional() {
            return isPromotional;
        }

        public void setPromotional(Boolean promotional) {
            isPromotional = promotional;
        }

        public Float getPrice() {
            return price;
        }

        public void setPrice(Float price) {
            this.price = price;
        }
    }
    /**
     * Unlike Result and DynamicUOM, its fields are private, so outside code reaches them only
     * through the accessors; Gson still fills private fields by reflection.
     */
    public class Prices {

        @SerializedName("Price")
        @Expose
        private Double price;
        @SerializedName("IsSpecial")
        @Expose
        private Boolean isSpecial;
        @SerializedName("IsPromotional")
        @Expose
        private Boolean isPromotional;

        /**
         * Returns null, not 0.0, when the JSON had no Price key.
         */
        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Boolean getSpecial() {
            return isSpecial;
        }

        public void setSpecial(Boolean special) {
            isSpecial = special;
        }

        /**
         * Boxed like isSpecial, so it is null when absent; unbox it with care.
         */
        public Boolean getPromotional() {
            return isPromotional;
        }

        public void setPromotional(Boolean promotional) {
            isPromotional = promotional;
        }
    }
}
