/*
 * Sends each sales-rep product-list request to the shop API and turns the asynchronous result into
 * calls on the presenter's listener interfaces. Every method builds a fresh Retrofit adapter and
 * API proxy through RetroUtils.getHostAdapter, starts one request, and returns at once. The
 * anonymous Callback then picks a listener method. On success it looks at the parsed body: a
 * non-empty result list, a responseCode string containing "200", or a message containing
 * "Success". On failure, any error that carries an HTTP response may show the logout popup through
 * DialogUtils, while most methods report the server_error string when there is no response. The
 * class keeps no state between calls, so requests may overlap and run in any order.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;
import android.util.Log;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.SalesRepProductListInteractor;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddUpdateFavouriteListResponse;
import com.welrilia.jrforster.model.AddUpdatePantryListParam;
import com.welrilia.jrforster.model.AllProductToFavResponse;
import com.welrilia.jrforster.model.FilterResponse;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetDefaultPantryListModel;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.GetProductListParam;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetRepCustomerPantryParam;
import com.welrilia.jrforster.model.GetRepCustomerPantryResponse;
import com.welrilia.jrforster.model.GetTempCartItemsParam;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.SalesRepGetCartCountResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderParams;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderResponse;
import com.welrilia.jrforster.presentor.SalesRepProductListPresentor;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.view.AddProducttoCartResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds no fields, so one instance can serve every request; each method depends only on its
 * arguments and the captured Activity and listener.
 */
public class SalesRepProductListInteractorImpl implements SalesRepProductListInteractor {


