/*
 * Gson reads the status code, message and the "Result" array of notes; each note is kept as its
 * text and a timestamp string.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The customer's notes, as added with AddNoteParam.
 */
public class GetAllNotesResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * List order is the order of the JSON array, since nothing here sorts it; null when the key is
     * absent.
     */
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so a serialized note carries its enclosing response.
     */
    public class Result implements Serializable {

        @SerializedName("Note")
        @Expose
        private String note;
        /**
         * Kept as raw text; nothing in this class parses it, so its format is whatever the server
         * sends.
         */
        @SerializedName("Datetime")
        @Expose
        private String datetime;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }
    }

}
