/*
 * Drives the sales rep's cart for one customer: checking delivery addresses, loading the temporary
 * cart, releasing it as an order, and deleting or changing lines. Each call builds a parameter
 * object, filled largely from saved preferences such as USER_ID and Existing_Cart, shows progress
 * and calls the API. The callbacks hide progress and update the view. A delete or an update
 * reloads the cart through getCartItems, and a successful release resets the saved cart id and
 * clears the order-specific keys. Every failure goes through onFailure.
 */
package com.welrilia.jrforster.PresentorImpl;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.adapters.SalesRepCartAdapter;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.fragment.SalesRepCartFragment;
import com.welrilia.jrforster.fragment.SalesRepCustomerInfoFragment;
import com.welrilia.jrforster.model.DeleteCartItemParam;
import com.welrilia.jrforster.model.DeleteCartItemResponse;
import com.welrilia.jrforster.model.GetCustomerAddressRepParam;
import com.welrilia.jrforster.model.GetCustomerAddressRepResponse;
import com.welrilia.jrforster.model.GetTempCartItemsParam;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.PlaceOrderParam;
import com.welrilia.jrforster.model.PlaceOrderResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.model.UpdateCartItemParam;
import com.welrilia.jrforster.model.UpdateCartResponse;
import com.welrilia.jrforster.presentor.SalesRepCartPresentor;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.SalesRepCartView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Presenter of the rep's cart for a customer (and of the customer info pane's delivery address
 * check). It has no interactor and calls the API itself.
 */
public class SalesRepCartPresentorImpl implements SalesRepCartPresentor {

    /**
     * Every request in this class goes to this one host through api().
     */
    private static final String BASE_URL = "https://api.orders.example/app";

    private FragmentActivity mActivity;
    private SalesRepCartView mView;

    /**
     * Both constructors store the given fragment the same way, as the SalesRepCartView, so every
     * method below reports to whichever fragment was passed.
     */
    public SalesRepCartPresentorImpl(FragmentActivity activity, SalesRepCustomerInfoFragment view) {
        mActivity = activity;
        mView = view;
    }

    public SalesRepCartPresentorImpl(FragmentActivity activity, SalesRepCartFragment view) {
        mActivity = activity;
        mView = view;
    }

    /**
     * A new adapter and endpoint proxy are built on each call; nothing is cached in a field.
     */
    private ApiEndpointInterface api() {
        return RetroUtils.getHostAdapter(mActivity, BASE_URL).create(ApiEndpointInterface.class);
    }

    /**
     * Returns the stored user id, or 0 when none is stored.
     */
    private int userId() {
        return PreferenceHandler.readInteger(mActivity, PreferenceHandler.USER_ID, 0);
    }

