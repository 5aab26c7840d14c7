/*
 * Shows a paged list of products for one category and subcategory, or for a search text, and
 * passes user actions to a ProductListPresentorImpl, reacting to its callbacks as a
 * ProductListView and a DatePickerDialogCallBack. findViews reads the arguments and stored feature
 * objects, builds the presenter, asks for page 0 and adds a scroll listener that asks for later
 * pages; setAdapter and incrementPage then move the paging state forward. The add-to-cart,
 * quantity-popup, buy-in and date-picker paths check the customer's on-hold state and the min/max
 * order-quantity features before calling addItemToCart, which may ask to confirm a buy-in or cap
 * the quantity at stock before the presenter adds the item. The fields mProduct, position and
 * selectedUomName hold the item of the latest action, so success callbacks such as
 * productAddedSuccessfully, productAddedFavListSuccessfully and unFavSuccess can update that same
 * row.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.ProductListPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.adapters.FilterAdapter;
import com.welrilia.jrforster.adapters.ProductsAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.Callback;
import com.welrilia.jrforster.view.DatePickerDialogCallBack;
import com.welrilia.jrforster.view.ProductListView;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The fragment is passed as the view to the presenter's constructor in findViews, so the
 * overridden callbacks below run in answer to presenter work that this class starts.
 */
public class ProductListFragment extends BaseFragment implements ProductListView, DatePickerDialogCallBack {

    /**
     * Root of the inflated layout; findViews looks up every child view through it, so it must be
     * set before findViews runs.
     */
    private View mProductListView;
    /**
     * rvProductList shows the products vertically; rvFilterList gets a horizontal layout and a
     * filter adapter, but every visibility change this class makes to it sets it to GONE.
     */
    private RecyclerView rvProductList, rvFilterList;
    /**
     * Also read by the scroll listener to find how close the user is to the end of the loaded
     * rows.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Product of the latest user action; the success and unfavourite callbacks, the backorder path
     * and getTotalUnits read it, and it stays null until the first action sets it.
     */
    private GetProductListResponse.Product mProduct;
    /**
     * Products of the latest response handed to setAdapter; showQuantityPopUP,
     * productAddedFavListSuccessfully and showDatePickerDialog index into it, so they depend on
     * setAdapter having run first.
     */
    private List<GetProductListResponse.Product> mProductsList;
    private ProductsAdapter productAdapter;
    /**
     * Both stay 0 when the fragment has no arguments and are sent unchanged with every page
     * request.
     */
    private Integer mCategoryId = 0, mSubcategoryId = 0;
    /**
     * App-wide feature flags read from shared preferences; the dialogs and addItemToCart call
     * getResult() on it without a null check, so those paths need a stored object.
     */
    private AllFeaturesResponse allFeaturesResponse;
    private ProductListPresentorImpl productListPresentor;
    /**
     * True from the moment the scroll listener asks for a page until incrementPage runs; while it
     * is true, further scrolling asks for nothing.
     */
    private boolean loading;
    /**
     * Customer feature and detail object read from shared preferences; each on-hold and
     * order-quantity check tests it for null before use.
     */
    private GetCustomerFeatureResponse customerFeatures;
    /**
     * currentPage is the page the scroll listener asks for next, totalPage is the upper bound from
     * the latest response, position is the adapter row of the latest action, and pageIndex counts
     * setAdapter calls.
     */
    private int currentPage, totalPage, position, pageIndex;
    /**
     * searchText goes with every page request; selectedUomName supplies the unit name for the
     * success message in productAddedSuccessfully.
     */
    private String searchText,selectedUomName,mCategoryName;
    /**
     * isRepUser is sent with cart, list and add requests; IsVisible comes from the arguments and
     * decides whether the passed search text is kept.
     */
    private boolean isInitialSearchClose, isRepUser, IsVisible;
    /**
     * Set only in search(); until then it is null, which is why the collapse calls below sit in
     * try/catch blocks and showMessage checks it for null.
     */
    private SearchView searchView;
    /**
     * Read from the arguments and passed to the presenter's constructor.
     */
    private boolean isFromAddItemToDefaultPantry;
    private int pageSize;
    private Button btnAddItemToDefPantry;
    /**
     * Decides which branch the search close button takes: empty reloads the current list,
     * non-empty clears the query, search text and adapter.
     */
    private String filterText = "";
    /**
     * Shown when a search finds nothing or when the only page has no products.
     */
    private TextView txtNoProduct;

    /**
     * Lets the host close any open swipe row; the null check is needed because the adapter only
     * exists after the first setAdapter call.
     */
    public void swipeClose(){
        if(productAdapter!=null) {
            productAdapter.swipeClose();
        }
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN makes the window pan instead of resizing when the soft keyboard opens, so the
        // list keeps its height.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container at this point.
        mProductListView = inflater.inflate(R.layout.frag_product_list, null);
        // findViews must follow the inflation because it looks up child views of mProductListView.
        findViews();
        return mProductListView;
    }

    /**
     * Performs all screen setup in order: toolbar state, arguments, stored features, view lookup,
     * presenter creation, the cart-count and first page requests, and the pagination listener.
     */
    private void findViews() {
        pageSize = Constants.PAGE_SIZE;
        hideRightIcon();
        hideSaveIcon();
        showMenuCartIcon();
        showOptionMenu();
        hideLogoutMenu();
        // May return null when nothing is stored; the later checks treat a null object by skipping
        // both the on-hold branch and the browsing message.
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);

        // Missing keys fall back to the Bundle defaults of 0, false or null, so a category id of 0
        // is sent when none was passed.
        if (getArguments() != null) {
            mCategoryId = getArguments().getInt(Constants.KEY_CATEGORY_ID);
            searchText = getArguments().getString(Constants.KEY_SEARCH_TEXT);
            IsVisible = getArguments().getBoolean(Constants.KEY_IS_VISIBLE_FRAGMENT);
            mCategoryName = getArguments().getString(Constants.KEY_CATEGORY_NAME);
            isFromAddItemToDefaultPantry = getArguments().getBoolean("isFromAddItemToDefaultPantry");
            mSubcategoryId = getArguments().getInt(Constants.KEY_SUB_CATEGORY_ID);
        }
        // Without the visible flag the passed search text is dropped and the first request lists
        // the whole category; for example, a text of "milk" with IsVisible false is sent as "".
        if (!IsVisible) {
            searchText = "";
        }
        // The category name becomes the title when present; otherwise the generic product-search
        // title is used.
        if (mCategoryName != null) {
            setHeaderBarTitle(mCategoryName);
        } else {
            setHeaderBarTitle(getString(R.string.tittle_product_search));
        }
        showPricesLabel();

