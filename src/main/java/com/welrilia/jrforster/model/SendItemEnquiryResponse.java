package com.welrilia.jrforster.model;

import java.io.Serializable;

/**
 * Reply to sendItemEnquiry. A ResponseCode containing "200" means the enquiry was sent.
 */
public class SendItemEnquiryResponse implements Serializable {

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
