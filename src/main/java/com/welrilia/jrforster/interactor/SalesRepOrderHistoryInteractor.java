/*
 * Loads order history for a GetOrderHistoryParam, reporting through
 * SalesRepOrderHistoryPresentor.OnGetOrderHistoryCompleted.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.GetOrderHistoryParam;
import com.welrilia.jrforster.presentor.SalesRepOrderHistoryPresentor;

public interface SalesRepOrderHistoryInteractor {

    void getOrderHistory(Activity activity, GetOrderHistoryParam param, SalesRepOrderHistoryPresentor.OnGetOrderHistoryCompleted onGetOrderHistoryCompleted);
}
