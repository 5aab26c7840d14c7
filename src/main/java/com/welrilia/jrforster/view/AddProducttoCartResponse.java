/*
 * Gson model of the addToCart reply. Three JSON fields map onto private fields by their
 * SerializedName, and Result nests the cart id.
 */
package com.welrilia.jrforster.view;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to addToCart. Lives in package view, where its callers import it from.
 * Most callers test Message.contains("Success"); Result.CartID is the cart the item went to.
 */
public class AddProducttoCartResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the JSON has no Result object, so check it before calling getCartID.
     */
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

    /**
     * Non-static, so each instance holds a reference to its outer reply, and Java serialization
     * writes that reply along with it.
     */
    public class Result implements Serializable {

        @SerializedName("CartID")
        @Expose
        private Integer cartID;

        public Integer getCartID() {
            return cartID;
        }

        public void setCartID(Integer cartID) {
            this.cartID = cartID;
        }
    }

}
