/*
 * Login screen hosted in LoginActivity's frame. Clicks hand the email and password fields to
 * LoginPresentorImpl, which gets this fragment and calls back through setError, showProgress,
 * showMessage and goNext. goNext chooses the next screen from whether the user is a rep and from
 * the cached feature flags.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrilia.jrforster.PresentorImpl.LoginPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.LoginActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.presentor.LoginPresentor;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;

/**
 * Login form in the LoginActivity container, with the forgot-password request and the way to
 * registration.
 */
public class LoginFragment extends BaseFragment {

    private View mLoginView;
    private EditText etEmail, etPassword;
    private Button btnLogin;
    private TextView txtForgot, txtRegister;
    private LoginPresentor mLoginPresentor;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLoginView = inflater.inflate(R.layout.frag_login, null);
        etEmail = (EditText) mLoginView.findViewById(R.id.frag_login_email);
        etPassword = (EditText) mLoginView.findViewById(R.id.frag_login_pass);
        btnLogin = (Button) mLoginView.findViewById(R.id.frag_login_btn);
        txtForgot = (TextView) mLoginView.findViewById(R.id.frag_login_forgot);
        txtRegister = (TextView) mLoginView.findViewById(R.id.frag_login_register);
        btnLogin.setOnClickListener(this);
        txtForgot.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        // The presenter is built once per view creation and keeps this fragment for its callbacks.
        mLoginPresentor = new LoginPresentorImpl(getActivity(), this);
        return mLoginView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.frag_login_btn:
                // The fields themselves are passed, so the presenter can mark a bad field through
                // setError.
                mLoginPresentor.validate(etEmail, etPassword);
                break;
            case R.id.frag_login_forgot:
                // Forgot-password uses the same email field.
                mLoginPresentor.forgotPassword(etEmail);
                break;
            case R.id.frag_login_register:
                // Registration is added to the back stack, so Back returns to this form.
                replaceFragment(R.id.activity_login_framelayout, new RegistrationFragment(), RegistrationFragment.class.getSimpleName(), true, getActivity());
                break;
            default:
                break;
        }
    }

    public void setError(EditText editText, String message) {
        // The progress bar is hidden before the error is set and the field focused, so a failed
        // check does not leave the spinner running.
        hideProgressbar();
        editText.setError(message);
        editText.requestFocus();
    }

    public void showProgress() {
        showProgressbar();
    }

    public void showMessage(String message) {
        // Messages also hide the progress bar, since they end a request.
        hideProgressbar();
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * Called once login has stored the user and the features. A rep goes to the home screen; a
     * customer sees the terms first when the features ask for them, otherwise the welcome message.
     */
    public void goNext(boolean isRep) {
        hideProgressbar();
        if (isRep) {
            // Reps skip the terms and welcome screens and go straight to the home screen.
            LoginActivity.goHome((LoginActivity) getActivity());
            return;
        }
        AllFeaturesResponse allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        // Boolean.TRUE.equals treats a missing flag, a missing result or no cached features all as
        // "don't show terms".
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && Boolean.TRUE.equals(allFeaturesResponse.getResult().getShowTermConditionsPopup())) {
            // The next screen is placed with the back-stack flag false, unlike registration, which
            // passes true.
            replaceFragment(R.id.activity_login_framelayout, new TermConditionFragment(), TermConditionFragment.class.getSimpleName(), false, getActivity());
        } else {
            replaceFragment(R.id.activity_login_framelayout, new WelcomeMessageFragment(), WelcomeMessageFragment.class.getSimpleName(), false, getActivity());
        }
    }
}
