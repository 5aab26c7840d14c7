/*
 * Holds a single message string for a session timeout error, null until set.
 */
package com.welrilia.jrforster.model;

public class SessionTimeOutError {

    String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
