/*
 * Checks the three password fields in order, stopping at the first that fails and marking that
 * field. Then it sends the current and new passwords to the change endpoint. The success text
 * comes from the response's changePasswordResult field. Errors end in the shared server-error
 * message, preceded by a logout popup when the error body converts to SessionTimeOutError.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.exceptionUtils.ValidationExceptions;
import com.welrilia.jrforster.model.ChangePasswordResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.ChangePasswordPresentor;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.view.ChangePasswordView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Changes the signed-in user's password; the server checks the current one and answers with the
 * text to show.
 */
public class ChangePasswordPresentorImpl implements ChangePasswordPresentor {

    private FragmentActivity mActivity;
    private ChangePasswordView mView;

    public ChangePasswordPresentorImpl(FragmentActivity activity, ChangePasswordView view) {
        this.mActivity = activity;
        this.mView = view;
    }

    @Override
    public void validate(EditText etCurrentPassword, EditText etNewPassword, EditText etConfirmPassword) {
        String currentPassword = etCurrentPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        try {
            // Only emptiness is checked here; whether the current password is right is left to the
            // server.
            if (currentPassword.isEmpty()) {
                throw new ValidationExceptions(mActivity.getString(R.string.shell_enter_password));
            }
        } catch (ValidationExceptions e) {
            mView.setError(etCurrentPassword, e.getErrorMessage());
            return;
        }
        try {
            // Six characters is the minimum, as in the reset flow, so "12345" fails.
            if (newPassword.length() < 6) {
                throw new ValidationExceptions(mActivity.getString(R.string.shell_validate_password));
            }
        } catch (ValidationExceptions e) {
            mView.setError(etNewPassword, e.getErrorMessage());
            return;
        }
        try {
            // Compares the untrimmed texts exactly.
            if (!newPassword.equals(etConfirmPassword.getText().toString())) {
                throw new ValidationExceptions(mActivity.getString(R.string.shell_password_mismatch));
            }
        } catch (ValidationExceptions e) {
            mView.setError(etConfirmPassword, e.getErrorMessage());
            return;
        }
        RetroUtils.getHostAdapter(mActivity, "https://ordering.example/api").create(ApiEndpointInterface.class)
                .changePassword(currentPassword, newPassword, new Callback<ChangePasswordResponse>() {
                    @Override
                    public void success(ChangePasswordResponse changePasswordResponse, Response response) {
                        // The server's text is shown as sent, without inspection.
                        mView.showMessage(changePasswordResponse.changePasswordResult);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getResponse() != null) {
                            try {
                                // The popup appears only when the body converts to
                                // SessionTimeOutError. A conversion exception skips the popup and
                                // prints the stack trace.
                                SessionTimeOutError errorResponse = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                                DialogUtils.showLogoutPopup(mActivity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // This runs after the session check on each failure, so the server-error
                        // message shows even when the logout popup has opened.
                        mView.showMessage(mActivity.getString(R.string.server_error));
                    }
                });
    }
}
