/*
 * Declares only a cart-count callback that carries a boxed count, which may be null.
 */
package com.welrilia.jrforster.presentor;

public interface SalesRepPantryListPresentor {

    interface OnCartCountCompleted {
        void onCartCountSuccessfully(Integer count);
    }
}
