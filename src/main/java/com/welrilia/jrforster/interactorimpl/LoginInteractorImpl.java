/*
 * Authenticates a user against the ordering API and loads the customer's feature settings,
 * reporting both through one LoginPresentor.OnLoginResponse listener. login stores the access
 * token and user details in preferences before telling the presenter, and picks the user type from
 * the returned role. getCustomerFeature caches the whole feature response in shared preferences
 * before delivering it. Every failure path in both methods ends in onFail, with either a message
 * parsed from the error body or the server_error string.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.LoginInteractor;
import com.welrilia.jrforster.model.ErrorResponse;
import com.welrilia.jrforster.model.GetCustomerFeature;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.LoginParam;
import com.welrilia.jrforster.model.LoginResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.LoginPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginInteractorImpl implements LoginInteractor {


    @Override
    public void login(final Activity activity, LoginParam loginParam, final LoginPresentor.OnLoginResponse onLoginResponse) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://ordering.example/api").create(ApiEndpointInterface.class);
        // Credentials and device details are sent as separate arguments in this order: user name,
        // password, grant type, device token, device type, login type.
        apiEndpointInterface.login(loginParam.getUserName(), loginParam.getPassword(), loginParam.getGrentType(), loginParam.getDeviceToken(), loginParam.getDeviceType(), loginParam.getLoginType(), new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                // A non-null access token is the only success test. Without one, the server's
                // error_description goes to onFail and nothing is stored.
                if (loginResponse.getAccess_token() != null) {
                    PreferenceHandler.writeString(activity, "TOKEN", loginResponse.getAccess_token());
                    // The user id is saved twice: as an int under USER_ID and as the raw string
                    // under UID. Integer.parseInt throws NumberFormatException if the id is not
                    // numeric, which stops the remaining writes and the presenter callback.
                    PreferenceHandler.writeInteger(activity, "USER_ID", Integer.parseInt(loginResponse.getUserID()));
                    PreferenceHandler.writeString(activity, PreferenceHandler.UID, loginResponse.getUserID());
                    // The stored email is the user name entered at login, not a value from the
                    // response.
                    PreferenceHandler.writeString(activity, "USER_EMAIL", loginParam.getUserName());
                    PreferenceHandler.writeString(activity, "USER_NAME", loginResponse.getName());
                    PreferenceHandler.writeString(activity, PreferenceHandler.USER_TYPE,loginResponse.getRole());
                    // Only an exact, case-sensitive match with Constants.KES_SALES_REP gives the
                    // sales-rep user type; any other role is treated as a customer. The raw role
                    // and the parent flag are passed in both cases.
                    if(loginResponse.getRole().equals(Constants.KES_SALES_REP))
                        onLoginResponse.onSuccessfullyLogin(loginResponse.getUserID(), loginResponse.getCustomerID(), Constants.KEY_USER_TYPE_SALES_REP,loginResponse.getRole(),loginResponse.isParent());
                    else
                        onLoginResponse.onSuccessfullyLogin(loginResponse.getUserID(), loginResponse.getCustomerID(), Constants.KEY_USER_TYPE_CUSTOMER,loginResponse.getRole(),loginResponse.isParent());
                } else {
                    onLoginResponse.onFail(loginResponse.getError_description());
                }

            }

            @Override
            public void failure(RetrofitError error) {

                 if (error.getResponse() != null) {
                    try {
                        // A login error body is read as ErrorResponse, not SessionTimeOutError,
                        // and its error_description is reported. If conversion throws, the generic
                        // server_error text is used instead.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        onLoginResponse.onFail(errorResponse.getError_description());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoginResponse.onFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onLoginResponse.onFail(activity.getString(R.string.server_error));
                }

            }
        });
    }

    @Override
    public void getCustomerFeature(final Activity activity, GetCustomerFeature getCustomerFeature, final LoginPresentor.OnLoginResponse onLoginResponse) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://ordering.example/api").create(ApiEndpointInterface.class);
        apiEndpointInterface.getCustomerFeature(getCustomerFeature, new Callback<GetCustomerFeatureResponse>() {
            @Override
            public void success(GetCustomerFeatureResponse getCustomerFeatureResponse, Response response) {
                // This is an exact string comparison, unlike the substring test used for
                // favourites in LatestSpecialInteractorImpl. Any other code reports server_error.
                if (getCustomerFeatureResponse.getResponseCode().equals("200")) {
                    // The response is written to shared preferences before onSuceess, so the
                    // cached features are already stored when the presenter is called.
                    Utilities.getInstance(activity).writeObjectOnSharedPreference("PEOPLE_PREFERENCES", getCustomerFeatureResponse, PreferenceHandler.KEY_CUSTOMER_FAETURE);
                    onLoginResponse.onSuceess(getCustomerFeatureResponse);
                } else {
                    onLoginResponse.onFail(activity.getString(R.string.server_error));
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        // Here the time-out body only supplies the message for onFail. No logout
                        // popup is shown, unlike the handlers in LatestSpecialInteractorImpl.
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        onLoginResponse.onFail(sessionTimeOutError.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoginResponse.onFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onLoginResponse.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }


}
