/*
 * Sends the cart screen's cart, address and order requests to the order server through Retrofit
 * callbacks, and turns each reply into one call on a presenter listener. Each method builds an
 * ApiEndpointInterface proxy from RetroUtils.getHostAdapter, starts a single request and returns
 * at once, so results arrive later in success or failure. Success handlers check the reply's
 * result, list sizes or response code to choose between the listener's success and fail methods.
 * Failures that carry an HTTP response show the logout popup through DialogUtils. Some methods
 * also report failures without a response to the listener, and others return without a callback.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;
import android.util.Log;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.MyCartInteractor;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddUpdateItemRecurringOrderParam;
import com.welrilia.jrforster.model.AddUpdateRecCartResponse;
import com.welrilia.jrforster.model.DeleteCartItemParam;
import com.welrilia.jrforster.model.DeleteCartItemResponse;
import com.welrilia.jrforster.model.GetAllNotesParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetCartCountResponse;
import com.welrilia.jrforster.model.GetCustomerAddressesResponse;
import com.welrilia.jrforster.model.GetOrderDetailsParam;
import com.welrilia.jrforster.model.GetOrderDetailsResponse;
import com.welrilia.jrforster.model.GetPickupAddressResponse;
import com.welrilia.jrforster.model.GetSuggestionsParam;
import com.welrilia.jrforster.model.GetSuggestionsReponse;
import com.welrilia.jrforster.model.GetTempCartItemsParam;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.PlaceOrderParam;
import com.welrilia.jrforster.model.PlaceOrderResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.model.UpdateCartItemParam;
import com.welrilia.jrforster.model.UpdateCartResponse;
import com.welrilia.jrforster.presentor.MyCartPresentor;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.AddProducttoCartResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The class has no fields, so calls share no state here apart from the values PreferenceHandler
 * reads. Each request is independent, and replies to calls started one after another can come back
 * in any order.
 */
public class MyCartInteractorImpl implements MyCartInteractor {

