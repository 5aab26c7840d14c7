/*
 * Carries a pantry list's ID, its owning customer, its name, and flags for whether a rep user
 * created it and whether it is a copy. The fields are public and also have accessors, and both
 * routes reach the same values.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddUpdatePantryListParam {
    /**
     * A boxed Integer. Under Gson's default settings a null ID is left out of the JSON, while 0
     * would be sent.
     */
    @Expose
    @SerializedName("PantryListID")
    public Integer pantryListID;
    @Expose
    @SerializedName("CustomerID")
    public Integer customerID;
    @Expose
    @SerializedName("PantryListName")
    public String pantryListName;
    /**
     * The accessors drop the "is" prefix (getCreatedByRepUser, getCopy). The JSON keys stay
     * "IsCreatedByRepUser" and "IsCopy" because of the annotations.
     */
    @Expose
    @SerializedName("IsCreatedByRepUser")
    public Boolean isCreatedByRepUser;
    @Expose
    @SerializedName("IsCopy")
    public Boolean isCopy;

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

    public Boolean getCreatedByRepUser() {
        return isCreatedByRepUser;
    }

    public void setCreatedByRepUser(Boolean createdByRepUser) {
        isCreatedByRepUser = createdByRepUser;
    }

    public Boolean getCopy() {
        return isCopy;
    }

    public void setCopy(Boolean copy) {
        isCopy = copy;
    }
}
