/*
 * Request type with no fields; Gson serializes it as an empty object.
 */
package com.welrilia.jrforster.model;

public class GetPickupAddressParam {

}
