/*
 * Sends the latest-specials, add-to-cart, favourite-list, add-to-favourite and cart-count requests
 * to the ordering API, and passes each outcome to the matching presenter callback. Every method
 * builds a new endpoint proxy from RetroUtils with the activity and the same base URL. It then
 * issues an asynchronous Retrofit call whose Callback later runs success or failure. No state is
 * kept between calls, so the methods can be called in any order. When a failure carries an HTTP
 * response, each method tries to read the body as SessionTimeOutError and shows the logout popup;
 * what happens without a response differs per method.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.LatestSpecialInteractor;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AllProductToFavResponse;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetCartCountResponse;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.LatestSpecialParam;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.LatestSpecialPresentor;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.view.AddProducttoCartResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LatestSpecialInteractorImpl implements LatestSpecialInteractor {


    @Override
    public void latestSpecial(final Activity activity, LatestSpecialParam loadingLatestSpecialProductsParam, final LatestSpecialPresentor.OnGetLatestSpecialResponse onGetLatestSpecialResponse) {
        // The activity is used here to build the adapter and is also captured by the failure
        // handler, which needs it for the logout popup.
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://ordering.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.getLatestSpecial(loadingLatestSpecialProductsParam, new Callback<LatestSpecialResponse>() {
            @Override
            public void success(LatestSpecialResponse latestProductResponse, Response response) {
                // Only getResult() is forwarded, so the presenter never sees the wrapping response
                // object.
                onGetLatestSpecialResponse.getLatestSpecialSuccessfully(latestProductResponse.getResult());
            }

            @Override
            public void failure(RetrofitError error) {
                // getResponse() is non-null only when the server sent an HTTP reply. A null
                // response means the request got no reply at all, and that is the only failure
                // reported to the presenter here.
                if (error.getResponse() != null) {
                    // an error body that parses as SessionTimeOutError means the session has expired
                    try {
                        // The converted value is not used. The popup is shown whenever getBodyAs
                        // returns without throwing. If it throws, only the stack trace is printed
                        // and the presenter gets no callback.
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    onGetLatestSpecialResponse.getLatestSpecialFail(error.getMessage());
                }

            }
        });
    }

    @Override
    public void addProductToCart(final Activity activity, AddProductToCartParam addProductToCartParam, final LatestSpecialPresentor.OnCompleteProductSuccessfully onCompleteProductSuccessfully) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://ordering.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.addToCart(addProductToCartParam, new Callback<AddProducttoCartResponse>() {
            @Override
            public void success(AddProducttoCartResponse addProducttoCartResponse, Response response) {
                // Success is a case-sensitive substring test on the server message: "Product
                // Success added" passes, but "success" does not. Any other message leaves the
                // presenter without a callback.
                if (addProducttoCartResponse.getMessage().contains("Success")) {
                    onCompleteProductSuccessfully.onSuccessfullyAdded();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Unlike latestSpecial, a failure with no HTTP response reports nothing to the
                // presenter.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void getAllLists(final Activity activity, GetFavouriteListParam getFavouriteListParam, final LatestSpecialPresentor.OnCompleteProductSuccessfully onCompleteProductSuccessfully, final Integer productID) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://ordering.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.getFavouriteList(getFavouriteListParam, new Callback<GetFavouriteListResponse>() {
            @Override
            public void success(GetFavouriteListResponse allProductsResponse, Response response) {
                // A null result and an empty result both take the failure path with the server's
                // message, so the presenter only receives a list with at least one entry.
                if (allProductsResponse.getResult() != null && allProductsResponse.getResult().size() > 0) {
                    // productID is never sent to the server; it is carried through unchanged to
                    // onSuccessfullyGetList alongside the lists.
                    onCompleteProductSuccessfully.onSuccessfullyGetList(allProductsResponse.getResult(), productID);
                } else {
                    onCompleteProductSuccessfully.onSuccessfullyGetListFail(allProductsResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void addProductToFavList(final Activity activity, AddProductToFavParam addProductToFavParam, final LatestSpecialPresentor.OnCompleteProductSuccessfully onCompleteProductSuccessfully) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://ordering.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.addProductToFavList(addProductToFavParam, new Callback<AllProductToFavResponse>() {

            @Override
            public void success(AllProductToFavResponse allProductToFavResponse, Response response) {

                // This is a substring test, so "200" passes and so would any code string that
                // contains it. Anything else goes to onAddProductFail with the server message.
                if (allProductToFavResponse.getResponseCode().contains("200")) {
                    onCompleteProductSuccessfully.productAddedFavSuccesfully();
                } else {
                    onCompleteProductSuccessfully.onAddProductFail(allProductToFavResponse.getMessage());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without an HTTP response, the presenter gets the generic server_error string
                    // instead of the Retrofit message that latestSpecial passes on.
                    onCompleteProductSuccessfully.onFail(activity.getString(R.string.server_error));
                }

            }
        });
    }

    @Override
    public void getCartCount(final Activity activity, GetCartCountParam cartCountParam, final LatestSpecialPresentor.OnCartCountCompleted onCartCountCompleted) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://ordering.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.getCartCount(cartCountParam, new Callback<GetCartCountResponse>() {
            @Override
            public void success(GetCartCountResponse getCartCountResponse, Response response) {
                // Each level is null-checked before getCount() is read. If any level is null the
                // callback ends without notifying the presenter.
                if (getCartCountResponse != null && getCartCountResponse.getResult() != null && getCartCountResponse.getResult().getCount() != null) {
                    onCartCountCompleted.onCartCountSuccessfully(getCartCountResponse.getResult().getCount());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
