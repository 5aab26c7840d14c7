package com.welrilia.jrforster.model;

import java.io.Serializable;

/**
 * Reply to deleteCartItems. A ResponseCode containing "200" means the line was removed.
 */
public class DeleteCartItemResponse implements Serializable {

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
