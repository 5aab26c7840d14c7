/*
 * Handles the product detail screen's requests: it loads a product, adds it to the cart or a
 * favourite list, removes it from favourites, fetches the cart count and favourite lists, sets a
 * special price and sends an item enquiry. Each method creates an ApiEndpointInterface from
 * RetroUtils.getHostAdapter, fires one asynchronous Retrofit request and returns; results go later
 * to the presenter callback passed in. The success tests differ by request: some check for a
 * non-null result, one for a message containing "Success", and others for a response code that
 * equals or contains "200". Any failure with an HTTP response first tries the logout popup, and
 * most fallback paths report the localized server_error string.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.ProductDetailInteractor;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddSpecialPriceParam;
import com.welrilia.jrforster.model.AddSpecialPriceResponse;
import com.welrilia.jrforster.model.AllProductToFavResponse;
import com.welrilia.jrforster.model.DeleteItemFromPantryParam;
import com.welrilia.jrforster.model.DeleteItemFromPantryResponse;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetCartCountResponse;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.GetProductDetailParam;
import com.welrilia.jrforster.model.GetProductDetailResponse;
import com.welrilia.jrforster.model.SendItemEnquiryParam;
import com.welrilia.jrforster.model.SendItemEnquiryResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.ProductDetailPresenter;
import com.welrilia.jrforster.presentor.ProductListPresenter;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.view.AddProducttoCartResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Interactor class for Product Detail Screen.
 */

public class ProductDetailInteractorImpl implements ProductDetailInteractor {

