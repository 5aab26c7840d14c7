/*
 * Holds a reply made of a response code and a message only. With no annotations, Gson reads them
 * from JSON keys that match the field names, "ResponseCode" and "Message".
 */
package com.welrilia.jrforster.model;

public class AddUpdateFavouriteListResponse {
    String ResponseCode;
    String Message;

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
