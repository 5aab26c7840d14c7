/*
 * Robolectric tests of what follows login: customer terms, welcome, notice board, PDF and image
 * screens, the login-time date picker, and the main screen for customers and parent accounts.
 * Before logging in, tests change the allFeatures and featureDefaults objects in the
 * TestServerRule store to choose which screens the app shows, since these are served during login.
 * pastWelcome, pastWelcomeAs and dateScreenAtLogin chain login, accepting the terms and continuing
 * past the welcome. LoginFlow.mainAs goes straight to MainActivity. Asynchronous steps are
 * followed by LoginFlow.waitFor on a visible condition or by server.settle.
 */
package com.welrilia.jrforster.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.LoginActivity;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.fragment.CategoriesFragment;
import com.welrilia.jrforster.fragment.ChildCustomerFragment;
import com.welrilia.jrforster.fragment.CommonPdfFragment;
import com.welrilia.jrforster.fragment.DatePickerFragment;
import com.welrilia.jrforster.fragment.ImagePopUp;
import com.welrilia.jrforster.fragment.LoginFragment;
import com.welrilia.jrforster.fragment.SideMenuFragment;
import com.welrilia.jrforster.fragment.TargetMarketingFragment;
import com.welrilia.jrforster.fragment.WelcomeMessageFragment;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.support.CalendarDays;
import com.welrilia.jrforster.support.Gestures;
import com.welrilia.jrforster.support.LoginFlow;
import com.welrilia.jrforster.support.TestServerRule;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import stubserver.CartFixture;

