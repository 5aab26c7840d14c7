/*
 * Holds the status code and message of a reply that carries no result, with plain getters and
 * setters over two package-private fields.
 */
package com.welrilia.jrforster.model;

public class AllProductToFavResponse {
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
