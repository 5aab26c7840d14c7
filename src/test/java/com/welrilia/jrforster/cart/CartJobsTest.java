/*
 * Robolectric tests that drive the cart, checkout, saved-order, recurring-plan, comment, promo,
 * address and delivery-date screens against a stub server, then check the server store's JSON rows
 * and the dialogs shown. Each test seeds the store first (cart lines, customer properties, feature
 * flags), signs in through CustomerSession, taps views, and calls settle() so that replies and
 * main-looper work finish before it asserts. The activity field is set by openCart or
 * CustomerSession.open, and shown, row and the menu gestures all read it. They therefore only work
 * after one of those two calls. Money checks use the seeded prices of 3.20, 6.50 and 2.20 for
 * products 1, 7 and 9.
 */
package com.welrilia.jrforster.cart;

import static com.welrilia.jrforster.cart.CustomerSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.gson.JsonObject;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.fragment.MyCartFragment;
import com.welrilia.jrforster.fragment.MyRecurringCart;
import com.welrilia.jrforster.fragment.PantryListFragment;
import com.welrilia.jrforster.payment.CheckoutActivity;
import com.welrilia.jrforster.support.CalendarDays;
import com.welrilia.jrforster.support.Gestures;
import com.welrilia.jrforster.support.TestServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import stubserver.CartFixture;

