package com.welrilia.jrforster.model;

import java.io.Serializable;

/**
 * Error body of a failed login (HTTP 400, OAuth style), e.g.
 * {"error":"invalid_grant","error_description":"..."}. Only error_description is read.
 */
public class ErrorResponse implements Serializable {

    String error_description;

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
