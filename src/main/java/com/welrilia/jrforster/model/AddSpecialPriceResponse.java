/*
 * Plain holder of the reply's status code and message, read by Gson straight into two fields.
 */
package com.welrilia.jrforster.model;

import java.io.Serializable;

/**
 * Reply to addSpecialPrice. Callers check ResponseCode ("200") and show Message.
 */
public class AddSpecialPriceResponse implements Serializable {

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
