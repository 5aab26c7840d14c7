/*
 * Passes a double quantity with an Integer product id, pack marker and position.
 */
package com.welrilia.jrforster.view;

public interface QuantityPopCallBack {
    void update(double quantity, Integer pId, Integer isPack, Integer position);
}
