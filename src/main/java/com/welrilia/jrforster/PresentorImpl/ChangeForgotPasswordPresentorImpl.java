/*
 * Runs two field checks in order and, when both pass, sends the reset code and the new password to
 * the reset endpoint. The view shows the server's message, or the local server-error string on any
 * HTTP or network failure. A failed check marks only the first bad field and sends nothing.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.app.Activity;
import android.widget.EditText;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.exceptionUtils.ValidationExceptions;
import com.welrilia.jrforster.model.ForgotPasswordResponse;
import com.welrilia.jrforster.presentor.ChangeForgotPasswordPresentor;
import com.welrilia.jrforster.view.ChangeForgotPasswordView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sets a new password with the reset code from the link, after checking the two fields.
 */
public class ChangeForgotPasswordPresentorImpl implements ChangeForgotPasswordPresentor {

    private Activity mActivity;
    private ChangeForgotPasswordView mView;

    public ChangeForgotPasswordPresentorImpl(Activity activity, ChangeForgotPasswordView view) {
        this.mActivity = activity;
        this.mView = view;
    }

    @Override
    public void validate(String code, EditText etNewPassword, EditText etConfirmPassword) {
        String newPassword = etNewPassword.getText().toString();
        try {
            // The password is not trimmed, so spaces count. For example, "abc12" (5 characters)
            // fails here and the confirm field is not checked.
            if (newPassword.length() < 6) {
                throw new ValidationExceptions(mActivity.getString(R.string.shell_validate_password));
            }
        } catch (ValidationExceptions e) {
            mView.setError(etNewPassword, e.getErrorMessage());
            return;
        }
        try {
            // The match is exact and case-sensitive: "secret1" against "Secret1" marks the confirm
            // field.
            if (!newPassword.equals(etConfirmPassword.getText().toString())) {
                throw new ValidationExceptions(mActivity.getString(R.string.shell_password_mismatch));
            }
        } catch (ValidationExceptions e) {
            mView.setError(etConfirmPassword, e.getErrorMessage());
            return;
        }
        RetroUtils.getHostAdapter(mActivity, "https://ordering.example/api").create(ApiEndpointInterface.class)
                .resetPassword(code, newPassword, new Callback<ForgotPasswordResponse>() {
                    @Override
                    public void success(ForgotPasswordResponse forgotPasswordResponse, Response response) {
                        // Any parsed answer is handled the same way: only its message is shown,
                        // with no check of a response code.
                        mView.showMessage(forgotPasswordResponse.getMessage());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Every failure here shows the server-error text; this flow has no logout
                        // popup branch.
                        mView.showMessage(mActivity.getString(R.string.server_error));
                    }
                });
    }
}