        // Only a USER_TYPE equal to Constants.KEY_ROLE counts as a non-rep user; an empty or any
        // other stored value makes isRepUser true.
        if(PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "").equals(Constants.KEY_ROLE)){
            isRepUser = false;
        } else {
            isRepUser = true;
        }
        setHeaderBarleftIcon(R.drawable.back);
        rvProductList = mProductListView.findViewById(R.id.rvProductList);
        rvFilterList = mProductListView.findViewById(R.id.rvFiltert);
        txtNoProduct = mProductListView.findViewById(R.id.txtNoProduct);
        btnAddItemToDefPantry = mProductListView.findViewById(R.id.btnAddItem);
        mLayoutManager = new LinearLayoutManager(getContext());
        rvProductList.setLayoutManager(mLayoutManager);
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        // Separate manager because the filter row scrolls horizontally, unlike the product list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvFilterList.setLayoutManager(layoutManager);
        // The presenter gets the product RecyclerView and this fragment; the remaining constructor
        // slots receive null, 0 or false.
        productListPresentor = new ProductListPresentorImpl(getActivity(), null, rvProductList, isFromAddItemToDefaultPantry, this, null, 0, false, false);
        // The reply comes back through getCount, which updates the inherited cart count display.
        productListPresentor.getCartCount(isRepUser);

        // The progress bar stays until setAdapter, noProduct, showMessage or showErrorMessage
        // hides it.
        showProgressbar();
        rvFilterList.setVisibility(View.GONE);
        // The paging state is reset before the first request; that request asks for page 0
        // directly, and currentPage only moves when the presenter calls incrementPage.
        currentPage = 0;
        pageIndex = 0;
        productListPresentor.getProductList(mCategoryId, 0, pageSize, searchText, mSubcategoryId , isRepUser, false);
        MainActivity mainActivity = (MainActivity) getActivity();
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

                // Loads the next page once the first visible row reaches the last screenful; for
                // example, with 20 rows loaded and 5 visible, 20 - 5 = 15, so scrolling to first
                // position 15 asks for currentPage while currentPage is below totalPage.
                if (!loading) {
                    // Do pagination.. i.e. fetch new data
                    if ((totalItemCount - visibleItemCount) <= firstVisibleItemPosition && currentPage < totalPage) {
                        if (productAdapter != null) {
                            // The footer row shows while the request runs and is removed again in
                            // setAdapter or showMessage.
                            productAdapter.addLoadingFooter();
                        }
                        productListPresentor.getProductList(mCategoryId, currentPage, pageSize, searchText, mSubcategoryId, isRepUser, false);
                        // Set after the request so this handler fires no second request for the
                        // same page; incrementPage clears it.
                        loading = true;
                    }
                }
            }
        });

        ((MainActivity) getActivity()).setSelectedFragment(this);
    }

    /**
     * A failed request ends the spinner and shows the presenter's message as a toast.
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        hideProgressbar();
        showToast(errorMessage,1);
    }

    @Override
    public void setAdapter(ProductsAdapter adapter, GetProductListResponse response) {
        productAdapter = adapter;
        hideProgress();
        productAdapter = adapter;
        productAdapter.removeLoadingFooter();
        // Holds only this response's products, which later row lookups by index rely on.
        mProductsList = response.getResult().getProducts();
        rvProductList.setVisibility(View.VISIBLE);
        txtNoProduct.setVisibility(View.GONE);
        rvFilterList.setVisibility(View.GONE);
        rvProductList.setAdapter(adapter);
        // Stored as the bound the scroll listener compares currentPage against.
        totalPage = response.getResult().getTotalPages();
        pageIndex = pageIndex + 1;
    }

    @Override
    public void showDatePicker(GetProductListResponse.Product item, Integer productId, float quantityValue, Integer unitID, Double price, int position, boolean isBuyIn, Boolean specialPrice, String uomName, boolean fromDatePicker) {
        Bundle args = new Bundle();
        args.putDouble(Constants.KEY_PRICE, price);
        args.putFloat(Constants.KEY_QUANTITY, quantityValue);
        args.putInt(Constants.KEY_UNIT_ID, unitID);
        args.putInt(Constants.KEY_PRODUCTID, productId);
        args.putInt("key_position", position);
        args.putBoolean(Constants.KEY_IS_QUANTITY,isBuyIn);
        args.putBoolean(Constants.KEY_IS_SPL_Price,specialPrice);
        // The product is stored under this exact literal key, trailing space included, so the
        // picker must read it with the same spelling.
        args.putSerializable("KEY_PRODUCT_LIST ", item);
        args.putString(Constants.KEY_UOM_NAME,uomName);
        args.putBoolean("KEY_IS_BUY",fromDatePicker);
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setDatePickerListener(this);
        datePickerFragment.setArguments(args);
        addFragment(R.id.activity_main_container_frame, datePickerFragment, DatePickerFragment.class.getSimpleName(), true, getActivity());
        // searchView is null until search() has run and the host may not be a MainActivity; the
        // catch covers both and the picker is still shown.
        try {
            searchView.onActionViewCollapsed();
            ((MainActivity)getActivity()).setItemsVisibility(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void noProduct() {
        hideProgress();
    }

    @Override
    public void getCount(Integer count) {
        cartCount(count);
    }

    @Override
    public void showQuantityPopUP(GetProductListResponse.Product item, int productId, Integer productIDS, Integer unitID, int position, Double price, Boolean specialPrice, String uomName, boolean fromDatePicker, Integer quantity) {
        this.position = position;
        mProduct = mProductsList.get(productId);
        selectedUomName = uomName != null ? uomName : "Each";
        CommonUtils.quantityValueDialog(getActivity(), productId, item, null, price, productIDS, unitID, 0.0f, null, null, false, false, specialPrice, customerFeatures, productAdapter, false, PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, ""), fromDatePicker,(isQuantityValue, value, pantryItem, uOMID, price1, quantityValue, item1Id, status, isSpecialPrice, fromDatePicker1, isFlagged, isBuyIn) -> {
            // The customer counts as not on hold when the first customer detail reports so, given
            // the app's allow-on-hold-posting flag; only then does the confirmed quantity reach
            // the cart.
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(),allFeaturesResponse.getResult().getAllowOnHoldPostingOrder().booleanValue())) {
                productAdapter.notifyQuantityChanged(isQuantityValue, value);
                // Either value of fromDatePicker1 leads to the same steps: spinner, store the
                // chosen unit on mProduct, then add through addItemToCart.
                if (fromDatePicker1) {
                    showProgressbar();
                    mProduct.setuOMID(uOMID);
                    // getTotalUnits turns the chosen unit id into its quantity per unit for the
                    // add request.
                    addItemToCart(isBuyIn, item1Id, quantityValue, uOMID, price1, isSpecialPrice, value.getStockQuantity(),getTotalUnits(value.getDynamicUOM(),uOMID));
                } else {
                    showProgressbar();
                    mProduct.setuOMID(uOMID);
                    addItemToCart(isBuyIn, item1Id, quantityValue, uOMID, price1, isSpecialPrice, value.getStockQuantity(),getTotalUnits(value.getDynamicUOM(),uOMID));
                }
            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                    && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                // Reached whenever the customer is on hold and the customer features object is
                // present, whatever its browsing flag, so the user only sees the browsing message.
                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
            }
        }, quantity );
    }

    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    @Override
    public void showProgress() {
        showProgressbar();
    }

    @Override
    public void setValue(int productId, GetProductListResponse.Product value) {
        productAdapter.notifyQuantityChanged(productId,value);
    }


    @Override
    public void productAddedFavListSuccessfully() {
        hideProgressbar();
        mProduct = mProductsList.get(position);
        showDialog(getString(R.string.app_name), getString(R.string.added_successfully));
        mProduct.setInPantry(true);
        productAdapter.notifyFavIconChanged(position, mProduct);
        productAdapter.swipeClose();
    }

    @Override
    public void close() {
        productAdapter.swipeClose();
    }

    @Override
    public void showFavPantryMessage() {
        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.app_name), getString(R.string.copy_fav));
        } else {
            showDialog(getString(R.string.app_name), getString(R.string.copy_pantry));
        }
    }

    @Override
    public void samePantryExist(String msgPantryList) {
        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.app_name), getString(R.string.fav_exist));
        } else {
            showDialog(getString(R.string.app_name), getString(R.string.pantry_exist));
        }
    }

    @Override
    public void incrementPage() {
        currentPage++;
        loading = false;
    }

    @Override
    public void showAddProductFail(String pantryItem) {
        hideProgressbar();
        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.app_name), getString(R.string.fav_already_exist));
        } else {
            showDialog(getString(R.string.app_name), getString(R.string.pantry_already_exist));
        }
        productAdapter.swipeClose();
    }

    @Override
    public void noSearchedProductFound() {
        txtNoProduct.setVisibility(View.VISIBLE);
        rvFilterList.setVisibility(View.GONE);
    }

    @Override
    public void searchedProductFound() {
        txtNoProduct.setVisibility(View.GONE);
        rvFilterList.setVisibility(View.GONE);
    }

    @Override
    public void sendItemEnquiry(String searchText, Integer productId) {
        productListPresentor.sendItemEnquiry(searchText,productId);
    }

    @Override
    public void showSendItemEnquiryMessage(String message) {
        showToast(getString(R.string.msg_enquiry),1);
    }


    @Override
    public void onSelectProduct(Integer productId) {
        Bundle args = new Bundle();
        args.putInt(Constants.KEY_PRODUCTID, productId);
        args.putBoolean("KEY_IS_MENUOPTIONS_ICON_VISIBLE", true);
        Fragment fragment = new ProductDetailFragment();
        fragment.setArguments(args);
        replaceFragment(R.id.activity_main_container_frame, fragment, ProductDetailFragment.class.getSimpleName(), true , getActivity());
        try {
            searchView.onActionViewCollapsed();
            ((MainActivity)getActivity()).setItemsVisibility(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGetFavListFail(String error) {
        hideProgress();
        showDialog(getString(R.string.app_name), getString(R.string.txt_create_fav));
        productAdapter.swipeClose();
    }

    @Override
    public void selectProduct(String message) {
        hideProgress();
        showToast(message, 1);
        productAdapter.swipeClose();
    }

    @Override
    public void noPantryExist(String msgPantryList) {
        hideProgressbar();
        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.app_name), getString(R.string.no_fav));
        } else {
            showDialog(getString(R.string.app_name), getString(R.string.no_pantry));
        }
        productAdapter.swipeClose();
    }

    @Override
    public void showMessage(String message) {
        hideProgressbar();
        if (totalPage > 1) {
            ((ProductsAdapter) rvProductList.getAdapter()).removeLoadingFooter();
        } else {
            rvProductList.setVisibility(View.GONE);
            txtNoProduct.setVisibility(View.VISIBLE);
        }
        // searchView exists only after search() has run, hence the null check before clearing its
        // focus.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public void setFilterAdapter(FilterAdapter adapter) {
        rvFilterList.setAdapter(adapter);
    }

    @Override
    public void noFilter() {
        rvFilterList.setVisibility(View.GONE);
    }

    @Override
    public void addToFavList(GetProductListResponse.Product item, int position) {
        this.position = position;
        mProduct = item;
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(),allFeaturesResponse.getResult().getAllowOnHoldPostingOrder().booleanValue())) {
            if (allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getFavoriteList() != null) {
                productListPresentor.addToFavList(item.getProductID());
            } else {
                productListPresentor.onSelectFavList(0L, item.getProductID());
            }
        } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                && (customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
            // Shown whenever the customer features object is present, whatever the browsing flag
            // is, because the customer is on hold.
            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
        }

    }

    @Override
    public void showBuyInPopUp(GetProductListResponse.Product item, Integer productID, float quantityValue, Integer unitID, Double price, int position, Boolean specialPrice, String uomName) {
        this.position = position;
        mProduct = item;
        selectedUomName = uomName != null ? uomName : "Each";
        ShowBuyInProductCustomDialog(getString(R.string.app_name), getString(R.string.buy_in_message), new OnAlertDialogFragmentListener() {
            @Override
            public void onPositiveButtonClick(int callingActivityId) {
                // Passes false for the buy-in flag because the user has just confirmed, so
                // addItemToCart goes straight to the stock checks without asking again.
                addItemToCart(false, productID, quantityValue, unitID, price, specialPrice, item.getStockQuantity(),getTotalUnits(item.getDynamicUOM(),unitID));
            }

            // Neutral, attach-error and back-press do nothing, so any progress bar shown by a
            // caller stays as it is.
            @Override
            public void onNeutralizeButtonClick(int callingActivityId) {

            }

            @Override
            public void onNegativeButtonClick(int callingActivityId) {
                hideProgressbar();
                productAdapter.swipeClose();
            }

            @Override
            public void interfaceAttachError(int callingActivityId, String exception) {

            }

            @Override
            public void onBackPress(int callingActivityId) {

            }
        }, 1);
    }

    @Override
    public void addToCart(GetProductListResponse.Product item, Integer productDetailId, float quantityValue, Integer unitId, Double price, int position, Boolean specialPrice, String uomName) {
        this.position = position;
        mProduct = item;
        // A stored IS_ON_HOLD flag blocks the add before any feature checks and only shows the
        // account-on-hold message.
        if (PreferenceHandler.readBoolean(getActivity(), "IS_ON_HOLD", false)) {
            showDialog(getString(R.string.app_name), getString(R.string.account_on_hold));
        } else {
            selectedUomName = uomName != null ? uomName : "Each";
            // The customer is not on hold, so each branch below ends in an actual add, either
            // directly or after a quantity-correction dialog.
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(),allFeaturesResponse.getResult().getAllowOnHoldPostingOrder().booleanValue())) {
                // With both limits enabled, the maximum is checked before the minimum, so a
                // quantity over the maximum never reaches the minimum check.
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                    // A maximum of 0 is skipped; for example, with a maximum of 10 a quantity of
                    // 12 opens the max dialog, while 8 passes on to the minimum check.
                    if (mProduct != null && mProduct.getMaxOQ(unitId) != null && quantityValue > mProduct.getMaxOQ(unitId) && mProduct.getMaxOQ(unitId) != 0) {

                        // The dialog's callback carries the corrected unit and quantity; they are
                        // stored on mProduct before adding so the success message counts the
                        // corrected amount.
                        CommonUtils.setMaxOrderQuantity(getActivity(), position, mProduct, null, unitId, price, quantityValue, productDetailId, false, specialPrice, null, null, null, true,productAdapter, false, false, (productIdsItem, values, item1, unitID1, price1, quantity1, itemId, status, isSpecialPrice, buyIn, special) -> {
                            mProduct.setuOMID(unitID1);
                            mProduct.setQuantity(quantity1);
                            showProgressbar();
                            addItemToCart(false,itemId,quantity1,unitID1,price1,isSpecialPrice,values.getStockQuantity(),getTotalUnits(values.getDynamicUOM(),unitID1));
                        });
                    } else if (mProduct != null && mProduct.getMinOQ(unitId) != null && quantityValue < mProduct.getMinOQ(unitId)) {

                        CommonUtils.setMinOrderQuantity(getActivity(), position, mProduct, null, unitId, price, quantityValue, productDetailId, false, specialPrice, null, null, null, true,productAdapter, false, false, (productIdsItem, values, item12, unitID2, price2, quantity2, itemId, status, isSpecialPrice, buyIn, special) -> {
                            mProduct.setuOMID(unitID2);
                            mProduct.setQuantity(quantity2);
                            showProgressbar();
                            addItemToCart(false,itemId,quantity2,unitID2,price2,isSpecialPrice,values.getStockQuantity(),getTotalUnits(values.getDynamicUOM(),unitID2));
                        });

                    } else {
                        showProgressbar();
                        mProduct.setuOMID(unitId);
                        // The unit and quantity go on mProduct before the add so
                        // productAddedSuccessfully can word its count from them.
                        mProduct.setQuantity(quantityValue);
                        addItemToCart(false, productDetailId, quantityValue, unitId, price, specialPrice, item.getStockQuantity(), getTotalUnits(item.getDynamicUOM(),unitId));
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                        && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                    // Only the maximum is enabled, so a quantity under any minimum is added
                    // unchanged.
                    if (mProduct != null && mProduct.getMaxOQ(unitId) != null && quantityValue > mProduct.getMaxOQ(unitId) && mProduct.getMaxOQ(unitId) != 0) {
                        CommonUtils.setMaxOrderQuantity(getActivity(), position, mProduct, null, unitId, price, quantityValue, productDetailId, false, specialPrice, null, null, null, true,productAdapter, false, false, (productIdsItem, values, item13, unitID3, price3, quantity3, itemId, status, isSpecialPrice, buyIn, special) -> {
                            mProduct.setuOMID(unitID3);
                            mProduct.setQuantity(quantity3);
                            showProgressbar();
                            addItemToCart(false,itemId,quantity3,unitID3,price3,isSpecialPrice,values.getStockQuantity(),getTotalUnits(values.getDynamicUOM(),unitID3));
                        });
                    } else {
                        showProgressbar();
                        mProduct.setuOMID(unitId);
                        mProduct.setQuantity(quantityValue);
                        addItemToCart(false, productDetailId, quantityValue, unitId, price, specialPrice, item.getStockQuantity(), getTotalUnits(item.getDynamicUOM(),unitId));
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                        && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                    // Only the minimum is enabled, so a large quantity is not capped here.
                    if (mProduct != null && mProduct.getMinOQ(unitId) != null && quantityValue < mProduct.getMinOQ(unitId)) {
                        CommonUtils.setMinOrderQuantity(getActivity(), position, mProduct, null, unitId, price, quantityValue, productDetailId, false, specialPrice, null, null, null, true,productAdapter, false, false, (productIdsItem, values, item14, unitID4, price4, quantity4, itemId, status, isSpecialPrice, buyIn, special) -> {
                            mProduct.setuOMID(unitID4);
                            mProduct.setQuantity(quantity4);
                            showProgressbar();
                            addItemToCart(false,itemId,quantity4,unitID4,price4,isSpecialPrice,values.getStockQuantity(),getTotalUnits(values.getDynamicUOM(),unitID4));
                        });
                    } else {
                        showProgressbar();
                        mProduct.setuOMID(unitId);
                        mProduct.setQuantity(quantityValue);
                        addItemToCart(false, productDetailId, quantityValue, unitId, price, specialPrice, item.getStockQuantity(), getTotalUnits(item.getDynamicUOM(),unitId));
                    }
                } else {
                    // No order-quantity limit is enabled, so the requested amount is added
                    // directly.
                    showProgressbar();
                    mProduct.setuOMID(unitId);
                    mProduct.setQuantity(quantityValue);
                    addItemToCart(false, productDetailId, quantityValue, unitId, price, specialPrice, item.getStockQuantity(), getTotalUnits(item.getDynamicUOM(),unitId));
                }
            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                    && !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
                // The customer is on hold and browsing is disabled, so nothing is added and only
                // the browsing message appears.
                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                    && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                // On hold with browsing allowed, the same limit dialogs still open, but their
                // callbacks only show the browsing message, so nothing reaches the cart.
                if (mProduct != null && mProduct.getMaxOQ(unitId) != null && quantityValue > mProduct.getMaxOQ(unitId) && mProduct.getMaxOQ(unitId) != 0) {

                    CommonUtils.setMaxOrderQuantity(getActivity(), position, mProduct, null, unitId, price, quantityValue, productDetailId, false, specialPrice, null, null, null, true, productAdapter,false, false, (productIdsItem, values, item15, unitID5, price5, quantity5, itemId, status, isSpecialPrice, buyIn, special) -> {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    });
                } else if (mProduct != null && mProduct.getMinOQ(unitId) != null && quantityValue < mProduct.getMinOQ(unitId)) {

                    CommonUtils.setMinOrderQuantity(getActivity(), position, mProduct, null, unitId, price, quantityValue, productDetailId, false, specialPrice, null, null, null, true,productAdapter, false, false, (productIdsItem, values, item16, unitID6, price6, quantity6, itemId, status, isSpecialPrice, buyIn, special) -> {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    });

                } else {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                    && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                if (mProduct != null && mProduct.getMaxOQ(unitId) != null && quantityValue > mProduct.getMaxOQ(unitId) && mProduct.getMaxOQ(unitId) != 0) {
                    CommonUtils.setMaxOrderQuantity(getActivity(), position, mProduct, null, unitId, price, quantityValue, productDetailId, false, specialPrice, null, null, null, true,productAdapter, false, false, (productIdsItem, values, item17, unitID7, price7, quantity7, itemId, status, isSpecialPrice, buyIn, special) -> {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    });
                } else {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                    && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                if (mProduct != null && mProduct.getMinOQ(unitId) != null && quantityValue < mProduct.getMinOQ(unitId)) {
                    CommonUtils.setMinOrderQuantity(getActivity(), position, mProduct, null, unitId, price, quantityValue, productDetailId, false, specialPrice, null, null, null, true,productAdapter, false, false, (productIdsItem, values, item18, unitID8, price8, quantity8, itemId, status, isSpecialPrice, buyIn, special) -> {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    });
                } else {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
            } else {
                // On hold with no limit features present, the browsing message is the only
                // response.
                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
            }
        }
    }

    @Override
    public void productAddedSuccessfully() {
        hideProgressbar();
        // A stored quantity of 0 is worded as 1, so the singular message is used.
        float unitValue = mProduct.getQuantity() == 0.0f ? 1.0f : mProduct.getQuantity();
        // A null unit name becomes "", which matches none of the named units below and falls into
        // the generic wording.
        String selectedUomName = (this.selectedUomName == null ? "" : this.selectedUomName);

        String mSelectedUOM = selectedUomName;

        // Unit names compare case-insensitively: EA and EACH share the unit strings, CTN and
        // CARTON share the carton strings, and each picks update or add by isInCart and plural by
        // a count above 1.
        if (selectedUomName.equalsIgnoreCase("EA")) {
            if (mProduct.isInCart) {
                if (unitValue > 1) {
                    mSelectedUOM = getString(R.string.units_update_success);
                } else {
                    mSelectedUOM = getString(R.string.unit_update_success);
                }
            } else {
                if (unitValue > 1) {
                    mSelectedUOM = getString(R.string.units_added_success);
                } else {
                    mSelectedUOM = getString(R.string.unit_added_success);
                }
            }

        } else if (selectedUomName.equalsIgnoreCase("EACH")) {
            if (mProduct.isInCart) {
                if (unitValue > 1) {
                    mSelectedUOM = getString(R.string.units_update_success);
                } else {
                    mSelectedUOM = getString(R.string.unit_update_success);
                }
            } else {
                if (unitValue > 1) {
                    mSelectedUOM = getString(R.string.units_added_success);
                } else {
                    mSelectedUOM = getString(R.string.unit_added_success);
                }
            }

        } else if (selectedUomName.equalsIgnoreCase("CTN")) {
            if (mProduct.isInCart) {
                if (unitValue > 1) {
                    mSelectedUOM = getString(R.string.cartons_update_success);
                } else {
                    mSelectedUOM = getString(R.string.carton_update_success);
                }
            } else {
                if (unitValue > 1) {
                    mSelectedUOM = getString(R.string.cartons_add_success);
                } else {
                    mSelectedUOM = getString(R.string.carton_add_success);
                }
            }

        } else if (selectedUomName.equalsIgnoreCase("CARTON")) {
            if (mProduct.isInCart) {
                if (unitValue > 1) {
                    mSelectedUOM = getString(R.string.cartons_update_success);
                } else {
                    mSelectedUOM = getString(R.string.carton_update_success);
                }
            } else {
                if (unitValue > 1) {
                    mSelectedUOM = getString(R.string.cartons_add_success);
                } else {
                    mSelectedUOM = getString(R.string.carton_add_success);
                }
            }

        } else {
            // Any other unit name is placed in front of fixed English text, for example "BOX added
            // successfully in the cart".
            if (mProduct.isInCart) {
                mSelectedUOM = selectedUomName + " update successfully in the cart";
            } else {
                mSelectedUOM = selectedUomName + " added successfully in the cart";
            }

        }

        // With decimals allowed the count keeps two places via roundTwoFloat; otherwise Math.round
        // is used, so 2.5 becomes 3 and the text reads, for example, "3 " followed by the
        // carton-added string.
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
            mSelectedUOM = Utilities.roundTwoFloat(unitValue) + " " + mSelectedUOM;
        } else {
            mSelectedUOM = Math.round(unitValue) + " " + mSelectedUOM;

        }
        productAddedToCartSuccessDialog(mProduct.getProductName(), mSelectedUOM);
        // The cart badge is refreshed after every successful add, through getCount.
        productListPresentor.getCartCount(isRepUser);
        // Set after the message is built, so the first add of a product reads as added and later
        // ones as updated.
        mProduct.setInCart(true);
        mProduct.setuOMID(mProduct.getuOMID());
        // position was stored by the method that started the add, so the cart icon of that same
        // row redraws.
        productAdapter.notifyCartIconChanged(position, mProduct);
    }


    private void search(final SearchView searchViewMenu) {
        // Keeps the menu's SearchView for later collapsing and opens it expanded with a grey hint.
        this.searchView = searchViewMenu;
        searchViewMenu.setIconified(false);
        SearchView.SearchAutoComplete mSearchSrcTextView = (SearchView.SearchAutoComplete) searchView.
                findViewById(R.id.search_src_text);
        mSearchSrcTextView.setHintTextColor(getResources().getColor(R.color.search_hint_grey));

        // The close-button handler is replaced only while this fragment is the one in the main
        // container.
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
        if (currentFragment != null) {
            if (currentFragment instanceof ProductListFragment) {

                ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);


                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no filter text, a close reloads the current list from page 0 using
                        // the existing search text after clearing the adapter's rows.
                        if (filterText.isEmpty()) {
                            showProgress();
                            if (productAdapter != null)
                                productAdapter.clearData();
                            try {
                                ((MainActivity) getActivity()).setItemsVisibility(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            currentPage = 0;

                            productListPresentor.getProductList(mCategoryId, currentPage, pageSize, searchText, mSubcategoryId, isRepUser, false);
                        } else {
                            // With filter text, a close clears the query, filter and search text
                            // and removes the list's adapter through both the view and the
                            // presenter.
                            searchViewMenu.setQuery("", false);
                            filterText = "";
                            currentPage = 0;
                            searchText = "";
                            rvProductList.setAdapter(null);
                            productListPresentor.clearAdapter();
                        }
                    }
                });


            }
        }
        // Submitting a query opens SearchViewFragment with that query instead of filtering this
        // list; text changes return false so the SearchView keeps its default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                hideProgress();

                Bundle args = new Bundle();
                args.putBoolean("isFromAddItemToDefaultPantry", false);
                args.putBoolean(Constants.KEYBOARD, true);
                args.putString(Constants.KEY_SEARCH_TEXT, query);

                Fragment fragment = new SearchViewFragment();
                fragment.setArguments(args);

                replaceFragment(R.id.activity_main_container_frame, fragment, SearchViewFragment.class.getSimpleName(), true, getContext());

                // The field is emptied and the keyboard hidden after the new screen is requested,
                // so the query does not remain in this toolbar.
                mSearchSrcTextView.setText("");
                mSearchSrcTextView.clearFocus();
                Utilities.getInstance(getActivity()).showHideKeyboard(false);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    @Override
    public void showDatePickerDialog(GetProductListResponse.Product response, Integer productId, double mQuantityValue, float mQuantity, Integer mUnitId, Integer mPosition, boolean isFlagged, boolean fromDatePicker, boolean isSpecial, String selectedUomName, boolean isBuyIn, String searchText, boolean isFromDatePicker, Date currentTime, String uomName) {
        showSearchBar();
        this.position = mPosition;
        this.mProduct = mProductsList.get(mPosition);
        this.selectedUomName =  selectedUomName;
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(),allFeaturesResponse.getResult().getAllowOnHoldPostingOrder().booleanValue())) {
            // When not on hold, a flagged item picked through the date picker is added directly, a
            // flagged item from elsewhere goes through the same min/max checks as addToCart, and
            // an unflagged item opens the quantity popup when the app enables it.
            if (isFlagged) {
                if (fromDatePicker) {
                    showProgressbar();
                    mProduct.setuOMID(mUnitId);
                    addItemToCart(isBuyIn, productId, mQuantity, mUnitId, mQuantityValue, isSpecial, response.getStockQuantity(),getTotalUnits(response.getDynamicUOM(),mUnitId));
                } else {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        // mProductsList.get(position) is the same product stored in mProduct just
                        // above, so these limit checks use the row the picker was opened for.
                        if (mProductsList.get(position) != null && mProductsList.get(position).getMaxOQ(mUnitId) != null && mQuantity > mProductsList.get(position).getMaxOQ(mUnitId) && mProductsList.get(position).getMaxOQ(mUnitId) != 0) {

                            CommonUtils.setMaxOrderQuantity(getActivity(), position, response, null, mUnitId, mQuantityValue, mQuantity, productId, false, isSpecial, null, null, null, true,productAdapter, false, isBuyIn, (productIdsItem, values, item, unitID, price, quantity, itemId, status, isSpecialPrice, buyIn, special) -> {
                                mProduct.setuOMID(unitID);
                                showProgressbar();
                                // The add uses the outer isSpecial value rather than the
                                // callback's isSpecialPrice, while the buy-in flag comes from the
                                // callback.
                                addItemToCart(buyIn, itemId, quantity, unitID, price, isSpecial, values.getStockQuantity(), getTotalUnits(values.getDynamicUOM(), unitID));
                            });
                        } else if (mProductsList.get(position) != null && mProductsList.get(position).getMinOQ(mUnitId) != null && mQuantity < mProductsList.get(position).getMinOQ(mUnitId)) {

                            CommonUtils.setMinOrderQuantity(getActivity(), position, response, null, mUnitId, mQuantityValue, mQuantity, productId, false, isSpecial, null, null, null, true,productAdapter, false, isBuyIn, (productIdsItem, values1, item1, unitID1, price1, quantity1, itemId, status1, isSpecialPrice, buyIn, special) -> {
                                mProduct.setuOMID(unitID1);
                                showProgressbar();
                                addItemToCart(buyIn, itemId, quantity1, unitID1, price1, isSpecial, values1.getStockQuantity(),getTotalUnits(values1.getDynamicUOM(),unitID1));
                            });

                        } else {
                            showProgressbar();
                            mProduct.setuOMID(mUnitId);
                            addItemToCart(isBuyIn, productId, mQuantity, mUnitId, mQuantityValue, isSpecial, response.getStockQuantity(),getTotalUnits(response.getDynamicUOM(),mUnitId));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                        if (mProduct != null && mProductsList.get(position).getMaxOQ(mUnitId) != null && mQuantity > mProductsList.get(position).getMaxOQ(mUnitId) && mProductsList.get(position).getMaxOQ(mUnitId) != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), position, response, null, mUnitId, mQuantityValue, mQuantity, productId, false, isSpecial, null, null, null, true,productAdapter, false, isBuyIn, (productIdsItem, values1, item, unitID1, price1, quantity1, itemId, status, isSpecialPrice, buyIn, special) -> {
                                mProduct.setuOMID(unitID1);
                                showProgressbar();
                                addItemToCart(buyIn, itemId, quantity1, unitID1, price1, isSpecial, values1.getStockQuantity(),getTotalUnits(values1.getDynamicUOM(),unitID1));
                            });
                        } else {
                            showProgressbar();
                            mProduct.setuOMID(mUnitId);
                            addItemToCart(isBuyIn, productId, mQuantity, mUnitId, mQuantityValue, isSpecial, response.getStockQuantity(),getTotalUnits(response.getDynamicUOM(),mUnitId));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProduct != null && mProduct.getMinOQ(mUnitId) != null && mQuantity < mProduct.getMinOQ(mUnitId)) {
                            CommonUtils.setMinOrderQuantity(getActivity(), position, response, null, mUnitId, mQuantityValue, mQuantity, productId, false, isSpecial, null, null, null, true,productAdapter, false, isBuyIn, (productIdsItem, values2, item, unitID2, price2, quantity2, itemId, status2, isSpecialPrice, buyIn, special) -> {
                                mProduct.setuOMID(unitID2);
                                showProgressbar();
                                addItemToCart(buyIn, itemId, quantity2, unitID2, price2, isSpecial, values2.getStockQuantity(),getTotalUnits(values2.getDynamicUOM(),unitID2));
                            });
                        } else {
                            showProgressbar();
                            mProduct.setuOMID(mUnitId);
                            addItemToCart(isBuyIn, productId, mQuantity, mUnitId, mQuantityValue, isSpecial, response.getStockQuantity(),getTotalUnits(response.getDynamicUOM(),mUnitId));
                        }
                    } else {
                        showProgressbar();
                        mProduct.setuOMID(mUnitId);
                        addItemToCart(isBuyIn, productId, mQuantity, mUnitId, mQuantityValue, isSpecial, response.getStockQuantity(),getTotalUnits(response.getDynamicUOM(),mUnitId));
                    }
                }
            } else {
                // Without the quantity-popup feature an unflagged item is not added here at all.
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                    CommonUtils.quantityValueDialog(getActivity(), position, mProduct, null, mQuantityValue, mUnitId, productId, 0.0f, null, null, false, false, isSpecial, customerFeatures, productAdapter, false, PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, ""), isBuyIn,  (isQuantityValue, value, item, uOMID, price, quantity, item1Id, status, isSpecialPrice, fromCalendar, flagged, isBuyInvalue) -> {
                        productAdapter.notifyQuantityChanged(isQuantityValue, value);
                        if (fromCalendar) {
                            showProgressbar();
                            mProduct.setuOMID(uOMID);
                            addItemToCart(isBuyInvalue, item1Id, quantity, uOMID, price, isSpecial, value.getStockQuantity(),getTotalUnits(value.getDynamicUOM(),uOMID));
                        } else {
                            showProgressbar();
                            mProduct.setuOMID(uOMID);
                            addItemToCart(isBuyInvalue, item1Id, quantity, uOMID, price, isSpecial, value.getStockQuantity(),getTotalUnits(value.getDynamicUOM(),uOMID));
                        }
                    }, getTotalUnits(mProduct.getDynamicUOM(),mUnitId).intValue());
                }
            }
        } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
            // On hold with browsing disabled, only the browsing message is shown.
            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
        } else {
            // On hold with browsing allowed, the same branches run, but each one, including the
            // dialog callbacks, ends in the browsing message rather than an add.
            if (isFlagged) {
                if (fromDatePicker) {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                } else {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProductsList.get(position) != null && mProductsList.get(position).getMaxOQ(mUnitId) != null && mQuantity > mProductsList.get(position).getMaxOQ(mUnitId) && mProductsList.get(position).getMaxOQ(mUnitId) != 0) {

                            CommonUtils.setMaxOrderQuantity(getActivity(), position, response, null, mUnitId, mQuantityValue, mQuantity, productId, false, isSpecial, null, null, null, true,productAdapter, false, isBuyIn, (productIdsItem, values, item, unitID, price, quantity, itemId, status, isSpecialPrice, buyIn, special) -> {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            });
                        } else if (mProductsList.get(position) != null && mProductsList.get(position).getMinOQ(mUnitId) != null && mQuantity < mProductsList.get(position).getMinOQ(mUnitId)) {

                            CommonUtils.setMinOrderQuantity(getActivity(), position, response, null, mUnitId, mQuantityValue, mQuantity, productId, false, isSpecial, null, null, null, true,productAdapter, false, isBuyIn, (productIdsItem, values1, item1, unitID1, price1, quantity1, itemId, status1, isSpecialPrice, buyIn, special) -> {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            });

                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                        if (mProduct != null && mProductsList.get(position).getMaxOQ(mUnitId) != null && mQuantity > mProductsList.get(position).getMaxOQ(mUnitId) && mProductsList.get(position).getMaxOQ(mUnitId) != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), position, response, null, mUnitId, mQuantityValue, mQuantity, productId, false, isSpecial, null, null, null, true,productAdapter, false, isBuyIn, (productIdsItem, values1, item, unitID1, price1, quantity1, itemId, status, isSpecialPrice, buyIn, special) -> {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            });
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProduct != null && mProduct.getMinOQ(mUnitId) != null && mQuantity < mProduct.getMinOQ(mUnitId)) {
                            CommonUtils.setMinOrderQuantity(getActivity(), position, response, null, mUnitId, mQuantityValue, mQuantity, productId, false, isSpecial, null, null, null, true,productAdapter, false, isBuyIn, (productIdsItem, values2, item, unitID2, price2, quantity2, itemId, status2, isSpecialPrice, buyIn, special) -> {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            });
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                }
            } else {
                // Even here the quantity popup opens, though confirming it only updates the row
                // and shows the browsing message.
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                    CommonUtils.quantityValueDialog(getActivity(), position, mProduct, null, mQuantityValue, mUnitId, productId, 0.0f, null, null, false, false, isSpecial, customerFeatures, productAdapter, false, PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, ""), isBuyIn,  (isQuantityValue, value, item, uOMID, price, quantity, item1Id, status, isSpecialPrice, fromCalendar, flagged, isBuyFirstItem) -> {
                        productAdapter.notifyQuantityChanged(isQuantityValue, value);
                        if (fromCalendar) {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    }, getTotalUnits(mProduct.getDynamicUOM(),mUnitId).intValue());
                } else {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
            }
        }
    }


    /**
     * Ends every add path: a buy-in item first needs confirmation, then, when backorder is
     * enabled, a quantity above stock is either capped at stock after a dialog or refused when
     * stock is 0 or less; otherwise the requested quantity goes to the presenter.
     */
    private void addItemToCart(boolean isBuyInvalue, Integer productId, float quantityValue, Integer unitId, Double price, Boolean isSpecialPrice, float stockQuantity, Float mNonFoodVersion) {
        if (isBuyInvalue) {
            ShowBuyInProductCustomDialog(getString(R.string.app_name), getString(R.string.buy_in_message), new OnAlertDialogFragmentListener() {

                @Override
                public void onPositiveButtonClick(int callingActivityId) {
                    // Same stock rules as the non-buy-in branch below, applied only after the user
                    // confirms.
                    if (allFeaturesResponse.getResult().getBackorder()) {
                        if (quantityValue > stockQuantity) {
                            if (stockQuantity > 0) {
                                // Shows the stock as a float string, for example "4.0"; accepting
                                // adds that stock amount instead of the request, so a request of
                                // 10 against stock 4 adds 4.
                                CommonUtils.showBackorderDialog(getActivity(), "" + stockQuantity, new Callback() {
                                    @Override
                                    public void update(String value) {
                                        // The capped quantity is stored on mProduct so the success
                                        // message reports the amount actually added.
                                        mProduct.setQuantity(stockQuantity);
                                        productListPresentor.addToCart(productId, stockQuantity, unitId, price, isRepUser, isSpecialPrice);
                                    }
                                });
                            } else {
                                // No stock left: the spinner started by the caller ends and the
                                // out-of-season or no-stock notice replaces the add.
                                if (mProduct.isOutofSeason()) {
                                    hideProgressbar();
                                    CommonUtils.showNoSeasonAvailble(getActivity());
                                } else {
                                    hideProgressbar();
                                    CommonUtils.showNoStockAvailble(getActivity());
                                }
                            }

                        } else {
                            productListPresentor.addToCart(productId, quantityValue, unitId, price, isRepUser, isSpecialPrice);
                        }

                    } else {
                        productListPresentor.addToCart(productId, quantityValue, unitId, price, isRepUser, isSpecialPrice);
                    }
                }

                @Override
                public void onNeutralizeButtonClick(int callingActivityId) {

                }

                @Override
                public void onNegativeButtonClick(int callingActivityId) {
                    hideProgressbar();
                    productAdapter.swipeClose();
                }

                @Override
                public void interfaceAttachError(int callingActivityId, String exception) {

                }

                @Override
                public void onBackPress(int callingActivityId) {

                }
            }, 1);
        } else {
            // Without the backorder feature no stock comparison is made and the requested quantity
            // is sent as is.
            if (allFeaturesResponse.getResult().getBackorder()) {
                if (quantityValue > stockQuantity) {
                    if (stockQuantity > 0) {
                        CommonUtils.showBackorderDialog(getActivity(), "" + stockQuantity, new Callback() {
                            @Override
                            public void update(String value) {
                                mProduct.setQuantity(stockQuantity);
                                productListPresentor.addToCart(productId, stockQuantity, unitId, price, isRepUser, isSpecialPrice);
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
                    productListPresentor.addToCart(productId, quantityValue, unitId, price, isRepUser, isSpecialPrice);
                }

            } else {
                productListPresentor.addToCart(productId, quantityValue, unitId, price, isRepUser, isSpecialPrice);
            }
        }
    }

    // Quantity per unit of the given UOM; falls back to the current product's price entry when there is no UOM list
    private Float getTotalUnits(List<GetProductListResponse.DynamicUOM> dynamicUOMList, Integer uomId) {
        Float totalUnits = 1.0f;
        if (dynamicUOMList != null) {
            // Objects.equals also matches null ids, and the first matching entry wins; for
            // example, an entry with uOMID 3 and 12 per unit gives 12.0 for uomId 3, while a list
            // with no match leaves the default 1.0.
            for (int i = 0; i < dynamicUOMList.size(); i++) {
                if (Objects.equals(dynamicUOMList.get(i).getuOMID(), uomId)) {
                    return dynamicUOMList.get(i).getQuantityPerUnit();
                }
            }
        } else {
            // With no UOM list the value comes from mProduct, so the product must be stored before
            // this runs, as every caller does.
            totalUnits = mProduct.getPrices().getQuantityPerUnit();
        }
        return totalUnits;
    }

    @Override
    public void removeFromFavList(GetProductListResponse.Product item, int position) {
        mProduct = item;
        // getDebtorOnHold returns an object here, so it is checked for null before it is negated.
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(),allFeaturesResponse.getResult().getAllowOnHoldPostingOrder().booleanValue()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(),allFeaturesResponse.getResult().getAllowOnHoldPostingOrder().booleanValue())) {
            productListPresentor.unFavorite(item.getPantryItemID(), item.getPantryListID(), position);
        } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()||customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
            // Shown whenever the customer features object is present, whatever the browsing flag,
            // and the swipe row is then closed.
            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
            productAdapter.swipeClose();
        }
    }

    @Override
    public void unFavSuccess(int position) {
        mProduct.setInPantry(false);
        productAdapter.notifyFavIconChanged(position, mProduct);
        hideProgressbar();
    }


    /**
     * These view callbacks have empty bodies, so when the presenter calls them this screen does
     * nothing.
     */
    @Override
    public void amendOrderFail(String msg) { }

    @Override
    public void addedToRecurrCart() { }

    @Override
    public void selectFilter(Integer unitId, int position) { }

    @Override
    public void spinnerChanged() { }

    @Override
    public void goToCartScreen() { }

    @Override
    public void onDeleteSucces(int position) { }

    @Override
    public void setPantryListSorting(Integer[] listItems, Integer selectedItemPosition) { }

    @Override
    public void amendSavedOrder() { }

    @Override
    public void deleteItemFromFavPantry(Integer itemId, String name, int position) { }

    @Override
    public void showDeleteSavedMessage(String message) { }

    @Override
    public void onFailed(String errorMessage) { }

}
