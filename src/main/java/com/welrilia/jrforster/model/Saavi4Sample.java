/*
 * Gson-mapped list of paged pantry list results, each holding product units with a name and a
 * price. Only the top-level list has accessors.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Saavi4Sample {

    @SerializedName("GetPantryListDetailsByIdPagingResult")
    @Expose
    private List<GetPantryListDetailsByIdPagingResult> getPantryListDetailsByIdPagingResult = null;

    public List<GetPantryListDetailsByIdPagingResult> getGetPantryListDetailsByIdPagingResult() {
        return getPantryListDetailsByIdPagingResult;
    }

    public void setGetPantryListDetailsByIdPagingResult(List<GetPantryListDetailsByIdPagingResult> getPantryListDetailsByIdPagingResult) {
        this.getPantryListDetailsByIdPagingResult = getPantryListDetailsByIdPagingResult;
    }

    /**
     * Its productUnits list is private and has no accessor, so only code inside Saavi4Sample, or
     * reflection such as Gson uses, can read it.
     */
    public class GetPantryListDetailsByIdPagingResult {

        @SerializedName("ProductUnits")
        @Expose
        private List<ProductUnit> productUnits = null;

    }
    public class ProductUnit {

        @SerializedName("ProductName")
        @Expose
        private String productName;
        @SerializedName("Price")
        @Expose
        private Double price;

    }
}
