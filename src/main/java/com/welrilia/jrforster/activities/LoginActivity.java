package com.welrilia.jrforster.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.firebase.FirebaseApp;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.base.BaseActionBarActivityClass;
import com.welrilia.jrforster.fragment.LoginFragment;

/**
 * Launcher. Holds the login flow (login, terms, welcome, notice board, date picker) in
 * activity_login_framelayout. A stored login (IS_LOGIN) goes straight on to the user's home screen.
 */
public class LoginActivity extends BaseActionBarActivityClass {

    private RelativeLayout mTopbar;
    private ImageView mRightIcon;
    private OnRightIconClick onRightIconClick;

    public interface OnRightIconClick {
        void onRightClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase reads its options from the plain values in res/values.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        setContentView(R.layout.activity_login);
        mTopbar = (RelativeLayout) findViewById(R.id.login_topbar);
        mRightIcon = (ImageView) findViewById(R.id.login_topbar_right_icon);
        mRightIcon.setOnClickListener(this);

        if (savedInstanceState == null) {
            replaceFragment(R.id.activity_login_framelayout, new LoginFragment(), LoginFragment.class.getSimpleName(), false, this);
        }
    }

    public void showTopbar() {
        mTopbar.setVisibility(View.VISIBLE);
    }

    public void setOnRightIconClick(OnRightIconClick onRightIconClick) {
        this.onRightIconClick = onRightIconClick;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_topbar_right_icon && onRightIconClick != null) {
            onRightIconClick.onRightClick();
        }
    }
}
