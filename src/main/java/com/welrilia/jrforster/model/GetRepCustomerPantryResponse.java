/*
 * Gson maps the status code, message and "Result" array; each element becomes a Result pairing a
 * pantry list id with its name.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to getRepCustomerPantryList: the pantry lists of a customer, for the rep.
 */
public class GetRepCustomerPantryResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when Result is missing and empty for an empty JSON array; the two cases need separate
     * handling.
     */
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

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

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so Java serialization of an element writes the enclosing response as
     * well.
     */
    public class Result implements Serializable {

        /**
         * Boxed id; a missing PantryListID reads null, and unboxing it throws
         * NullPointerException.
         */
        @SerializedName("PantryListID")
        @Expose
        private Integer pantryListID;
        /**
         * The name as sent; nothing here trims or checks it.
         */
        @SerializedName("PantryListName")
        @Expose
        private String pantryListName;

        public Integer getPantryListID() {
            return pantryListID;
        }

        public void setPantryListID(Integer pantryListID) {
            this.pantryListID = pantryListID;
        }

        public String getPantryListName() {
            return pantryListName;
        }

        public void setPantryListName(String pantryListName) {
            this.pantryListName = pantryListName;
        }
    }

}
