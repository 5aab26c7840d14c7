package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.GetCustomerFeatureResponse;

public interface LoginPresentor {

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
