package com.welrilia.jrforster.view;

public interface CallBackPromo {
    /**
     * finalPrice is the cart total after the promo code; discount is the amount taken off.
     */
    void update(Double finalPrice, Double discount);

    void onCancelListener();
}
