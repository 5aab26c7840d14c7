/*
 * Request body built by the caller with setters and serialized by Gson with field names as JSON
 * keys.
 */
package com.welrilia.jrforster.model;

/**
 * Body of getCartCount and getCartCountRep. Boxed fields left null are not sent.
 */
public class GetCartCountParam {

    /**
     * The field names double as JSON keys (CartID, UserID, CustomerID), so they keep their
     * capitals; a rename changes the request.
     */
    Integer CartID, UserID, CustomerID;
    /**
     * The getters are getIsRepUser and getIsSavedOrder, while the JSON keys come from the field
     * names IsRepUser and IsSavedOrder.
     */
    Boolean IsRepUser, IsSavedOrder;

    public Integer getCartID() {
        return CartID;
    }

    public void setCartID(Integer cartID) {
        CartID = cartID;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }

    public Boolean getIsRepUser() {
        return IsRepUser;
    }

    public void setIsRepUser(Boolean isRepUser) {
        IsRepUser = isRepUser;
    }

    public Boolean getIsSavedOrder() {
        return IsSavedOrder;
    }

    public void setIsSavedOrder(Boolean isSavedOrder) {
        IsSavedOrder = isSavedOrder;
    }
}
