/*
 * Holds the status code and message of a favourite-list deletion reply, both strings, through
 * plain getters and setters.
 */
package com.welrilia.jrforster.model;

public class DeleteFavoriteListResponse {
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
