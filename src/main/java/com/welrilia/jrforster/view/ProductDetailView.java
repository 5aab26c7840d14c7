/*
 * Callbacks covering message and failure texts, progress toggles, a cart count, product detail
 * data, a selected image path, add-to-cart and favourite outcomes, and enquiry replies.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.model.GetProductDetailResponse;

public interface ProductDetailView {

    void showMessage(String message);
    void showProgress();
    void hideProgress();
    void getCount(Integer count);
    void changeSpecialPrice();
    void showProductDetailFailMessage(String message);
    void noInternet();
    void selectProduct(String pId);
    void setProductDetailData(GetProductDetailResponse.Result result);
    void setSelectedProductImage(String imagePath);
    void productAddedSuccessfully();
    void showAddProductFail(String message);
    void productAddedFavListSuccessfully();
    void showGetFavListFail(String message);
    /**
     * This overload takes an int position and the one below takes nothing, so every implementer
     * must supply both.
     */
    void unFavSuccess(int position);
    void unFavSuccess();
    void showSendItemEnquiryMessage(String message);

}
