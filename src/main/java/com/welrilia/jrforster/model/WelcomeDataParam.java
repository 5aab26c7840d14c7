/*
 * Carries one customer ID as a primitive int, so an unset ID is 0, never null.
 */
package com.welrilia.jrforster.model;

public class WelcomeDataParam {
    int customerID;

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }
}
