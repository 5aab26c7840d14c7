/*
 * Carries a response code and a message as strings via plain accessors; both are null until set.
 */
package com.welrilia.jrforster.model;

public class GenerateQuoteResponse {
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
