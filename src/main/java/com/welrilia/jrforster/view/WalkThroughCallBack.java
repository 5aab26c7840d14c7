/*
 * Single argument-free callback, skip, for the implementer to handle.
 */
package com.welrilia.jrforster.view;

public interface WalkThroughCallBack {
    void skip();
}
