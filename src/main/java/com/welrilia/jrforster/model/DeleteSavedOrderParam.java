/*
 * Holds one boxed order ID; if it was never set, getOrderID returns null rather than 0.
 */
package com.welrilia.jrforster.model;

public class DeleteSavedOrderParam {

    Integer orderID;

    public Integer getOrderID() {
        return orderID;
    }

    public void setOrderID(Integer orderID) {
        this.orderID = orderID;
    }
}
