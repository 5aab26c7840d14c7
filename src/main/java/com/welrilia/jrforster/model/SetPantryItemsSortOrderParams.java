/*
 * Holds a request body that pairs one pantry list ID with an array of product IDs, written by Gson
 * under the keys PantryListID and ProductID.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetPantryItemsSortOrderParams {

    @SerializedName("PantryListID")
    @Expose
    private Integer pantryListID;
    /**
     * The array is kept as passed, so its element order is the order that gets serialized.
     */
    @SerializedName("ProductID")
    @Expose
    private Integer[] productID;

    public Integer getPantryListID() {
        return pantryListID;
    }

    public void setPantryListID(Integer pantryListID) {
        this.pantryListID = pantryListID;
    }

    public Integer[] getProductID() {
        return productID;
    }

    public void setProductID(Integer[] productID) {
        this.productID = productID;
    }
}
