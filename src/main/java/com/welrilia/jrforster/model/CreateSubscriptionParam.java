/*
 * Carries the request body for creating or updating a subscription. It holds customer, user and
 * plan ids, an order model, frequency, payment method, price, device type and two flags, all bound
 * to lowercase JSON keys.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateSubscriptionParam {
    @SerializedName("customerid")
    @Expose
    public Integer customerId;

    @SerializedName("userid")
    @Expose
    public Integer userId;

    /**
     * Nests a whole PlaceOrderParam, whose fields are written under the model key.
     */
    @SerializedName("model")
    @Expose
    public PlaceOrderParam model;

    @SerializedName("planid")
    @Expose
    public Integer planId;

    @SerializedName("frequency")
    @Expose
    public String frequency;

    @SerializedName("paymentmethod")
    @Expose
    public String paymentMethod;

    @SerializedName("price")
    @Expose
    public Double price;

    @SerializedName("devicetype")
    @Expose
    public String deviceType;

    @SerializedName("isupdate")
    @Expose
    public Boolean isUpdate;

    @SerializedName("immediatepayment")
    @Expose
    public Boolean immediatepayment;
}
