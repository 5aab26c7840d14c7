/*
 * Declares a single no-argument update() callback; nothing is passed back to the implementer.
 */
package com.welrilia.jrforster.view;

public interface DeleteSavedOrderCallBack {

    void update();
}
