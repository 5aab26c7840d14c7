/*
 * Gson model of the profile reply: an envelope whose Result is a list of profile records, each
 * holding first name, customer code, business name, phone and email as strings. A caller reading
 * the first entry must check that the list is non-null and non-empty before get(0), which throws
 * IndexOutOfBoundsException on an empty list.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in customer's profile. Only the first Result is shown.
 */
public class ProfileResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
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

    public class Result implements Serializable {

        @SerializedName("Firstname")
        @Expose
        private String firstname;
        @SerializedName("CustomerCode")
        @Expose
        private String customerCode;
        @SerializedName("BusinessName")
        @Expose
        private String businessName;
        /**
         * Phone and Email are stored exactly as received; nothing here checks their format, so a
         * malformed value passes through unchanged.
         */
        @SerializedName("Phone")
        @Expose
        private String phone;
        @SerializedName("Email")
        @Expose
        private String email;

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getCustomerCode() {
            return customerCode;
        }

        public void setCustomerCode(String customerCode) {
            this.customerCode = customerCode;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

}
