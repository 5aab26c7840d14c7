/*
 * Loads order history for a GetOrderHistoryParam, reporting through
 * OrderHistoryPresentor.OnGetOrderHistoryCompleted.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.GetOrderHistoryParam;
import com.welrilia.jrforster.presentor.OrderHistoryPresentor;

public interface OrderHistoryInteractor {

    void getOrderHistory(Activity activity, GetOrderHistoryParam getOrderParam, OrderHistoryPresentor.OnGetOrderHistoryCompleted onGetOrderHistoryCompleted);
}
