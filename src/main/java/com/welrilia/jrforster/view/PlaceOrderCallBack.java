/*
 * Single argument-free callback, placeOrder, for the implementer to act on.
 */
package com.welrilia.jrforster.view;

public interface PlaceOrderCallBack {
    void placeOrder();
}
