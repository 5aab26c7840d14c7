/*
 * Callbacks for setting an error on an EditText with its TextInputLayout, plus messages, progress
 * toggles, no-internet and forward navigation.
 */
package com.welrilia.jrforster.view;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public interface RegisterView {
    void setError(EditText editText, String etPhone, TextInputLayout tilPhone);

    void showMessage(String message);

    void goNext();

    void hideProgress();

    void showProgress();

    void noInternet();
}
