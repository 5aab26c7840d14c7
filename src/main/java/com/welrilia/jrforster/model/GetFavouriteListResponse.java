/*
 * Maps a JSON reply with ResponseCode, Message and a Result array of pantry lists onto Java
 * fields, with each @SerializedName giving the exact JSON key so the Java name can differ. Each
 * Result describes one list, with its ID, owning customer, name, type and status flags, plus an
 * isSelected flag that has no JSON key annotation. @Expose only matters if the Gson instance is
 * built with excludeFieldsWithoutExposeAnnotation; in that case isSelected is neither read nor
 * written. The fields are public and also have accessors, so both routes reach the same value.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFavouriteListResponse {

    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("Message")
    @Expose
    public String message;
    /**
     * Stays null, not an empty list, when the JSON has no Result key or nothing was set, so
     * callers iterating it must check for null first.
     */
    @SerializedName("Result")
    @Expose
    public List<Result> result = null;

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

    public class Result {

        @SerializedName("PantryListID")
        @Expose
        public Integer pantryListID;
        @SerializedName("CustomerID")
        @Expose
        public Integer customerID;
        @SerializedName("PantryListName")
        @Expose
        public String pantryListName;
        /**
         * Declared as Object, so Gson fills it with whatever JSON type arrives: a string as
         * String, a number as Double (7 becomes 7.0), an object as a map, or null.
         */
        @SerializedName("CreatedBy")
        @Expose
        public Object createdBy;
        @SerializedName("IsCreatedByRepUser")
        @Expose
        public Boolean isCreatedByRepUser;
        @SerializedName("IsActive")
        @Expose
        public Boolean isActive;
        @SerializedName("PantryListType")
        @Expose
        public String pantryListType;
        @SerializedName("IsSynced")
        @Expose
        public Boolean isSynced;
        /**
         * Also typed Object rather than Boolean, so a JSON true arrives as Boolean.TRUE, but
         * callers must cast after an instanceof check.
         */
        @SerializedName("IsSorted")
        @Expose
        public Object isSorted;
        @SerializedName("IsCopy")
        @Expose
        public Boolean isCopy;
        /**
         * Defaults to false and changes only through setSelected or direct assignment.
         */
        public boolean isSelected;

        public Integer getPantryListID() {
            return pantryListID;
        }

        public void setPantryListID(Integer pantryListID) {
            this.pantryListID = pantryListID;
        }

        public Integer getCustomerID() {
            return customerID;
        }

        public void setCustomerID(Integer customerID) {
            this.customerID = customerID;
        }

        public String getPantryListName() {
            return pantryListName;
        }

        public void setPantryListName(String pantryListName) {
            this.pantryListName = pantryListName;
        }

        public Object getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(Object createdBy) {
            this.createdBy = createdBy;
        }

        public Boolean getCreatedByRepUser() {
            return isCreatedByRepUser;
        }

        public void setCreatedByRepUser(Boolean createdByRepUser) {
            isCreatedByRepUser = createdByRepUser;
        }

        public Boolean getActive() {
            return isActive;
        }

        public void setActive(Boolean active) {
            isActive = active;
        }

        public String getPantryListType() {
            return pantryListType;
        }

        public void setPantryListType(String pantryListType) {
            this.pantryListType = pantryListType;
        }

        public Boolean getSynced() {
            return isSynced;
        }

        public void setSynced(Boolean synced) {
            isSynced = synced;
        }

        public Object getIsSorted() {
            return isSorted;
        }

        public void setIsSorted(Object isSorted) {
            this.isSorted = isSorted;
        }

        public Boolean getCopy() {
            return isCopy;
        }

        public void setCopy(Boolean copy) {
            isCopy = copy;
        }
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
