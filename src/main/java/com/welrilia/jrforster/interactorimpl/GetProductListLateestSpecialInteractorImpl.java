/*
 * Sends product-list, filter, cart, favourite-list, saved-order, enquiry and pantry-item requests
 * to the ordering API and turns each reply into calls on presenter callbacks. Most methods build
 * their own endpoint proxy from RetroUtils for the given activity, start one asynchronous call and
 * return at once, so results arrive later in an anonymous Callback. The success half picks a
 * callback by checking the result list, the message text or the response-code string. The failure
 * half shares one pattern: when an HTTP response exists, its body is parsed as SessionTimeOutError
 * and, if that parse succeeds, the logout popup is shown. The class has no fields, so calls share
 * no state and need no order, and extra arguments such as the barcode flag, product id or adapter
 * position are only handed back to a callback, never sent.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.GetProductListLatestInteractor;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddUpdateFavouriteListResponse;
import com.welrilia.jrforster.model.AddUpdatePantryListParam;
import com.welrilia.jrforster.model.AllProductToFavResponse;
import com.welrilia.jrforster.model.DeleteItemFromPantryParam;
import com.welrilia.jrforster.model.DeleteItemFromPantryResponse;
import com.welrilia.jrforster.model.DeleteSavedOrderParam;
import com.welrilia.jrforster.model.DeleteSavedOrderResponse;
import com.welrilia.jrforster.model.FilterResponse;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetCartCountResponse;
import com.welrilia.jrforster.model.GetDefaultPantryListModel;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.LatestSpecialParam;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.model.ReorderParam;
import com.welrilia.jrforster.model.ReorderResponse;
import com.welrilia.jrforster.model.SendItemEnquiryParam;
import com.welrilia.jrforster.model.SendItemEnquiryResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderParams;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderResponse;
import com.welrilia.jrforster.presentor.FavouriteListPresentor;
import com.welrilia.jrforster.presentor.ProductListLatestSpecialPresenter;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.view.AddProducttoCartResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetProductListLateestSpecialInteractorImpl implements GetProductListLatestInteractor {

    /**
     * Success needs a result whose product list holds at least one item. The barcode flag is not
     * part of the request and only comes back to onSuccess with the response. For example, a reply
     * with an empty product list goes to onFail with the server message even though the HTTP call
     * itself succeeded.
     */
    @Override
    public void getProducts(final Activity activity, final LatestSpecialParam latestSpecialParam, final ProductListLatestSpecialPresenter.OnComplete onComplete, final boolean isBarcodeScan) {

        // A new endpoint proxy is created on every call from the activity and the fixed base
        // address, so nothing is reused between requests in this class.
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.getLatestSpecial(latestSpecialParam, new Callback<LatestSpecialResponse>() {
            @Override
            public void success(LatestSpecialResponse latestSpecialResponse, Response response) {
                // The checks run left to right, so getProducts() is never called on a null result,
                // and a null list and an empty list both take the else branch.
                if (latestSpecialResponse.getResult() != null && latestSpecialResponse.getResult().getProducts() != null
                        && latestSpecialResponse.getResult().getProducts().size() > 0) {
                    onComplete.onSuccess(latestSpecialResponse, isBarcodeScan);
                } else {
                    onComplete.onFail(latestSpecialResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any HTTP status reaching here shows the logout popup. The body is parsed as
                // SessionTimeOutError first, so if that parse throws, the popup is skipped, the
                // trace is printed and onFailed reports a server error.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        // After the popup, no presenter callback fires on this path, so the caller
                        // hears nothing further for this request.
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onFailed(activity.getString(R.string.server_error));
                    }
                } else {
                    // With no HTTP response the request failed at the network level, and the
                    // server_error text goes to onFailed, not to onFail as in the empty-result
                    // case.
                    onComplete.onFailed(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Success needs a non-empty filter list, which is passed on by itself without the message. An
     * empty or null list, or a network failure, calls onFilterFail with no text. An HTTP error
     * whose body does not parse as SessionTimeOutError only prints the trace, so neither filter
     * callback is called in that case.
     */
    @Override
    public void getFilter(final Activity activity, final ProductListLatestSpecialPresenter.OnComplete onFilterComplete) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.getFilters(new Callback<FilterResponse>() {
            @Override
            public void success(FilterResponse filterResponse, Response response) {
                if (filterResponse.getResult() != null && filterResponse.getResult().size() > 0) {

                    onFilterComplete.onFilterSuccess(filterResponse.getResult());
                } else {
                    onFilterComplete.onFilterFail();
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
                    onFilterComplete.onFilterFail();
                }
            }
        });
    }

    @Override
    public void getProducts(Activity activity, GetDefaultPantryListModel getDefaultPantryListModel, ProductListLatestSpecialPresenter.OnComplete onComplete) {
    }

    /**
     * Success is judged on the message text, not a response code. Any message without "Success" in
     * it goes to onFail.
     */
    @Override
    public void addProductToCart(Activity activity, final AddProductToCartParam param, final ProductListLatestSpecialPresenter.OnComplete onComplete) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.addToCart(param, new Callback<AddProducttoCartResponse>() {
            @Override
            public void success(AddProducttoCartResponse response, Response response2) {
                // The contains test is case-sensitive. For example, "Success" and "Added
                // Successfully" both pass, while "success" in lower case goes to onFail.
                if (response.getMessage().contains("Success")) {
                    onComplete.onSuccessfullyAdded();
                } else {
                    onComplete.onFail(response.getMessage());
                }

            }

            // A network failure sends server_error to onFail. An HTTP error whose body does not
            // parse only prints the trace and calls nothing.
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
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * The response-code string decides the branch: a code containing "200" calls
     * productAddedFavSuccesfully, one containing "201" calls noPantryExist without forwarding the
     * server message, and anything else, such as "500", passes the message to onAddProductFail. A
     * network failure goes to the general onFail rather than onAddProductFail.
     */
    @Override
    public void addProductToFavList(final Activity activity, AddProductToFavParam param, final ProductListLatestSpecialPresenter.OnComplete onComplete) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.addProductToFavList(param, new Callback<AllProductToFavResponse>() {
            @Override
            public void success(AllProductToFavResponse response, Response response2) {
                if (response.getResponseCode().contains("200")) {
                    onComplete.productAddedFavSuccesfully();
                } else if (response.getResponseCode().contains("201")) {
                    onComplete.noPantryExist("");
                } else {
                    onComplete.onAddProductFail(response.getMessage());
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
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Fetches the favourite lists. A non-empty result goes to onSuccessfullyGetList together with
     * the productID passed in, which the request itself does not carry. An empty or null result
     * goes to onSuccessfullyGetListFail with the server message, and a network failure goes to the
     * general onFail with server_error.
     */
    @Override
    public void getAllLists(Activity activity, GetFavouriteListParam getFavouriteListParam, final ProductListLatestSpecialPresenter.OnComplete onCompleted, final Integer productID) {

        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.getFavouriteList(getFavouriteListParam, new Callback<GetFavouriteListResponse>() {
            @Override
            public void success(GetFavouriteListResponse setFavouriteListResponse, Response response) {
                if (setFavouriteListResponse.getResult() != null && setFavouriteListResponse.getResult().size() > 0) {
                    onCompleted.onSuccessfullyGetList(setFavouriteListResponse.getResult(), productID);
                } else {
                    onCompleted.onSuccessfullyGetListFail(setFavouriteListResponse.getMessage());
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
                    onCompleted.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Three-way split on the response code. A code containing "200" calls onPantryCopySuccessfully
     * with no message, one containing "202" passes the message to onFailMessage, and any other
     * code passes it to onFail. For example, "203" takes the onFail branch. An unparseable HTTP
     * error body reports nothing.
     */
    @Override
    public void addUpdateFavourite(Activity activity, AddUpdatePantryListParam param, final ProductListLatestSpecialPresenter.OnComplete onComplete) {

        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.addUpdateFavouriteList(param, new Callback<AddUpdateFavouriteListResponse>() {
            @Override
            public void success(AddUpdateFavouriteListResponse response, Response response2) {
                if (response.getResponseCode().contains("200")) {
                    onComplete.onPantryCopySuccessfully();
                } else if (response.getResponseCode().contains("202")) {
                    onComplete.onFailMessage(response.getMessage());
                } else {
                    onComplete.onFail(response.getMessage());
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
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * A network failure reports nothing, and a reply missing its result or count is ignored
     * silently. The caller gets a call only when a count is available.
     */
    @Override
    public void getCartCount(final Activity activity, GetCartCountParam param, final ProductListLatestSpecialPresenter.OnCartCountCompleted onCartCountCompleted) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.getCartCount(param, new Callback<GetCartCountResponse>() {
            @Override
            public void success(GetCartCountResponse response, Response response2) {
                if (response != null && response.getResult() !=null &&  response.getResult().getCount() != null) {
                    // Only the count value is forwarded, and the rest of the result object is
                    // dropped.
                    onCartCountCompleted.onCartCountSuccessfully(response.getResult().getCount());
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

    /**
     * Both the success and the fail callback receive the server message, and a code containing
     * "200" counts as sorted. A network failure sends server_error to onPantrySortingFail. An HTTP
     * error whose body fails to parse calls neither callback.
     */
    @Override
    public void setPantryItemsSortOrder(final Activity activity, SetPantryItemsSortOrderParams params, final ProductListLatestSpecialPresenter.OnSetPantryItemsSortOrder onSetPantryItemsSortOrder) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.setPantryItemsSortOrder(params, new Callback<SetPantryItemsSortOrderResponse>() {
            @Override
            public void success(SetPantryItemsSortOrderResponse response, Response response2) {
                if (response.getResponseCode().contains("200")) {
                    onSetPantryItemsSortOrder.onPantrySortingSuccess(response.getMessage());
                } else {
                    onSetPantryItemsSortOrder.onPantrySortingFail(response.getMessage());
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
                    onSetPantryItemsSortOrder.onPantrySortingFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Uses the same code test as setPantryItemsSortOrder, with the message sent to either
     * callback. The failure half has no branch for a missing response, so neither delete callback
     * fires after a network failure or an unparseable error body.
     */
    @Override
    public void deleteSavedOrder(final Activity activity, DeleteSavedOrderParam param, final ProductListLatestSpecialPresenter.OnDeleteSavedOrderCompleted onDeleteSavedOrderCompleted) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.deleteSavedOrder(param, new Callback<DeleteSavedOrderResponse>() {
            @Override
            public void success(DeleteSavedOrderResponse response, Response response2) {
                if (response.getResponseCode().contains("200")) {
                    onDeleteSavedOrderCompleted.onDeleteSavedOrderSuccess(response.getMessage());
                } else {
                    onDeleteSavedOrderCompleted.onDeleteSavedOrderFail(response.getMessage());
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

    /**
     * Any code containing "200" counts as sent, and everything else passes the server message on.
     * A failure without an HTTP response reports server_error through onSendEnquiryFail.
     */
    @Override
    public void sendItemEnquiy(final Activity activity, SendItemEnquiryParam param, final ProductListLatestSpecialPresenter.OnSendEnquiryCompleted onSendEnquiryCompleted) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.sendItemEnquiry(param, new Callback<SendItemEnquiryResponse>() {
            @Override
            public void success(SendItemEnquiryResponse response, Response response2) {
                if (response.getResponseCode().contains("200")) {
                    onSendEnquiryCompleted.onSendEnquirySuccess(response.getMessage());
                } else {
                    onSendEnquiryCompleted.onSendEnquiryFail(response.getMessage());
                }
            }

            // An HTTP error whose body does not parse as SessionTimeOutError calls neither enquiry
            // callback, and only the trace is printed.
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
                    onSendEnquiryCompleted.onSendEnquiryFail(activity.getString(R.string.server_error));
                }
            }
        });

    }

    /**
     * Sends the amended order through the reOrder endpoint and accepts only a message exactly
     * equal to "Success". For example, "Success" passes, but "Success." or "Successfully amended"
     * goes to onAmendSavedOrderFail with that text. addProductToCart differs here because it
     * accepts any message containing the word.
     */
    @Override
    public void amendSavedOrder(final Activity activity, ReorderParam param, final ProductListLatestSpecialPresenter.OnAmendSavedOrderSuccessfully onAmendSavedOrderSuccessfully) {

        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.reOrder(param, new Callback<ReorderResponse>() {
            @Override
            public void success(ReorderResponse reorderResponse, Response response) {
                if (reorderResponse.getMessage().equals("Success")) {
                    onAmendSavedOrderSuccessfully.onAmendSavedOrderSuccessfully();
                } else {
                    onAmendSavedOrderSuccessfully.onAmendSavedOrderFail(reorderResponse.getMessage());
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
                    onAmendSavedOrderSuccessfully.onAmendSavedOrderFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Uses equals on the response code, so only a code of exactly "200" counts as deleted. For
     * example, " 200" or "2000" goes to onFail with the server message. adapterPosition is not
     * sent and comes back unchanged to onDeleteItemFromFavPantry, so the caller gets the position
     * with the result.
     */
    @Override
    public void deleteItemFromFavPantry(final Activity activity, DeleteItemFromPantryParam param, final ProductListLatestSpecialPresenter.OnComplete onComplete, final int adapterPosition) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.deleteItemFromPantry(param, new Callback<DeleteItemFromPantryResponse>() {
            @Override
            public void success(DeleteItemFromPantryResponse response, Response response2) {
                if (response.getResponseCode().equals("200")) {
                    onComplete.onDeleteItemFromFavPantry(adapterPosition);
                }else{
                    onComplete.onFail(response.getMessage());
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
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Calls the same deleteItemFromPantry endpoint with the same exact-"200" test as
     * deleteItemFromFavPantry, but takes a FragmentActivity and reports to the favourite-list
     * presenter's onUnFavorite callbacks. The position comes back only on success, and a network
     * failure passes server_error to onUnFavoriteFailure.
     */
    @Override
    public void unFavoriteItem(final FragmentActivity activity, DeleteItemFromPantryParam param, final FavouriteListPresentor.onUnFavorite favouriteListPresentor, final int adapterPosition) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.deleteItemFromPantry(param, new Callback<DeleteItemFromPantryResponse>() {
            @Override
            public void success(DeleteItemFromPantryResponse response, Response response2) {
                if (response.getResponseCode().equals("200")) {
                    favouriteListPresentor.onUnFavoriteSuccess(adapterPosition);
                }else{
                    favouriteListPresentor.onUnFavoriteFailure(response.getMessage());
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
                    favouriteListPresentor.onUnFavoriteFailure(activity.getString(R.string.server_error));
                }
            }
        });
    }
}
