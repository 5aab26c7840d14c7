/*
 * Fetches one customer's order history for the rep and hands it to the view as a list adapter.
 * getOrderHistory builds the request, shows the progress indicator and passes this presenter to
 * the interactor as the callback. One of the two callbacks then hides the indicator and either
 * installs a new adapter or shows the error text.
 */
package com.welrilia.jrforster.PresentorImpl;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.adapters.SalesRepOrderHistoryAdapter;
import com.welrilia.jrforster.fragment.SalesRepOrderHistoryFragment;
import com.welrilia.jrforster.interactor.SalesRepOrderHistoryInteractor;
import com.welrilia.jrforster.interactorimpl.SalesRepOrderHistoryInteractorImpl;
import com.welrilia.jrforster.model.GetOrderHistoryParam;
import com.welrilia.jrforster.model.GetOrderHistoryResponse;
import com.welrilia.jrforster.presentor.SalesRepOrderHistoryPresentor;
import com.welrilia.jrforster.view.SalesRepOrderHistoryView;

import java.util.List;

/**
 * Presenter of the customer's order history as the rep sees it.
 */
public class SalesRepOrderHistoryPresentorImpl implements SalesRepOrderHistoryPresentor, SalesRepOrderHistoryPresentor.OnGetOrderHistoryCompleted {

    /**
     * The fragment is stored through its SalesRepOrderHistoryView type, and each presenter creates
     * its own interactor instance.
     */
    private FragmentActivity mActivity;
    private SalesRepOrderHistoryView mView;
    private SalesRepOrderHistoryInteractor mInteractor;

    public SalesRepOrderHistoryPresentorImpl(FragmentActivity activity, SalesRepOrderHistoryFragment view) {
        mActivity = activity;
        mView = view;
        mInteractor = new SalesRepOrderHistoryInteractorImpl();
    }

    @Override
    public void getOrderHistory(Integer customerId) {
        GetOrderHistoryParam param = new GetOrderHistoryParam();
        param.setCustomerID(customerId);
        mView.showProgress();
        mInteractor.getOrderHistory(mActivity, param, this);
    }

    @Override
    public void onGetOrderHistorySucessfully(List<GetOrderHistoryResponse.Result> orders) {
        mView.hideProgress();
        // Each success builds a new adapter over the returned orders and replaces the whole list;
        // nothing is appended. The view itself is handed to the adapter along with the orders.
        mView.setAdapter(new SalesRepOrderHistoryAdapter(mActivity, orders, mView));
    }

    @Override
    public void onGetOrderHistoryFail(String message) {
        mView.hideProgress();
        mView.errorMessage(message);
    }
}
