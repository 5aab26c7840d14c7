/*
 * Holds one boxed customer ID behind plain accessors; getCustomerID returns null until it is set.
 */
package com.welrilia.jrforster.model;

public class GetFavouriteListParam {

    Integer CustomerID;

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }
}
