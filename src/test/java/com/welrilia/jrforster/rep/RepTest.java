/*
 * Robolectric tests that drive the sales rep's flows against a stub server held by the
 * TestServerRule: the home screen, customer search and paging, acting for a customer,
 * notifications, notes, e-mailed copies, product search and quotes, barcode scanning, placing an
 * order and location capture. Tablet tests start at HomeActivity through home(), or through
 * workspace() and productSearch(), which build on it. Phone tests start from LoginFlow.mainAs.
 * Feature flags are written into the server store before the activity is built. Tests then poll
 * with LoginFlow.waitFor and server.settle, read the screen through container(), rows() and
 * text(), and check what the app wrote to the store.
 */
package com.welrilia.jrforster.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.fragment.AllNotesFragment;
import com.welrilia.jrforster.fragment.BarcodeScanFragment;
import com.welrilia.jrforster.fragment.DatePickerFragment;
import com.welrilia.jrforster.fragment.SalesRepSearchProduct;
import com.welrilia.jrforster.fragment.SalesRepCustomerFragment;
import com.welrilia.jrforster.fragment.SalesRepSearchScreen;
import com.welrilia.jrforster.fragment.SideMenuFragment;
import com.welrilia.jrforster.support.CalendarDays;
import com.welrilia.jrforster.support.Gestures;
import com.welrilia.jrforster.support.LoginFlow;
import com.welrilia.jrforster.support.TestServerRule;
import com.welrilia.jrforster.utils.PreferenceHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import stubserver.CartFixture;

/** The sales rep's home, customers, notes, copies, product search, quote and location. */
@RunWith(RobolectricTestRunner.class)
public class RepTest {

    /**
     * Resource qualifiers for a landscape, extra-large screen of 1280 by 800 dp. Tests annotated
     * with it get the tablet layouts and start at HomeActivity. Tests without a Config annotation
     * run with Robolectric's default qualifiers.
     */
    private static final String TABLET = "w1280dp-h800dp-xlarge-land";

    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own rule
     * and a freshly seeded store to change and assert on.
     */
    @Rule
    public TestServerRule server = new TestServerRule();

    /** Logs in as the rep on a tablet and opens the HomeActivity the login screen starts. */
    private HomeActivity home() {
        // setup() takes the activity through create, start and resume with the intent that
        // LoginFlow.loginToMain returns.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LoginFlow.loginToMain("rep@example.com", "secret1")).setup().get();
        // The container fragment is added only after the login work finishes, so tests that read
        // the container must wait for it here.
        LoginFlow.waitFor(() -> container(home) != null);
        return home;
    }

    /**
     * Returns null until a fragment has been committed to the main container frame, so callers
     * compare it with instanceof instead of dereferencing it.
     */
    private static Fragment container(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
    }

