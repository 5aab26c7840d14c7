/*
 * Sends one request per method to a single service URL through Retrofit's asynchronous Callback
 * API, and turns each reply into a call on the presenter listener passed in. Every method builds a
 * fresh adapter and ApiEndpointInterface proxy from the Activity, so the class keeps no fields and
 * the calls may run in any order. Success handlers choose between the listener's success and
 * failure methods in one of two ways: some check that a result list is non-empty, others check
 * that the response code contains "200". Failure handlers share one shape: an HTTP error body that
 * converts to SessionTimeOutError raises the logout popup, and the remaining cases are handled
 * differently in each method. getCartCount is the only method that writes shared state, storing
 * the cart ID in preferences.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;
import android.util.Log;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.SideViewListInteractor;
import com.welrilia.jrforster.model.AddSalesRepCommentResponse;
import com.welrilia.jrforster.model.AddSpecialPriceParam;
import com.welrilia.jrforster.model.AddSpecialPriceResponse;
import com.welrilia.jrforster.model.DeleteSavedOrderParam;
import com.welrilia.jrforster.model.DeleteSavedOrderResponse;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetCustomerAddressRepParam;
import com.welrilia.jrforster.model.GetCustomerAddressRepResponse;
import com.welrilia.jrforster.model.GetTempCartItemsParam;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.GetWareHouseItemAvailParam;
import com.welrilia.jrforster.model.GetWareHouseItemAvailResponse;
import com.welrilia.jrforster.model.NotifyParam;
import com.welrilia.jrforster.model.NotifyResponse;
import com.welrilia.jrforster.model.SalesRepAddCommentsParam;
import com.welrilia.jrforster.model.SalesRepGetCartCountResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.SideViewListPresentor;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds no state, so one instance can serve every request; all context comes from the Activity
 * argument of each call.
 */
