package com.welrilia.jrforster.view;

import com.welrilia.jrforster.model.LatestSpecialResponse;

public interface DatePickerDialogLatestSpecialCallBack {
    /**
     * Eleven parameters in the order of DatePickerDialogCallBack's first eleven: product, product
     * id, price, quantity, unit id, adapter position, isQuantity, a literal false, isSpecialPrice,
     * unit name and isBuyIn. Keep the order exact.
     */
    void showDatePickerDialog(LatestSpecialResponse.LatestSpecial product, Integer productId, double price, float quantity, Integer unitId, Integer position, boolean isQuantity, boolean isFromCart, boolean isSpecialPrice, String uomName, boolean isBuyIn);
}
