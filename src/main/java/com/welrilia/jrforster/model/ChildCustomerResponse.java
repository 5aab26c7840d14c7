/*
 * Holds one page of child customers. It has a status code, a message, and a Result with the
 * customer list and total page count. Each ChildCustomer carries an id, customer and contact
 * names, an alphacode, and active and on-hold flags. All fields are private and bound to JSON keys
 * with @SerializedName, and are reached only through getters and setters.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChildCustomerResponse implements Serializable {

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

        /**
         * Initialised to null, so an absent ChildCustomers key leaves the list null rather than
         * empty; check for null before iterating.
         */
        @SerializedName("ChildCustomers")
        @Expose
        private List<ChildCustomer> childCustomers = null;
        /**
         * Total page count as sent in the reply; null when the key is absent, so unboxing it
         * without a check throws.
         */
        @SerializedName("TotalPages")
        @Expose
        private Integer totalPages;

        public List<ChildCustomer> getChildCustomers() {
            return childCustomers;
        }

        public void setChildCustomers(List<ChildCustomer> childCustomers) {
            this.childCustomers = childCustomers;
        }

        public Integer getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(Integer totalPages) {
            this.totalPages = totalPages;
        }

    }

    /**
     * Non-static inner class, so creating one outside parsing needs an outer instance, as in
     * response.new ChildCustomer().
     */
    public class ChildCustomer {

        @SerializedName("CustomerID")
        @Expose
        private Integer customerID;
        @SerializedName("CustomerName")
        @Expose
        private String customerName;
        @SerializedName("ContactName")
        @Expose
        private String contactName;
        /**
         * Passed through as the raw string from the JSON.
         */
        @SerializedName("Alphacode")
        @Expose
        private String alphacode;
        /**
         * Boxed flags: null when absent, and getActive and getOnHold return that null as is.
         */
        @SerializedName("IsActive")
        @Expose
        private Boolean isActive;
        @SerializedName("OnHold")
        @Expose
        private Boolean onHold;

        public Integer getCustomerID() {
            return customerID;
        }

        public void setCustomerID(Integer customerID) {
            this.customerID = customerID;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getAlphacode() {
            return alphacode;
        }

        public void setAlphacode(String alphacode) {
            this.alphacode = alphacode;
        }

        /**
         * The accessor name drops the is prefix of the field isActive.
         */
        public Boolean getActive() {
            return isActive;
        }

        public void setActive(Boolean active) {
            isActive = active;
        }

        public Boolean getOnHold() {
            return onHold;
        }

        public void setOnHold(Boolean onHold) {
            this.onHold = onHold;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

    }

}
