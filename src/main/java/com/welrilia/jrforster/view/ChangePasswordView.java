package com.welrilia.jrforster.view;

import android.widget.EditText;

public interface ChangePasswordView {

    /**
     * editText is the field the error belongs to.
     */
    void setError(EditText editText, String message);

    void showMessage(String message);
}
