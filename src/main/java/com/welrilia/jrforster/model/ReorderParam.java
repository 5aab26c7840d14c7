/*
 * Reorder request holding user, customer and order IDs, two flags, and an optional array of
 * product IDs, all stored and returned by plain accessors.
 */
package com.welrilia.jrforster.model;

public class ReorderParam {
    /**
     * Primitive ints and booleans default to 0 and false, so an unset ID cannot be told apart from
     * an ID of zero.
     */
    int UserID,CustomerID,OrderID;
    boolean AppendToSavedOrder,IsPlacedByRep;

    /**
     * Null until set. The getter returns this same array, so changes made through it show up here.
     */
    Integer [] Products;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }

    public boolean isAppendToSavedOrder() {
        return AppendToSavedOrder;
    }

    public void setAppendToSavedOrder(boolean appendToSavedOrder) {
        AppendToSavedOrder = appendToSavedOrder;
    }

    public boolean isPlacedByRep() {
        return IsPlacedByRep;
    }

    public void setPlacedByRep(boolean placedByRep) {
        IsPlacedByRep = placedByRep;
    }

    public Integer[] getProducts() {
        return Products;
    }

    public void setProducts(Integer[] products) {
        Products = products;
    }
}
