/*
 * Single-method callback that passes a cart margin as a primitive double.
 */
package com.welrilia.jrforster.view;

public interface OnGetMarginCallBack {
    void setCartMargin(double cartMargin);
}
