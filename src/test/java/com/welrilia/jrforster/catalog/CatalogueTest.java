/*
 * Runs the catalogue screens of MainActivity under Robolectric after a full sign-in: categories
 * and sub categories, paged product lists, product search with its enquiry dialog, and product
 * detail with its unit, quantity and minimum checks. It also covers swipe-to-add and the barcode
 * scanner. Each test calls signIn first, which stores the activity in main, and the helpers
 * openSubCategory, openSearch and openScanner all read main. Navigation goes through the Screens
 * helpers, waiting on conditions with waitFor. Results are checked on screen and in the carts,
 * enquiries and products rows of the rule's store.
 */
package com.welrilia.jrforster.catalog;

import static com.welrilia.jrforster.catalog.Screens.current;
import static com.welrilia.jrforster.catalog.Screens.rows;
import static com.welrilia.jrforster.catalog.Screens.tap;
import static com.welrilia.jrforster.support.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.fragment.BarcodeScanFragment;
import com.welrilia.jrforster.fragment.CategoriesFragment;
import com.welrilia.jrforster.fragment.ProductDetailFragment;
import com.welrilia.jrforster.fragment.ProductListFragment;
import com.welrilia.jrforster.fragment.SearchViewFragment;
import com.welrilia.jrforster.support.Gestures;
import com.welrilia.jrforster.support.LoginFlow;
import com.welrilia.jrforster.support.TestServerRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The catalogue, tried as a new user would, as the seeded customer (Corner Cafe, 101). */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * JUnit builds a new instance, and so a new TestServerRule, for each test, so carts and
     * enquiries written by one test are not seen by the next.
     */
    @Rule
    public TestServerRule server = new TestServerRule();

    private MainActivity main;

    /**
     * Signs in with email and password through LoginFlow and keeps the activity in main, which
     * every helper below reads.
     */
    private MainActivity signIn() {
        main = LoginFlow.mainAs("customer@example.com", "secret1");
        return main;
    }

    /** Opens category, then sub category, from the start screen; returns the product list. */
    private RecyclerView openSubCategory(int category, int subCategories, int subCategory, int products) {
        // This only works from the start screen, so it is called before any other navigation in a
        // test. After category is tapped, the same RecyclerView must hold subCategories rows, and
        // subCategory indexes into them. For example, openSubCategory(3, 2, 1, 10) taps row 3,
        // expects 2 rows, taps row 1 and then expects 10 products.
        assertTrue(current(main) instanceof CategoriesFragment);
        RecyclerView categories = rows(current(main), R.id.rvCategories, 5);
        tap(categories, category, R.id.llForegroundView);
        assertEquals(subCategories, categories.getAdapter().getItemCount());
        tap(categories, subCategory, R.id.llForegroundView);
        waitFor(() -> current(main) instanceof ProductListFragment);
        return rows(current(main), R.id.rvProductList, products);
    }

    /**
     * The start screen shows no search; order history shows the toolbar's search, which opens
     * the product search.
     */
    private Fragment openSearch() {
        ListView menu = main.findViewById(R.id.frag_side_menu_listView);
        // performItemClick needs the row view, so one is built from the adapter for position 2,
        // which is also passed as the position and the id.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        // The main looper is advanced 600 ms so the side menu's delayed navigation has run before
        // the toolbar's search button is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Gestures.tap(main.findViewById(R.id.search_button));
        waitFor(() -> current(main) instanceof SearchViewFragment);
        return current(main);
    }

    /** The product search's barcode button opens the scanner (the camera is allowed). */
    private BarcodeScanFragment openScanner() {
        // The camera permission is granted on the application shadow before the barcode button is
        // tapped, so the scanner is expected to open directly.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Gestures.tap(openSearch().getView().findViewById(R.id.btnScanBarcode));
        waitFor(() -> current(main) instanceof BarcodeScanFragment);
        return (BarcodeScanFragment) current(main);
    }

    private JsonObject cart() {
        // get(0) fails when the store holds no cart for customer 101, so callers first wait for
        // the list to be non-empty.
        return server.store().where("carts", "CustomerID", 101).get(0);
    }

    @Test
    public void browseCategorySubCategoryAndNextPage() {
        signIn();
        // Category 3, sub category 1 starts with a first page of 10 products.
        RecyclerView products = openSubCategory(3, 2, 1, 10);
        // Scrolling far past the end asks for the next page. The list must reach 14 in all, so the
        // second page carries 4.
        products.scrollBy(0, 100000);
        waitFor(() -> products.getAdapter().getItemCount() == 14);
        assertEquals(14, products.getAdapter().getItemCount());
    }

    @Test
    public void searchTwoHitsThenNoneSendsEnquiry() {
        signIn();
        Fragment search = openSearch();
        SearchView searchView = search.getView().findViewById(R.id.search);
        // With submit set to true the search runs at once; "juice" must give exactly two rows.
        searchView.setQuery("juice", true);
        rows(search, R.id.rvProductList, 2);

        // "caviar" finds nothing, which must bring up an alert dialog. Its positive button sends
        // the query as an enquiry, and a toast confirms it.
        searchView.setQuery("caviar", true);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog enquiry = ShadowAlertDialog.getLatestAlertDialog();
        enquiry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.store().rows("enquiries").size() == 1);
        assertEquals("caviar", server.store().rows("enquiries").get(0).get("Comment").getAsString());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.msg_enquiry), ShadowToast.getTextOfLatestToast());
    }

    /** A second search after paging through a first one still pages to its last hit. */
    @Test
    public void secondSearchPagesToItsEndAfterAPagedFirstOne() {
        signIn();
        Fragment search = openSearch();
        SearchView searchView = search.getView().findViewById(R.id.search);
        // "pa" finds 21 products: three pages of 10.
        searchView.setQuery("pa", true);
        // Each scroll to the end loads one more page: 10 rows, then 20, then the last single hit
        // makes 21.
        rows(search, R.id.rvProductList, 10).scrollBy(0, 100000);
        rows(search, R.id.rvProductList, 20).scrollBy(0, 100000);
        rows(search, R.id.rvProductList, 21);

        // The expected count for "2L" is worked out from the store's product names with a
        // case-sensitive contains, so the test follows the seeded data rather than a fixed number.
        // The next check makes sure this search needs more than one page.
        long hits = server.store().rows("products").stream().filter(product -> product.get("ProductName").getAsString().contains("2L")).count();
        assertTrue("more than one page of hits", hits > 10);
        searchView.setQuery("2L", true);
        RecyclerView list = search.getView().findViewById(R.id.rvProductList);
        // Scrolled to its end until it holds every hit and no loading footer (view type 1).
        waitFor(() -> {
            // Layout is forced on each round so that the newly added rows exist before the scroll
            // asks for the next page.
            Screens.layout(list);
            list.scrollBy(0, 100000);
            int count = list.getAdapter().getItemCount();
            // The search is complete only when the count equals the hits and the last row is not
            // the footer; a footer at the end means a page is still loading.
            return count == hits && list.getAdapter().getItemViewType(count - 1) != 1;
        });
    }

    @Test
    public void detailOtherUnitAddThreeRaisesBadge() {
        signIn();
        // Category 0, sub category 0 must list 3 products, with Full Cream Milk 2L first.
        RecyclerView milk = openSubCategory(0, 2, 0, 3);
        tap(milk, 0, R.id.llMainlayout);
        waitFor(() -> current(main) instanceof ProductDetailFragment);
        Fragment detail = current(main);
        TextView name = detail.getView().findViewById(R.id.txtProductName);
        waitFor(() -> "Full Cream Milk 2L".contentEquals(name.getText()));
        // Tapping the unit steps to the next one (Carton); the quantity is typed and confirmed.
        detail.getView().findViewById(R.id.txtUom).performClick();
        EditText quantity = detail.getView().findViewById(R.id.etQuantity);
        quantity.setText("3");
        // onEditorAction with IME_ACTION_DONE acts as pressing Done on the keyboard, which
        // confirms the typed quantity.
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> !server.store().where("carts", "CustomerID", 101).isEmpty() && cart().getAsJsonArray("Items").size() == 1);
        JsonObject line = cart().getAsJsonArray("Items").get(0).getAsJsonObject();
        // The stored line must carry the unit reached by one tap (UOMID 2), the typed quantity of
        // 3 and the price the store gives for it.
        assertEquals(2, line.get("UOMID").getAsInt());
        assertEquals(3, line.get("Quantity").getAsDouble(), 0.001);
        assertEquals(27.36, line.get("Price").getAsDouble(), 0.001);
        // The cart icon turns into the counter picture once the count comes back.
        MenuItem cartIcon = ((Toolbar) main.findViewById(R.id.frag_header_toolbar)).getMenu().findItem(R.id.cart);
        // The icon's source drawable is read through its shadow; any resource other than
        // ic_if_cart passes.
        waitFor(() -> shadowOf(cartIcon.getIcon()).getCreatedFromResId() != R.drawable.ic_if_cart);
        assertTrue(shadowOf(cartIcon.getIcon()).getCreatedFromResId() != R.drawable.ic_if_cart);
    }

    @Test
    public void swipingAProductRightAddsOnePackToTheCart() {
        signIn();
        RecyclerView milk = openSubCategory(0, 2, 0, 3);
        // Full Cream Milk is sold by the bottle and by the carton of 9; a swipe adds one pack.
        Gestures.swipe(milk, 0, 0.5f);
        waitFor(() -> !server.store().where("carts", "CustomerID", 101).isEmpty() && cart().getAsJsonArray("Items").size() == 1);
        JsonObject line = cart().getAsJsonArray("Items").get(0).getAsJsonObject();
        // Product 1 is the swiped row, and a quantity of 9 is one carton rather than one bottle.
        assertEquals(1, line.get("ProductID").getAsInt());
        assertEquals(9, line.get("Quantity").getAsDouble(), 0.001);
    }

    @Test
    public void theQuantityLabelCountsOnInTheDecimalsItShows() {
        // Both flags are set in the store before signing in: the quantity popup for all users, and
        // decimal quantities for customer 101. That is why the label starts at 0.0 rather than 0.
        server.store().object("allFeatures").addProperty("IsShowQuantityPopup", true);
        server.store().customer(101).getAsJsonObject("Features").addProperty("IsAllowDecimal", true);
        signIn();
        android.view.View row = openSubCategory(0, 2, 0, 3).findViewHolderForAdapterPosition(0).itemView;
        TextView quantity = row.findViewById(R.id.txtQuantity);
        assertEquals("0.0", quantity.getText().toString());
        // The first tap opens the date picker; the next one counts on.
        Gestures.tap(row.findViewById(R.id.txtQuantityLebel));
        Gestures.tap(row.findViewById(R.id.txtQuantityLebel));
        assertEquals("1.0", quantity.getText().toString());
    }

    @Test
    public void scannedBarcodeLandsOnItsProductWhichCanBeShared() {
        signIn();
        // handleResult is called directly with an EAN-13 result, so no camera frame is decoded.
        // The code must match the product shown next.
        openScanner().handleResult(new Result("9300000000310", null, null, BarcodeFormat.EAN_13));
        waitFor(() -> current(main) instanceof ProductDetailFragment);
        TextView name = current(main).getView().findViewById(R.id.txtProductName);
        waitFor(() -> "Caesar Dressing 1L".contentEquals(name.getText()));
        assertEquals("Caesar Dressing 1L", name.getText().toString());
        // The share button shows and sends the product's own link.
        android.view.View shareButton = current(main).getView().findViewById(R.id.imgInfo);
        assertTrue(shareButton.isShown());
        shareButton.performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does. Its text
        // must be the store's base URL followed by the product's path.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.store().baseUrl() + "/products/pa040", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unknownBarcodeShowsErrorAndKeepsScanning() {
        signIn();
        BarcodeScanFragment scanner = openScanner();
        // A code with no product in the store must leave the error text in the result view.
        scanner.handleResult(new Result("12345", null, null, BarcodeFormat.EAN_13));
        TextView result = scanner.getView().findViewById(R.id.txtResult);
        waitFor(() -> main.getString(R.string.barcode_error).contentEquals(result.getText()));
        assertEquals(main.getString(R.string.barcode_error), result.getText().toString());
        // The scanner stays the current screen, so another code can be scanned.
        assertTrue(current(main) instanceof BarcodeScanFragment);
    }

    @Test
    public void belowMinimumShowsTheCodesCheckAndAddsNothing() {
        signIn();
        // Category 1, sub category 0 must list 2 products, with Sourdough Loaf first.
        RecyclerView bread = openSubCategory(1, 2, 0, 2);
        tap(bread, 0, R.id.llMainlayout);
        waitFor(() -> current(main) instanceof ProductDetailFragment);
        Fragment detail = current(main);
        TextView name = detail.getView().findViewById(R.id.txtProductName);
        waitFor(() -> "Sourdough Loaf".contentEquals(name.getText()));
        // Add orders one unit more than the loaf's quantity (none): 1 is below its minimum of 2.
        Gestures.tap(detail.getView().findViewById(R.id.btnAddToCart));
        TextView message = (TextView) Screens.dialogView(R.id.txtDialogMessage);
        // The dialog text must be the minimum-order string formatted with "2".
        assertEquals(main.getString(R.string.core_min_order_quantity, "2"), message.getText().toString());
        // Either no cart at all or a cart with no lines counts as nothing added.
        assertTrue(server.store().where("carts", "CustomerID", 101).isEmpty()
                || cart().getAsJsonArray("Items").size() == 0);
    }
}