/**
 * Cart and checkout, each driven from MainActivity as the seeded customer (101) whose
 * cart holds products 1 (Full Cream Milk), 7 and 9.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * Gives each test its own stub server and store. All seeding must happen before
     * CustomerSession.open for the app to load it on sign-in.
     */
    @Rule
    public TestServerRule server = new TestServerRule();

    /**
     * Null until openCart or CustomerSession.open runs. Logging out and back in replaces it with a
     * new MainActivity.
     */
    private MainActivity activity;

    /**
     * Seeds the cart before signing in so that the cart screen loads those lines. It then opens
     * the cart from the menu, waits for it, and fails unless MyCartFragment is visible.
     */
    private Fragment openCart(int quantity) {
        // Customer 101 gets products 1, 7 and 9, each at this quantity; quantity 2 gives 2 x (3.20
        // + 6.50 + 2.20) = 23.80.
        CartFixture.fill(server.store(), 101, quantity, 1, 7, 9);
        activity = CustomerSession.open(server, "customer@example.com");
        Gestures.menuItem(activity, R.id.cart);
        settle();
        return shown(MyCartFragment.class);
    }

    /**
     * Looks the fragment up by its simple class name as its tag, so a fragment added under any
     * other tag is not found. A null or hidden fragment fails the test with a "<name> is shown"
     * message.
     */
    private Fragment shown(Class<? extends Fragment> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        assertTrue(type.getSimpleName() + " is shown", f != null && f.isVisible());
        return f;
    }

    private View row(Fragment f, int position) {
        return row((RecyclerView) f.getView().findViewById(R.id.rvList), position);
    }

    /**
     * RecyclerView only creates view holders for rows it has laid out, so the list is measured and
     * laid out in a 1000 x 2000 box first. A position outside that box has no holder and throws a
     * NullPointerException.
     */
    private View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes the first carts row of customer 101, so exactly one cart is expected for that
     * customer.
     */
    private JsonObject cart() {
        return server.store().where("carts", "CustomerID", 101).get(0);
    }

    private String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Settles after the click so that any request it starts, and the screen change that follows,
     * have finished before the next assertion.
     */
    private void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        settle();
    }

    /**
     * Dialogs use one of two layouts, so the alertMsg view is tried first and txtDialogMessage
     * second. If a dialog has neither, this throws a NullPointerException.
     */
    private String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.alertMsg);
        if (message == null)
            message = dialog.findViewById(R.id.txtDialogMessage);
        return message.getText().toString();
    }

    @Test
    public void changeQuantityAndRemoveLine() {
        Fragment cart = openCart(2);
        EditText quantity = row(cart, 0).findViewById(R.id.etQuantity);
        quantity.setText("5");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        // Checks the stored quantity, not the field, so this proves that Done sent the change to
        // the server.
        assertEquals(5.0, cart().getAsJsonArray("Items").get(0).getAsJsonObject().get("Quantity").getAsDouble(), 0);
        // 5 x 3.20 + 2 x 6.50 + 2 x 2.20
        assertTrue(text(cart, R.id.txtOrderValue), text(cart, R.id.txtOrderValue).contains("33.40"));

        ((CheckBox) row(cart, 1).findViewById(R.id.imgDelete)).setChecked(true);
        // With a line's delete box checked, this button leads to a confirmation dialog. Its
        // Continue removes that line, leaving two of the three.
        click(cart, R.id.btnAddItem);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        settle();
        assertEquals(2, cart().getAsJsonArray("Items").size());
    }

    /** A quantity of only "-" or "." counts as 0: Done keeps the stored quantity and shows it again. */
    @Test
    public void quantityThatIsNoNumberKeepsTheStoredQuantity() {
        Fragment cart = openCart(2);
        // Row 0 is looked up again on each pass, so the second input is typed into the view as it
        // stands after the first settle.
        for (String typed : new String[]{"-", "."}) {
            EditText quantity = row(cart, 0).findViewById(R.id.etQuantity);
            quantity.setText(typed);
            quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
            settle();
            // The typed text is the assertion message, so a failure names the input that broke it.
            assertEquals(typed, 2.0, cart().getAsJsonArray("Items").get(0).getAsJsonObject().get("Quantity").getAsDouble(), 0);
            assertEquals(typed, "2", ((EditText) row(cart, 0).findViewById(R.id.etQuantity)).getText().toString());
        }
    }

    /** A line's comment stays on it when the cart, opened afresh, changes that line's quantity. */
    @Test
    public void lineCommentIsKeptWhenItsQuantityChanges() {
        // A comment saved for a line is stored as a comments row, and the cart line refers to it
        // by CommentID. The cart is then left and reopened, so the quantity change comes from a
        // freshly loaded screen.
        Fragment cart = openCart(2);
        row(cart, 0).findViewById(R.id.imgProductComment).performClick();
        settle();
        Fragment comment = shown(com.welrilia.jrforster.fragment.GetCustomerCommentFragment.class);
        ((EditText) comment.getView().findViewById(R.id.etComment)).setText("Cut thin");
        click(comment, R.id.btnSaveComment);
        int commentId = cart().getAsJsonArray("Items").get(0).getAsJsonObject().get("CommentID").getAsInt();
        assertEquals("Cut thin", server.store().find("comments", "CommentID", commentId).get("CommentDescription").getAsString());

        activity.onBackPressed();
        settle();
        Gestures.menuItem(activity, R.id.cart);
        settle();
        cart = shown(MyCartFragment.class);
        EditText quantity = row(cart, 0).findViewById(R.id.etQuantity);
        quantity.setText("4");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        JsonObject line = cart().getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals(4.0, line.get("Quantity").getAsDouble(), 0);
        assertEquals(commentId, line.get("CommentID").getAsInt());
    }

    /**
     * MinCartValue 500 is far above one of each product (3.20 + 6.50 + 2.20 = 11.90). Placing the
     * order must therefore stop at the warning and leave all three lines in the cart.
     */
    @Test
    public void belowMinimumOrderValueShowsWarning() {
        server.store().customer(101).addProperty("MinCartValue", 500);
        Fragment cart = openCart(1);
        click(cart, R.id.btnPlaceOrder);
        assertTrue(latestDialogMessage().startsWith("Sorry, the minimum order value is"));
        assertEquals(3, cart().getAsJsonArray("Items").size());
    }

    @Test
    public void cardPaymentIsDeclined() {
        // These flags turn on card payment and skip the PO number step, so Place order goes
        // straight to CheckoutActivity.
        server.store().customer(101).getAsJsonObject("Features").addProperty("IsStripePayment", true);
        server.store().customer(101).getAsJsonObject("Features").addProperty("IsPONumber", false);
        Fragment cart = openCart(10);
        click(cart, R.id.btnPlaceOrder);
        // This only finds the intent if the cart started CheckoutActivity for a result; otherwise
        // it is null and the test throws.
        Intent checkout = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // Builds the pay screen by hand from the captured intent, because Robolectric does not
        // start the next activity by itself.
        CheckoutActivity pay = Robolectric.buildActivity(CheckoutActivity.class, checkout).setup().get();
        ((EditText) pay.findViewById(R.id.etCardNumber)).setText("4242424242424242");
        pay.findViewById(R.id.btnPay).performClick();
        assertTrue(pay.isFinishing());
        Intent result = shadowOf(pay).getResultIntent();
        // Hands the pay screen's result intent back to MainActivity as if it had returned with
        // RESULT_OK. The declined message must then come from that intent's contents.
        shadowOf(activity).receiveResult(checkout, Activity.RESULT_OK, result);
        settle();
        assertEquals("Your card was declined.", latestDialogMessage());
        assertEquals(3, cart().getAsJsonArray("Items").size());
        assertEquals(0, server.store().where("orders", "Status", "Placed").size());
    }

    /**
     * Saving the order moves all three lines into a saved-order row and empties the cart. The
     * pantry list's save menu item then offers to reopen that order.
     */
    @Test
    public void saveOrderEmptiesCart() {
        Fragment cart = openCart(2);
        click(cart, R.id.btnSaveOrder);
        assertEquals(0, cart().getAsJsonArray("Items").size());
        JsonObject saved = server.store().where("orders", "IsSavedOrder", true).get(0);
        assertEquals(3, saved.getAsJsonArray("Lines").size());

        // The pantry list opens next; its saved-order icon reopens the order for amending.
        shown(com.welrilia.jrforster.fragment.PantryListFragment.class);
        Gestures.menuItem(activity, R.id.save);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
        settle();
        // Checks what sits in the main container rather than using shown(), so the test does not
        // depend on the tag the cart was added under.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame) instanceof MyCartFragment);
        assertEquals(3, cart().getAsJsonArray("Items").size());
        // Reopening the saved order for amending removes the saved row, so the lines exist only in
        // the cart again.
        assertEquals(0, server.store().where("orders", "IsSavedOrder", true).size());
    }

    @Test
    public void deleteSavedOrderFromThePantryList() {
        // No cart is seeded here, so only rows the store already holds exist. Side-menu entry 0
        // opens the pantry list.
        activity = CustomerSession.open(server, "customer@example.com");
        CustomerSession.sideMenu(activity, 0);
        shown(com.welrilia.jrforster.fragment.PantryListFragment.class);
        Gestures.menuItem(activity, R.id.save);
        // The neutral button chooses deletion and a further dialog asks for confirmation. Its
        // positive button removes order 5004 from the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogNeutral).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
        settle();
        assertEquals(null, server.store().find("orders", "OrderID", 5004));
    }

    @Test
    public void recurringOrderOfTwoLines() {
        // createUpdateRecurringCart is called directly on the fragment instead of through a view.
        MyCartFragment cart = (MyCartFragment) openCart(2);
        cart.createUpdateRecurringCart();
        settle();
        Fragment recurring = shown(MyRecurringCart.class);
        // Row 2 is removed before row 0 is edited, so the edited line is still product 1 at
        // position 0. The saved plan then has 2 lines, the first with quantity 4.
        row(recurring, 2).findViewById(R.id.imgRecDelete).performClick();
        settle();
        EditText quantity = row(recurring, 0).findViewById(R.id.etQuantity);
        quantity.setText("4");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        click(recurring, R.id.btnSaveRecurring);
        JsonObject plan = server.store().rows("recurringOrders").get(0);
        assertTrue(plan.get("IsActive").getAsBoolean());
        assertEquals(2, plan.getAsJsonArray("Lines").size());
        assertEquals(4, plan.getAsJsonArray("Lines").get(0).getAsJsonObject().get("Quantity").getAsInt());
    }

    @Test
    public void recurringPlanAddsAProductFromThePantryList() {
        // The quantity popup flag makes a tap on a pantry row's quantity open an input dialog. The
        // test relies on that dialog.
        server.store().object("allFeatures").addProperty("IsShowQuantityPopup", true);
        MyCartFragment cart = (MyCartFragment) openCart(2);
        cart.createUpdateRecurringCart();
        settle();
        Gestures.tap(shown(MyRecurringCart.class).getView().findViewById(R.id.btnAddItem));
        settle();
        Fragment pantry = shown(PantryListFragment.class);
        RecyclerView items = pantry.getView().findViewById(R.id.rvProductList);
        View bananas = row(items, 2);
        // Row 2 of the pantry list is checked by name first, so a changed product order fails
        // here, not at the count below.
        assertEquals("Bananas", ((TextView) bananas.findViewById(R.id.txtProductName)).getText().toString());
        Gestures.tap(bananas.findViewById(R.id.txtQuantity));
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.etDialogInput)).setText("3");
        Gestures.tap(quantity.findViewById(R.id.btnDialogPositive));
        settle();
        JsonObject plan = server.store().rows("recurringOrders").get(0);
        // Three lines come from the cart and the fourth is the added product 11, so the pantry
        // list adds straight to the plan.
        assertEquals(4, plan.getAsJsonArray("Lines").size());
        assertEquals(11, plan.getAsJsonArray("Lines").get(3).getAsJsonObject().get("ProductID").getAsInt());
    }

    @Test
    public void orderCommentIsKeptForTheCart() {
        Fragment cart = openCart(2);
        // Focus alone opens the comment screen, so requestFocus stands in for a tap on the field.
        cart.getView().findViewById(R.id.etAddComment).requestFocus();
        settle();
        Fragment comment = shown(com.welrilia.jrforster.fragment.GetCustomerCommentFragment.class);
        ((EditText) comment.getView().findViewById(R.id.etComment)).setText("Leave at the back door");
        click(comment, R.id.btnSaveComment);
        Fragment again = shown(MyCartFragment.class);
        assertEquals("Leave at the back door", text(again, R.id.etAddComment));
        // The comment is checked both in the cart field and in the store's first comments row.
        assertEquals("Leave at the back door", server.store().rows("comments").get(0).get("CommentDescription").getAsString());
    }
    @Test
    public void promoCodeKnownAndUnknown() {
        Fragment cart = openCart(2);
        click(cart, R.id.textpromo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.etDialogInput);
        code.setText("NOPE");
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        settle();
        // An unknown code sets an error on the field and leaves the same dialog open, so its input
        // is reused for the second code.
        assertEquals("Invalid promo code", String.valueOf(code.getError()));
        code.setText("SAVE10");
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        settle();
        // 10% of 2 x (3.20 + 6.50 + 2.20) = 23.80
        assertEquals(2.38, cart().get("CouponAmount").getAsDouble(), 0.001);
        // The subtotal is the 23.80 total less the 2.38 coupon: 23.80 - 2.38 = 21.42.
        assertTrue(text(cart, R.id.txtSubTotal), text(cart, R.id.txtSubTotal).contains("21.42"));
    }

    @Test
    public void placeOrderWithPurchaseOrderNumber() {
        // 10 x (3.20 + 6.50 + 2.20) = 119.00, over the $100 freight threshold
        Fragment cart = openCart(10);
        // At 119.00 no freight question comes first, so the latest dialog is already the PO number
        // prompt.
        click(cart, R.id.btnPlaceOrder);
        Dialog poDialog = ShadowDialog.getLatestDialog();
        ((EditText) poDialog.findViewById(R.id.etDialogInput)).setText("PO-77");
        poDialog.findViewById(R.id.btnDialogPositive).performClick();
        settle();
        JsonObject order = server.store().where("orders", "PONumber", "PO-77").get(0);
        // The closing message must end with a space and the id of the order stored under PO-77.
        assertTrue(latestDialogMessage().endsWith(" " + order.get("OrderID").getAsInt()));
        assertEquals(3, order.getAsJsonArray("Lines").size());
        assertEquals(0, cart().getAsJsonArray("Items").size());
    }
    /**
     * No screen of the app opens AddAddressFragment; it is put over the cart as the address step
     * would, and every field but the street is filled.
     */
    private Fragment addressScreenFilledButTheStreet() {
        // The tag and back-stack name are the simple class name, so shown() finds the screen.
        // popBackStackImmediate can then return to the cart beneath it.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_main_container_frame, new com.welrilia.jrforster.fragment.AddAddressFragment(), "AddAddressFragment")
                .addToBackStack("AddAddressFragment").commit();
        settle();
        Fragment address = shown(com.welrilia.jrforster.fragment.AddAddressFragment.class);
        ((EditText) address.getView().findViewById(R.id.frag_login_name)).setText("Sam Chef");
        ((EditText) address.getView().findViewById(R.id.etPhone)).setText("0390001234");
        ((EditText) address.getView().findViewById(R.id.etSuburb)).setText("Fitzroy");
        ((EditText) address.getView().findViewById(R.id.etPostCode)).setText("3065");
        return address;
    }

    @Test
    public void addDeliveryAddressNeedsAStreet() {
        openCart(1);
        Fragment address = addressScreenFilledButTheStreet();
        // Counts the customer's addresses first, so the rows the test adds are read at index
        // before and before + 1.
        int before = server.store().where("addresses", "CustomerID", 101).size();
        // Without a street the add tap must store nothing.
        click(address, R.id.btnAdd);
        assertEquals(before, server.store().where("addresses", "CustomerID", 101).size());
        ((EditText) address.getView().findViewById(R.id.etStreetAddress)).setText("9 Brunswick St");
        click(address, R.id.btnAdd);
        assertEquals("9 Brunswick St", server.store().where("addresses", "CustomerID", 101).get(before).get("StreetAddress").getAsString());

        // A second address whose reply comes only after the user has gone back to the cart.
        Fragment second = addressScreenFilledButTheStreet();
        ((EditText) second.getView().findViewById(R.id.etStreetAddress)).setText("11 Brunswick St");
        // No settle after this click: the request goes out, but the main looper is not idled.
        second.getView().findViewById(R.id.btnAdd).performClick();
        long start = System.currentTimeMillis();
        // Waits until the stored count is no longer before + 1 and the server has been quiet for
        // 300 ms. It fails after 10 seconds and sleeps 20 ms between checks.
        while (server.store().where("addresses", "CustomerID", 101).size() == before + 1 || !server.server().isQuiet(300)) {
            assertTrue("the address is stored", System.currentTimeMillis() - start < 10000);
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000);
        }
        // The add screen is popped before settle, so the reply is handled after the user has left
        // that screen. The cart must still show and the address stays stored.
        activity.getSupportFragmentManager().popBackStackImmediate();
        settle();
        shown(MyCartFragment.class);
        assertEquals("11 Brunswick St", server.store().where("addresses", "CustomerID", 101).get(before + 1).get("StreetAddress").getAsString());
    }
    /**
     * With the date screen on, taps Place order in a cart of quantity of each product: the
     * customer's addresses are fetched, then the delivery date picker opens over the cart.
     */
    private Fragment datePickerOverTheCart(int quantity) {
        // The flag is set before openCart so that the signed-in app sees the date screen enabled.
        server.store().object("allFeatures").addProperty("IsDatePickerEnabled", true);
        click(openCart(quantity), R.id.btnPlaceOrder);
        return shown(com.welrilia.jrforster.fragment.DatePickerFragment.class);
    }

    /**
     * Taps the first day the date picker offers, then Continue, and gives this PO number; returns
     * that day as "yyyy-MM-dd".
     */
    private String confirmFirstOfferedDay(Fragment picker, String poNumber) {
        CalendarView calendar = picker.getView().findViewById(R.id.calendarView);
        // Formatted with Locale.US so that the day string is the same under any default locale and
        // can be compared with the stored DeliveryDate.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getSelectedDates().get(0).getTime());
        CalendarDays.tap(calendar, "yyyy-MM-dd", day);
        click(picker, R.id.btnContinue);
        Dialog po = ShadowDialog.getLatestDialog();
        ((EditText) po.findViewById(R.id.etDialogInput)).setText(poNumber);
        // No settle follows, so each caller settles or answers the next dialog itself.
        Gestures.tap(po.findViewById(R.id.btnDialogPositive));
        return day;
    }

    @Test
    public void deliveryDateAndRunArePickedBeforeTheOrder() {
        Fragment picker = datePickerOverTheCart(10);
        // Continue before a run is chosen must only show a "Please select" message. No order is
        // placed and the cart keeps its three lines.
        click(picker, R.id.btnContinue);
        assertTrue(latestDialogMessage(), latestDialogMessage().startsWith("Please select"));
        assertEquals(0, server.store().where("orders", "Status", "Placed").size());
        assertEquals(3, cart().getAsJsonArray("Items").size());

        // The customer's second run (R1), then the first day the calendar offers for it (the cart's
        // own date is today).
        Gestures.choose(picker.getView().findViewById(R.id.spinnerhasCustomType), 1);
        settle();
        String day = confirmFirstOfferedDay(picker, "PO-78");
        // Answers the dialog that follows the PO number, then settles so that the order reaches
        // the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
        settle();
        JsonObject order = server.store().where("orders", "PONumber", "PO-78").get(0);
        assertEquals(day, order.get("DeliveryDate").getAsString());
        assertEquals("R1", order.get("RunNo").getAsString());
        // ExtDoc is only checked for its leading run text, so whatever follows may vary.
        assertTrue(order.get("ExtDoc").getAsString(), order.get("ExtDoc").getAsString().startsWith("R1 (City)"));
        // Customer 101's delivery address (seed address 1), not 0.
        assertEquals(1, order.get("AddressID").getAsInt());
    }

    @Test
    public void aDateConfirmedForAnOrderNotPlacedIsNotReusedAfterLogout() {
        // 2 x (3.20 + 6.50 + 2.20) = 23.80, under the $100 freight threshold: freight is asked.
        Fragment picker = datePickerOverTheCart(2);
        // The first day offered for the customer's first run (R3); the cart's own date is today.
        String day = confirmFirstOfferedDay(picker, "PO-78");
        // Yes to the date, then No to the freight question: no order goes out; then log out.
        Gestures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive));
        assertTrue(latestDialogMessage(), latestDialogMessage().contains("delivery fee"));
        // Answering No to the freight question must send no order.
        Gestures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogNegative));
        assertEquals(0, server.store().where("orders", "Status", "Placed").size());
        // Side-menu entry 10 followed by the positive button logs the customer out.
        CustomerSession.sideMenu(activity, 10);
        Gestures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive));

        // Back in with the date screen off: the order goes out for the cart's own date, no run.
        server.store().object("allFeatures").addProperty("IsDatePickerEnabled", false);
        activity = CustomerSession.open(server, "customer@example.com");
        Gestures.menuItem(activity, R.id.cart);
        settle();
        click(shown(MyCartFragment.class), R.id.btnPlaceOrder);
        // The first dialog is answered Yes before the PO number dialog appears.
        Gestures.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive));
        Dialog poDialog = ShadowDialog.getLatestDialog();
        ((EditText) poDialog.findViewById(R.id.etDialogInput)).setText("PO-79");
        Gestures.tap(poDialog.findViewById(R.id.btnDialogPositive));
        settle();
        JsonObject order = server.store().where("orders", "PONumber", "PO-79").get(0);
        // Only the leading date is compared, so the earlier picked day must not come back whatever
        // follows it in the stored value.
        assertFalse(order.get("DeliveryDate").getAsString(), order.get("DeliveryDate").getAsString().startsWith(day));
        // With the date screen off, the order carries no RunNo key at all, not an empty one.
        assertFalse(order.has("RunNo"));
    }
}
