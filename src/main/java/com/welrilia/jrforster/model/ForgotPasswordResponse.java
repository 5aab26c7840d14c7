/*
 * Carries message and response code strings plus a Result object through plain accessors; each
 * stays null until set.
 */
package com.welrilia.jrforster.model;

public class ForgotPasswordResponse {

    String Message;
    String ResponseCode;
    Result result;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Declares no members, so it carries no data beyond being present or null.
     */
    public class Result {

    }
}
