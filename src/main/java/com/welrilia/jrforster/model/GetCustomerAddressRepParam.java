/*
 * Wraps one boxed customer ID with a plain getter and setter; it is null until set.
 */
package com.welrilia.jrforster.model;

public class GetCustomerAddressRepParam {

    Integer CustomerID;

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }
}
