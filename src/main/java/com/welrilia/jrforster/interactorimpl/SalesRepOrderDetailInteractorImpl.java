/*
 * Sends the sales rep order detail screen's network requests through a Retrofit adapter from
 * RetroUtils and turns each asynchronous reply into a presenter callback. Each method builds a new
 * ApiEndpointInterface client, starts one call and returns at once, and the result arrives later
 * in the anonymous Callback. All four methods share one failure rule: a failure with an HTTP
 * response whose body parses as SessionTimeOutError shows the logout popup through DialogUtils.
 * Otherwise the order detail and reorder calls report the server_error string, and the cart count
 * and special price calls report nothing. The callbacks keep the Activity so they can read strings
 * and show dialogs.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.SalesRepOrderDetailInteractor;
import com.welrilia.jrforster.model.AddSpecialPriceParam;
import com.welrilia.jrforster.model.AddSpecialPriceResponse;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetOrderDetailParam;
import com.welrilia.jrforster.model.GetOrderDetailResponse;
import com.welrilia.jrforster.model.ReorderParam;
import com.welrilia.jrforster.model.ReorderResponse;
import com.welrilia.jrforster.model.SalesRepGetCartCountResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.SalesRepOrderDetailPresentor;
import com.welrilia.jrforster.presentor.SideViewListPresentor;
import com.welrilia.jrforster.utils.DialogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SalesRepOrderDetailInteractorImpl implements SalesRepOrderDetailInteractor {

    /**
     * Asks for the order's lines. The listener gets onSuccesfully only with a non-null, non-empty
     * result list, so an empty list and a missing list both go to onFail with the server's own
     * message.
     */
    @Override
    public void getOrderDetail(final Activity activity, GetOrderDetailParam param, final SalesRepOrderDetailPresentor.OnGetCartListItems onGetCartListItems) {
        RetroUtils.getHostAdapter(activity, "https://api.orders.example/app").create(ApiEndpointInterface.class).getOrderDeatil(param, new Callback<GetOrderDetailResponse>() {
            @Override
            public void success(GetOrderDetailResponse getOrderDetailResponse, Response response) {
                if (getOrderDetailResponse.getResult() != null && getOrderDetailResponse.getResult().size() > 0) {
                    onGetCartListItems.onSuccesfully(getOrderDetailResponse.getResult());
                } else {
                    onGetCartListItems.onFail(getOrderDetailResponse.getMessage());
                }

            }

            @Override
            public void failure(RetrofitError error) {

                // Any failure that carries a readable HTTP response is handled as an ended session.
                // It shows the logout popup and does not call onFail. Other failures, such as no
                // connection, reach the listener.
                if (error.getResponse() != null) {
                    try {
                        // If the body cannot be read as SessionTimeOutError, the exception is
                        // printed and the listener is told of a server error.
                        SessionTimeOutError objectWithError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        // The parsed object is never read. Only whether getBodyAs throws decides
                        // between the popup and the catch branch.
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onGetCartListItems.onFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onGetCartListItems.onFail(activity.getString(R.string.server_error));

                }
            }
        });
    }

    /**
     * Places the order again. Success depends only on the response message equalling "Success"
     * exactly, case included, so a message such as "success" goes to onPlaceOrderFail with that
     * text.
     */
    @Override
    public void reOrder(final Activity activity, ReorderParam param, final SalesRepOrderDetailPresentor.OnOrderPlaceSuccessfully onGetCartListItems) {
        RetroUtils.getHostAdapter(activity, "https://api.orders.example/app").create(ApiEndpointInterface.class).reOrder(param, new Callback<ReorderResponse>() {
            @Override
            public void success(ReorderResponse reorderResponse, Response response) {
                if (reorderResponse.getMessage().equals("Success")) {
                    onGetCartListItems.onPlaceOrderSuccessfully();
                } else {
                    onGetCartListItems.onPlaceOrderFail(reorderResponse.getMessage());
                }

            }

            @Override
            public void failure(RetrofitError error) {

                // The split is the same as in getOrderDetail: a body that parses shows the logout
                // popup, and an unparsable body or no response at all reports server_error to
                // onPlaceOrderFail.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError objectWithError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onGetCartListItems.onPlaceOrderFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onGetCartListItems.onPlaceOrderFail(activity.getString(R.string.server_error));

                }
            }
        });
    }

    /**
     * Fetches the rep's cart count and total price. Only a response code containing "200" reaches
     * the listener, so "200" passes and so would "2000". Any other code, such as "500", ends with
     * no callback at all.
     */
    @Override
    public void getCartCount(final Activity activity, GetCartCountParam param, final SalesRepOrderDetailPresentor.OnCartCountCompleted orderCartCountCompleted) {
        RetroUtils.getHostAdapter(activity, "https://api.orders.example/app").create(ApiEndpointInterface.class).getCartCountRep(param, new Callback<SalesRepGetCartCountResponse>() {
            @Override
            public void success(SalesRepGetCartCountResponse getCartCountResponse, Response response) {

                if (getCartCountResponse.getResponseCode().contains("200")) {
                    orderCartCountCompleted.onCartCountSuccessfully(getCartCountResponse.getResult().getCount(),getCartCountResponse.getResult().getTotalPrice());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // No branch of this handler calls the listener. A parsable body shows the logout
                // popup, and an unparsable body is only printed, so the presenter hears nothing on
                // failure.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError objectWithError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void addSpecialPrice(final Activity activity, final AddSpecialPriceParam param, final SideViewListPresentor.OnAddSpecialPriceCompleted addSpecialPriceCompleted) {
        RetroUtils.getHostAdapter(activity, "https://api.orders.example/app").create(ApiEndpointInterface.class).addSpecialPrice(param, new Callback<AddSpecialPriceResponse>() {
            @Override
            public void success(AddSpecialPriceResponse getCartCountResponse, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {
                // As in getCartCount, a failure shows the logout popup only when the body parses.
                // In every other case it only prints the exception or does nothing.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError objectWithError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
