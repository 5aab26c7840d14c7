/*
 * Holds a reply made of a response code, a message and an untyped result.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddUpdateRecCartResponse {
    @Expose
    @SerializedName("ResponseCode")
    public String responseCode;
    @Expose
    @SerializedName("Message")
    public String message;
    /**
     * Declared as Object, so Gson fills it with a generic form of whatever JSON arrives, such as a
     * map for an object or a list for an array. It has no getter and is read through the public
     * field.
     */
    @Expose
    @SerializedName("Result")
    public Object result;

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }
}
