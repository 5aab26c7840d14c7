/*
 * Signs in and fetches customer features. Both calls answer on LoginPresentor.OnLoginResponse, so
 * one handler type receives login and feature results alike.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.GetCustomerFeature;
import com.welrilia.jrforster.model.LoginParam;
import com.welrilia.jrforster.presentor.LoginPresentor;

public interface LoginInteractor {

    void login(Activity activity, LoginParam loginParam, LoginPresentor.OnLoginResponse onLoginResponse);

    void getCustomerFeature(Activity activity, GetCustomerFeature getCustomerFeature, LoginPresentor.OnLoginResponse onLoginResponse);
}
