package com.welrilia.jrforster.presentor;

import android.widget.EditText;

public interface ChangePasswordPresentor {

    /**
     * Every outcome must come back through the view's setError or showMessage.
     */
    void validate(EditText currentPassword, EditText newPassword, EditText confirmPassword);
}
