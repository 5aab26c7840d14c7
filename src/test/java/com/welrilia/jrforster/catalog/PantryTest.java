/*
 * Runs the pantry lists and the latest-specials panel of MainActivity under Robolectric after a
 * full sign-in. It covers the order pad and its filter strip, reordering by drag, deleting items,
 * and creating, renaming, copying and deleting lists. It also covers adding to a list or to the
 * cart by swipe, and the panel's filters, paging and minimum quantity. Any change to the seeded
 * data is made in the store before LoginFlow.mainAs, because each test signs in only afterwards
 * and stores the activity in main. The helpers menu, orderPad, name and tapFilter all read main,
 * so they run only after that assignment. Outcomes are checked both on screen and in the store,
 * where lists are found by customer 101 and list name.
 */
package com.welrilia.jrforster.catalog;

import static com.welrilia.jrforster.catalog.Screens.current;
import static com.welrilia.jrforster.catalog.Screens.dialogView;
import static com.welrilia.jrforster.catalog.Screens.list;
import static com.welrilia.jrforster.catalog.Screens.rows;
import static com.welrilia.jrforster.catalog.Screens.tap;
import static com.welrilia.jrforster.support.LoginFlow.idle;
import static com.welrilia.jrforster.support.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.adapters.ProductsAdapter;
import com.welrilia.jrforster.fragment.CategoriesFragment;
import com.welrilia.jrforster.fragment.FavouriteList;
import com.welrilia.jrforster.fragment.PantryListFragment;
import com.welrilia.jrforster.fragment.PantryListLatestSpecialFragment;
import com.welrilia.jrforster.fragment.ProductListFragment;
import com.welrilia.jrforster.support.Gestures;
import com.welrilia.jrforster.support.LoginFlow;
import com.welrilia.jrforster.support.TestServerRule;
import com.welrilia.jrforster.utils.SimpleItemTouchHelperCallback;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pantry lists and specials, tried as a new user would, as the seeded customer (Corner Cafe, 101). */
@RunWith(RobolectricTestRunner.class)
public class PantryTest {

    /**
     * JUnit builds a new instance, and so a new TestServerRule, for each test, so lists created,
     * renamed or deleted by one test are not seen by the next.
     */
    @Rule
    public TestServerRule server = new TestServerRule();

    private MainActivity main;

    private void menu(int position) {
        // performItemClick needs the row view, so one is built from the adapter, and position is
        // passed both as the position and as the id.
        ListView menu = main.findViewById(R.id.frag_side_menu_listView);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        // The side menu opens its screen after a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Opens the order pad (the default list, "Weekly order") and waits for its rows. */
    private RecyclerView orderPad(int items) {
        // Side menu position 0 is expected to open the order pad.
        menu(0);
        waitFor(() -> current(main) instanceof PantryListFragment);
        return rows(current(main), R.id.rvProductList, items);
    }

    /** The product at this position of "Weekly order" as the server keeps it. */
    private int productAt(int position) {
        // Reads the store rather than the screen, so it shows the order the server has saved, for
        // example after a drag.
        JsonObject weekly = list(server.store(), 101, "Weekly order");
        return weekly.getAsJsonArray("Items").get(position).getAsJsonObject().get("ProductID").getAsInt();
    }

    @Test
    public void orderPadShowsItsItemsAndFilters() {
        // Product classes are switched on before sign-in so the pad shows its filter strip.
        server.store().object("allFeatures").addProperty("IsShowProductClasses", true);
        main = LoginFlow.mainAs("customer@example.com", "secret1");
        RecyclerView items = orderPad(4);
        // "All" first, then the seeded filters: Bakery is the third.
        RecyclerView filters = rows(current(main), R.id.rvFiltert, 5);
        tap(filters, 2, R.id.txtFilterName);
        // The filtered list must drop to one row. items is the same list refilled, so its first
        // holder must show the Bakery product.
        rows(current(main), R.id.rvProductList, 1);
        assertEquals("Sourdough Loaf", ((android.widget.TextView) items.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txtProductName)).getText().toString());
    }

