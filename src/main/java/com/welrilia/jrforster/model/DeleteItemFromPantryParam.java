/*
 * Carries the pantry item, pantry list and customer ids for removing an item from a pantry list.
 */
package com.welrilia.jrforster.model;

public class DeleteItemFromPantryParam {
    /**
     * Primitive ints, so an id that is never set reads as 0 rather than null.
     */
    int PantryItemID;
    int PantryListID;
    int CustomerID;

    public int getPantryItemID() {
        return PantryItemID;
    }

    public void setPantryItemID(int pantryItemID) {
        PantryItemID = pantryItemID;
    }

    public int getPantryListID() {
        return PantryListID;
    }

    public void setPantryListID(int pantryListID) {
        PantryListID = pantryListID;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }
}
