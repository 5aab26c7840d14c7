/*
 * Shows a paged, filterable product list for a pantry or favourites list, and lets the user add
 * items to the cart, to favourites or to a recurring cart. findViews reads cached feature objects
 * from shared preferences and sets up the header bar. It then asks ProductListPresentorImpl for
 * filters, the first product page and the cart count. The presenter answers through the
 * ProductListView callbacks, such as setAdapter, incrementPage, productAddedSuccessfully and the
 * failure messages. Most cart additions pass through addItemToCart and addItemToCartAfterCheck,
 * which apply pack rounding, buy-in confirmation and stock or backorder rules before calling the
 * presenter. The action methods first store the product, row and unit name in fields, and the
 * success callbacks read them back later.
 */
package com.welrilia.jrforster.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.ProductListPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.adapters.FilterAdapter;
import com.welrilia.jrforster.adapters.ProductsAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.interfaces.OnStartDragListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.SimpleItemTouchHelperCallback;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.AddToCartCallBack;
import com.welrilia.jrforster.view.Callback;
import com.welrilia.jrforster.view.DatePickerDialogCallBack;
import com.welrilia.jrforster.view.DeleteSavedOrderCallBack;
import com.welrilia.jrforster.view.ProductListView;
import com.welrilia.jrforster.view.QuantityCallBack;

import java.util.Date;
import java.util.List;

/**
 * Besides the presenter's view callbacks, this fragment receives header taps from MainActivity:
 * the right icon starts a list copy and the save icon opens the saved-order actions. It also gets
 * the chosen date from DatePickerFragment through showDatePickerDialog, and drag starts for
 * reordering rows through onStartDrag.
 */
