/*
 * Callbacks for invoice and order history navigation, progress toggles, address and error
 * messages, a count with value, an order margin, a cart id, price info, and several colour or
 * price refresh signals.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.model.AllFeaturesResponse;

public interface SideViewInfoView {

    void onInvoiceHistory();

    void goNext();

    void showProgress();

    void hideProgress();

    void noCustomerAddress(String message);

    void getCount(Integer count, Double value);

    void onOrderHistory();

    void setErrorMessage(String message);

    void onChangeColorListerner();

    void onChangeBackgroundColor();

    void showMessage(String message);

    void showOrderMargin(double orderMargin);

    void sendCartId(int cartId);

    /**
     * The parameter order matches SalesRepPantryListCallBack.sendDataPriceInfoDialog, so values
     * can be forwarded between the two unchanged.
     */
    void sendDataPriceInfo(Double price, Float quntity, String unitName, Integer unitType, int packId, Float salesTax, boolean isFavourite, String comment, Float discountPercentage, AllFeaturesResponse allFeaturesResponse, Boolean isDelivery);

    void changeProductPrice();

    void changeSpecialPrice();

    void changeBackgroundColor();

    void changeItemAvailBackgroundChange();

    void showDeleteSavedMessage(String message);
}
