/*
 * Builds the notes request from the stored customer id and sends it through a Retrofit adapter.
 * The answer is mapped onto the caller's OnComplete: the list on success, onFailure otherwise. An
 * error that carries an HTTP response then opens the logout popup. An error with no response at
 * all shows a server-error toast. In both error cases onFailure runs before the popup or toast.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.model.GetAllNotesParam;
import com.welrilia.jrforster.model.GetAllNotesResponse;
import com.welrilia.jrforster.presentor.AllNotesPresentor;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fetches the notes kept on the customer the rep is working for (PreferenceHandler.CUSTOMER_ID).
 * No notes, or a refusal, is reported as a failure, which shows the empty state.
 */
public class AllNotesPresntorImpl implements AllNotesPresentor {

    private FragmentActivity mActivity;

    public AllNotesPresntorImpl(FragmentActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void getNotes(final OnComplete onComplete) {
        GetAllNotesParam param = new GetAllNotesParam();
        // An unset customer id reads as 0 and is still sent.
        param.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        RetroUtils.getHostAdapter(mActivity, "https://api.orders.example/app").create(ApiEndpointInterface.class)
                .getAllNotes(param, new Callback<GetAllNotesResponse>() {
                    @Override
                    public void success(GetAllNotesResponse response, Response rawResponse) {
                        // The code is compared as the text "200". A null code, a null result or an
                        // empty list all end in onFailure; for example, code "200" with zero notes
                        // still fails.
                        if (response.getResponseCode() != null && response.getResponseCode().equals("200")
                                && response.getResult() != null && response.getResult().size() > 0) {
                            onComplete.onSuccess(response.getResult());
                        } else {
                            onComplete.onFailure();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onComplete.onFailure();
                        if (error.getResponse() != null) {
                            DialogUtils.showLogoutPopup(mActivity);
                        } else {
                            Toast.makeText(mActivity, mActivity.getString(R.string.server_error), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
