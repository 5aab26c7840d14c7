/*
 * Fetches order history through the remote API and reports it to OrderHistoryPresentor's
 * OnGetOrderHistoryCompleted callback. getOrderHistory creates an ApiEndpointInterface from
 * RetroUtils.getHostAdapter, sends getOrderParam asynchronously and returns at once; the class
 * holds no fields.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.OrderHistoryInteractor;
import com.welrilia.jrforster.model.GetOrderHistoryParam;
import com.welrilia.jrforster.model.GetOrderHistoryResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.OrderHistoryPresentor;
import com.welrilia.jrforster.utils.DialogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Interactor class for Order History Screen.
 */

public class OrderHistoryInteractorImpl implements OrderHistoryInteractor {


    /**
     * A non-empty result list goes to onGetOrderHistorySucessfully. A null result or one with 0
     * entries goes to onGetOrderHistoryFail with the server's message, so an empty history is
     * reported the same way as a failure.
     */
    @Override
    public void getOrderHistory(final Activity activity, GetOrderHistoryParam getOrderParam, final OrderHistoryPresentor.OnGetOrderHistoryCompleted onGetOrderHistoryCompleted) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.getOrderHistory(getOrderParam, new Callback<GetOrderHistoryResponse>() {
            @Override
            public void success(GetOrderHistoryResponse getOrderResponse, Response response) {
                if (getOrderResponse.getResult() != null && getOrderResponse.getResult().size() > 0) {
                    onGetOrderHistoryCompleted.onGetOrderHistorySucessfully(getOrderResponse.getResult());
                } else {
                    onGetOrderHistoryCompleted.onGetOrderHistoryFail(getOrderResponse.getMessage());
                }
            }

            // Failures carrying a session time-out body show the logout popup.
            // Any other failure is reported to the presenter as a failure.
            @Override
            public void failure(final RetrofitError error) {
                // When the logout popup is shown, onGetOrderHistoryFail is not called. Both
                // fallback paths pass the localized server_error text, never the RetrofitError
                // message.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        onGetOrderHistoryCompleted.onGetOrderHistoryFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onGetOrderHistoryCompleted.onGetOrderHistoryFail(activity.getString(R.string.server_error));
                }
            }
        });
    }
}
