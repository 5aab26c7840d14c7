/*
 * Fetches the cart count for the sales rep pantry list and passes only the count to the presenter.
 * The Retrofit call runs asynchronously. The presenter hears back only when a count is present,
 * and failures never reach it. A failure whose body parses as SessionTimeOutError shows the logout
 * popup, and other failures are only printed.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.SalesRepPantryListInteractor;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetCartCountResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.SalesRepPantryListPresentor;
import com.welrilia.jrforster.utils.DialogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SalesRepPantryListInteractorImpl implements SalesRepPantryListInteractor {

    /**
     * Calls getCartCount on the API, while the order detail and product detail screens call
     * getCartCountRep and also receive a total price.
     */
    @Override
    public void getCartCount(final Activity activity, GetCartCountParam param, final SalesRepPantryListPresentor.OnCartCountCompleted orderCartCountCompleted) {
        RetroUtils.getHostAdapter(activity, "https://api.orders.example/app").create(ApiEndpointInterface.class).getCartCount(param, new Callback<GetCartCountResponse>() {
            @Override
            public void success(GetCartCountResponse getCartCountResponse, Response response) {
                // The count must be present before anything is reported. If the response, the
                // result or the count is missing, no callback is made.
                if (getCartCountResponse != null && getCartCountResponse.getResult() != null && getCartCountResponse.getResult() != null && getCartCountResponse.getResult().getCount() != null) {
                    orderCartCountCompleted.onCartCountSuccessfully(getCartCountResponse.getResult().getCount());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // With no HTTP response, such as a lost connection, nothing happens at all. An
                // unparsable body is only printed.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError objectWithError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
