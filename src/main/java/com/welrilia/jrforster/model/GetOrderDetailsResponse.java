/*
 * Gson model of the order-details reply: a response code, a message and a list of Result line
 * items, each of which may carry its own list of DynamicUOM unit options. Gson fills the annotated
 * fields directly through reflection, keyed by the @SerializedName strings, so the getters and
 * setters matter only to calling code. Both nested types are non-static inner classes, so code
 * that creates one outside this class needs an enclosing response, as in response.new Result().
 * Every field is a reference type and stays null when its key is missing from the JSON.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOrderDetailsResponse {

    /**
     * Kept as a String, so a numeric code in the JSON such as 200 is read as the text "200" and
     * must be compared as a string, not as a number.
     */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Explicitly null rather than an empty list: if the reply has no Result key, or Result is JSON
     * null, getResult returns null, so callers must check before iterating.
     */
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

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

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getResult.
     */
    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * One unit-of-measure option for a line item, with its own price and quantity per unit;
     * instances are reached through Result.getDynamicUOM().
     */
    public class DynamicUOM {

        /**
         * Uses the same JSON key UOMID as Result.uOMID; each is read from the UOMID key at its own
         * nesting level.
         */
        @SerializedName("UOMID")
        @Expose
        private Integer uOMID;
        @SerializedName("UOMDesc")
        @Expose
        private String uOMDesc;
        /**
         * A JSON integer such as 12 arrives here as the Double 12.0.
         */
        @SerializedName("QuantityPerUnit")
        @Expose
        private Double quantityPerUnit;
        /**
         * Boxed Boolean that is null when the key is absent, so unboxing it in a condition such as
         * if (getSpecial()) throws NullPointerException.
         */
        @SerializedName("IsSpecial")
        @Expose
        private Boolean isSpecial;
        @SerializedName("IsPromotional")
        @Expose
        private Boolean isPromotional;
        @SerializedName("Price")
        @Expose
        private Double price;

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

        public Double getQuantityPerUnit() {
            return quantityPerUnit;
        }

        public void setQuantityPerUnit(Double quantityPerUnit) {
            this.quantityPerUnit = quantityPerUnit;
        }

        /**
         * Drops the is prefix of the field and returns the raw boxed value, null included.
         */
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

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

    }


    /**
     * One line item of the order. Most fields map one JSON key each; fields typed Object accept
     * any JSON shape, which Gson's default handling turns into a String, Double, Boolean, Map,
     * List or null depending on what the reply holds.
     */
    public class Result {

        /**
         * Integer fields need integral JSON numbers; a fractional value such as 3.5 under
         * ProductID makes Gson fail the whole parse with a JsonSyntaxException.
         */
        @SerializedName("ProductID")
        @Expose
        private Integer productID;
        @SerializedName("CustomerID")
        @Expose
        private Integer customerID;
        @SerializedName("CartID")
        @Expose
        private Integer cartID;
        @SerializedName("CartItemID")
        @Expose
        private Integer cartItemID;
        @SerializedName("ProductCode")
        @Expose
        private String productCode;
        /**
         * Price, CompanyPrice and SpecialPrice are kept side by side as separate Doubles; nothing
         * in this class chooses between them or computes one from another.
         */
        @SerializedName("Price")
        @Expose
        private Double price;
        @SerializedName("CompanyPrice")
        @Expose
        private Double companyPrice;
        @SerializedName("ProductName")
        @Expose
        private String productName;
        @SerializedName("ProductDescription")
        @Expose
        private String productDescription;
        @SerializedName("CustomerCode")
        @Expose
        private String customerCode;
        @SerializedName("ProductImage")
        @Expose
        private String productImage;
        @SerializedName("ProductThumbImage")
        @Expose
        private String productThumbImage;
        /**
         * Shares the key UOMID with DynamicUOM; it is stored as received, and this class does not
         * look it up among the dynamicUOM entries.
         */
        @SerializedName("UOMID")
        @Expose
        private Integer uOMID;
        @SerializedName("UnitName")
        @Expose
        private String unitName;
        @SerializedName("OrderUnitName")
        @Expose
        private String orderUnitName;
        @SerializedName("OrderUnitId")
        @Expose
        private Integer orderUnitId;
        @SerializedName("FilterName")
        @Expose
        private String filterName;
        @SerializedName("ProductWeight")
        @Expose
        private Double productWeight;
        /**
         * WeightName, WeightDescription and IsPieceOrWeight are typed Object, so their runtime
         * type depends on the JSON: a string arrives as String and a number such as 1 as the
         * Double 1.0, so callers must check with instanceof before casting.
         */
        @SerializedName("WeightName")
        @Expose
        private Object weightName;
        @SerializedName("WeightDescription")
        @Expose
        private Object weightDescription;
        @SerializedName("IsPieceOrWeight")
        @Expose
        private Object isPieceOrWeight;
        /**
         * This and the following Is flags are boxed Booleans left null when absent; getAvailable
         * and the other accessors return that null, not false.
         */
        @SerializedName("IsAvailable")
        @Expose
        private Boolean isAvailable;
        @SerializedName("IsSpecial")
        @Expose
        private Boolean isSpecial;
        @SerializedName("IsDiscountApplicable")
        @Expose
        private Boolean isDiscountApplicable;
        @SerializedName("IsCountrywideRewards")
        @Expose
        private Boolean isCountrywideRewards;
        @SerializedName("IsInvoiceComment")
        @Expose
        private Boolean isInvoiceComment;
        @SerializedName("IsUnloadComment")
        @Expose
        private Boolean isUnloadComment;
        @SerializedName("IsNoPantry")
        @Expose
        private Boolean isNoPantry;
        @SerializedName("ExtDoc")
        @Expose
        private String extDoc;
        @SerializedName("RunNo")
        @Expose
        private String runNo;
        /**
         * A missing IsGST key leaves this null, which getGST passes straight through.
         */
        @SerializedName("IsGST")
        @Expose
        private Boolean isGST;
        @SerializedName("PackagingSequence")
        @Expose
        private String packagingSequence;
        @SerializedName("Brand")
        @Expose
        private String brand;
        @SerializedName("Supplier")
        @Expose
        private String supplier;
        @SerializedName("SpecialPrice")
        @Expose
        private Double specialPrice;
        /**
         * OrderDate is an Object while CreatedDate is a String: a JSON string fits either, but a
         * JSON object or array under CreatedDate would fail the parse, whereas OrderDate accepts
         * any shape.
         */
        @SerializedName("OrderDate")
        @Expose
        private Object orderDate;
        @SerializedName("CreatedDate")
        @Expose
        private String createdDate;
        /**
         * Both quantities are Doubles, so fractional amounts such as 2.5 are kept; this class does
         * not compare quantity with stockQuantity.
         */
        @SerializedName("StockQuantity")
        @Expose
        private Double stockQuantity;
        @SerializedName("Quantity")
        @Expose
        private Double quantity;
        /**
         * Null, not empty, when the item has no DynamicUOM key; callers iterating the unit options
         * must check for null first.
         */
        @SerializedName("DynamicUOM")
        @Expose
        private List<DynamicUOM> dynamicUOM = null;
        /**
         * Untyped, so a JSON array arrives as a List and an object as a Map, with nested numbers
         * as Doubles.
         */
        @SerializedName("Prices")
        @Expose
        private Object prices;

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

        public Double getCompanyPrice() {
            return companyPrice;
        }

        public void setCompanyPrice(Double companyPrice) {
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

        public Double getProductWeight() {
            return productWeight;
        }

        public void setProductWeight(Double productWeight) {
            this.productWeight = productWeight;
        }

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

        public Double getSpecialPrice() {
            return specialPrice;
        }

        public void setSpecialPrice(Double specialPrice) {
            this.specialPrice = specialPrice;
        }

        public Object getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(Object orderDate) {
            this.orderDate = orderDate;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public Double getStockQuantity() {
            return stockQuantity;
        }

        public void setStockQuantity(Double stockQuantity) {
            this.stockQuantity = stockQuantity;
        }

        public Double getQuantity() {
            return quantity;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        public List<DynamicUOM> getDynamicUOM() {
            return dynamicUOM;
        }

        /**
         * Stores the given list reference as is, so the caller and this item share one list.
         */
        public void setDynamicUOM(List<DynamicUOM> dynamicUOM) {
            this.dynamicUOM = dynamicUOM;
        }

        public Object getPrices() {
            return prices;
        }

        /**
         * Accepts any object; Gson will later write it back out by its runtime type.
         */
        public void setPrices(Object prices) {
            this.prices = prices;
        }

    }

}
