/*
 * Carries the cart item id and a saved-order flag sent when deleting a cart item.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteCartItemParam {

    @SerializedName("CartItemID")
    @Expose
    private Integer cartItemID;
    /**
     * Boxed Boolean: left unset it stays null, and getSavedOrder returns it without a default.
     */
    @SerializedName("IsSavedOrder")
    @Expose
    private Boolean isSavedOrder;

    public Integer getCartItemID() {
        return cartItemID;
    }

    public void setCartItemID(Integer cartItemID) {
        this.cartItemID = cartItemID;
    }

    public Boolean getSavedOrder() {
        return isSavedOrder;
    }

    public void setSavedOrder(Boolean savedOrder) {
        isSavedOrder = savedOrder;
    }


}
