/*
 * Gson maps the reply's status code, message and "Result" array onto this object, turning each
 * array element into a Result with an id and a display name.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to getFilters: the pantry filters.
 */
public class FilterResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null, not empty, when the reply has no Result key or sends null; callers that iterate need a
     * null check.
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
     * Inner, not static: serializing one Result writes its enclosing response too.
     */
    public class Result implements Serializable {

        /**
         * Boxed Integer: an element without FilterID gives null here.
         */
        @SerializedName("FilterID")
        @Expose
        private Integer filterID;
        @SerializedName("FilterName")
        @Expose
        private String filterName;

        public Integer getFilterID() {
            return filterID;
        }

        public void setFilterID(Integer filterID) {
            this.filterID = filterID;
        }

        public String getFilterName() {
            return filterName;
        }

        public void setFilterName(String filterName) {
            this.filterName = filterName;
        }
    }

}