    /**
     * Loads the rep's product list and, when at least one product comes back, passes the whole
     * response to onComplete.onSuccess so the presenter can read paging or other result data
     * itself.
     */
    @Override
    public void getProducts(final Activity activity, GetProductListParam getRepProductListParam, final SalesRepProductListPresentor.OnComplete onComplete, final boolean isSort) {

        // The Activity goes to RetroUtils and is also captured, as a final variable, by the
        // anonymous Callback below for string lookups and dialogs, so it stays referenced until
        // the request completes.
        ApiEndpointInterface getToolListApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        getToolListApi.getProducts(getRepProductListParam, new Callback<GetProductListResponse>() {
            @Override
            public void success(GetProductListResponse repallProductListResponse, Response response) {
                // Success needs three things: a non-null result, a non-null product list and at
                // least one product. For example, a result with zero products goes to onFail with
                // the server's own message rather than onSuccess, so callers see an empty list as
                // a failure.
                if (repallProductListResponse.getResult() != null && repallProductListResponse.getResult().getProducts() != null && repallProductListResponse.getResult().getProducts().size() > 0) {
                    onComplete.onSuccess(repallProductListResponse);
                } else {
                    onComplete.onFail(repallProductListResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any HTTP error with a response body, whatever its status, is treated as an
                // expired session. The popup is shown and onFail is not called. If the body cannot
                // be read as SessionTimeOutError, the exception is printed and onFail receives
                // the server_error string.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }

                } else if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }
                }
                else {
                    // Reached when the RetrofitError carries no HTTP response, for example a
                    // network failure before any reply arrived.
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });

    }

    /**
     * Fetches the temporary cart and hands the listener the item list and cart total as two
     * separate values instead of the whole response object.
     */
    @Override
    public void getTempCartItems(final Activity activity, GetTempCartItemsParam getTempCartItemsParam, final SalesRepProductListPresentor.OnGetCartListItems onGetCartListItems) {
        ApiEndpointInterface getCartListItemsApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        getCartListItemsApi.getTempCartItems(getTempCartItemsParam, new Callback<GetTempCartItemsResponse>() {
            @Override
            public void success(GetTempCartItemsResponse getTempCartItemsResponse, Response response) {
                // Both values are passed only when the cart has at least one item. A null result,
                // a null item list or an empty cart all go to onFail with the server's message.
                if (getTempCartItemsResponse.getResult() != null && getTempCartItemsResponse.getResult().getCartItems() != null && getTempCartItemsResponse.getResult().getCartItems().size() > 0) {
                    onGetCartListItems.onSuccesfully(getTempCartItemsResponse.getResult().getCartItems(), getTempCartItemsResponse.getResult().getCartTotal());
                } else {
                    onGetCartListItems.onFail(getTempCartItemsResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The logout popup appears only if the error body converts to SessionTimeOutError
                // without throwing. If the conversion throws, the stack trace is printed and
                // server_error is reported instead.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onGetCartListItems.onFail(activity.getString(R.string.server_error));
                    }
                } else {
                    // With no HTTP response the error is only written to the log under the tag
                    // "error", and the listener receives no callback in this case.
                    Log.e("error", error.toString());
                }
            }
        });
    }

    /**
     * Fetches a customer's pantry lists for the rep. Results and failures go to onSuccessfullyList
     * and onPantryFail rather than the onSuccess and onFail methods used by the product calls.
     */
    @Override
    public void getCustomerPantryList(final Activity activity, GetRepCustomerPantryParam geCustomertFavouriteListParams, final SalesRepProductListPresentor.OnComplete onComplete) {
        ApiEndpointInterface getCustomerPantryListApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        getCustomerPantryListApi.getRepCustomerPantryList(geCustomertFavouriteListParams, new Callback<GetRepCustomerPantryResponse>() {
            @Override
            public void success(GetRepCustomerPantryResponse repcustomerPantryListResponse, Response response) {
                // This handler also checks the response object itself for null. A null response or
                // an empty result list both count as failure.
                if (repcustomerPantryListResponse != null && repcustomerPantryListResponse.getResult() != null && repcustomerPantryListResponse.getResult().size() > 0) {
                    onComplete.onSuccessfullyList(repcustomerPantryListResponse);
                } else {
                    // When the whole response is null there is no server message to show, so the
                    // server_error string is used instead.
                    onComplete.onPantryFail(repcustomerPantryListResponse != null ? repcustomerPantryListResponse.getMessage() : activity.getString(R.string.server_error));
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
                        onComplete.onPantryFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onComplete.onPantryFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Overload that requests products with a GetDefaultPantryListModel instead of a
     * GetProductListParam and takes no isSort argument. Its success rule and failure handling
     * match the other getProducts.
     */
    @Override
    public void getProducts(final Activity activity, GetDefaultPantryListModel getRepProductListParam, final SalesRepProductListPresentor.OnComplete onComplete) {
        ApiEndpointInterface getProductListApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        getProductListApi.getProducts(getRepProductListParam, new Callback<GetProductListResponse>() {
            @Override
            public void success(GetProductListResponse repallProductListResponse, Response response) {
                // As in the other overload, a missing result, a missing product list or an empty
                // list all route to onFail with the server's message.
                if (repallProductListResponse.getResult() != null && repallProductListResponse.getResult().getProducts() != null && repallProductListResponse.getResult().getProducts().size() > 0) {
                    onComplete.onSuccess(repallProductListResponse);
                } else {
                   onComplete.onFail(repallProductListResponse.getMessage());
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
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Adds or updates a favourite list. The outcome is decided by the body's responseCode string,
     * not by the HTTP status.
     */
    @Override
    public void addUpdateFavourite(final Activity activity, AddUpdatePantryListParam addUpdatePantryListParam, final SalesRepProductListPresentor.OnComplete onComplete) {
        ApiEndpointInterface addUpdateFavouriteApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        addUpdateFavouriteApi.addUpdateFavouriteList(addUpdatePantryListParam, new Callback<AddUpdateFavouriteListResponse>() {
            @Override
            public void success(AddUpdateFavouriteListResponse favouriteList, Response response) {
                // responseCode is matched with contains, so any code string holding "200" counts
                // as success; "1200" or "2001" would also match. "200" is tested before "202", so
                // a code containing both goes to onSuccess. A "202" code reaches onFailMessage,
                // and every other code reaches onFail, both with the server's message.
                if (favouriteList.getResponseCode().contains("200")) {
                    onComplete.onSuccess();
                } else if (favouriteList.getResponseCode().contains("202")) {
                    onComplete.onFailMessage(favouriteList.getMessage());
                } else {
                    onComplete.onFail(favouriteList.getMessage());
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
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });

    }

    /**
     * Runs a product search on the same getProducts endpoint as getProducts. Only an empty or
     * missing result is reported differently, through onSearchProductFail.
     */
    @Override
    public void searchProductsList(final Activity activity, GetProductListParam getRepProductListParam, final SalesRepProductListPresentor.OnComplete onComplete) {
        ApiEndpointInterface searchProductApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        searchProductApi.getProducts(getRepProductListParam, new Callback<GetProductListResponse>() {
            @Override
            public void success(GetProductListResponse repallProductListResponse, Response response) {
                if (repallProductListResponse.getResult() != null && repallProductListResponse.getResult().getProducts() != null && repallProductListResponse.getResult().getProducts().size() > 0) {
                    onComplete.onSuccess(repallProductListResponse);
                } else {
                    // Transport and parse errors below still use onFail, so the presenter can tell
                    // "no matching products" apart from a request that did not complete.
                    onComplete.onSearchProductFail(repallProductListResponse.getMessage());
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
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Adds one product to the cart and, when the server confirms, passes only the cart ID from the
     * result to onSuccessfullyAdded.
     */
    @Override
    public void addProductToCart(final Activity activity, AddProductToCartParam addProductToCartParam, final SalesRepProductListPresentor.OnComplete onComplete) {
        ApiEndpointInterface addProductToCartApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        addProductToCartApi.addToCart(addProductToCartParam, new Callback<AddProducttoCartResponse>() {
            @Override
            public void success(AddProducttoCartResponse getAddProducttoCartResponse, Response response) {
                // The callback fires only when the message contains "Success", which is
                // case-sensitive. Any other message is reported to the caller through onFail.
                if (getAddProducttoCartResponse.getMessage().contains("Success")) {
                    // getResult() is read only on this branch, after the message check, so a
                    // response without a result is never dereferenced when the message lacks
                    // "Success".
                    onComplete.onSuccessfullyAdded(getAddProducttoCartResponse.getResult().getCartID());
                } else {
                    onComplete.onFail(getAddProducttoCartResponse.getMessage());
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
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Requests the rep's cart count and total price and passes both numbers to
     * onCartCountSuccessfully. The listener has no failure path in this method.
     */
    @Override
    public void getCartCount(final Activity activity, GetCartCountParam getCartCountParam, final SalesRepProductListPresentor.OnCartCountCompleted onCartCountCompleted) {

        ApiEndpointInterface getCartCountApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        getCartCountApi.getCartCountRep(getCartCountParam, new Callback<SalesRepGetCartCountResponse>() {
            @Override
            public void success(SalesRepGetCartCountResponse salesRepGetCartCountResponse, Response response) {
                // Only a responseCode containing "200" produces a callback. Any other code is
                // dropped without notifying the listener, so the caller keeps whatever count it
                // showed before.
                if (salesRepGetCartCountResponse.getResponseCode().contains("200")) {
                    onCartCountCompleted.onCartCountSuccessfully(salesRepGetCartCountResponse.getResult().getCount(), salesRepGetCartCountResponse.getResult().getTotalPrice());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // No branch here calls the listener. An error with a response either shows the
                // logout popup or prints a stack trace, and an error without a response does
                // nothing.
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
     * Fetches the available product filters. The request carries no parameters; only the Activity,
     * used for the adapter and the popup, and the listener are needed.
     */
    @Override
    public void getFilter(final Activity activity, final SalesRepProductListPresentor.OnComplete onComplete) {
        ApiEndpointInterface filterApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        filterApi.getFilters(new Callback<FilterResponse>() {
            @Override
            public void success(FilterResponse filterResponse, Response response) {
                // A null or empty filter list is treated like an error and reported through
                // onFilterFail, which takes no message.
                if (filterResponse.getResult() != null && filterResponse.getResult().size() > 0) {
                    onComplete.onFilterSuccess(filterResponse.getResult());
                } else {
                    onComplete.onFilterFail();
                }
            }

            // Every failure path, with or without an HTTP response, ends in onFilterFail without a
            // message, except when the body parses as a session timeout and the logout popup is
            // shown.
            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onFilterFail();
                    }
                } else {
                    onComplete.onFilterFail();
                }
            }
        });
    }

    /**
     * Saves a new order for pantry items. On both success and failure the server's message is
     * passed to the listener, so the presenter can show it directly.
     */
    @Override
    public void setPantryItemsSortOrder(final Activity activity, SetPantryItemsSortOrderParams setPantryItemsSortOrderParams, final SalesRepProductListPresentor.OnSetPantryItemsSortOrder onSetPantryItemsSortOrder) {
        ApiEndpointInterface sortOrderApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        sortOrderApi.setPantryItemsSortOrder(setPantryItemsSortOrderParams, new Callback<SetPantryItemsSortOrderResponse>() {
            @Override
            public void success(SetPantryItemsSortOrderResponse setPantryItemsSortOrderResponse, Response response) {
                // Same contains("200") test as the other responseCode checks, so any code string
                // holding "200" is reported as a successful sort.
                if (setPantryItemsSortOrderResponse.getResponseCode().contains("200")) {
                    onSetPantryItemsSortOrder.onPantrySortingSuccess(setPantryItemsSortOrderResponse.getMessage());
                } else {
                    onSetPantryItemsSortOrder.onPantrySortingFail(setPantryItemsSortOrderResponse.getMessage());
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
                        onSetPantryItemsSortOrder.onPantrySortingFail(activity.getString(R.string.server_error));
                    }
                } else {
                    // Without an HTTP response the sort failure is still reported through
                    // onPantrySortingFail, using the server_error string because there is no
                    // server message.
                    onSetPantryItemsSortOrder.onPantrySortingFail(activity.getString(R.string.server_error));

                }
            }
        });

    }

    /**
     * Fetches all favourite lists. productID is not sent in the request; it is captured by the
     * callback and passed back unchanged with the lists, so the caller receives it along with the
     * result.
     */
    @Override
    public void getAllLists(final Activity activity, GetFavouriteListParam favouriteListParam, final SalesRepProductListPresentor.OnComplete onComplete, final Integer productID) {
        ApiEndpointInterface getFavouriteApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        getFavouriteApi.getFavouriteList(favouriteListParam, new Callback<GetFavouriteListResponse>() {
            @Override
            public void success(GetFavouriteListResponse getFavouriteListResponse, Response response) {
                // A null or empty list of favourite lists goes to onSuccessfullyGetListFail with
                // the server's message, while transport failures below use the general onFail.
                if (getFavouriteListResponse.getResult() != null && getFavouriteListResponse.getResult().size() > 0) {
                    onComplete.onSuccessfullyGetList(getFavouriteListResponse.getResult(), productID);
                } else {
                    onComplete.onSuccessfullyGetListFail(getFavouriteListResponse.getMessage());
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
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Adds one product to a favourite list. Success and failure are chosen from the body's
     * responseCode string.
     */
    @Override
    public void addProductToFavList(final Activity activity, final AddProductToFavParam addProductToFavParam, final SalesRepProductListPresentor.OnComplete onComplete) {
        ApiEndpointInterface addToFavListApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        addToFavListApi.addProductToFavList(addProductToFavParam, new Callback<AllProductToFavResponse>() {
            @Override
            public void success(AllProductToFavResponse getAddProducttoCartResponse, Response response) {
                // Any responseCode containing "200" counts as added. Other codes go to
                // onAddProductFail with the server's message, while transport errors use onFail
                // with server_error.
                if (getAddProducttoCartResponse.getResponseCode().contains("200")) {
                    onComplete.productAddedFavSuccesfully();
                } else {
                    onComplete.onAddProductFail(getAddProducttoCartResponse.getMessage());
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
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onComplete.onFail(activity.getString(R.string.server_error));

                }
            }
        });
    }
}
