/*
 * Response type with no fields, so any JSON parsed into it is dropped.
 */
package com.welrilia.jrforster.model;

public class GetPickDateResponse
{

}