public class SideViewListInteractorImpl implements SideViewListInteractor {
    @Override
    public void getWareHouseProductList(final Activity activity,GetWareHouseItemAvailParam param, final SideViewListPresentor.onCompleted onCompleted) {
        // The callback captures the Activity and keeps it until the reply arrives, then uses it
        // for string resources and the logout popup.
        RetroUtils.getHostAdapter(activity,"https://api.example/service").create(ApiEndpointInterface.class)
                .getwareHouseItemAvail(param, new Callback<GetWareHouseItemAvailResponse>() {
                    @Override
                    public void success(GetWareHouseItemAvailResponse getWareHouseItemAvailResponse, Response response) {
                        // Success needs a result whose warehouse list is non-null and has at least
                        // one entry. A list of size 0 goes to onFailMaessage with the server's
                        // message instead.
                        if (getWareHouseItemAvailResponse.getResult()!=null && getWareHouseItemAvailResponse.getResult()!=null &&
                                getWareHouseItemAvailResponse.getResult().getWarehouses()!=null &&
                                getWareHouseItemAvailResponse.getResult().getWarehouses().size()>0){
                            // Only the warehouse list reaches the presenter; the rest of the
                            // result object is not passed on.
                            onCompleted.onSuccessfully(getWareHouseItemAvailResponse.getResult().getWarehouses());

                        }
                        else {
                            onCompleted.onFailMaessage(getWareHouseItemAvailResponse.getMessage());
                        }
                    }

                    // Any HTTP error response is treated as a session timeout. The logout popup
                    // shows only if the body converts to SessionTimeOutError without throwing.
                    // With no response at all, onFailMaessage gets the error message.
                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getResponse() != null) {
                            try {

                                // If getBodyAs throws, the next line is skipped, so an unreadable
                                // error body is reported through onFailMaessage.
                                SessionTimeOutError errorResponse = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A body that does not convert ends here, so the user sees the
                                // local server_error text rather than any message from the server.
                                onCompleted.onFailMaessage(activity.getString(R.string.server_error));
                            }
                        } else {
                            // A RetrofitError with no response means no HTTP reply arrived, for
                            // example after a network error, and the same server_error text is
                            // reported.
                            onCompleted.onFailMaessage(activity.getString(R.string.server_error));
                        }

                    }
                });
    }

    @Override
    public void getTempCartItems(final Activity activity,GetTempCartItemsParam param, final SideViewListPresentor.OnGetCartListItems onGetCartListItems) {
        RetroUtils.getHostAdapter(activity,"https://api.example/service").create(ApiEndpointInterface.class)
                .getTempCartItems(param, new Callback<GetTempCartItemsResponse>() {
                    @Override
                    public void success(GetTempCartItemsResponse getTempCartItemsResponse, Response response) {
                        // The cart counts as loaded only when cartItems is non-null and non-empty.
                        // An empty cart is reported through onFail with the server's message.
                        if (getTempCartItemsResponse.getResult()!=null && getTempCartItemsResponse.getResult().getCartItems()!=null
                                && getTempCartItemsResponse.getResult().getCartItems().size()>0){
                            // The item list and cartTotal come from the same result, so the list
                            // and its total always match one reply.
                            onGetCartListItems.onSuccesfully(
                                    getTempCartItemsResponse.getResult().getCartItems()
                                    ,getTempCartItemsResponse.getResult().getCartTotal()
                            );
                        }
                        else {
                            onGetCartListItems.onFail(getTempCartItemsResponse.getMessage());
                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        // Neither branch here calls onGetCartListItems. A convertible error body
                        // raises the logout popup, an unreadable one is only printed, and a
                        // missing response is only logged under the tag "error".
                        if (error.getResponse() != null) {
                            try {

                                SessionTimeOutError errorResponse = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("error",error.toString());

                        }
                    }
                });
    }

    @Override
    public void getAddress(final Activity activity,GetCustomerAddressRepParam param, final SideViewListPresentor.OnAddressCompleted onAddressCompleted) {
        // Here the result itself is the address list, unlike the other replies, which nest their
        // lists inside a result object.
        RetroUtils.getHostAdapter(activity,"https://api.example/service").create(ApiEndpointInterface.class)
                .getRepCustomerAddresses(param, new Callback<GetCustomerAddressRepResponse>() {
                    @Override
                    public void success(GetCustomerAddressRepResponse getCustomerAddressRepResponse, Response response) {
                        // An empty address list, size 0, goes to onGetNoAddress with the server's
                        // message. The error paths below use the same listener method.
                        if (getCustomerAddressRepResponse.getResult()!= null &&
                                getCustomerAddressRepResponse.getResult().size()>0){
                            onAddressCompleted.onGetAddressSuccessfully(getCustomerAddressRepResponse.getResult());
                        }
                        else {
                            onAddressCompleted.onGetNoAddress(getCustomerAddressRepResponse.getMessage());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error){
                        if (error.getResponse() != null) {
                            try {

                                SessionTimeOutError errorResponse = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();
                                // This failure path passes RetrofitError's own message rather than
                                // a localized string, so the text shown comes from the transport
                                // error.
                                onAddressCompleted.onGetNoAddress(error.getMessage());
                            }
                        } else {
                            onAddressCompleted.onGetNoAddress(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public void addCustomerComment(final Activity activity,SalesRepAddCommentsParam[] param, final SideViewListPresentor.OnAddCommentCompleted onAddCommentCompleted) {
        // The whole SalesRepAddCommentsParam array goes out in one request, and the listener gets
        // a single callback for the whole batch.
        RetroUtils.getHostAdapter(activity,"https://api.example/service").create(ApiEndpointInterface.class)
                .addCommentsRep(param, new Callback<AddSalesRepCommentResponse>() {
                    @Override
                    public void success(AddSalesRepCommentResponse addSalesRepCommentResponse, Response response) {
                        // The check uses contains, not equals. A code of "200" passes, and so
                        // would any code that holds those digits, such as "2001".
                        if (addSalesRepCommentResponse.getResponseCode().contains("200")){
                            // On success the message is the local comment_added_sucessfully
                            // string, not the server's. It is sent together with the comment ID
                            // and the unload comment ID read from the result.
                            onAddCommentCompleted.onAddCommentSuccessfully(activity.getString(R.string.comment_added_sucessfully)
                                    ,addSalesRepCommentResponse.getResult().getCommentID()
                            ,addSalesRepCommentResponse.getResult().getUnloadCommentID());

                        }
                        else {
                            onAddCommentCompleted.onAddCommentFail(addSalesRepCommentResponse.getMessage());

                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Errors are routed as in getWareHouseProductList: the popup for a
                        // convertible body, and the server_error text for an unreadable body or a
                        // missing response.
                        if (error.getResponse() != null) {
                            try {

                                SessionTimeOutError errorResponse = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();
                                onAddCommentCompleted.onAddCommentFail(activity.getString(R.string.server_error));
                            }
                        } else {
                            onAddCommentCompleted.onAddCommentFail(activity.getString(R.string.server_error));
                        }
                    }
                });
    }

    @Override
    public void deleteSavedOrder(final Activity activity,DeleteSavedOrderParam param,final SideViewListPresentor.OnDeleteSavedOrderCompleted onDeleteSavedOrderCompleted) {
        RetroUtils.getHostAdapter(activity,"https://api.example/service").create(ApiEndpointInterface.class)
                .deleteSavedOrder(param, new Callback<DeleteSavedOrderResponse>() {
                    @Override
                    public void success(DeleteSavedOrderResponse deleteSavedOrderResponse, Response response) {
                        // Both outcomes pass the server's message through, so the listener shows
                        // whatever text the service returned in either case.
                        if (deleteSavedOrderResponse.getResponseCode().contains("200")){
                            onDeleteSavedOrderCompleted.onDeleteSavedOrderSuccess(deleteSavedOrderResponse.getMessage());

                        }
                        else {
                            onDeleteSavedOrderCompleted.onDeleteSavedOrderFail(deleteSavedOrderResponse.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Only an HTTP error response is handled here. With no response nothing is
                        // called, and an unreadable body is only printed, so
                        // onDeleteSavedOrderCompleted gets no failure call in either case.
                        if (error.getResponse() != null) {
                            try {

                                SessionTimeOutError errorResponse = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } }

                    }
                });
    }

    @Override
    public void getCartCount(final Activity activity,GetCartCountParam param,
                             final SideViewListPresentor.OnCartCountCompleted onCartCountCompleted) {
        RetroUtils.getHostAdapter(activity,"https://api.example/service").create(ApiEndpointInterface.class)
                .getCartCountRep(param, new Callback<SalesRepGetCartCountResponse>() {
                    @Override
                    public void success(SalesRepGetCartCountResponse salesRepGetCartCountResponse, Response response) {
                        // There is no else branch, so for a code without "200" the listener is not
                        // called and the stored cart ID stays as it was.
                        if (salesRepGetCartCountResponse.getResponseCode().contains("200")){
                            onCartCountCompleted.onCartCountSuccessfully(salesRepGetCartCountResponse.getResult().getCount(),salesRepGetCartCountResponse.getResult().getTotalPrice());
                            // The cart ID is saved under Existing_Cart after the listener runs.
                            // Code in onCartCountSuccessfully that reads this preference
                            // synchronously still sees the previous value.
                            PreferenceHandler.writeInteger(activity,PreferenceHandler.Existing_Cart,salesRepGetCartCountResponse.getResult().getCartID());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Errors are handled as in deleteSavedOrder: the popup for a convertible
                        // body, and no listener call otherwise.
                        if (error.getResponse() != null) {
                            try {

                                SessionTimeOutError errorResponse = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } }
                    }
                });
    }

    /**
     * Only a "200" code counts as success; any other code reports the server's message.
     */
    @Override
    public void addSpecialPrice(final Activity activity,AddSpecialPriceParam param, final SideViewListPresentor.OnAddSpecialPriceCompleted onAddSpecialPriceCompleted) {
        RetroUtils.getHostAdapter(activity,"https://api.example/service").create(ApiEndpointInterface.class)
                .addSpecialPrice(param, new Callback<AddSpecialPriceResponse>() {
                    @Override
                    public void success(AddSpecialPriceResponse addSpecialPriceResponse, Response response) {
                        if (addSpecialPriceResponse.getResponseCode().contains("200")) {
                            // The server's message is dropped on success; only the failure branch
                            // passes it on.
                            onAddSpecialPriceCompleted.onAddSpecialPriceSuccess();
                        } else {
                            onAddSpecialPriceCompleted.onAddSpecialPriceFail(addSpecialPriceResponse.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Only a convertible error body leads to anything visible, the logout
                        // popup. Other failures reach neither listener method.
                        if (error.getResponse() != null) {
                            try {

                                SessionTimeOutError errorResponse = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(activity);

                            } catch (Exception e) {
                                e.printStackTrace();
                            } }
                    }
                });
    }

    @Override
    public void getAllNotificationLists(final Activity activity,NotifyParam param, final SideViewListPresentor.OnNotificationComplete onComplete) {
        // Only the customer ID is taken from NotifyParam. The other two arguments are fixed at 0
        // and 20, so every call sends the same two values whatever else the param holds.
        RetroUtils.getHostAdapter(activity,"https://api.example/service").create(ApiEndpointInterface.class).getNotificationList(param.getCustomerID(),0,20,
               new Callback<NotifyResponse>() {
                   @Override
                   public void success(NotifyResponse notifyResponse, Response response) {
                       // Two levels of checks apply. A missing result, and a result whose
                       // notifications list is null or empty, both end in onNotificationFail with
                       // the server's message.
                       if(notifyResponse.getResult()!=null) {

                           // On success the whole NotifyResponse goes to the listener, not just
                           // the list, so it can read any other field of the reply.
                           if (notifyResponse.getResult().getNotifications() != null && notifyResponse.getResult().getNotifications().size() > 0)
                           onComplete.onSuccessfullyGetListNotify(notifyResponse);

                           else
                               onComplete.onNotificationFail(notifyResponse.getMessage());
                   }
                       else {
                           onComplete.onNotificationFail(notifyResponse.getMessage());
                       }
                   }

                   @Override
                   public void failure(RetrofitError error) {
                       // No branch here calls onNotificationFail: a missing response is ignored
                       // and an unreadable body is only printed.
                       if (error.getResponse() != null) {
                           try {

                               SessionTimeOutError errorResponse = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                               DialogUtils.showLogoutPopup(activity);

                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       }
                   }
               });
    }


}