    @Test
    public void draggedToTopStaysThereAfterReopening() {
        main = LoginFlow.mainAs("customer@example.com", "secret1");
        RecyclerView items = orderPad(4);
        // The callback is built on the list's adapter, and its methods are called directly in the
        // order ItemTouchHelper calls them during a drag. onMove takes row 3 onto row 0, then
        // clearView ends the drag when the finger lifts.
        SimpleItemTouchHelperCallback drag = new SimpleItemTouchHelperCallback((ProductsAdapter) items.getAdapter());
        RecyclerView.ViewHolder last = items.findViewHolderForAdapterPosition(3);
        drag.onMove(items, last, items.findViewHolderForAdapterPosition(0));
        drag.clearView(items, last);
        // Product 27 was at position 3, so the saved order must now put it first.
        waitFor(() -> productAt(0) == 27);
        assertEquals(27, productAt(0));

        // Reopening the pad with Cola 375ml on top shows the new order outlived leaving the
        // screen.
        RecyclerView reopened = orderPad(4);
        assertEquals("Cola 375ml", ((android.widget.TextView) reopened.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txtProductName)).getText().toString());
    }

    @Test
    public void deleteAnItemAndItIsGone() {
        main = LoginFlow.mainAs("customer@example.com", "secret1");
        // Position 1 of the side menu opens the lists. The first list is opened by its name and
        // must hold 4 items.
        menu(1);
        waitFor(() -> current(main) instanceof FavouriteList);
        tap(rows(current(main), R.id.rvFavLists, 2), 0, R.id.txtListName);
        waitFor(() -> current(main) instanceof PantryListFragment);
        RecyclerView items = rows(current(main), R.id.rvProductList, 4);

        // Layout runs before every holder lookup, because each deletion changes which rows have
        // holders.
        Screens.layout(items);
        Gestures.tap(items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgDelete));
        dialogView(R.id.btnDialogPositive).performClick();
        // Both the store and the adapter must reach 3 before the next step reads positions;
        // checking only one could read a stale row.
        waitFor(() -> list(server.store(), 101, "Weekly order").getAsJsonArray("Items").size() == 3 && items.getAdapter().getItemCount() == 3);
        // The last row, one place higher now, goes the same way and takes its own product with it.
        Screens.layout(items);
        RecyclerView.ViewHolder last = items.findViewHolderForAdapterPosition(2);
        String lastName = ((android.widget.TextView) last.itemView.findViewById(R.id.txtProductName)).getText().toString();
        Gestures.tap(last.itemView.findViewById(R.id.imgDelete));
        dialogView(R.id.btnDialogPositive).performClick();
        waitFor(() -> list(server.store(), 101, "Weekly order").getAsJsonArray("Items").size() == 2 && items.getAdapter().getItemCount() == 2);
        Screens.layout(items);
        // Neither of the two rows left may show the deleted product's name.
        for (int i = 0; i < 2; i++) {
            assertNotEquals(lastName, ((android.widget.TextView) items.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtProductName)).getText().toString());
        }

        // The pad must show 2 rows too, which also shows that the list opened above is Weekly
        // order.
        orderPad(2);
    }

    @Test
    public void createListAddAProductAndCopyIt() {
        main = LoginFlow.mainAs("customer@example.com", "secret1");
        menu(1);
        waitFor(() -> current(main) instanceof FavouriteList);
        rows(current(main), R.id.rvFavLists, 2);

        // An empty name must give the enter-name toast straight away.
        name("");
        assertEquals(main.getString(R.string.enter_list_name), ShadowToast.getTextOfLatestToast());
        name("Cafe extras");
        // The duplicate check answers later, so its toast is waited for; Cafe extras is already
        // one of the two seeded lists.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("A list named Cafe extras already exists", ShadowToast.getTextOfLatestToast());
        name("Bar");
        // A new name must add a third row to the lists screen.
        rows(current(main), R.id.rvFavLists, 3);

        // Position 4 of the side menu opens the categories. Category 4, sub category 0 must list 2
        // juices.
        menu(4);
        waitFor(() -> current(main) instanceof CategoriesFragment);
        RecyclerView categories = rows(current(main), R.id.rvCategories, 5);
        tap(categories, 4, R.id.llForegroundView);
        tap(categories, 0, R.id.llForegroundView);
        waitFor(() -> current(main) instanceof ProductListFragment);
        RecyclerView juices = rows(current(main), R.id.rvProductList, 2);
        // A swipe to the left puts the product on a list, picked from the lists offered.
        Gestures.swipe(juices, 1, -0.5f);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Item 2 of the offered lists is Bar, the third list, and the store must then hold one
        // item on it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> list(server.store(), 101, "Bar").getAsJsonArray("Items").size() == 1);

        menu(1);
        waitFor(() -> current(main) instanceof FavouriteList);
        // Row 2 of the lists screen is Bar, which must show its single product before it is
        // copied.
        tap(rows(current(main), R.id.rvFavLists, 3), 2, R.id.txtListName);
        waitFor(() -> current(main) instanceof PantryListFragment);
        rows(current(main), R.id.rvProductList, 1);
        Gestures.menuItem(main, R.id.copyPantry);
        Dialog copy = ShadowDialog.getLatestDialog();
        ((EditText) copy.findViewById(R.id.etDialogInput)).setText("Bar copy");
        // The copy must appear under the typed name with the same single item.
        copy.findViewById(R.id.btnDialogPositive).performClick();
        waitFor(() -> list(server.store(), 101, "Bar copy") != null);
        assertEquals(1, list(server.store(), 101, "Bar copy").getAsJsonArray("Items").size());
    }

    /** Taps "Create list", types the name and confirms. */
    private void name(String name) {
        // Toasts are cleared first, so each call's checks see only the toast this attempt raised.
        ShadowToast.reset();
        current(main).getView().findViewById(R.id.btnCreateList).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The alert's custom view is the EditText itself, so it is cast directly.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The first line of the customer's cart, once the server holds one. */
    private JsonObject firstCartLine() {
        // Waits until a cart exists and has at least one line, so the get(0) calls below cannot
        // fail.
        waitFor(() -> !server.store().where("carts", "CustomerID", 101).isEmpty()
                && server.store().where("carts", "CustomerID", 101).get(0).getAsJsonArray("Items").size() > 0);
        return server.store().where("carts", "CustomerID", 101).get(0).getAsJsonArray("Items").get(0).getAsJsonObject();
    }

    @Test
    public void specialsPanelAddsASpecialToTheCart() {
        main = LoginFlow.mainAs("customer@example.com", "secret1");
        main.findViewById(R.id.imgBtnLatestSpecial).performClick();
        idle();
        // The panel is looked up by the frame it sits in rather than by tag, and must be there
        // after the button tap.
        PantryListLatestSpecialFragment panel = (PantryListLatestSpecialFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.activity_main_latestFrag_frame);
        assertNotNull(panel);
        // The panel must list 6 specials when the store is unchanged.
        RecyclerView specials = rows(panel, R.id.rvProductList, 6);
        // A swipe from the left edge adds the row's special to the cart.
        ((SwipeLayout) specials.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.slProduct)).open(SwipeLayout.DragEdge.Left);
        JsonObject line = firstCartLine();
        // Product 4 is the first special in the panel.
        assertEquals(4, line.get("ProductID").getAsInt());
        // Charged at its special price (9.90 instead of 11.50).
        assertEquals(9.9, line.get("Price").getAsDouble(), 0.001);
        assertTrue(line.get("IsSpecialPrice").getAsBoolean());
    }

    @Test
    public void theSpecialsQuantityLabelCountsOnInTheDecimalsItShows() {
        // Both flags are set before sign-in: the quantity popup for all users, and decimal
        // quantities for customer 101, so the label starts at 0.0.
        server.store().object("allFeatures").addProperty("IsShowQuantityPopup", true);
        server.store().customer(101).getAsJsonObject("Features").addProperty("IsAllowDecimal", true);
        main = LoginFlow.mainAs("customer@example.com", "secret1");
        Gestures.tap(main.findViewById(R.id.imgBtnLatestSpecial));
        Fragment panel = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_latestFrag_frame);
        View row = rows(panel, R.id.rvProductList, 6).findViewHolderForAdapterPosition(0).itemView;
        TextView quantity = row.findViewById(R.id.txtQuantity);
        assertEquals("0.0", quantity.getText().toString());
        // The first tap opens the date picker; the next one counts on.
        Gestures.tap(row.findViewById(R.id.txtQuantityLebel));
        Gestures.tap(row.findViewById(R.id.txtQuantityLebel));
        assertEquals("1.0", quantity.getText().toString());
    }

    /** Taps the filter of this name in the strip of the panel. */
    private void tapFilter(Fragment panel, String filterName) {
        // Only rows laid out as children are searched, so the strip waits for its adapter to fill
        // and is laid out first.
        RecyclerView filters = panel.getView().findViewById(R.id.rvFiltert);
        waitFor(() -> filters.getAdapter() != null && filters.getAdapter().getItemCount() > 0);
        Screens.layout(filters);
        TextView found = null;
        // If several rows carry the name, the last one found is tapped.
        for (int i = 0; i < filters.getChildCount(); i++) {
            TextView name = filters.getChildAt(i).findViewById(R.id.txtFilterName);
            if (name.getText().toString().equals(filterName)) {
                found = name;
            }
        }
        Gestures.tap(found);
    }

    @Test
    public void specialsFilterStripShowsTheSpecialsOfATappedFilter() {
        server.store().object("allFeatures").addProperty("IsShowProductClasses", true);
        // 15 specials make two pages of 10; "Frozen" holds no product.
        for (int id = 31; id <= 39; id++) {
            // Products 31 to 39, nine in all, get a special price of 5.0, which with the six
            // seeded specials makes 15.
            server.store().product(id).addProperty("SpecialPrice", 5.0);
        }
        // Frozen gets FilterID 5 and an empty Products array and is appended to the store's
        // filters before sign-in, so the strip offers it.
        JsonObject frozen = new JsonObject();
        frozen.addProperty("FilterID", 5);
        frozen.addProperty("FilterName", "Frozen");
        frozen.add("Products", new JsonArray());
        server.store().all("filters").add(frozen);
        main = LoginFlow.mainAs("customer@example.com", "secret1");
        Gestures.tap(main.findViewById(R.id.imgBtnLatestSpecial));
        Fragment panel = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_latestFrag_frame);
        RecyclerView specials = rows(panel, R.id.rvProductList, 10);
        tapFilter(panel, "Frozen");
        // An empty filter must show the no-product text.
        waitFor(() -> panel.getView().findViewById(R.id.txtNoProduct).getVisibility() == View.VISIBLE);
        tapFilter(panel, "Bakery");
        // Bakery must leave one special, Croissant, and the list must be visible again after the
        // empty filter.
        rows(panel, R.id.rvProductList, 1);
        assertEquals(View.VISIBLE, specials.getVisibility());
        assertEquals("Croissant", ((TextView) specials.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txtProductName)).getText().toString());
        // Back on All, paging starts over: 10 rows first, then the remaining 5 after a scroll to
        // the end.
        tapFilter(panel, "All");
        rows(panel, R.id.rvProductList, 10).scrollBy(0, 100000);
        rows(panel, R.id.rvProductList, 15);
    }

    @Test
    public void specialBelowItsMinimumIsRaisedToItThroughTheDialog() {
        main = LoginFlow.mainAs("customer@example.com", "secret1");
        Gestures.tap(main.findViewById(R.id.imgBtnLatestSpecial));
        Fragment panel = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_latestFrag_frame);
        // Row 1 of the panel must be the Croissant.
        View croissant = rows(panel, R.id.rvProductList, 6).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Croissant", ((TextView) croissant.findViewById(R.id.txtProductName)).getText().toString());
        // 2 is below the minimum of 6: OK on the dialog orders 6.
        EditText quantity = croissant.findViewById(R.id.etQuantity);
        quantity.setText("2");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Gestures.tap(dialogView(R.id.btnDialogPositive));
        JsonObject line = firstCartLine();
        // The stored line is product 9 with the minimum of 6, not the typed 2.
        assertEquals(9, line.get("ProductID").getAsInt());
        assertEquals(6, line.get("Quantity").getAsDouble(), 0.001);
    }

    /** Back closes the specials panel and leaves its button shown, which opens the panel again. */
    @Test
    public void specialsPanelOpensAgainAfterBack() {
        main = LoginFlow.mainAs("customer@example.com", "secret1");
        Gestures.tap(main.findViewById(R.id.imgBtnLatestSpecial));
        rows(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_latestFrag_frame), R.id.rvProductList, 6);
        // Back closes the panel; idle lets that finish before the button's visibility is read.
        main.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgBtnLatestSpecial).getVisibility());
        Gestures.tap(main.findViewById(R.id.imgBtnLatestSpecial));
        // After the second tap the frame must hold the specials panel again, listing the same 6
        // rows.
        Fragment panel = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_latestFrag_frame);
        assertTrue(panel instanceof PantryListLatestSpecialFragment);
        View croissant = rows(panel, R.id.rvProductList, 6).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Croissant", ((TextView) croissant.findViewById(R.id.txtProductName)).getText().toString());
    }

    @Test
    public void renameAndDeleteAList() {
        main = LoginFlow.mainAs("customer@example.com", "secret1");
        menu(1);
        waitFor(() -> current(main) instanceof FavouriteList);
        RecyclerView lists = rows(current(main), R.id.rvFavLists, 2);
        // Row 1 is renamed through the alert whose custom view is the name field.
        tap(lists, 1, R.id.imgRename);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Cafe treats");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list(server.store(), 101, "Cafe treats") != null);

        // Deleting the renamed list asks for confirmation. The lists screen must drop to one row,
        // and the store must no longer know the name.
        tap(rows(current(main), R.id.rvFavLists, 2), 1, R.id.imgDelete);
        dialogView(R.id.btnDialogPositive).performClick();
        rows(current(main), R.id.rvFavLists, 1);
        assertEquals(null, list(server.store(), 101, "Cafe treats"));
    }

    @Test
    public void starWithoutAnyListSaysThereIsNone() {
        // The FavoriteList feature is removed and both seeded lists are dropped. Index 1 is
        // removed before index 0 so that the second removal still finds its element.
        server.store().object("allFeatures").remove("FavoriteList");
        server.store().all("pantryLists").remove(1);
        server.store().all("pantryLists").remove(0);
        main = LoginFlow.mainAs("customer@example.com", "secret1");
        RecyclerView categories = rows(current(main), R.id.rvCategories, 5);
        tap(categories, 4, R.id.llForegroundView);
        tap(categories, 0, R.id.llForegroundView);
        waitFor(() -> current(main) instanceof ProductListFragment);
        // A left swipe on the first juice, with no list to offer, must show a dialog with the
        // no-pantry message.
        Gestures.swipe(rows(current(main), R.id.rvProductList, 2), 0, -0.5f);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.no_pantry),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogMessage)).getText().toString());
    }
}
