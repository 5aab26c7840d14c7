/*
 * Declares an empty model type with no fields or methods.
 */
package com.welrilia.jrforster.model;

public class MessageResponse {
}
