/*
 * Holds one message string with no accessors, so only code in this package can read it.
 */
package com.welrilia.jrforster.model;

public class ForgotPasswordError {

    String message;

}
