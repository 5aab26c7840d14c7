/*
 * Lets a user set a new password after following a reset link. The activity reads the reset token
 * from the link's "code" query parameter, collects the new password twice, and hands the token and
 * both fields to the presenter when Submit is tapped. The presenter answers through setError or
 * showMessage, and both first dismiss the progress dialog that showProgressbar put up on the tap.
 * mResetToken is written in onCreate and again in onNewIntent, so a tap sends the token from the
 * latest link that reached this activity. showMessage also closes the screen after its toast.
 */
package com.welrilia.jrforster.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.textfield.TextInputLayout;
import com.welrilia.jrforster.PresentorImpl.ChangeForgotPasswordPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.presentor.ChangeForgotPasswordPresentor;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.ChangeForgotPasswordView;

/**
 * Runs as an activity, so it is started by an Intent whose data Uri is the reset link.
 */
public class ChangeForgotPasswordFragment extends AppCompatActivity implements View.OnClickListener, ChangeForgotPasswordView {

    private EditText mNewPassword, mConfirmPassword;
    private Button mSubmit;
    private ChangeForgotPasswordPresentor mChangeForgotPasswordPresentor;
    /**
     * Holds the value of the link's "code" parameter. Uri.getQueryParameter returns null when the
     * link has no such parameter, so this can be null as well as a token.
     */
    private String mResetToken = "";
    private ImageView imgBack;
    private TextInputLayout inputLayoutNewPassword, inputLayoutConfirmPassword;
    /**
     * Stays null until the first showProgressbar call, which is why hideProgress checks it before
     * dismissing.
     */
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are locked to landscape and phones to portrait, and the orientation is requested
        // before the layout is set.
        if (Utilities.isTablet(ChangeForgotPasswordFragment.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.fragment_change_forgot_passoword);
        // Must run before the token is read or a click arrives, because it creates the presenter
        // that onClick uses.
        initializeComponents();

        // The reset token arrives as the "code" query parameter of the opening link
        Uri uri = getIntent().getData();
        mResetToken = uri.getQueryParameter("code");
    }

    private void initializeComponents() {

        mNewPassword = (EditText) findViewById(R.id.frag_change_password_new);
        mConfirmPassword = (EditText) findViewById(R.id.frag_change_password_confirm);
        inputLayoutNewPassword = findViewById(R.id.inputLayoutNewPassword);
        inputLayoutConfirmPassword = findViewById(R.id.inputLayoutConfirmPassword);
        mNewPassword.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular_0.ttf"));
        mConfirmPassword.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular_0.ttf"));
        mSubmit = (Button) findViewById(R.id.frag_change_password_submit);
        mSubmit.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light_0.ttf"));

        inputLayoutNewPassword.setTypeface(Typeface.createFromAsset(getAssets(),
                getString(R.string.edit_text_hint_font)));
        inputLayoutConfirmPassword.setTypeface(Typeface.createFromAsset(getAssets(),
                getString(R.string.edit_text_hint_font)));
        imgBack =findViewById(R.id.back_icon);
        mSubmit.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        // The presenter gets this activity twice: once as its Context and once as the view it
        // reports back to.
        mChangeForgotPasswordPresentor = new ChangeForgotPasswordPresentorImpl(ChangeForgotPasswordFragment.this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new link delivered to the running activity replaces the token.
        Uri uri = intent.getData();
        mResetToken = uri.getQueryParameter("code");

        // Both fields are cleared so that passwords typed under the old token are not sent with
        // the new one.
        mNewPassword.setText("");
        mConfirmPassword.setText("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_change_password_submit:
                // The dialog goes up before validation, and whichever outcome the presenter
                // reports, setError or showMessage, takes it down again.
                showProgressbar();
                mChangeForgotPasswordPresentor.validate(mResetToken, mNewPassword,
                        mConfirmPassword);
                break;
            case R.id.back_icon:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each call dismisses any earlier Dialog, then builds a new one and overwrites the field, so
     * hideProgress has only the most recent one to dismiss.
     */
    public void showProgressbar() {
        hideProgress();
        // The dialog uses the full app theme but has a transparent window background, so only the
        // progress bar layout shows over the screen.
        dialog = new Dialog(ChangeForgotPasswordFragment.this, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window.setNavigationBarColor exists only from API 21, so older devices keep their
        // default bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progress_dialog);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar1);
        Drawable d = AppCompatResources.getDrawable(ChangeForgotPasswordFragment.this, R.drawable.ic_progress_dialog);
        progressBar.setProgressDrawable(d);
        progressBar.setVisibility(View.VISIBLE);
        dialog.show();
    }

    @Override
    public void setError(EditText editText, String message) {
        hideProgress();
        // The error is shown on the failing field and focus moves there, so the user sees which of
        // the two inputs was rejected.
        editText.setError(message);
        editText.requestFocus();
    }

    public void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    @Override
    public void showMessage(String message) {
        hideProgress();
        Toast.makeText(ChangeForgotPasswordFragment.this, message, Toast.LENGTH_LONG).show();
        // Any message from the presenter ends the flow: the toast is shown and the activity
        // closes.
        finish();
    }
}
