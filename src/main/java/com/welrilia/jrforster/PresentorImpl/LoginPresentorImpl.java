/*
 * Login runs as a chain of callbacks through shared state. validate sends the form to
 * LoginInteractorImpl, which calls back onSuccessfullyLogin. That method stores the ids, records
 * in isRep whether the user is a sales rep, and fetches the app features. A rep is then marked
 * logged in and sent on with goNext(true). A customer needs one more request, for the customer
 * features, whose answer arrives in onSuceess and ends with goNext(false). Failures along the
 * chain reach the view as a message.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.exceptionUtils.ValidationExceptions;
import com.welrilia.jrforster.fragment.LoginFragment;
import com.welrilia.jrforster.interactor.LoginInteractor;
import com.welrilia.jrforster.interactorimpl.LoginInteractorImpl;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.ForgotPasswordParam;
import com.welrilia.jrforster.model.ForgotPasswordResponse;
import com.welrilia.jrforster.model.GetCustomerFeature;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.LoginParam;
import com.welrilia.jrforster.presentor.LoginPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Checks the login form, logs in through LoginInteractorImpl, then stores the app features
 * (KEY_FEATURE) and, for a customer, the customer features (KEY_CUSTOMER_FAETURE) before the
 * fragment moves on.
 */
public class LoginPresentorImpl implements LoginPresentor, LoginPresentor.OnLoginResponse {

    private static final String BASE_URL = "https://ordering.example/api";

    private FragmentActivity mActivity;
    private LoginFragment mLoginView;
    private LoginInteractor mLoginInteractor;
    /**
     * Set in onSuccessfullyLogin and read later in the features callback to choose the rep or
     * customer branch; each login overwrites it.
     */
    private boolean isRep;

    public LoginPresentorImpl(FragmentActivity activity, LoginFragment loginView) {
        this.mActivity = activity;
        this.mLoginView = loginView;
        this.mLoginInteractor = new LoginInteractorImpl();
    }

    @Override
    public void validate(EditText etEmail, EditText etPassword) {
        // The email is trimmed but the password is sent as typed.
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString();
        try {
            // The email is only checked for being empty, not for its format.
            if (email.isEmpty()) {
                throw new ValidationExceptions(mActivity.getString(R.string.shell_enter_email));
            }
        } catch (ValidationExceptions e) {
            mLoginView.setError(etEmail, e.getErrorMessage());
            return;
        }
        try {
            if (password.isEmpty()) {
                throw new ValidationExceptions(mActivity.getString(R.string.shell_enter_password));
            }
        } catch (ValidationExceptions e) {
            mLoginView.setError(etPassword, e.getErrorMessage());
            return;
        }
        mLoginView.showProgress();
        LoginParam loginParam = new LoginParam();
        loginParam.setUserName(email);
        loginParam.setPassword(password);
        // These are fixed values for every login. The device token falls back to the default when
        // none has been stored.
        loginParam.setGrentType("password");
        loginParam.setDeviceToken(PreferenceHandler.readString(mActivity, PreferenceHandler.DEVICE_TOKEN, ""));
        loginParam.setDeviceType("android");
        loginParam.setLoginType("app");
        mLoginInteractor.login(mActivity, loginParam, this);
    }

    @Override
    public void forgotPassword(EditText etEmail) {
        String email = etEmail.getText().toString().trim();
        try {
            if (email.isEmpty()) {
                throw new ValidationExceptions(mActivity.getString(R.string.shell_enter_email));
            }
        } catch (ValidationExceptions e) {
            mLoginView.setError(etEmail, e.getErrorMessage());
            return;
        }
        mLoginView.showProgress();
        ForgotPasswordParam param = new ForgotPasswordParam();
        param.setEmail(email);
        RetroUtils.getHostAdapter(mActivity, BASE_URL).create(ApiEndpointInterface.class)
                .forgotPassword(param, new Callback<ForgotPasswordResponse>() {
                    @Override
                    public void success(ForgotPasswordResponse forgotPasswordResponse, Response response) {
                        // The server's message is shown as received.
                        mLoginView.showMessage(forgotPasswordResponse.getMessage());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mLoginView.showMessage(mActivity.getString(R.string.server_error));
                    }
                });
    }