    /**
     * A present result with a null product still counts as a failure, so onGetProductDetailSuccess
     * always receives a result whose getProduct is non-null.
     */
    @Override
    public void getProductDetail(final Activity activity, GetProductDetailParam getProductDetailParam, final ProductDetailPresenter.GetProductDetailOnComplete onComplete) {
        // The adapter and proxy are built anew on every call. The class has no fields, so requests
        // share nothing and may overlap.
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.getProductDetail(getProductDetailParam, new Callback<GetProductDetailResponse>() {
            @Override
            public void success(GetProductDetailResponse getProductDetailResponse, Response response) {
                if (getProductDetailResponse.getResult() != null && getProductDetailResponse.getResult().getProduct() != null) {
                    onComplete.onGetProductDetailSuccess(getProductDetailResponse.getResult());
                } else {
                    onComplete.onGetProductDetailFail(getProductDetailResponse.getMessage());
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                 // Showing the logout popup replaces onGetProductDetailFail. The presenter hears
                 // of the failure only when the body can't be read or no response arrived.
                 if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onGetProductDetailFail(activity.getString(R.string.server_error));
                    }
                }
                else {
                    onComplete.onGetProductDetailFail(activity.getString(R.string.server_error));
                }
            }
        });
    }


    /**
     * Adds the product in orderParam to the cart. Success and both failure branches report through
     * ProductDetailPresenter.OnComplete, the same callback type that getAllLists and
     * addProductToFavList use.
     */
    @Override
    public void addProductToCart(final Activity activity, AddProductToCartParam orderParam, final ProductDetailPresenter.OnComplete onComplete) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.addToCart(orderParam, new Callback<AddProducttoCartResponse>() {
            @Override
            public void success(AddProducttoCartResponse orderResponse, Response response) {
                // contains is used, so any message that includes "Success" counts. Otherwise the
                // rejection is reported to the presenter through onFail.
                if (orderResponse.getMessage() != null && orderResponse.getMessage().contains("Success")) {
                    onComplete.onSuccessfullyAdded();
                } else {
                    // When the server sends no message, the localized server_error text is used
                    // instead, so this branch never passes null to onFail.
                    onComplete.onFail(orderResponse.getMessage() != null ? orderResponse.getMessage() : activity.getString(R.string.server_error));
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
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }
                }
                else {
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });

    }


    @Override
    public void getCartCount(final Activity activity, GetCartCountParam getCartCountParam, final ProductDetailPresenter.OnCartCountCompleted onCartCountCompleted) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.getCartCount(getCartCountParam, new Callback<GetCartCountResponse>() {
            @Override
            public void success(GetCartCountResponse getCartCountResponse, Response response) {
                // The callback runs only when the result and its count are non-null.
                // Otherwise the presenter receives no call.
                if (getCartCountResponse != null && getCartCountResponse.getResult() != null && getCartCountResponse.getResult() != null && getCartCountResponse.getResult().getCount() != null) {
                    onCartCountCompleted.onCartCountSuccessfully(getCartCountResponse.getResult().getCount());
                }
            }

            // Every failure ends without a callback: a missing response is ignored, and an
            // unreadable body is only logged.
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


    /**
     * Fetches the favourite lists described by param. productId is not sent; it is handed back
     * unchanged, even if null, with the lists to onSuccessfullyGetList.
     */
    @Override
    public void getAllLists(final Activity activity, GetFavouriteListParam param, final ProductDetailPresenter.OnComplete onComplete,final Integer productId) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.getFavouriteList(param, new Callback<GetFavouriteListResponse>() {
            @Override
            public void success(GetFavouriteListResponse getProductListResponse, Response response) {
                if (getProductListResponse.getResult() != null && getProductListResponse.getResult().size() > 0) {
                    onComplete.onSuccessfullyGetList(getProductListResponse.getResult(),productId);
                } else {
                    // An empty or null list goes to onSuccessfullyGetListFail, while request
                    // failures go to onFail, so the presenter gets a different failure method
                    // depending on the cause.
                    onComplete.onSuccessfullyGetListFail(getProductListResponse.getMessage());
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
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }
                }
                else {
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    @Override
    public void addProductToFavList(final Activity activity, AddProductToFavParam param, final ProductDetailPresenter.OnComplete onComplete) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.addProductToFavList(param, new Callback<AllProductToFavResponse>() {
            @Override
            public void success(AllProductToFavResponse addFavListResponse, Response response) {
                // contains is used rather than equals, so any code whose text includes "200", such
                // as "200" or "2001", counts as added. Any other code calls onAddProductFail with
                // the server's message.
                if (addFavListResponse.getResponseCode().contains("200")) {
                    onComplete.productAddedFavSuccesfully();
                }
                else {
                    onComplete.onAddProductFail(addFavListResponse.getMessage());
                }
            }

            // Request failures report through onFail, not onAddProductFail, so a rejected add and
            // a failed request reach different presenter methods.
            @Override
            public void failure(final RetrofitError error) {
                 if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }
                }
                 else {
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });

    }

    /**
     * Sets a special price. The response code is compared with equals, so only exactly "200"
     * succeeds, and the server's message is passed on in both outcomes.
     */
    @Override
    public void addSpecialPrice(final Activity mActivity, AddSpecialPriceParam param, final ProductDetailPresenter.OnAddSpecialPriceCompleted salesRepProductDetailPresentor) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(mActivity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.addSpecialPrice(param, new Callback<AddSpecialPriceResponse>() {
            @Override
            public void success(AddSpecialPriceResponse sendEnquiryResponse, Response response) {
                 if (sendEnquiryResponse.getResponseCode().equals("200")) {
                    // Example: code "200" with message "Saved" calls
                    // onAddSpecialPriceSuccess("Saved"), while code "201" calls
                    // onAddSpecialPriceFail with the message.
                    salesRepProductDetailPresentor.onAddSpecialPriceSuccess(sendEnquiryResponse.getMessage());
                }
                else {
                    salesRepProductDetailPresentor.onAddSpecialPriceFail(sendEnquiryResponse.getMessage());
                }

            }

            @Override
            public void failure(final RetrofitError error) {
                 if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(mActivity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        salesRepProductDetailPresentor.onAddSpecialPriceFail(mActivity.getString(R.string.server_error));
                    }
                }
                else {
                    salesRepProductDetailPresentor.onAddSpecialPriceFail(mActivity.getString(R.string.server_error));
                }
            }
        });
    }


    /**
     * Sends an item enquiry and reports through ProductListPresenter.OnSendEnquiryCompleted rather
     * than a ProductDetailPresenter callback. A response code containing "200" passes the server's
     * message to onSendEnquirySuccess; any other code passes it to onSendEnquiryFail.
     */
    @Override
    public void sendItemEnquiy(final Activity activity, SendItemEnquiryParam param, final ProductListPresenter.OnSendEnquiryCompleted onSendEnquiryCompleted) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.sendItemEnquiry(param, new Callback<SendItemEnquiryResponse>() {
            @Override
            public void success(SendItemEnquiryResponse sendEnquiryResponse, Response response) {
                if (sendEnquiryResponse.getResponseCode().contains("200")) {
                    onSendEnquiryCompleted.onSendEnquirySuccess(sendEnquiryResponse.getMessage());
                }
                else {
                    onSendEnquiryCompleted.onSendEnquiryFail(sendEnquiryResponse.getMessage());
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                 // If the error has a response but its body can't be read, the exception is only
                 // logged and onSendEnquiryFail is not called. Only a missing response reports
                 // server_error.
                 if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    onSendEnquiryCompleted.onSendEnquiryFail(activity.getString(R.string.server_error));
                }
            }
        });
    }


    /**
     * Removes the item from favourites by calling deleteItemFromPantry with the given
     * DeleteItemFromPantryParam. Every outcome other than success reports through
     * onUnFavoriteFailure, with either the server's message or server_error.
     */
    @Override
    public void unFavoriteItem(final Activity activity, DeleteItemFromPantryParam param, final ProductDetailPresenter.onUnFavorite onComplete) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiEndpointInterface.deleteItemFromPantry(param, new Callback<DeleteItemFromPantryResponse>() {
            @Override
            public void success(DeleteItemFromPantryResponse deleteItemFromPantryResponse, Response response) {
                // equals is used here, so "200" succeeds while a code such as "2000" fails, unlike
                // the contains test in addProductToFavList.
                if (deleteItemFromPantryResponse.getResponseCode().equals("200")) {
                    onComplete.onUnFavoriteSuccess();
                }
                else
                {
                    onComplete.onUnFavoriteFailure(deleteItemFromPantryResponse.getMessage());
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
                        onComplete.onUnFavoriteFailure(activity.getString(R.string.server_error));
                    }
                }
                 else {
                    onComplete.onUnFavoriteFailure(activity.getString(R.string.server_error));
                }

            }
        });
    }
}
