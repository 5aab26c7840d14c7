/*
 * Plain two-string reply that Gson binds by the field names themselves, ResponseCode and Message,
 * because there are no SerializedName annotations; renaming a field changes the JSON key it reads.
 */
package com.welrilia.jrforster.model;

import java.io.Serializable;

/**
 * Reply to sendSpecialProdRequest. Success is ResponseCode "200" exactly.
 */
public class SendSpecialProductRequestResponse implements Serializable {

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
