/*
 * Sends one special-product request to the service through Retrofit's asynchronous Callback API
 * and reports the outcome to the presenter's callback. A reply counts as success only when its
 * response code equals "200" exactly; every other code passes the server's message to onFail.
 * Transport errors either raise the logout popup or fall back to the local server_error text.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.SpecialProdReqInteractor;
import com.welrilia.jrforster.model.SendSpecialProductRequestParam;
import com.welrilia.jrforster.model.SendSpecialProductRequestResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.SpecialProdReqPresentor;
import com.welrilia.jrforster.utils.DialogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SpecialProdReqInteractorImpl implements SpecialProdReqInteractor {


    @Override
    public void sendSplProdReq(final Activity mActivity, SendSpecialProductRequestParam param, final SpecialProdReqPresentor.OnSucessFully callback) {
        RetroUtils.getHostAdapter(mActivity, "https://api.example/service").create(ApiEndpointInterface.class)
                .sendSpecialProdRequest(param, new Callback<SendSpecialProductRequestResponse>() {
                    @Override
                    public void success(SendSpecialProductRequestResponse sendSpecialProductRequestResponse, Response response) {
                        // The check uses equals, so only an exact "200" passes, and a code such as
                        // "2000" goes to onFail. Both branches forward the server's message.
                        if(sendSpecialProductRequestResponse.getResponseCode().equals("200")){
                            callback.onSuccess(sendSpecialProductRequestResponse.getMessage());
                        }
                        else{
                            callback.onFail(sendSpecialProductRequestResponse.getMessage());
                        }

                    }

                    // Any HTTP error response leads to the logout popup when its body converts to
                    // SessionTimeOutError. Other errors are reported to the callback through onFail.
                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getResponse() != null) {
                            try {

                                SessionTimeOutError errorResponse = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(mActivity);

                            } catch (Exception e) {
                                e.printStackTrace();
                                // An unreadable body and a missing response both produce the same
                                // local server_error text, so the user cannot tell the two cases
                                // apart.
                                callback.onFail(mActivity.getString(R.string.server_error));
                            }
                        } else {
                            callback.onFail(mActivity.getString(R.string.server_error));
                        }

                    }
                });
    }
}
