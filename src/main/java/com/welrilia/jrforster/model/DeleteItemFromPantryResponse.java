/*
 * Carries a response code and a message, both as strings, through plain getters and setters with
 * no checks.
 */
package com.welrilia.jrforster.model;

public class DeleteItemFromPantryResponse {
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
