/*
 * Robolectric tests that drive the sales rep's customer workspace against a TestServerRule whose
 * store each test can seed beforehand and inspect afterwards. Each test logs in through LoginFlow,
 * usually by way of openWorkspace, and then acts on views as the rep would: typing quantities,
 * tapping panel entries and answering dialogs. It then checks both the screen and the rows the
 * server now holds, such as carts, orders, special prices, comments and pantry lists. Static
 * helpers find a RecyclerView row by its text and pick the topmost message dialog out of
 * ShadowDialog's list. Because replies arrive asynchronously, steps are followed by
 * LoginFlow.waitFor, idle or settle before anything is read, and store changes are made before the
 * activity is built.
 */
package com.welrilia.jrforster.repws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.adapters.SalesRepProductListAdapter;
import com.welrilia.jrforster.utils.ItemTouchHelperCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrilia.jrforster.fragment.DatePickerFragment;
import com.welrilia.jrforster.fragment.SalesRepCartFragment;
import com.welrilia.jrforster.fragment.SalesRepPantryListFragment;
import com.welrilia.jrforster.fragment.SalesRepProductDetailFargment;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.support.CalendarDays;
import com.welrilia.jrforster.support.Gestures;
import com.welrilia.jrforster.support.LoginFlow;
import com.welrilia.jrforster.support.TestServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

