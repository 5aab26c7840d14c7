/*
 * Shows a paged list of latest-special products and lets the user add items to the cart, add them
 * to or remove them from a favourite or pantry list, copy the list, reorder rows and open product
 * details. The presenter built in findViews fetches the data and reports back through the
 * LatestSpecialView methods here, such as setAdapter, incrementPage, showMessage and
 * productAddedSuccessfully. Most user actions first store the affected row in mProduct and
 * position, because the success callbacks read those fields rather than receiving the row.
 * Customer and app feature flags are read from shared preferences once in findViews. Those flags
 * decide whether an action reaches the presenter, first goes through the minimum and maximum
 * quantity dialogs, or only shows the browsing message for an on-hold account. Every real cart
 * addition goes through addItemToCart, which applies the stock, backorder and buy-in rules.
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

import com.welrilia.jrforster.PresentorImpl.ProductListLatestSpecialPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.adapters.FilterAdapterLatestSpecial;
import com.welrilia.jrforster.adapters.LatestSpecialAdapter;
import com.welrilia.jrforster.adapters.ProductsAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.interfaces.OnStartDragListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.presentor.ProductListLatestSpecialPresenter;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.SimpleItemTouchHelperCallback;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.AddToCartCallBack;
import com.welrilia.jrforster.view.Callback;
import com.welrilia.jrforster.view.DatePickerDialogLatestSpecialCallBack;
import com.welrilia.jrforster.view.LatestSpecialView;
import com.welrilia.jrforster.view.QuantityCallBack;

import java.util.List;
import java.util.Objects;

/**
 * Acts as the presenter's view, as the listener for MainActivity's right and save header icons, as
 * the date picker's listener and as the drag starter for sortable rows. This one instance receives
 * all of those callbacks, so they share the same row-tracking and paging fields.
 */
