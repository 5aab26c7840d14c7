/*
 * Gson maps the reply's status code, message and "Result" array; every element becomes a Result
 * with an address id plus contact and street fields, all strings except the id.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to getRepCustomerAddresses: a customer's delivery addresses, keys as in AddAddressParam.
 */
public class GetCustomerAddressRepResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when Result is absent; an empty JSON array gives an empty list instead.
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
     * Non-static inner class; Java serialization of an element also writes the outer response.
     */
    public class Result implements Serializable {

        /**
         * The only numeric field; boxed, so a missing AddressID reads null. Its getter is
         * getAddressID, with a capital ID, unlike GetCustomerAddressesResponse.Result's
         * getAddressId.
         */
        @SerializedName("AddressID")
        @Expose
        private Integer addressID;
        @SerializedName("ContactName")
        @Expose
        private String contactName;
        /**
         * Held as text, so leading zeros and spaces survive; Gson also reads a bare JSON number
         * here into a string.
         */
        @SerializedName("Phone")
        @Expose
        private String phone;
        @SerializedName("StreetAddress")
        @Expose
        private String streetAddress;
        @SerializedName("Suburb")
        @Expose
        private String suburb;
        /**
         * A String like Phone: a postcode such as 0800 keeps its leading zero, which a numeric
         * type would drop.
         */
        @SerializedName("PostCode")
        @Expose
        private String postCode;

        public Integer getAddressID() {
            return addressID;
        }

        public void setAddressID(Integer addressID) {
            this.addressID = addressID;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getStreetAddress() {
            return streetAddress;
        }

        public void setStreetAddress(String streetAddress) {
            this.streetAddress = streetAddress;
        }

        public String getSuburb() {
            return suburb;
        }

        public void setSuburb(String suburb) {
            this.suburb = suburb;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }
    }

}
