/*
 * Carries one product to store in a pantry list: the list ID and type, product, quantity, price
 * and customer. Every field except PantryType is a primitive int, so unset numbers default to 0.
 * With no annotations, the fields would be written under their capitalized names.
 */
package com.welrilia.jrforster.model;

public class AddProductToFavParam {
    int PantryListID;
    String PantryType;
    int ProductID;
    int Quantity;
    int Price;
    int CustomerID;

    public int getPantryListID() {
        return PantryListID;
    }

    public void setPantryListID(int pantryListId) {
        PantryListID = pantryListId;
    }

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productId) {
        ProductID = productId;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerId) {
        CustomerID = customerId;
    }

    public String getPantryType() {
        return PantryType;
    }

    public void setPantryType(String pantryType) {
        PantryType = pantryType;
    }
}