    @Override
    public void onSuccessfullyLogin(String userId, String customerId, String userType, String role, boolean isParent) {
        // Any userType other than KEY_USER_TYPE_SALES_REP is handled as a customer.
        isRep = userType.equals(Constants.KEY_USER_TYPE_SALES_REP);
        // A null id becomes 0; a non-numeric one makes parseInt throw NumberFormatException.
        final int mCustomerId = customerId == null ? 0 : Integer.parseInt(customerId);
        // IS_PARENT is written for reps and customers alike.
        PreferenceHandler.writeBoolean(mActivity, "IS_PARENT", isParent);
        if (isRep) {
            // A rep's own id goes under SALES_REP_CUSTOMER_ID, leaving CUSTOMER_ID untouched.
            PreferenceHandler.writeInteger(mActivity, PreferenceHandler.SALES_REP_CUSTOMER_ID, mCustomerId);
        } else {
            PreferenceHandler.writeInteger(mActivity, PreferenceHandler.CUSTOMER_ID, mCustomerId);
            if (isParent) {
                // A parent customer's id is also kept as the parent id. For example, id 42 goes to
                // both CUSTOMER_ID and KEY_Parent_CUSTOMER_ID.
                PreferenceHandler.writeInteger(mActivity, PreferenceHandler.KEY_Parent_CUSTOMER_ID, mCustomerId);
            }
        }
        // The app-wide features come first; every screen after login reads them.
        RetroUtils.getHostAdapter(mActivity, BASE_URL).create(ApiEndpointInterface.class)
                .getAllFeatures(new Callback<AllFeaturesResponse>() {
                    @Override
                    public void success(AllFeaturesResponse allFeaturesResponse, Response response) {
                        // The constant comes first, so a null code is also treated as a failure
                        // and nothing is stored.
                        if (!"200".equals(allFeaturesResponse.getResponseCode())) {
                            onFail(allFeaturesResponse.getMessage());
                            return;
                        }
                        // Saves the whole response object under KEY_FEATURE in the preference
                        // store named PEOPLE_PREFERENCES.
                        Utilities.getInstance(mActivity).writeObjectOnSharedPreference("PEOPLE_PREFERENCES", allFeaturesResponse, PreferenceHandler.KEY_FEATURE);
                        if (isRep) {
                            // Reps skip the customer-feature request. IS_LOGIN is set only after
                            // the features have been saved.
                            PreferenceHandler.writeBoolean(mActivity, "IS_LOGIN", true);
                            mLoginView.goNext(true);
                        } else {
                            GetCustomerFeature getCustomerFeature = new GetCustomerFeature();
                            getCustomerFeature.setCustomerID(mCustomerId);
                            // The presenter is again its own callback. mCustomerId is final so
                            // that this anonymous callback can capture it.
                            mLoginInteractor.getCustomerFeature(mActivity, getCustomerFeature, LoginPresentorImpl.this);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onFail(mActivity.getString(R.string.server_error));
                    }
                });
    }

    @Override
    public void onSuceess(GetCustomerFeatureResponse getCustomerFeatureResponse) {
        // IS_ON_HOLD is taken from the first customer detail only. It is left as it was when there
        // is no detail.
        if (getCustomerFeatureResponse.getResult() != null && getCustomerFeatureResponse.getResult().getCustomerDetails() != null
                && getCustomerFeatureResponse.getResult().getCustomerDetails().size() > 0) {
            // A null debtor-on-hold flag counts as false.
            PreferenceHandler.writeBoolean(mActivity, "IS_ON_HOLD", Boolean.TRUE.equals(getCustomerFeatureResponse.getResult().getCustomerDetails().get(0).getDebtorOnHold()));
        }
        // The customer is marked logged in even when the details were missing.
        PreferenceHandler.writeBoolean(mActivity, "IS_LOGIN", true);
        mLoginView.goNext(false);
    }

    @Override
    public void onFail(String message) {
        // Used for the features failure above as well as for the login callbacks; it only shows
        // the message.
        mLoginView.showMessage(message);
    }
}
