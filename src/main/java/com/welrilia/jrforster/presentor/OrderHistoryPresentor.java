/*
 * Fetches the order history; the list of orders or a failure message returns through
 * OnGetOrderHistoryCompleted.
 */
package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.GetOrderHistoryResponse;

import java.util.List;

public interface OrderHistoryPresentor {

    void getOrderHistory();

    interface OnGetOrderHistoryCompleted {
        void onGetOrderHistorySucessfully(List<GetOrderHistoryResponse.Result> orders);

        void onGetOrderHistoryFail(String message);
    }
}