/**
 * The qualifiers select an extra-large landscape 1280x800dp configuration, so the resources
 * inflated are the ones for that screen, and every view id looked up below has to exist in them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class RepWorkspaceTest {

    /**
     * JUnit 4 builds a new instance of the test class for each test method, so each test gets its
     * own rule and store, and changes a test makes to the seed do not reach the next test.
     */
    @Rule
    public TestServerRule server = new TestServerRule();

    /** Logs in as the rep, searches customers and opens Corner Cafe's workspace. */
    private HomeActivity openWorkspace() {
        // Both features are written into the store's allFeatures object before login and activity
        // creation, the same order the tests follow when they add their own flags and then call
        // this method.
        server.store().object("allFeatures").addProperty("IsAdvancedPantry", true);
        server.store().object("allFeatures").addProperty("IsDatePickerEnabled", true);
        // loginToMain yields the Intent that starts HomeActivity, and setup() runs the activity
        // through create, start and resume, so its views exist when the call returns.
        Intent intent = LoginFlow.loginToMain("rep@example.com", "secret1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The home screen's search entry only appears once the login replies have been handled, so
        // the test polls for it before tapping it.
        LoginFlow.waitFor(() -> home.findViewById(R.id.txtSearchCustomer) != null);
        home.findViewById(R.id.txtSearchCustomer).performClick();
        // Every test that uses this method works on Corner Cafe, whose seed data (customer id 101,
        // the Weekly Order list with four products) the assertions below rely on.
        openCustomer(home, "Corner Cafe");
        return home;
    }

    /** From the customer list, opens this customer's workspace and waits for its panes' data. */
    static void openCustomer(HomeActivity home, String name) {
        // waitFor only reports whether the row exists, so the row is looked up again afterwards to
        // get the view itself.
        LoginFlow.waitFor(() -> rowWithText(home.findViewById(R.id.activity_main_container_frame), name) != null);
        View row = rowWithText(home.findViewById(R.id.activity_main_container_frame), name);
        // The txtOrderPlace view inside the customer's row is what opens the workspace, not a tap
        // on the row as a whole.
        row.findViewById(R.id.txtOrderPlace).performClick();
        // The three checks cover the three panes: product rows, the header naming this customer,
        // and a non-empty margin in the info pane. Without the last check, tests that read the
        // info pane could run before its reply has arrived.
        LoginFlow.waitFor(() -> productRows(home) > 0 && home.findViewById(R.id.txtCustomerName) != null
                && name.contentEquals(((TextView) home.findViewById(R.id.txtCustomerName)).getText())
                && ((TextView) home.findViewById(R.id.txtMargin)).getText().length() > 0);
    }

    static Fragment workspace(HomeActivity home) {
        // Tests compare this fragment's class with instanceof to tell which screen the main
        // container is showing.
        return home.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
    }

    static int productRows(HomeActivity home) {
        RecyclerView rv = home.findViewById(R.id.rvProductList);
        // Yields 0 while the list or its adapter does not exist yet, so waitFor conditions can
        // poll before the pane is built without throwing. The count is the adapter's item count,
        // not the number of attached child views.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The RecyclerView row (a direct child) holding a TextView with this text. */
    static View rowWithText(View root, String text) {
        // For a RecyclerView, the whole direct child that holds the text is returned, so callers
        // can then find sibling views in the same row. Only attached children are searched, so a
        // row scrolled out of view is not found.
        if (root instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) root;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (findText(rv.getChildAt(i), text) != null) {
                    return rv.getChildAt(i);
                }
            }
        }
        // Otherwise, and also when no direct child of a RecyclerView matched, the search goes down
        // depth first. The first match in child order wins, which also reaches a RecyclerView
        // nested inside other layouts.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A null root falls through both instanceof checks and returns null, so results of
        // findViewById can be passed in without a check.
        return null;
    }

    static TextView findText(View root, String text) {
        // contentEquals compares the text as a CharSequence, so spanned text matches as well, but
        // only as an exact match. The root itself is checked before its children.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types a quantity into the product row at this position and presses Done, as the rep does. */
    void addToCart(HomeActivity home, int row, String quantity) {
        RecyclerView rv = home.findViewById(R.id.rvProductList);
        // The row index is the position among attached children, which matches the adapter
        // position only while the list has not been scrolled.
        EditText qty = rv.getChildAt(row).findViewById(R.id.etQuantity);
        qty.setText(quantity);
        // Pressing Done on the quantity field is what adds the product. The app then shows a
        // message dialog whose text mentions the cart, and that dialog is what the wait below
        // looks for.
        qty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        LoginFlow.waitFor(() -> dialogText().contains("cart"));
        // The confirmation is dismissed so that later messageDialog lookups find the next dialog
        // instead of this one.
        closeDialog();
        // The new cart count reaches the side panel a reply later.
        settle();
    }

    /** Taps a product row so that the side panel knows the selected product. */
    static void selectRow(HomeActivity home, int row) {
        RecyclerView rv = home.findViewById(R.id.rvProductList);
        // The click goes to the row's llProductMainLayout. Panel actions that need a product, such
        // as price and stock, show a select-an-item hint until this has happened.
        rv.getChildAt(row).findViewById(R.id.llProductMainLayout).performClick();
        LoginFlow.idle();
    }

    /** The message dialog on top (progress dialogs have no message). */
    static Dialog messageDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The list is walked from the end so that the most recently shown dialog that is still
        // showing wins. Dialogs with no positive button are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && positive(shown.get(i)) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    static String dialogText() {
        Dialog d = messageDialog();
        if (d == null) {
            // An empty string when no dialog is open lets contains and equals checks inside
            // waitFor stay false instead of throwing.
            return "";
        }
        TextView message = d.findViewById(R.id.txtDialogMessage);
        // The app's dialogs keep their message under txtDialogMessage and the side panel's under
        // alertMsg, so the first id is tried and then the second.
        return (message != null ? message : (TextView) d.findViewById(R.id.alertMsg)).getText().toString();
    }

    /** OK of the app's message dialogs or of the side panel's own one. */
    static View positive(Dialog d) {
        View button = d.findViewById(R.id.btnDialogPositive);
        // Returns null when the dialog has neither button, which is how messageDialog tells
        // progress dialogs apart.
        return button != null ? button : d.findViewById(R.id.btnOk);
    }

    static void closeDialog() {
        Dialog d = messageDialog();
        if (d != null) {
            // This does nothing when no message dialog is open, so callers can use it after steps
            // that may or may not show a message.
            positive(d).performClick();
        }
    }

    /** Types into the latest input dialog and presses its positive button. */
    static void answerDialog(String text) {
        Dialog d = messageDialog();
        ((EditText) d.findViewById(R.id.etDialogInput)).setText(text);
        positive(d).performClick();
    }

    List<JsonObject> cartLines() {
        // Corner Cafe's cart (customer 101) is read straight from the server store, so assertions
        // check what the server holds rather than what the screen shows.
        JsonObject cart = server.store().where("carts", "CustomerID", 101).get(0);
        // The Items array comes back as a list in stored order, so index 0 is the first line
        // added.
        return server.store().rows("carts").isEmpty() ? null : toList(cart.getAsJsonArray("Items"));
    }

    static List<JsonObject> toList(com.google.gson.JsonArray array) {
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : array) {
            // Every element has to be a JSON object, because Gson's getAsJsonObject throws
            // IllegalStateException for anything else.
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Lets the replies still on their way arrive before the rep goes on. */
    void settle() {
        // Used after steps whose replies change the screen or the store later, so the next action
        // starts from a settled state.
        server.settle();
    }

    static void click(HomeActivity home, int id) {
        // After the click, LoginFlow.idle runs the work the click posted before the test reads
        // anything.
        home.findViewById(id).performClick();
        LoginFlow.idle();
    }

    @Test
    public void pickingACustomerOpensTheWorkspaceWithItsThreePanes() {
        HomeActivity home = openWorkspace();
        // The container holds the pantry list fragment, which carries the header, the product list
        // and the side panel.
        assertTrue(workspace(home) instanceof SalesRepPantryListFragment);
        assertEquals("Corner Cafe", ((TextView) home.findViewById(R.id.txtCustomerName)).getText().toString());
        assertEquals("Weekly Order", ((TextView) home.findViewById(R.id.txtPantryName)).getText().toString());
        // Weekly Order holds four products in the seed, so all four fit on the first page.
        assertEquals(4, productRows(home));
        assertTrue(home.findViewById(R.id.txtCommentLine).isShown());
    }

    @Test
    public void backFromASubScreenReturnsToTheWorkspace() {
        HomeActivity home = openWorkspace();
        // Opens the order history sub-screen and waits for the seeded order 5001 to be listed, so
        // that screen has loaded before the test leaves it.
        click(home, R.id.txtOderHistory);
        LoginFlow.waitFor(() -> rowWithText(home.findViewById(R.id.rvListOrderHistory), "Order 5001") != null);
        // R.id.imageView is the control that leaves the order history. The wait below then
        // requires the four Weekly Order products again, so the workspace has reloaded rather than
        // only reappeared.
        click(home, R.id.imageView);
        LoginFlow.waitFor(() -> productRows(home) == 4);
        settle();
        assertTrue(workspace(home) instanceof SalesRepPantryListFragment);
        assertEquals(4, productRows(home));
    }

    @Test
    public void anotherListChosenInTheSpinnerLoadsItsProducts() {
        HomeActivity home = openWorkspace();
        settle();
        android.widget.Spinner lists = home.findViewById(R.id.spinPantryList);
        // A down touch is dispatched to the spinner, as a rep's finger would, before the second
        // list is selected through setSelection.
        lists.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        lists.setSelection(1);
        // Two rows is the full content of the second list, and the wait ends only once it has
        // replaced the four Weekly Order products.
        LoginFlow.waitFor(() -> productRows(home) == 2);
        // The first filter is "All": the whole of "Cafe extras", not only its chilled cheese.
        assertEquals(2, productRows(home));
        assertTrue(rowWithText(home.findViewById(R.id.rvProductList), "Croissant") != null);
        assertTrue(rowWithText(home.findViewById(R.id.rvProductList), "Tasty Cheese 1kg") != null);
    }

    @Test
    public void theRepSetsRunAndPackingSequenceInTheInfoPane() {
        HomeActivity home = openWorkspace();
        android.widget.Spinner run = home.findViewById(R.id.spinRunNumber);
        // Corner Cafe's runs, on its own run.
        assertEquals(2, run.getCount());
        assertEquals("R3", run.getSelectedItem().toString());
        // The last run is picked, and the next check expects the spinner's new value stored under
        // KEY_RUN_NUMBER in the app's preferences.
        run.setSelection(run.getCount() - 1);
        LoginFlow.idle();
        assertEquals(run.getSelectedItem().toString(), PreferenceHandler.readString(home, PreferenceHandler.KEY_RUN_NUMBER, ""));
        // Tapping the packing sequence opens an input dialog. The answer has to show in the pane
        // and also land under KEY_PACKING_SEQ.
        click(home, R.id.txtPackingSeq);
        answerDialog("7");
        LoginFlow.idle();
        assertEquals("7", ((TextView) home.findViewById(R.id.txtPackingSeq)).getText().toString());
        assertEquals("7", PreferenceHandler.readString(home, PreferenceHandler.KEY_PACKING_SEQ, ""));
    }

    /** Corner Cafe's workspace with 2 of its first product in the cart and the info pane's date picker open. */
    private HomeActivity datePickerOverTheWorkspace() {
        HomeActivity home = openWorkspace();
        // Two of the first product (Full Cream Milk at 3.20) make the 6.40 total that the date
        // tests release.
        addToCart(home, 0, "2");
        return datePicker(home);
    }

    /** Opens the date picker from the info pane. */
    private HomeActivity datePicker(HomeActivity home) {
        // Tapping the delivery date can first show a message dialog, which is closed; closeDialog
        // does nothing if none appeared. The picker then replaces the workspace in the main
        // container.
        click(home, R.id.txtDeliveryDate);
        closeDialog();
        LoginFlow.waitFor(() -> workspace(home) instanceof DatePickerFragment);
        settle();
        return home;
    }

    /** Takes this day ("yyyy-MM-dd") with this PO number and releases the order of this total; the order with that PO, on that day. */
    private JsonObject releaseOnDay(HomeActivity home, String day, String po, String total) {
        // The day string has to match the pattern handed to CalendarDays.tap, and the same string
        // is compared with the stored DeliveryDate at the end.
        CalendarDays.tap(home.findViewById(R.id.calendarView), "yyyy-MM-dd", day);
        click(home, R.id.btnContinue);
        // Continue asks for a PO number through an input dialog. The message shown after it is
        // closed before the test waits for the workspace to come back.
        answerDialog(po);
        closeDialog();
        LoginFlow.waitFor(() -> workspace(home) instanceof SalesRepPantryListFragment);
        releaseWith(home, total);
        // The PO number identifies the order released here, so each test passes one that no other
        // order in the store uses.
        JsonObject order = server.store().where("orders", "PONumber", po).get(0);
        assertEquals(day, order.get("DeliveryDate").getAsString());
        return order;
    }

    @Test
    public void theRepPicksTheDeliveryDate() {
        HomeActivity home = datePickerOverTheWorkspace();
        // The second day the picker offers for Corner Cafe's first run (R3), not the default one.
        CalendarView calendar = home.findViewById(R.id.calendarView);
        // The calendar's selected dates are the days it offers. Index 1 is the second offered day,
        // and it is formatted with Locale.US so the digits match the yyyy-MM-dd text the store
        // holds.
        String second = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getSelectedDates().get(1).getTime());
        JsonObject order = releaseOnDay(home, second, "PO-5", "6.40");
        // Corner Cafe's own run, preselected in the info pane.
        assertEquals("R3", order.get("RunNo").getAsString());
    }

    @Test
    public void aPickupDayGoesOutAsAPickupOnlyOnItsCustomersOwnRunAndAnUnpickedDayAsADelivery() {
        HomeActivity home = datePickerOverTheWorkspace();
        // Pickup: the picker reloads in place with the days of Corner Cafe's pickup run (PU),
        // which goes out on Saturdays too; its delivery runs (R3, R1) never do.
        Gestures.choose(home.findViewById(R.id.spinnerDeliveryType), 1);
        CalendarView calendar = home.findViewById(R.id.calendarView);
        // The wait ends only once a Saturday is among the offered days, which happens only after
        // the pickup run's days have replaced the delivery run's.
        LoginFlow.waitFor(() -> saturdayOffered(calendar) != null);
        settle();
        JsonObject pickup = releaseOnDay(home, saturdayOffered(calendar), "PO-6", "6.40");
        assertEquals("PU", pickup.get("RunNo").getAsString());
        assertFalse("IsDelivery", pickup.get("IsDelivery").getAsBoolean());
        // The next customer, whose date the rep leaves alone: a delivery on its info pane's run.
        // Each screen's replies arrive before the rep leaves it.
        backFromTheReleasedCart(home);
        // Back from the workspace leads to the customer list, where the next customer is opened
        // with the same helper the workspace tests use.
        home.onBackPressed();
        openCustomer(home, "Harbour Kitchen North");
        addToCart(home, 0, "1");
        // One of Harbour Kitchen North's first product releases at 2.10. That is why releasedOrder
        // below looks for quantity 1, and why two of it make the 4.20 released later.
        releaseWith(home, "2.10");
        JsonObject delivery = releasedOrder(14, 1);
        assertEquals(103, delivery.get("CustomerID").getAsInt());
        assertEquals("R2", delivery.get("RunNo").getAsString());
        assertTrue("IsDelivery", delivery.get("IsDelivery").getAsBoolean());
        // Its next order, on a day picked in Pickup (the picker keeps the mode), which it has no
        // run for: a pickup with no run, not on Corner Cafe's. Without a run the stand-in offers
        // pickups from Monday to Saturday.
        backFromTheReleasedCart(home);
        addToCart(home, 0, "2");
        datePicker(home);
        assertEquals(1, ((Spinner) home.findViewById(R.id.spinnerDeliveryType)).getSelectedItemPosition());
        // Tomorrow is used unless it falls on a Sunday, in which case Monday is used, keeping the
        // day inside the Monday to Saturday pickups. For example, on a Saturday, tomorrow is a
        // Sunday, so the Monday after it is taken. LocalDate.toString already gives yyyy-MM-dd.
        LocalDate day = LocalDate.now().plusDays(1);
        JsonObject runless = releaseOnDay(home, (day.getDayOfWeek() == DayOfWeek.SUNDAY ? day.plusDays(1) : day).toString(), "PO-32", "4.20");
        assertEquals(103, runless.get("CustomerID").getAsInt());
        assertFalse("IsDelivery", runless.get("IsDelivery").getAsBoolean());
        assertEquals("", runless.get("RunNo").getAsString());
    }

    /** Closes the release message and goes back from the rep cart to the workspace, each screen's replies arrived. */
    private void backFromTheReleasedCart(HomeActivity home) {
        // The release message is still open after releaseWith, so it is closed first, and each
        // screen's replies are let through before the next back press.
        closeDialog();
        settle();
        home.onBackPressed();
        LoginFlow.waitFor(() -> workspace(home) instanceof SalesRepPantryListFragment);
        settle();
    }

    /** The first Saturday the calendar offers ("yyyy-MM-dd"), else null. */
    static String saturdayOffered(CalendarView calendar) {
        // Days are checked in the order the calendar returns them, and the first Saturday found is
        // formatted with the same pattern releaseOnDay taps with.
        for (java.util.Calendar offered : calendar.getSelectedDates()) {
            if (offered.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SATURDAY) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(offered.getTime());
            }
        }
        return null;
    }

    /** Weekly order runs to a second page: 15 products, the 11 added (12 to 22) named without "2L". */
    private void weeklyOrderRunsToASecondPage() {
        // Pantry list 1 is Weekly Order, and its Items array is changed in the store before the
        // workspace loads it.
        com.google.gson.JsonArray weekly = server.store().find("pantryLists", "PantryListID", 1).getAsJsonArray("Items");
        // Products 12 to 22 are 11 new items with PantryItemIDs 112 to 122, taking the list from 4
        // to 15 items, more than one page of 10.
        for (int product = 12; product <= 22; product++) {
            JsonObject item = new JsonObject();
            item.addProperty("PantryItemID", 100 + product);
            item.addProperty("ProductID", product);
            item.addProperty("Quantity", 1);
            weekly.add(item);
        }
    }

    /** Scrolling a toolbar search in the workspace loads the search's next page, not the pantry list's. */
    @Test
    public void scrollingAToolbarSearchLoadsItsNextPageNotTheCustomersList() {
        weeklyOrderRunsToASecondPage();
        HomeActivity home = openWorkspace();
        settle();
        // The toolbar search button is tapped first, and the search is then submitted through the
        // view returned by setSearchView(), with submit set to true.
        Gestures.tap(home.findViewById(R.id.search_button));
        settle();
        home.setSearchView().setQuery("2L", true);
        // At least 10 rows means the first full page of search results has arrived.
        LoginFlow.waitFor(() -> productRows(home) >= 10);
        settle();
        RecyclerView rv = home.findViewById(R.id.rvProductList);
        // Scrolling to the last loaded row is what asks for the next page. settle then lets that
        // page's reply arrive.
        rv.scrollToPosition(productRows(home) - 1);
        settle();
        // The seed names 11 products "... 2L": all of page 0 (PAGE_SIZE 10) and Teriyaki Sauce 2L on page 1.
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < productRows(home); i++) {
            // Each position is scrolled into view before it is read, because
            // findViewHolderForAdapterPosition only returns holders that are attached.
            rv.scrollToPosition(i);
            LoginFlow.idle();
            names.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtProductName)).getText().toString());
        }
        // 10 rows from page 0 plus Teriyaki Sauce 2L from page 1 make 11. The list's text is the
        // failure message, so a failure shows which names were loaded.
        assertEquals(names.toString(), 11, names.size());
        assertTrue(names.toString(), names.contains("Teriyaki Sauce 2L") && names.stream().allMatch(name -> name.contains("2L")));
    }

    /** After the list's own search is cleared, scrolling loads the rest of the whole list. */
    @Test
    public void aClearedListSearchPagesOnThroughTheWholeList() {
        weeklyOrderRunsToASecondPage();
        HomeActivity home = openWorkspace();
        settle();
        EditText search = home.findViewById(R.id.edSearchItem);
        // Focus is taken and then dropped around typing, and the list then narrows to the single
        // milk product.
        search.requestFocus();
        search.setText("milk");
        search.clearFocus();
        LoginFlow.waitFor(() -> productRows(home) == 1);
        // Emptying the search brings back the first page of 10 rows of the 15-item list.
        search.setText("");
        LoginFlow.waitFor(() -> productRows(home) == 10);
        settle();
        RecyclerView rv = home.findViewById(R.id.rvProductList);
        rv.scrollToPosition(productRows(home) - 1);
        // 15 is the 4 seeded items plus the 11 added, so the scroll has loaded the rest of the
        // whole list rather than more search results.
        LoginFlow.waitFor(() -> productRows(home) == 15);
    }

    @Test
    public void twoProductsGoIntoTheCustomersCartFromTheList() {
        HomeActivity home = openWorkspace();
        addToCart(home, 0, "2");
        // Row 2 is the third product. The cart lines come back in the order the products were
        // added, so index 0 holds 2 and index 1 holds 3.
        addToCart(home, 2, "3");
        List<JsonObject> lines = cartLines();
        assertEquals(2, lines.size());
        assertEquals(2.0, lines.get(0).get("Quantity").getAsDouble(), 0);
        assertEquals(3.0, lines.get(1).get("Quantity").getAsDouble(), 0);
    }

    @Test
    public void tappingTheUnitWorksTheRowsAmountOutInTheCustomersCurrency() {
        // The currency symbol is set in the feature flags before login, and the row prices below
        // are expected to carry it.
        server.store().object("allFeatures").addProperty("Currency", "€");
        HomeActivity home = openWorkspace();
        addToCart(home, 0, "2");
        View row = ((RecyclerView) home.findViewById(R.id.rvProductList)).getChildAt(0);
        // Tapping the unit label switches Full Cream Milk from the bottle to the carton, and the
        // unit price shown changes to the carton's price.
        row.findViewById(R.id.txtUom).performClick();
        assertEquals("Carton", ((TextView) row.findViewById(R.id.txtUom)).getText().toString());
        assertEquals("€27.36", ((TextView) row.findViewById(R.id.txtUnitPrice)).getText().toString());
        // The two typed are now priced by the carton: 2 x 27.36.
        assertEquals("€54.72", ((TextView) row.findViewById(R.id.txtProductAmount)).getText().toString());
    }

    @Test
    public void cartonsBeyondTheStockOfferWhatIsInStockWhateverTheUnitIds() {
        server.store().object("allFeatures").addProperty("IsHandleBackOrders", true);
        // Full Cream Milk: 120 bottles in stock, sold by the bottle and the carton of 9, under unit
        // ids past the small numbers that Java keeps one Integer object for.
        com.google.gson.JsonArray units = server.store().find("products", "ProductID", 1).getAsJsonArray("Units");
        // Both units of product 1 get their new ids before the workspace loads, so the app only
        // ever sees 201 and 202.
        units.get(0).getAsJsonObject().addProperty("UOMID", 201);
        units.get(1).getAsJsonObject().addProperty("UOMID", 202);
        HomeActivity home = openWorkspace();
        View row = ((RecyclerView) home.findViewById(R.id.rvProductList)).getChildAt(0);
        // The first tap on the unit label switches the row to cartons, so the quantity typed next
        // counts cartons of 9.
        row.findViewById(R.id.txtUom).performClick();
        EditText qty = row.findViewById(R.id.etQuantity);
        // 20 cartons are 180 bottles: more than the 120 there are.
        qty.setText("20");
        qty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        // The backorder message is formatted with 120, the bottles in stock, and compared with the
        // whole dialog text.
        assertEquals(home.getString(R.string.core_backorder_message, "120"), dialogText());
    }

    @Test
    public void aProductOpensInDetailAndGoesIntoTheCart() {
        HomeActivity home = openWorkspace();
        settle();
        RecyclerView rv = home.findViewById(R.id.rvProductList);
        // The detail icon in the first row opens the product detail fragment. The wait also checks
        // the product name, so the fragment's data has arrived.
        rv.getChildAt(0).findViewById(R.id.imgProductDetail).performClick();
        LoginFlow.waitFor(() -> workspace(home) instanceof SalesRepProductDetailFargment
                && "Full Cream Milk 2L".contentEquals(((TextView) home.findViewById(R.id.txtProductName)).getText()));
        // The field is looked up in the detail fragment's own view, so a field with the same id
        // elsewhere in the activity is not picked.
        EditText qty = workspace(home).getView().findViewById(R.id.etQuantity);
        qty.setText("3");
        qty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The cart row has to exist before cartLines reads it, so both checks are in the wait.
        LoginFlow.waitFor(() -> !server.store().where("carts", "CustomerID", 101).isEmpty() && !cartLines().isEmpty());
        assertEquals(1, cartLines().get(0).get("ProductID").getAsInt());
        assertEquals(3.0, cartLines().get(0).get("Quantity").getAsDouble(), 0);
    }

    @Test
    public void aCommentLineIsAddedToTheOrder() {
        HomeActivity home = openWorkspace();
        // With an empty cart, the comment entry only shows the txt_cart_empty message.
        click(home, R.id.txtCommentLine);
        assertTrue(dialogText().contains(home.getString(R.string.txt_cart_empty)));
        closeDialog();
        addToCart(home, 0, "1");
        click(home, R.id.txtCommentLine);
        Dialog comment = messageDialog();
        ((CheckBox) comment.findViewById(R.id.cbDialogOption2)).performClick();
        ((EditText) comment.findViewById(R.id.etDialogInput2)).setText("16:30");
        answerDialog("Leave at the back door");
        LoginFlow.waitFor(() -> home.getString(R.string.comment_added_sucessfully).equals(ShadowToast.getTextOfLatestToast()));
        // The comment is stored as the first repComments row, and its CommentID is the one the
        // released order has to point to.
        JsonObject line = server.store().rows("repComments").get(0);
        assertEquals("Leave at the back door", line.get("CommentDescription").getAsString());
        releaseWith(home, "3.20");
        // Product 1 at quantity 1 is the single Full Cream Milk added above, released at 3.20.
        JsonObject order = releasedOrder(1, 1);
        assertEquals(line.get("CommentID").getAsInt(), order.get("CommentID").getAsInt());
        assertEquals("Leave at the back door", order.get("Comment").getAsString());
        assertEquals("16:30", order.get("CutOffTime").getAsString());
    }

    @Test
    public void aSpecialPriceChangesTheCartLineAndTotal() {
        HomeActivity home = openWorkspace();
        // Picked before it goes into the cart: the side panel holds it as not in the cart.
        selectRow(home, 0);
        addToCart(home, 0, "2");
        click(home, R.id.txtPriceInfo);
        // The first price dialog is answered with 2.80, and the next dialog, with its option
        // ticked, with 2.50. The stored price is 2.50, so the second answer is the one saved.
        answerDialog("2.80");
        LoginFlow.idle();
        ((CheckBox) messageDialog().findViewById(R.id.cbDialogOption)).performClick();
        answerDialog("2.50");
        // The cart line's price changing to 2.5 shows that the special price reached the line
        // already in the cart.
        LoginFlow.waitFor(() -> cartLines().get(0).get("Price").getAsDouble() == 2.5);
        assertTrue(cartLines().get(0).get("IsSpecialPrice").getAsBoolean());
        JsonObject special = server.store().rows("specialPrices").get(0);
        assertEquals(2.5, special.get("Price").getAsDouble(), 0);
        // The ticked option is stored as AlwaysApply on the specialPrices row.
        assertTrue(special.get("AlwaysApply").getAsBoolean());
        // The order value is 2 x 2.50 = 5.00.
        LoginFlow.waitFor(() -> ((TextView) home.findViewById(R.id.txtOrderValue)).getText().toString().contains("5.00"));
        assertEquals("$5.00", ((TextView) home.findViewById(R.id.txtOrderValue)).getText().toString());
    }

    @Test
    public void aSpecialPriceIsChargedOnTheNextAdd() {
        HomeActivity home = openWorkspace();
        selectRow(home, 0);
        click(home, R.id.txtPriceInfo);
        // Both dialogs are answered with 2.50 and no option is ticked, before anything is in the
        // cart.
        answerDialog("2.50");
        LoginFlow.idle();
        answerDialog("2.50");
        LoginFlow.waitFor(() -> !server.store().rows("specialPrices").isEmpty());
        // The list empties and reloads its first page after the price change.
        settle();
        addToCart(home, 0, "2");
        // The line added after the change is priced at 2.5 straight away, not at the list price of
        // 3.20.
        assertEquals(2.5, cartLines().get(0).get("Price").getAsDouble(), 0);
    }

    @Test
    public void aSpecialPriceTheServerRefusesShowsItsMessage() {
        HomeActivity home = openWorkspace();
        selectRow(home, 0);
        click(home, R.id.txtPriceInfo);
        answerDialog("2.50");
        LoginFlow.idle();
        // The dialog takes 0; the server refuses it.
        answerDialog("0");
        LoginFlow.waitFor(() -> "Please enter a valid price".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().rows("specialPrices").isEmpty());
    }

    @Test
    public void warehouseStockOfTheSelectedProduct() {
        HomeActivity home = openWorkspace();
        // With no product selected, the stock entry only shows the hint_select_item message.
        click(home, R.id.txtItemAvailablity);
        assertTrue(dialogText().contains(home.getString(R.string.hint_select_item)));
        closeDialog();
        selectRow(home, 0);
        click(home, R.id.txtItemAvailablity);
        // Once a product is selected, the dialog lists stock per warehouse as Name: count, 60 in
        // Melbourne and 24 in Brisbane.
        LoginFlow.waitFor(() -> dialogText().contains("Melbourne"));
        assertTrue(dialogText(), dialogText().contains("Melbourne: 60") && dialogText().contains("Brisbane: 24"));
    }

    @Test
    public void theCustomersAddressesAndOrderMargin() {
        HomeActivity home = openWorkspace();
        // The shipping entry shows the customer's addresses in a message dialog, which is closed
        // before the cart is changed.
        click(home, R.id.txtShipping);
        LoginFlow.waitFor(() -> dialogText().contains("Market St"));
        closeDialog();
        addToCart(home, 0, "1");
        click(home, R.id.txtOrderMargin);
        // Full Cream Milk sells at $3.20 and costs $2.56 (seed): 20% margin.
        LoginFlow.waitFor(() -> ((TextView) home.findViewById(R.id.txtMargin)).getText().toString().endsWith("20.00%"));
        assertTrue(((TextView) home.findViewById(R.id.txtMargin)).getText().toString().endsWith("20.00%"));
    }

    @Test
    public void theCustomerCardShowsItsOwnSalesmanAndCreditLimit() {
        HomeActivity home = openWorkspace();
        click(home, R.id.txtCustomerInfo);
        // The customer card shows the customer's own salesman code and credit limit as two lines
        // of one message.
        assertTrue(dialogText(), dialogText().contains("Salesman: RR01\nCredit limit: 6500"));
    }

    @Test
    public void theRepReleasesTheOrderFromTheCart() {
        HomeActivity home = openWorkspace();
        addToCart(home, 0, "2");
        releaseWith(home, "6.40");
        // Releasing empties the customer's cart in the store and creates a placed order for
        // customer 101 holding product 1 at quantity 2.
        assertEquals(0, cartLines().size());
        assertEquals(101, releasedOrder(1, 2).get("CustomerID").getAsInt());
    }

    /** Opens the rep's cart, waits until it shows this total (its lines have arrived) and releases it. */
    static void releaseWith(HomeActivity home, String total) {
        // The wait needs the rep cart fragment, its first row and the expected total in the text,
        // so the release only happens once the cart's lines have arrived.
        click(home, R.id.txtReleaseOrder);
        LoginFlow.waitFor(() -> workspace(home) instanceof SalesRepCartFragment && repCartRow(home, 0) != null
                && ((TextView) home.findViewById(R.id.txtRepCartTotal)).getText().toString().contains(total));
        click(home, R.id.btnReleaseOrder);
        // The rep_order_released message is left open, and callers close it themselves, as
        // backFromTheReleasedCart does.
        LoginFlow.waitFor(() -> dialogText().equals(home.getString(R.string.rep_order_released)));
    }

    /** The placed order (the seed has none) holding this product at this quantity. */
    JsonObject releasedOrder(int productId, double quantity) {
        // Only orders with Status Placed are scanned. The first order holding a line with exactly
        // this product and quantity is returned; comparing doubles with == works here because the
        // quantities are small whole numbers.
        for (JsonObject order : server.store().where("orders", "Status", "Placed")) {
            for (JsonObject line : toList(order.getAsJsonArray("Lines"))) {
                if (line.get("ProductID").getAsInt() == productId && line.get("Quantity").getAsDouble() == quantity) {
                    return order;
                }
            }
        }
        // Failing with the product and quantity in the message shows which release did not reach
        // the store.
        throw new AssertionError("No placed order holds product " + productId + " x " + quantity);
    }

    @Test
    public void theRepCartRowsChangeDeleteAndCommentALine() {
        HomeActivity home = openWorkspace();
        addToCart(home, 0, "2");
        addToCart(home, 2, "3");
        click(home, R.id.txtReleaseOrder);
        // Both rows have to be attached before the test edits row 0 and deletes row 1.
        LoginFlow.waitFor(() -> workspace(home) instanceof SalesRepCartFragment && repCartRow(home, 1) != null);
        EditText qty = repCartRow(home, 0).findViewById(R.id.etQuantity);
        qty.setText("5");
        qty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        LoginFlow.waitFor(() -> cartLines().get(0).get("Quantity").getAsDouble() == 5);
        // The expected total comes from the server's own line prices, 5 x the first price + 3 x
        // the second, formatted with two decimals in Locale.ROOT and prefixed with $. A first
        // price of 3.20, for example, contributes 16.00.
        String total = "$" + String.format(java.util.Locale.ROOT, "%.2f", 5 * cartLines().get(0).get("Price").getAsDouble() + 3 * cartLines().get(1).get("Price").getAsDouble());
        LoginFlow.waitFor(() -> ((TextView) home.findViewById(R.id.txtRepCartTotal)).getText().toString().contains(total));
        assertTrue(((TextView) home.findViewById(R.id.txtRepCartTotal)).getText().toString().contains(total));
        // Deleting asks for confirmation, which closeDialog gives. The wait requires both the
        // store and the list to drop the line.
        repCartRow(home, 1).findViewById(R.id.imgDelete).performClick();
        closeDialog();
        LoginFlow.waitFor(() -> cartLines().size() == 1 && repCartRow(home, 1) == null);
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rvRepCart)).getAdapter().getItemCount());
        // The comment icon opens an editor in the activity. Saving it has to give the cart line a
        // CommentID above 0 while the rep stays in the cart.
        repCartRow(home, 0).findViewById(R.id.imgProductComment).performClick();
        LoginFlow.idle();
        ((EditText) home.findViewById(R.id.etComment)).setText("Cut in half");
        click(home, R.id.btnSaveComment);
        LoginFlow.waitFor(() -> cartLines().get(0).get("CommentID").getAsInt() > 0 && repCartRow(home, 0) != null);
        // The comment text is read from the comments table through the CommentID that the cart
        // line now holds.
        JsonObject comment = server.store().find("comments", "CommentID", cartLines().get(0).get("CommentID").getAsInt());
        assertEquals("Cut in half", comment.get("CommentDescription").getAsString());
        assertTrue(workspace(home) instanceof SalesRepCartFragment);
    }

    @Test
    public void backFromTheCartAfterALineCommentReturnsToTheWorkspace() {
        HomeActivity home = openWorkspace();
        addToCart(home, 0, "2");
        click(home, R.id.txtReleaseOrder);
        LoginFlow.waitFor(() -> workspace(home) instanceof SalesRepCartFragment && repCartRow(home, 0) != null);
        repCartRow(home, 0).findViewById(R.id.imgProductComment).performClick();
        LoginFlow.idle();
        ((EditText) home.findViewById(R.id.etComment)).setText("Cut in half");
        click(home, R.id.btnSaveComment);
        // The cart has to be showing again with its row before back is pressed, so the back press
        // leaves the cart and not the comment editor.
        LoginFlow.waitFor(() -> workspace(home) instanceof SalesRepCartFragment && repCartRow(home, 0) != null);
        home.onBackPressed();
        LoginFlow.waitFor(() -> workspace(home) instanceof SalesRepPantryListFragment && productRows(home) == 4);
        settle();
        assertTrue(workspace(home) instanceof SalesRepPantryListFragment);
        // Only one child in the main container and no rep cart list means the cart was replaced on
        // return, not left underneath the workspace.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.activity_main_container_frame)).getChildCount());
        assertTrue(home.findViewById(R.id.rvRepCart) == null);
    }

    static View repCartRow(HomeActivity home, int row) {
        RecyclerView rv = home.findViewById(R.id.rvRepCart);
        // Returns the attached child at this index, or null before the cart list exists or when
        // the row is absent.
        return rv == null ? null : rv.getChildAt(row);
    }

    @Test
    public void deletingTheCurrentOrderEmptiesTheCart() {
        HomeActivity home = openWorkspace();
        addToCart(home, 0, "2");
        click(home, R.id.txtDeleteOrder);
        closeDialog();
        LoginFlow.waitFor(() -> cartLines().isEmpty());
        assertEquals(0, cartLines().size());
    }

    @Test
    public void theOrderOfACustomerWithNoListIsDeleted() {
        // A cart for customer 106 is filled in the store before login, so the customer opened
        // below already has an order to delete.
        stubserver.CartFixture.fill(server.store(), 106, 2, 1);
        // Only IsAdvancedPantry is switched on here. The date picker flag that openWorkspace sets
        // is left out, and this test logs in itself.
        server.store().object("allFeatures").addProperty("IsAdvancedPantry", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LoginFlow.loginToMain("rep@example.com", "secret1")).setup().get();
        LoginFlow.waitFor(() -> home.findViewById(R.id.txtSearchCustomer) != null);
        click(home, R.id.txtSearchCustomer);
        LoginFlow.waitFor(() -> rowWithText(home.findViewById(R.id.activity_main_container_frame), "Bayside Bistro") != null);
        rowWithText(home.findViewById(R.id.activity_main_container_frame), "Bayside Bistro").findViewById(R.id.txtOrderPlace).performClick();
        // Bayside Bistro has no pantry list, so the workspace shows its no-data message instead of
        // product rows.
        LoginFlow.waitFor(() -> home.findViewById(R.id.txtNoDataPantry) != null && home.findViewById(R.id.txtNoDataPantry).isShown());
        settle();
        click(home, R.id.txtDeleteOrder);
        // The count the tap asks for names the cart to delete by the time the rep answers.
        settle();
        closeDialog();
        LoginFlow.waitFor(() -> home.getString(R.string.msg_order_delete).equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // Customer 106's cart is kept but its Items array ends up empty, and the screen stays on
        // the pantry list fragment.
        assertEquals(0, toList(server.store().where("carts", "CustomerID", 106).get(0).getAsJsonArray("Items")).size());
        assertEquals(home.getString(R.string.msg_order_delete), ShadowToast.getTextOfLatestToast());
        assertTrue(workspace(home) instanceof SalesRepPantryListFragment);
    }

    @Test
    public void anOldOrderIsReorderedFromTheOrderHistory() {
        HomeActivity home = openWorkspace();
        click(home, R.id.txtOderHistory);
        // The history row is found by its text Order 5001, the seeded order whose lines are
        // reordered below.
        LoginFlow.waitFor(() -> rowWithText(home.findViewById(R.id.rvListOrderHistory), "Order 5001") != null);
        rowWithText(home.findViewById(R.id.rvListOrderHistory), "Order 5001").performClick();
        LoginFlow.waitFor(() -> ((RecyclerView) home.findViewById(R.id.rvList)).getChildCount() > 0);
        // Select all ticks every line before reordering, so the cart should hold as many lines as
        // order 5001 has.
        click(home, R.id.btnSelectAll);
        click(home, R.id.btnReorder);
        LoginFlow.waitFor(() -> workspace(home) instanceof SalesRepCartFragment);
        JsonObject order = server.store().find("orders", "OrderID", 5001);
        assertEquals(order.getAsJsonArray("Lines").size(), cartLines().size());
    }

    @Test
    public void theCustomersInvoicesForTheRep() {
        // Invoice 70002's number is changed to text in the store, so the row has to show the
        // number as stored: Invoice SI-70002.
        JsonObject invoice = server.store().find("invoices", "InvoiceNumber", 70002);
        invoice.addProperty("InvoiceNumber", "SI-70002");
        HomeActivity home = openWorkspace();
        settle();
        click(home, R.id.txtShowGroup);
        LoginFlow.waitFor(() -> rowWithText(home.findViewById(R.id.rvRepList), "Invoice SI-70002") != null);
        // Invoice 70003 exists in the store but is not in this list.
        assertTrue(rowWithText(home.findViewById(R.id.rvRepList), "Invoice 70003") == null);
        rowWithText(home.findViewById(R.id.rvRepList), "Invoice SI-70002").performClick();
        LoginFlow.idle();
        assertTrue(workspace(home) instanceof com.welrilia.jrforster.fragment.PdfViewFragment);
        // Opening the row shows the PDF fragment, and the activity keeps the invoice's InvoiceID
        // for it.
        assertEquals(invoice.get("InvoiceID").getAsInt(), home.getInvoiceID());
        // The download menu item opens a dialog whose second input takes an email address.
        // Confirming it stores an invoiceCopies row for invoice 70002 and customer 101.
        Gestures.menuItem(home, R.id.download);
        ((EditText) messageDialog().findViewById(R.id.etDialogInput2)).setText("accounts@cornercafe.example");
        positive(messageDialog()).performClick();
        LoginFlow.waitFor(() -> !server.store().rows("invoiceCopies").isEmpty());
        assertEquals(70002, server.store().rows("invoiceCopies").get(0).get("InvoiceId").getAsInt());
        assertEquals(101, server.store().rows("invoiceCopies").get(0).get("CustomerID").getAsInt());
    }

    @Test
    public void theRepAddsAListForTheCustomer() {
        HomeActivity home = openWorkspace();
        settle();
        click(home, R.id.txtAddPantryList);
        // The rep list opens with the customer's existing lists, Cafe Extras among them, before
        // the action button is used.
        LoginFlow.waitFor(() -> rowWithText(home.findViewById(R.id.rvRepList), "Cafe Extras") != null);
        click(home, R.id.btnRepListAction);
        answerDialog("Friday");
        LoginFlow.waitFor(() -> rowWithText(home.findViewById(R.id.rvRepList), "Friday") != null);
        // Corner Cafe had two lists, so after Friday is added, three are stored for customer 101.
        assertEquals(3, server.store().where("pantryLists", "CustomerID", 101).size());
    }

    @Test
    public void theRepDragsAProductToTheTopOfTheList() {
        HomeActivity home = openWorkspace();
        RecyclerView rv = home.findViewById(R.id.rvProductList);
        // The callback is built around the list's own adapter, as the screen's drag handling uses
        // it. onMove carries the row at position 3 to position 0, and clearView ends the drag as a
        // finger lifting would.
        ItemTouchHelperCallback drag = new ItemTouchHelperCallback((SalesRepProductListAdapter) rv.getAdapter());
        RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(3);
        drag.onMove(rv, last, rv.findViewHolderForAdapterPosition(0));
        drag.clearView(rv, last);
        // Product 27 was fourth in Weekly Order, and the store's first item becomes 27 once the
        // new order has been saved.
        LoginFlow.waitFor(() -> firstOfWeeklyOrder() == 27);
        assertEquals(27, firstOfWeeklyOrder());
    }

    int firstOfWeeklyOrder() {
        // Reads the ProductID of the first item of pantry list 1 (Weekly Order) as the store holds
        // it.
        return server.store().find("pantryLists", "PantryListID", 1).getAsJsonArray("Items").get(0).getAsJsonObject().get("ProductID").getAsInt();
    }

    // ---- rules ----

    @Test
    public void aCopyOfTheListNeedsANameTheCustomerDoesNotHave() {
        HomeActivity home = openWorkspace();
        Gestures.menuItem(home, R.id.copyPantry);
        // Cafe extras is already one of Corner Cafe's list names, so the copy is refused with the
        // rep_same_list_name message and nothing is stored.
        answerDialog("Cafe extras");
        assertEquals(home.getString(R.string.rep_same_list_name), dialogText());
        closeDialog();
        Gestures.menuItem(home, R.id.copyPantry);
        answerDialog("Weekly order copy");
        LoginFlow.waitFor(() -> server.store().where("pantryLists", "CustomerID", 101).size() == 3);
        // The copy is the third list of customer 101 and holds all four Weekly Order items.
        JsonObject copy = server.store().where("pantryLists", "CustomerID", 101).get(2);
        assertEquals("Weekly order copy", copy.get("PantryListName").getAsString());
        assertEquals(4, copy.getAsJsonArray("Items").size());
    }

    @Test
    public void anEmptyRepCartCannotBeReleased() {
        HomeActivity home = openWorkspace();
        // The number of orders is taken before the attempt, so the test can show that the refused
        // release stored no order.
        int orders = server.store().rows("orders").size();
        settle();
        // The cart is opened from the menu with nothing added, and the wait requires its empty
        // message to be shown.
        Gestures.menuItem(home, R.id.cart);
        LoginFlow.waitFor(() -> workspace(home) instanceof SalesRepCartFragment
                && home.findViewById(R.id.txtRepCartEmpty).isShown());
        click(home, R.id.btnReleaseOrder);
        assertEquals(home.getString(R.string.hint_cart_empty), dialogText());
        assertEquals(orders, server.store().rows("orders").size());
    }

    @Test
    public void onlyTheTickedLinesAreReordered() {
        HomeActivity home = openWorkspace();
        click(home, R.id.txtOderHistory);
        LoginFlow.waitFor(() -> rowWithText(home.findViewById(R.id.rvListOrderHistory), "Order 5001") != null);
        rowWithText(home.findViewById(R.id.rvListOrderHistory), "Order 5001").performClick();
        // At least two lines have to be attached before the second line's checkbox is ticked.
        LoginFlow.waitFor(() -> ((RecyclerView) home.findViewById(R.id.rvList)).getChildCount() > 1);
        ((RecyclerView) home.findViewById(R.id.rvList)).getChildAt(1).findViewById(R.id.chkRepOrderLine).performClick();
        click(home, R.id.btnReorder);
        LoginFlow.waitFor(() -> workspace(home) instanceof SalesRepCartFragment);
        JsonObject second = server.store().find("orders", "OrderID", 5001).getAsJsonArray("Lines").get(1).getAsJsonObject();
        assertEquals(1, cartLines().size());
        // The single cart line is the product of order 5001's second line, read from the store.
        assertEquals(second.get("ProductID").getAsInt(), cartLines().get(0).get("ProductID").getAsInt());
    }
}
