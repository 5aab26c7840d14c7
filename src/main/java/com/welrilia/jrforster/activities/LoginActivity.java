/*
 * Launch screen of the sign-in flow. It first starts the device token service. It then either
 * forwards a stored login to the home screen and finishes, or shows the login fragment and, if it
 * has not been seen yet, the walkthrough pager on top. The walkthrough returns on every start
 * until skip stores WALK_THROUGH_SEEN. Hosted fragments reach the top bar through showTopbar and
 * setOnRightIconClick. Taps on the bar's right icon and on the skip button both arrive in onClick.
 */
package com.welrilia.jrforster.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.adapters.WalkThroughAdapter;
import com.welrilia.jrforster.base.BaseActionBarActivityClass;
import com.welrilia.jrforster.fcm.RegistrationIntentService;
import com.welrilia.jrforster.fragment.LoginFragment;
import com.welrilia.jrforster.model.WalkThrough;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.WalkThroughCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher. Holds the login flow (login, terms, welcome, notice board, date picker) in
 * activity_login_framelayout. A stored login (IS_LOGIN) goes straight on to the user's home screen.
 */
public class LoginActivity extends BaseActionBarActivityClass implements WalkThroughCallBack {

    /**
     * Key of the flag that skip writes; once it is true, onCreate no longer calls showWalkThrough.
     */
    private static final String WALK_THROUGH_SEEN = "WALK_THROUGH_SEEN";

    private RelativeLayout mTopbar;
    private ImageView mRightIcon;
    /**
     * Registered by a hosted fragment. While it is null, taps on the right icon do nothing.
     */
    private OnRightIconClick onRightIconClick;

    public interface OnRightIconClick {
        void onRightClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Fetches the device token (DEVICE_TOKEN) that login sends.
        startService(new Intent(this, RegistrationIntentService.class));
        mTopbar = (RelativeLayout) findViewById(R.id.login_topbar);
        mRightIcon = (ImageView) findViewById(R.id.login_topbar_right_icon);
        // Passing this as the listener relies on the base class providing onClick, which is
        // overridden below.
        mRightIcon.setOnClickListener(this);

        if (PreferenceHandler.readBoolean(this, "IS_LOGIN", false)) {
            // goHome finishes this activity, and the return keeps the login screen from being set
            // up behind it.
            goHome(this);
            return;
        }
        // On recreation the fragment manager restores the existing LoginFragment, so adding it
        // only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            replaceFragment(R.id.activity_login_framelayout, new LoginFragment(), LoginFragment.class.getSimpleName(), false, this);
        }
        if (!PreferenceHandler.readBoolean(this, WALK_THROUGH_SEEN, false)) {
            showWalkThrough();
        }
    }

    /**
     * First start: the walkthrough pages over the login screen, until skip.
     */
    private void showWalkThrough() {
        // The three images pair by index with the two string arrays, so each array needs at least
        // three entries or the loop throws.
        int[] images = {R.drawable.walk_through_order, R.drawable.walk_through_pantry, R.drawable.walk_through_track};
        String[] titles = getResources().getStringArray(R.array.walk_through_titles);
        String[] descriptions = getResources().getStringArray(R.array.walk_through_descriptions);
        List<WalkThrough> pages = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            WalkThrough page = new WalkThrough();
            page.setImgSource(images[i]);
            page.setProductName(titles[i]);
            page.setProductDescription(descriptions[i]);
            pages.add(page);
        }
        WalkThroughAdapter adapter = new WalkThroughAdapter(this, pages, getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.walk_through_pager);
        pager.setAdapter(adapter);
        // The adapter also acts as the page transformer; false keeps the normal child drawing
        // order.
        pager.setPageTransformer(false, adapter);
        // Keeps every page alive (three here), so swiping back does not rebuild them.
        pager.setOffscreenPageLimit(pages.size());
        findViewById(R.id.walk_through_skip).setOnClickListener(this);
        findViewById(R.id.walk_through_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void skip() {
        // Saving the flag means later starts skip showWalkThrough; hiding the layout uncovers the
        // login screen below.
        PreferenceHandler.writeBoolean(this, WALK_THROUGH_SEEN, true);
        findViewById(R.id.walk_through_layout).setVisibility(View.GONE);
    }

    /**
     * Starts the home screen of the stored user type and ends the login flow: MainActivity for a
     * customer and a phone rep, HomeActivity for a tablet rep.
     */
    public static void goHome(LoginActivity activity) {
        String userType = PreferenceHandler.readString(activity, PreferenceHandler.USER_TYPE, "");
        Intent intent;
        // Only a user type other than Constants.KEY_ROLE on a tablet gets HomeActivity. A phone,
        // or a KEY_ROLE user on any device, gets MainActivity.
        if (!userType.equals(Constants.KEY_ROLE) && Utilities.isTablet(activity)) {
            intent = new Intent(activity, HomeActivity.class);
        } else {
            intent = new Intent(activity, MainActivity.class);
        }
        activity.startActivity(intent);
        // Finishing removes the login screen, so pressing back from the home screen does not
        // return here.
        activity.finish();
    }

    public void showTopbar() {
        mTopbar.setVisibility(View.VISIBLE);
    }

    public void setOnRightIconClick(OnRightIconClick onRightIconClick) {
        this.onRightIconClick = onRightIconClick;
    }

    @Override
    public void onClick(View view) {
        // The right icon forwards the tap only once a fragment has registered a handler.
        if (view.getId() == R.id.login_topbar_right_icon && onRightIconClick != null) {
            onRightIconClick.onRightClick();
        } else if (view.getId() == R.id.walk_through_skip) {
            skip();
        }
    }
}
