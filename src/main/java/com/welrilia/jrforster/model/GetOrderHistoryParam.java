/*
 * Request holder for a single boxed customer ID, set and read through one accessor pair.
 */
package com.welrilia.jrforster.model;

public class GetOrderHistoryParam {

    Integer CustomerID;

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }
}
