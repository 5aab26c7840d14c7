package com.welrilia.jrforster.model;

/**
 * No fields, so any response content is parsed and then discarded.
 */
public class SendCustomerCopyResponse {

}
