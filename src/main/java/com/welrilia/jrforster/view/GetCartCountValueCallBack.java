/*
 * Declares a single callback that hands an Integer cart count, which may be null, to its
 * implementer.
 */
package com.welrilia.jrforster.view;

public interface GetCartCountValueCallBack {

    void getCartValue(Integer cartCount);
}
