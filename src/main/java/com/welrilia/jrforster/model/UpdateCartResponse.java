package com.welrilia.jrforster.model;

import java.io.Serializable;

/**
 * Reply to updateCartItem. Nothing in it is read: any parsed reply counts as success, so
 * it has no fields and every key of the reply is ignored.
 */
public class UpdateCartResponse implements Serializable {

}
