/*
 * Gson maps the status code and message at top level and a "Result" object whose "Pickups" array
 * becomes a list of Pickup, each with just an id.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to getPickupAddresses. Pickups is read even when empty, so it should always come as a list.
 */
public class GetPickupAddressResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * A single object wrapping the list, so the ids sit two levels down: getResult().getPickups().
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

        @SerializedName("Pickups")
        @Expose
        private List<Pickup> pickups = null;

        public List<Pickup> getPickups() {
            return pickups;
        }

        public void setPickups(List<Pickup> pickups) {
            this.pickups = pickups;
        }
    }

    /**
     * Declared beside Result, not inside it, yet still a non-static inner class of the response,
     * so serializing a Pickup also writes the response.
     */
    public class Pickup implements Serializable {

        /**
         * Boxed: null if an element lacks PickupID.
         */
        @SerializedName("PickupID")
        @Expose
        private Integer pickupID;

        public Integer getPickupID() {
            return pickupID;
        }

        public void setPickupID(Integer pickupID) {
            this.pickupID = pickupID;
        }
    }

}
