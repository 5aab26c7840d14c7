/*
 * Single-method callback that receives a recomputed order total.
 */
package com.welrilia.jrforster.view;

public interface ChangeOrderValueCallBack {

    void setOrderValue(Double totalPrice);
}