    @Override
    public void getTempCartItems(Activity activity, GetTempCartItemsParam param, final MyCartPresentor.OnGetCartListItems onGetCartListItems) {
        // The adapter and proxy are built again on every call rather than kept in a field. The
        // same activity is used later in the callbacks for the logout popup and string lookups.
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.getTempCartItems(param, new Callback<GetTempCartItemsResponse>() {
            @Override
            public void success(GetTempCartItemsResponse getTempCartItemsResponses, Response response) {
                // A null result, a null item list and an empty item list all lead to onFail with
                // the server message, so onSuccesfully is reached only when the cart holds at
                // least one item.
                if (getTempCartItemsResponses.getResult() != null) {
                    // The boxed recurring cart id becomes an int, with 0 standing for a missing
                    // id. A result with recurrCartID null passes 0, and one with 17 passes 17. The
                    // total, payment flag, minimum value and coupon values are passed as the
                    // result holds them.
                    if (getTempCartItemsResponses.getResult().getCartItems() != null && getTempCartItemsResponses.getResult().getCartItems().size() > 0)
                        onGetCartListItems.onSuccesfully(getTempCartItemsResponses.getResult().getCartItems(), getTempCartItemsResponses.getResult().getCartTotal(), getTempCartItemsResponses.getResult().getAuthPayment(), getTempCartItemsResponses.getResult().getMinCartValue(), getTempCartItemsResponses.getResult().getCouponApplied(), getTempCartItemsResponses.getResult().getCouponAmount(),getTempCartItemsResponses.getResult().getRecurrCartID()!=null?getTempCartItemsResponses.getResult().getRecurrCartID().intValue():0);
                    else
                        onGetCartListItems.onFail(getTempCartItemsResponses.getMessage());
                } else
                    onGetCartListItems.onFail(getTempCartItemsResponses.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
                // Any HTTP error response is handled as a session problem. The body is read as
                // SessionTimeOutError and the logout popup is shown, and the listener gets no
                // callback on this branch.
                if (error.getResponse() != null) {
                    SessionTimeOutError response = null;
                    try {
                        // getBodyAs throws when the body cannot be converted to
                        // SessionTimeOutError. The popup call is then skipped, so a conversion
                        // failure shows no popup and only prints the stack trace.
                        response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // A network error with no HTTP response is logged and reported to the
                    // listener through onFail.
                    Log.e("error", error.toString());
                    onGetCartListItems.onFail(error.getMessage());
                }
            }
        });
    }

    @Override
    public void getRecurringTempCartItems(Activity activity, GetTempCartItemsParam param, final MyCartPresentor.OnGetRecurringCartListItems onGetCartListItems) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        // The recurring endpoint returns the same GetTempCartItemsResponse type as
        // getTempCartItems. Its items are read from getRecurringDict rather than from getCartItems
        // on the result.
        apiEndpointInterface.getRecurringTempCartItems(param, new Callback<GetTempCartItemsResponse>() {
            @Override
            public void success(GetTempCartItemsResponse getTempCartItemsResponses, Response response) {
                // Any response code that contains "200" counts as success, for example "200" or
                // "HTTP 200", when the result and its recurring dictionary are present. The items
                // come from the recurring dictionary, and the whole result is passed as well, so
                // the listener can read the other fields.
                if (getTempCartItemsResponses.getResponseCode().contains("200") && getTempCartItemsResponses.getResult() != null && getTempCartItemsResponses.getResult().getRecurringDict() != null)
                    onGetCartListItems.onRecSuccesfully(getTempCartItemsResponses.getResult().getRecurringDict().getCartItems(), getTempCartItemsResponses.getResult().getCartTotal(),getTempCartItemsResponses.getResult().getRecurringDict().getRecurrID(),getTempCartItemsResponses.getResult());
                else
                    onGetCartListItems.onRecFail(getTempCartItemsResponses.getMessage());
            }

            // The HTTP error branch matches getTempCartItems. A failure without a response instead
            // sends the localized server_error string to onRecFail rather than Retrofit's own
            // message.
            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    SessionTimeOutError response = null;
                    try {
                        response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Log.e("error", error.toString());
                    onGetCartListItems.onRecFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Adds or updates an item in the recurring cart. On success the listener receives the fixed
     * text "Cart Updated" rather than the server message, so callers cannot rely on the server's
     * wording.
     */
    @Override
    public void addupdateItemRecurringOrder(Activity activity, AddUpdateItemRecurringOrderParam param, final MyCartPresentor.OnAddUpdateRecurringCartListItems onGetCartListItems) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.addUpdateRecCartItems(param, new Callback<AddUpdateRecCartResponse>() {
            @Override
            public void success(AddUpdateRecCartResponse addUpdateRecCartResponse, Response response) {
                // contains matches any code that includes 200, so "200" and "HTTP 200" both pass.
                // A code such as "500" goes to onAddUpdateFail with the server message.
                if (addUpdateRecCartResponse.getResponseCode().contains("200"))
                    onGetCartListItems.onAddUpdateSuccesfully("Cart Updated");
                else
                    onGetCartListItems.onAddUpdateFail(addUpdateRecCartResponse.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
                // Errors without an HTTP response report server_error through onAddUpdateFail.
                if (error.getResponse() != null) {
                    SessionTimeOutError response = null;
                    try {
                        response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    onGetCartListItems.onAddUpdateFail(activity.getString(R.string.server_error));
                }
            }
        });

    }

    /**
     * Takes the same parameter type as addupdateItemRecurringOrder but posts it to
     * deleteRecCartItems. The success text is also the fixed "Cart Updated".
     */
    @Override
    public void deleteItemRecurringOrder(Activity activity, AddUpdateItemRecurringOrderParam param, final MyCartPresentor.OnDeleteRecurringCartListItems onGetCartListItems) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.deleteRecCartItems(param, new Callback<AddUpdateRecCartResponse>() {
            @Override
            public void success(AddUpdateRecCartResponse addUpdateRecCartResponse, Response response) {
                // Uses the same contains("200") test as the add/update call, so the two
                // recurring-cart edits decide success the same way.
                if (addUpdateRecCartResponse.getResponseCode().contains("200"))
                    onGetCartListItems.onDeleteSuccesfully("Cart Updated");
                else
                    onGetCartListItems.onDeleteFail(addUpdateRecCartResponse.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
                // Only HTTP errors are handled. When there is no response the callback ends
                // without calling onDeleteFail.
                if (error.getResponse() != null) {
                    SessionTimeOutError response = null;
                    try {
                        response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Places an order from the cart and reports it through OnOrderPlaceSuccessfully. The activity
     * is final because both callbacks use it for strings and the popup.
     */
    @Override
    public void placeOrder(final Activity activity, PlaceOrderParam param, final MyCartPresentor.OnOrderPlaceSuccessfully onOrderPlaceSuccessfully) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.placeOrder(param, new Callback<PlaceOrderResponse>() {
            @Override
            public void success(PlaceOrderResponse placeOrderResponse, Response response) {
                // The success message is the msg_order_place string, a space, and the result's
                // order id. An id of 1045 gives that string followed by " 1045". getResult() is
                // read only on this branch, so a reply whose code contains 200 has to carry a
                // result.
                if (placeOrderResponse.getResponseCode().contains("200"))
                    onOrderPlaceSuccessfully.onPlaceOrderSuccessfully(activity.getString(R.string.msg_order_place) + " " + placeOrderResponse.getResult().getOrderID());
                else
                    onOrderPlaceSuccessfully.onPlaceOrderFail(placeOrderResponse.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
                // HTTP errors show the logout popup. A failure without a response calls no
                // listener method.
                if (error.getResponse() != null) {
                    SessionTimeOutError response = null;
                    try {
                        response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Removes one item from the ordinary cart. Success and fail both pass the server's own message
     * through, so the text shown depends on the reply.
     */
    @Override
    public void deleteCartItem(final Activity activity, DeleteCartItemParam param, final MyCartPresentor.OnCartItemDeleteCompleted onCartItemDeleteCompleted) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.deleteCartItems(param, new Callback<DeleteCartItemResponse>() {
            @Override
            public void success(DeleteCartItemResponse deleteCartItemResponse, Response response) {
                // Success means a response code containing 200. Any other code goes to
                // onDeleteFailItem.
                if (deleteCartItemResponse.getResponseCode().contains("200"))
                    onCartItemDeleteCompleted.onDeleteItemSuccessfully(deleteCartItemResponse.getMessage());
                else
                    onCartItemDeleteCompleted.onDeleteFailItem(deleteCartItemResponse.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    SessionTimeOutError response = null;
                    try {
                        response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Sends a PlaceOrderParam to the same placeOrder endpoint as placeOrder, so any difference
     * between saving and placing an order comes from the param's contents.
     */
    @Override
    public void saveOrder(final Activity activity, PlaceOrderParam param, final MyCartPresentor.OnSaveOrderCompleted onSaveOrderCompleted) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.placeOrder(param, new Callback<PlaceOrderResponse>() {
            @Override
            public void success(PlaceOrderResponse placeOrderResponse, Response response) {
                // equals is used here, not contains, so only the exact code "200" counts as
                // success. "HTTP 200" would go to onSaveOrderFail. Both branches pass the server
                // message.
                if (placeOrderResponse.getResponseCode().equals("200"))
                    onSaveOrderCompleted.onSaveOrderSucessfully(placeOrderResponse.getMessage());
                else
                    onSaveOrderCompleted.onSaveOrderFail(placeOrderResponse.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    SessionTimeOutError response = null;
                    try {
                        response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Updates a cart line and signals completion through OnUpdateCartItem, the same listener type
     * that addProductToCart uses.
     */
    @Override
    public void updateProductToCart(final Activity activity, UpdateCartItemParam updateProductToCartParam, final MyCartPresentor.OnUpdateCartItem onUpdateCartItem) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.updateCartItem(updateProductToCartParam, new Callback<UpdateCartResponse>() {
            @Override
            public void success(UpdateCartResponse updateCartResponse, Response response) {
                // The UpdateCartResponse body is not read, so any reply that Retrofit delivers as
                // a success triggers onUpdateItem.
                onUpdateCartItem.onUpdateItem();
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    SessionTimeOutError response = null;
                    try {
                        response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Picks one of three address requests from stored preferences. All three report through
     * onGetAddressSuccessfully or onGetNoAddress, so the listener does not need to know which
     * source was used.
     */
    @Override
    public void getAddress(final Activity activity, final MyCartPresentor.OnAddressCompleted onAddressCompleted) {

        // Order mode 1 loads customer addresses, other modes load pickup addresses
        if (PreferenceHandler.readInteger(activity, "ORDER_MODE", 1) == 1) {
            // A parent account asks for addresses of the stored CUSTOMER_ID, which defaults to 0
            // when none is stored. Other accounts use the endpoint that takes no parameters.
            if (PreferenceHandler.readBoolean(activity, "IS_PARENT", false)) {
                // The request body is a GetAllNotesParam with only the customer id set here.
                GetAllNotesParam param = new GetAllNotesParam();
                param.setCustomerID(PreferenceHandler.readInteger(activity, PreferenceHandler.CUSTOMER_ID, 0));
                ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
                apiEndpointInterface.getCustomerAddressesByCustomerID(param, new Callback<GetCustomerAddressesResponse>() {
                    @Override
                    public void success(GetCustomerAddressesResponse getCartCountByCustomerResponse, Response response) {
                        // A null or empty list goes to onGetNoAddress together with that same
                        // list, so the listener may receive either null or an empty list there.
                        if (getCartCountByCustomerResponse.getResult() != null && getCartCountByCustomerResponse.getResult().size() > 0)
                            onAddressCompleted.onGetAddressSuccessfully(getCartCountByCustomerResponse.getResult());
                        else
                            onAddressCompleted.onGetNoAddress(getCartCountByCustomerResponse.getResult());

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getResponse() != null) {
                            SessionTimeOutError response = null;
                            try {
                                response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
                apiEndpointInterface.getCustomerAddresses(new Callback<GetCustomerAddressesResponse>() {
                    @Override
                    public void success(GetCustomerAddressesResponse getCartCountByCustomerResponse, Response response) {
                        // Uses the same non-empty test as the parent branch, so both
                        // customer-address paths give the listener the same outcomes.
                        if (getCartCountByCustomerResponse.getResult() != null && getCartCountByCustomerResponse.getResult().size() > 0)
                            onAddressCompleted.onGetAddressSuccessfully(getCartCountByCustomerResponse.getResult());
                        else
                            onAddressCompleted.onGetNoAddress(getCartCountByCustomerResponse.getResult());

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getResponse() != null) {
                            SessionTimeOutError response = null;
                            try {
                                response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else {
            // Order modes other than 1 load pickup locations instead of customer addresses. The
            // default mode is 1 when nothing is stored.
            ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
            apiEndpointInterface.getPickupAddresses(new Callback<GetPickupAddressResponse>() {
                @Override
                public void success(GetPickupAddressResponse getPickupAddressResponse, Response response) {
                    // Pickups go through CommonUtils.convertToDeliveryAddressModel before reaching
                    // the same listener methods as customer addresses. getPickups() is read
                    // without a check, so a non-null result has to carry a pickups list.
                    if (getPickupAddressResponse.getResult() != null && getPickupAddressResponse.getResult().getPickups().size() > 0)
                        onAddressCompleted.onGetAddressSuccessfully(CommonUtils.convertToDeliveryAddressModel(getPickupAddressResponse.getResult().getPickups()));
                    else
                        onAddressCompleted.onGetNoAddress(getPickupAddressResponse.getResult() != null ? CommonUtils.convertToDeliveryAddressModel(getPickupAddressResponse.getResult().getPickups()) : null);
                }

                @Override
                public void failure(RetrofitError error) {
                    if (error.getResponse() != null) {
                        SessionTimeOutError response = null;
                        try {
                            response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                            DialogUtils.showLogoutPopup(activity);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads a saved order's details for the cart.
     */
    @Override
    public void getSavedOrder(Activity activity, GetOrderDetailsParam param, final MyCartPresentor.OnGetSavedOrderCompleted saveOrderCompleted) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.getSavedOrder(param, new Callback<GetOrderDetailsResponse>() {
            @Override
            public void success(GetOrderDetailsResponse getOrderDetailsResponse, Response response) {
                // Only a non-empty result reaches onGetSavedOrderSuccessfully. A null or empty
                // result calls nothing, so the listener hears nothing in that case.
                if (getOrderDetailsResponse.getResult() != null && getOrderDetailsResponse.getResult().size() > 0)
                    saveOrderCompleted.onGetSavedOrderSuccessfully(getOrderDetailsResponse.getResult());
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    SessionTimeOutError response = null;
                    try {
                        response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the cart's item count, total and volume, for example for a badge or summary.
     */
    @Override
    public void getCartCount(Activity activity, GetCartCountParam param, final MyCartPresentor.OnCartCountCompleted onCartCountCompleted) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.getCartCount(param, new Callback<GetCartCountResponse>() {
            @Override
            public void success(GetCartCountResponse getTodayOrderResponse, Response response) {
                // The listener is called only when the reply, its result and its cart total are
                // all non-null. Count and volume are passed as they are and may still be null.
                if (getTodayOrderResponse != null && getTodayOrderResponse.getResult() != null && getTodayOrderResponse.getResult() != null && getTodayOrderResponse.getResult().getCartTotal() != null) {
                    onCartCountCompleted.onCartCountSuccessfully(getTodayOrderResponse.getResult().getCount(), getTodayOrderResponse.getResult().getCartTotal(), getTodayOrderResponse.getResult().getVolume());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    SessionTimeOutError response = null;
                    try {
                        response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Requests specials and suggested items to show alongside the cart.
     */
    @Override
    public void getSuggestions(final Activity activity, GetSuggestionsParam getSuggestionsParam, final MyCartPresentor.OnSuggestionsCompleted onSuggestionsCompleted) {

        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.getSuggestions(getSuggestionsParam, new Callback<GetSuggestionsReponse>() {
            @Override
            public void success(GetSuggestionsReponse getBrandsResponse, Response response) {
                // Either list having entries is enough. For example, 0 specials and 3 suggestive
                // items still call onSuggestionSuccess with the whole reply. Because of
                // short-circuit evaluation, getSpecials must be non-null, while getSuggestiveItems
                // is read only when specials is empty.
                if (getBrandsResponse.getResult() != null && (getBrandsResponse.getResult().getSpecials().size() > 0 || getBrandsResponse.getResult().getSuggestiveItems().size() > 0))
                    onSuggestionsCompleted.onSuggestionSuccess(getBrandsResponse);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Adds a product from the cart screen and reports through OnUpdateCartItem, so both this path
     * and updateProductToCart end in onUpdateItem on success.
     */
    @Override
    public void addProductToCart(Activity activity, AddProductToCartParam addProductToCartParam, final MyCartPresentor.OnUpdateCartItem onUpdateCartItem) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.addToCart(addProductToCartParam, new Callback<AddProducttoCartResponse>() {
            @Override
            public void success(AddProducttoCartResponse addProducttoCartResponse, Response response) {
                // A positive cart id marks the add as done. A null result, a null id, or an id of
                // 0 or less goes to onUpdateFailCartItem with the server message. For example, id
                // 0 is a failure and id 12 is a success.
                if (addProducttoCartResponse.getResult() != null && addProducttoCartResponse.getResult().getCartID() != null && addProducttoCartResponse.getResult().getCartID() > 0)
                    onUpdateCartItem.onUpdateItem();
                else
                    onUpdateCartItem.onUpdateFailCartItem(addProducttoCartResponse.getMessage());
            }

            // An HTTP error shows the logout popup, as in the other calls; a failure without a
            // response is reported to the listener through onUpdateFailCartItem.
            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null)
                    DialogUtils.showLogoutPopup(activity);
                else
                    onUpdateCartItem.onUpdateFailCartItem(activity.getString(R.string.server_error));
            }
        });
    }

    /**
     * Posts the PlaceOrderParam to manageRecurringOrders and builds the same order-placed message
     * as placeOrder, but reports through the recurring-order listener.
     */
    @Override
    public void createRecCartOrder(final Activity activity, PlaceOrderParam param, final MyCartPresentor.OnCreateRecOrderSuccessfully onOrderPlaceSuccessfully) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity,"https://orders.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.manageRecurringOrders(param, new Callback<PlaceOrderResponse>() {
            @Override
            public void success(PlaceOrderResponse placeOrderResponse, Response response) {
                // The success text is msg_order_place, a space and the order id, so a reply whose
                // code contains 200 has to carry a result with an order id.
                if (placeOrderResponse.getResponseCode().contains("200"))
                    onOrderPlaceSuccessfully.onCreateRecOrderSuccessfully(activity.getString(R.string.msg_order_place) + " " + placeOrderResponse.getResult().getOrderID());
                else
                    onOrderPlaceSuccessfully.onCreateRecOrderFail(placeOrderResponse.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
                // HTTP errors show the logout popup. A failure without a response calls neither
                // onCreateRecOrderSuccessfully nor onCreateRecOrderFail.
                if (error.getResponse() != null) {
                    SessionTimeOutError response = null;
                    try {
                        response = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

    }
}
