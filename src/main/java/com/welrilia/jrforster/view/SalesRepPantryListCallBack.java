/*
 * Callbacks passing pantry-list events on: clearing, a cart id, an order margin, a count, order
 * deletion, background reset, detail hiding, price refresh and product search.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.model.AllFeaturesResponse;

public interface SalesRepPantryListCallBack {
    void clearList();

    void sendCardId(int cartId);

    void sendMarginValue(double orderMargin);

    /**
     * packId and isFavourite are primitives, while price, quntity, salesTax and isDelivery are
     * boxed and may be null.
     */
    void sendDataPriceInfoDialog(Double price, Float quntity, String unitName, Integer unitType, int packId, Float salesTax, boolean isFavourite, String productComment, Float discountPercentage, AllFeaturesResponse allFeaturesResponse, Boolean isDelivery);

    void sendCountValue(Integer count);

    void deleteOrder();

    void removeSelectItemBackground();

    void hideDetails(boolean isHideDisplay);

    void setUpdatedPrice();

    /**
     * Same signature as SearchProductCallBack.searchProduct, so one class can implement both with
     * a single method.
     */
    void searchProduct(String s, boolean b);
}
