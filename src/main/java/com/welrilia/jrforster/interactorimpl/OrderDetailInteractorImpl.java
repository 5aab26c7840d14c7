/*
 * Loads an order's details, re-places an order and fetches the cart count through the remote API,
 * and reports the results to OrderDetailPresentor callbacks. Each method creates an
 * ApiEndpointInterface from RetroUtils.getHostAdapter, starts one asynchronous request and
 * returns; outcomes arrive through Retrofit callbacks. A failure with an HTTP response shows the
 * logout popup. Where another failure is reported, the presenter gets the localized server_error
 * string rather than the Retrofit message. The class holds no state, so the three requests are
 * independent.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.OrderDetailInteractor;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetCartCountResponse;
import com.welrilia.jrforster.model.GetOrderDetailParam;
import com.welrilia.jrforster.model.GetOrderDetailResponse;
import com.welrilia.jrforster.model.ReorderParam;
import com.welrilia.jrforster.model.ReorderResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.OrderDetailPresentor;
import com.welrilia.jrforster.utils.DialogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Interactor class for Order Detail Screen.
 */

public class OrderDetailInteractorImpl implements OrderDetailInteractor {


    /**
     * Sends getOrderDetailParam and, when the result list holds at least one entry, hands that
     * list (not the whole response) to onSuccesfully. A null or empty list calls onFail with the
     * server's message.
     */
    @Override
    public void getOrderDetail(final Activity activity, GetOrderDetailParam getOrderDetailParam, final OrderDetailPresentor.OnGetCartListItems onGetCartListItems) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.getOrderDeatil(getOrderDetailParam, new Callback<GetOrderDetailResponse>() {
            @Override
            public void success(GetOrderDetailResponse getOrderDetailResponse, Response response) {
                if (getOrderDetailResponse.getResult() != null && getOrderDetailResponse.getResult().size() > 0) {
                    onGetCartListItems.onSuccesfully(getOrderDetailResponse.getResult());
                } else {
                    onGetCartListItems.onFail(getOrderDetailResponse.getMessage());
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                // Unlike the notification calls, both fallback paths report the localized
                // server_error text, so the raw RetrofitError message never reaches the presenter
                // here.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        onGetCartListItems.onFail(activity.getString(R.string.server_error));
                    }
                }
                else {
                    onGetCartListItems.onFail(activity.getString(R.string.server_error));
                }

            }
        });
    }

    /**
     * Success requires getMessage to equal "Success" exactly, including case. "Success" calls
     * onPlaceOrderSuccessfully, while "success" or "Success!" calls onPlaceOrderFail with that
     * message. No response code is checked.
     */
    @Override
    public void reOrder(final Activity activity, ReorderParam reorderParam, final OrderDetailPresentor.OnOrderPlaceSuccessfully onGetCartListItems) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.reOrder(reorderParam, new Callback<ReorderResponse>() {
            @Override
            public void success(ReorderResponse reorderResponse, Response response) {
                if (reorderResponse.getMessage().equals("Success")) {
                    onGetCartListItems.onPlaceOrderSuccessfully();
                } else {
                    onGetCartListItems.onPlaceOrderFail(reorderResponse.getMessage());
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        onGetCartListItems.onPlaceOrderFail(activity.getString(R.string.server_error));
                    }
                }

                else {
                    // A missing response and an unreadable error body both end in onPlaceOrderFail
                    // with server_error, so the presenter cannot tell them apart.
                    onGetCartListItems.onPlaceOrderFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Only onCartCountSuccessfully is ever called from this method, and only the count value is
     * passed on.
     */
    @Override
    public void getCartCount(final Activity activity, GetCartCountParam getCartCountParam, final OrderDetailPresentor.OnCartCountCompleted onCartCountCompleted) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.getCartCount(getCartCountParam, new Callback<GetCartCountResponse>() {
            @Override
            public void success(GetCartCountResponse getCartCountResponse, Response response) {
                // The callback runs only when the response, its result and the count are all
                // non-null. In every other case the presenter receives no call at all.
                if (getCartCountResponse != null && getCartCountResponse.getResult() != null && getCartCountResponse.getResult() != null && getCartCountResponse.getResult().getCount() != null) {
                    onCartCountCompleted.onCartCountSuccessfully(getCartCountResponse.getResult().getCount());

                }

            }

            // The presenter receives no call on any failure path. A missing response is ignored,
            // and a body that can't be read is only logged.
            @Override
            public void failure(final RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
