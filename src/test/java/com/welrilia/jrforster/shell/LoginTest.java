/*
 * Robolectric tests of logging in from LoginActivity, run against TestServerRule. Most tests call
 * LoginFlow.loginAs, which returns the activity after the login, and then inspect what the login
 * left behind. They check values in shared preferences read through PreferenceHandler and
 * Utilities, the service or activity started next, the latest toast and the current fragment.
 * Covered cases are a customer login, a sales rep login, a wrong password, empty fields and a
 * stored login that skips the screen.
 */
package com.welrilia.jrforster.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.LoginActivity;
import com.welrilia.jrforster.fcm.RegistrationIntentService;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.fragment.LoginFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.support.LoginFlow;
import com.welrilia.jrforster.support.TestServerRule;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the launcher screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public TestServerRule server = new TestServerRule();

    @Test
    public void customerLogsIn() {
        LoginActivity activity = LoginFlow.loginAs("customer@example.com", "secret1");

        // After a customer login, the first service started is the FCM registration service.
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(PreferenceHandler.readBoolean(activity, "IS_LOGIN", false));
        // The user id (1) and the customer id (101) are stored under separate keys and come from
        // different server records.
        assertEquals(1, PreferenceHandler.readInteger(activity, "USER_ID", 0));
        assertEquals(101, PreferenceHandler.readInteger(activity, PreferenceHandler.CUSTOMER_ID, 0));
        assertEquals("Customer", PreferenceHandler.readString(activity, PreferenceHandler.USER_TYPE, ""));
        assertEquals("Casey Customer", PreferenceHandler.readString(activity, "USER_NAME", ""));
        // A default of true is passed, so the check passes only if IS_PARENT was actually stored
        // as false.
        assertFalse(PreferenceHandler.readBoolean(activity, "IS_PARENT", true));
        // The feature response is stored as a serialized object in the PEOPLE_PREFERENCES file and
        // cast back to its type; the key name is used exactly as declared.
        GetCustomerFeatureResponse features = (GetCustomerFeatureResponse) Utilities.getInstance(activity).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        assertEquals("Corner Cafe", features.getResult().getCustomerDetails().get(0).getCustomerName());
        assertNotNull(Utilities.getInstance(activity).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE));
        // The password is sent, not kept on the device.
        assertFalse(activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).getAll().containsValue("secret1"));
    }

    @Test
    public void repLogsInAndGoesToTheMainScreen() {
        LoginActivity activity = LoginFlow.loginAs("rep@example.com", "secret1");

        // A rep skips the customer terms: the login activity finishes and MainActivity is started
        // directly.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("SalesRep", PreferenceHandler.readString(activity, PreferenceHandler.USER_TYPE, ""));
        assertEquals(3, PreferenceHandler.readInteger(activity, "USER_ID", 0));
        AllFeaturesResponse features = (AllFeaturesResponse) Utilities.getInstance(activity).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        // The rep's all-features response is stored too, and its sales-rep location capture is
        // off.
        assertFalse(features.getResult().getCaptureSalesRepLocation());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = LoginFlow.loginAs("customer@example.com", "wrong");

        // The server's error text is shown as is, the login fragment stays on screen and no token
        // is stored.
        assertEquals("The user name or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginFlow.current(activity) instanceof LoginFragment);
        assertEquals("", PreferenceHandler.readString(activity, PreferenceHandler.TOKEN, ""));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // Built directly rather than through loginAs, so the fields start empty.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.frag_login_email);
        EditText password = activity.findViewById(R.id.frag_login_pass);

        // Validation stops at the first empty field: the email error comes first, and the password
        // error appears only once an email is entered.
        activity.findViewById(R.id.frag_login_btn).performClick();
        assertEquals(activity.getString(R.string.shell_enter_email), email.getError().toString());

        email.setText("customer@example.com");
        activity.findViewById(R.id.frag_login_btn).performClick();
        assertEquals(activity.getString(R.string.shell_enter_password), password.getError().toString());
        LoginFlow.idle();
        // After idling, there is still no toast and no token, so no login reply was handled.
        assertNull(ShadowToast.getLatestToast());
        assertEquals("", PreferenceHandler.readString(activity, PreferenceHandler.TOKEN, ""));
    }

    @Test
    public void aStoredLoginSkipsTheLoginScreen() {
        // loginAs stores the rep's login; a fresh LoginActivity then finishes at once without
        // adding any fragment.
        LoginFlow.loginAs("rep@example.com", "secret1");

        LoginActivity restarted = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(restarted.isFinishing());
        assertNull(LoginFlow.current(restarted));
    }
}
