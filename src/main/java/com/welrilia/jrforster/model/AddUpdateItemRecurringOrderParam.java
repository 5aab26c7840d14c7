/*
 * Carries one product line of a recurring order: the line's own ID, the order ID, the product and
 * a whole-number quantity. The fields are public and have no accessors, so callers assign them
 * directly.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddUpdateItemRecurringOrderParam {
    @Expose
    @SerializedName("RecurrProdID")
    public Integer recurrProdID;
    @Expose
    @SerializedName("RecurrID")
    public Integer recurrID;
    @Expose
    @SerializedName("ProductID")
    public Integer productID;
    @Expose
    @SerializedName("Quantity")
    public Integer quantity;
}
