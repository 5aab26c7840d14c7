/*
 * Declares a single callback, valueChange, that hands one String value to its implementer.
 */
package com.welrilia.jrforster.view;

public interface ExternalDocCallBack {

    void valueChange(String value);
}
