/*
 * Gson fills the outer fields from the top-level keys and the one Result object from "Result"; the
 * keys named in @SerializedName must match the server's exactly.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to addCommentsRep. Result holds the ids of the invoice comment and the unload comment.
 */
public class AddSalesRepCommentResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * A single object, not a list; null when the reply has no Result key.
     */
    @SerializedName("Result")
    @Expose
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class: each Result holds a reference to its response, so serializing a
     * Result also serializes the outer object, which must stay Serializable.
     */
    public class Result implements Serializable {

        /**
         * Boxed, so a missing id stays null and unboxing it to int throws NullPointerException.
         */
        @SerializedName("CommentID")
        @Expose
        private Integer commentID;
        @SerializedName("UnloadCommentID")
        @Expose
        private Integer unloadCommentID;

        public Integer getCommentID() {
            return commentID;
        }

        public void setCommentID(Integer commentID) {
            this.commentID = commentID;
        }

        public Integer getUnloadCommentID() {
            return unloadCommentID;
        }

        public void setUnloadCommentID(Integer unloadCommentID) {
            this.unloadCommentID = unloadCommentID;
        }
    }

}