public class PantryListFragment extends BaseFragment implements ProductListView,
        MainActivity.OnRightIconClick, MainActivity.OnSaveRightIconClick, DatePickerDialogCallBack, View.OnTouchListener, OnStartDragListener {
    private View mProductListView;
    private ProductListPresentorImpl productListPresentor;
    private RecyclerView rvProductList;
    /**
     * Zero-based page to request next. The first load and every filter change start it at 0, and
     * incrementPage moves it forward after a page is delivered.
     */
    private int currentPage;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page count from the latest product response. The scroll listener requests more only while
     * currentPage is below it. showMessage treats a value above 1 as a failure on a later page
     * rather than an empty list.
     */
    private int totalPage;
    /**
     * Set when the scroll listener requests a further page, and cleared only in incrementPage.
     * Scroll events that arrive during a request therefore cannot start a second request for the
     * same page.
     */
    private boolean loading;
    private ProductsAdapter productAdapter;
    /**
     * Row position of the product last acted on. productAddedSuccessfully and
     * productAddedFavListSuccessfully refresh this row, so each action stores it before calling
     * the presenter.
     */
    private int position;
    /**
     * Product class filter last picked in the filter strip, or 0 before any pick. Later page
     * requests from the scroll listener reuse it, so all pages of a filtered list come from the
     * same filter.
     */
    private int filterID = 0;
    /**
     * Id of the pantry or favourites list, read from the arguments. It falls back to 0 when no id
     * is given or the setup block fails. onRightClick replaces 0 with the first row's item id, and
     * isFromFavList treats any positive value as a favourites list.
     */
    private int favId = 0;
    /**
     * Product of the pending action. Success callbacks and the stock checks read it back to update
     * its quantity, unit and in-cart or in-pantry flags, so it must be set before the request it
     * belongs to is sent.
     */
    private GetProductListResponse.Product mProduct;
    private AllFeaturesResponse allFeaturesResponse;
    private SearchView searchView;
    private String filterText = "";
    private int pageSize;
    /**
     * Counts the pages delivered to setAdapter; it is reset together with the other paging
     * counters when the filter changes.
     */
    private int pageIndex;
    /**
     * False only when the stored user type equals Constants.KEY_ROLE. It is sent with product,
     * cart-count, cart and saved-order requests.
     */
    private boolean isRepUser;
    /**
     * Last product response. It is kept so the saved-order id can be read when amending or
     * deleting a saved order.
     */
    private GetProductListResponse products;
    private GetCustomerFeatureResponse customerFeatures;
    private String searchText;
    private TextView txtNoProduct;
    /**
     * Unit name of the pending cart action. addItemToCart checks it to decide whether to round to
     * pack multiples, and productAddedSuccessfully picks the wording of its message from it.
     */
    private String selectedUomName;
    private List<GetProductListResponse.Product> mProductsList;
    private RecyclerView rvFilterList;
    private Button btnAddItemToDefPantry;
    /**
     * True when the fragment was opened to fill a recurring cart. In that mode the quantity pop-up
     * saves to the recurring order instead of the cart, and findViews hides search, filters, the
     * cart icon and the right icon.
     */
    private boolean isFromRecurrCart = false;
    /**
     * Recurring cart id taken from the arguments. It is passed with each recurring-order update
     * made from the quantity pop-up.
     */
    private int recurrID = 0;

    /**
     * Drag helper used to reorder rows. initSwipe creates it only when pantry sorting is enabled,
     * and onStartDrag relies on that having happened.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Closes any row that is swiped open. It does nothing before the first page has set
     * productAdapter.
     */
    public void swipeClose() {
        if (productAdapter != null) {
            productAdapter.swipeClose();
        }
    }

    /**
     * The recurring-cart arguments are read before findViews because findViews passes
     * isFromRecurrCart to the presenter and uses it to switch the header into recurring-cart mode.
     * Missing keys read as false and 0.
     */
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * pan the window when the keyboard opens
         */
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mProductListView = inflater.inflate(R.layout.frag_product_list, null);
        if (getArguments() != null) {
            isFromRecurrCart = getArguments().getBoolean("isFromRecurrCart");
            recurrID = getArguments().getInt("recurrCartID");
        }
        findViews();
        // Inflate the layout for this fragment
        return mProductListView;
    }


    /**
     * Only the add-item button is handled here. It opens CategoriesFragment flagged to add into
     * the default pantry, records the same flag on the base fragment, then collapses search and
     * restores the toolbar items.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnAddItem) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromAddItemToDefaultPantry", true);
            setIsFromAddItemToDefaultPantry(true);
            Fragment categoriesFragment = new CategoriesFragment();
            categoriesFragment.setArguments(bundle);
            replaceFragment(R.id.activity_main_container_frame, categoriesFragment, CategoriesFragment.class.getSimpleName(), true, getActivity());
            // By this point the navigation has already happened. The catch covers a search view
            // that was never set up and an activity that is not MainActivity.
            try {
                searchView.onActionViewCollapsed();
                ((MainActivity) getActivity()).setItemsVisibility(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs once from setContentView. It configures the header bar, binds views, reads cached
     * settings, builds the presenter and starts the first loads. The recurring-cart block runs
     * last so that its header and visibility settings override the earlier ones.
     */
    private void findViews() {
        pageSize = Constants.PAGE_SIZE;
        /*To display header bar title and icon */
        setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);

        /*To hide header bar icon*/
        hideForwardMenu();
        // Generic title first. It is replaced by the list name from the arguments when one is
        // given, and by the recurring-cart title in that mode.
        setHeaderBarTitle(getString(R.string.order));
        hideSearchMenu();
        showSearchBar();

        showPricesLabel();

        /*To display help icon*/
        showHelp();
        // Cached app-wide feature flags, such as backorder, order multiples, the on-hold posting
        // rule, product classes and food versus non-food wording. Most later branches read this
        // object.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        /*get id for controls*/
        rvProductList = mProductListView.findViewById(R.id.rvProductList);
        rvFilterList = mProductListView.findViewById(R.id.rvFiltert);
        txtNoProduct = mProductListView.findViewById(R.id.txtNoProduct);
        btnAddItemToDefPantry = mProductListView.findViewById(R.id.btnAddItem);
        currentPage = 0;
        pageIndex = 0;
        // Any other stored type counts as a rep user, including the empty default returned when
        // nothing has been stored.
        if (PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "").equals(Constants.KEY_ROLE)) {
            isRepUser = false;
        } else {

            isRepUser = true;
        }

        btnAddItemToDefPantry.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));

        mLayoutManager = new LinearLayoutManager(getContext());
        rvProductList.setLayoutManager(mLayoutManager);


        // A horizontal manager turns the filter list into a single scrolling strip above the
        // products.
        LinearLayoutManager manager
                = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvFilterList.setLayoutManager(manager);

        // If there are no arguments, getArguments() returns null and the call throws, landing in
        // the catch, which falls back to list id 0 and the menu icon. A missing feature cache also
        // ends in the catch, after favId was read, and resets it to 0. The back icon appears only
        // when the favourites-list feature exists.
        try {
            favId = getArguments().getInt(Constants.KEY_PANTRY_ID);
            setHeaderBarTitle(getArguments().getString(Constants.KEY_PANTRY_NAME));
            if (allFeaturesResponse.getResult().getFavoriteList() != null) {
                setHeaderBarleftIcon(R.drawable.back);
            }
        } catch (Exception e) {
            favId = 0;
            setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
        }

        // The presenter receives this fragment as its view, together with favId and
        // isFromRecurrCart as they are at this moment. Both values must therefore be settled
        // before this line.
        productListPresentor = new ProductListPresentorImpl(getActivity(), itemTouchHelper, rvProductList, false, this, this, favId, false, isFromRecurrCart);
        // Per-customer settings, such as hold details, order limits, sorting, saved orders and
        // decimal quantities. Checks throughout the fragment treat a null object or a null result
        // as the feature being off.
        customerFeatures = ((GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE));

        btnAddItemToDefPantry.setVisibility(View.GONE);
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null) {
            // The right-hand icon, which starts the list copy in onRightClick, appears only when
            // copy-pantry is enabled for this customer.
            if (customerFeatures.getResult().getCustomerFeatures().isCopyPantryEnabled()) {
                showRightIcon();
            }
        }
        showMenuCartIcon();
        showOptionMenu();
        hideLogoutMenu();
        /*Load filters, products and cart count*/
        showProgressbar();
        productListPresentor.getFilters();
        productListPresentor.getProductPantryList(filterID, favId, isRepUser, currentPage, pageSize, searchText);
        productListPresentor.getCartCount(isRepUser);
        MainActivity mainActivity = (MainActivity) getActivity();
        hideSearchMenu();
        setOnRightIconClickListener(this);
        setOnSaveRightIconClickListener(this);
        btnAddItemToDefPantry.setOnClickListener(this);
        // The filter strip shows only when showProductClasses is explicitly true. A missing cache,
        // result or flag hides it, and noFilter can hide it later as well.
        rvFilterList.setVisibility(allFeaturesResponse == null || allFeaturesResponse.getResult() == null
                || allFeaturesResponse.getResult().getShowProductClasses() == null || !allFeaturesResponse.getResult().getShowProductClasses()
                ? View.GONE : View.VISIBLE);

        // Infinite scrolling: the next page is requested once the last loaded rows come into view.
        rvProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                // Example: 20 items loaded, 8 visible and the first visible at position 12 gives
                // 20 - 8 = 12, which is <= 12, so the next page is requested if currentPage is
                // still below totalPage. The loading flag then blocks more requests until
                // incrementPage clears it.
                if (!loading) {
                    if ((totalItemCount - visibleItemCount)
                            <= (firstVisibleItemPosition) && currentPage < totalPage) {
                        if (productAdapter != null) {
                            // The footer shows a loading row at the end of the list. setAdapter
                            // and showMessage remove it again with removeLoadingFooter.
                            productAdapter.addLoadingFooter();
                        }
                        // Uses the same filter, list id and page size as the first load, with the
                        // current page number.
                        productListPresentor.getProductPantryList(filterID, favId, isRepUser, currentPage, pageSize, searchText);
                        loading = true;
                    }
                }
            }
        });
        ((MainActivity) getActivity()).setSelectedFragment(this);

        // Recurring-cart mode: it sets its own title and the back icon, and hides the cart icon,
        // right icon, search bar, filter strip and add button, overriding the settings made above.
        if (isFromRecurrCart) {
            setHeaderBarTitle(getString(R.string.my_recurring_cart_title));
            hideMenuCartIcon();
            hideRightIcon();
            hideSearchBar();
            rvFilterList.setVisibility(View.GONE);
            setHeaderBarleftIcon(R.drawable.back);
            btnAddItemToDefPantry.setVisibility(View.GONE);
        }
    }


    /**
     * set adapters and products in it after fetching from server
     *
     * @param adapter
     * @param productListResponse
     */
    @Override
    public void setAdapter(ProductsAdapter adapter, GetProductListResponse productListResponse) {
        // Swipe-and-drag reordering is attached only when pantry sorting is enabled. Because this
        // method runs for each delivered page, initSwipe runs again each time with the adapter
        // passed in.
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null) {

            if (customerFeatures.getResult().getCustomerFeatures().isPantrySorting()) {
                initSwipe(adapter);
            }

        }

        // The loading footer is removed from the delivered adapter before it is attached, so the
        // spinner row added by the scroll listener does not stay at the end.
        adapter.removeLoadingFooter();
        productAdapter = adapter;
        // The product list and the full response are kept. products later supplies the saved-order
        // id for amending and deleting.
        mProductsList = productListResponse.getResult().getProducts();
        products = productListResponse;
        // A delivered page means the list is not empty, so the empty-state text gives way to the
        // list.
        txtNoProduct.setVisibility(View.GONE);
        rvProductList.setVisibility(View.VISIBLE);
        rvProductList.setAdapter(productAdapter);
        // The save icon appears only when the response carries a saved order id other than 0, the
        // customer has save-order enabled, and the search view is absent or collapsed.
        if (productListResponse.getResult().getSavedOrder() != 0) {
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null) {
                if (customerFeatures.getResult().getCustomerFeatures().isSaveOrder()) {
                    if (searchView == null || searchView.isIconified()) {
                        showSaveRightIcon();
                    }
                }
            }

        }
        // The progress bar is hidden half a second later on a separate thread instead of right
        // away.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                hideProgressbar();
            }

        }).start();

        // totalPage is taken from each response, so the scroll listener's stop condition follows
        // the latest count the server reports.
        totalPage = productListResponse.getResult().getTotalPages();
        pageIndex++;


    }

    /**
     * to show message of any status of response
     *
     * @param msg
     */
    @Override
    public void showMessage(String msg) {
        hideProgressbar();

        // A total above 1 means earlier pages are already showing, so only the loading footer is
        // removed and the list stays. Otherwise the list is swapped for the empty-state text.
        // Example: a failure while loading page 2 of 3 keeps page 1 on screen.
        if (totalPage > 1) {
            ((ProductsAdapter) rvProductList.getAdapter()).removeLoadingFooter();
        } else {
            rvProductList.setVisibility(View.GONE);
            txtNoProduct.setVisibility(View.VISIBLE);
        }
        // Takes focus off the search field before the message dialog appears.
        if (searchView != null) {
            searchView.clearFocus();
        }
        showDialog(getString(R.string.app_name), msg);
    }

    /**
     * set filter Adapter which contains Adapetr in it
     *
     * @param filterAdapter
     */
    @Override
    public void setFilterAdapter(FilterAdapter filterAdapter) {
        rvFilterList.setAdapter(filterAdapter);
    }

    /**
     * hide filter view when filter not exist
     */
    @Override
    public void noFilter() {
        rvFilterList.setVisibility(View.GONE);
    }


    /**
     * fetch all item related to particular list item selected
     *
     * @param filterId
     * @param filterPositon
     */
    @Override
    public void selectFilter(Integer filterId, int filterPositon) {
        // Switching filters throws away the loaded rows and resets every paging counter, so the
        // new filter starts again from page 0. The new id is stored so that later scroll requests
        // use it too.
        filterID = filterId;
        showProgressbar();
        if (searchView != null)
            searchView.setIconified(true);
        rvProductList.setAdapter(null);
        if (productAdapter != null) {
            productAdapter.clearData();
        }
        // Scrolls the strip so the tapped filter stays in view.
        rvFilterList.scrollToPosition(filterPositon);
        currentPage = 0;
        pageIndex = 0;
        totalPage = 0;
        productListPresentor.getProductPantryList(filterId, favId, isRepUser, 0, pageSize, searchText);
    }

    /**
     * on add product to fav list update changed position and product details
     *
     * @param product
     * @param adapterPosition
     */
    @Override
    public void addToFavList(GetProductListResponse.Product product, int adapterPosition) {
        // Row and product are stored first so productAddedFavListSuccessfully can update the right
        // row afterwards.
        position = adapterPosition;
        mProduct = product;
        // Check whether the order is on hold

        if (customerFeatures != null
                && customerFeatures.getResult() != null
                && customerFeatures.getResult().getCustomerDetails() != null
                && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null
                && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())
        ) {

            // Reached only when getDebtorOnHold returned a non-null false. If the favourites-list
            // feature exists, the product id goes straight to the presenter. Otherwise it is filed
            // under list id 0 through onSelectFavList.
            if (allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getFavoriteList() != null) {
                productListPresentor.addToFavList(product.getProductID());
            } else {
                productListPresentor.onSelectFavList(Long.valueOf(0), product.getProductID());
            }
        } else {

            // On hold, or the hold state is unknown. The browsing condition is true for either
            // flag value, so the message shows whenever customer features are present, and the
            // swiped row is closed.
            if (customerFeatures != null
                    && customerFeatures.getResult() != null
                    && customerFeatures.getResult().getCustomerFeatures() != null
                    && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {

                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                productAdapter.swipeClose();
            }
        }
    }

    /**
     * show buy in product alert dialog and add the product to cart on confirm
     *
     * @param product
     * @param productId
     * @param quantityValue
     * @param unitID
     * @param price
     * @param position
     * @param isSpecialPrice
     * @param selectedUomName
     */
    @Override
    public void showBuyInPopUp(GetProductListResponse.Product product, Integer productId, float quantityValue,
                               Integer unitID, Double price, int position, Boolean isSpecialPrice, String selectedUomName) {
        // Stores row, product and unit name (defaulting to Each) for productAddedSuccessfully,
        // then asks for buy-in confirmation. Confirming sends the quantity straight to the
        // presenter, without the pack rounding and stock checks in addItemToCart.
        this.position = position;
        mProduct = product;
        this.selectedUomName = selectedUomName == null ? "Each" : selectedUomName;
        ShowBuyInProductCustomDialog(getString(R.string.app_name),
                getString(R.string.buy_in_message),
                new OnAlertDialogFragmentListener() {
                    @Override
                    public void onPositiveButtonClick(int taskcode) {
                        productListPresentor.addToCart(productId, quantityValue, unitID, price, isRepUser, isSpecialPrice);
                    }

                    @Override
                    public void onNeutralizeButtonClick(int taskcode) {

                    }

                    // Declining hides the progress bar and closes the swiped row. The back and
                    // neutral actions do nothing.
                    @Override
                    public void onNegativeButtonClick(int taskcode) {
                        hideProgressbar();
                        productAdapter.swipeClose();
                    }

                    @Override
                    public void onBackPress(int taskcode) {

                    }

                    @Override
                    public void interfaceAttachError(int taskcode, String message) {

                    }
                }, 1);
    }

    /**
     * add product to cart after checking hold status and max/min order quantity
     *
     * @param product
     * @param productId
     * @param quantityValue
     * @param UOMID
     * @param price
     * @param position
     * @param isSpecialPrice
     * @param selectedUomName
     */
    @Override
    public void addToCart(final GetProductListResponse.Product product,
                          final Integer productId, final float quantityValue, final Integer UOMID, final Double price, int position, Boolean isSpecialPrice, String selectedUomName) {

        // The row and product are stored before any check, so the success callback can refresh the
        // right row.
        this.position = position;
        mProduct = product;

        // A stored IS_ON_HOLD preference blocks the action entirely, before the quantity or unit
        // is touched.
        if (PreferenceHandler.readBoolean(getActivity(), "IS_ON_HOLD", false))
        {
            showDialog(getString(R.string.app_name), getString(R.string.account_on_hold));
        }else {
            this.selectedUomName = selectedUomName != null ? selectedUomName : "Each";

            // The quantity is written into the product and the row is refreshed before the limits
            // are checked, so the row shows the entered value even when a limit dialog follows.
            product.setQuantity(quantityValue);
            productAdapter.notifyQuantityChanged(position, product);

            // Check whether the order is on hold
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {

                // Not on hold, with both limits enabled. A quantity above a non-zero maximum opens
                // the maximum dialog, one below the minimum opens the minimum dialog, and anything
                // else is added at once. Example: with max 10 and min 3, a quantity of 12 gets the
                // max dialog, 2 gets the min dialog and 5 goes straight in. A maximum of 0 means
                // no maximum. Every add here passes buy-in false.
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                    if (product != null && product.getMaxOQ(UOMID) != null && quantityValue > product.getMaxOQ(UOMID) && product.getMaxOQ(UOMID) != 0) {
                        // The dialog reports back the adjusted quantity, the unit and the ids. The
                        // callback records the unit on mProduct and sends those values through
                        // addItemToCart.
                        CommonUtils.setMaxOrderQuantity(getActivity(), position, product, null, UOMID, price, quantityValue, productId, false, isSpecialPrice, null, null, null, true, productAdapter, false, false, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                mProduct.setuOMID(UOMID);
                                showProgressbar();
                                addItemToCart(false, productDetailId, updateSpecificPrice, UOMID, price, aBoolean, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));
                            }
                        });
                    } else if (product != null && product.getMinOQ(UOMID) != null && quantityValue < product.getMinOQ(UOMID)) {
                        CommonUtils.setMinOrderQuantity(getActivity(), position, product, null, UOMID, price, quantityValue, productId, false, isSpecialPrice, null, null, null, true, productAdapter, false, false, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                mProduct.setuOMID(UOMID);
                                showProgressbar();
                                addItemToCart(false, productDetailId, updateSpecificPrice, UOMID, price, aBoolean, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));
                            }
                        });
                    } else {
                        // Within limits: the unit is recorded on the stored product, then the
                        // normal cart path runs. A missing price block here counts as 1 unit per
                        // pack.
                        showProgressbar();
                        mProduct.setuOMID(UOMID);
                        addItemToCart(false, productId, quantityValue, UOMID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + (product.getPrices() != null ? product.getPrices().getQuantityPerUnit() : 1))));
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                    // Maximum only: no minimum check is made in this branch.
                    if (product != null && product.getMaxOQ(UOMID) != null && quantityValue > product.getMaxOQ(UOMID) && product.getMaxOQ(UOMID) != 0) {
                        CommonUtils.setMaxOrderQuantity(getActivity(), position, product, null, UOMID, price, quantityValue, productId, false, isSpecialPrice, null, null, null, true, productAdapter, false, false, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                mProduct.setuOMID(UOMID);
                                showProgressbar();
                                addItemToCart(false, productDetailId, updateSpecificPrice, UOMID, price, aBoolean, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));
                            }
                        });
                    } else {
                        showProgressbar();
                        mProduct.setuOMID(UOMID);
                        addItemToCart(false, productId, quantityValue, UOMID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                    // Minimum only: no maximum check is made in this branch.
                    if (product != null && quantityValue < product.getMinOQ(UOMID)) {
                        CommonUtils.setMinOrderQuantity(getActivity(), position, product, null, UOMID, price, quantityValue, productId, false, isSpecialPrice, null, null, null, true, productAdapter, false, false, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                mProduct.setuOMID(UOMID);
                                showProgressbar();
                                addItemToCart(false, productDetailId, updateSpecificPrice, UOMID, price, aBoolean, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));
                            }
                        });
                    } else {
                        showProgressbar();
                        mProduct.setuOMID(UOMID);
                        addItemToCart(false, productId, quantityValue, UOMID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));
                    }
                } else {
                    // Neither limit is enabled, so the quantity is added directly.
                    showProgressbar();
                    mProduct.setuOMID(UOMID);
                    addItemToCart(false, productId, quantityValue, UOMID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + (product.getPrices() != null ? product.getPrices().getQuantityPerUnit() : 1))));
                }
            } else {


                // On hold, or the hold state is unknown. With browsing disabled, a toast explains
                // and the row closes. Otherwise the same limit dialogs still run, but every
                // outcome ends in the browsing message and nothing is added to the cart.
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
                    showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);
                    productAdapter.swipeClose();
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                    if (product != null && product.getMaxOQ(UOMID) != null && quantityValue > product.getMaxOQ(UOMID) && product.getMaxOQ(UOMID) != 0) {
                        CommonUtils.setMaxOrderQuantity(getActivity(), position, product, null, UOMID, price, quantityValue, productId, false, isSpecialPrice, null, null, null, true, productAdapter, false, false, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        });
                    } else if (product != null && product.getMinOQ(UOMID) != null && quantityValue < product.getMinOQ(UOMID)) {
                        CommonUtils.setMinOrderQuantity(getActivity(), position, product, null, UOMID, price, quantityValue, productId, false, isSpecialPrice, null, null, null, true, productAdapter, false, false, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        });
                    } else {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                    if (product != null && product.getMaxOQ(UOMID) != null && quantityValue > product.getMaxOQ(UOMID) && product.getMaxOQ(UOMID) != 0) {
                        CommonUtils.setMaxOrderQuantity(getActivity(), position, product, null, UOMID, price, quantityValue, productId, false, isSpecialPrice, null, null, null, true, productAdapter, false, false, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        });
                    } else {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                    if (product != null && quantityValue < product.getMinOQ(UOMID)) {
                        CommonUtils.setMinOrderQuantity(getActivity(), position, product, null, UOMID, price, quantityValue, productId, false, isSpecialPrice, null, null, null, true, productAdapter, false, false, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        });
                    } else {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                } else {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
            }
        }


    }

    @Override
    public void productAddedSuccessfully() {

        String message = "";

        hideProgressbar();

        float quantity = 0;
        // A stored quantity of 0 is reported as 1 in the message.
        if (mProduct.getQuantity() == 0) {
            quantity = 1;
        } else {
            quantity = mProduct.getQuantity();
        }

        String selectedUomName = this.selectedUomName == null ? "Each" : this.selectedUomName;
        selectedUomName = selectedUomName == null ? "EA" : selectedUomName;

        // EA and EACH get the unit wording and CTN and CARTON the carton wording, all compared
        // case-insensitively. The plural text is used only for quantities above 1, and isInCart
        // chooses between the updated and added forms. Any other unit name is put into a generic
        // sentence.
        if (selectedUomName.equalsIgnoreCase("EA")) {
            if (mProduct.isInCart) {
                if (quantity > 1) {
                    message = getString(R.string.units_update_success);
                } else {
                    message = getString(R.string.unit_update_success);
                }
            } else {
                if (quantity > 1) {
                    message = getString(R.string.units_added_success);
                } else {
                    message = getString(R.string.unit_added_success);
                }
            }
        } else if (selectedUomName.equalsIgnoreCase("EACH")) {
            if (mProduct.isInCart) {
                if (quantity > 1) {
                    message = getString(R.string.units_update_success);
                } else {
                    message = getString(R.string.unit_update_success);
                }
            } else {
                if (quantity > 1) {
                    message = getString(R.string.units_added_success);
                } else {
                    message = getString(R.string.unit_added_success);
                }
            }
        } else if (selectedUomName.equalsIgnoreCase("CTN")) {
            if (mProduct.isInCart) {
                if (quantity > 1) {
                    message = getString(R.string.cartons_update_success);
                } else {
                    message = getString(R.string.carton_update_success);
                }
            } else {
                if (quantity > 1) {
                    message = getString(R.string.cartons_add_success);
                } else {
                    message = getString(R.string.carton_add_success);
                }
            }
        } else if (selectedUomName.equalsIgnoreCase("CARTON")) {
            if (mProduct.isInCart) {
                if (quantity > 1) {
                    message = getString(R.string.cartons_update_success);
                } else {
                    message = getString(R.string.carton_update_success);
                }
            } else {
                if (quantity > 1) {
                    message = getString(R.string.cartons_add_success);
                } else {
                    message = getString(R.string.carton_add_success);
                }
            }
        } else {
            if (mProduct.isInCart) {
                message = selectedUomName + " update successfully in the cart";
            } else {
                message = selectedUomName + " added successfully in the cart";
            }
        }


        // The quantity prefix keeps decimals (through roundTwoFloat) only when the customer allows
        // decimal quantities. Otherwise it is rounded to a whole number. Example: with decimals
        // off, 2.6 becomes 3 through Math.round.
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null) {
            if (customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                message = Utilities.roundTwoFloat(quantity) + " " + message;
            } else {
                message = Math.round(quantity) + " " + message;
            }
        } else {
            message = Math.round(quantity) + " " + message;
        }

        productAddedToCartSuccessDialog(mProduct.getProductName(), message);
        // isInCart is set only after the message is built, so a product that was not in the cart
        // is reported as added rather than updated.
        mProduct.setInCart(true);
        mProduct.setuOMID(mProduct.getuOMID());
        productAdapter.notifyCartIconChanged(position, mProduct);
        productAdapter.swipeClose();
        // Asks again for the cart count, which returns through getCount to update the badge.
        productListPresentor.getCartCount(isRepUser);
        hideProgressbar();
    }

    /**
     * open date picker with the selected product details
     *
     * @param product
     * @param productId
     * @param quantityValue
     * @param UOMID
     * @param price
     * @param position
     * @param isSpecialPrice
     */
    @Override
    public void showDatePicker(GetProductListResponse.Product product, Integer productId, float quantityValue, Integer UOMID,
                               Double price, int position, boolean isQuantity, Boolean isSpecialPrice, String selectedUomName, boolean isBuyIn) {
        // Packs the pending cart action into arguments for DatePickerFragment, with this fragment
        // registered as listener. The chosen date and the action come back through
        // showDatePickerDialog.
        Bundle args = new Bundle();
        args.putDouble(Constants.KEY_PRICE, price);
        args.putFloat(Constants.KEY_QUANTITY, quantityValue);
        args.putInt(Constants.KEY_UNIT_ID, UOMID);
        args.putInt(Constants.KEY_PRODUCTID, productId);
        args.putInt("key_position", position);
        args.putBoolean(Constants.KEY_IS_QUANTITY, isQuantity);
        // This key string ends with a space, so any reader must use the exact same string, space
        // included.
        args.putSerializable("KEY_PRODUCT_LIST ", product);
        args.putBoolean(Constants.KEY_IS_SPL_Price, isSpecialPrice);
        args.putString(Constants.KEY_UOM_NAME, selectedUomName);
        args.putBoolean("KEY_IS_BUY", isBuyIn);
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setDatePickerListener(this);
        datePickerFragment.setArguments(args);
        // Uses addFragment here, while the other navigations in this fragment use replaceFragment.
        addFragment(R.id.activity_main_container_frame, datePickerFragment, DatePickerFragment.class.getSimpleName(), true, getContext());
        try {
            searchView.onActionViewCollapsed();
            ((MainActivity) getActivity()).setItemsVisibility(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * when product not found show dialog with message
     */
    @Override
    public void noProduct() {
        hideProgressbar();
        // NonFoodVersion switches the wording from pantry to favourites. showFavPantryMessage,
        // samePantryExist and showAddProductFail make the same switch.
        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.error), getString(R.string.no_fav_product));
        } else {
            showDialog(getString(R.string.error), getString(R.string.no_product));
        }
    }

    /**
     * update cart menu icon cart value
     *
     * @param count
     */
    @Override
    public void getCount(Integer count) {
        // Passes the presenter's cart count on to the header badge.
        cartCount(count);
    }

    /**
     * show quantity pop up for the selected product
     *
     * @param value
     * @param position
     * @param productDetailId
     * @param UOMID
     * @param listPosition
     * @param specialPrice
     * @param isSpecialPrice
     * @param selectedUomName
     * @param isBuyIn
     * @param productId
     */
    @Override
    public void showQuantityPopUP(final GetProductListResponse.Product value, final int position, Integer productDetailId, Integer UOMID, int listPosition, Double specialPrice, Boolean isSpecialPrice, String selectedUomName, boolean isBuyIn, Integer productId) {
        // Stores listPosition, not the position argument, as the row for the success callback, and
        // the unit name with Each as the default.
        this.position = listPosition;
        mProduct = value;
        this.selectedUomName = selectedUomName != null ? selectedUomName : "Each";

        // The dialog itself receives the position argument. Its callback runs when the user
        // confirms a quantity.
        CommonUtils.quantityValueDialog(getActivity(), position, mProduct, null,
                specialPrice,
                productDetailId, UOMID, 0f, null, null, false, false, isSpecialPrice,
                customerFeatures,
                productAdapter, false, PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, ""), isBuyIn, new QuantityCallBack() {
                    /*Implement When set quantity in quantity pop up click ok*/
                    @Override
                    public void setValue(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, Integer UOMID, Double price, float quantity, Integer productDetailId, boolean isUpdate, Boolean isSpecialPrice, boolean isInCart, boolean isUpdateListener, boolean isBuyIn) {
                        if (isFromRecurrCart) {
                            // Recurring-cart mode sends the product's own quantity, cast to int
                            // (so 2.7 becomes 2), to the recurring order instead of the callback's
                            // quantity, and skips the cart path.
                            productListPresentor.addUpdateItemRecurringOrder(recurrID, 0, product.getProductID(), (int) product.getQuantity());
                        } else {

                            // Not on hold: the row is refreshed and the quantity is added. A null
                            // stock quantity becomes 0.0, which addItemToCartAfterCheck treats as
                            // out of stock. Both branches add the same way; only the second one
                            // accepts a missing price block, counting it as 1 per pack.
                            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                productAdapter.notifyQuantityChanged(productId, product);
                                if (isInCart) {
                                    showProgressbar();
                                    mProduct.setuOMID(UOMID);
                                    addItemToCart(isBuyIn, productDetailId, quantity, UOMID, price, isSpecialPrice, Float.parseFloat(product.getStockQuantity() != null ? "" + product.getStockQuantity() : "0.0"), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));

                                } else {
                                    showProgressbar();
                                    mProduct.setuOMID(UOMID);
                                    addItemToCart(isBuyIn, productDetailId, quantity, UOMID, price, isSpecialPrice, Float.parseFloat(product.getStockQuantity() != null ? "" + product.getStockQuantity() : "0.0"), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + (product.getPrices() != null ? product.getPrices().getQuantityPerUnit() : 1))));

                                }
                            } else {
                                // On hold, or the hold state is unknown: the browsing message
                                // shows whenever customer features are present, for either
                                // browsing flag value.
                                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            }

                        }

                    }
                }
                , productId
        );
    }


    /**
     * show buy in dialog when needed, then check stock and backorder before adding the product to cart
     *
     * @param isBuyIn
     * @param productDetailID
     * @param finalQuantityValue
     * @param unitID
     * @param price
     * @param isSpecial
     * @param stockQuantity
     * @param quantityPerUnit
     */
    private void addItemToCartAfterCheck(final boolean isBuyIn, final Integer productDetailID, final float finalQuantityValue, final Integer unitID, final Double price, final Boolean isSpecial, final Float stockQuantity, Float quantityPerUnit) {
        // Buy-in products need confirmation first. The confirmed path and the direct path below
        // apply the same stock and backorder rules.
        if (isBuyIn) {
            ShowBuyInProductCustomDialog(getString(R.string.app_name),
                    getString(R.string.buy_in_message),
                    new OnAlertDialogFragmentListener() {
                        @Override
                        public void onPositiveButtonClick(int taskcode) {

                            // With backorders enabled, a request above stock while some stock
                            // remains offers the in-stock amount. Accepting sets the product
                            // quantity to that stock and adds only that amount. Example: 10 asked
                            // with 4 in stock opens a dialog offering 4.
                            if (allFeaturesResponse.getResult().getBackorder()) {

                                if (finalQuantityValue > stockQuantity) {


                                    if (stockQuantity > 0) {
                                        CommonUtils.showBackorderDialog(getActivity(), stockQuantity + "", new Callback() {
                                            @Override
                                            public void update(String value) {
                                                mProduct.setQuantity(stockQuantity);
                                                productListPresentor.addToCart(productDetailID, stockQuantity, unitID, price, isRepUser, isSpecial);
                                            }
                                        });
                                    } else {
                                        // Nothing in stock: out-of-season products get their own
                                        // message and others get the no-stock message. Nothing is
                                        // added and the progress bar is hidden.
                                        if (mProduct.isOutofSeason()) {
                                            hideProgressbar();
                                            CommonUtils.showNoSeasonAvailble(getActivity());
                                        } else {
                                            hideProgressbar();
                                            CommonUtils.showNoStockAvailble(getActivity());
                                        }
                                    }
                                } else {
                                    if (stockQuantity > 0) {
                                        productListPresentor.addToCart(productDetailID, finalQuantityValue, unitID, price, isRepUser, isSpecial);
                                    } else {
                                        if (mProduct.isOutofSeason()) {
                                            hideProgressbar();
                                            CommonUtils.showNoSeasonAvailble(getActivity());
                                        } else {
                                            hideProgressbar();
                                            CommonUtils.showNoStockAvailble(getActivity());
                                        }
                                    }
                                }
                            } else {

                                // Backorders off: the full request is sent as long as stock is
                                // above 0. Example: 10 asked with 4 in stock sends 10.
                                if (stockQuantity > 0) {
                                    productListPresentor.addToCart(productDetailID, finalQuantityValue, unitID, price, isRepUser, isSpecial);
                                } else {
                                    if (mProduct.isOutofSeason()) {
                                        hideProgressbar();
                                        CommonUtils.showNoSeasonAvailble(getActivity());
                                    } else {
                                        hideProgressbar();
                                        CommonUtils.showNoStockAvailble(getActivity());
                                    }
                                }

                            }
                        }

                        @Override
                        public void onNeutralizeButtonClick(int taskcode) {

                        }

                        @Override
                        public void onNegativeButtonClick(int taskcode) {
                            // Declining the buy-in hides the progress bar and closes the swiped
                            // row without adding.
                            hideProgressbar();
                            productAdapter.swipeClose();

                        }

                        @Override
                        public void onBackPress(int taskcode) {

                        }

                        @Override
                        public void interfaceAttachError(int taskcode, String message) {
                        }
                    }, 1);
        } else {
            // Same rules as the confirmed path above, without the buy-in dialog.
            if (allFeaturesResponse.getResult().getBackorder()) {
                if (finalQuantityValue > stockQuantity) {
                    if (stockQuantity > 0) {
                        CommonUtils.showBackorderDialog(getActivity(), stockQuantity + "", new Callback() {
                            @Override
                            public void update(String value) {
                                mProduct.setQuantity(stockQuantity);
                                productListPresentor.addToCart(productDetailID, stockQuantity, unitID, price, isRepUser, isSpecial);
                            }
                        });
                    } else {
                        if (mProduct.isOutofSeason()) {
                            hideProgressbar();
                            CommonUtils.showNoSeasonAvailble(getActivity());
                        } else {
                            hideProgressbar();
                            CommonUtils.showNoStockAvailble(getActivity());
                        }
                    }
                } else {
                    if (stockQuantity > 0) {
                        productListPresentor.addToCart(productDetailID, finalQuantityValue, unitID, price, isRepUser, isSpecial);
                    } else {
                        if (mProduct.isOutofSeason()) {
                            hideProgressbar();
                            CommonUtils.showNoSeasonAvailble(getActivity());
                        } else {
                            hideProgressbar();
                            CommonUtils.showNoStockAvailble(getActivity());
                        }
                    }
                }
            } else {

                if (stockQuantity > 0) {
                    productListPresentor.addToCart(productDetailID, finalQuantityValue, unitID, price, isRepUser, isSpecial);
                } else {
                    if (mProduct.isOutofSeason()) {
                        hideProgressbar();
                        CommonUtils.showNoSeasonAvailble(getActivity());
                    } else {
                        hideProgressbar();
                        CommonUtils.showNoStockAvailble(getActivity());
                    }
                }

            }
        }
    }

    /**
     * Applies pack rounding, then hands the quantity to addItemToCartAfterCheck. Rounding runs
     * only when order multiples are on and the stored unit name contains EA or ea; the substring
     * check is case-sensitive.
     */
    private void addItemToCart(final boolean isBuyIn, final Integer productDetailId, final float quantityValue, final Integer UOMID, final Double price, final Boolean isSpecialPrice, final Float availableQuantity, final Float quantityPerUnit) {
        float finalQuantityValue;

        if (allFeaturesResponse.getResult().getOrderMultiples() != null && allFeaturesResponse.getResult().getOrderMultiples() && (selectedUomName.contains("EA") || selectedUomName.contains("ea"))) {


            // round the quantity up to the next multiple of the units per pack
            if ((quantityValue % quantityPerUnit) != 0) {
                // Example: 7 with 6 per pack leaves a remainder of 1, so 7 - 1 + 6 = 12, while 12
                // itself would pass unchanged. The rounded value is written into mProduct so the
                // success message reports it.
                Float remainder = quantityValue % quantityPerUnit;
                Float quantityToBr = quantityValue - remainder;
                finalQuantityValue = quantityToBr + quantityPerUnit;

                hideProgressbar();
                mProduct.setQuantity(finalQuantityValue);
                addItemToCartAfterCheck(isBuyIn, productDetailId, finalQuantityValue, UOMID, price, isSpecialPrice, availableQuantity, quantityPerUnit);

            } else {
                finalQuantityValue = quantityValue;

                addItemToCartAfterCheck(isBuyIn, productDetailId, finalQuantityValue, UOMID, price, isSpecialPrice, availableQuantity, quantityPerUnit);

            }

        } else {
            // Order multiples are off or the unit does not match, so the quantity passes through
            // unchanged.
            addItemToCartAfterCheck(isBuyIn, productDetailId, quantityValue, UOMID, price, isSpecialPrice, availableQuantity, quantityPerUnit);
        }

    }

    /**
     * Units per pack for a cart item's unit id, parsed from its string form. Returns 1 when the
     * list is null or no entry matches.
     */
    private Float getTotalUnitsCart(List<GetTempCartItemsResponse.DynamicUOM> dynamicUOM, Integer uomid) {
        if (dynamicUOM != null) {
            for (int i = 0; i < dynamicUOM.size(); i++) {
                if (dynamicUOM.get(i).getuOMID() == uomid) {
                    return Float.parseFloat("" + dynamicUOM.get(i).getQuantityPerUnit());
                }
            }
        }
        return 1f;
    }

    /**
     * Units per pack for a unit id, taken from the product's unit list. The default is used only
     * when the list itself is null and the default is positive. A present list with no match gives
     * 1. Example: a null list with default 12 gives 12, and a list without the id gives 1.
     */
    private Float getTotalUnits(List<GetProductListResponse.DynamicUOM> dynamicUOM, Integer uomid, float defaultQuantity) {
        if (dynamicUOM != null) {
            for (int i = 0; i < dynamicUOM.size(); i++) {
                if (dynamicUOM.get(i).getuOMID() == uomid) {
                    return dynamicUOM.get(i).getQuantityPerUnit();
                }
            }
        } else {
            if (defaultQuantity > 0) {
                return defaultQuantity;
            }
        }
        return 1f;
    }

    /**
     * hide progress bar
     */
    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    /**
     * show progress bar
     */
    @Override
    public void showProgress() {
        showProgressbar();
    }

    @Override
    public void setValue(int position, GetProductListResponse.Product value) {
        // Refreshes the quantity shown for one row.
        productAdapter.notifyQuantityChanged(position, value);
    }

    @Override
    public void productAddedFavListSuccessfully() {
        // Marks the stored product as in the pantry and refreshes the row stored by addToFavList.
        showDialog(getString(R.string.app_name), getString(R.string.added_successfully));
        mProduct.setInPantry(true);
        productAdapter.notifyFavIconChanged(position, mProduct);
        hideProgressbar();
        productAdapter.swipeClose();
    }

    @Override
    public void close() {
        // Closes the swiped row without any other change.
        productAdapter.swipeClose();
    }

    @Override
    public void showFavPantryMessage() {
        hideProgressbar();
        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.app_name), getString(R.string.copy_fav));
        } else {
            showDialog(getString(R.string.app_name), getString(R.string.copy_pantry));
        }
    }

    @Override
    public void samePantryExist(String message) {
        hideProgressbar();
        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.app_name), getString(R.string.fav_exist));
        } else {
            showDialog(getString(R.string.app_name), getString(R.string.pantry_exist));
        }
    }

    public boolean isFromFavList() {
        return favId > 0 ? true : false;
    }


    @Override
    public void noPantryExist(String message) {

    }

    @Override
    public void incrementPage() {
        // Moves currentPage on to the next page to request and clears loading, which lets the
        // scroll listener request again.
        currentPage++;
        loading = false;
    }

    @Override
    public void showAddProductFail(String message) {
        hideProgressbar();

        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.app_name), getString(R.string.fav_already_exist));
        } else {
            showDialog(getString(R.string.app_name), getString(R.string.pantry_already_exist));
        }
        // The swiped row is closed after the duplicate message.
        productAdapter.swipeClose();

    }

    @Override
    public void noSearchedProductFound() {
        // Only the empty-state text is toggled; the list itself stays visible.
        txtNoProduct.setVisibility(View.VISIBLE);
    }

    @Override
    public void searchedProductFound() {
        txtNoProduct.setVisibility(View.GONE);
    }

    @Override
    public void setPantryListSorting(Integer[] primaryPantryItemID, Integer pantryListID) {
        // Passes the reordered pantry item ids and the list id on to the presenter.
        productListPresentor.setPantryListSorting(primaryPantryItemID, pantryListID);
    }

    @Override
    public void showDeleteSavedMessage(String message) {
        showToast(message, Toast.LENGTH_LONG);
        // The saved order is gone, so its icon is hidden together with the toast.
        hideSaveIcon();
    }

    @Override
    public void amendSavedOrder() {
        // Needs a saved order id from the last product response; without one the request is not
        // sent.
        if (products != null && products.getResult() != null && products.getResult().getSavedOrder() != null) {
            productListPresentor.amendSavedOrder(products.getResult().getSavedOrder(), isRepUser);

        }
    }

    @Override
    public void sendItemEnquiry(String enquiry, Integer productID) {
        productListPresentor.sendItemEnquiry(enquiry, productID);
    }

    @Override
    public void showSendItemEnquiryMessage(String message) {
        // Shows the app's own enquiry string instead of the message argument.
        showToast(getString(R.string.msg_enquiry), Toast.LENGTH_LONG);
    }


    /**
     * Takes over the given SearchView, expands it and sets the hint and link colours. Submitting
     * opens SearchViewFragment in pantry-search mode with the query, then clears the field and
     * hides the keyboard. Typing alone does nothing here: onQueryTextChange returns false and
     * leaves the default handling in place.
     */
    private void search(SearchView searchView) {

        showMenuCartIcon();
        this.searchView = searchView;
        this.searchView.setIconified(false);
        // Reaches the inner text field through the AppCompat view id so its colours can be set.
        final SearchView.SearchAutoComplete mSearchSrcTextView = (SearchView.SearchAutoComplete)
                this.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        //set the hint text color
        mSearchSrcTextView.setHintTextColor(getResources().getColor(R.color.search_hint_grey));
        //set the link text color
        mSearchSrcTextView.setLinkTextColor(getResources().getColor(R.color.search_hint_grey));
        // custom listener
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                hideProgress();
                Bundle args = new Bundle();
                // Tells the search screen it is not adding to the default pantry, should open with
                // the keyboard, and is searching pantry items.
                args.putBoolean("isFromAddItemToDefaultPantry", false);
                args.putBoolean(Constants.KEYBOARD, true);
                args.putString(Constants.KEY_SEARCH_TEXT, s);

                SearchViewFragment searchViewFragment = new SearchViewFragment();
                args.putBoolean("isSearchPantry", true);
                searchViewFragment.setArguments(args);
                replaceFragment(R.id.activity_main_container_frame, searchViewFragment, SearchViewFragment.class.getSimpleName(), true, getContext());
                // Clearing the field after replaceFragment leaves the search view empty when the
                // user comes back.
                mSearchSrcTextView.setText("");
                mSearchSrcTextView.clearFocus();
                Utilities.getInstance(getActivity()).showHideKeyboard(false);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });

    }


    @Override
    public void selectProduct(String message) {
        // Shows the presenter's message and closes the swiped row.
        hideProgress();
        showDialog(getString(R.string.app_name), message);
        productAdapter.swipeClose();
    }

    @Override
    public void goToCartScreen() {
        hideProgress();
        // The tag is MyCartFragment's class name with 2 appended, which keeps it separate from a
        // plain MyCartFragment tag.
        replaceFragment(R.id.activity_main_container_frame, new MyCartFragment(), MyCartFragment.class.getSimpleName() + "2", true, getActivity());
    }


    @Override
    public void amendOrderFail(String message) {
        hideProgress();
        showToast(message, Toast.LENGTH_LONG);
    }

    @Override
    public void onFailed(String message) {
        hideProgressbar();
        showDialog(getString(R.string.app_name), message);
        // Unlike showMessage, this shows the empty-state text even when pages are already loaded.
        txtNoProduct.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteItemFromFavPantry(Integer pantryID, String productNamee, int position) {
        // Asks for confirmation before deleting. The presenter gets the current favId, the pantry
        // item id and the row position. Declining only hides the progress bar.
        ShowDoubleButtonCustomDialog(getString(R.string.app_name), (getString(R.string.alert_favorite_list_delete) + " " + productNamee + "?"),
                new OnAlertDialogFragmentListener() {
                    @Override
                    public void onPositiveButtonClick(int taskcode) {
                        productListPresentor.deleteItemFromFavPantry(favId, pantryID, position);
                    }

                    @Override
                    public void onNeutralizeButtonClick(int taskcode) {

                    }

                    @Override
                    public void onNegativeButtonClick(int taskcode) {
                        hideProgressbar();
                    }

                    @Override
                    public void onBackPress(int taskcode) {

                    }

                    @Override
                    public void interfaceAttachError(int taskcode, String message) {
                    }
                }
                , 1);

    }

    @Override
    public void onDeleteSucces(int getAdapterPosition) {

        // Removes the row at the given adapter position from the list.
        productAdapter.removeItem(getAdapterPosition);

    }

    @Override
    public void showErrorMessage(String message) {
        hideProgressbar();
        showToast(message, Toast.LENGTH_LONG);
    }


    @Override
    public void removeFromFavList(GetProductListResponse.Product product, int position) {
        // Only the product is stored. The row position goes to the presenter and comes back
        // through unFavSuccess.
        mProduct = product;

        // The unfavourite request is sent only when getDebtorOnHold returned a non-null false.
        // Otherwise the browsing message shows whenever customer features are present, and the
        // swiped row closes.
        if (customerFeatures != null
                && customerFeatures.getResult() != null
                && customerFeatures.getResult().getCustomerDetails() != null
                && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null
                && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())
        ) {
            productListPresentor.unFavorite(product.getPantryItemID(), product.getPantryListID(), position);
        } else {
            if (customerFeatures != null
                    && customerFeatures.getResult() != null
                    && customerFeatures.getResult().getCustomerFeatures() != null
                    && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {

                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                productAdapter.swipeClose();
            }
        }
    }


    @Override
    public void unFavSuccess(int position) {
        // Uses the position handed back rather than the stored position field.
        mProduct.setInPantry(false);
        productAdapter.notifyFavIconChanged(position, mProduct);
        hideProgressbar();
    }

    @Override
    public void addedToRecurrCart() {
        // Copies the recurring plan arguments this fragment was opened with into MyRecurringCart
        // and switches to it. Missing keys come through as 0, false or null. The navigation flag
        // is false here, while the other navigations in this fragment pass true.
        productAddedToCartSuccessDialog(mProduct.getProductName(), getString(R.string.added_successfully));
        Bundle args = new Bundle();
        args.putInt("planId", getArguments().getInt("planId"));
        args.putString("frequency", getArguments().getString("frequency"));
        args.putInt("addressID", getArguments().getInt("addressID"));
        args.putBoolean("isSuspended", getArguments().getBoolean("isSuspended"));
        args.putString("orderDate", getArguments().getString("orderDate"));
        args.putBoolean("isShowPopUpInitialSet", getArguments().getBoolean("isShowPopUpInitialSet"));
        Fragment fragment = new MyRecurringCart();
        fragment.setArguments(args);
        replaceFragment(R.id.activity_main_container_frame, fragment, MyRecurringCart.class.getSimpleName(), false, getActivity());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // itemTouchHelper is only set by initSwipe, which runs when pantry sorting is enabled.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void showGetFavListFail(String message) {
        // With no favourites list to add to, the user is offered to create one. The entered name
        // goes to the presenter's validate with isRepUser, and the swiped row is closed meanwhile.
        hideProgress();

        CommonUtils.showAddFavListDialogOnNoFavourite(getActivity(), true, new Callback() {
            @Override
            public void update(String name) {
                showProgressbar();
                productListPresentor.validate(name, isRepUser);
            }
        });
        productAdapter.swipeClose();
    }

    @Override
    public void onRightClick() {

        // Not on hold: the dialog asks for a name for the copy. With no favId, the first row's
        // item id is stored as the source list id and reused on later copies. Without an adapter
        // (no page loaded) the no-product message shows instead.
        if (customerFeatures != null
                && customerFeatures.getResult() != null
                && customerFeatures.getResult().getCustomerDetails() != null
                && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())
        ) {
            CommonUtils.showCopyFavListDialog(getActivity(), allFeaturesResponse, "", new Callback() {
                @Override
                public void update(String name) {

                    if (productAdapter != null) {
                        if (favId == 0) {
                            favId = (int) productAdapter.getItemId(0);
                        }
                        productListPresentor.validate(name, favId, isRepUser);
                    } else {

                        showDialog(getString(R.string.app_name), getString(R.string.no_product));
                    }

                }
            });


        } else {
            // On hold: a toast shows whenever customer features are present, for either browsing
            // flag value.
            if (customerFeatures != null
                    && customerFeatures.getResult() != null
                    && customerFeatures.getResult().getCustomerFeatures() != null
                    && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);

            }
        }

    }

    @Override
    public void onSaveClick() {
        // Opens the amend and delete dialog for the saved order. Deleting asks for a second
        // confirmation, then sends the saved order id from the last response, unless the customer
        // is on hold.
        CommonUtils.showAmendAndDeleteSavedOrderDialog(getActivity(), PantryListFragment.this, new DeleteSavedOrderCallBack() {
            @Override
            public void update() {
                ShowDoubleButtonCustomDialog(getString(R.string.app_name), getString(R.string.delete_confirmation),
                        new OnAlertDialogFragmentListener() {
                            @Override
                            public void onPositiveButtonClick(int taskcode) {

                                if (customerFeatures != null
                                        && customerFeatures.getResult() != null
                                        && customerFeatures.getResult().getCustomerDetails() != null
                                        && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())
                                ) {

                                    // A missing response or saved order id sends nothing, and no
                                    // message is shown.
                                    if (products != null && products.getResult() != null && products.getResult().getSavedOrder() != null) {
                                        productListPresentor.deleteSavedOrder(products.getResult().getSavedOrder());
                                    }

                                } else {
                                    if (customerFeatures != null
                                            && customerFeatures.getResult() != null
                                            && customerFeatures.getResult().getCustomerFeatures() != null
                                            && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                        showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);

                                    }
                                }
                            }

                            @Override
                            public void onNeutralizeButtonClick(int taskcode) {

                            }

                            @Override
                            public void onNegativeButtonClick(int taskcode) {
                                hideProgressbar();

                            }

                            @Override
                            public void onBackPress(int taskcode) {

                            }

                            @Override
                            public void interfaceAttachError(int taskcode, String message) {
                            }
                        }
                        , 1);
            }
        });

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returns false so touches are never consumed here and go on to normal handling.
        return false;
    }

    /**
     * Detaches any earlier helper before attaching a new one, so repeated page deliveries do not
     * leave two helpers working on the same list. The callback wraps the adapter passed in.
     */
    private void initSwipe(ProductsAdapter productsAdapter1) {
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(productsAdapter1);
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvProductList);

    }

    @Override
    public void spinnerChanged() {

    }


    @Override
    public void onSelectProduct(Integer key_productId) {
        // Opens the product detail screen with the menu icons flag set, then collapses search. The
        // catch covers a search view that was never set up.
        Bundle args = new Bundle();
        args.putInt(Constants.KEY_PRODUCTID, key_productId);
        args.putBoolean("KEY_IS_MENUOPTIONS_ICON_VISIBLE", true);
        Fragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(args);
        replaceFragment(R.id.activity_main_container_frame, productDetailFragment, ProductDetailFragment.class.getSimpleName(), true, getActivity());

        try {
            searchView.onActionViewCollapsed();
            ((MainActivity) getActivity()).setItemsVisibility(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from DatePickerFragment that carries the pending cart action. updateSpecificPrice
     * is used as the quantity throughout. layerQuantity chooses between the quantity given and the
     * quantity pop-up, and b skips the order limit checks.
     */
    @Override
    public void showDatePickerDialog(GetProductListResponse.Product selectedProduct, Integer productDetailId, double SpecificPrice, float updateSpecificPrice, Integer uomID, Integer listPositionID, boolean layerQuantity, boolean b, boolean IsSpecialPrice, String selectedUomName, boolean productBuyIn, String uomUpdated, boolean cartUOM, Date date, String specialInstruction) {

        showSearchBar();
        position = listPositionID;
        mProduct = selectedProduct;
        // The unit name is stored as given, without the Each default used by the other action
        // methods.
        this.selectedUomName = selectedUomName;

        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null
                && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())
        ) {
            // The quantity is written into the product before any branch runs.
            selectedProduct.setQuantity(updateSpecificPrice);
            if (layerQuantity) {
                // b set: the quantity is added at once without checking order limits, and the
                // swiped row is closed.
                if (b) {
                    showProgressbar();
                    selectedProduct.setuOMID(uomID);
                    addItemToCart(productBuyIn, productDetailId, updateSpecificPrice, uomID, SpecificPrice, IsSpecialPrice, selectedProduct.getStockQuantity(), getTotalUnits(selectedProduct.getDynamicUOM(), uomID, Float.parseFloat("" + selectedProduct.getPrices().getQuantityPerUnit())));
                    productAdapter.swipeClose();

                } else {


                    // b clear: same limit rules as addToCart, with a maximum of 0 meaning no
                    // maximum. The buy-in flag is passed on so addItemToCartAfterCheck can ask for
                    // confirmation.
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (selectedProduct != null && selectedProduct.getMaxOQ(uomID) != null && updateSpecificPrice > selectedProduct.getMaxOQ(uomID) && selectedProduct.getMaxOQ(uomID) != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), position, selectedProduct, null, uomID, SpecificPrice, updateSpecificPrice, productDetailId, false, IsSpecialPrice, null, null, null, true, productAdapter, false, productBuyIn, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProduct.setuOMID(UOMID);
                                    showProgressbar();
                                    addItemToCart(isBuyIn, productDetailId, updateSpecificPrice, UOMID, price, aBoolean, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));
                                }
                            });
                        } else if (selectedProduct != null && updateSpecificPrice < selectedProduct.getMinOQ(uomID)) {
                            CommonUtils.setMinOrderQuantity(getActivity(), position, selectedProduct, null, uomID, SpecificPrice, updateSpecificPrice, productDetailId, false, IsSpecialPrice, null, null, null, true, productAdapter, false, productBuyIn, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProduct.setuOMID(UOMID);
                                    showProgressbar();
                                    addItemToCart(isBuyIn, productDetailId, updateSpecificPrice, UOMID, price, aBoolean, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));
                                }
                            });
                        } else {
                            showProgressbar();
                            selectedProduct.setuOMID(uomID);
                            addItemToCart(productBuyIn, productDetailId, updateSpecificPrice, uomID, SpecificPrice, IsSpecialPrice, selectedProduct.getStockQuantity(), getTotalUnits(selectedProduct.getDynamicUOM(), uomID, Float.parseFloat("" + selectedProduct.getPrices().getQuantityPerUnit())));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                        if (selectedProduct != null && selectedProduct.getMaxOQ(uomID) != null && updateSpecificPrice > selectedProduct.getMaxOQ(uomID) && selectedProduct.getMaxOQ(uomID) != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), position, selectedProduct, null, uomID, SpecificPrice, updateSpecificPrice, productDetailId, false, IsSpecialPrice, null, null, null, true, productAdapter, false, productBuyIn, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProduct.setuOMID(UOMID);
                                    showProgressbar();
                                    addItemToCart(isBuyIn, productDetailId, updateSpecificPrice, UOMID, price, aBoolean, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));

                                }
                            });
                        } else {
                            showProgressbar();
                            selectedProduct.setuOMID(uomID);
                            addItemToCart(productBuyIn, productDetailId, updateSpecificPrice, uomID, SpecificPrice, IsSpecialPrice, selectedProduct.getStockQuantity(), getTotalUnits(selectedProduct.getDynamicUOM(), uomID, Float.parseFloat("" + selectedProduct.getPrices().getQuantityPerUnit())));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (selectedProduct != null && updateSpecificPrice < selectedProduct.getMinOQ(uomID)) {
                            CommonUtils.setMinOrderQuantity(getActivity(), position, selectedProduct, null, uomID, SpecificPrice, updateSpecificPrice, productDetailId, false, IsSpecialPrice, null, null, null, true, productAdapter, false, productBuyIn, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProduct.setuOMID(UOMID);
                                    showProgressbar();
                                    addItemToCart(isBuyIn, productDetailId, updateSpecificPrice, UOMID, price, aBoolean, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));

                                }
                            });
                        } else {
                            showProgressbar();
                            selectedProduct.setuOMID(uomID);
                            addItemToCart(productBuyIn, productDetailId, updateSpecificPrice, uomID, SpecificPrice, IsSpecialPrice, selectedProduct.getStockQuantity(), getTotalUnits(selectedProduct.getDynamicUOM(), uomID, Float.parseFloat("" + selectedProduct.getPrices().getQuantityPerUnit())));
                        }
                    } else {
                        showProgressbar();
                        selectedProduct.setuOMID(uomID);
                        addItemToCart(productBuyIn, productDetailId, updateSpecificPrice, uomID, SpecificPrice, IsSpecialPrice, selectedProduct.getStockQuantity(), getTotalUnits(selectedProduct.getDynamicUOM(), uomID, Float.parseFloat("" + selectedProduct.getPrices().getQuantityPerUnit())));

                    }
                }


            } else {
                // No layer quantity: if the quantity pop-up feature is on, the user picks a
                // quantity first and confirming adds it. Otherwise the quantity already given is
                // added directly.
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                    CommonUtils.quantityValueDialog(getActivity(), position, selectedProduct, null,
                            SpecificPrice,
                            uomID, productDetailId, 0f, null, null, false, false, IsSpecialPrice,
                            customerFeatures, productAdapter, false, PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, ""), productBuyIn, new QuantityCallBack() {
                                /*Implement When set quantity in quantity pop up click ok*/
                                @Override
                                public void setValue(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, Integer UOMID, Double price, float quantity, Integer productDetailId, boolean isUpdate, Boolean isSpecialPrice, boolean isInCart, boolean isQuickUpdate, boolean isBuy) {

                                    // The row is refreshed and the chosen quantity added; both
                                    // branches behave the same.
                                    productAdapter.notifyQuantityChanged(productId, product);
                                    if (isInCart) {
                                        showProgressbar();
                                        mProduct.setuOMID(UOMID);
                                        addItemToCart(isBuy, productDetailId, quantity, UOMID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));
                                    } else {
                                        showProgressbar();
                                        mProduct.setuOMID(UOMID);
                                        addItemToCart(isBuy, productDetailId, quantity, UOMID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), UOMID, Float.parseFloat("" + product.getPrices().getQuantityPerUnit())));

                                    }

                                }
                            }
                            , getTotalUnits(selectedProduct.getDynamicUOM(), uomID, Float.parseFloat("" + selectedProduct.getPrices().getQuantityPerUnit())).intValue());
                } else {
                    showProgressbar();
                    selectedProduct.setuOMID(uomID);
                    addItemToCart(productBuyIn, productDetailId, updateSpecificPrice, uomID, SpecificPrice, IsSpecialPrice, selectedProduct.getStockQuantity(), getTotalUnits(selectedProduct.getDynamicUOM(), uomID, Float.parseFloat("" + selectedProduct.getPrices().getQuantityPerUnit())));

                }
            }


        } else {
            // On hold, or the hold state is unknown, with browsing disabled: only the browsing
            // message is shown.
            if (customerFeatures != null
                    && customerFeatures.getResult() != null
                    && customerFeatures.getResult().getCustomerFeatures() != null
                    && !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
            } else {


                // On hold with browsing allowed: the same limit dialogs and quantity pop-up still
                // run, but every outcome shows the browsing message and nothing is added to the
                // cart.
                if (layerQuantity) {


                    if (b) {

                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        productAdapter.swipeClose();
                    } else {

                        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                            if (selectedProduct != null && selectedProduct.getMaxOQ(uomID) != null && updateSpecificPrice > selectedProduct.getMaxOQ(uomID) && selectedProduct.getMaxOQ(uomID) != 0) {
                                CommonUtils.setMaxOrderQuantity(getActivity(), position, selectedProduct, null, uomID, SpecificPrice, updateSpecificPrice, productDetailId, false, IsSpecialPrice, null, null, null, true, productAdapter, false, productBuyIn, new AddToCartCallBack() {
                                    @Override
                                    public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                    }
                                });
                            } else if (selectedProduct != null && updateSpecificPrice < selectedProduct.getMinOQ(uomID)) {
                                CommonUtils.setMinOrderQuantity(getActivity(), position, selectedProduct, null, uomID, SpecificPrice, updateSpecificPrice, productDetailId, false, IsSpecialPrice, null, null, null, true, productAdapter, false, productBuyIn, new AddToCartCallBack() {
                                    @Override
                                    public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                    }
                                });
                            } else {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                            if (selectedProduct != null && selectedProduct.getMaxOQ(uomID) != null && updateSpecificPrice > selectedProduct.getMaxOQ(uomID) && selectedProduct.getMaxOQ(uomID) != 0) {
                                CommonUtils.setMaxOrderQuantity(getActivity(), position, selectedProduct, null, uomID, SpecificPrice, updateSpecificPrice, productDetailId, false, IsSpecialPrice, null, null, null, true, productAdapter, false, productBuyIn, new AddToCartCallBack() {
                                    @Override
                                    public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));

                                    }
                                });
                            } else {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                            if (selectedProduct != null && updateSpecificPrice < selectedProduct.getMinOQ(uomID)) {
                                CommonUtils.setMinOrderQuantity(getActivity(), position, selectedProduct, null, uomID, SpecificPrice, updateSpecificPrice, productDetailId, false, IsSpecialPrice, null, null, null, true, productAdapter, false, productBuyIn, new AddToCartCallBack() {
                                    @Override
                                    public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, final Integer UOMID, Double price, final float updateSpecificPrice, Integer productDetailId, boolean isSpecialPrice, Boolean aBoolean, boolean isBuyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));

                                    }
                                });
                            } else {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    }


                } else {
                    if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                        CommonUtils.quantityValueDialog(getActivity(), position, selectedProduct, null,
                                SpecificPrice,
                                uomID, productDetailId, 0f, null, null, false, false, IsSpecialPrice,
                                customerFeatures, productAdapter, false, PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, ""), productBuyIn, new QuantityCallBack() {
                                    /*Implement When set quantity in quantity pop up click ok*/
                                    @Override
                                    public void setValue(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItems, Integer UOMID, Double price, float quantity, Integer productDetailId, boolean isUpdate, Boolean isSpecialPrice, boolean isInCart, boolean isQuickUpdate, boolean isBuy) {
                                        if (isInCart) {
                                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                        } else {
                                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                        }
                                    }
                                }
                                , getTotalUnits(selectedProduct.getDynamicUOM(), uomID, Float.parseFloat("" + selectedProduct.getPrices().getQuantityPerUnit())).intValue());

                    } else {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));

                    }

                }

            }
        }
    }
}
