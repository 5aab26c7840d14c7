/*
 * Gson maps the top-level status code and message and a single "Result" object carrying an item
 * count, a cart total and a volume.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to getCartCount. Callers report the count only when CartTotal is not null.
 */
public class GetCartCountResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * One object rather than a list; null if the reply lacks Result, so reading Count needs a null
     * check first.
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

    public class Result implements Serializable {

        /**
         * Boxed, so an absent Count is null; unboxing it into an int then throws
         * NullPointerException.
         */
        @SerializedName("Count")
        @Expose
        private Integer count;
        /**
         * Float keeps about seven significant digits, so large totals are held only approximately;
         * GetRepCustomerResponse.Customer keeps CartTotal as Double.
         */
        @SerializedName("CartTotal")
        @Expose
        private Float cartTotal;
        @SerializedName("Volume")
        @Expose
        private Float volume;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public Float getCartTotal() {
            return cartTotal;
        }

        public void setCartTotal(Float cartTotal) {
            this.cartTotal = cartTotal;
        }

        public Float getVolume() {
            return volume;
        }

        public void setVolume(Float volume) {
            this.volume = volume;
        }
    }

}
