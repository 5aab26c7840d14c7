/*
 * Contract for the order detail screen. It loads an order's lines by cart id, reads the cart
 * count, reorders the order back into the cart, and selects or clears every line before a reorder.
 * Results return through the three nested callback interfaces.
 */
package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.GetOrderDetailResponse;

import java.util.List;

public interface OrderDetailPresentor {

    void getAllCartListItems(int cartId);

    void getCartCount(boolean isRepUser);

    /**
     * Success is reported through OnOrderPlaceSuccessfully.onPlaceOrderSuccessfully, which carries
     * no data.
     */
    void reOrder(int cartId, boolean isRepUser);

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
        void onCartCountSuccessfully(Integer count);
    }
}
