/*
 * Carries the status code and message of a saved-order delete reply.
 */
package com.welrilia.jrforster.model;

import java.io.Serializable;

/**
 * Reply to deleteSavedOrder. Both outcomes show Message.
 */
public class DeleteSavedOrderResponse implements Serializable {

    /**
     * Gson matches these fields to keys by exact name; an absent key leaves the field null.
     */
    String ResponseCode, Message;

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
