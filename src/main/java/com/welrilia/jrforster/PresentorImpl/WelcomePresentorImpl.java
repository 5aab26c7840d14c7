/*
 * Reads IDs and the order mode from preferences, builds a request object and posts it through a
 * Retrofit adapter to either the welcome-message or the pickup-dates endpoint. Both requests share
 * one callback class. That class hands a usable result to the view's showDate and shows the
 * server's message otherwise. On a failed call it either opens the logout popup or shows the
 * generic server error. Nothing is cached, and each call builds a fresh adapter and request
 * object.
 */
package com.welrilia.jrforster.PresentorImpl;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.model.GetPickDateParam;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.model.WelcomeDataParam;
import com.welrilia.jrforster.model.WelcomeMessageResponse;
import com.welrilia.jrforster.presentor.WelcomePresentor;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.WelcomeView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the welcome message and the order dates (getWelcomeMessage) or the dates for the stored
 * order mode (getPickupDates). Both answer with the whole Result through WelcomeView.showDate.
 */
public class WelcomePresentorImpl implements WelcomePresentor {

    private static final String BASE_URL = "https://ordering.example/api";

    private FragmentActivity mActivity;
    private WelcomeView mWelcomeView;

    public WelcomePresentorImpl(FragmentActivity activity, WelcomeView welcomeView) {
        this.mActivity = activity;
        this.mWelcomeView = welcomeView;
    }

    @Override
    public void getWelcomeMessage() {
        WelcomeDataParam param = new WelcomeDataParam();
        param.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        RetroUtils.getHostAdapter(mActivity, BASE_URL).create(ApiEndpointInterface.class)
                .getWelcomeMessage(param, new WelcomeCallback());
    }

    @Override
    public void getPickupDates() {
        GetPickDateParam param = new GetPickDateParam();
        // An address or user that was never stored is sent as 0.
        param.setAddressID(PreferenceHandler.readInteger(mActivity, "ADDED_ADDRESS", 0));
        // ORDER_MODE defaults to 1 when unset, and only 1 counts as delivery. A stored 2, for
        // example, sends delivery as false, which means pickup.
        param.setDelivery(PreferenceHandler.readInteger(mActivity, "ORDER_MODE", 1) == 1);
        param.setUserID(PreferenceHandler.readInteger(mActivity, "USER_ID", 0));
        RetroUtils.getHostAdapter(mActivity, BASE_URL).create(ApiEndpointInterface.class)
                .getPickupDates(param, new WelcomeCallback());
    }

    /**
     * An inner class so it can reach mActivity and mWelcomeView. Each request gets a new instance.
     */
    private class WelcomeCallback implements Callback<WelcomeMessageResponse> {
        @Override
        public void success(WelcomeMessageResponse welcomeMessageResponse, Response response) {
            // Putting the literal first keeps a null response code from throwing. A code of "200"
            // with a null result still falls through to showMessage.
            if ("200".equals(welcomeMessageResponse.getResponseCode()) && welcomeMessageResponse.getResult() != null) {
                mWelcomeView.showDate(welcomeMessageResponse.getResult());
            } else {
                mWelcomeView.showMessage(welcomeMessageResponse.getMessage());
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // An HTTP error response whose body converts to SessionTimeOutError is treated as an
            // expired session and opens the logout popup.
            if (error.getResponse() != null) {
                try {
                    SessionTimeOutError errorResponse = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                    DialogUtils.showLogoutPopup(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                    mWelcomeView.showMessage(mActivity.getString(R.string.server_error));
                }
            } else {
                // No response at all, as on a network error, also gives the generic server error.
                mWelcomeView.showMessage(mActivity.getString(R.string.server_error));
            }
        }
    }
}
