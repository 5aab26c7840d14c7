/*
 * Carries the pantry list id sent under the PantryListID key when deleting a favourite list;
 * public field plus accessors.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteFavListParam {

    @SerializedName("PantryListID")
    @Expose
    public Integer pantryListID;

    public Integer getPantryListID() {
        return pantryListID;
    }

    public void setPantryListID(Integer pantryListID) {
        this.pantryListID = pantryListID;
    }

}
