package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.GetOrderDetailResponse;

import java.util.List;

public interface SalesRepOrderDetailPresentor {

    void getAllCartListItems(int cartId, int customerId);

    void getCartCount(int customerId);

    void reOrder(int cartId, int customerId);

    /**
     * Boxed; selects (true) or clears (false) every line of the order for a reorder.
     */
    void setAllSelectedProjects(Boolean isChecked);

    interface OnGetCartListItems {
        void onSuccesfully(List<GetOrderDetailResponse.Result> orderDetail);

        void onFail(String message);
    }

    interface OnOrderPlaceSuccessfully {
        void onPlaceOrderSuccessfully();

        void onPlaceOrderFail(String message);
    }

    interface OnCartCountCompleted {
        /**
         * count and totalPrice are boxed and may be null.
         */
        void onCartCountSuccessfully(Integer count, Double totalPrice);
    }
}
