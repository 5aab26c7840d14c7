/*
 * Receives a PO number entered in a dialog, or a skip.
 */
package com.welrilia.jrforster.view;

public interface CallbackOrderNumber {

    void update(String poNumber);

    void skip();
}
