/*
 * Wraps one nullable Integer customer id, with a getter and setter, as a parameter object.
 */
package com.welrilia.jrforster.model;

public class GetRepCustomerPantryParam {
    Integer customerID;

    public Integer getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }
}
