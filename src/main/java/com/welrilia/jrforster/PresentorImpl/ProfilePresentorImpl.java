/*
 * Fetches a customer profile from the API and passes the outcome to the ProfileView. The customer
 * id comes from the caller when it is positive and otherwise from the stored CUSTOMER_ID
 * preference. The asynchronous callback then shows the result list, shows the server's message, or
 * handles a failed call.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.app.Activity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.model.ProfileResponse;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.ProfileView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the profile of the logged-in customer, or of the customer a rep opened (customerId > 0).
 */
public class ProfilePresentorImpl implements com.welrilia.jrforster.presentor.ProfilePresentor {

    private Activity mActivity;
    private ProfileView profileView;

    public ProfilePresentorImpl(Activity activity, ProfileView profileView) {
        this.mActivity = activity;
        this.profileView = profileView;
    }

    @Override
    public void getProfile(boolean isRepUser, int customerId) {
        // A positive customerId wins. For 0 or a negative value the stored CUSTOMER_ID is read,
        // falling back to 0, so getProfile(true, 42) asks for 42 while getProfile(false, 0) asks
        // for the saved id.
        int customerID = customerId > 0 ? customerId : PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0);
        RetroUtils.getHostAdapter(mActivity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class)
                .getProfile(customerID, new Callback<ProfileResponse>() {
                    @Override
                    public void success(ProfileResponse profileResponse, Response response) {
                        // Only a non-null, non-empty result list counts as a profile; anything
                        // else shows the server's message.
                        if (profileResponse.getResult() != null && profileResponse.getResult().size() > 0)
                            profileView.showInformation(profileResponse.getResult());
                        else
                            profileView.showMessage(profileResponse.getMessage());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failure that carries an HTTP response is treated as an ended session
                        // and shows the logout popup. A failure with no response at all shows the
                        // server error text.
                        if (error.getResponse() != null) {
                            try {
                                DialogUtils.showLogoutPopup(mActivity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            profileView.showMessage(mActivity.getString(R.string.server_error));
                        }
                    }
                });
    }
}