    private static int rows(FragmentActivity activity, int listId) {
        // Looks the list up through the activity, so it finds whichever fragment currently holds a
        // view with that id.
        RecyclerView list = activity.findViewById(listId);
        // A list that is not inflated yet, or has no adapter yet, counts as 0 rows. This lets
        // waitFor predicates such as "rows > 0" poll safely while a screen is still loading.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The first TextView under root showing exactly this text. */
    private static TextView text(View root, String text) {
        // Depth-first search in child order. The root is checked before its children.
        // contentEquals needs an exact, whole-text match, so "Corner" does not find "Corner Cafe".
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Leaf views other than TextViews fall through to null. Only ViewGroups are searched
        // further.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches. Callers that call performClick() on the result assume the
        // text is on screen.
        return null;
    }

    @Test
    @Config(qualifiers = TABLET)
    public void repHomeOffersCustomerSearchAndProductSearch() {
        // The flag goes into the store before home(), so it is already set when the app reads the
        // features after login.
        server.store().object("allFeatures").addProperty("IsAdvancedPantry", true);
        HomeActivity home = home();

        assertTrue(container(home) instanceof SalesRepSearchScreen);
        assertEquals("Welcome Riley Rep", ((TextView) home.findViewById(R.id.txtUserName)).getText().toString());
        home.findViewById(R.id.txtSearchCustomer).performClick();
        // The click replaces the fragment and the list loads afterwards, so the test waits for
        // rows before it checks which fragment is shown.
        LoginFlow.waitFor(() -> rows(home, R.id.rvCustomerList) > 0);
        assertTrue(container(home) instanceof SalesRepCustomerFragment);
        // Ten rows is one page of customers. The paging test below shows a second page bringing
        // the total to 13.
        assertEquals(10, rows(home, R.id.rvCustomerList));
        // Each customer's own payment terms, from the seed.
        assertNotNull(text(home.findViewById(R.id.rvCustomerList), "Cash on delivery"));
    }

    @Test
    public void repSearchesAndPagesCustomersThenOrdersForOne() {
        // On a phone the rep lands straight on the customer list in MainActivity, with no search
        // home screen in between.
        MainActivity main = LoginFlow.mainAs("rep@example.com", "secret1");
        LoginFlow.waitFor(() -> rows(main, R.id.rvCustomerList) > 0);
        assertTrue(container(main) instanceof SalesRepCustomerFragment);
        assertEquals(10, rows(main, R.id.rvCustomerList));

        RecyclerView list = main.findViewById(R.id.rvCustomerList);
        // Scrolling to index 9, the last row of the first page, makes the list ask for the next
        // page. The 13 rows that follow are the 10 already shown plus 3 more.
        list.scrollToPosition(9);
        LoginFlow.waitFor(() -> rows(main, R.id.rvCustomerList) == 13);
        assertEquals(13, rows(main, R.id.rvCustomerList));

        // Passing true to setQuery submits the query, which sends a search request, as a key press
        // would.
        main.setSearchView().setQuery("harb", true);
        LoginFlow.waitFor(() -> rows(main, R.id.rvCustomerList) == 3);
        assertEquals(3, rows(main, R.id.rvCustomerList));

        // 11 customers match "t": the second page keeps the search
        main.setSearchView().setQuery("t", true);
        // The first page of "t" matches is full (10 rows). Scrolling to its end must then bring in
        // exactly one more row, 11 in total, which can only happen if the page request still
        // carries "t".
        LoginFlow.waitFor(() -> rows(main, R.id.rvCustomerList) == 10);
        list.scrollToPosition(9);
        LoginFlow.waitFor(() -> rows(main, R.id.rvCustomerList) > 10);
        assertEquals(11, rows(main, R.id.rvCustomerList));

        main.setSearchView().setQuery("corner", true);
        LoginFlow.waitFor(() -> rows(main, R.id.rvCustomerList) == 1);
        // Lets pending layout run so the row views exist before text() walks them.
        LoginFlow.idle();
        text(list, "Corner Cafe").performClick();
        LoginFlow.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_side_menu) instanceof SideMenuFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_side_menu) instanceof SideMenuFragment);
        // Opening a customer from the list stores its id, 101 for Corner Cafe, under CUSTOMER_ID
        // in the preferences.
        assertEquals(101, PreferenceHandler.readInteger(main, PreferenceHandler.CUSTOMER_ID, 0));
    }

    @Test
    public void aPhoneRepPlacesTheOrderOfTheCustomerItActsFor() {
        // Corner Cafe (101) is on the rep's list, not the rep's own customer; its cart
        // is 10 x (3.20 + 6.50 + 2.20) = 119.00, over the $100 freight threshold; the date screen is on.
        server.store().object("allFeatures").addProperty("IsDatePickerEnabled", true);
        // Seeds Corner Cafe's cart in the store before login, so the cart screen shows the 119.00
        // worked out in the comment above.
        CartFixture.fill(server.store(), 101, 10, 1, 7, 9);
        MainActivity main = phoneRepActingForCornerCafe();

        // Toolbar cart, then Place order: Corner Cafe's addresses are fetched (no customer named)
        // and the delivery date screen opens over the cart, the rep still signed in.
        Gestures.menuItem(main, R.id.cart);
        // settle waits until the app's requests to the stub server have finished before the next
        // tap.
        server.settle();
        Gestures.tap(main.findViewById(R.id.btnPlaceOrder));
        server.settle();
        // Checked before the fragment assertion, so a failure reports an expired session rather
        // than only a wrong screen.
        assertFalse("the app says the session has expired", sessionExpiredShown(main));
        assertTrue(container(main) instanceof DatePickerFragment);

        // (An empty address list would skip this screen.) The first day offered, a PO number,
        // yes to the date: Corner Cafe's order is placed and its number shown.
        CalendarView calendar = main.findViewById(R.id.calendarView);
        // Uses the day the calendar has already selected, formatted as yyyy-MM-dd, so it can be
        // compared as a string with the DeliveryDate stored on the order.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getSelectedDates().get(0).getTime());
        CalendarDays.tap(calendar, "yyyy-MM-dd", day);
        Gestures.tap(main.findViewById(R.id.btnContinue));
        // After Continue, the newest dialog asks for the PO number. A second dialog, for
        // confirming the date, follows its positive button.
        Dialog po = ShadowDialog.getLatestDialog();
        ((EditText) po.findViewById(R.id.etDialogInput)).setText("PO-29");
        Gestures.tap(po.findViewById(R.id.btnDialogPositive));
        Gestures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive));
        server.settle();
        // Finds the order by the PO number typed above. get(0) fails the test if no order was
        // stored.
        JsonObject order = server.store().where("orders", "PONumber", "PO-29").get(0);
        assertEquals(101, order.get("CustomerID").getAsInt());
        assertEquals(day, order.get("DeliveryDate").getAsString());
        TextView placed = ShadowDialog.getLatestDialog().findViewById(R.id.alertMsg);
        // The success message must end with a space and the new OrderID. The message itself is the
        // assertion text, so a failure shows it.
        assertTrue(placed.getText().toString(), placed.getText().toString().endsWith(" " + order.get("OrderID").getAsInt()));
        // Placing the order must not close the screen or log the rep out.
        assertFalse(main.isFinishing());
        assertFalse("the app says the session has expired", sessionExpiredShown(main));
    }

    /** A phone rep who has opened Corner Cafe (101) from the customer list, its side menu shown with its data. */
    private MainActivity phoneRepActingForCornerCafe() {
        MainActivity main = LoginFlow.mainAs("rep@example.com", "secret1");
        LoginFlow.waitFor(() -> rows(main, R.id.rvCustomerList) > 0);
        // Lets the list's rows be laid out so text() can find Corner Cafe.
        LoginFlow.idle();
        text(main.findViewById(R.id.rvCustomerList), "Corner Cafe").performClick();
        LoginFlow.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_side_menu) instanceof SideMenuFragment);
        // Advances the main looper's clock by 600 ms so delayed posts run, then settle waits for
        // the requests they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        server.settle();
        return main;
    }

    @Test
    public void aPhoneRepReadsTheNotificationsOfTheCustomerItActsForAndTheShownMenuCountsThem() {
        // Corner Cafe has three notifications, two of them unread.
        MainActivity main = phoneRepActingForCornerCafe();
        ListView menu = main.findViewById(R.id.frag_side_menu_listView);
        // Clicks position 6 with id 6, the side menu's Notifications row, the same row that
        // unreadBadge reads.
        menu.performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        server.settle();
        // The notification list shows all three of Corner Cafe's notifications, and the badge
        // counts only the two unread ones.
        assertEquals(3, rows(main, R.id.rvNotifyList));
        assertEquals("2", unreadBadge(menu));

        // Reading the first one marks it read, and the shown menu's count follows.
        RecyclerView list = main.findViewById(R.id.rvNotifyList);
        // Lays the list out at 1080 by 400 so its first child exists to be clicked.
        layout(list);
        list.getChildAt(0).findViewById(R.id.viewForeground).performClick();
        server.settle();
        // The store row for notification 1 must be marked read on the server, not only on screen.
        assertTrue(server.store().find("notifications", "ID", 1).get("IsRead").getAsBoolean());
        // The badge is read again through a fresh row view, so it shows the menu's updated count.
        assertEquals("1", unreadBadge(menu));
    }

    /** The count shown on the side menu's Notifications row. */
    private static String unreadBadge(ListView menu) {
        // Passing a null convertView makes the adapter build a new row from its current data, so
        // the count does not come from a row view drawn before the change.
        View row = menu.getAdapter().getView(6, null, menu);
        return ((TextView) row.findViewById(R.id.notifyText)).getText().toString();
    }

    /** True when a dialog on screen says the session has expired (its OK logs out). */
    private static boolean sessionExpiredShown(Context context) {
        // getShownDialogs lists every dialog shown so far, including dismissed ones, so only
        // dialogs still showing count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Searches the whole window for the exact session-expired string from the app's
            // resources.
            if (dialog.isShowing() && text(dialog.getWindow().getDecorView(), context.getString(R.string.core_session_expired)) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSearchMatchingNoCustomerSaysSo() {
        MainActivity main = LoginFlow.mainAs("rep@example.com", "secret1");
        main.setSearchView().setQuery("zzz", true);
        // Waits for the empty-state text, which replaces the list when the search returns no
        // customers.
        LoginFlow.waitFor(() -> main.findViewById(R.id.txtNoData).isShown());
        assertEquals(main.getString(R.string.no_customer_found), ((TextView) main.findViewById(R.id.txtNoData)).getText().toString());
        // The list must be hidden, not only empty, while the no-customer message shows.
        assertTrue(!main.findViewById(R.id.rvCustomerList).isShown());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void theListStaysConsistentWhileASearchIsOnItsWay() {
        server.store().object("allFeatures").addProperty("IsAdvancedPantry", true);
        HomeActivity home = home();
        Gestures.tap(home.findViewById(R.id.txtSearchCustomer));
        LoginFlow.waitFor(() -> rows(home, R.id.rvCustomerList) == 10);
        RecyclerView list = home.findViewById(R.id.rvCustomerList);
        // The short layout makes the ten rows scroll, so the scroll below actually moves the list.
        layout(list);
        server.settle();
        Gestures.tap(home.findViewById(R.id.search_button));
        home.setSearchView().setQuery("harb", true);
        // The rep scrolls the list before the reply arrives.
        list.scrollBy(0, 300);
        LoginFlow.waitFor(() -> rows(home, R.id.rvCustomerList) == 3);
        layout(list);
        // After the three results arrive, exactly three children are laid out, so no rows left
        // over from the scrolled ten-row list stay attached.
        assertEquals(3, list.getChildCount());
    }

    /** Lays the list out shorter than its ten rows, so that it scrolls. */
    private static void layout(View view) {
        // Measures the view at exactly 1080 by 400 pixels and lays it out in that box. The height
        // is below that of ten rows, so the list scrolls.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 400);
    }

    @Test
    @Config(qualifiers = TABLET)
    public void aSearchWithNoHitsKeepsTheRepOnTheListAfterActingForACustomer() {
        HomeActivity home = workspace();
        // From Corner Cafe's workspace, back returns to the customer list, which is then searched.
        home.onBackPressed();
        LoginFlow.waitFor(() -> container(home) instanceof SalesRepCustomerFragment && rows(home, R.id.rvCustomerList) > 0);
        Gestures.tap(home.findViewById(R.id.search_button));
        home.setSearchView().setQuery("zzz", true);
        LoginFlow.waitFor(() -> home.findViewById(R.id.txtNoData).isShown());
        server.settle();
        assertEquals(home.getString(R.string.no_customer_found), ((TextView) home.findViewById(R.id.txtNoData)).getText().toString());
        assertTrue(container(home) instanceof SalesRepCustomerFragment);
        assertFalse(home.isFinishing());
        // A search with no hits must not finish the activity or start another one.
        // getNextStartedActivity returns null when none was started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void backFromACustomerFoundBySearchShowsTheWholeListAgain() {
        server.store().object("allFeatures").addProperty("IsAdvancedPantry", true);
        HomeActivity home = home();
        Gestures.tap(home.findViewById(R.id.txtSearchCustomer));
        LoginFlow.waitFor(() -> rows(home, R.id.rvCustomerList) == 10);
        server.settle();
        Gestures.tap(home.findViewById(R.id.search_button));
        home.setSearchView().setQuery("harb", true);
        LoginFlow.waitFor(() -> rows(home, R.id.rvCustomerList) == 3);
        server.settle();
        // Acts for a customer found by the "harb" search, then goes back.
        actFor(home, "Harbour Kitchen North");
        home.onBackPressed();
        // Back must show the full first page of 10 rows, not the 3 search results.
        LoginFlow.waitFor(() -> container(home) instanceof SalesRepCustomerFragment && rows(home, R.id.rvCustomerList) == 10);
    }

    @Test
    public void aCustomerOnHoldIsOpenedOnlyWhereBrowsingIsAllowedForIt() {
        MainActivity main = LoginFlow.mainAs("rep@example.com", "secret1");
        main.setSearchView().setQuery("hilltop deli", true);
        LoginFlow.waitFor(() -> rows(main, R.id.rvCustomerList) == 1);
        LoginFlow.idle();
        // Hilltop Deli is a customer on hold. Clicking it while browsing is not allowed for it
        // shows the browsing_app refusal, and the rep stays on the customer list.
        text(main.findViewById(R.id.rvCustomerList), "Hilltop Deli").performClick();
        String refusal = main.getString(R.string.browsing_app);
        LoginFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refusal) != null);
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refusal));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame) instanceof SalesRepCustomerFragment);
        // With browsing allowed for customers on hold, the rep goes on to act for it.
        server.store().customer(105).getAsJsonObject("Features").addProperty("IsBrowsingEnabledForHoldCust", true);
        // Only the stored customer's Features changed between the two clicks, so this second
        // click, reaching the side menu, shows the check uses the server's data from this click.
        text(main.findViewById(R.id.rvCustomerList), "Hilltop Deli").performClick();
        LoginFlow.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_side_menu) instanceof SideMenuFragment);
    }

    /** Home in advanced-pantry mode, then Corner Cafe's workspace (where notes and e-mail show). */
    private HomeActivity workspace() {
        // Workspace tests need advanced-pantry mode. The flag is set before home() builds the
        // activity.
        server.store().object("allFeatures").addProperty("IsAdvancedPantry", true);
        HomeActivity home = home();
        home.findViewById(R.id.txtSearchCustomer).performClick();
        LoginFlow.waitFor(() -> rows(home, R.id.rvCustomerList) > 0);
        actFor(home, "Corner Cafe");
        return home;
    }

    /** Taps Order on the customer's row and waits until its workspace's panes have their data. */
    private void actFor(HomeActivity home, String customer) {
        // Lays the list out so the customer's row is bound before it is searched.
        layout(home.findViewById(R.id.rvCustomerList));
        // Climbs from the name's TextView up to the first ancestor that has the Order button, that
        // is, the customer's row. The customer must be on the list, or text() returns null here.
        View row = (View) text(home.findViewById(R.id.rvCustomerList), customer).getParent();
        while (row.findViewById(R.id.txtOrderPlace) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.txtOrderPlace).performClick();
        // Leaving the customer list is the sign that the workspace opened. settle then waits for
        // the panes' requests.
        LoginFlow.waitFor(() -> !(container(home) instanceof SalesRepCustomerFragment));
        server.settle();
    }

    @Test
    @Config(qualifiers = TABLET)
    public void repReadsAndAddsNotesButNotAnEmptyOne() {
        HomeActivity home = workspace();
        Gestures.menuItem(home, R.id.notes);
        // Corner Cafe is seeded with two notes.
        LoginFlow.waitFor(() -> rows(home, R.id.rvNotes) == 2);
        assertTrue(container(home) instanceof AllNotesFragment);
        assertEquals(2, rows(home, R.id.rvNotes));

        home.findViewById(R.id.btnAddNote).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with an empty input sets an error on the field and adds no note. The dialog
        // stays usable for the second try below.
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        LoginFlow.idle();
        assertNotNull(((EditText) dialog.findViewById(R.id.etDialogInput)).getError());
        ((EditText) dialog.findViewById(R.id.etDialogInput)).setText("Call before delivery");
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        // The count only reaches 3 after the typed note is saved and the list reloads.
        LoginFlow.waitFor(() -> rows(home, R.id.rvNotes) == 3);
        assertEquals(3, rows(home, R.id.rvNotes));
        // Index 2 expects the new note to come after Corner Cafe's two seeded notes.
        assertEquals("Call before delivery", server.store().where("notes", "CustomerID", 101).get(2).get("Note").getAsString());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void repEmailsTheCustomerACopy() {
        HomeActivity home = workspace();
        Gestures.menuItem(home, R.id.email);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogInput2)).setText("owner@cornercafe.example");
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        // The copy is sent in the background, so the test polls the store until a row appears.
        LoginFlow.waitFor(() -> !server.store().rows("customerCopies").isEmpty());
        JsonObject copy = server.store().rows("customerCopies").get(0);
        assertEquals(101, copy.get("CustomerID").getAsInt());
        assertEquals("owner@cornercafe.example", copy.get("Email").getAsString());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void aRefusedCopyShowsTheServersMessage() {
        HomeActivity home = workspace();
        // Deletes every pantry list of customer 101, so the server refuses the copy.
        server.store().where("pantryLists", "CustomerID", 101).forEach(l -> server.store().delete("pantryLists", "PantryListID", l.get("PantryListID").getAsInt()));
        Gestures.menuItem(home, R.id.email);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogInput2)).setText("owner@cornercafe.example");
        // Clears earlier toasts so the wait below only matches a toast raised by this send.
        ShadowToast.reset();
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        LoginFlow.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the server's own refusal text, and the dialog stays open so the rep can
        // retry.
        assertEquals("This customer has no such list", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /** Opens the rep's product search from home, once its list has stopped paging on by itself. */
    private HomeActivity productSearch() {
        server.store().object("allFeatures").addProperty("IsAdvancedPantry", true);
        HomeActivity home = home();
        home.findViewById(R.id.txtSearchProduct).performClick();
        LoginFlow.waitFor(() -> rows(home, R.id.rvProductList) > 0);
        assertTrue(container(home) instanceof SalesRepSearchProduct);
        // The list pages on by itself while all its rows fit: the rep searches once it has.
        server.settle();
        return home;
    }

    @Test
    @Config(qualifiers = TABLET)
    public void repSearchesProductsAndSendsAQuote() {
        HomeActivity home = productSearch();

        home.setSearchView().setQuery("milk", true);
        RecyclerView list = home.findViewById(R.id.rvProductList);
        // Waits both for the three "milk" results and for the Skim Milk row to be bound.
        LoginFlow.waitFor(() -> rows(home, R.id.rvProductList) == 3 && text(list, "Skim Milk 2L") != null);
        View skim = text(list, "Skim Milk 2L");
        // Climbs to the direct child of the list, the row's item view, where the row's checkbox is
        // found.
        while (skim.getParent() != list) {
            skim = (View) skim.getParent();
        }
        skim.findViewById(R.id.cbSelect).performClick();
        home.findViewById(R.id.btnGenerateQoute).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etQuoteBusinessName)).setText("New Cafe");
        ((EditText) dialog.findViewById(R.id.etQuoteEmail)).setText("buyer@newcafe.example");
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        LoginFlow.waitFor(() -> !server.store().rows("quotes").isEmpty());
        JsonObject quote = server.store().rows("quotes").get(0);
        // Only the one ticked product becomes a quote line.
        assertEquals(1, quote.getAsJsonArray("Lines").size());
        assertEquals("Skim Milk 2L", quote.getAsJsonArray("Lines").get(0).getAsJsonObject().get("ProductName").getAsString());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void aTickedProductsRowReusedForAnotherProductShowsItUnticked() {
        HomeActivity home = productSearch();
        RecyclerView list = home.findViewById(R.id.rvProductList);
        layout(list);
        // Holds on to the view of row 0 so the test can tell when the list rebinds it to another
        // product.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Ticks the first product.
        first.findViewById(R.id.cbSelect).performClick();
        // Scrolls on until the first row's view is bound again, to a product further down.
        for (int step = 0; step < 40 && !(first.getParent() == list && list.getChildAdapterPosition(first) > 0); step++) {
            list.scrollBy(0, 200);
            server.settle();
            layout(list);
        }
        assertTrue("the ticked row's view was reused", first.getParent() == list && list.getChildAdapterPosition(first) > 0);
        // The reused view must show its new product unticked, even though it showed a tick before.
        assertFalse(((android.widget.CheckBox) first.findViewById(R.id.cbSelect)).isChecked());
        // The adapter's getItems() must still have a single entry after scrolling.
        assertEquals(1, ((com.welrilia.jrforster.adapters.SalesRepSearchProductAdapter) list.getAdapter()).getItems().size());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void repScansABarcodeAndBackReturnsToTheScanner() {
        HomeActivity home = workspace();
        // Camera permission is granted before the scanner opens.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Gestures.menuItem(home, R.id.scanBarcode);
        LoginFlow.waitFor(() -> container(home) instanceof BarcodeScanFragment);
        ((BarcodeScanFragment) container(home)).handleResult(new Result("9300000000071", null, null, BarcodeFormat.EAN_13));
        LoginFlow.waitFor(() -> text(home.findViewById(R.id.activity_main_container_frame), "Sourdough Loaf") != null);
        assertNotNull(text(home.findViewById(R.id.activity_main_container_frame), "Sourdough Loaf"));

        home.onBackPressed();
        // Waits until the server has had no requests for 500 ms, so late navigation after back has
        // happened before the check.
        LoginFlow.waitFor(() -> server.server().isQuiet(500));
        // Back from the scanned product's screen must return to the scanner, not leave it.
        assertTrue(container(home) instanceof BarcodeScanFragment);
    }

    @Test
    @Config(qualifiers = TABLET)
    public void repLocationIsCapturedOnceAllowedAndNoLongerAfterLogout() {
        server.store().object("allFeatures").addProperty("CaptureSalesRepLocation", true);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The controller is kept so the activity can be taken through pause, stop and destroy
        // after logout.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, LoginFlow.loginToMain("rep@example.com", "secret1")).setup();
        HomeActivity home = screen.get();
        LoginFlow.waitFor(() -> container(home) != null);
        // Location is asked for; the rep allows it.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Grants the permissions the screen asked for, then delivers the result. The results array
        // has two entries, which matches a request for two permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The first fix is sent at the current time.
        shadowOf(manager).simulateLocation(fix(-37.8136, 144.9631, 0));
        LoginFlow.waitFor(() -> !server.store().rows("repLocations").isEmpty());
        JsonObject saved = server.store().rows("repLocations").get(0);
        // UserID 3 is the seeded rep's id, so the fix is stored for the logged-in rep.
        assertEquals(3, saved.get("UserID").getAsInt());
        assertEquals(-37.8136, saved.get("Latitude").getAsDouble(), 1e-6);

        Gestures.menuItem(home, R.id.logout);
        // Confirms the logout dialog, which must finish the activity.
        Gestures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive));
        assertTrue(home.isFinishing());
        screen.pause().stop().destroy();
        // This fix is 5 minutes later and at another place, so only having stopped listening after
        // logout keeps it from being saved.
        shadowOf(manager).simulateLocation(fix(-37.9, 145.1, 5));
        // waitFor returns early if a second row appears. Otherwise it gives up after 1.5 s, and
        // the count must still be 1.
        long grace = System.currentTimeMillis() + 1500;
        LoginFlow.waitFor(() -> server.store().rows("repLocations").size() > 1 || System.currentTimeMillis() > grace);
        assertEquals(1, server.store().rows("repLocations").size());
    }

    /** A fix taken minutes from now, far enough apart for the listener's 1 minute / 10 m. */
    private static Location fix(double latitude, double longitude, int minutes) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The long literal keeps the multiplication out of int range. For example, 5 minutes gives
        // 300000 ms.
        fix.setTime(System.currentTimeMillis() + minutes * 60000L);
        // The elapsed-realtime time is moved forward by the same amount, 300000000000 ns for 5
        // minutes.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + minutes * 60000000000L);
        return fix;
    }

    @Test
    public void onAPhoneACustomerRowShowsNoOrderButton() {
        MainActivity main = LoginFlow.mainAs("rep@example.com", "secret1");
        LoginFlow.waitFor(() -> rows(main, R.id.rvCustomerList) > 0);
        LoginFlow.idle();
        // The first laid-out row is Corner Cafe's row.
        View row = ((RecyclerView) main.findViewById(R.id.rvCustomerList)).getChildAt(0);
        assertTrue(text(row, "Corner Cafe").isShown());
        // The Order button may be in the phone row's layout, but it must not be shown.
        assertFalse(row.findViewById(R.id.txtOrderPlace).isShown());
    }

    @Test
    @Config(qualifiers = "w1024dp-h480dp-large-land")
    public void repProductSearchPagesOnWithinTheSearch() {
        // The pantry flag is set before login, as in the other tablet tests.
        server.store().object("allFeatures").addProperty("IsAdvancedPantry", true);
        HomeActivity home = home();
        Gestures.tap(home.findViewById(R.id.txtSearchProduct));
        // The first page, 10 products, loads before the search.
        LoginFlow.waitFor(() -> rows(home, R.id.rvProductList) == 10);
        // On this smaller tablet the list scrolls. 11 products are 2 l: the second page keeps the search.
        Gestures.tap(home.findViewById(R.id.search_button));
        // "2l" matches 11 products, so its first page is full.
        home.setSearchView().setQuery("2l", true);
        server.settle();
        RecyclerView list = home.findViewById(R.id.rvProductList);
        assertEquals(10, rows(home, R.id.rvProductList));
        list.scrollToPosition(9);
        // Scrolling to index 9 asks for the next page, and the single extra row must come from the
        // same search.
        LoginFlow.waitFor(() -> rows(home, R.id.rvProductList) > 10);
        server.settle();
        assertEquals(11, rows(home, R.id.rvProductList));
    }
}
