/*
 * Three callbacks: apply with unit, price, product type and margin values, update, and cancel.
 */
package com.welrilia.jrforster.view;

public interface UpdatePriceInfoCallBack {
    void onApplyListener(Integer unitId, Double currentPriceValue, Integer salesRepProductTypeId, Float currentMarginValue);

    void onUpdateListener();

    void onCancelListener();
}
