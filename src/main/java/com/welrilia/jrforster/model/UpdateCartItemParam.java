/*
 * Holds the fields of a cart-item update as a Gson-mapped object, each field written under the
 * PascalCase key in its @SerializedName. Callers fill it through the setters and hand it on whole.
 * The class does no checks or arithmetic, so IDs, quantities and prices go out exactly as set, and
 * boxed fields that were never set stay null.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateCartItemParam {

    @SerializedName("CartItemID")
    @Expose
    private Integer cartItemID;
    @SerializedName("CartID")
    @Expose
    private Integer cartID;
    @SerializedName("ProductID")
    @Expose
    private Integer productID;
    /**
     * A primitive float, unlike the boxed fields around it, so it can never be null and reads as
     * 0.0 until set; fractional amounts such as 1.5 are kept.
     */
    @SerializedName("Quantity")
    @Expose
    private float quantity;
    /**
     * Price is a Double, while ItemPricePerUnit and BasePrice are Integer, so only this price
     * field can hold a value such as 4.75.
     */
    @SerializedName("Price")
    @Expose
    private Double price;
    @SerializedName("ProductWeight")
    @Expose
    private Integer productWeight;
    @SerializedName("WeightName")
    @Expose
    private String weightName;
    @SerializedName("WeightDescription")
    @Expose
    private String weightDescription;
    /**
     * Held as a String rather than a Boolean, so whatever text the caller sets is sent unchanged.
     */
    @SerializedName("IsPieceOrWeight")
    @Expose
    private String isPieceOrWeight;
    @SerializedName("IsSpecialPrice")
    @Expose
    private Boolean isSpecialPrice;
    @SerializedName("CommentID")
    @Expose
    private Integer commentID;
    @SerializedName("UnitId")
    @Expose
    private Integer unitId;
    @SerializedName("IsGstApplicable")
    @Expose
    private Boolean isGstApplicable;
    @SerializedName("ItemPricePerUnit")
    @Expose
    private Integer itemPricePerUnit;
    /**
     * OrderedQuantity, RecievedQuantity and UnitsPerCarton are Integers, unlike the float
     * Quantity, so they hold whole counts only and stay null when unset.
     */
    @SerializedName("OrderedQuantity")
    @Expose
    private Integer orderedQuantity;
    /**
     * The key comes from this annotation, so renaming the field or its accessors leaves the
     * serialized name RecievedQuantity unchanged.
     */
    @SerializedName("RecievedQuantity")
    @Expose
    private Integer recievedQuantity;

    @SerializedName("UnitsPerCarton")
    @Expose
    private Integer unitsPerCarton;

    @SerializedName("BasePrice")
    @Expose
    private Integer basePrice;

    @SerializedName("IsDiscountApplicable")
    @Expose
    private Boolean isDiscountApplicable;

    @SerializedName("IsBoxDiscount")
    @Expose
    private Boolean isBoxDiscount;

    /**
     * Price type is free text; no fixed set of values is enforced here.
     */
    @SerializedName("PriceType")
    @Expose
    private String priceType;

    @SerializedName("IsNoPantry")
    @Expose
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

    /**
     * Returns the primitive, so no null check is needed here, unlike the Integer and Boolean
     * getters.
     */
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

    /**
     * The Boolean accessors drop the is prefix (getSpecialPrice, getGstApplicable,
     * getDiscountApplicable, getBoxDiscount, getNoPantry) and return the boxed value, so unboxing
     * one that was never set throws a NullPointerException.
     */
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
