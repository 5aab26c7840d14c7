/*
 * Gson reads the status code, message and a "Result" array; each element pairs a comment id with
 * its text.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A customer's saved order comments.
 */
public class GetCustomerCommentResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the key is missing, so a caller listing comments checks for null before looping.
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
     * Inner non-static class, so an element serialized on its own brings the enclosing response
     * with it.
     */
    public class Result implements Serializable {

        /**
         * Boxed id: null when absent. Comparing two ids needs equals, since == on Integer compares
         * references outside -128 to 127.
         */
        @SerializedName("CommentID")
        @Expose
        private Integer commentID;
        @SerializedName("CommentDescription")
        @Expose
        private String commentDescription;

        public Integer getCommentID() {
            return commentID;
        }

        public void setCommentID(Integer commentID) {
            this.commentID = commentID;
        }

        public String getCommentDescription() {
            return commentDescription;
        }

        public void setCommentDescription(String commentDescription) {
            this.commentDescription = commentDescription;
        }
    }

}
