/*
 * Loads a sales rep's order history through one asynchronous Retrofit call and reports either the
 * list or an error message to the presenter's completion listener. getOrderHistory returns at
 * once, and the Callback runs later. An HTTP failure whose body parses as SessionTimeOutError
 * shows the logout popup instead of calling the listener.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.SalesRepOrderHistoryInteractor;
import com.welrilia.jrforster.model.GetOrderHistoryParam;
import com.welrilia.jrforster.model.GetOrderHistoryResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.SalesRepOrderHistoryPresentor;
import com.welrilia.jrforster.utils.DialogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SalesRepOrderHistoryInteractorImpl implements SalesRepOrderHistoryInteractor {
    @Override
    public void getOrderHistory(final Activity activity, GetOrderHistoryParam param, final SalesRepOrderHistoryPresentor.OnGetOrderHistoryCompleted onGetOrderHistoryCompleted) {
        RetroUtils.getHostAdapter(activity, "https://api.orders.example/app").create(ApiEndpointInterface.class).getOrderHistoryRep(param, new Callback<GetOrderHistoryResponse>() {
            @Override
            public void success(GetOrderHistoryResponse getOrderHistoryResponse, Response response) {
                // Only a non-null, non-empty list counts as success. For an empty or missing list,
                // the server's own message goes to onGetOrderHistoryFail, so the view never
                // receives an empty list.
                if (getOrderHistoryResponse.getResult() != null && getOrderHistoryResponse.getResult().size() > 0) {
                    onGetOrderHistoryCompleted.onGetOrderHistorySucessfully(getOrderHistoryResponse.getResult());
                } else {
                    onGetOrderHistoryCompleted.onGetOrderHistoryFail(getOrderHistoryResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure with an HTTP response shows the logout popup. A failure without one,
                // such as no connection, reports its message to the fail callback.
                if (error.getResponse() != null) {
                    try {
                        // Parsing decides the path. A body that reads as SessionTimeOutError shows
                        // the popup, while a parse exception falls to the catch branch and reports
                        // the server_error string.
                        SessionTimeOutError objectWithError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onGetOrderHistoryCompleted.onGetOrderHistoryFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onGetOrderHistoryCompleted.onGetOrderHistoryFail(error.getMessage());
                }
            }
        });
    }
}
