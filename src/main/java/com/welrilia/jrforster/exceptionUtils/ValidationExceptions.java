/*
 * Checked exception that keeps its message in its own field; the message is not passed to
 * Exception, so read it with getErrorMessage.
 */
package com.welrilia.jrforster.exceptionUtils;

public class ValidationExceptions extends Exception {

    private String mMessage;

    private ValidationExceptions() {
    }

    public ValidationExceptions(String message) {
        this.mMessage = message;
    }

    public String getErrorMessage() {
        return this.mMessage;
    }
}
