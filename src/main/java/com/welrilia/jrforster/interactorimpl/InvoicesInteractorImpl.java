/*
 * Fetches invoices from the ordering API and reports each outcome to invoice presenter callbacks,
 * with both methods calling the same getInvoicesList endpoint. Each call builds a fresh endpoint
 * proxy, starts one asynchronous request and returns, and the reply arrives in an anonymous
 * Callback. On an HTTP error the body is parsed as SessionTimeOutError to show the logout popup,
 * and a body that fails to parse still reports a failure.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.InvoicesInteractor;
import com.welrilia.jrforster.model.GetInvoicesParam;
import com.welrilia.jrforster.model.GetInvoicesResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.InvoicesPresentor;
import com.welrilia.jrforster.utils.DialogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InvoicesInteractorImpl implements InvoicesInteractor{

    /**
     * Success needs a non-empty invoice list, so an empty or null result is reported as a failure
     * with the server message. A failure without an HTTP response reports server_error.
     */
    @Override
    public void getInvoicesList(final Activity activity, GetInvoicesParam param, final InvoicesPresentor.OnGetInvoicesCompleted onGetInvoicesCompleted) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.getInvoicesList(param, new Callback<GetInvoicesResponse>() {
            @Override
            public void success(GetInvoicesResponse response, Response response2) {
               if(response.getResult() !=null && response.getResult().size() >0){
                   onGetInvoicesCompleted.getInvoicesListSuccessfully(response.getResult());
               }else{
                   onGetInvoicesCompleted.getInvoicesListFail(response.getMessage());
               }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Notifying the presenter here means every outcome except the logout popup
                        // reaches a callback.
                        onGetInvoicesCompleted.getInvoicesListFail(activity.getString(R.string.server_error));
                    }
                } else {
                    onGetInvoicesCompleted.getInvoicesListFail(activity.getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Calls the same getInvoicesList endpoint with the same parameter type, but judges the reply
     * only by its response code. A code containing "200" passes the server message to
     * onRequestForInvoicesSuccessfully, and any invoice list in the reply is not forwarded. Other
     * codes, network failures and error bodies that do not parse all call fail() with no message,
     * while a parsed timeout body shows the logout popup instead.
     */
    @Override
    public void requestInvoices(final Activity activity, GetInvoicesParam param, final InvoicesPresentor.OnRequestForInvoices onRequestForInvoices) {
        ApiEndpointInterface apiEndpointInterface = RetroUtils.getHostAdapter(activity, "https://api.ordering.example/app").create(ApiEndpointInterface.class);
        apiEndpointInterface.getInvoicesList(param, new Callback<GetInvoicesResponse>() {
            @Override
            public void success(GetInvoicesResponse response, Response response2) {
                if(response.getResponseCode().contains("200")){
                    onRequestForInvoices.onRequestForInvoicesSuccessfully(response.getMessage());
                }else{
                    onRequestForInvoices.fail();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onRequestForInvoices.fail();
                    }
                }else{
                    onRequestForInvoices.fail();
                }
            }
        });
    }
}
