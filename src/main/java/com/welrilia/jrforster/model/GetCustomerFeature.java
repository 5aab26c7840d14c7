package com.welrilia.jrforster.model;

/**
 * Body of getCustomerFeature: the customer whose features are asked for.
 */
public class GetCustomerFeature {

    Integer CustomerID;

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }
}
