/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.welrilia.jrforster.model;

public class GetDatesParam {
}
