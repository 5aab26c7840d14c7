/*
 * Holds cart, user and customer IDs and two flags as private primitives with no accessors.
 */
package com.welrilia.jrforster.model;

public class SalesRepGetCartCountParam {

    private int CartID,UserID,CustomerID;

    private boolean  IsRepUser,IsSavedOrder;
}
