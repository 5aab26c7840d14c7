/*
 * Holds one email string behind a plain getter and setter, with no validation.
 */
package com.welrilia.jrforster.model;

public class ForgotPasswordParam {

    String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


}
