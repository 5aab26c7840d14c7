/*
 * Gson request body for order details: four private boxed fields, each written under its
 * capitalized key, with no accessors, so Gson reaches them only through reflection.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOrderDetailsParam {

    @SerializedName("CustomerID")
    @Expose
    private Integer customerID;
    @SerializedName("IsOrderHistory")
    @Expose
    private Boolean isOrderHistory;
    @SerializedName("OrderID")
    @Expose
    private Integer orderID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;

}
