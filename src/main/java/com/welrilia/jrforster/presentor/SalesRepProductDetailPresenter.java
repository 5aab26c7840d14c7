package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.GetProductDetailResponse;

public interface SalesRepProductDetailPresenter {

    void getProductDetail(Integer productId, Integer customerId);

    /**
     * Seven parameters: the product, the new price, its unit, the customer, the quantity per unit,
     * then the two flags of the special price dialog (isSpecial, isPromotional) in that order.
     */
    void addSpecialPrice(int productID, Double price, int uomID, Integer customerId, Float quantityPerUnit, boolean isSpecial, boolean isPromotional);

    /**
     * quantity is in the selected unit; isSpecial is a Boolean that may be null; isGst tells
     * whether price includes GST.
     */
    void addToCart(Integer productId, float quantity, int uomId, Double price, Integer customerId, Boolean isSpecial, boolean isGst);

    void getCartCount(Integer customerId);

    interface GetProductDetailOnComplete {
        void onGetProductDetailSuccess(GetProductDetailResponse.Result result);

        void onGetProductDetailFail(String message);
    }

    interface OnComplete {
        /**
         * cartID is the rep's cart the product went into.
         */
        void onSuccessfullyAdded(Integer cartID);

        void onFail(String message);
    }

    interface OnCartCountCompleted {
        /**
         * count and totalPrice are boxed and may be null.
         */
        void onCartCountSuccessfully(Integer count, Double totalPrice);
    }
}
