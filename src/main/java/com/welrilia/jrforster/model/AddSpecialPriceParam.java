/*
 * Request body carrying a price for one product and customer in a given unit, along with the rep
 * user, whether the price always applies, and the related cart. The keys come from
 * @SerializedName, so the JSON names do not follow the Java field names.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddSpecialPriceParam {
    @Expose
    @SerializedName("ProductID")
    private Integer productID;
    @Expose
    @SerializedName("CustomerID")
    private Integer customerID;
    /**
     * The JSON key is "UOMID". The accessors getuOMID and setuOMID play no part in it, because
     * Gson uses the field and its annotation.
     */
    @Expose
    @SerializedName("UOMID")
    private Integer uOMID;
    @Expose
    @SerializedName("Price")
    private Double price;
    @Expose
    @SerializedName("RepUserID")
    private Integer repUserID;
    @Expose
    @SerializedName("AlwaysApply")
    private Boolean alwaysApply;
    private Float QuantityPerUnit;
    /**
     * cartId and isInCart are primitives, so they default to 0 and false. Unlike the boxed fields,
     * they are written even when never set.
     */
    @Expose
    @SerializedName("CartID")
    private int cartId;
    @Expose
    @SerializedName("IsInCart")
    private boolean isInCart;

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

    public Integer getRepUserID() {
        return repUserID;
    }

    public void setRepUserID(Integer repUserID) {
        this.repUserID = repUserID;
    }

    public Integer getuOMID() {
        return uOMID;
    }

    public void setuOMID(Integer uOMID) {
        this.uOMID = uOMID;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Boolean getAlwaysApply() {
        return alwaysApply;
    }

    public void setAlwaysApply(Boolean alwaysApply) {
        this.alwaysApply = alwaysApply;
    }

    public Float getQuantityPerUnit() {
        return QuantityPerUnit;
    }

    public void setQuantityPerUnit(Float quantityPerUnit) {
        QuantityPerUnit = quantityPerUnit;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public boolean isInCart() {
        return isInCart;
    }

    public void setInCart(boolean inCart) {
        isInCart = inCart;
    }
}
