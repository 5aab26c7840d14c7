/*
 * Holds one boxed customer ID, so an unset value reads as null, not 0.
 */
package com.welrilia.jrforster.model;

public class GetAllNotesParam {
    Integer CustomerID;


    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }
}
