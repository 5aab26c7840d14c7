package com.welrilia.jrforster.presentor;

import android.widget.EditText;

public interface ChangeForgotPasswordPresentor {

    /**
     * resetToken is the token from the reset link; every outcome must come back through the
     * view's setError or showMessage.
     */
    void validate(String resetToken, EditText newPassword, EditText confirmPassword);
}
