package com.welrilia.jrforster.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.LoginActivity;
import com.welrilia.jrforster.utils.PreferenceHandler;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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

    /** The fragment in LoginActivity's container. */
    public static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_login_framelayout);
    }

    /** Runs the main looper until the condition holds (network replies arrive on it); 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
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

}
