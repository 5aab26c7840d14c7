/*
 * Models a cart reply as classes that Gson fills from JSON: an envelope with a response code and
 * message wraps a Result. The Result holds the cart's lines, totals, dates, coupon data and an
 * optional recurring order whose products reuse the CartItem shape. Each CartItem carries product,
 * stock and pricing values, its own list of DynamicUOM entries and a Prices object. The only logic
 * is in CartItem: it converts its minimum and maximum order quantities into a chosen unit by
 * dividing by that unit's quantity per unit, looked up in dynamicUOM. The nested types are inner
 * (non-static) classes, so each instance holds a reference to an enclosing
 * GetTempCartItemsResponse.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class GetTempCartItemsResponse implements Serializable{

    /**
     * Held as text; Gson's String adapter also stores a JSON number or boolean here in its string
     * form, and nothing in this class checks the value.
     */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the reply has no Result key, so getResult() must be checked before it is
     * dereferenced.
     */
    @SerializedName("Result")
    @Expose
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * A CartItem is one cart line. Boxed fields stay null when their key is missing, while the
     * primitive ones (quantity, isSpecial, prodCommentID, LastOrderUOMID, BuyIn, IsStatusIN,
     * isChecked) fall back to zero or false, so for those an absent key cannot be told apart from
     * an explicit 0 or false. As an inner class it keeps a hidden reference to the enclosing
     * response, so Java serialization of a CartItem also writes that response, which is why the
     * outer class must stay Serializable.
     */
    public class CartItem implements Serializable {

        @SerializedName("ProductID")
        @Expose
        private Integer productID;
        @SerializedName("RecurrProdID")
        @Expose
        private Integer recurrProdID;
        /**
         * stockOnHand (Integer) and stockQuantity (Double) are separate values, and nothing in
         * this class relates one to the other.
         */
        @SerializedName("StockOnHand")
        @Expose
        private Integer stockOnHand;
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
         * Price and CompanyPrice are stored side by side. specialPrice, priceTotal, amount and
         * prices hold further price values, and this class never combines or checks any of them
         * against each other.
         */
        @SerializedName("Price")
        @Expose
        private Double price;


        @SerializedName("CompanyPrice")
        @Expose
        private Double companyPrice;

        @SerializedName("OrderUnitName")
        @Expose
        private String orderUnitName;
        /**
         * orderUnitId, uOMID and LastOrderUOMID are three separate unit ids; getMinOQ and getMaxOQ
         * read none of them and use only the id the caller passes.
         */
        @SerializedName("OrderUnitId")
        @Expose
        private Integer orderUnitId;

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

        @SerializedName("UOMID")
        @Expose
        private Integer uOMID;

        /**
         * Primitive float, so a missing Quantity key leaves 0.0 and a fractional amount such as
         * 1.5 is kept; float holds about seven significant digits.
         */
        @SerializedName("Quantity")
        @Expose
        private float quantity;

        @SerializedName("UnitName")
        @Expose
        private String unitName;

        @SerializedName("FilterName")
        @Expose
        private String filterName;

        @SerializedName("ProductWeight")
        @Expose
        private Double productWeight;

        /**
         * Declared as Object, so Gson stores whatever JSON value arrives: a string, a number (a
         * Double under Gson's default settings), a boolean, a map, a list or null. Callers need
         * instanceof checks before use, and the same holds for weightDescription and
         * isPieceOrWeight.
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
         * getAvailable returns the boxed value; unboxing it in a condition throws
         * NullPointerException when the key was absent.
         */
        @SerializedName("IsAvailable")
        @Expose
        private Boolean isAvailable;

        /**
         * Primitive boolean, unlike the Boolean flags around it, so it reads false rather than
         * null when the key is absent.
         */
        @SerializedName("IsSpecial")
        @Expose
        private boolean isSpecial;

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
         * Dates stay raw strings here and in createdDate; no parsing or format check is done in
         * this class.
         */
        @SerializedName("OrderDate")
        @Expose
        private String orderDate;

        @SerializedName("CreatedDate")
        @Expose
        private String createdDate;

        @SerializedName("StockQuantity")
        @Expose
        private Double stockQuantity;

        /**
         * The units this product can be ordered in. getTotalUnits scans this list in order and
         * stops at the first matching uOMID, and it treats null (the initial value, and the result
         * of a missing key) like an empty list.
         */
        @SerializedName("DynamicUOM")
        @Expose
        private List<DynamicUOM> dynamicUOM = null;

        /**
         * Public and boxed: the raw minimum order quantity as received, before any unit
         * conversion. getMinOQ(Integer) divides this value.
         */
        @SerializedName("MinOQ")
        @Expose
        public Float minOQ;

        @SerializedName("MaxOQ")
        @Expose
        public Float maxOQ;

        /**
         * A single Prices object, separate from the per-unit prices in dynamicUOM; nothing here
         * keeps the two in step.
         */
        @SerializedName("Prices")
        @Expose
        private Prices prices;

        @SerializedName("PriceTotal")
        @Expose
        private Double priceTotal;


        private boolean IsStatusIN;

        /**
         * Returns a primitive int, so an unset value reads 0 rather than null.
         */
        public int getLastOrderUOMID() {
            return LastOrderUOMID;
        }

        public void setLastOrderUOMID(int lastOrderUOMID) {
            LastOrderUOMID = lastOrderUOMID;
        }

        private int LastOrderUOMID;

        /**
         * A public Double with no JSON key annotation. It can be written through setAmount or
         * directly, and it is independent of price, quantity and priceTotal in this class.
         */
        public Double amount;

        /**
         * Primitive int, so a missing key leaves 0.
         */
        @SerializedName("ProdCommentID")
        @Expose
        public int prodCommentID;

        public boolean BuyIn;
        private String ProductGroup;
        private Double Volume;

        /**
         * These four flags are package-private and boxed. They stay null unless the JSON supplies
         * them or a setter is called, and their getters return that null unchanged.
         */
        Boolean IsDonationBox;
        Boolean ProductIsNew;
        Boolean ProductIsOnSale;
        Boolean ProductIsBackSoon;

        public Integer getProductID() {
            return productID;
        }

        public void setProductID(Integer productID) {
            this.productID = productID;
        }

        public Integer getRecurrProdID() {
            return recurrProdID;
        }

        public void setRecurrProdID(Integer recurrProdID) {
            this.recurrProdID = recurrProdID;
        }

        public Integer getStockOnHand() {
            return stockOnHand;
        }

        public void setStockOnHand(Integer stockOnHand) {
            this.stockOnHand = stockOnHand;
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

        public boolean isSpecial() {
            return isSpecial;
        }

        public void setSpecial(boolean special) {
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

        public Double getStockQuantity() {
            return stockQuantity;
        }

        public void setStockQuantity(Double stockQuantity) {
            this.stockQuantity = stockQuantity;
        }

        public float getQuantity() {
            return quantity;
        }

        public void setQuantity(float quantity) {
            this.quantity = quantity;
        }

        public List<DynamicUOM> getDynamicUOM() {
            return dynamicUOM;
        }

        public void setDynamicUOM(List<DynamicUOM> dynamicUOM) {
            this.dynamicUOM = dynamicUOM;
        }

        public Prices getPrices() {
            return prices;
        }

        public void setPrices(Prices prices) {
            this.prices = prices;
        }

        public Double getPriceTotal() {
            return priceTotal;
        }

        public void setPriceTotal(Double priceTotal) {
            this.priceTotal = priceTotal;
        }

        public Double getAmount() {
            return this.amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public Float getMinOQ() {
            return minOQ;
        }

        public void setMinOQ(Float minOQ) {
            this.minOQ = minOQ;
        }

        public Float getMaxOQ() {
            return maxOQ;
        }

        public void setMaxOQ(Float maxOQ) {
            this.maxOQ = maxOQ;
        }

        public int getProdCommentID() {
            return prodCommentID;
        }

        public void setProdCommentID(int prodCommentID) {
            this.prodCommentID = prodCommentID;
        }

        public boolean isBuyIn() {
            return BuyIn;
        }

        public void setBuyIn(boolean buyIn) {
            BuyIn = buyIn;
        }

        public String getProductGroup() {
            return ProductGroup;
        }

        public void setProductGroup(String productGroup) {
            ProductGroup = productGroup;
        }

        public boolean isStatusIN() {
            return IsStatusIN;
        }

        public void setStatusIN(boolean statusIN) {
            IsStatusIN = statusIN;
        }


        public Double getVolume() {
            return Volume;
        }

        public void setVolume(Double volume) {
            Volume = volume;
        }

        public Boolean getProductIsNew() {
            return ProductIsNew;
        }

        public void setProductIsNew(Boolean productIsNew) {
            ProductIsNew = productIsNew;
        }

        public Boolean getProductIsOnSale() {
            return ProductIsOnSale;
        }

        public void setProductIsOnSale(Boolean productIsOnSale) {
            ProductIsOnSale = productIsOnSale;
        }

        public Boolean getProductIsBackSoon() {
            return ProductIsBackSoon;
        }

        public void setProductIsBackSoon(Boolean productIsBackSoon) {
            ProductIsBackSoon = productIsBackSoon;
        }

        public Boolean getDonationBox() {
            return IsDonationBox;
        }

        public void setDonationBox(Boolean donationBox) {
            IsDonationBox = donationBox;
        }


        /**
         * A public field set to false, which can also be read and written through isChecked() and
         * setChecked(). Because it has no annotation, JSON fills it only from a key literally
         * named isChecked.
         */
        public boolean isChecked = false;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * Converts the raw minimum order quantity into unit uomId by dividing it by that unit's
         * quantity per unit. Example: with minOQ 12 and a DynamicUOM {uOMID 5, quantityPerUnit 6},
         * getMinOQ(5) returns 2.0, while an id with no match divides by 1 and returns 12.0. minOQ
         * is unboxed to float and widened to double, so a value such as 0.1f comes out as
         * 0.10000000149011612.
         */
        public Double getMinOQ(Integer uomId)
        {
            // A null minOQ, or a matched DynamicUOM whose quantityPerUnit is null, throws
            // NullPointerException on unboxing. A quantityPerUnit of 0 gives Infinity, or NaN when
            // minOQ is also 0, rather than an exception, because this is double division.
            return ((minOQ) / (getTotalUnits(uomId)));
        }

        /**
         * Applies the same conversion to the maximum: maxOQ 48 with quantityPerUnit 12 gives 4.0.
         * Both overloads go through getTotalUnits, so the min and max for one uomId are divided by
         * the same factor, and the same null rules apply to maxOQ.
         */
        public Double getMaxOQ(Integer uomId)
        {
            return ((maxOQ) / (getTotalUnits(uomId)));
        }

        // Quantity per unit of the matching dynamic UOM, 1 if none matches
        private Double getTotalUnits(Integer uomId)
        {
            // Starting at 1.0 means a null list, an empty list or an unknown uomId leaves the
            // quantity unchanged.
            Double totalUnits = 1.0;

            // This check is needed because dynamicUOM stays null when the JSON omits DynamicUOM.
            if(dynamicUOM != null)
            {
                for(int x1 = 0;x1 < dynamicUOM.size();x1++)
                {
                    // Objects.equals compares Integer values rather than references, so ids
                    // outside the Integer cache range (for example 1000) still match; a null uomId
                    // matches only an entry whose uOMID is null.
                    if(Objects.equals(dynamicUOM.get(x1).getuOMID(), uomId))
                    {
                        // The matched entry's value may itself be null, and that null is returned
                        // as is.
                        totalUnits = dynamicUOM.get(x1).getQuantityPerUnit();
                        // Stopping at the first match means that when two entries share a uOMID,
                        // the earlier one wins.
                        break;
                    }

                }
            }

            return totalUnits;
        }
    }


    /**
     * One orderable unit for a CartItem: its id, description, quantity per unit, price and two
     * flags. getTotalUnits reads only uOMID and quantityPerUnit.
     */
    public class DynamicUOM implements Serializable {

        @SerializedName("UOMDesc")
        @Expose
        private String uOMDesc;
        @SerializedName("UOMID")
        @Expose
        private Integer uOMID;
        /**
         * This is the divisor used by CartItem.getMinOQ and getMaxOQ, so a 0 or null here leads to
         * Infinity, NaN or a NullPointerException there.
         */
        @SerializedName("QuantityPerUnit")
        @Expose
        private Double quantityPerUnit;
        @SerializedName("IsSpecial")
        @Expose
        private boolean isSpecial;
        @SerializedName("IsPromotional")
        @Expose
        private boolean isPromotional;
        @SerializedName("Price")
        @Expose
        private Double price;
        /**
         * Float, unlike the Double price, and with no annotation, so under default naming only a
         * key spelled CostPrice fills it.
         */
        private Float CostPrice;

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

        public boolean isSpecial() {
            return isSpecial;
        }

        public void setSpecial(boolean special) {
            isSpecial = special;
        }

        public boolean isPromotional() {
            return isPromotional;
        }

        public void setPromotional(boolean promotional) {
            isPromotional = promotional;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Float getCostPrice() {
            return CostPrice;
        }

        public void setCostPrice(Float costPrice) {
            CostPrice = costPrice;
        }
    }

    public class Prices implements Serializable {

        @SerializedName("Price")
        @Expose
        private Double price;

        /**
         * Primitive int here, while CartItem and DynamicUOM use Integer, so a missing value reads
         * 0 and can never be null.
         */
        private int uOMID;
        /**
         * Float here but Double in DynamicUOM, so comparing the two needs widening and may differ
         * in the low digits, as 0.1f does from 0.1.
         */
        Float QuantityPerUnit;

        private Float CostPrice;

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        @SerializedName("IsSpecial")
        @Expose
        private boolean isSpecial;

        public boolean isSpecial() {
            return isSpecial;
        }

        public void setSpecial(boolean special) {
            isSpecial = special;
        }

        @SerializedName("IsPromotional")
        @Expose
        private boolean isPromotional;

        public boolean isPromotional() {
            return isPromotional;
        }

        public void setPromotional(boolean promotional) {
            isPromotional = promotional;
        }

        public Float getCostPrice() {
            return CostPrice;
        }

        public void setCostPrice(Float costPrice) {
            CostPrice = costPrice;
        }

        public int getuOMID() {
            return uOMID;
        }

        public void setuOMID(int uOMID) {
            this.uOMID = uOMID;
        }

        public Float getQuantityPerUnit() {
            return QuantityPerUnit;
        }

        public void setQuantityPerUnit(Float quantityPerUnit) {
            QuantityPerUnit = quantityPerUnit;
        }
    }

    /**
     * The recurring-order block of the result. Its product list reuses CartItem and is read from
     * the RecurrProds key, so CartItem's conversion methods also work on these entries.
     */
    public class RecurringOrderDict implements Serializable {

        /**
         * Bound to the JSON key ID, not RecurrID.
         */
        @SerializedName("ID")
        @Expose
        private Integer recurrID;
        @SerializedName("CustomerID")
        @Expose
        private Integer customerID;
        @SerializedName("AddressID")
        @Expose
        private Integer addressID;
        @SerializedName("PickupID")
        @Expose
        private Integer pickupID;

        /**
         * Null when RecurrProds is absent; the = null initialiser adds nothing beyond the field's
         * default.
         */
        @SerializedName("RecurrProds")
        @Expose
        private List<CartItem> cartItems = null;


        /**
         * Frequency, orderType and startDate stay raw strings, with no parsing or validation here.
         */
        @SerializedName("Frequency")
        @Expose
        private String frequency;
        /**
         * Boxed, so an absent key gives null rather than false, and getSuspended returns that null
         * unchanged.
         */
        @SerializedName("IsSuspended")
        @Expose
        private Boolean isSuspended;
        @SerializedName("OrderType")
        @Expose
        private String orderType;
        @SerializedName("StartDate")
        @Expose
        private String startDate;

        public List<CartItem> getCartItems() {
            return cartItems;
        }

        public void setCartItems(List<CartItem> cartItems) {
            this.cartItems = cartItems;
        }

        public Integer getRecurrID() {
            return recurrID;
        }

        public void setRecurrID(Integer recurrID) {
            this.recurrID = recurrID;
        }

        public Integer getCustomerID() {
            return customerID;
        }

        public void setCustomerID(Integer customerID) {
            this.customerID = customerID;
        }

        public Integer getAddressID() {
            return addressID;
        }

        public void setAddressID(Integer addressID) {
            this.addressID = addressID;
        }

        public Integer getPickupID() {
            return pickupID;
        }

        public void setPickupID(Integer pickupID) {
            this.pickupID = pickupID;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public Boolean getSuspended() {
            return isSuspended;
        }

        public void setSuspended(Boolean suspended) {
            isSuspended = suspended;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }

    /**
     * The body of the reply: current cart lines, totals, dates, coupon state and an optional
     * recurring order. Values are stored as received, and nothing here recomputes cartTotal or
     * TotalAmount from the items.
     */
    public class Result implements Serializable {

        @SerializedName("CartItems")
        @Expose
        private List<CartItem> cartItems = null;

        @SerializedName("CartTotal")
        @Expose
        private Double cartTotal;

        /**
         * Bound to the key RecurringOrder; null when the reply carries no recurring order.
         */
        @SerializedName("RecurringOrder")
        @Expose
        private RecurringOrderDict recurringDict;

        /**
         * Public and also reachable through getRecurrCartID and setRecurrCartID, so it can be
         * changed without going through the setter.
         */
        @SerializedName("RecurrCartID")
        @Expose
        public Integer recurrCartID;

        @SerializedName("PaymentDate")
        @Expose
        private String paymentDate;

        @SerializedName("DeliveryDate")
        @Expose
        private String deliveryDate;

        private Double MinCartValue;
        private Double MinOrderValue;
        private Double DeliveryFee;
        private Double TotalAmount;

        /**
         * A boxed Boolean that is null when absent. getAuthPayment returns that null, so unboxing
         * it in a condition can throw.
         */
        private Boolean AuthPayment;

        /**
         * These coupon fields are package-private, so other classes in this package can read and
         * write them directly as well as through the accessors.
         */
        String Coupon;
        Boolean IsCouponApplied;
        Double CouponAmount;

        public List<CartItem> getCartItems() {
            return cartItems;
        }

        public void setCartItems(List<CartItem> cartItems) {
            this.cartItems = cartItems;
        }

        public Double getCartTotal() {
            return cartTotal;
        }

        public void setCartTotal(Double cartTotal) {
            this.cartTotal = cartTotal;
        }
        public RecurringOrderDict getRecurringDict() {
            return recurringDict;
        }

        public void setRecurringDict(RecurringOrderDict recurringDict) {
            this.recurringDict = recurringDict;
        }

        public Integer getRecurrCartID() {
            return recurrCartID;
        }

        public void setRecurrCartID(Integer recurrCartID) {
            this.recurrCartID = recurrCartID;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public void setPaymentDate(String paymentDate) {
            this.paymentDate = paymentDate;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public Double getMinCartValue() {
            return MinCartValue;
        }

        public void setMinCartValue(Double minCartValue) {
            MinCartValue = minCartValue;
        }

        public Double getMinOrderValue() {
            return MinOrderValue;
        }

        public void setMinOrderValue(Double minOrderValue) {
            MinOrderValue = minOrderValue;
        }

        public Double getDeliveryFee() {
            return DeliveryFee;
        }

        public void setDeliveryFee(Double deliveryFee) {
            DeliveryFee = deliveryFee;
        }

        public Double getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(Double totalAmount) {
            TotalAmount = totalAmount;
        }

        public Boolean getAuthPayment() {
            return AuthPayment;
        }

        public void setAuthPayment(Boolean authPayment) {
            AuthPayment = authPayment;
        }

        public String getCoupon() {
            return Coupon;
        }

        public void setCoupon(String coupon) {
            Coupon = coupon;
        }

        public Boolean getCouponApplied() {
            return IsCouponApplied;
        }

        public void setCouponApplied(Boolean couponApplied) {
            IsCouponApplied = couponApplied;
        }

        public Double getCouponAmount() {
            return CouponAmount;
        }

        public void setCouponAmount(Double couponAmount) {
            CouponAmount = couponAmount;
        }

    }
}
