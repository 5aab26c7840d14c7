/*
 * Response holding a response code and a message string, both null until set and returned as
 * stored.
 */
package com.welrilia.jrforster.model;

public class ReorderResponse {

    String ResponseCode,Message;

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