public class PantryListLatestSpecialFragment extends BaseFragment implements
        LatestSpecialView, MainActivity.OnRightIconClick, MainActivity.OnSaveRightIconClick, DatePickerDialogLatestSpecialCallBack, View.OnTouchListener, OnStartDragListener {
    private View mProductListView;
    /**
     * Holds the row most recently acted on. addToCart, showBuyInPopUp, showQuantityPopUP,
     * showDatePickerDialog, addToFavList and removeFromFavList set it, and
     * productAddedSuccessfully, productAddedFavListSuccessfully, unFavSuccess and addItemToCart
     * read it. A second action that starts before the first one's callback arrives replaces it.
     */
    private LatestSpecialResponse.LatestSpecial mProduct;
    private RecyclerView rvProductList;
    /**
     * Holds the product list from the latest setAdapter result. showDatePickerDialog indexes it by
     * adapter position, so that position must fall inside the most recently delivered list.
     */
    private List<LatestSpecialResponse.LatestSpecial> mProductsList;
    private Button btnAddItemToDefPantry;
    private TextView txtNoProduct;
    private ProductListLatestSpecialPresenter productListPresentor;
    private LatestSpecialAdapter productAdapter;
    /**
     * position is the adapter row that the success callbacks refresh. favId is the pantry list id
     * taken from the arguments, or 0 when none was given; onRightClick can later fill it from the
     * adapter's first item id.
     */
    private int position, favId = 0;
    /**
     * Stays true from the moment the scroll listener asks for another page until the presenter
     * calls incrementPage, so scrolling sends at most one page request at a time.
     */
    private boolean loading;
    /**
     * currentPage is the page number sent with scroll-triggered requests, and totalPage comes from
     * the latest setAdapter result. selectFilter sets currentPage, pageIndex and totalPage back to
     * 0, and filterID is the product class the next request filters on.
     */
    private int pageIndex, currentPage, totalPage, pageSize, filterID = 0;
    /**
     * Assigned only in search(), so it is null until that runs. That is why the code checks it for
     * null or wraps calls on it in try blocks.
     */
    private SearchView searchView;
    /**
     * Handed to the presenter at construction time and replaced whenever initSwipe runs. It stays
     * null while pantry sorting is disabled.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Unit-of-measure name that productAddedSuccessfully uses to choose the wording of its
     * confirmation.
     */
    private String searchText, selectedUomName;
    private RecyclerView rvFilterList;
    /**
     * Read from shared preferences in findViews and not reloaded later, so flag changes take
     * effect only when the view is created again.
     */
    private GetCustomerFeatureResponse customerFeatures;
    private LinearLayoutManager mLayoutManager;
    private AllFeaturesResponse allFeaturesResponse;
    private String filterText = "";
    /**
     * false only when the stored user type equals Constants.KEY_ROLE; any other value, including a
     * missing one read as "", gives true.
     */
    private boolean isRepUser;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // SOFT_INPUT_ADJUST_PAN makes the keyboard pan the window instead of resizing it, so the
        // list layout does not shrink while the search field is focused.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // With a null root, the layout_ attributes on the layout's root are not resolved against
        // the container.
        mProductListView = inflater.inflate(R.layout.frag_product_list, null);
        // Must run after mProductListView is assigned, because findViews looks up every child view
        // inside it.
        findViews();
        return mProductListView;
    }

    /**
     * Public hook that lets other screens close an open swipe row. It does nothing before the
     * first setAdapter delivers an adapter.
     */
    public void swipeClose() {
        if (productAdapter != null) {
            productAdapter.swipeClose();
        }
    }

    /**
     * The base class handles the click first. Only the add-item button has its own case: it sets
     * the default-pantry flag both in the arguments and through setIsFromAddItemToDefaultPantry,
     * then opens CategoriesFragment in the main container.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnAddItem:
                Bundle data = new Bundle();
                data.putBoolean("isFromAddItemToDefaultPantry", true);
                setIsFromAddItemToDefaultPantry(true);
                Fragment fragment = new CategoriesFragment();
                fragment.setArguments(data);
                replaceFragment(R.id.activity_main_container_frame, fragment,
                        CategoriesFragment.class.getSimpleName(), true, getActivity());
                // searchView is null until search() runs, and the MainActivity cast can fail. The
                // try block keeps either problem from undoing the navigation that has already
                // started; the exception is only printed.
                try {
                    searchView.onActionViewCollapsed();
                    ((MainActivity) getActivity()).setItemsVisibility(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    private void findViews() {
        // pageSize has to be set before the first getProductList call further down, which passes
        // it.
        pageSize = Constants.PAGE_SIZE;
        setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
        hideForwardMenu();
        setHeaderBarTitle(getString(R.string.title_latest_special));
        hideSearchMenu();
        showSearchBar();
        // Returns null when nothing is stored under KEY_FEATURE. The filter-row visibility check
        // below allows for that, while later uses such as noProduct and the on-hold checks call
        // getResult on it directly.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference(
                "PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        rvProductList = (RecyclerView) mProductListView.findViewById(R.id.rvProductList);
        rvFilterList = (RecyclerView) mProductListView.findViewById(R.id.rvFiltert);
        txtNoProduct = (TextView) mProductListView.findViewById(R.id.txtNoProduct);
        btnAddItemToDefPantry = (Button) mProductListView.findViewById(R.id.btnAddItem);

        // Resets paging so that a re-created view starts again from page 0.
        currentPage = pageIndex = 0;

        if (PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "").equals(Constants.KEY_ROLE))
            isRepUser = false;
        else isRepUser = true;
        btnAddItemToDefPantry.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        mLayoutManager = new LinearLayoutManager(getContext());
        rvProductList.setLayoutManager(mLayoutManager);
        LinearLayoutManager horiznatalManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvFilterList.setLayoutManager(horiznatalManager);
        // getArguments() returns null when the fragment was opened without arguments, so the
        // chained call throws and the catch falls back to favId 0 and the side-menu icon. If
        // arguments exist without the pantry id, getInt returns 0 but the back icon and the
        // argument title are still applied.
        try {
            favId = getArguments().getInt(Constants.KEY_PANTRY_ID);
            setHeaderBarTitle(getArguments().getString(Constants.KEY_PANTRY_NAME));
            setHeaderBarleftIcon(R.drawable.back);
        } catch (Exception e) {
            favId = 0;
            setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
        }

        // The presenter receives itemTouchHelper as it is at this moment, which is still null
        // unless initSwipe ran earlier. It also receives this fragment for both of its view
        // parameters.
        productListPresentor = new ProductListLatestSpecialPresentorImpl(getActivity(), itemTouchHelper, rvProductList, false, this, this, favId, false);
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity())
                .readObjectFromSharedPreference(
                        "PEOPLE_PREFERENCES",
                        PreferenceHandler.KEY_CUSTOMER_FAETURE);
        // The add-item button always starts hidden here. The copy-list right icon appears only
        // when the whole customer feature chain exists and copy-pantry is enabled.
        btnAddItemToDefPantry.setVisibility(View.GONE);
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isCopyPantryEnabled()) {
            showRightIcon();
        }
        showMenuCartIcon();
        showOptionMenu();
        hideLogoutMenu();
        showProgressbar();
        // The first page comes through getProductList with an empty search string. Later pages
        // come through getProductPantryList, from the scroll listener or selectFilter, using
        // currentPage and the current filterID.
        productListPresentor.getProductList(filterID, favId, 10, "", pageSize, isRepUser, false);
        // Asks for the cart count at the same time; the presenter answers through getCount, which
        // updates the header badge.
        productListPresentor.getCartCount(isRepUser);
        MainActivity activity = (MainActivity) getActivity();
        hideSearchMenu();
        setOnRightIconClickListener(this);
        setOnSaveRightIconClickListener(this);
        btnAddItemToDefPantry.setOnClickListener(this);
        // The filter row is shown only when every link of the all-features chain exists and
        // ShowProductClasses is true. The null check comes first because the Boolean is unboxed.
        rvFilterList.setVisibility(allFeaturesResponse != null &&
                allFeaturesResponse.getResult() != null &&
                allFeaturesResponse.getResult().getShowProductClasses() != null &&
                allFeaturesResponse.getResult().getShowProductClasses() ? View.VISIBLE : View.GONE);

        // Implements endless paging: once the last loaded row is on screen and more pages exist, a
        // loading footer is added and the next page is requested.
        rvProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 rows loaded, 8 on screen and the first visible at index 12, 20
                // - 8 = 12 <= 12, so the end of the list has been reached and the next page is
                // fetched.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                if (!loading) {
                    if ((totalItemCount - visibleItemCount) <= (pastVisibleItems)) {
                        // totalPage is 0 until setAdapter delivers a result, and again after
                        // selectFilter, so no scroll-triggered request can start before the first
                        // page of a new listing arrives.
                        if (currentPage < totalPage) {
                            if (productAdapter != null)
                                productAdapter.addLoadingFooter();
                            productListPresentor.getProductPantryList(filterID, favId, isRepUser, currentPage, pageSize, searchText);
                            // The flag is set after the request is sent and cleared only in
                            // incrementPage, so further scroll events are ignored until the
                            // presenter confirms the page.
                            loading = true;
                        }
                    }
                }
            }
        });
        ((MainActivity) getActivity()).setSelectedFragment(this);
    }

    @Override
    public void setAdapter(LatestSpecialAdapter adapter, LatestSpecialResponse.Result result) {
        // Drag-to-sort is attached only when the pantry-sorting feature is on. initSwipe detaches
        // any earlier helper, so repeated deliveries do not stack touch helpers on the list.
        if (customerFeatures != null && customerFeatures.getResult() != null &&
                customerFeatures.getResult().getCustomerFeatures() != null &&
                customerFeatures.getResult().getCustomerFeatures().isPantrySorting()) {
            initSwipe(adapter);
        }
        // Removes the footer that the scroll listener added, before the adapter is installed
        // again.
        adapter.removeLoadingFooter();
        this.productAdapter = adapter;
        // The row list, which showDatePickerDialog indexes by position, is replaced with whatever
        // list the result carries.
        mProductsList = result.getProducts();
        txtNoProduct.setVisibility(View.GONE);
        rvProductList.setVisibility(View.VISIBLE);
        rvProductList.setAdapter(adapter);
        // The save icon needs the SaveOrder flag and a collapsed, non-null search view. Before
        // search() has run, searchView is null, so the icon is not shown.
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isSaveOrder())
            if (searchView != null && searchView.isIconified()) {
                showSaveRightIcon();
            }

        // Hides the progress bar about half a second later on a separate thread, so the caller is
        // not blocked while the list draws. An interrupted sleep is printed and the bar is hidden
        // anyway.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                hideProgressbar();
            }
        }).start();

        // The total page count from the result is what allows the scroll listener to fetch further
        // pages. pageIndex counts how many results have been delivered.
        totalPage = result.getTotalPages();
        pageIndex++;
    }

    @Override
    public void showMessage(String message) {
        // Once more than one page exists, an error or an empty later page only removes the loading
        // footer, so the rows already loaded stay visible. With one page or none, the list is
        // replaced by the no-product text.
        hideProgressbar();
        if (totalPage > 1) {
            ((LatestSpecialAdapter) rvProductList.getAdapter()).removeLoadingFooter();
        } else {
            rvProductList.setVisibility(View.GONE);
            txtNoProduct.setVisibility(View.VISIBLE);
        }
        // Clearing focus closes the keyboard that the search field may have opened.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public void setFilterAdapter(FilterAdapterLatestSpecial filterAdapter) {
        // Installs the product-class filter adapter built by the presenter.
        rvFilterList.setAdapter(filterAdapter);
    }

    @Override
    public void noFilter() {
        // Hides the filter row when the presenter reports that no filters are available.
        rvFilterList.setVisibility(View.GONE);
    }

    @Override
    public void selectFilter(Integer FilterID, int position) {
        // Starts a fresh listing for the chosen product class. The current rows are dropped,
        // paging counters go back to zero, and page 0 is requested with the new filter while the
        // search view is collapsed.
        filterID = FilterID;
        showProgressbar();
        if (searchView != null) searchView.setIconified(true);

        // Detaching the adapter before clearing its data keeps the RecyclerView from drawing stale
        // rows while the new page loads.
        rvProductList.setAdapter(null);
        if (productAdapter != null) productAdapter.clearData();
        rvFilterList.scrollToPosition(position);
        // With totalPage at 0 the scroll listener cannot request anything until the new first page
        // reaches setAdapter.
        currentPage = pageIndex = totalPage = 0;
        productListPresentor.getProductPantryList(FilterID, favId, isRepUser, 0, pageSize, searchText);
    }

    @Override
    public void addToFavList(LatestSpecialResponse.LatestSpecial product, int position) {
        // The row is recorded for productAddedFavListSuccessfully, which marks it as in the
        // pantry. Only when the first customer detail reports a non-null, false on-hold state does
        // the request go to the presenter.
        this.position = position;
        this.mProduct = product;
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
            productListPresentor.addToFavList(product.getProductID());
        } else {
            // An on-hold or unknown state shows the browsing message and closes the swipe, but
            // only when the customer feature chain exists; otherwise nothing happens.
            if(customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null){
                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                productAdapter.swipeClose();
            }
        }

    }

    @Override
    public void showBuyInPopUp(LatestSpecialResponse.LatestSpecial mProduct, Integer productId, float quantityValue, Integer unitID, Double price, int position, Boolean specialPrice, String uomName) {
        // The row and unit name are recorded for productAddedSuccessfully. A null unit name falls
        // back to "Each", which that method treats as single units.
        this.position = position;
        this.mProduct = mProduct;
        selectedUomName = uomName != null ? uomName : "Each";
        ShowBuyInProductCustomDialog(getString(R.string.app_name), getString(R.string.buy_in_message), new OnAlertDialogFragmentListener() {

            @Override
            public void onPositiveButtonClick(int DialogId) {
                // Confirming sends the product straight to the presenter without the stock checks
                // in addItemToCart. Declining hides the progress bar and closes the swipe.
                productListPresentor.addToCart(productId, quantityValue, unitID, price, isRepUser, specialPrice);
            }

            @Override
            public void onNegativeButtonClick(int DialogId) {
                hideProgressbar();
                productAdapter.swipeClose();
            }

            @Override
            public void interfaceAttachError(int DialogId, String message) {

            }

            @Override
            public void onBackPress(int DialogId) {

            }

            @Override
            public void onNeutralizeButtonClick(int DialogId) {

            }
        }, 1);
    }

    @Override
    public void addToCart(final LatestSpecialResponse.LatestSpecial product, final Integer productId, float quantityValue, final Integer unitID, final Double price,
                          final int position, final Boolean isSpecialPrice, String uomName) {
        // The row is recorded before any check so that productAddedSuccessfully can read it once
        // the presenter confirms the addition.
        this.position = position;
        this.mProduct = product;
        // The IS_ON_HOLD preference stops the action at once, before the row's quantity is
        // changed.
        if (PreferenceHandler.readBoolean(getActivity(), "IS_ON_HOLD", false)) {
            showDialog(getString(R.string.app_name), getString(R.string.account_on_hold));
            return;
        }

        selectedUomName = uomName != null ? uomName : "Each";
        // The typed quantity is written to the product and shown in the row before the limit
        // checks, so the row shows it even if a later dialog changes or rejects it.
        product.setQuantity(quantityValue);
        productAdapter.notifyQuantityChanged(position, product);
        // Cart additions happen only when the first customer detail reports a non-null, false
        // on-hold state. In every other case the later branch runs, and at most it shows the
        // browsing message.
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
            // With both limit features on, the maximum is checked first, then the minimum, and
            // only a quantity inside both limits goes straight to addItemToCart.
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {

                // A null or zero maximum counts as no limit. Example: maximum 12 and quantity 15
                // opens the maximum dialog; maximum 0 and quantity 15 falls through to the minimum
                // check.
                if (product != null && product.getMaxOQ(unitID) != null && quantityValue > product.getMaxOQ(unitID) && product.getMaxOQ(unitID) != 0) {
                    // The dialog hands back the chosen unit, price, quantity and detail id through
                    // the callback, and those values, not the originals, are used for the cart
                    // addition.
                    CommonUtils.setMaxOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, product, true, null, false, false, new AddToCartCallBack() {
                        @Override
                        public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial mProduct1LatestSpecial) {

                            mProduct.setuOMID(unitID);
                            showProgressbar();
                            addItemToCart(false, PrdtDetailID, quantityValue, unitID, price, isSplPrice, mProduct1LatestSpecial.getStockQuantity(), getTotalUnits(mProductsList.get(productId).getDynamicUOM(), unitID));
                        }
                    });
                } else if (product != null && product.getMinOQ(unitID) != null && quantityValue < product.getMinOQ(unitID)) {
                    CommonUtils.setMinOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, product, true, null, false, false, new AddToCartCallBack() {
                        @Override
                        public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial mProduct1LatestSpecial) {

                            mProduct.setuOMID(unitID);
                            showProgressbar();
                            addItemToCart(false, PrdtDetailID, quantityValue, unitID, price, isSplPrice, mProduct1LatestSpecial.getStockQuantity(), getTotalUnits(mProductsList.get(productId).getDynamicUOM(), unitID));
                        }
                    });
                } else {
                    // The progress bar is shown before addItemToCart because that method only
                    // hides it on its failure branches. On success it is hidden later by
                    // productAddedSuccessfully.
                    showProgressbar();
                    mProduct.setuOMID(unitID);
                    addItemToCart(false, productId, quantityValue, unitID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), unitID));
                }
            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                if (product != null && product.getMaxOQ(unitID) != null && quantityValue > product.getMaxOQ(unitID) && product.getMaxOQ(unitID) != 0) {
                    CommonUtils.setMaxOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, product, true, null, false, false, new AddToCartCallBack() {
                        @Override
                        public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial mProduct1LatestSpecial) {

                            mProduct.setuOMID(unitID);
                            showProgressbar();
                            addItemToCart(false, PrdtDetailID, quantityValue, unitID, price, isSplPrice, mProduct1LatestSpecial.getStockQuantity(), getTotalUnits(mProductsList.get(productId).getDynamicUOM(), unitID));
                        }
                    });
                } else {
                    showProgressbar();
                    mProduct.setuOMID(unitID);
                    addItemToCart(false, productId, quantityValue, unitID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), unitID));
                }
            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                if (product != null && quantityValue < product.getMinOQ(unitID)) {
                    CommonUtils.setMinOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, product, true, null, false, false, new AddToCartCallBack() {
                        @Override
                        public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial mProduct1LatestSpecial) {

                            mProduct.setuOMID(unitID);
                            showProgressbar();
                            addItemToCart(false, PrdtDetailID, quantityValue, unitID, price, isSplPrice, mProduct1LatestSpecial.getStockQuantity(), getTotalUnits(mProductsList.get(productId).getDynamicUOM(), unitID));
                        }
                    });
                } else {
                    showProgressbar();
                    mProduct.setuOMID(unitID);
                    addItemToCart(false, productId, quantityValue, unitID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), unitID));
                }
            } else {
                showProgressbar();
                mProduct.setuOMID(unitID);
                addItemToCart(false, productId, quantityValue, unitID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), unitID));
            }
        } else {

            // On-hold path. If browsing is disabled for on-hold customers, only a toast is shown
            // and the swipe closes. Otherwise the same limit dialogs can still appear, but
            // confirming them only shows the browsing message, and nothing reaches the cart.
            if(customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                    !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()){
                showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);
                productAdapter.swipeClose();
            }else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                if (product != null && product.getMaxOQ(unitID) != null && quantityValue > product.getMaxOQ(unitID) && product.getMaxOQ(unitID) != 0) {
                    CommonUtils.setMaxOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, product, true, null, false, false, new AddToCartCallBack() {
                        @Override
                        public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial mProduct1LatestSpecial) {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    });
                } else if (product != null && product.getMinOQ(unitID) != null && quantityValue < product.getMinOQ(unitID)) {
                    CommonUtils.setMinOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, product, true, null, false, false, new AddToCartCallBack() {
                        @Override
                        public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial mProduct1LatestSpecial) {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    });
                } else {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                if (product != null && product.getMaxOQ(unitID) != null && quantityValue > product.getMaxOQ(unitID) && product.getMaxOQ(unitID) != 0) {
                    CommonUtils.setMaxOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, product, true, null, false, false, new AddToCartCallBack() {
                        @Override
                        public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial mProduct1LatestSpecial) {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    });
                } else {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                if (product != null && quantityValue < product.getMinOQ(unitID)) {
                    CommonUtils.setMinOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, product, true, null, false, false, new AddToCartCallBack() {
                        @Override
                        public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial mProduct1LatestSpecial) {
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


    @Override
    public void productAddedSuccessfully() {
        // Builds and shows the confirmation after the presenter reports a successful addition,
        // using the row and unit name recorded by the action that started it.
        hideProgressbar();
        float quantity = 0;
        String message = "";
        String selectedUomName = this.selectedUomName;
        // A stored quantity of 0 is reported as 1, so the message never says "0".
        if (mProduct.getQuantity() == 0)
            quantity = 1;
        else quantity = mProduct.getQuantity();
        // A null unit name becomes "Each" here. Matching is case-insensitive: EA and EACH use the
        // unit strings, CTN and CARTON use the carton strings, and any other name is placed into
        // an English sentence as it stands.
        if (selectedUomName == null)
            selectedUomName = "Each";
        if (selectedUomName == null) selectedUomName = "EA";
        if (selectedUomName.equalsIgnoreCase("EA")) {
            // isInCart chooses update wording over added wording, and a quantity above 1 chooses
            // the plural string. Example: "ctn", quantity 3, not yet in cart gives the
            // cartons_add_success string.
            if (mProduct.isInCart)
                if (quantity > 1)
                    message = getString(R.string.units_update_success);
                else message = getString(R.string.unit_update_success);
            else if (quantity > 1)
                message = getString(R.string.units_added_success);
            else message = getString(R.string.unit_added_success);
        } else if (selectedUomName.equalsIgnoreCase("EACH")) {
            if (mProduct.isInCart)
                if (quantity > 1)
                    message = getString(R.string.units_update_success);
                else message = getString(R.string.unit_update_success);
            else if (quantity > 1)
                message = getString(R.string.units_added_success);
            else message = getString(R.string.unit_added_success);
        } else if (selectedUomName.equalsIgnoreCase("CTN")) {
            if (mProduct.isInCart)
                if (quantity > 1)
                    message = getString(R.string.cartons_update_success);
                else message = getString(R.string.carton_update_success);
            else if (quantity > 1)
                message = getString(R.string.cartons_add_success);
            else message = getString(R.string.carton_add_success);
        } else if (selectedUomName.equalsIgnoreCase("CARTON")) {
            if (mProduct.isInCart)
                if (quantity > 1)
                    message = getString(R.string.cartons_update_success);
                else message = getString(R.string.carton_update_success);
            else if (quantity > 1)
                message = getString(R.string.cartons_add_success);
            else message = getString(R.string.carton_add_success);
        } else if (mProduct.isInCart)
            message = selectedUomName + " update successfully in the cart";
        else message = selectedUomName + " added successfully in the cart";
        // The quantity prefix keeps decimals only when the allow-decimal feature is on. Otherwise
        // Math.round is used, so 2.6 is shown as "3".
        if (customerFeatures != null && customerFeatures.getResult() != null &&
                customerFeatures.getResult().getCustomerFeatures() != null &&
                customerFeatures.getResult().getCustomerFeatures().isAllowDecimal())
            message = Utilities.roundTwoFloat(quantity) + " " + message;
        else message = Math.round(quantity) + " " + message;
        productAddedToCartSuccessDialog(mProduct.getProductName(), message);

        // The row is marked as in the cart, so the next successful addition for it uses the update
        // wording, and the cart badge is then refreshed through getCartCount.
        mProduct.setInCart(true);
        mProduct.setuOMID(mProduct.getuOMID());
        productAdapter.notifyCartIconChanged(position, mProduct);
        productAdapter.swipeClose();
        productListPresentor.getCartCount(isRepUser);
    }

    @Override
    public void showDatePicker(LatestSpecialResponse.LatestSpecial product, Integer productId, float quantityValue, Integer unitID, Double price, int position, boolean isQuantity, Boolean specialPrice, String uomName, boolean isBuyIn) {
        // Packs the pending cart request into the arguments of DatePickerFragmentLatestSpecial,
        // which reports back to this fragment as its listener. price, unitID and productId are
        // unboxed into the bundle, so they must be non-null.
        Bundle bundle = new Bundle();
        bundle.putDouble(Constants.KEY_PRICE, price);
        bundle.putFloat(Constants.KEY_QUANTITY, quantityValue);
        bundle.putInt(Constants.KEY_UNIT_ID, unitID);
        bundle.putInt(Constants.KEY_PRODUCTID, productId);
        bundle.putInt("key_position", position);
        bundle.putBoolean(Constants.KEY_IS_QUANTITY, isQuantity);
        // The product is stored under this literal key, including its trailing space, so the
        // picker has to read it back with exactly the same string.
        bundle.putSerializable("KEY_PRODUCT_LIST ", product);
        bundle.putBoolean(Constants.KEY_IS_SPL_Price, specialPrice);
        bundle.putString(Constants.KEY_UOM_NAME, uomName);
        bundle.putBoolean("KEY_IS_BUY", isBuyIn);
        DatePickerFragmentLatestSpecial datePicker = new DatePickerFragmentLatestSpecial();
        datePicker.setDatePickerListener(this);
        datePicker.setArguments(bundle);
        // The picker is added to the main container rather than replacing this fragment.
        addFragment(R.id.activity_main_container_frame, datePicker,
                DatePickerFragmentLatestSpecial.class.getSimpleName(), true, getContext());
        // Collapses the search view as the other navigation paths do; the try covers a null
        // searchView or a failed cast.
        try {
            searchView.onActionViewCollapsed();
            ((MainActivity) getActivity()).setItemsVisibility(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void noProduct() {
        hideProgressbar();

        // Chooses the favourites wording or the pantry wording for the empty-list error according
        // to the non-food flag.
        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.error), getString(R.string.no_fav_product));
        } else
            showDialog(getString(R.string.error), getString(R.string.no_product));
    }

    @Override
    public void getCount(Integer count) {
        // Passes the count from getCartCount to the base class header badge.
        cartCount(count);
    }

    @Override
    public void showQuantityPopUP(LatestSpecialResponse.LatestSpecial product, int type, Integer unitID, Integer productId, int position1, Double price, final Boolean isFromQuantity, String uomName, boolean isBuyIn) {
        // Records the row and unit for the success message and opens the shared quantity dialog.
        // The final argument is the units per chosen unit, cut down to an int: a matching quantity
        // of 12.0 per unit gives 12.
        position = position1;
        this.mProduct = product;
        selectedUomName = uomName != null ? uomName : "Each";
        CommonUtils.quantityValueDialog(getActivity(), type, null, null, price, unitID, productId,
                0, null, product, false, false,
                isFromQuantity, customerFeatures, null, false, PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, ""), isBuyIn, new QuantityCallBack() {
                    @Override
                    public void setValue(Integer productId, GetProductListResponse.Product cartProduct, GetTempCartItemsResponse.CartItem buyInItem, Integer unitId, Double price, float quantityValue, Integer productDetailId, boolean isFromQuantity, Boolean specialPrice, boolean isAddCart, boolean isOnHold, boolean isBuyIn) {
                        // The chosen value reaches the cart only when the account is not on hold;
                        // both the add and update answers then go through the same addItemToCart
                        // call.
                        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                            productAdapter.notifyQuantityChanged(productId, null);
                            if (isAddCart) {
                                showProgressbar();
                                mProduct.setuOMID(unitId);
                                // A null stock quantity becomes "0.0", which parses to 0, so
                                // addItemToCart then takes its no-stock or out-of-season path.
                                float stock = Float.parseFloat(mProduct.getStockQuantity() != null ? ("" + mProduct.getStockQuantity()) : "0.0");
                                addItemToCart(isBuyIn, productDetailId, quantityValue, unitId, price, specialPrice, stock,
                                        getTotalUnits(mProduct.getDynamicUOM(), unitId));
                            } else {
                                showProgressbar();
                                mProduct.setuOMID(unitId);
                                float stock = Float.parseFloat(mProduct.getStockQuantity() != null ? ("" + mProduct.getStockQuantity()) : "0.0");
                                addItemToCart(isBuyIn, productDetailId, quantityValue, unitId, price, specialPrice, stock,
                                        getTotalUnits(mProduct.getDynamicUOM(), unitId));
                            }
                        } else {

                            // On hold, the browsing message appears whenever the customer feature
                            // chain exists, whatever the browsing flag says.
                            if(customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                                    (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() ||
                                    customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())){
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        }
                    }
                }, getTotalUnits(mProduct.getDynamicUOM(), unitID).intValue());

    }


    private void addItemToCart(boolean isBuyIn, final Integer productDetailID, final float quantityValue, final Integer unitID,
                               final Double price, final Boolean isSplPrice, Float stock, final Float totalUnits) {
        // Shared gate before the presenter's addToCart. A null stock counts as 0, and the row's
        // quantity is updated first so the success message reports what was requested.
        final Float stockQuantity = stock != null ? stock : 0f;
        mProduct.setQuantity(quantityValue);
        // A buy-in item first needs the user to confirm; the positive button then applies the same
        // stock rules as the non-buy-in path below.
        if (isBuyIn) {
            ShowBuyInProductCustomDialog(getString(R.string.app_name), getString(R.string.buy_in_message), new OnAlertDialogFragmentListener() {

                @Override
                public void onPositiveButtonClick(int DialogId) {


                    // With backorder on, a quantity above the available stock gives the user the
                    // chance to take just the stock. Example: stock 4 and quantity 6 opens the
                    // backorder dialog with "4.0", and accepting adds 4.
                    if (allFeaturesResponse.getResult().getBackorder()) {
                        if (quantityValue > stockQuantity) {
                            if (stockQuantity > 0) {
                                CommonUtils.showBackorderDialog(getActivity(), "" + String.valueOf(stockQuantity), new Callback() {
                                    @Override
                                    public void update(String value) {
                                        mProduct.setQuantity(stockQuantity);
                                        productListPresentor.addToCart(productDetailID, stockQuantity, unitID, price, isRepUser, isSplPrice);
                                    }
                                });
                            } else {
                                // With no stock, the user sees the out-of-season dialog if the
                                // product is flagged out of season, and the no-stock dialog
                                // otherwise. The progress bar shown by the caller is hidden first.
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
                                productListPresentor.addToCart(productDetailID, quantityValue, unitID, price, isRepUser, isSplPrice);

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
                        // With backorder off, any positive stock lets the full quantity through.
                        // Example: stock 4 and quantity 6 adds 6.
                        if (stockQuantity > 0) {
                            productListPresentor.addToCart(productDetailID, quantityValue, unitID, price, isRepUser, isSplPrice);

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
                public void onNegativeButtonClick(int DialogId) {
                    // Declining the buy-in confirmation hides the progress bar that the caller
                    // showed and closes the open swipe.
                    hideProgressbar();
                    productAdapter.swipeClose();
                }

                @Override
                public void interfaceAttachError(int DialogId, String message) {
                }

                @Override
                public void onBackPress(int DialogId) {

                }

                @Override
                public void onNeutralizeButtonClick(int DialogId) {

                }
            }, 1);
        } else {
            // Non-buy-in path, with the same three outcomes: backorder offer, direct add, or a
            // no-stock or out-of-season dialog.
            if (allFeaturesResponse.getResult().getBackorder()) {

                if (quantityValue > stockQuantity) {
                    if (stockQuantity > 0) {
                        // Accepting the offer stores the stock amount as the row's quantity, so
                        // the confirmation message reports the amount actually added.
                        CommonUtils.showBackorderDialog(getActivity(), "" + stockQuantity, new Callback() {
                            @Override
                            public void update(String value) {
                                mProduct.setQuantity(stockQuantity);
                                productListPresentor.addToCart(productDetailID, stockQuantity, unitID, price, isRepUser, isSplPrice);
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
                        productListPresentor.addToCart(productDetailID, quantityValue, unitID, price, isRepUser, isSplPrice);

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
                    productListPresentor.addToCart(productDetailID, quantityValue, unitID, price, isRepUser, isSplPrice);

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
     * Returns how many base units the cart-item unit with this id holds, defaulting to 1 when the
     * list is null or nothing matches. Objects.equals also matches a null id against a null uOMID.
     */
    private Float getTotalUnitsCart(List<GetTempCartItemsResponse.DynamicUOM> dynamicUOM, Integer unitId) {
        Float units = 1f;
        if (dynamicUOM != null) {
            for (int i = 0; i < dynamicUOM.size(); i++) {
                if (Objects.equals(dynamicUOM.get(i).getuOMID(), unitId)) {
                    // Converting through a string accepts whatever numeric type getQuantityPerUnit
                    // returns. Only the first matching entry is used.
                    units = Float.parseFloat("" + dynamicUOM.get(i).getQuantityPerUnit());
                    break;
                }
            }
        }
        return units;
    }

    /**
     * Same lookup over the latest-special unit list. Example: entries {id 3, 1.0} and {id 5, 12.0}
     * with unitId 5 give 12.0, and unitId 7 gives the default 1.
     */
    private Float getTotalUnits(List<LatestSpecialResponse.DynamicUOM> dynamicUOM, Integer unitId) {
        Float units = 1f;
        if (dynamicUOM != null) {
            for (int i = 0; i < dynamicUOM.size(); i++) {
                if (Objects.equals(dynamicUOM.get(i).getuOMID(), unitId)) {
                    units = dynamicUOM.get(i).getQuantityPerUnit();
                    break;
                }
            }
        }
        return units;
    }

    @Override
    public void hideProgress() {
        // Lets the presenter hide and show the base class progress bar.
        hideProgressbar();
    }

    @Override
    public void showProgress() {
        showProgressbar();
    }


    @Override
    public void setValue(int position, LatestSpecialResponse.LatestSpecial product) {
        // Refreshes the row at this position with a null product argument; the product passed in
        // is not used.
        productAdapter.notifyQuantityChanged(position, null);
    }

    @Override
    public void productAddedFavListSuccessfully() {
        // Relies on the row recorded in addToFavList: it is marked as in the pantry, its favourite
        // icon is refreshed, and the swipe closes.
        showDialog(getString(R.string.app_name), getString(R.string.added_successfully));
        mProduct.setInPantry(true);
        productAdapter.notifyFavIconChanged(position, mProduct);
        hideProgressbar();
        productAdapter.swipeClose();
    }

    @Override
    public void close() {
        // Closes the open swipe row when the presenter asks.
        productAdapter.swipeClose();
    }

    @Override
    public void showFavPantryMessage() {
        hideProgressbar();
        // The copy-list success message uses favourites or pantry wording according to the
        // non-food flag.
        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.app_name), getString(R.string.copy_fav));
        } else
            showDialog(getString(R.string.app_name), getString(R.string.copy_pantry));
    }

    @Override
    public void samePantryExist(String message) {
        hideProgressbar();
        // Shows a fixed duplicate-name message, chosen by the non-food flag, instead of the server
        // text.
        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.app_name), getString(R.string.fav_exist));
        } else
            showDialog(getString(R.string.app_name), getString(R.string.pantry_exist));
    }

    @Override
    public void incrementPage() {
        // The presenter calls this after a page arrives. The next scroll request uses the new page
        // number, and clearing loading allows that request.
        currentPage++;
        loading = false;
    }

    // Failure of adding a product to the favourite list
    @Override
    public void showAddProductFail(String message) {
        // The swipe is closed after the message so the row goes back to its normal state once the
        // request has failed.
        hideProgressbar();
        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.app_name), getString(R.string.fav_already_exist));
        } else
            showDialog(getString(R.string.app_name), getString(R.string.pantry_already_exist));
        productAdapter.swipeClose();
    }

    @Override
    public void noSearchedProductFound() {
        // These two callbacks only toggle the empty-result text and leave the list as it is.
        txtNoProduct.setVisibility(View.VISIBLE);
    }

    @Override
    public void searchedProductFound() {
        txtNoProduct.setVisibility(View.GONE);
    }

    // Saves the changes made to the order of the list items
    @Override
    public void setPantryListSorting(Integer[] pantryItemID, Integer pantryListID) {
        productListPresentor.setPantryListSorting(pantryItemID, pantryListID);
    }

    @Override
    public void showDeleteSavedMessage(String message) {
        // Shows the server message as a toast and then hides the save icon.
        showToast(message, Toast.LENGTH_LONG);
        hideSaveIcon();
    }

    @Override
    public void sendItemEnquiry(String comment, Integer innerProductID) {
        // Passes the enquiry text and product id to the presenter; the answer comes back through
        // showSendItemEnquiryMessage.
        productListPresentor.sendItemEnquiry(comment, innerProductID);
    }

    @Override
    public void showSendItemEnquiryMessage(String message) {
        // A fixed string resource is shown instead of the message the presenter passed in.
        showToast(getString(R.string.msg_enquiry), Toast.LENGTH_LONG);
    }

    /**
     * Stores the given SearchView so that other methods can collapse it, and styles its text
     * field. A submitted query opens SearchViewFragment instead of filtering this list.
     */
    private void search(SearchView mSearchView) {
        showMenuCartIcon();
        searchView = mSearchView;
        // Expanding the view at once makes the text field usable as soon as it is set up.
        searchView.setIconified(false);
        //To change the SearchView text color
        SearchView.SearchAutoComplete mSearchSrcTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        mSearchSrcTextView.setHintTextColor(getResources().getColor(R.color.search_hint_grey));
        mSearchSrcTextView.setLinkTextColor(getResources().getColor(R.color.search_hint_grey));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query travels in the fragment arguments together with the keyboard flag. The
                // field is then cleared and the keyboard hidden, so the query is not left in place
                // on return.
                hideProgress();
                Bundle data = new Bundle();
                data.putBoolean("isFromAddItemToDefaultPantry", false);
                data.putBoolean(Constants.KEYBOARD, true);
                data.putString(Constants.KEY_SEARCH_TEXT, query);
                Fragment fragment = new SearchViewFragment();
                fragment.setArguments(data);
                replaceFragment(R.id.activity_main_container_frame, fragment, SearchViewFragment.class.getSimpleName(), true, getContext());
                mSearchSrcTextView.setText("");
                mSearchSrcTextView.clearFocus();
                Utilities.getInstance(getActivity()).showHideKeyboard(false);
                // Returning true marks the submit as handled, while onQueryTextChange returns
                // false so typing keeps the SearchView's default behaviour and does not filter
                // here.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }


    @Override
    public void onRightClick() {
        // Copying the list is offered only when the account is not on hold. On hold, the browsing
        // toast appears whenever the customer feature chain exists.
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
            CommonUtils.showCopyFavListDialog(getActivity(), allFeaturesResponse, "", new Callback() {
                @Override
                public void update(String favListName) {
                    // Without an adapter there are no rows to copy, so the no-product message is
                    // shown instead.
                    if (productAdapter != null) {
                        // When this screen was not opened for a pantry, the first row's item id
                        // becomes the list id. This overwrites favId, so later deletes and
                        // isFromFavList use it too.
                        if (favId == 0)
                            favId = (int) productAdapter.getItemId(0);
                        productListPresentor.validate(favListName, favId, isRepUser);
                    } else
                        showDialog(getString(R.string.app_name), getString(R.string.no_product));
                }
            });
        } else {

            if ((customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                    (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() ||
                    customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()))) {
                showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void showDatePickerDialog(LatestSpecialResponse.LatestSpecial product, Integer productId, double price, float quantityValue, Integer
            unitID, Integer position, boolean isQuantity, boolean isBuyIn, boolean isSpecialPrice, String
                                             selectedUomName, boolean isFromPopUp) {
        // The date picker's result comes back here. The row, position and unit name are recorded
        // for the success message, and cart work happens only when the account is not on hold.
        this.position = position;
        this.mProduct = product;
        this.selectedUomName = selectedUomName;
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
            product.setQuantity(quantityValue);
            // isQuantity means a quantity was already chosen: a buy-in goes straight to
            // addItemToCart, while other items get the same maximum and minimum checks as
            // addToCart.
            if (isQuantity) {
                if (isBuyIn) {
                    showProgressbar();
                    product.setuOMID(unitID);
                    // isFromPopUp is passed as addItemToCart's buy-in flag, so a true value shows
                    // the buy-in confirmation before the stock checks.
                    addItemToCart(isFromPopUp, productId, quantityValue, unitID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), unitID));
                    productAdapter.swipeClose();
                } else {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {

                        if (product != null && product.getMaxOQ(unitID) != null && quantityValue > product.getMaxOQ(unitID) && product.getMaxOQ(unitID) != 0) {
                            // These dialogs receive mProductsList.get(position) instead of the
                            // product argument. The callback uses isItemInCart as the buy-in flag
                            // and the product the dialog returns for stock and units.
                            CommonUtils.setMaxOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, mProductsList.get(position), true, null, false, isFromPopUp, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial get) {

                                    get.setuOMID(unitID);
                                    showProgressbar();
                                    addItemToCart(isItemInCart, PrdtDetailID, quantityValue, unitID, price, isSplPrice, get.getStockQuantity(), getTotalUnits(get.getDynamicUOM(), unitID));
                                }
                            });
                        } else if (product != null && quantityValue < product.getMinOQ(unitID)) {
                            CommonUtils.setMinOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, mProductsList.get(position), true, null, false, isFromPopUp, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial get) {

                                    get.setuOMID(unitID);
                                    showProgressbar();
                                    addItemToCart(isItemInCart, PrdtDetailID, quantityValue, unitID, price, isSplPrice, get.getStockQuantity(), getTotalUnits(get.getDynamicUOM(), unitID));
                                }
                            });
                        } else {
                            showProgressbar();
                            product.setuOMID(unitID);
                            addItemToCart(isFromPopUp, productId, quantityValue, unitID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(product.getDynamicUOM(), unitID));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                        if (product != null && product.getMaxOQ(unitID) != null && quantityValue > product.getMaxOQ(unitID) && product.getMaxOQ(unitID) != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, mProductsList.get(position), true, null, false, isFromPopUp, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial get) {

                                    get.setuOMID(unitID);
                                    showProgressbar();
                                    addItemToCart(isItemInCart, PrdtDetailID, quantityValue, unitID, price, isSplPrice, get.getStockQuantity(), getTotalUnits(get.getDynamicUOM(), unitID));
                                }
                            });
                        } else {
                            showProgressbar();
                            product.setuOMID(unitID);
                            addItemToCart(isFromPopUp, productId, quantityValue, unitID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(mProductsList.get(position).getDynamicUOM(), unitID));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (product != null && quantityValue < product.getMinOQ(unitID)) {
                            CommonUtils.setMinOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, mProductsList.get(position), true, null, false, isFromPopUp, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial get) {

                                    get.setuOMID(unitID);
                                    showProgressbar();
                                    addItemToCart(isItemInCart, PrdtDetailID, quantityValue, unitID, price, isSplPrice, get.getStockQuantity(), getTotalUnits(get.getDynamicUOM(), unitID));
                                }
                            });
                        } else {
                            showProgressbar();
                            product.setuOMID(unitID);
                            addItemToCart(isFromPopUp, productId, quantityValue, unitID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(mProductsList.get(position).getDynamicUOM(), unitID));
                        }
                    } else {
                        showProgressbar();
                        product.setuOMID(unitID);
                        addItemToCart(isFromPopUp, productId, quantityValue, unitID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(mProductsList.get(position).getDynamicUOM(), unitID));
                    }
                }
            } else {
                // Without a preset quantity, the quantity dialog opens only when the
                // show-quantity-popup feature is on; otherwise the current quantity goes straight
                // to the cart.
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup())
                    CommonUtils.quantityValueDialog(getActivity(), position, null, null, price, unitID, productId,
                            0, null, mProduct, false, false, isSpecialPrice, customerFeatures, null, false,
                            PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, ""), isFromPopUp, new QuantityCallBack() {
                                @Override
                                public void setValue(Integer productId, GetProductListResponse.Product cartProduct, GetTempCartItemsResponse.CartItem buyInItem, Integer unitId, Double price, float quantityValue, Integer productDetailId, boolean isFromQuantity, Boolean specialPrice, boolean isAddCart, boolean isOnHold, boolean isFromCart) {
                                    productAdapter.notifyQuantityChanged(productId, null);
                                    if (isAddCart) {
                                        showProgressbar();
                                        mProduct.setuOMID(unitId);
                                        // The add answer reads its units from the returned cart
                                        // item's unit list, so buyInItem must be non-null in that
                                        // case. The update answer uses the row's own list.
                                        addItemToCart(isFromCart, productDetailId, quantityValue, unitId, price, specialPrice, mProduct.getStockQuantity(), getTotalUnitsCart(buyInItem.getDynamicUOM(), unitId));
                                    } else {
                                        showProgressbar();
                                        mProduct.setuOMID(unitId);
                                        addItemToCart(isFromCart, productDetailId, quantityValue, unitId, price, specialPrice, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitId));
                                    }
                                }
                            }, getTotalUnits(mProduct.getDynamicUOM(), unitID).intValue());
                else {
                    showProgressbar();
                    product.setuOMID(unitID);
                    addItemToCart(isFromPopUp, productId, quantityValue, unitID, price, isSpecialPrice, product.getStockQuantity(), getTotalUnits(mProductsList.get(position).getDynamicUOM(), unitID));
                }
            }
        } else {

            // On hold with browsing disabled, only the message appears. With browsing enabled, the
            // same dialogs as above can open, but every outcome ends in the browsing message and
            // nothing is added.
            if ((customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                    !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())
            ) {
                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
            } else {
                if (isQuantity) {
                    if (isBuyIn) {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        productAdapter.swipeClose();
                    } else {
                        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                            if (product != null && product.getMaxOQ(unitID) != null && quantityValue > product.getMaxOQ(unitID) && product.getMaxOQ(unitID) != 0) {
                                CommonUtils.setMaxOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, mProductsList.get(position), true, null, false, isFromPopUp, new AddToCartCallBack() {
                                    @Override
                                    public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial get) {
                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                    }
                                });
                            } else if (product != null && quantityValue < product.getMinOQ(unitID)) {
                                CommonUtils.setMinOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, mProductsList.get(position), true, null, false, isFromPopUp, new AddToCartCallBack() {
                                    @Override
                                    public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial get) {
                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                    }
                                });
                            } else {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                            if (product != null && product.getMaxOQ(unitID) != null && quantityValue > product.getMaxOQ(unitID) && product.getMaxOQ(unitID) != 0) {
                                CommonUtils.setMaxOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, mProductsList.get(position), true, null, false, isFromPopUp, new AddToCartCallBack() {
                                    @Override
                                    public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial get) {
                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                    }
                                });
                            } else {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                            if (product != null && quantityValue < product.getMinOQ(unitID)) {
                                CommonUtils.setMinOrderQuantity(getActivity(), position, null, null, unitID, price, quantityValue, productId, false, isSpecialPrice, null, null, mProductsList.get(position), true, null, false, isFromPopUp, new AddToCartCallBack() {
                                    @Override
                                    public void productAddToCart(Integer productId, GetProductListResponse.Product mProduct1, GetTempCartItemsResponse.CartItem buyInItem, final Integer unitID, final Double price, float quantityValue, Integer PrdtDetailID, boolean isFromQuantity, Boolean isSplPrice, boolean isItemInCart, LatestSpecialResponse.LatestSpecial get) {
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
                    if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup())
                        CommonUtils.quantityValueDialog(getActivity(), position, null, null, price, unitID, productId,
                                0, null, mProduct, false, false, isSpecialPrice, customerFeatures, null, false,
                                PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, ""), isFromPopUp, new QuantityCallBack() {
                                    @Override
                                    public void setValue(Integer productId, GetProductListResponse.Product mProduct, GetTempCartItemsResponse.CartItem buyInItem, Integer unitId, Double price, float quantityValue, Integer productDetailId, boolean isFromQuantity, Boolean specialPrice, boolean isAddCart, boolean isOnHold, boolean isFromCart) {
                                        if (isAddCart) {
                                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                        } else {
                                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                        }
                                    }
                                }, getTotalUnits(mProduct.getDynamicUOM(), unitID).intValue());
                    else
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
            }
        }
    }

    private void initSwipe(LatestSpecialAdapter mProductAdapter) {
        // A new helper is created and attached to the same RecyclerView every time setAdapter runs
        // with sorting enabled. The previous helper is detached first.
        if (itemTouchHelper != null) itemTouchHelper.attachToRecyclerView(null);
        // The touch helper wraps the adapter through SimpleItemTouchHelperCallback, and the field
        // keeps it so that onStartDrag can start drags on it.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mProductAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvProductList);
    }

    @Override
    public void onSelectProduct(Integer productId) {
        // Opens the product detail screen with the product id and the menu-options flag, then
        // collapses the search view as the other navigation paths do.
        Bundle data = new Bundle();
        data.putInt(Constants.KEY_PRODUCTID, productId);
        data.putBoolean("KEY_IS_MENUOPTIONS_ICON_VISIBLE", true);
        Fragment fragment = new ProductDetailFragment();
        fragment.setArguments(data);
        replaceFragment(R.id.activity_main_container_frame, fragment, ProductDetailFragment.class.getSimpleName(), true, getActivity());
        try {
            searchView.onActionViewCollapsed();
            ((MainActivity) getActivity()).setItemsVisibility(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGetFavListFail(String message) {
        // Shows a fixed create-favourite prompt instead of the server message, then closes the
        // swipe.
        hideProgress();
        showDialog(getString(R.string.app_name), getString(R.string.txt_create_fav));
        productAdapter.swipeClose();

    }

    @Override
    public void selectProduct(String message) {
        // Unlike most failure callbacks, this one shows the presenter's message as it stands.
        hideProgress();
        showDialog(getString(R.string.app_name), message);
        productAdapter.swipeClose();

    }


    @Override
    public void goToCartScreen() {
        hideProgress();
        // The "2" suffix gives this cart screen a different tag from one added under the plain
        // class name.
        replaceFragment(R.id.activity_main_container_frame, new MyCartFragment(),
                MyCartFragment.class.getSimpleName() + "2", true, getActivity());
    }

    @Override
    public void amendOrderFail(String message) {
        hideProgress();
        // Failures to amend an order are shown as a toast instead of a dialog.
        showToast(message, Toast.LENGTH_LONG);
    }

    @Override
    public void onFailed(String message) {
        // After the error dialog the empty-list text is shown, but the list itself is not hidden.
        hideProgressbar();
        showDialog(getString(R.string.app_name), message);
        txtNoProduct.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteItemFromFavPantry(final Integer productId, String favItemName, final int adapterPosition) {
        // Asks for confirmation first. The presenter receives the list id, the product id and the
        // adapter position, and onDeleteSucces removes that same position once the delete
        // succeeds.
        ShowDoubleButtonCustomDialog(getString(R.string.app_name),
                getString(R.string.alert_favorite_list_delete) + " " + favItemName + "?",
                new OnAlertDialogFragmentListener() {

                    @Override
                    public void onPositiveButtonClick(int DialogId) {
                        productListPresentor.deleteItemFromFavPantry(favId, productId, adapterPosition);
                    }

                    @Override
                    public void onNegativeButtonClick(int DialogId) {
                        // Declining only hides the progress bar; the row stays in place.
                        hideProgressbar();
                    }

                    @Override
                    public void interfaceAttachError(int DialogId, String message) {

                    }

                    @Override
                    public void onBackPress(int DialogId) {

                    }

                    @Override
                    public void onNeutralizeButtonClick(int DialogId) {

                    }
                }, 1);
    }

    @Override
    public void onDeleteSucces(int adapterPosition) {
        // Removes the row at the position passed through the delete request.
        productAdapter.removeItem(adapterPosition);
    }

    @Override
    public void removeFromFavList(LatestSpecialResponse.LatestSpecial product, int position) {
        // Only the row is stored in a field. The position goes to the presenter and comes back in
        // unFavSuccess, while the on-hold rule matches addToFavList.
        this.mProduct = product;
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
            productListPresentor.unFavorite(product.getPantryItemID(), product.getPantryListID(), position);
        } else {

            // On hold, the browsing message appears and the swipe closes whenever the customer
            // feature chain exists.
            if((customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                    (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() ||
                    customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()))){
                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                productAdapter.swipeClose();
            }
        }
    }

    @Override
    public void amendSavedOrder() {

    }

    @Override
    public void noPantryExist(String message) {

    }

    @Override
    public void showLatestSpecialResult(LatestSpecialResponse.Result result) {

    }

    @Override
    public void onSaveClick() {
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Needs initSwipe to have run first, which only happens when pantry sorting is enabled;
        // otherwise itemTouchHelper is null.
        itemTouchHelper.startDrag(viewHolder);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so the views still handle it
        // normally.
        return false;
    }

    public boolean isFromFavList() {
        // Example: favId 15 from the arguments gives true. 0 gives false until onRightClick
        // replaces it with the first row's id.
        return favId > 0;
    }


    @Override
    public void unFavSuccess(int position) {
        // Uses the row recorded in removeFromFavList and the position the presenter passes back,
        // so removing this row's favourite status refreshes the icon of the right row.
        mProduct.setInPantry(false);
        productAdapter.notifyFavIconChanged(position, mProduct);
        hideProgressbar();
    }

}
