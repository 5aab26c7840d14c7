/*
 * Response to a registration call. It holds message and response code strings plus a Result whose
 * nested type declares no fields, so the Result carries no data of its own.
 */
package com.welrilia.jrforster.model;

public class RegistrationResponse {

    String Message, ResponseCode;
    RegistrationResponse.Result result;
    public RegistrationResponse.Result getResult() {
        return result;
    }

    public void setResult(RegistrationResponse.Result result) {
        this.result = result;
    }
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

    public class Result {

    }
}
