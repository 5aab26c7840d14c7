/*
 * Sends one history request carrying only the stored customer id, which defaults to 0. The
 * interactor answers with either a list, which is wrapped in a new adapter for the view, or an
 * error text that is passed on unchanged.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.app.Activity;

import com.welrilia.jrforster.adapters.GetOrderHistoryAdapter;
import com.welrilia.jrforster.interactor.OrderHistoryInteractor;
import com.welrilia.jrforster.interactorimpl.OrderHistoryInteractorImpl;
import com.welrilia.jrforster.model.GetOrderHistoryParam;
import com.welrilia.jrforster.model.GetOrderHistoryResponse;
import com.welrilia.jrforster.presentor.OrderHistoryPresentor;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.OrderHistoryView;

import java.util.List;

/**
 * Loads the order history of the logged-in customer and hands the list adapter to the view.
 */
public class OrderHistoryPresntorImpl implements OrderHistoryPresentor, OrderHistoryPresentor.OnGetOrderHistoryCompleted {

    private Activity mActivity;
    private OrderHistoryView orderHistoryView;
    private OrderHistoryInteractor orderHistoryInteractor;

    public OrderHistoryPresntorImpl(Activity activity, OrderHistoryView orderHistoryView) {
        this.mActivity = activity;
        this.orderHistoryView = orderHistoryView;
        this.orderHistoryInteractor = new OrderHistoryInteractorImpl();
    }

    @Override
    public void getOrderHistory() {
        orderHistoryView.showProgress();
        GetOrderHistoryParam param = new GetOrderHistoryParam();
        param.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        orderHistoryInteractor.getOrderHistory(mActivity, param, this);
    }

    @Override
    public void onGetOrderHistorySucessfully(List<GetOrderHistoryResponse.Result> results) {
        // A new adapter is built for every answer, replacing any earlier list.
        orderHistoryView.setAdapter(new GetOrderHistoryAdapter(orderHistoryView, mActivity, results));
    }

    @Override
    public void onGetOrderHistoryFail(String message) {
        // Failures go to the view's own error display.
        orderHistoryView.errorMessage(message);
    }
}
