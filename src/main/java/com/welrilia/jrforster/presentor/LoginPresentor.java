package com.welrilia.jrforster.presentor;

import android.widget.EditText;

import com.welrilia.jrforster.model.GetCustomerFeatureResponse;

public interface LoginPresentor {

    /**
     * Refuses an empty e-mail or password on the field itself; otherwise logs in.
     */
    void validate(EditText email, EditText password);

    /**
     * Asks the server to send a reset link to the e-mail typed in the login form.
     */
    void forgotPassword(EditText email);

    interface OnLoginResponse {
        /**
         * userType is Constants.KEY_USER_TYPE_SALES_REP or KEY_USER_TYPE_CUSTOMER; role is the
         * server's role string (Constants.KES_SALES_REP or Constants.KEY_ROLE).
         */
        void onSuccessfullyLogin(String userId, String customerId, String userType, String role, boolean isParent);

        void onSuceess(GetCustomerFeatureResponse getCustomerFeatureResponse);

        void onFail(String message);
    }
}
