/*
 * Drives MainActivity under Robolectric as a logged-in customer through order history, invoices,
 * notifications, links, profile and special requests. Each test picks a side-menu position, finds
 * the fragment that should be showing by its simple class name, acts on its views, and calls
 * settle() before the next lookup. It then checks both the screen and the rows that the rule's
 * store now holds. A fresh rule and a fresh session are set up for each test, so every test starts
 * from the same seeded data.
 */
package com.welrilia.jrforster.cart;

import static com.welrilia.jrforster.cart.CustomerSession.settle;
import static com.welrilia.jrforster.cart.CustomerSession.sideMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.fragment.InvoicesFragment;
import com.welrilia.jrforster.fragment.MyCartFragment;
import com.welrilia.jrforster.fragment.NotificationFragment;
import com.welrilia.jrforster.fragment.OrderDetailFragment;
import com.welrilia.jrforster.fragment.OrderHistoryFragment;
import com.welrilia.jrforster.fragment.PdfViewFragment;
import com.welrilia.jrforster.fragment.ProfileFragment;
import com.welrilia.jrforster.support.Gestures;
import com.welrilia.jrforster.support.TestServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Order history, invoices, notifications and profile, each opened from the side menu
 * of MainActivity as the seeded customer (101).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    /**
     * JUnit builds a new instance of this class, and so a new TestServerRule, for each test
     * method, so a row that one test marks read, deletes or adds is not seen by the next.
     */
    @Rule
    public TestServerRule server = new TestServerRule();

    private MainActivity activity;

    /**
     * Runs before each test and inside the rule's scope, so the session is opened against this
     * test's server.
     */
    @Before
    public void logIn() {
        activity = CustomerSession.open(server, "customer@example.com");
    }

    /**
     * Looks the fragment up with its simple class name as the tag. It fails with that name when
     * the fragment is missing or not visible, and returns it so the caller can reach its views.
     */
    private Fragment shown(Class<? extends Fragment> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        assertTrue(type.getSimpleName() + " is shown", f != null && f.isVisible());
        return f;
    }

    /**
     * RecyclerView creates view holders only in a layout pass, so the list is measured and laid
     * out in a 1000 by 2000 pixel frame first. For a position outside that frame or past the
     * adapter's end, findViewHolderForAdapterPosition gives null.
     */
    private View row(Fragment f, int listId, int position) {
        RecyclerView list = f.getView().findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id must name a TextView, or a subclass, inside v, because the found view is cast before
     * its text is read.
     */
    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void reorderTwoLinesOfAPastOrder() {
        // Position 2 of the side menu is expected to open order history; the first row must be
        // order 5002 before it is opened.
        sideMenu(activity, 2);
        Fragment history = shown(OrderHistoryFragment.class);
        View first = row(history, R.id.rvListOrderHistory, 0);
        assertEquals("5002", text(first, R.id.txtOrderNumber));
        first.performClick();
        settle();
        // shown() runs only after settle(), so the detail screen has had the chance to attach
        // before it is looked up.
        Fragment detail = shown(OrderDetailFragment.class);
        ((CheckBox) row(detail, R.id.rvList, 0).findViewById(R.id.chkBoxProduct)).setChecked(true);
        ((CheckBox) row(detail, R.id.rvList, 1).findViewById(R.id.chkBoxProduct)).setChecked(true);
        detail.getView().findViewById(R.id.btnReorder).performClick();
        settle();
        shown(MyCartFragment.class);
        // The result is read from the store rather than the screen: the first cart with CustomerID
        // 101 must hold exactly the two checked lines.
        JsonObject cart = server.store().where("carts", "CustomerID", 101).get(0);
        assertEquals(2, cart.getAsJsonArray("Items").size());
    }

    @Test
    public void openInvoicePdf() {
        // Position 3 of the side menu is expected to open the invoice list, with invoice 70001 in
        // its first row.
        sideMenu(activity, 3);
        Fragment invoices = shown(InvoicesFragment.class);
        View first = row(invoices, R.id.rvInvoicesList, 0);
        assertEquals("70001", text(first, R.id.txtInvoiceNumber));
        first.performClick();
        settle();
        Fragment pdf = shown(PdfViewFragment.class);
        assertEquals(View.VISIBLE, pdf.getView().findViewById(R.id.preview_pdf_viewer).getVisibility());
    }

    @Test
    public void emailACopyOfTheOpenInvoice() {
        // An invoice whose printed number holds letters: its copy is asked for by its id.
        server.store().find("invoices", "InvoiceID", 70001).addProperty("InvoiceNumber", "SI-70001");
        sideMenu(activity, 3);
        row(shown(InvoicesFragment.class), R.id.rvInvoicesList, 0).performClick();
        settle();
        // The download item on the PDF screen opens a dialog, and its second input takes the
        // address.
        Gestures.menuItem(activity, R.id.download);
        // getLatestDialog gives the most recent dialog, so it is read right after the menu action,
        // before any other dialog can open.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.etDialogInput2)).setText("accounts@cornercafe.example");
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        settle();
        JsonObject copy = server.store().rows("invoiceCopies").get(0);
        // The copy is recorded with the numeric id 70001, not the printed SI-70001.
        assertEquals(70001, copy.get("InvoiceId").getAsInt());
        assertEquals("accounts@cornercafe.example", copy.get("Email").getAsString());
        assertEquals(activity.getString(R.string.core_copy_sent), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readingANotificationLowersUnreadCount() {
        sideMenu(activity, 6);
        Fragment notifications = shown(NotificationFragment.class);
        // The unread count is taken from the store once the screen is up, so the check expects a
        // drop of exactly one whatever the seeded count is.
        int unread = server.store().where("notifications", "IsRead", false).size();
        // The click goes to the row's foreground view rather than the row itself. Row 0 is
        // expected to be notification 1, as the last assertion shows.
        row(notifications, R.id.rvNotifyList, 0).findViewById(R.id.viewForeground).performClick();
        settle();
        assertEquals(unread - 1, server.store().where("notifications", "IsRead", false).size());
        assertTrue(server.store().find("notifications", "ID", 1).get("IsRead").getAsBoolean());
    }

    @Test
    public void profileShowsTheCustomer() {
        // Position 8 of the side menu is expected to open the profile; only the email is checked
        // as non-empty, not for its value.
        sideMenu(activity, 8);
        Fragment profile = shown(ProfileFragment.class);
        assertEquals("Corner Cafe", text(profile.getView(), R.id.txt_business_name_value));
        assertEquals("CORN01", text(profile.getView(), R.id.txt_customer_code_value));
        assertFalse(text(profile.getView(), R.id.txt_contact_cust_email_value).isEmpty());
    }
    @Test
    public void specialProductRequestNeedsText() {
        sideMenu(activity, 9);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText request = dialog.findViewById(R.id.etDialogInput);
        // Confirming with the field empty must set an error on it. Because the last check reads
        // row 0 of specialRequests, that first attempt must not store a request.
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        settle();
        assertTrue(request.getError() != null);
        request.setText("Gluten-free penne, 5 kg");
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        settle();
        assertEquals("Gluten-free penne, 5 kg", server.store().rows("specialRequests").get(0).get("Details").getAsString());
    }

    @Test
    public void linksListOnlyLinkNotifications() {
        // Position 7 of the side menu is expected to list only link notifications; the first is
        // the catalogue link.
        sideMenu(activity, 7);
        Fragment links = shown(com.welrilia.jrforster.fragment.LinkFragment.class);
        View first = row(links, R.id.rvNotifyList, 0);
        assertEquals("Summer specials catalogue", text(first, R.id.txtMessage));
        first.findViewById(R.id.viewForeground).performClick();
        settle();
        // Notification 4 heads the link list, so tapping its foreground view marks that one read.
        assertTrue(server.store().find("notifications", "ID", 4).get("IsRead").getAsBoolean());
    }
    @Test
    public void swipeDeletesANotification() {
        sideMenu(activity, 6);
        Fragment notifications = shown(NotificationFragment.class);
        RecyclerView list = notifications.getView().findViewById(R.id.rvNotifyList);
        // The row is fetched only for the layout pass it forces, so the first row exists as a
        // child before the swipe is replayed on it.
        row(notifications, R.id.rvNotifyList, 0);
        // A finger drawn leftwards across the first row.
        Gestures.swipe(list, 0, -0.8f);
        settle();
        // The swipe asks for confirmation; the dialog's positive button confirms it.
        Gestures.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive));
        settle();
        // Notification 1 must be gone from the store. The adapter must be down to two items, which
        // means three were listed before the swipe.
        assertEquals(null, server.store().find("notifications", "ID", 1));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
