/*
 * Serves the sales rep product detail screen: loading one product, adding it to the cart, reading
 * the cart count and total, and setting a special price. Each method starts one asynchronous
 * Retrofit call on a new ApiEndpointInterface client and maps the reply to a presenter callback.
 * The success test differs per call: a non-null product, a message containing "Success", a
 * response code containing "200", or a code equal to "200". Failures share one rule: a body that
 * parses as SessionTimeOutError shows the logout popup. Other failures report server_error, except
 * for the cart count, which reports nothing.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.PresentorImpl.SalesRepProductDetailPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.SalesRepProductDetailInteractor;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddSpecialPriceParam;
import com.welrilia.jrforster.model.AddSpecialPriceResponse;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetProductDetailParam;
import com.welrilia.jrforster.model.GetProductDetailResponse;
import com.welrilia.jrforster.model.SalesRepGetCartCountResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.SalesRepProductDetailPresenter;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.view.AddProducttoCartResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SalesRepProductDetailInteractorImpl implements SalesRepProductDetailInteractor {
    /**
     * Success needs both a result and a product inside it. A result without a product goes to
     * onGetProductDetailFail with the server's message.
     */
    @Override
    public void getProductDetail(final Activity activity, GetProductDetailParam param, final SalesRepProductDetailPresenter.GetProductDetailOnComplete onComplete) {
        RetroUtils.getHostAdapter(activity, "https://api.orders.example/app").create(ApiEndpointInterface.class).getProductDetail(param, new Callback<GetProductDetailResponse>() {
            @Override
            public void success(GetProductDetailResponse orderDetail, Response response) {
                if (orderDetail.getResult() != null && orderDetail.getResult().getProduct() != null) {
                    onComplete.onGetProductDetailSuccess(orderDetail.getResult());
                } else {
                    onComplete.onGetProductDetailFail(orderDetail.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure with an HTTP response only shows the logout popup, and
                // onGetProductDetailFail is not called. If the body cannot be parsed,
                // onGetProductDetailFail gets the server_error string.
                if (error.getResponse() != null) {
                    try {
                        // The parsed SessionTimeOutError is not read. getBodyAs only decides
                        // between the popup and the catch branch.
                        SessionTimeOutError objectWithError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onGetProductDetailFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onComplete.onGetProductDetailFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * On success the listener receives only the cart ID taken from the result. On a non-success
     * message it receives that message.
     */
    @Override
    public void addProductToCart(final Activity activity, AddProductToCartParam param, final SalesRepProductDetailPresenter.OnComplete onComplete) {

        RetroUtils.getHostAdapter(activity, "https://api.orders.example/app").create(ApiEndpointInterface.class).addToCart(param, new Callback<AddProducttoCartResponse>() {
            @Override
            public void success(AddProducttoCartResponse addProducttoCartResponse, Response response) {
                // Any message containing "Success" counts, not just an exact match. Any other
                // message is passed to onFail.
                if (addProducttoCartResponse.getMessage().contains("Success")) {
                    onComplete.onSuccessfullyAdded(addProducttoCartResponse.getResult().getCartID());
                } else {
                    onComplete.onFail(addProducttoCartResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A parsable error body shows the logout popup without calling onFail. An
                // unreadable body or no response reports the server_error string.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError objectWithError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Only a response code containing "200" passes the count and total price on, so a code such as
     * "201" or "500" produces no callback.
     */
    @Override
    public void getCartCount(final Activity activity, GetCartCountParam param, final SalesRepProductDetailPresenter.OnCartCountCompleted orderCartCountCompleted) {
        RetroUtils.getHostAdapter(activity, "https://api.orders.example/app").create(ApiEndpointInterface.class).getCartCountRep(param, new Callback<SalesRepGetCartCountResponse>() {
            @Override
            public void success(SalesRepGetCartCountResponse getCartCountResponse, Response response) {

                if (getCartCountResponse.getResponseCode().contains("200")) {
                    orderCartCountCompleted.onCartCountSuccessfully(getCartCountResponse.getResult().getCount(),getCartCountResponse.getResult().getTotalPrice());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures never reach the listener here. The popup shows for a parsable body, and
                // anything else is only printed.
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

    /**
     * Takes the concrete SalesRepProductDetailPresentorImpl rather than a listener interface and
     * reports to it directly.
     */
    @Override
    public void addSpecialPrice(final Activity mActivity, AddSpecialPriceParam param, final SalesRepProductDetailPresentorImpl salesRepProductDetailPresentor) {
        RetroUtils.getHostAdapter(mActivity, "https://api.orders.example/app").create(ApiEndpointInterface.class).addSpecialPrice(param, new Callback<AddSpecialPriceResponse>() {
            @Override
            public void success(AddSpecialPriceResponse addSpecialPriceResponse, Response response) {
                // The response code must equal "200" exactly, which is stricter than the contains
                // check used for the cart count. So "2000" or " 200" counts as a failure, and its
                // message goes to onAddSpecialPriceFail.
                if(addSpecialPriceResponse.getResponseCode().equals("200"))
                {
                    salesRepProductDetailPresentor.onAddSpecialPriceSuccess(addSpecialPriceResponse.getMessage());
                }else {
                    salesRepProductDetailPresentor.onAddSpecialPriceFail(addSpecialPriceResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A parsable response shows the logout popup. No response or an unparsable body
                // goes to onAddSpecialPriceFail.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError objectWithError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(mActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        salesRepProductDetailPresentor.onAddSpecialPriceFail(mActivity.getString(R.string.server_error));
                    }
                } else {
                    salesRepProductDetailPresentor.onAddSpecialPriceFail(mActivity.getString(R.string.server_error));
                }
            }
        });
    }
}
