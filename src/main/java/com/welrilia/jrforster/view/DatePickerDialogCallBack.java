package com.welrilia.jrforster.view;

import com.welrilia.jrforster.model.GetProductListResponse;

import java.util.Date;

public interface DatePickerDialogCallBack {
    /**
     * There are fifteen parameters, with long runs of adjacent booleans and Strings. The date
     * picker passes: product, product id, price, quantity, unit id, adapter position, isQuantity,
     * a literal false, isSpecialPrice, unit name, isBuyIn, frequency, isSuspended, the selected
     * date and the PO number. Swapped arguments of the same type compile silently, so keep the
     * order exact.
     */
    void showDatePickerDialog(GetProductListResponse.Product product, Integer productId, double price, float quantity, Integer unitId, Integer position, boolean isQuantity, boolean isFromCart, boolean isSpecialPrice, String uomName, boolean isBuyIn, String frequency, boolean isSuspended, Date selectedDate, String poNumber);

    void spinnerChanged();
}
