/*
 * Robolectric tests that drive the account screens through their views against a TestServerRule
 * server, then read that server's store to check what the app sent. Each test types into fields
 * with the type helper and clicks buttons. It then waits with LoginFlow.idle or LoginFlow.waitFor
 * before asserting, because fragment changes and server replies arrive asynchronously.
 * Registration is checked twice: first for per-field errors, then for the saved customer row and a
 * later login. The reset test opens the link the server recorded. Change password is checked
 * against the stored user row before and after.
 */
package com.welrilia.jrforster.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.LoginActivity;
import com.welrilia.jrforster.fragment.ChangeForgotPasswordFragment;
import com.welrilia.jrforster.fragment.ChangePasswordFragment;
import com.welrilia.jrforster.fragment.LoginFragment;
import com.welrilia.jrforster.fragment.PrivacyPolicyFragment;
import com.welrilia.jrforster.fragment.RegistrationFragment;
import com.welrilia.jrforster.fragment.TermsConditionFragment;
import com.welrilia.jrforster.support.Gestures;
import com.welrilia.jrforster.support.LoginFlow;
import com.welrilia.jrforster.support.TestServerRule;
import com.welrilia.jrforster.utils.PreferenceHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, forgot and reset password, change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public TestServerRule server = new TestServerRule();

    @Test
    public void registerBadThenGoodThenLogIn() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById is called.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.frag_login_register).performClick();
        // Lets the fragment transaction started by the click run, so the current fragment is the
        // registration form before it is checked.
        LoginFlow.idle();
        assertTrue(LoginFlow.current(activity) instanceof RegistrationFragment);

        // First pass: "nina@" has no domain and "0123" is much shorter than the ten-digit number
        // used later, so only the email and phone layouts should report errors.
        type(activity, R.id.frag_login_username, "nina@");
        type(activity, R.id.etPhone, "0123");
        type(activity, R.id.frag_login_password, "secret9");
        type(activity, R.id.frag_abn, "51824753999");
        type(activity, R.id.frag_login_name, "Nina Novak");
        type(activity, R.id.frag_login_buisnessname, "Nina's Bar");
        // The address is picked before the first submit, so the only reason that submit fails is
        // the two bad fields.
        pickAddress(activity, "3 Elm St, Kew VIC 3101");
        activity.findViewById(R.id.frag_register_btn).performClick();
        // Errors sit on the TextInputLayout wrappers (ilEmail, ilPhone), not on the EditTexts
        // inside them.
        assertEquals(activity.getString(R.string.shell_validate_email), error(activity, R.id.ilEmail));
        assertEquals(activity.getString(R.string.validate_phone_min_char), error(activity, R.id.ilPhone));
        // A valid name leaves its layout error null, which shows that errors are set per field and
        // not across the whole form.
        assertNull(error(activity, R.id.ilName));

        // Only the two bad fields are retyped; the other fields keep the values from the first
        // pass.
        type(activity, R.id.frag_login_username, "nina@example.com");
        type(activity, R.id.etPhone, "0390001111");
        // The mailing box is read rather than set, so the later check holds whatever default the
        // layout gives it.
        boolean mailingShown = ((CheckBox) activity.findViewById(R.id.mailing_check)).isChecked();
        activity.findViewById(R.id.frag_register_btn).performClick();
        // A successful registration returns to the login fragment; waitFor polls until that
        // happens.
        LoginFlow.waitFor(() -> LoginFlow.current(activity) instanceof LoginFragment);
        assertEquals(activity.getString(R.string.registered_successfully), ShadowToast.getTextOfLatestToast());
        // The customer row is reached in two steps: the user row found by login gives CustomerID,
        // and CustomerID gives the customer row.
        JsonObject customer = server.store().customer(server.store().userByLogin("nina@example.com").get("CustomerID").getAsInt());
        assertEquals("Nina's Bar", customer.get("CustomerName").getAsString());
        // The postcode is taken from the picked address "3 Elm St, Kew VIC 3101", so "3101" shows
        // the picker result reached the request.
        assertEquals("3101", customer.get("PostCode").getAsString());
        assertEquals(mailingShown, customer.get("JoinMailingList").getAsBoolean());

        // Logging in with the password chosen at registration shows the account works. USER_NAME
        // holds the person's name, not the business name.
        LoginActivity again = LoginFlow.loginAs("nina@example.com", "secret9");
        assertTrue(PreferenceHandler.readBoolean(again, "IS_LOGIN", false));
        assertEquals("Nina Novak", PreferenceHandler.readString(again, "USER_NAME", ""));
    }

    @Test
    public void termsAndPrivacyPagesOpenFromRegistration() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.frag_login_register).performClick();
        LoginFlow.idle();
        // The box pair the code reads as new / existing customer says so.
        assertEquals("I am a new customer", ((CheckBox) activity.findViewById(R.id.checkbox)).getText().toString());
        assertEquals("I already have an account", ((CheckBox) activity.findViewById(R.id.checkbox1)).getText().toString());
        // The terms and privacy links are tapped through Gestures rather than with performClick.
        Gestures.tap(activity.findViewById(R.id.txtTerms));
        assertTrue(LoginFlow.current(activity) instanceof TermsConditionFragment);

        // Back from the terms page lands on the registration form again, so the terms page was
        // pushed over the form rather than replacing it.
        activity.findViewById(R.id.frag_header_back_icon).performClick();
        LoginFlow.idle();
        assertTrue(LoginFlow.current(activity) instanceof RegistrationFragment);
        Gestures.tap(activity.findViewById(R.id.txtPrivacy));
        assertTrue(LoginFlow.current(activity) instanceof PrivacyPolicyFragment);
    }

    @Test
    public void forgotPasswordThenResetWithTheIssuedCode() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Forgot password reads the address from the login screen's own email field; no separate
        // form is opened.
        type(activity, R.id.frag_login_email, "customer@example.com");
        activity.findViewById(R.id.frag_login_forgot).performClick();
        // The reply is asynchronous, so the test waits for any toast and then checks only the
        // start of its text.
        LoginFlow.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("A link to reset your password"));
        // Reads the first passwordResets row, which relies on this request being the only reset
        // recorded in the store.
        String link = server.store().rows("passwordResets").get(0).get("Link").getAsString();

        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving a VIEW intent for the link proves the manifest routes it to
        // ChangeForgotPasswordFragment, which is built as an Activity here.
        assertEquals(ChangeForgotPasswordFragment.class.getName(), activity.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // Built with the link intent, so the screen can read the reset details from the link it
        // was opened with.
        ChangeForgotPasswordFragment reset = Robolectric.buildActivity(ChangeForgotPasswordFragment.class, open).setup().get();
        type(reset, R.id.frag_change_password_new, "newpass1");
        // The two new passwords differ ("newpass1" and "newpass2"), so the mismatch error must
        // appear on the confirm EditText itself.
        type(reset, R.id.frag_change_password_confirm, "newpass2");
        reset.findViewById(R.id.frag_change_password_submit).performClick();
        assertEquals(reset.getString(R.string.shell_password_mismatch), ((EditText) reset.findViewById(R.id.frag_change_password_confirm)).getError().toString());

        type(reset, R.id.frag_change_password_confirm, "newpass1");
        reset.findViewById(R.id.frag_change_password_submit).performClick();
        // A successful reset closes the screen, so isFinishing is the signal to wait for.
        LoginFlow.waitFor(reset::isFinishing);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());

        // Only the new password is used to log in, proving the reset reached the server's user
        // record.
        assertTrue(PreferenceHandler.readBoolean(LoginFlow.loginAs("customer@example.com", "newpass1"), "IS_LOGIN", false));
    }

    @Test
    public void changePasswordChecksTheCurrentOne() {
        // commitNow places the fragment at once, so its fields can be found without idling the
        // looper.
        LoginActivity activity = LoginFlow.loginAs("customer@example.com", "secret1");
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_login_framelayout, new ChangePasswordFragment()).commitNow();

        // New and confirm match here, so only the current-password check can reject the request.
        type(activity, R.id.frag_change_password_current, "wrong1");
        type(activity, R.id.frag_change_password_new, "better22");
        type(activity, R.id.frag_change_password_confirm, "better22");
        activity.findViewById(R.id.frag_change_password_submit).performClick();
        LoginFlow.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The current password is not correct", ShadowToast.getTextOfLatestToast());
        assertEquals("secret1", server.store().user(1).get("Password").getAsString());

        // Clears the earlier toast, so the next waitFor cannot pass on the failure message.
        ShadowToast.reset();
        // Only the current password is retyped; new and confirm still hold "better22".
        type(activity, R.id.frag_change_password_current, "secret1");
        activity.findViewById(R.id.frag_change_password_submit).performClick();
        LoginFlow.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        assertEquals("better22", server.store().user(1).get("Password").getAsString());
    }

    /**
     * Sets the text directly, without key events; any TextWatcher on the field still fires on
     * setText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Gives null when the layout has no error, so assertNull works. Otherwise it converts to
     * String, because the error may be a CharSequence that never equals a String.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Focuses the street field, types the address in the picker it opens and picks it. */
    private static void pickAddress(LoginActivity activity, String address) {
        // Focusing the street field is what launches the address picker; no click is needed.
        activity.findViewById(R.id.etStreetAddress).requestFocus();
        // Takes the intent the activity started for a result, so the picker can be built from it
        // and the result routed back to the same request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, picker).setup().get();
        // The picker's fields are filled by their ID_ constants, and the coordinates are typed as
        // text.
        type(places, AutocompleteActivity.ID_ADDRESS, address);
        type(places, AutocompleteActivity.ID_LATITUDE, "-37.80");
        type(places, AutocompleteActivity.ID_LONGITUDE, "145.03");
        places.findViewById(AutocompleteActivity.ID_SELECT).performClick();
        // Hands the picker's result intent back to the registration activity as RESULT_OK, so it
        // arrives through onActivityResult; idle then lets the form apply it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        LoginFlow.idle();
    }
}
