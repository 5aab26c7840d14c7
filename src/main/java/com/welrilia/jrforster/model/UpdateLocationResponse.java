/*
 * Declares no fields, so a reply mapped into it keeps none of its body.
 */
package com.welrilia.jrforster.model;

public class UpdateLocationResponse {
}
