/*
 * Callbacks for messages, progress toggles, a count with a Double value, special-price change,
 * detail data, a selected image path and add-to-cart success.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.model.GetProductDetailResponse;

public interface SalesRepProductDetailView {

    void showMessage(String message);

    void showProgress();

    void hideProgress();

    void getCount(Integer count, Double value);

    void changeSpecialPrice();

    void showProductDetailFailMessage(String message);

    void noInternet();

    void setProductDetailData(GetProductDetailResponse.Result result);

    void setSelectedProductImage(String imagePath);

    /**
     * Unlike the ProductDetailView version, this one receives an Integer productId.
     */
    void productAddedSuccessfully(Integer productId);
}
