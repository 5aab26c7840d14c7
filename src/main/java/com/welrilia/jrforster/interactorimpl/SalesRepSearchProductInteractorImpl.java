/*
 * Runs a product search for the sales-rep search screen and reports the result to the presenter's
 * OnComplete listener. A Retrofit adapter is built for each call, the request runs asynchronously,
 * and the Callback decides the outcome: a non-empty product list yields onSuccess with the whole
 * response, and anything else yields onFail with the server's message or the server_error string.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.SalesRepSearchProductInteractor;
import com.welrilia.jrforster.model.GetProductListParam;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.SalesRepSearchProductPresentor;
import com.welrilia.jrforster.utils.DialogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds no state, so the one method can be called again while an earlier request is still pending.
 */
public class SalesRepSearchProductInteractorImpl implements SalesRepSearchProductInteractor {

    /**
     * getProducts
     *
     * @param activity            activity
     * @param getProductListParam product list param
     * @param onComplete          callback complete listener
     */
    @Override
    public void getProducts(final Activity activity, GetProductListParam getProductListParam, final SalesRepSearchProductPresentor.OnComplete onComplete) {
        // A fresh adapter and proxy are built per call, and the Activity is captured by the
        // callback for string lookups and the logout popup.
        ApiEndpointInterface getProductListApi = RetroUtils.getHostAdapter(activity, "https://shop.example/api").create(ApiEndpointInterface.class);
        getProductListApi.getProducts(getProductListParam, new Callback<GetProductListResponse>() {
            @Override
            public void success(GetProductListResponse repallProductListResponse, Response response) {
                // A null result, a null product list or zero products all count as failure and
                // pass the server's message to onFail.
                if (repallProductListResponse.getResult() != null && repallProductListResponse.getResult().getProducts() != null && repallProductListResponse.getResult().getProducts().size() > 0) {
                    onComplete.onSuccess(repallProductListResponse);
                } else {
                    onComplete.onFail(repallProductListResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // An error with a response whose body parses as a session timeout is treated as an
                // expired session: the logout popup is shown and onFail is not called. Other
                // failures report server_error.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onComplete.onFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

}
