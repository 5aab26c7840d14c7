/*
 * Holds the reply to a note submission: a response code, a message and a Result object whose type
 * declares no fields.
 */
package com.welrilia.jrforster.model;

public class AddNoteReponse {
    String ResponseCode;
    String Message;
    Result Result;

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

    /**
     * Result is package-private. Code outside this package can call this public getter, but it
     * cannot name the returned type, so it can only hold the value as Object.
     */
    public AddNoteReponse.Result getResult() {
        return Result;
    }

    public void setResult(AddNoteReponse.Result result) {
        Result = result;
    }

    class Result {

    }
}