/** Terms, welcome and notice board, the customer's main screen, help and log out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public TestServerRule server = new TestServerRule();

    @Test
    public void declineTermsGoesBackToLogin() {
        LoginActivity activity = LoginFlow.loginAs("customer@example.com", "secret1");
        // Declining the terms logs the user out again.
        activity.findViewById(R.id.btnDecline).performClick();
        LoginFlow.idle();

        assertTrue(LoginFlow.current(activity) instanceof LoginFragment);
        // A default of true makes this fail unless IS_LOGIN was actually written as false.
        assertFalse(PreferenceHandler.readBoolean(activity, "IS_LOGIN", true));
    }

    @Test
    public void termsShowTheCustomersOwnText() {
        LoginActivity activity = LoginFlow.loginAs("customer@example.com", "secret1");
        String terms = ((TextView) activity.findViewById(R.id.txtDsc)).getText().toString();
        // The text is passed as the message, so a failure prints what was shown. The trading terms
        // come from the customer's own server record.
        assertTrue(terms, terms.startsWith("Trading terms for Corner Cafe: invoices are due 14 days after the invoice date"));
    }

    @Test
    public void acceptTermsThenWelcomeAndNoticeBoardLeadToMain() {
        // The feature is changed in the store before login, because the app fetches features as
        // part of logging in.
        server.store().object("allFeatures").addProperty("IsParentChild", false);
        LoginActivity activity = LoginFlow.loginAs("customer@example.com", "secret1");
        activity.findViewById(R.id.btnAccept).performClick();
        LoginFlow.idle();
        assertTrue(LoginFlow.current(activity) instanceof WelcomeMessageFragment);
        TextView title = activity.findViewById(R.id.txtWelcomeTitle);
        // The title is filled in once the welcome reply arrives, so the test waits for it to be
        // non-empty.
        LoginFlow.waitFor(() -> title.getText().length() > 0);
        assertEquals("Welcome, Corner Cafe", title.getText().toString());

        activity.findViewById(R.id.btnWelcomeContinue).performClick();
        LoginFlow.idle();
        // Continuing from the welcome shows a PDF screen, and its top-bar right icon leads on to
        // MainActivity.
        assertTrue(LoginFlow.current(activity) instanceof CommonPdfFragment);
        activity.findViewById(R.id.login_topbar_right_icon).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Accepts the terms and continues past the welcome, with these customer features on. */
    private LoginActivity pastWelcome(String... features) {
        // Uses the customer login; pastWelcomeAs lets a test choose another account.
        return pastWelcomeAs("customer@example.com", features);
    }

    private LoginActivity pastWelcomeAs(String email, String... features) {
        server.store().object("allFeatures").addProperty("IsParentChild", false);
        for (String feature : features) {
            // Each named feature is written true, except IsNoticeBoard, which is written false.
            // For example, ("IsTargetMarketing", "IsNoticeBoard") gives IsTargetMarketing true and
            // IsNoticeBoard false.
            server.store().object("featureDefaults").addProperty(feature, !feature.equals("IsNoticeBoard"));
        }
        LoginActivity activity = LoginFlow.loginAs(email, "secret1");
        activity.findViewById(R.id.btnAccept).performClick();
        LoginFlow.idle();
        activity.findViewById(R.id.btnWelcomeContinue).performClick();
        LoginFlow.idle();
        return activity;
    }

    @Test
    public void targetMarketingShowsTheGroupsServedPdf() {
        LoginActivity activity = pastWelcome("IsTargetMarketing");
        assertTrue(LoginFlow.current(activity) instanceof TargetMarketingFragment);
        // The WebView loads the store's "specials" PDF URL behind the Constants.PDF_VIEWER prefix,
        // not the bare PDF URL.
        assertEquals(Constants.PDF_VIEWER + server.store().pdfUrl("specials"), shadowOf((WebView) activity.findViewById(R.id.wbPdf)).getLastLoadedUrl());
    }

    @Test
    public void aParentGoesOnFromTheTargetMarketingPdfToTheMainScreen() {
        LoginActivity activity = pastWelcomeAs("parent@example.com", "IsTargetMarketing", "IsNoticeBoard");
        assertTrue(LoginFlow.current(activity) instanceof TargetMarketingFragment);
        View next = activity.findViewById(R.id.login_topbar_right_icon);
        // isShown is true only if the icon and all its ancestors are visible, so the parent really
        // gets a way forward.
        assertTrue(next.isShown());
        next.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imagePopUpShowsTheServedPicture() {
        LoginActivity activity = pastWelcome("IsNoticeBoard");
        assertTrue(LoginFlow.current(activity) instanceof ImagePopUp);
        // The image screen reuses the wbPdf id, here for an ImageView.
        ImageView image = activity.findViewById(R.id.wbPdf);
        // Picasso hands over its results in batches 200 ms apart.
        LoginFlow.waitFor(() -> {
            // Each poll moves the main looper's clock on by 200 ms, so a pending batch can be
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null;
        });
        assertNotNull(image.getDrawable());
    }

    @Test
    public void withTheDatePickerOnWelcomeLeadsToTheDeliveryDatesThatCanBeSkipped() {
        LoginActivity activity = dateScreenAtLogin();
        // On the login-time date screen, btnCall moves on without a date and opens MainActivity.
        activity.findViewById(R.id.btnCall).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingToPickupOnTheLoginDateScreenOffersThePickupDays() {
        LoginActivity activity = dateScreenAtLogin();
        CalendarView calendar = activity.findViewById(R.id.calendarView);
        // Corner Cafe's delivery runs (R3, R1) never go out on a Saturday; its pickup run PU does.
        assertFalse(offersASaturday(calendar));
        // Item 1 of the delivery-type spinner is pickup; choosing it reloads the offered days and
        // stores RunNo "PU".
        Gestures.choose(activity.findViewById(R.id.spinnerDeliveryType), 1);
        LoginFlow.waitFor(() -> offersASaturday(calendar));
        assertTrue(LoginFlow.current(activity) instanceof DatePickerFragment);
        assertEquals("PU", PreferenceHandler.readString(activity, "RunNo", ""));
    }

    @Test
    public void switchingBackToDeliveryOnTheLoginDateScreenOffersTheDeliveryRunsAgain() {
        LoginActivity activity = dateScreenAtLogin();
        CalendarView calendar = activity.findViewById(R.id.calendarView);
        Spinner mode = activity.findViewById(R.id.spinnerDeliveryType);
        Gestures.choose(mode, 1);
        LoginFlow.waitFor(() -> offersASaturday(calendar));
        // Item 0 returns to delivery, and RunNo goes back to the first delivery run, R3.
        Gestures.choose(mode, 0);
        // The run drop-down gets the delivery runs, is laid out and loads its first run's days.
        LoginFlow.waitFor(() -> "R3".equals(PreferenceHandler.readString(activity, "RunNo", "")));
        // Lets the run list's remaining requests finish before the spinner and calendar are
        // checked.
        server.settle();
        Spinner runs = activity.findViewById(R.id.spinnerhasCustomType);
        assertTrue(runs.isShown());
        // Two delivery runs are listed, R3 first and R1 second.
        assertEquals(2, runs.getAdapter().getCount());
        assertTrue(runs.getAdapter().getItem(1).toString(), runs.getAdapter().getItem(1).toString().startsWith("R1 (City)"));
        assertFalse(calendar.getSelectedDates().isEmpty());
        assertFalse(offersASaturday(calendar));
    }

    @Test
    public void aPickupDayTappedAfterTheSecondRunWasChosenIsTaken() {
        LoginActivity activity = dateScreenAtLogin();
        CalendarView calendar = activity.findViewById(R.id.calendarView);
        // The second delivery run (R1), then Pickup.
        Gestures.choose(activity.findViewById(R.id.spinnerhasCustomType), 1);
        Gestures.choose(activity.findViewById(R.id.spinnerDeliveryType), 1);
        LoginFlow.waitFor(() -> offersASaturday(calendar));
        // The first Saturday offered after today (today's pickup may be past its cut-off).
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = format.format(new Date());
        // Keeps offered Saturdays, formats them as zero-padded yyyy-MM-dd strings, which compare
        // in date order, and takes the first one later than today in the calendar's list. get()
        // throws, failing the test, if no such day is offered.
        String saturday = calendar.getSelectedDates().stream().filter(day -> day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
                .map(day -> format.format(day.getTime())).filter(day -> day.compareTo(today) > 0).findFirst().get();
        // Taps that day's cell, using the same date pattern so the string matches the cell.
        CalendarDays.tap(calendar, "yyyy-MM-dd", saturday);
        // Continue asks for the PO number (a day not taken gets "Please select pick up date"):
        // Skip, then Yes to the day.
        Gestures.tap(activity.findViewById(R.id.btnContinue));
        Gestures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogNegative));
        Gestures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive));

        // The chosen day is stored in the same yyyy-MM-dd form, and the pickup run stays selected.
        assertEquals(saturday, PreferenceHandler.readString(activity, PreferenceHandler.KEY_DELIVERY_DATE, ""));
        assertEquals("PU", PreferenceHandler.readString(activity, "RunNo", ""));
        assertTrue(activity.isFinishing());
    }

    private static boolean offersASaturday(CalendarView calendar) {
        // The offered days are exposed as the calendar's selected dates, so a Saturday among them
        // means a pickup run is loaded.
        return calendar.getSelectedDates().stream().anyMatch(day -> day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY);
    }

    /** Past the terms and the welcome, to the date screen with its offered dates in. */
    private LoginActivity dateScreenAtLogin() {
        // Date picker on, notice board and image pop-up off, so the welcome leads straight to the
        // date screen.
        server.store().object("allFeatures").addProperty("IsParentChild", false);
        server.store().object("allFeatures").addProperty("IsDatePickerEnabled", true);
        server.store().object("featureDefaults").addProperty("IsNoticeBoard", false);
        server.store().object("featureDefaults").addProperty("IsImagePopUp", false);
        LoginActivity activity = LoginFlow.loginAs("customer@example.com", "secret1");
        activity.findViewById(R.id.btnAccept).performClick();
        LoginFlow.idle();
        activity.findViewById(R.id.btnWelcomeContinue).performClick();
        LoginFlow.idle();
        assertTrue(LoginFlow.current(activity) instanceof DatePickerFragment);
        TextView firstDate = activity.findViewById(R.id.cbDateOne);
        // The offered dates replace the placeholder once they arrive.
        LoginFlow.waitFor(() -> firstDate.getText().toString().matches("[A-Z][a-z]{2}, \\d{2} [A-Z][a-z]+"));
        // Lets the rest of the date screen's requests finish before the caller acts on it.
        server.settle();
        return activity;
    }

    @Test
    public void mainScreenOpensCategoriesWithTheUnreadBadge() {
        MainActivity main = LoginFlow.mainAs("customer@example.com", "secret1");
        ListView menu = main.findViewById(R.id.frag_side_menu_listView);
        // The unread badge fills in asynchronously, so the test waits until row 6 shows "2".
        LoginFlow.waitFor(() -> "2".equals(badge(menu)));

        assertEquals("2", badge(menu));
        // The customer's main screen opens on the categories fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame) instanceof CategoriesFragment);
    }

    @Test
    public void helpShowsTheServersTextForThePage() {
        MainActivity main = LoginFlow.mainAs("customer@example.com", "secret1");
        Gestures.menuItem(main, R.id.help);
        // The help text for the current page, categories, comes from the server and is shown in a
        // message dialog.
        LoginFlow.waitFor(() -> messageDialog() != null);

        assertEquals("Search by product name or code, or browse the categories.",
                ((TextView) messageDialog().findViewById(R.id.txtDialogMessage)).getText().toString());
    }

    @Test
    public void logoutFromTheSideMenuReturnsToLoginForGood() {
        MainActivity main = LoginFlow.mainAs("customer@example.com", "secret1");
        ListView menu = main.findViewById(R.id.frag_side_menu_listView);
        // Row 10 of the side menu is log out; getView builds that row so it can be passed to
        // performItemClick, with position and id both 10.
        menu.performItemClick(menu.getAdapter().getView(10, null, menu), 10, 10);
        // Log out asks for confirmation; the positive button confirms it.
        messageDialog().findViewById(R.id.btnDialogPositive).performClick();

        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        LoginActivity restarted = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Unlike after a plain login, a new LoginActivity stays open on the login fragment, so
        // logging out cleared the stored login.
        assertFalse(restarted.isFinishing());
        assertTrue(LoginFlow.current(restarted) instanceof LoginFragment);
    }

    @Test
    public void parentPicksAChildAccountAndIsOfferedItsRuns() {
        server.store().object("allFeatures").addProperty("IsDatePickerEnabled", true);
        // Puts a cart on customer 103, the child account chosen later, so placing an order from it
        // leads to the date picker.
        CartFixture.fill(server.store(), 103, 2, 1);
        MainActivity main = LoginFlow.mainAs("parent@example.com", "secret1");
        RecyclerView children = main.findViewById(R.id.rvCustomerList);
        // A parent's main screen first lists the child accounts; the list is filled
        // asynchronously, so the test waits for two entries.
        LoginFlow.waitFor(() -> children.getAdapter() != null && children.getAdapter().getItemCount() == 2);
        assertEquals(2, children.getAdapter().getItemCount());

        // Submitting "North" filters the list down to one child.
        main.mSearchView.setQuery("North", true);
        LoginFlow.waitFor(() -> children.getAdapter().getItemCount() == 1);
        assertEquals(1, children.getAdapter().getItemCount());

        // Measuring and laying out at 800 by 1200 makes the RecyclerView create its row views;
        // without that, findViewHolderForAdapterPosition returns null.
        children.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        children.layout(0, 0, 800, 1200);
        children.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing a child loads the side menu, which is the sign that the switch to the child
        // account has finished.
        LoginFlow.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_side_menu) instanceof SideMenuFragment);

        // The stored customer id and features now belong to the child (103), not the parent.
        assertEquals(103, PreferenceHandler.readInteger(main, PreferenceHandler.CUSTOMER_ID, 0));
        GetCustomerFeatureResponse features = (GetCustomerFeatureResponse) Utilities.getInstance(main).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        assertEquals("Harbour Kitchen North", features.getResult().getCustomerDetails().get(0).getCustomerName());

        // The child's order (from its order pad's cart) asks for a date: the picker offers the
        // child's one run, not the parent's R1 and R2.
        ListView menu = main.findViewById(R.id.frag_side_menu_listView);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        // Advances the main looper 500 ms so delayed work from opening the order pad runs before
        // the cart is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        server.settle();
        Gestures.menuItem(main, R.id.cart);
        server.settle();
        Gestures.tap(main.findViewById(R.id.btnPlaceOrder));
        server.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame) instanceof DatePickerFragment);
        Spinner runs = main.findViewById(R.id.spinnerhasCustomType);
        // The run spinner offers only the child's run, R2, so run choices follow the selected
        // child account.
        assertEquals(1, runs.getAdapter().getCount());
        assertTrue(runs.getAdapter().getItem(0).toString(), runs.getAdapter().getItem(0).toString().startsWith("R2 (Bayside)"));
    }

    @Test
    public void aChildSearchWithNoHitsKeepsTheParentOnTheList() {
        MainActivity main = LoginFlow.mainAs("parent@example.com", "secret1");
        RecyclerView children = main.findViewById(R.id.rvCustomerList);
        LoginFlow.waitFor(() -> children.getAdapter() != null && children.getAdapter().getItemCount() == 2);
        // Opens the search view before the query is set.
        Gestures.tap(main.findViewById(R.id.search_button));
        main.mSearchView.setQuery("zzz", true);
        server.settle();

        TextView noMatch = main.findViewById(R.id.txtNoData);
        // With no matching child, a no-data message is shown; the side menu is not loaded and the
        // child list screen stays in place.
        assertTrue(noMatch.isShown());
        assertEquals(main.getString(R.string.no_customer_found), noMatch.getText().toString());
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_side_menu) instanceof SideMenuFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame) instanceof ChildCustomerFragment);
    }

    /** The message dialog (title, text, buttons) on screen; progress dialogs are skipped. */
    private static Dialog messageDialog() {
        // Returns the first showing dialog that contains a message view, or null, so waitFor can
        // poll it until the dialog appears.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.txtDialogMessage) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String badge(ListView menu) {
        // Row 6 of the side menu carries the unread badge; it gives an empty string when the count
        // view is hidden, so a stale number is never read.
        TextView count = menu.getAdapter().getView(6, null, menu).findViewById(R.id.notifyText);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }
}
