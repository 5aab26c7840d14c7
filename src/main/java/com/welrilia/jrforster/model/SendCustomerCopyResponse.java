/*
 * Response code and message with getters only; no setters are defined.
 */
package com.welrilia.jrforster.model;

public class SendCustomerCopyResponse {
    String ResponseCode;
    String Message;

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getMessage() {
        return Message;
    }
}
