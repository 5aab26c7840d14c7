/*
 * Special product request carrying a customer ID, a rep user ID and free-text details. All three
 * are reference types, so each is null until its setter runs.
 */
package com.welrilia.jrforster.model;

public class SendSpecialProductRequestParam {
    Integer CustomerID,RepUserID;
    String Details;

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }

    public Integer getRepUserID() {
        return RepUserID;
    }

    public void setRepUserID(Integer repUserID) {
        RepUserID = repUserID;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }
}
