/*
 * Callbacks to toggle customer detail visibility and to pass a cart id.
 */
package com.welrilia.jrforster.view;

public interface CustomerInfoHideDetailCallBack {

    void hideCustomerDetail(boolean isVisible);

    void sentCartId(int cartId);
}
