/*
 * Request body for adding one product line to a cart. It holds the cart and customer, who placed
 * the order, the delivery run, the warehouse and packaging details, and a nested CartItem with the
 * line's quantity, price, weight, unit and discount flags. Every field meant for the JSON has
 * @Expose and an explicit key. InCart and SuggestiveCartItems have neither: a Gson instance that
 * requires @Expose skips them, and one that does not writes them under their field names. CartItem
 * is a non-static inner class, so building one in code needs an existing parameter object.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddProductToCartParam {
    /**
     * A boxed Integer, so it is null until set. Gson's default settings omit null fields, so an
     * unset cart ID is absent from the JSON rather than sent as 0.
     */
    @Expose
    @SerializedName("CartID")
    private Integer cartID;
    @Expose
    @SerializedName("CommentLine")
    private String commentLine;
    @Expose
    @SerializedName("PackagingSequence")
    private String packagingSequence;
    /**
     * The key "IsOrderPlpacedByRep" is sent exactly as written. The accessors drop the "is" prefix
     * (getOrderPlpacedByRep), and because Gson reads fields rather than getters, renaming the
     * accessors leaves the JSON unchanged.
     */
    @Expose
    @SerializedName("IsOrderPlpacedByRep")
    private Boolean isOrderPlpacedByRep;
    @Expose
    @SerializedName("CustomerID")
    private Integer customerID;
    @Expose
    @SerializedName("RepUserID")
    private Integer repUserID;
    /**
     * A String rather than a number, so the value passes through exactly as the caller gives it,
     * leading zeros included.
     */
    @Expose
    @SerializedName("RunNo")
    private String runNo;
    @Expose
    @SerializedName("IsSavedOrder")
    private Boolean isSavedOrder;
    /**
     * The single line item this request carries. SuggestiveCartItems below uses the same type.
     */
    @Expose
    @SerializedName("CartItem")
    private CartItem cartItem;
    @Expose
    @SerializedName("Warehouse")
    private String warehouse;
    private Boolean InCart;
    /**
     * Treated like InCart for serialization. Nothing here creates the list, so it is null until
     * setSuggestiveCartItems is called.
     */
    private ArrayList<CartItem> SuggestiveCartItems;

    public Integer getCartID() {
        return cartID;
    }

    public void setCartID(Integer cartID) {
        this.cartID = cartID;
    }

    public Integer getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public Boolean getOrderPlpacedByRep() {
        return isOrderPlpacedByRep;
    }

    public void setOrderPlpacedByRep(Boolean orderPlpacedByRep) {
        isOrderPlpacedByRep = orderPlpacedByRep;
    }

    public Integer getRepUserID() {
        return repUserID;
    }

    public void setRepUserID(Integer repUserID) {
        this.repUserID = repUserID;
    }

    public String getRunNo() {
        return runNo;
    }

    public void setRunNo(String runNo) {
        this.runNo = runNo;
    }

    public String getCommentLine() {
        return commentLine;
    }

    public void setCommentLine(String commentLine) {
        this.commentLine = commentLine;
    }

    public String getPackagingSequence() {
        return packagingSequence;
    }

    public void setPackagingSequence(String packagingSequence) {
        this.packagingSequence = packagingSequence;
    }

    public CartItem getCartItem() {
        return cartItem;
    }

    public void setCartItem(CartItem cartItem) {
        this.cartItem = cartItem;
    }

    public Boolean getSavedOrder() {
        return isSavedOrder;
    }

    public void setSavedOrder(Boolean savedOrder) {
        isSavedOrder = savedOrder;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public Boolean getInCart() {
        return InCart;
    }

    public void setInCart(Boolean inCart) {
        InCart = inCart;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<CartItem> getSuggestiveCartItems() {
        return SuggestiveCartItems;
    }

    public void setSuggestiveCartItems(ArrayList<CartItem> suggestiveCartItems) {
        SuggestiveCartItems = suggestiveCartItems;
    }

    /**
     * The fields of one cart line, each with an explicit JSON key like the outer class. Create an
     * instance with param.new CartItem().
     */
    public class CartItem {
        @Expose
        @SerializedName("CartItemID")
        private Integer cartItemID;
        @Expose
        @SerializedName("CartID")
        private Integer cartID;
        @Expose
        @SerializedName("ProductID")
        private Integer productID;
        /**
         * A primitive float, so fractional quantities such as 1.5 fit. It defaults to 0.0 and is
         * always written, even when never set.
         */
        @Expose
        @SerializedName("Quantity")
        private float quantity;
        /**
         * A Double, so a price such as 12.5 is kept whole. ItemPricePerUnit and BasePrice below
         * are Integer and hold whole numbers only.
         */
        @Expose
        @SerializedName("Price")
        private Double price;
        @Expose
        @SerializedName("ProductWeight")
        private Integer productWeight;
        @Expose
        @SerializedName("WeightName")
        private String weightName;
        @Expose
        @SerializedName("WeightDescription")
        private String weightDescription;
        /**
         * A String rather than a Boolean, despite the "is" in its name. Its value is whatever the
         * caller or server supplies.
         */
        @Expose
        @SerializedName("IsPieceOrWeight")
        private String isPieceOrWeight;
        /**
         * The accessors are getSpecialPrice and setSpecialPrice. The JSON key stays
         * "IsSpecialPrice" because of the annotation.
         */
        @Expose
        @SerializedName("IsSpecialPrice")
        private Boolean isSpecialPrice;
        @Expose
        @SerializedName("CommentID")
        private Integer commentID;
        @Expose
        @SerializedName("UnitId")
        private Integer unitId;
        @Expose
        @SerializedName("IsGstApplicable")
        private Boolean isGstApplicable;
        @Expose
        @SerializedName("ItemPricePerUnit")
        private Integer itemPricePerUnit;
        @Expose
        @SerializedName("OrderedQuantity")
        private Integer orderedQuantity;
        /**
         * The key "RecievedQuantity" is sent and read exactly as written.
         */
        @Expose
        @SerializedName("RecievedQuantity")
        private Integer recievedQuantity;
        @Expose
        @SerializedName("UnitsPerCarton")
        private Integer unitsPerCarton;
        @Expose
        @SerializedName("BasePrice")
        private Integer basePrice;
        @Expose
        @SerializedName("PriceType")
        private String priceType;
        /**
         * This flag and the two below are boxed Booleans that stay null until set. Under Gson's
         * default settings, unset flags are left out rather than sent as false.
         */
        @Expose
        @SerializedName("IsDiscountApplicable")
        private Boolean isDiscountApplicable;
        @Expose
        @SerializedName("IsBoxDiscount")
        private Boolean isBoxDiscount;
        @Expose
        @SerializedName("IsNoPantry")
        private Boolean isNoPantry;

        public Integer getCartItemID() {
            return cartItemID;
        }

        public void setCartItemID(Integer cartItemID) {
            this.cartItemID = cartItemID;
        }

        public Integer getCartID() {
            return cartID;
        }

        public void setCartID(Integer cartID) {
            this.cartID = cartID;
        }

        public Integer getProductID() {
            return productID;
        }

        public void setProductID(Integer productID) {
            this.productID = productID;
        }

        public float getQuantity() {
            return quantity;
        }

        public void setQuantity(float quantity) {
            this.quantity = quantity;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Integer getProductWeight() {
            return productWeight;
        }

        public void setProductWeight(Integer productWeight) {
            this.productWeight = productWeight;
        }

        public String getWeightName() {
            return weightName;
        }

        public void setWeightName(String weightName) {
            this.weightName = weightName;
        }

        public String getWeightDescription() {
            return weightDescription;
        }

        public void setWeightDescription(String weightDescription) {
            this.weightDescription = weightDescription;
        }

        public String getIsPieceOrWeight() {
            return isPieceOrWeight;
        }

        public void setIsPieceOrWeight(String isPieceOrWeight) {
            this.isPieceOrWeight = isPieceOrWeight;
        }

        public Boolean getSpecialPrice() {
            return isSpecialPrice;
        }

        public void setSpecialPrice(Boolean specialPrice) {
            isSpecialPrice = specialPrice;
        }

        public Integer getCommentID() {
            return commentID;
        }

        public void setCommentID(Integer commentID) {
            this.commentID = commentID;
        }

        public Integer getUnitId() {
            return unitId;
        }

        public void setUnitId(Integer unitId) {
            this.unitId = unitId;
        }

        public Boolean getGstApplicable() {
            return isGstApplicable;
        }

        public void setGstApplicable(Boolean gstApplicable) {
            isGstApplicable = gstApplicable;
        }

        public Integer getItemPricePerUnit() {
            return itemPricePerUnit;
        }

        public void setItemPricePerUnit(Integer itemPricePerUnit) {
            this.itemPricePerUnit = itemPricePerUnit;
        }

        public Integer getOrderedQuantity() {
            return orderedQuantity;
        }

        public void setOrderedQuantity(Integer orderedQuantity) {
            this.orderedQuantity = orderedQuantity;
        }

        public Integer getRecievedQuantity() {
            return recievedQuantity;
        }

        public void setRecievedQuantity(Integer recievedQuantity) {
            this.recievedQuantity = recievedQuantity;
        }

        public Integer getUnitsPerCarton() {
            return unitsPerCarton;
        }

        public void setUnitsPerCarton(Integer unitsPerCarton) {
            this.unitsPerCarton = unitsPerCarton;
        }

        public Integer getBasePrice() {
            return basePrice;
        }

        public void setBasePrice(Integer basePrice) {
            this.basePrice = basePrice;
        }

        public Boolean getDiscountApplicable() {
            return isDiscountApplicable;
        }

        public void setDiscountApplicable(Boolean discountApplicable) {
            isDiscountApplicable = discountApplicable;
        }

        public Boolean getBoxDiscount() {
            return isBoxDiscount;
        }

        public void setBoxDiscount(Boolean boxDiscount) {
            isBoxDiscount = boxDiscount;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public Boolean getNoPantry() {
            return isNoPantry;
        }

        public void setNoPantry(Boolean noPantry) {
            isNoPantry = noPantry;
        }
    }
}
