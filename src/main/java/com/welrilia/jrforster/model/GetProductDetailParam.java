/*
 * Request body for one product's details; Gson writes each field under its own name.
 */
package com.welrilia.jrforster.model;

/**
 * Body of getProductDetail. Boxed fields left null are not sent.
 */
public class GetProductDetailParam {

    /**
     * Field names are the JSON keys, so ProductID, CustomerID and UserID must keep this exact
     * spelling.
     */
    Integer ProductID, CustomerID, UserID;
    /**
     * Boxed flag, read through getIsRepUser.
     */
    Boolean IsRepUser;

    public Integer getProductID() {
        return ProductID;
    }

    public void setProductID(Integer productID) {
        ProductID = productID;
    }

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public Boolean getIsRepUser() {
        return IsRepUser;
    }

    public void setIsRepUser(Boolean isRepUser) {
        IsRepUser = isRepUser;
    }
}
