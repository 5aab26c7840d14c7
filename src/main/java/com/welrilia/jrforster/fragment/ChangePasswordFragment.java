/*
 * Hosts the in-app change-password form. Tapping Submit shows a progress indicator and hands the
 * current, new and confirm fields to the presenter. The presenter answers through setError, which
 * marks one field, or showMessage, which shows a long toast; both hide the progress indicator
 * first. The inflated view and presenter are cached in fields, so returning to this fragment
 * reuses them instead of building them again.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welrilia.jrforster.PresentorImpl.ChangePasswordPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.presentor.ChangePasswordPresentor;
import com.welrilia.jrforster.view.ChangePasswordView;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordView {

    private View mChangePasswordView;
    private EditText mCurrentPassword, mNewPassword, mConfirmPassword;
    private Button mSubmit;
    private ChangePasswordPresentor mChangePasswordPresentor;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call. Later calls return the same view with
        // whatever the fields still contain. Because the layout is inflated without a parent, the
        // container's layout params are not applied to its root.
        if (mChangePasswordView == null) {
            mChangePasswordView = inflater.inflate(R.layout.frag_change_password, null);
            initializeComponents();
        }
        return mChangePasswordView;
    }

    private void initializeComponents() {

        mCurrentPassword = (EditText) mChangePasswordView.findViewById(R.id.frag_change_password_current);
        mNewPassword = (EditText) mChangePasswordView.findViewById(R.id.frag_change_password_new);
        mConfirmPassword = (EditText) mChangePasswordView.findViewById(R.id.frag_change_password_confirm);
        mSubmit = (Button) mChangePasswordView.findViewById(R.id.frag_change_password_submit);
        // The fragment itself is the click listener, so taps reach onClick below.
        mSubmit.setOnClickListener(this);
        mChangePasswordPresentor = new ChangePasswordPresentorImpl(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // The click goes to BaseFragment first; only the submit button is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.frag_change_password_submit:
                showProgressbar();

                mChangePasswordPresentor.validate(mCurrentPassword, mNewPassword,
                        mConfirmPassword);

                break;
            default:
                break;
        }
    }

    @Override
    public void setError(EditText editText, String message) {
        hideProgressbar();
        // Unlike the reset screen, the error is shown without moving focus to the field.
        editText.setError(message);
    }

    @Override
    public void showMessage(String message) {
        hideProgressbar();
        showToast(message, Toast.LENGTH_LONG);
    }
}
