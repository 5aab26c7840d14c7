/*
 * Gson model of the order reply: ResponseCode and Message in the envelope, and a Result holding
 * only the new OrderID. CheckoutActivity treats a ResponseCode containing 200 as success and only
 * then reads getResult().getOrderID().
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to placeOrder (also save order) and manageRecurringOrders.
 */
public class PlaceOrderResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Result")
    @Expose
    private Result result;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result implements Serializable {

        @SerializedName("OrderID")
        @Expose
        private Integer orderID;

        public Integer getOrderID() {
            return orderID;
        }

        public void setOrderID(Integer orderID) {
            this.orderID = orderID;
        }
    }

}
