/*
 * Sends product-list, filter, cart, favourite-list, pantry sort-order, saved-order, enquiry and
 * recurring-order requests to a remote service, then turns each reply into calls on presenter
 * callback interfaces. Every public method follows one pattern: it gets a REST adapter from
 * RetroUtils.getHostAdapter with the activity and a fixed base address, creates an
 * ApiEndpointInterface proxy, and passes the request parameter plus an anonymous Callback. The
 * callback's success branch looks at the parsed body (a result list, a response code or a message)
 * to choose between the presenter's success and failure methods. The failure branch splits on
 * whether the RetrofitError carries an HTTP response. With one, it tries to read the body as
 * SessionTimeOutError and shows the logout popup; without one, most methods report the localized
 * server_error string to a failure callback. The class holds no fields, so calls share no state
 * here and may be made in any order.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.GetProductListInteractor;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddUpdateFavouriteListResponse;
import com.welrilia.jrforster.model.AddUpdateItemRecurringOrderParam;
import com.welrilia.jrforster.model.AddUpdatePantryListParam;
import com.welrilia.jrforster.model.AddUpdateRecCartResponse;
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
import com.welrilia.jrforster.model.GetProductListParam;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.ReorderParam;
import com.welrilia.jrforster.model.ReorderResponse;
import com.welrilia.jrforster.model.SendItemEnquiryParam;
import com.welrilia.jrforster.model.SendItemEnquiryResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderParams;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderResponse;
import com.welrilia.jrforster.presentor.FavouriteListPresentor;
import com.welrilia.jrforster.presentor.ProductListPresenter;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.view.AddProducttoCartResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Has no fields; each method asks RetroUtils for an adapter and creates a new endpoint proxy, and
 * results reach the caller only through the callback object passed in.
 */
public class GetProductListInteractorImpl implements GetProductListInteractor {

