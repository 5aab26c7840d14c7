/*
 * Gson model of the rep's cart summary: a single Result carrying the item Count, the cart's
 * TotalPrice and the CartID. All three are boxed types and stay null when their key is missing, so
 * each must be checked before unboxing.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to getCartCountRep: the rep's cart for a customer.
 */
public class SalesRepGetCartCountResponse implements Serializable {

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

        @SerializedName("Count")
        @Expose
        private Integer count;
        @SerializedName("TotalPrice")
        @Expose
        private Double totalPrice;
        @SerializedName("CartID")
        @Expose
        private Integer cartID;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public Double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Integer getCartID() {
            return cartID;
        }

        public void setCartID(Integer cartID) {
            this.cartID = cartID;
        }
    }

}
