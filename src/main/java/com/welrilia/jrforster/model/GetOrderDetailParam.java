/*
 * Bundles customer, order and user IDs with an IsOrderHistory flag behind plain accessors. All
 * four are primitives, so a new instance holds 0, 0, 0 and false, and a missing ID is
 * indistinguishable from a real 0.
 */
package com.welrilia.jrforster.model;

public class GetOrderDetailParam {

    int CustomerID;
    int OrderID;
    int UserID;
    boolean IsOrderHistory;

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

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public boolean isOrderHistory() {
        return IsOrderHistory;
    }

    public void setOrderHistory(boolean orderHistory) {
        IsOrderHistory = orderHistory;
    }
}