    /**
     * Fetches products for the given search or scan parameters. A reply counts as success only
     * when the result, its product list and at least one product are all present. isBarcodeScan is
     * passed unchanged to onSuccess so the presenter can tell a scan lookup from a normal listing.
     * An empty list goes to onFail with the server's message, unlike the pantry overload below,
     * which calls noProduct.
     */
    @Override
    public void getProducts(Activity activity, GetProductListParam getProductListParam, final ProductListPresenter.OnComplete onComplete, final boolean isBarcodeScan) {
        // The anonymous Callback keeps onComplete, isBarcodeScan and activity until the reply
        // arrives, and uses activity later for the popup and for looking up the error string.
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class).getProducts(getProductListParam,
                new Callback<GetProductListResponse>() {
                    @Override
                    public void success(GetProductListResponse getProductListResponse, Response response) {
                        if (getProductListResponse.getResult() != null && getProductListResponse.getResult().getProducts() != null && getProductListResponse.getResult().getProducts().size() > 0) {

                            // Worked case: a result holding 3 products passes all three checks and
                            // reaches onSuccess with the caller's scan flag.
                            onComplete.onSuccess(getProductListResponse, isBarcodeScan);
                        } else {
                            // A null result, a null product list and an empty list all land here,
                            // and the presenter receives only the server message, not which check
                            // failed.
                            onComplete.onFail(getProductListResponse.getMessage());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A non-null response means the server answered with an error status. A
                        // null response is handled as a transport failure and falls through to the
                        // final else.
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                // The popup follows only if getBodyAs returns without throwing.
                                // The parsed object itself is not inspected, so any body that
                                // converts to SessionTimeOutError leads to the logout popup. If
                                // conversion throws, the stack trace is printed and the presenter
                                // gets onFail with the server_error string.
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onComplete.onFail(activity.getString(R.string.server_error));
                            }
                        } else if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);
                            } catch (Exception e) {
                                e.printStackTrace();

                                onComplete.onFail(activity.getString(R.string.server_error));
                            }


                        } else {

                            // Reached only when there is no HTTP response; the presenter gets the
                            // localized server_error text rather than anything from the server.
                            onComplete.onFail(activity.getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * Loads the available filter options. A non-empty result list goes to onFilterSuccess, and a
     * null or empty list goes to onFilterFail, which takes no argument, so the server's message is
     * not passed on.
     */
    @Override
    public void getFilter(Activity activity, final ProductListPresenter.OnComplete onComplete) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .getFilters(new Callback<FilterResponse>() {
                    @Override
                    public void success(FilterResponse filterResponse, Response response) {
                        if (filterResponse.getResult() != null && filterResponse.getResult().size() > 0) {
                            // The result list is handed over as parsed, with no filtering here.
                            onComplete.onFilterSuccess(filterResponse.getResult());
                        } else {
                            onComplete.onFilterFail();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // As in getProducts, an HTTP error triggers the logout popup; onFilterFail
                        // is then called so the filter UI gets a result.
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            // Sits after the try/catch, so it runs on both the popup path and the
                            // conversion-failure path. This differs from getProducts, where an
                            // HTTP error reaches the presenter only if conversion throws.
                            onComplete.onFilterFail();
                        } else if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);


                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                                onComplete.onFail(activity.getString(R.string.server_error));
                            }
                            onComplete.onFilterFail();

                        } else {
                            // Transport failures also end in onFilterFail; no server_error string
                            // is sent because that callback takes no message.
                            onComplete.onFilterFail();
                        }
                    }
                });
    }

    /**
     * Overload that loads the default pantry list from a GetDefaultPantryListModel. It uses the
     * same non-empty product check as the search overload but always passes false as the scan
     * flag. A missing or empty list calls noProduct instead of onFail, so the presenter can tell
     * an empty pantry from an error.
     */
    @Override
    public void getProducts(Activity activity, GetDefaultPantryListModel getDefaultPantryListModel, final ProductListPresenter.OnComplete onComplete) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .getProducts(getDefaultPantryListModel, new Callback<GetProductListResponse>() {
                    @Override
                    public void success(GetProductListResponse getDefaultPantryList, Response response) {
                        if (getDefaultPantryList.getResult() != null && getDefaultPantryList.getResult().getProducts() != null && getDefaultPantryList.getResult().getProducts().size() > 0) {
                            onComplete.onSuccess(getDefaultPantryList,false);
                        } else {

                            // noProduct takes no argument, so whatever message the server sent for
                            // an empty pantry is dropped.
                            onComplete.noProduct();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Same split as the search overload: with an HTTP response, onFail fires
                        // only when the body cannot be read as SessionTimeOutError; otherwise the
                        // logout popup is the only result.
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);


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
     * Adds one product to the cart and reports through onSuccessfullyAdded or onFail. Unlike
     * getProducts, the outcome rests on the message text alone, not on any result field.
     */
    @Override
    public void addProductToCart(Activity activity, AddProductToCartParam addProductToCartParam, final ProductListPresenter.OnComplete onComplete) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .addToCart(addProductToCartParam, new Callback<AddProducttoCartResponse>() {
                    @Override
                    public void success(AddProducttoCartResponse addProducttoCartResponse, Response response) {
                        // Success is a case-sensitive substring match on the message, so "Success"
                        // anywhere in it counts. Any other message goes to onFail.
                        if (addProducttoCartResponse.getMessage().contains("Success")) {
                            onComplete.onSuccessfullyAdded();
                        } else {
                            onComplete.onFail(addProducttoCartResponse.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // With an HTTP response the presenter receives no callback here: either
                        // the logout popup is shown or, if conversion throws, only a stack trace
                        // is printed.
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);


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
     * Adds a product to a favourite list and maps the response code to three outcomes. For
     * example, "200" calls productAddedFavSuccesfully, "201" calls noPantryExist with an empty
     * string, and "404" calls onAddProductFail with the server message.
     */
    @Override
    public void addProductToFavList(Activity activity, AddProductToFavParam addProductToFavParam, final ProductListPresenter.OnComplete onComplete) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .addProductToFavList(addProductToFavParam, new Callback<AllProductToFavResponse>() {
                    @Override
                    public void success(AllProductToFavResponse addProducttoCartResponse, Response response) {
                        // getResponseCode is compared as a string by substring, so a longer code
                        // such as "2001" also matches here. Because this test comes first, a code
                        // containing both "200" and "201" takes the success branch.
                        if (addProducttoCartResponse.getResponseCode().contains("200")) {
                            onComplete.productAddedFavSuccesfully();
                        } else if (addProducttoCartResponse.getResponseCode().contains("201")) {
                            // The empty string is passed as-is, so the presenter gets no server
                            // text for this outcome.
                            onComplete.noPantryExist("");
                        } else {
                            onComplete.onAddProductFail(addProducttoCartResponse.getMessage());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // HTTP errors take the logout popup path; neither onAddProductFail nor
                        // onFail is called there, even when conversion throws.
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);


                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            // Transport failures go to the general onFail, not onAddProductFail,
                            // so the presenter has to handle both methods for this one request.
                            onComplete.onFail(activity.getString(R.string.server_error));
                        }

                    }
                });
    }

    /**
     * Fetches the user's favourite lists. productID is not sent with the request; the callback
     * holds it and hands it back with the lists to onSuccessfullyGetList, so the presenter knows
     * which product the list choice is for. A null or empty result goes to
     * onSuccessfullyGetListFail with the server message.
     */
    @Override
    public void getAllLists(Activity activity, GetFavouriteListParam getFavouriteListParam, final ProductListPresenter.OnComplete onComplete,
                            final Integer productID) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .getFavouriteList(getFavouriteListParam, new Callback<GetFavouriteListResponse>() {
                    @Override
                    public void success(GetFavouriteListResponse getAllFavouritesResponse, Response response) {
                        if (getAllFavouritesResponse.getResult() != null && getAllFavouritesResponse.getResult().size() > 0) {
                            onComplete.onSuccessfullyGetList(getAllFavouritesResponse.getResult(), productID);
                        } else {
                            onComplete.onSuccessfullyGetListFail(getAllFavouritesResponse.getMessage());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);


                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);


                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                                onComplete.onFail(activity.getString(R.string.server_error));
                            }

                        } else {
                            // Without an HTTP response the general onFail is used rather than
                            // onSuccessfullyGetListFail, and productID is not reported.
                            onComplete.onFail(activity.getString(R.string.server_error));
                        }

                    }
                });
    }

    /**
     * Sends an AddUpdatePantryListParam to the add/update favourite-list endpoint. A code
     * containing "200" calls onPantryCopySuccessfully, one containing "202" passes the server text
     * to onFailMessage, and any other code, for example "500", passes it to onFail.
     */
    @Override
    public void addUpdateFavourite(Activity activity, AddUpdatePantryListParam addUpdatePantryListParam, final ProductListPresenter.OnComplete onComplete) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .addUpdateFavouriteList(addUpdatePantryListParam, new Callback<AddUpdateFavouriteListResponse>() {
                    @Override
                    public void success(AddUpdateFavouriteListResponse addUpdateFavouriteListResponse, Response response) {
                        // Checked before "202", so a code containing both substrings takes the
                        // success branch.
                        if (addUpdateFavouriteListResponse.getResponseCode().contains("200")) {
                            onComplete.onPantryCopySuccessfully();
                        } else if (addUpdateFavouriteListResponse.getResponseCode().contains("202")) {
                            onComplete.onFailMessage(addUpdateFavouriteListResponse.getMessage());
                        } else {
                            onComplete.onFail(addUpdateFavouriteListResponse.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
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
     * Reads the cart item count and passes it to onCartCountSuccessfully. The listener has only a
     * success method: missing data and a failure without an HTTP response produce no call, so a
     * caller cannot rely on any callback arriving.
     */
    @Override
    public void getCartCount(Activity activity, GetCartCountParam getCartCountParam, final ProductListPresenter.OnCartCountCompleted onCartCountCompleted) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .getCartCount(getCartCountParam, new Callback<GetCartCountResponse>() {
                    @Override
                    public void success(GetCartCountResponse getCartCountResponse, Response response) {
                        // The response, its result and its count are all null-checked before
                        // use, and if any is null no callback fires.
                        if (getCartCountResponse != null && getCartCountResponse.getResult() != null &&
                                getCartCountResponse.getResult().getCount() != null) {
                            // Any non-null count, including a zero count, reaches the callback.
                            onCartCountCompleted.onCartCountSuccessfully(getCartCountResponse.getResult().getCount());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // An HTTP error may still show the logout popup, but no failure case
                        // reports a count or any message to the listener.
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        }
                    }
                });
    }

    /**
     * Saves a new order for pantry items. Both outcomes carry the server's message: a code
     * containing "200" goes to onPantrySortingSuccess and any other code to onPantrySortingFail. A
     * transport failure sends the server_error string to onPantrySortingFail.
     */
    @Override
    public void setPantryItemsSortOrder(Activity activity, SetPantryItemsSortOrderParams setPantryItemsSortOrderParams, final ProductListPresenter.OnSetPantryItemsSortOrder onComplete) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class).
                setPantryItemsSortOrder(setPantryItemsSortOrderParams, new Callback<SetPantryItemsSortOrderResponse>() {
                    @Override
                    public void success(SetPantryItemsSortOrderResponse setPantryItemsSortOrderResponse, Response response) {
                        // Substring match, so a code such as "1200" would also count as success.
                        if (setPantryItemsSortOrderResponse.getResponseCode().contains("200")) {
                            onComplete.onPantrySortingSuccess(setPantryItemsSortOrderResponse.getMessage());
                        } else {
                            onComplete.onPantrySortingFail(setPantryItemsSortOrderResponse.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // As in the add methods, an HTTP error reaches no sorting callback; the
                        // only results are the popup or a printed stack trace.
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            onComplete.onPantrySortingFail(activity.getString(R.string.server_error));
                        }
                    }
                });
    }


    /**
     * Deletes a saved order. The server message is passed to both success and failure callbacks.
     * Without an HTTP response, onDeleteSavedOrderFail receives the server_error string.
     */
    @Override
    public void deleteSavedOrder(Activity activity, DeleteSavedOrderParam deleteSavedOrderParam, final ProductListPresenter.OnDeleteSavedOrderCompleted onDeleteSavedOrderCompleted) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class).
                deleteSavedOrder(deleteSavedOrderParam, new Callback<DeleteSavedOrderResponse>() {
                    @Override
                    public void success(DeleteSavedOrderResponse response, Response response2) {
                        // Unlike most methods here, the server message is forwarded on success as
                        // well as on failure.
                        if (response.getResponseCode().contains("200")) {
                            onDeleteSavedOrderCompleted.onDeleteSavedOrderSuccess(response.getMessage());
                        } else {
                            onDeleteSavedOrderCompleted.onDeleteSavedOrderFail(response.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // An HTTP error calls neither onDeleteSavedOrderSuccess nor
                        // onDeleteSavedOrderFail.
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            onDeleteSavedOrderCompleted.onDeleteSavedOrderFail(activity.getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * Sends an item enquiry. As with deleteSavedOrder, a failure with no HTTP response reports the
     * server_error string through the failure callback.
     */
    @Override
    public void sendItemEnquiy(Activity activity, SendItemEnquiryParam sendItemEnquiryParam, final ProductListPresenter.OnSendEnquiryCompleted onSendEnquiryCompleted) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class).
                sendItemEnquiry(sendItemEnquiryParam, new Callback<SendItemEnquiryResponse>() {
                    @Override
                    public void success(SendItemEnquiryResponse response, Response response2) {
                        // Same substring rule as the other code checks: any code containing "200"
                        // is treated as sent.
                        if (response.getResponseCode().contains("200")) {
                            onSendEnquiryCompleted.onSendEnquirySuccess(response.getMessage());
                        } else {
                            onSendEnquiryCompleted.onSendEnquiryFail(response.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // An HTTP error calls neither enquiry callback; only the popup or a stack
                        // trace follows.
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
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
     * Sends a reorder request to amend a saved order. Unlike addProductToCart, success needs the
     * message to equal "Success" exactly, so "Success!" or "Order Success" goes to
     * onAmendSavedOrderFail with that message.
     */
    @Override
    public void amendSavedOrder(Activity activity, ReorderParam reorderParam, final ProductListPresenter.OnAmendSavedOrderSuccessfully onAmendSavedOrderSuccessfully) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .reOrder(reorderParam, new Callback<ReorderResponse>() {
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
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            // A transport failure reports server_error through
                            // onAmendSavedOrderFail, the same method used for a message other than
                            // "Success".
                            onAmendSavedOrderSuccessfully.onAmendSavedOrderFail(activity.getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * Removes an item from a favourite pantry and, on success, returns adapterPosition to
     * onDeleteItemFromFavPantry so the presenter knows which list row the deletion was for. The
     * code must equal "200" exactly, unlike the contains checks elsewhere, so "2000" or " 200"
     * goes to onFail with the server message.
     */
    @Override
    public void deleteItemFromFavPantry(final Activity activity, DeleteItemFromPantryParam deleteItemFromPantryParam, final ProductListPresenter.OnComplete onComplete, final int adapterPosition) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .deleteItemFromPantry(deleteItemFromPantryParam, new Callback<DeleteItemFromPantryResponse>() {
                    @Override
                    public void success(DeleteItemFromPantryResponse deleteItemFromPantryResponse, Response response) {
                        if (deleteItemFromPantryResponse.getResponseCode().equals("200")) {
                            onComplete.onDeleteItemFromFavPantry(adapterPosition);
                        } else {
                            onComplete.onFail(deleteItemFromPantryResponse.getMessage());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            // Transport failures call the general onFail with server_error, and
                            // adapterPosition is not reported.
                            onComplete.onFail(activity.getString(R.string.server_error));
                        }

                    }
                });
    }

    /**
     * Adds or updates an item in a recurring order. When the code contains "200",
     * onAddUpdateSuccesfully receives the fixed text "Cart Updated" rather than the server
     * message. Any other code passes the server message to onAddUpdateFail.
     */
    @Override
    public void addupdateItemRecurringOrder(Activity activity, final AddUpdateItemRecurringOrderParam addUpdateItemRecurringOrderParam, final ProductListPresenter.OnAddUpdateRecurringCartListItems onGetCartListItems) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .addUpdateRecCartItems(addUpdateItemRecurringOrderParam, new Callback<AddUpdateRecCartResponse>() {
                    @Override
                    public void success(AddUpdateRecCartResponse addUpdateCartItemsResponse, Response response) {
                        if (addUpdateCartItemsResponse.getResponseCode().contains("200")) {
                            onGetCartListItems.onAddUpdateSuccesfully("Cart Updated");
                        } else {
                            onGetCartListItems.onAddUpdateFail(addUpdateCartItemsResponse.getMessage());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures without an HTTP response report server_error through onAddUpdateFail.
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            onGetCartListItems.onAddUpdateFail(activity.getString(R.string.server_error));
                        }

                    }
                });
    }

    /**
     * Calls the same deleteItemFromPantry endpoint with the same exact "200" check as
     * deleteItemFromFavPantry, but reports to a FavouriteListPresentor.onUnFavorite listener. It
     * returns adapterPosition on success and the server message or server_error on failure. The
     * FragmentActivity parameter is an Activity subclass, so getHostAdapter, DialogUtils and
     * getString accept it unchanged.
     */
    @Override
    public void unFavoriteItem(final FragmentActivity activity,DeleteItemFromPantryParam deleteItemFromPantryParam, final FavouriteListPresentor.onUnFavorite onComplete,
                               final int adapterPosition) {
        RetroUtils.getHostAdapter(activity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .deleteItemFromPantry(deleteItemFromPantryParam, new Callback<DeleteItemFromPantryResponse>() {
                    @Override
                    public void success(DeleteItemFromPantryResponse deleteItemFromPantryResponse, Response response) {
                        if (deleteItemFromPantryResponse.getResponseCode().equals("200")) {
                            onComplete.onUnFavoriteSuccess(adapterPosition);
                        } else {
                            onComplete.onUnFavoriteFailure(deleteItemFromPantryResponse.getMessage());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // With an HTTP response, onUnFavoriteFailure is not called; only the popup
                        // or a printed stack trace follows.
                        if (error.getResponse() != null) {
                            SessionTimeOutError timeOutError = null;
                            try {
                                timeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);


                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            // The position is reported only on success; every failure path that
                            // reaches the listener passes just a message.
                            onComplete.onUnFavoriteFailure(activity.getString(R.string.server_error));
                        }

                    }
                });
    }
}