    /**
     * The delivery date can be picked only for a customer with a delivery address.
     */
    @Override
    public void getAddress(int customerId) {
        GetCustomerAddressRepParam param = new GetCustomerAddressRepParam();
        param.setCustomerID(customerId);
        mView.showProgress();
        api().getRepCustomerAddresses(param, new Callback<GetCustomerAddressRepResponse>() {
            @Override
            public void success(GetCustomerAddressRepResponse response, Response raw) {
                mView.hideProgress();
                // The number of addresses found is passed to the charges dialog. A missing or
                // empty list is reported as no address.
                if (response.getResult() != null && response.getResult().size() > 0) {
                    mView.showChargesMsgDiloag(response.getResult().size());
                } else {
                    mView.noAddressFound();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
    }

    @Override
    public void getCartItems(int customerId) {
        GetTempCartItemsParam param = new GetTempCartItemsParam();
        param.setCustomerID(customerId);
        param.setUserID(userId());
        param.setPlacedByRep(true);
        // The saved Existing_Cart id selects which temporary cart to load; 0 is sent when none is
        // saved.
        param.setCardID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.Existing_Cart, 0));
        mView.showProgress();
        api().getTempCartItems(param, new Callback<GetTempCartItemsResponse>() {
            @Override
            public void success(GetTempCartItemsResponse response, Response raw) {
                mView.hideProgress();
                // A missing result, a missing item list and an empty item list all end in
                // setNoData with the server's message.
                if (response.getResult() != null && response.getResult().getCartItems() != null && response.getResult().getCartItems().size() > 0) {
                    SalesRepCartAdapter adapter = new SalesRepCartAdapter(mActivity, response.getResult().getCartItems(), mView);
                    mView.setAdapter(adapter, response.getResult().getCartTotal(), new ArrayList<String>(), true, response.getResult().getCartItems());
                } else {
                    mView.setNoData(response.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
    }

    @Override
    public void releaseOrder(int customerId) {
        PlaceOrderParam param = new PlaceOrderParam();
        param.setCustomerID(customerId);
        param.setUserID(userId());
        param.setCartID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.Existing_Cart, 0));
        param.setOrderPlpacedByRep(true);
        param.setSaveOrder(false);
        // A day the rep picked in Pickup goes out as a pickup on the run its picker loaded, if any;
        // else a delivery on the info pane's run.
        String pickupRun = PreferenceHandler.readString(mActivity, PreferenceHandler.KEY_REP_PICKUP_RUN, null);
        // For example, with a saved pickup run "R5" the order goes out with delivery false and run
        // "R5". With no pickup run it goes out with delivery true and the KEY_RUN_NUMBER value, or
        // "" if that is unset.
        param.setDelivery(pickupRun == null);
        param.setOrderDate(PreferenceHandler.readString(mActivity, PreferenceHandler.KEY_REP_DELIVERY_DATE, ""));
        param.setRunNo(pickupRun == null ? PreferenceHandler.readString(mActivity, PreferenceHandler.KEY_RUN_NUMBER, "") : pickupRun);
        param.setPackagingSequence(PreferenceHandler.readString(mActivity, PreferenceHandler.KEY_PACKING_SEQ, ""));
        param.setExtDoc(PreferenceHandler.readString(mActivity, PreferenceHandler.KEY_EXTERNAL_DOC, ""));
        param.setCommentID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.KEY_ADD_ORDER_COMMENT, 0));
        param.setUnloadCommentID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.KEY_UNLOAD_COMMENT, 0));
        // Unlike the other strings here, the release time defaults to null rather than "" when
        // nothing is saved.
        param.setCutOffTime(PreferenceHandler.readString(mActivity, PreferenceHandler.KEY_RELEASE_TIME, null));
        param.setpONumber(PreferenceHandler.readString(mActivity, PreferenceHandler.KEY_REP_PO_NUMBER, ""));
        mView.showProgress();
        api().placeOrder(param, new Callback<PlaceOrderResponse>() {
            @Override
            public void success(PlaceOrderResponse response, Response raw) {
                mView.hideProgress();
                if ("200".equals(response.getResponseCode())) {
                    // Resetting the cart id to 0 makes the next cart start fresh. The delivery
                    // date, run number, pickup run, packing sequence and external document keys
                    // are left as saved.
                    PreferenceHandler.writeInteger(mActivity, PreferenceHandler.Existing_Cart, 0);
                    // The comment line and the PO number went with this order.
                    PreferenceHandler.removeKey(mActivity, PreferenceHandler.KEY_REP_PO_NUMBER);
                    PreferenceHandler.removeKey(mActivity, PreferenceHandler.KEY_ADD_ORDER_COMMENT);
                    PreferenceHandler.removeKey(mActivity, PreferenceHandler.KEY_UNLOAD_COMMENT);
                    PreferenceHandler.removeKey(mActivity, PreferenceHandler.KEY_RELEASE_TIME);
                    mView.showDialogPlaceOrder(mActivity.getString(R.string.rep_order_released));
                } else {
                    mView.showMessage(response.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
    }

    @Override
    public void deleteCartItem(Integer cartItemId, final int customerId) {
        DeleteCartItemParam param = new DeleteCartItemParam();
        param.setCartItemID(cartItemId);
        mView.showProgress();
        // Reply supplies the failure path, so only success is written here.
        api().deleteCartItems(param, new Reply<DeleteCartItemResponse>() {
            @Override
            public void success(DeleteCartItemResponse response, Response raw) {
                mView.hideProgress();
                // A response code containing "200" counts as deleted. The cart is then reloaded
                // for the same customer, which refreshes both the lines and the total.
                if (response.getResponseCode().contains("200")) {
                    getCartItems(customerId);
                } else {
                    mView.showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * As the customer's cart, any reply that parses counts as done.
     */
    @Override
    public void updateCartItem(GetTempCartItemsResponse.CartItem item, float quantity, Integer unitId, Double price, Boolean isSpecial, Integer commentId, final int customerId) {
        UpdateCartItemParam param = new UpdateCartItemParam();
        param.setProductID(item.getProductID());
        param.setCartItemID(item.getCartItemID());
        param.setCartID(item.getCartID());
        param.setQuantity(quantity);
        param.setUnitId(unitId);
        param.setPrice(price);
        param.setSpecialPrice(isSpecial);
        param.setCommentID(commentId);
        mView.showProgress();
        api().updateCartItem(param, new Reply<UpdateCartResponse>() {
            @Override
            public void success(UpdateCartResponse response, Response raw) {
                mView.hideProgress();
                // The cart is reloaded whatever the reply says, so the view always shows the
                // server's current state of the line.
                getCartItems(customerId);
            }
        });
    }

    /**
     * A call whose failure goes to onFailure.
     */
    private abstract class Reply<T> implements Callback<T> {
        @Override
        public void failure(RetrofitError error) {
            onFailure(error);
        }
    }

    /**
     * With an HTTP response, the body is parsed as SessionTimeOutError before the logout popup is
     * shown. If either step throws, the server error message is shown instead. With no response at
     * all, the view's noInternet is called.
     */
    private void onFailure(RetrofitError error) {
        mView.hideProgress();
        if (error.getResponse() != null) {
            try {
                SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                DialogUtils.showLogoutPopup(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
                mView.showMessage(mActivity.getString(R.string.server_error));
            }
        } else {
            mView.noInternet();
        }
    }
}
