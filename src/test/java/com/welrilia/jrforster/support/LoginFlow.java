package com.welrilia.jrforster.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.LoginActivity;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.utils.PreferenceHandler;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the real login screen: launches LoginActivity, types the e-mail and password, taps
 * "Log in" and lets the network finish. Use with TestServerRule.
 */
public final class LoginFlow {

    private LoginFlow() {
    }

    /**
     * Logs in and returns the LoginActivity once login is over: the activity is finishing (rep,
     * or a stored login), the next screen of the login flow is shown (customer: terms), or a
     * message/field error is shown (refused).
     */
    public static LoginActivity loginAs(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.frag_login_email)).setText(email);
        ((EditText) activity.findViewById(R.id.frag_login_pass)).setText(password);
        ShadowToast.reset();
        activity.findViewById(R.id.frag_login_btn).performClick();
        waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null
                || PreferenceHandler.readBoolean(activity, "IS_LOGIN", false)
                || !(current(activity) instanceof com.welrilia.jrforster.fragment.LoginFragment));
        return activity;
    }

    /**
     * Logs in as a customer and walks the login flow the way a user does (accepts the terms,
     * continues past the welcome and notice screens, skips the date picker) up to MainActivity;
     * returns the intent LoginActivity started it with (build it with
     * Robolectric.buildActivity(MainActivity.class, intent).setup()).
     */
    public static Intent loginToMain(String email, String password) {
        LoginActivity activity = loginAs(email, password);
        for (int step = 0; step < 10 && !activity.isFinishing(); step++) {
            View next = firstShown(activity, R.id.btnAccept, R.id.btnWelcomeContinue, R.id.login_topbar_right_icon, R.id.btnCall);
            if (next == null) {
                break;
            }
            if (next.getId() == R.id.btnWelcomeContinue) {
                // Let the welcome message arrive before moving on.
                android.widget.TextView title = activity.findViewById(R.id.txtWelcomeTitle);
                waitFor(() -> title.getText().length() > 0 || ShadowToast.getLatestToast() != null);
            }
            next.performClick();
            idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * loginToMain, then starts MainActivity as LoginActivity asked and lets it place its first
     * screen (the side menu picks it after 500 ms) and load the notification badge.
     */
    public static MainActivity mainAs(String email, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loginToMain(email, password)).setup().get();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame) != null);
        return main;
    }

    /** The fragment in LoginActivity's container. */
    public static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_login_framelayout);
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on it); fails the
     * test when it still doesn't after 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Waited 10 s for a condition that never held (see the caller below)");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    /** Runs what is queued on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View firstShown(Activity activity, int... ids) {
        for (int id : ids) {
            View v = activity.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }
}
