/*
 * Runs a product text search and shows the results in a paged RecyclerView, acting as the view for
 * a ProductListPresenter that it builds itself. bindView reads saved customer and feature objects
 * from shared preferences, creates the presenter and, when the arguments carry a search text,
 * sends the first request; each later submit from the SearchView resets paging and sends a new
 * one. The presenter reports back through the ProductListView methods here, which update the list,
 * the paging counters and the dialogs. Cart and favourite actions from list rows store the tapped
 * product and row in shared fields, pass on-hold and quantity-limit checks, and end in a presenter
 * call whose success callback reads those fields back.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.presentor.ProductListPresenter;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.AddToCartCallBack;
import com.welrilia.jrforster.view.Callback;
import com.welrilia.jrforster.view.DatePickerDialogCallBack;
import com.welrilia.jrforster.view.GetCartCountValueCallBack;
import com.welrilia.jrforster.view.ProductListView;
import com.welrilia.jrforster.view.QuantityCallBack;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Implements ProductListView so the presenter created in bindView can report results, failures and
 * cart outcomes here, and DatePickerDialogCallBack so the DatePickerFragment opened by
 * showDatePicker can report back to this fragment.
 */
public class SearchViewFragment extends BaseFragment implements ProductListView, DatePickerDialogCallBack, GetCartCountValueCallBack {

    /**
     * Root view inflated once; setContentView hands back this same instance on later calls, so
     * bindView and the first search run only once per fragment instance.
     */
    private View mSearchView;
    private RecyclerView rvProductList;
    private TextView txtNoProduct;
    /**
     * True from the moment the scroll listener asks for another page until incrementPage or a new
     * submit clears it; while true, further scrolling sends nothing, which keeps one page request
     * in flight at a time.
     */
    private boolean loading;
    /**
     * Taken from the arguments; onResume passes it to Utilities.showHideKeyboard and then sets it
     * to false, so the argument only affects the first resume.
     */
    private boolean keyboard;
    /**
     * Page size for getProductList requests; pantry searches do not use it and always ask for 50
     * items.
     */
    private int pageSize;
    /**
     * Page number placed in the next request; setAdapter advances it by one each time a page
     * arrives and a submit resets it to 0.
     */
    private int pageIndex;
    /**
     * Advanced only by incrementPage and reset to 0 on submit; scrolling may request more only
     * while it is below totalPage.
     */
    private int currentPage;
    /**
     * Total page count from the most recent response; showMessage also reads it, treating a value
     * above 1 as a failure while paging rather than an empty search.
     */
    private int totalPage;
    /**
     * Query sent with every product or pantry request; the close button checks whether it is empty
     * to choose between leaving the screen and clearing the current query.
     */
    private String filterText;
    /**
     * Stays 0 throughout this class and is sent unchanged with every product and pantry request.
     */
    private int mCategoryId;
    private int mSubcategoryId = 0;
    private SearchView searchView;
    /**
     * Set from the arguments; when true every request goes to getProductPantryList with a fixed
     * size of 50 instead of getProductList.
     */
    boolean isSearchPantry = false;
    /**
     * Adapter handed over by the presenter in setAdapter; it stays null until a page arrives, and
     * the swipe, icon and quantity callbacks dereference it, so they require a list to be shown.
     */
    private ProductsAdapter productAdapter;
    /**
     * Presenter created in bindView with this fragment as its view; every search, paging, cart and
     * favourite request goes through it.
     */
    private ProductListPresenter productListPresentor;
    /**
     * Kept in a field because the scroll listener reads child count, item count and first visible
     * position from it.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Products of the most recent response, set in setAdapter; the cart paths index it by row
     * position to read each product's limits, so that position must be a valid index into it.
     */
    private List<GetProductListResponse.Product> mProductsList;
    /**
     * Product and row of the latest row action; success callbacks such as productAddedSuccessfully
     * and productAddedFavListSuccessfully read them back, so each action must set both before its
     * request is sent.
     */
    private GetProductListResponse.Product mProduct;
    private int position;
    /**
     * Read from the arguments in bindView and passed on to the presenter when it is constructed.
     */
    private boolean isFromAddItemToDefaultPantry;
    private boolean isInitialSearchClose;
    ImageView imgScanbar;
    /**
     * Saved customer settings read once in bindView; every cart and favourite path checks it for
     * null and reads the first customer detail's on-hold state and the feature flags from it.
     */
    private GetCustomerFeatureResponse customerFeatures;
    /**
     * Saved feature settings supplying the on-hold posting flag, the backorder flag, the quantity
     * popup flag and the NonFoodVersion switch between favourite and pantry wording.
     */
    private AllFeaturesResponse allFeaturesResponse;
    /**
     * Unit name of the latest cart action; productAddedSuccessfully picks the wording of its
     * confirmation from it and falls back to "Each" when it is null.
     */
    private String selectedUomName;
    /**
     * Stored USER_TYPE string; besides deciding isRepUser it is passed to the quantity dialog.
     */
    private String userType;
    private boolean isRepUser;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyboard = getArguments().getBoolean(Constants.KEYBOARD);
            isSearchPantry = getArguments().getBoolean("isSearchPantry");
        }
    }

    /**
     * Returns the cached root when it already exists, so results and SearchView wiring survive the
     * view being requested again, for example after the back stack returns to this screen.
     */
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mSearchView == null) {
            // Inflated with a null parent, so layout attributes on the layout's root are not
            // resolved against the container.
            mSearchView = inflater.inflate(R.layout.frag_search_view, null);
            bindView();
        }
        return mSearchView;
    }

    /**
     * Order matters here: header and saved settings first, then the presenter, then search(),
     * whose submit listener calls the presenter, and last the optional first search from the
     * arguments.
     */
    private void bindView() {
        pageSize = Constants.PAGE_SIZE;
        rvProductList = (RecyclerView) mSearchView.findViewById(R.id.rvProductList);
        txtNoProduct = (TextView) mSearchView.findViewById(R.id.txtNoProduct);
        // Paging starts at page 0 and the category id is fixed at 0 for this screen.
        pageIndex = 0;
        mCategoryId = 0;
        // A missing saved object leaves customerFeatures null, which sends every cart and
        // favourite action down the same path as an account on hold, so no add or favourite
        // request is made.
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        setHeaderBarleftIcon(R.drawable.back);
        setHeaderBarTitle(getString(R.string.tittle_product_search));
        hideLogoutMenu();
        showPricesLabel();
        showSearchMenu();
        // Checked separately because bindView may run without arguments; the flag only reaches the
        // presenter constructor.
        if(getArguments() != null) {
            isFromAddItemToDefaultPantry = getArguments().getBoolean("isFromAddItemToDefaultPantry");
        }
        userType = PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "");
        // Any stored USER_TYPE other than Constants.KEY_ROLE, including the empty default when
        // none is stored, marks the user as a rep; the flag is passed with every presenter call.
        if(userType.equals(Constants.KEY_ROLE)) {
            isRepUser = false;
        } else {
            isRepUser = true;
        }
        // The layout manager is created here and kept so the scroll listener in setAdapter can
        // read positions from the same instance the list uses.
        mLayoutManager = new LinearLayoutManager(getContext());
        rvProductList.setLayoutManager(mLayoutManager);
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        // The presenter receives this fragment as its view, so its results come back through the
        // ProductListView methods of this class.
        productListPresentor = new ProductListPresentorImpl(getActivity(), null, rvProductList, isFromAddItemToDefaultPantry, this, null, 0, false, false);
        // Requests the cart count as soon as the presenter exists, before any search has run.
        productListPresentor.getCartCount(isRepUser);
        imgScanbar = (ImageView) mSearchView.findViewById(R.id.btnScanBarcode);
        // Clicks on the barcode button are handled in onClick of this fragment.
        imgScanbar.setOnClickListener(this);
        // The SearchView is wired before the header search item is hidden, so this screen uses its
        // own search field.
        search();
        hideSearchMenu();

        // A search text from the arguments sends the first page request at once; without one the
        // no-product label is hidden and nothing is requested until the user submits.
        filterText = getArguments().getString(Constants.KEY_SEARCH_TEXT);
        if (filterText != null) {
            showProgress();
            if (isSearchPantry) {
                // Pantry searches pass 0 in the second slot and always ask for 50 items, ignoring
                // pageSize.
                productListPresentor.getProductPantryList(mCategoryId, 0, isRepUser, pageIndex, 50, filterText);
            } else
                productListPresentor.getProductList(mCategoryId, pageIndex, pageSize, filterText, mSubcategoryId, isRepUser,false);
        } else {
            txtNoProduct.setVisibility(View.GONE);
        }
        // Cleared after the first request is sent; for example, arriving with a search text and
        // then tapping close leaves the screen at once, because filterText is empty.
        filterText = "";
    }

    @Override
    public void onClick(View v) {
        // Only the barcode button is handled, and only while the fragment has an activity; every
        // click, handled or not, then goes on to the superclass.
        switch (v.getId()) {
            case R.id.btnScanBarcode:
                if (getActivity() != null) {
                    // Opens the barcode permission screen in the main container frame in place of
                    // this one.
                    replaceFragment(R.id.activity_main_container_frame, new BarcodeScanAllowPermissionFragment(), BarcodeScanAllowPermissionFragment.class.getSimpleName(), true, getActivity());
                }
        }
        super.onClick(v);
    }

    @Override
    public void showErrorMessage(String msg) {
        // Hides the progress bar before the toast so a failed request does not leave the spinner
        // showing.
        hideProgressbar();
        showToast(msg, 1);
    }

    /**
     * Wires the SearchView: submit runs a new search from page 0, typing alone sends nothing, and
     * the close button either leaves the screen or clears the current query.
     */
    private void search() {


        searchView = (SearchView) mSearchView.findViewById(R.id.search);
        // Focus plus setIconified(false) opens the field expanded and ready for typing, and
        // setIconifiedByDefault(false) keeps it from collapsing to an icon.
        searchView.requestFocus();
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Each submit starts a new search: old rows are cleared, pageIndex and currentPage go
            // back to 0 and loading is cleared, so the scroll listener can page again through the
            // new results.
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterText = query;
                showProgress();
                if (productAdapter != null) {
                    productAdapter.clearData();
                }
                pageIndex = 0;
                currentPage = 0;
                loading = false;
                // Pantry and product searches differ only in the presenter call; pantry always
                // uses page size 50.
                if (isSearchPantry) {

                    productListPresentor.getProductPantryList(mCategoryId, 0, isRepUser, pageIndex, 50, filterText);

                } else {
                    productListPresentor.getProductList(mCategoryId, pageIndex, pageSize, filterText, mSubcategoryId, isRepUser,false);
                }
                searchView.clearFocus();
                // Returning false lets the SearchView carry out its own default submit handling
                // after this listener.
                return false;

            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return true;
            }
        });

        // The close button is overridden only when this fragment is the one found in the main
        // container frame at the time search() runs.
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
        if (currentFragment != null && currentFragment instanceof SearchViewFragment) {
            // search_close_btn is the appcompat SearchView's own close image, so this listener
            // replaces its default clear behaviour.
            ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no query in filterText the close button collapses the field, restores
                    // the main activity's items and pops this screen; with a query it clears the
                    // text, detaches the adapter and tells the presenter to clear its adapter.
                    if (filterText.isEmpty()) {
                        try {
                            // A failed collapse or activity cast is printed and ignored, and the
                            // screen is still popped after it.
                            searchView.onActionViewCollapsed();
                            ((MainActivity) getActivity()).setItemsVisibility(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        popFragment(R.id.activity_main_container_frame, getContext());
                    } else {
                        // Passing false clears the text without submitting, so no empty search is
                        // sent.
                        searchView.setQuery("", false);
                        filterText = "";
                        rvProductList.setAdapter(null);
                        productListPresentor.clearAdapter();
                    }
                }
            });
        }
    }


    /**
     * Called by the presenter for each page that arrives; it shows the list, hides the no-product
     * label and advances pageIndex, so the next scroll asks for the following page.
     */
    @Override
    public void setAdapter(final ProductsAdapter productsAdapter, GetProductListResponse response) {
        hideProgress();
        searchView.clearFocus();
        // Removes the footer the scroll listener adds while a page is loading, so it never stays
        // once results arrive.
        productsAdapter.removeLoadingFooter();
        productAdapter = productsAdapter;
        // Only the products of this response are kept, so later row positions read limits from the
        // latest page's list.
        mProductsList = response.getResult().getProducts();
        rvProductList.setVisibility(View.VISIBLE);
        txtNoProduct.setVisibility(View.GONE);
        rvProductList.setAdapter(productsAdapter);
        totalPage = response.getResult().getTotalPages();
        // Example: a submit sends page 0; when it arrives pageIndex becomes 1, so the next scroll
        // request asks for page 1.
        pageIndex++;
        // Loads the next page once the list is scrolled to its end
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

                // More is requested only when no page is loading, the list is scrolled to its end
                // and currentPage is below totalPage. Example: 20 items with 6 visible need the
                // first visible position to reach 14 (20 - 6 = 14 <= 14); at 13 nothing is sent.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItemPosition) && currentPage < totalPage) {
                    // The loading footer stays until setAdapter or showMessage removes it.
                    productsAdapter.addLoadingFooter();
                    if (isSearchPantry) {

                        // Pantry paging sends the current pageIndex with the fixed size 50.
                        productListPresentor.getProductPantryList(mCategoryId, 0, isRepUser, pageIndex, 50, filterText);
                    } else {
                        productListPresentor.getProductList(mCategoryId, pageIndex, pageSize, filterText, mSubcategoryId, isRepUser,false);
                    }
                    // Set after the request is sent and cleared by incrementPage or by a new
                    // submit, so repeated scroll events before then send nothing.
                    loading = true;
                }
            }
        });
    }

    @Override
    public void showMessage(String error) {
        hideProgressbar();
        // With totalPage above 1 the failure is treated as a later page: only the loading footer
        // is removed and shown rows stay. Otherwise, including 0 before any page has arrived, the
        // list is hidden and the no-product label shown.
        if (totalPage > 1) {
            ((ProductsAdapter) rvProductList.getAdapter()).removeLoadingFooter();
        } else {
            rvProductList.setVisibility(View.GONE);
            txtNoProduct.setVisibility(View.VISIBLE);
        }
        searchView.clearFocus();
    }

    @Override
    public void addToFavList(GetProductListResponse.Product mProduct, int position) {
        this.position = position;
        this.mProduct = mProduct;
        // Read debtor on hold from Saved object
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
            productListPresentor.addToFavList(mProduct.getProductID());
        } else {
            // When the account counts as on hold, or customer details are missing, no favourite
            // request is sent and at most the browsing message is shown.
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()||customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                showToast(getString(R.string.browsing_app), 1);
            }
        }

    }

    @Override
    public void showBuyInPopUp(GetProductListResponse.Product product, Integer productID, float quantityValue, Integer unitID, Double price, int itemPosition,Boolean isSpecialPrice,String selectedUomName) {
        this.position = itemPosition;
        this.mProduct = product;
        this.selectedUomName = selectedUomName == null ? "Each" : selectedUomName;
        ShowBuyInProductCustomDialog(getString(R.string.app_name), getString(R.string.buy_in_message), new OnAlertDialogFragmentListener() {
            @Override
            public void onPositiveButtonClick(int dialogid) {
                // Confirming adds the row's values to the cart as given, with no quantity-limit or
                // stock checks.
                productListPresentor.addToCart(productID, quantityValue, unitID, price,isRepUser,isSpecialPrice);
            }

            @Override
            public void onNegativeButtonClick(int dialogid) {
                // Declining hides any progress bar and closes the swiped row; the remaining dialog
                // callbacks do nothing.
                hideProgressbar();
                productAdapter.swipeClose();
            }

            @Override
            public void interfaceAttachError(int dialogid, String message) {

            }

            @Override
            public void onBackPress(int dialogid) {

            }

            @Override
            public void onNeutralizeButtonClick(int dialogId) {

            }
        }, 1);
    }


    @Override
    public void addToCart(GetProductListResponse.Product mProduct,Integer productDetailID,  float quantityValue, Integer unitID, Double price, int position, Boolean specialPrice,String uomName) {
        this.position = position;
        this.mProduct = mProduct;
        // The IS_ON_HOLD preference is checked first; when it is true only the account-on-hold
        // dialog shows and nothing else runs.
        if (PreferenceHandler.readBoolean(getActivity(), "IS_ON_HOLD", false)) {
            showDialog(getString(R.string.app_name), getString(R.string.account_on_hold));
        } else {
            selectedUomName = uomName != null ? uomName: "Each";
            // The quantity is stored on the product so productAddedSuccessfully can report it in
            // its confirmation.
            this.mProduct.setQuantity(quantityValue);
            // Read debtor on hold from Saved object
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                // With both limit features on, the maximum is checked before the minimum. Example:
                // getMaxOQ() 10 and quantity 12 opens setMaxOrderQuantity offering 10; getMinOQ()
                // 6 and quantity 4 opens setMinOrderQuantity offering 6; 8 is added directly.
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                        customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                    // A getMaxOQ() of 0 is treated as no upper limit, so any quantity passes the
                    // maximum check.
                    if (mProductsList.get(position) != null && quantityValue > mProductsList.get(position).getMaxOQ() && mProductsList.get(position).getMaxOQ() != 0) {
                        setMaxOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                    } else if (mProductsList.get(position) != null && quantityValue < mProductsList.get(position).getMinOQ()) {
                        setMinOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                    } else {
                        // In range: the chosen unit is stored on the product before the request so
                        // the success path reads it back.
                        showProgressbar();
                        this.mProduct.setuOMID(unitID);
                        productListPresentor.addToCart(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                        customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                    if (mProductsList.get(position) != null && quantityValue > mProductsList.get(position).getMaxOQ() && mProductsList.get(position).getMaxOQ() != 0) {
                        setMaxOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                    } else {
                        showProgressbar();
                        this.mProduct.setuOMID(unitID);
                        productListPresentor.addToCart(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                        customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                    if (mProductsList.get(position) != null && quantityValue < mProductsList.get(position).getMinOQ()) {
                        setMinOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                    } else {
                        showProgressbar();
                        this.mProduct.setuOMID(unitID);
                        productListPresentor.addToCart(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                    }
                } else {
                    // With neither limit feature on, the quantity is added as entered.
                    showProgressbar();
                    this.mProduct.setuOMID(unitID);
                    productListPresentor.addToCart(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                }

            } else {
                // On-hold path: when browsing is disabled for held customers, only the browsing
                // dialog shows.
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                } else {
                    // When browsing is allowed, the limit prompts still appear, but each path that
                    // would add a quantity in range shows the browsing dialog instead; a limit
                    // prompt's confirm button checks the on-hold state again.
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                            customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProductsList.get(position) != null && quantityValue > mProductsList.get(position).getMaxOQ() && mProductsList.get(position).getMaxOQ() != 0) {
                            setMaxOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                        } else if (mProductsList.get(position) != null && quantityValue < mProductsList.get(position).getMinOQ()) {
                            setMinOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                            customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                        if (mProductsList.get(position) != null && quantityValue > mProductsList.get(position).getMaxOQ() && mProductsList.get(position).getMaxOQ() != 0) {
                            setMaxOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                            customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProductsList.get(position) != null && quantityValue < mProductsList.get(position).getMinOQ()) {
                            setMinOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }

                }
            }
        }

    }

    /**
     * Replaces the entered quantity with the product's maximum and asks the user to accept it;
     * relies on mProduct having been set by the caller, since the limit is read from it rather
     * than from the list.
     */
    private void setMaxOrderQuantity(final Integer productDetailID, final float quantityValue, final Integer unitID, final Double price,final boolean isRepUser,final Boolean isSpecialPrice) {
        float quantity = quantityValue;
        if (mProduct != null && mProduct.getMaxOQ() != null) {
            // Math.round gives a whole number, so the offered quantity is the maximum rounded to
            // the nearest unit; with no maximum the entered quantity is kept.
            quantity = Math.round(mProduct.getMaxOQ().floatValue());
        }
        final float finalQuantity = quantity;

        // The float is joined into the text as is, so a maximum of 10 reads "10.0"; values above 1
        // use add_units, and 1 or less uses add_unit.
        final String msg = quantity > 1 ? getString(R.string.max_qty) + " " + quantity + "." + getString(R.string.confirm_msg_qty) + " " + quantity + " " + getString(R.string.add_units) :
                getString(R.string.max_qty) + " " + quantity + "." + getString(R.string.confirm_msg_qty) + " " + quantity + " " + getString(R.string.add_unit);

        ShowDoubleButtonCustomDialog(getString(R.string.app_name), msg, new OnAlertDialogFragmentListener() {
            @Override
            public void onPositiveButtonClick(int dialogId) {
                // Confirming checks the on-hold state again, since the dialog may have been raised
                // on the on-hold path; only a customer not on hold gets the add.
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                    showProgressbar();
                    // Quantity and unit are stored on the product before the request so
                    // productAddedSuccessfully reports the quantity actually added.
                    mProduct.setQuantity(finalQuantity);
                    mProduct.setuOMID(unitID);
                    productListPresentor.addToCart(productDetailID, finalQuantity, unitID, price,isRepUser,isSpecialPrice);
                } else {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()||customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                }
            }

            @Override
            public void onNegativeButtonClick(int dialogId) {
                // Declining only closes the swiped row; nothing is added.
                productAdapter.swipeClose();
            }

            @Override
            public void interfaceAttachError(int dialogid, String message) {

            }

            @Override
            public void onBackPress(int dialogid) {

            }

            @Override
            public void onNeutralizeButtonClick(int dialogId) {

            }
        }, 1);
    }

    /**
     * Replaces the entered quantity with the product's minimum and asks the user to accept it;
     * relies on mProduct having been set by the caller.
     */
    private void setMinOrderQuantity(final Integer productDetailID, final float quantityValue, final Integer unitID, final Double price,final boolean isRepUser,final Boolean isSpecialPrice) {
        float quantity = quantityValue;
        if (mProduct != null && mProduct.getMinOQ() != null) {
            // Rounded to the nearest whole number; with no minimum the entered quantity is kept.
            quantity = Math.round(mProduct.getMinOQ().floatValue());
        }
        final float finalQuantity = quantity;

        // Same wording rule as the maximum prompt: a value above 1 uses add_units, otherwise
        // add_unit.
        final String msg = quantity > 1 ? getString(R.string.min_qty) + " " + quantity + "." + getString(R.string.confirm_msg_qty) + " " + quantity + " " + getString(R.string.add_units) :
                getString(R.string.min_qty) + " " + quantity + "." + getString(R.string.confirm_msg_qty) + " " + quantity + " " + getString(R.string.add_unit);
        ShowDoubleButtonCustomDialog(getString(R.string.app_name), msg, new OnAlertDialogFragmentListener() {
            @Override
            public void onPositiveButtonClick(int dialogId) {
                // Confirming checks the on-hold state again and adds the minimum only for a
                // customer not on hold.
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                    showProgressbar();
                    mProduct.setQuantity(finalQuantity);
                    mProduct.setuOMID(unitID);
                    productListPresentor.addToCart(productDetailID, finalQuantity, unitID, price,isRepUser,isSpecialPrice);
                } else {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() ||customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                }
            }

            @Override
            public void onNegativeButtonClick(int dialogId) {
                productAdapter.swipeClose();
            }

            @Override
            public void interfaceAttachError(int dialogid, String message) {

            }

            @Override
            public void onBackPress(int dialogid) {

            }

            @Override
            public void onNeutralizeButtonClick(int dialogId) {

            }
        }, 1);
    }



    @Override
    public void productAddedSuccessfully() {
        String units;
        // A stored quantity of 0 is reported as 1 so the confirmation never reads zero units.
        float quantity = mProduct.getQuantity() == 0 ? 1 : mProduct.getQuantity();
        String uomNaem = selectedUomName != null?selectedUomName:"Each";
        // Unit names are compared ignoring case: EA and EACH share the unit wording, CTN and
        // CARTON the carton wording, and any other name is put into a plain sentence.
        if (uomNaem.equalsIgnoreCase("EA")) {
            // isInCart still holds the value from before this add, so the first add of a product
            // reads as added and later ones as updated.
            if(mProduct.isInCart){
                if(quantity > 1){
                    units = getString(R.string.units_update_success);
                }else{
                    units = getString(R.string.unit_update_success);
                }
            }else {
                if (quantity > 1) {
                    units = getString(R.string.units_added_success);
                }  else{
                    units = getString(R.string.unit_added_success);
                }
            }
        } else if (uomNaem.equalsIgnoreCase("EACH")) {
            if(mProduct.isInCart){
                if(quantity > 1){
                    units = getString(R.string.units_update_success);
                }else{
                    units = getString(R.string.unit_update_success);
                }
            }else {
                if (quantity > 1) {
                    units = getString(R.string.units_added_success);
                }  else{
                    units = getString(R.string.unit_added_success);
                }
            }
        } else if (uomNaem.equalsIgnoreCase("CTN")) {
            if(mProduct.isInCart){
                if(quantity > 1){
                    units = getString(R.string.cartons_update_success);
                }else{
                    units = getString(R.string.carton_update_success);
                }
            }else {
                if (quantity > 1) {
                    units = getString(R.string.cartons_add_success);
                }else{
                    units = getString(R.string.carton_add_success);
                }
            }
        } else if (uomNaem.equalsIgnoreCase("CARTON")) {
            if(mProduct.isInCart){
                if(quantity > 1){
                    units = getString(R.string.cartons_update_success);
                }else{
                    units = getString(R.string.carton_update_success);
                }
            }else {
                if (quantity > 1) {
                    units = getString(R.string.cartons_add_success);
                }else{
                    units = getString(R.string.carton_add_success);
                }
            }
        } else {
            if(mProduct.isInCart){
                units = uomNaem + " update successfully in the cart";
            }else {
                units = uomNaem + " added successfully in the cart";
            }
        }
        String selectUnitMsg;
        // With decimals allowed the quantity is passed through Utilities.roundTwoFloat; otherwise
        // it is rounded to a whole number, so 2.5 is shown as 3.
        if(customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
            selectUnitMsg = Utilities.roundTwoFloat(quantity) + " " + units;
        } else {
            selectUnitMsg = Math.round(quantity) + " " + units ;
        }
        productAddedToCartSuccessDialog(mProduct.getProductName(), selectUnitMsg);
        hideProgressbar();
        // Cart count is requested again and the row is marked in cart only after the dialog text
        // has been built from the old isInCart value.
        productListPresentor.getCartCount(isRepUser);
        mProduct.setInCart(true);
        mProduct.setuOMID(mProduct.getuOMID());
        // Uses the row position stored by whichever action started the add.
        productAdapter.notifyCartIconChanged(position, mProduct);
    }

    @Override
    public void showDatePicker(GetProductListResponse.Product product, Integer productDetailID, float quantityValue, Integer unitID, Double price, int position, boolean isBuyIn, Boolean isSpecialPrice,String selectedUomName,boolean isChecked) {

        Bundle bundle = new Bundle();
        // price, unitID and productDetailID are unboxed into primitive bundle entries, so each
        // must be non-null or this method throws.
        bundle.putDouble(Constants.KEY_PRICE, price);
        bundle.putFloat(Constants.KEY_QUANTITY, quantityValue);
        bundle.putInt(Constants.KEY_UNIT_ID, unitID);
        bundle.putInt(Constants.KEY_PRODUCTID, productDetailID);
        bundle.putInt("key_position", position);
        bundle.putBoolean(Constants.KEY_IS_QUANTITY, isBuyIn);
        bundle.putBoolean(Constants.KEY_IS_SPL_Price, isSpecialPrice);
        bundle.putSerializable("KEY_PRODUCT_LIST ", product);

        bundle.putString(Constants.KEY_UOM_NAME, selectedUomName);
        bundle.putBoolean("KEY_IS_BUY", isChecked);
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setDatePickerListener(this);
        datePickerFragment.setArguments(bundle);
        // The picker is added over this screen rather than replacing it, so this fragment stays
        // underneath.
        addFragment(R.id.activity_main_container_frame, datePickerFragment, DatePickerFragment.class.getSimpleName(), true, getContext());
    }

    @Override
    public void noProduct() {
        hideProgress();
    }

    @Override
    public void getCount(Integer cartCount) {
        cartCount(cartCount);
    }

    @Override
    public void showQuantityPopUP(GetProductListResponse.Product product, int index, Integer productDetailID, Integer unitID, int position, Double price,Boolean specialPrice,String uomName,boolean buyinchecked,Integer finalPackQTY) {
        this.position = position;
        // The product is taken from the list by index while the stored row comes from position;
        // both must be valid for the latest page.
        mProduct = mProductsList.get(index);
        selectedUomName = uomName != null ? uomName: "Each";
        // The last argument is the pack size passed in by the caller and is handed to the dialog.
        CommonUtils.quantityValueDialog(getActivity(), index, product, null, price, productDetailID, unitID, 0f, null, null, false, false,specialPrice, null, productAdapter, false,userType, buyinchecked, new QuantityCallBack() {
            @Override
            public void setValue(Integer position, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitID, Double price, float quantityValue, Integer productDetailID, boolean isInCart, Boolean isSpecial, boolean skipLimits, boolean isFromApprove, boolean buyinchecked) {
                // Read debtor on hold from Saved object
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                    productAdapter.notifyQuantityChanged(position, product);
                    // skipLimits bypasses the minimum and maximum checks and goes straight to the
                    // stock check in addItemToCart.
                    if (skipLimits) {
                        showProgressbar();
                        mProduct.setuOMID(unitID);
                        // Stock quantity and the unit's pack size come from the stored product;
                        // getTotalUnits gives 1 when the unit is not listed.
                        addItemToCart(buyinchecked, productDetailID, quantityValue, unitID, price, isSpecial, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                    } else {
                        // Same limit ladder as addToCart: both limits, then maximum only, then
                        // minimum only, with a maximum of 0 meaning no limit.
                        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                                customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                            if (mProductsList.get(position) != null && quantityValue > mProductsList.get(position).getMaxOQ() && mProductsList.get(position).getMaxOQ() != 0) {
                                setMaxOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                            } else if (mProductsList.get(position) != null && quantityValue < mProductsList.get(position).getMinOQ()) {
                                setMinOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                            } else {
                                showProgressbar();
                                mProduct.setuOMID(unitID);
                                addItemToCart(buyinchecked, productDetailID, quantityValue, unitID, price, isSpecial, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                            }
                        } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                                customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                            if (mProductsList.get(position) != null && quantityValue > mProductsList.get(position).getMaxOQ() && mProductsList.get(position).getMaxOQ() != 0) {
                                setMaxOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                            } else {
                                showProgressbar();
                                mProduct.setuOMID(unitID);
                                addItemToCart(buyinchecked, productDetailID, quantityValue, unitID, price, isSpecial, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                            }
                        } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                                customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                            if (mProductsList.get(position) != null && quantityValue < mProductsList.get(position).getMinOQ()) {
                                setMinOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                            } else {
                                showProgressbar();
                                mProduct.setuOMID(unitID);
                                addItemToCart(buyinchecked, productDetailID, quantityValue, unitID, price, isSpecial, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                            }
                        } else {
                            showProgressbar();
                            mProduct.setuOMID(unitID);
                            addItemToCart(buyinchecked, productDetailID, quantityValue, unitID, price, isSpecial, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                        }
                    }
                } else {
                    // On-hold path: with browsing disabled, or with skipLimits set, only the
                    // browsing dialog shows.
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    } else {
                        if (skipLimits) {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        } else {
                            // Otherwise limit prompts still appear, but any quantity in range ends
                            // in the browsing dialog.
                            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                                    customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                                if (mProductsList.get(position) != null && quantityValue > mProductsList.get(position).getMaxOQ() && mProductsList.get(position).getMaxOQ() != 0) {
                                    setMaxOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                                } else if (mProductsList.get(position) != null && quantityValue < mProductsList.get(position).getMinOQ()) {
                                    setMinOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                                } else {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                                    customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                                if (mProductsList.get(position) != null && quantityValue > mProductsList.get(position).getMaxOQ() && mProductsList.get(position).getMaxOQ() != 0) {
                                    setMaxOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                                } else {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                                    customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                                if (mProductsList.get(position) != null && quantityValue < mProductsList.get(position).getMinOQ()) {
                                    setMinOrderQuantity(productDetailID, quantityValue, unitID, price,isRepUser,specialPrice);
                                } else {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            } else {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        }
                    }
                }
            }
        },finalPackQTY);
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
    public void setValue(int position, GetProductListResponse.Product product) {
        productAdapter.notifyQuantityChanged(position, product);
    }

    @Override
    public void productAddedFavListSuccessfully() {
        hideProgressbar();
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
    public void noPantryExist(String string) {

    }

    @Override
    public void onFailed(String errorMessage) {

    }

    @Override
    public void samePantryExist(String errorMessage) {
        if(allFeaturesResponse.getResult().getNonFoodVersion()){
            showDialog(getString(R.string.app_name), getString(R.string.fav_exist));
        }else{
            showDialog(getString(R.string.app_name), getString(R.string.pantry_exist));
        }
    }

    @Override
    public void onDeleteSucces(int position) {

    }

    @Override
    public void goToCartScreen() {

    }

    @Override
    public void showDeleteSavedMessage(String message) {

    }

    @Override
    public void getCartValue(Integer cartCount) {

    }


    @Override
    public void amendSavedOrder() {

    }

    @Override
    public void amendOrderFail(String message) {

    }

    @Override
    public void addedToRecurrCart() {

    }

    @Override
    public void incrementPage() {
        currentPage++;
        loading = false;
    }

    @Override
    public void showFavPantryMessage() {
        if(allFeaturesResponse.getResult().getNonFoodVersion()){
            showDialog(getString(R.string.app_name), getString(R.string.copy_fav));
        }else{
            showDialog(getString(R.string.app_name), getString(R.string.copy_pantry));
        }
    }

    @Override
    public void showAddProductFail(String message) {
        hideProgressbar();
        if(allFeaturesResponse.getResult().getNonFoodVersion()){
            showDialog(getString(R.string.app_name), getString(R.string.fav_already_exist));
        }else{
            showDialog(getString(R.string.app_name), getString(R.string.pantry_already_exist));
        }
        productAdapter.swipeClose();
    }

    @Override
    public void noSearchedProductFound() {
        searchView.clearFocus();
        txtNoProduct.setVisibility(View.VISIBLE);
        rvProductList.setVisibility(View.GONE);
    }

    @Override
    public void searchedProductFound() {
        txtNoProduct.setVisibility(View.GONE);
    }

    @Override
    public void sendItemEnquiry(String sendItemEnquiry,Integer productId) {
        productListPresentor.sendItemEnquiry(sendItemEnquiry,productId);
    }

    @Override
    public void showSendItemEnquiryMessage(String message) {
        showToast(getString(R.string.msg_enquiry),1);
    }

    @Override
    public void onSelectProduct(Integer productId) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_PRODUCTID, productId);
        bundle.putBoolean("KEY_IS_MENUOPTIONS_ICON_VISIBLE",false);
        Fragment fragment = new ProductDetailFragment();
        fragment.setArguments(bundle);
        replaceFragment(R.id.activity_main_container_frame, fragment, ProductDetailFragment.class.getSimpleName(), true, getActivity());
        // Collapsing the SearchView and restoring the main activity's items happen after the
        // replace; a failure there is printed and ignored.
        try {
            searchView.onActionViewCollapsed();
            ((MainActivity) getActivity()).setItemsVisibility(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFilterAdapter(FilterAdapter filterAdapter) {

    }

    @Override
    public void spinnerChanged() {

    }

    @Override
    public void noFilter() {
    }

    @Override
    public void selectFilter(Integer filterID, int position) {

    }

    @Override
    public void showGetFavListFail(String message) {
        hideProgress();
        showDialog(getString(R.string.app_name), getString(R.string.txt_create_fav));
        productAdapter.swipeClose();
    }

    @Override
    public void selectProduct(String productCode) {
        hideProgress();
        showToast(productCode, 1);
        productAdapter.swipeClose();
    }


    @Override
    public void setPantryListSorting(Integer[] pantryListSortingId, Integer position) {

    }


    @Override
    public void deleteItemFromFavPantry(Integer pantryID, String pantryname, int position) {

    }

    @Override
    public void removeFromFavList(GetProductListResponse.Product product, int position) {
        // Read debtor on hold from Saved object
        this.mProduct = product;
        // Unlike the other on-hold checks, this one also requires getDebtorOnHold to return a
        // non-null value, so an unknown state sends no request.
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
            productListPresentor.unFavorite(product.getPantryItemID(), product.getPantryListID(),position);
        } else {
            // When no request is sent, the browsing message may show and the swiped row is closed.
            if ((customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()||
                    customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()))) {
                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                productAdapter.swipeClose();
            }
        }
    }

    @Override
    public void unFavSuccess(int position) {
        mProduct.setInPantry(false);
        productAdapter.notifyFavIconChanged(position, mProduct);
        hideProgressbar();
    }

    @Override
    public void showDatePickerDialog(GetProductListResponse.Product product, Integer productDetailID, double price, float quantityValue, Integer unitID, Integer itemPosition, boolean isBuyIn, boolean hasChildItems, boolean isSpecialPrice,String selectedUomName,boolean isChecked,String customerName,boolean isEditMode,Date expDate,String internalRemark) {
        position = itemPosition;
        // The product is taken from the latest list by row, so itemPosition must be a valid index
        // into mProductsList.
        mProduct = mProductsList.get(position);
        // Stored without a default; productAddedSuccessfully falls back to "Each" when it is null.
        this.selectedUomName = selectedUomName;
        // Read debtor on hold from Saved object
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
            // A buy-in with child items skips the limit checks and goes straight to addItemToCart;
            // without child items the limits are checked first.
            if (isBuyIn) {
                if (hasChildItems) {
                    showProgressbar();
                    mProduct.setuOMID(unitID);
                    addItemToCart(isChecked, productDetailID, quantityValue, unitID, price, isSpecialPrice, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                } else {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                            customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        // Here both limits are checked for null before comparison. Example:
                        // getMaxOQ() 20 and quantity 25 opens the shared maximum dialog; its
                        // callback adds with the values the dialog returns.
                        if (mProductsList.get(position) != null && mProductsList.get(position).getMaxOQ() != null && quantityValue > mProductsList.get(position).getMaxOQ() && mProductsList.get(position).getMaxOQ() != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), position, product, null, unitID, price, quantityValue, productDetailID, false, isSpecialPrice, null, null, null, true, productAdapter, false, isChecked, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer position, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitID, Double price, float quantityValue, Integer productDetailID, boolean isRecuring, Boolean isSpecialPrice,boolean isChecked,LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProduct.setuOMID(unitID);
                                    showProgressbar();
                                    addItemToCart(isChecked, productDetailID, quantityValue, unitID, price, isSpecialPrice, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                                }
                            });
                        } else if (mProductsList.get(position) != null && mProductsList.get(position).getMinOQ() != null && quantityValue < mProductsList.get(position).getMinOQ()) {
                            CommonUtils.setMinOrderQuantity(getActivity(), position, product, null, unitID, price, quantityValue, productDetailID, false, isSpecialPrice, null, null, null, true, productAdapter, false, isChecked, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer position, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitID, Double price, float quantityValue, Integer productDetailID, boolean isRecuring, Boolean isSpecialPrice,boolean isChecked,LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProduct.setuOMID(unitID);
                                    showProgressbar();
                                    addItemToCart(isChecked, productDetailID, quantityValue, unitID, price, isSpecialPrice, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                                }
                            });
                        } else {
                            showProgressbar();
                            mProduct.setuOMID(unitID);
                            addItemToCart(isChecked, productDetailID, quantityValue, unitID, price, isSpecialPrice, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                            customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                        // The maximum-only branch checks the stored product for null, which is the
                        // same list item read at the start of this method.
                        if (mProduct != null && quantityValue > mProductsList.get(position).getMaxOQ() && mProductsList.get(position).getMaxOQ() != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), position, product, null, unitID, price, quantityValue, productDetailID, false, isSpecialPrice, null, null, null, true, productAdapter, false, isChecked, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer position, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitID, Double price, float quantityValue, Integer productDetailID, boolean isRecuring, Boolean isSpecialPrice,boolean isChecked,LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProduct.setuOMID(unitID);
                                    showProgressbar();
                                    addItemToCart(isChecked, productDetailID, quantityValue, unitID, price, isSpecialPrice, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                                }
                            });
                        } else {
                            showProgressbar();
                            mProduct.setuOMID(unitID);
                            addItemToCart(isChecked, productDetailID, quantityValue, unitID, price, isSpecialPrice, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                            customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        // The minimum-only branch reads the limit from the stored product.
                        if (mProduct != null && mProduct.getMinOQ() != null && quantityValue < mProduct.getMinOQ()) {
                            CommonUtils.setMinOrderQuantity(getActivity(), position, product, null, unitID, price, quantityValue, productDetailID, false, isSpecialPrice, null, null, null, true, productAdapter, false, isChecked, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer position, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitID, Double price, float quantityValue, Integer productDetailID, boolean isRecuring, Boolean isSpecialPrice,boolean isChecked,LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProduct.setuOMID(unitID);
                                    showProgressbar();
                                    addItemToCart(isChecked, productDetailID, quantityValue, unitID, price, isSpecialPrice, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                                }
                            });
                        } else {
                            showProgressbar();
                            mProduct.setuOMID(unitID);
                            addItemToCart(isChecked, productDetailID, quantityValue, unitID, price, isSpecialPrice, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                        }
                    } else {
                        showProgressbar();
                        mProduct.setuOMID(unitID);
                        addItemToCart(isChecked, productDetailID, quantityValue, unitID, price, isSpecialPrice, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), unitID));
                    }
                }
            } else if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                // The pack size for the dialog comes from the stored product's unit list for the
                // current unit, 1 when that unit is not listed.
                CommonUtils.quantityValueDialog(getActivity(), position, mProduct, null, price, unitID, productDetailID, 0f, null, null, false, false, isSpecialPrice, customerFeatures, productAdapter, false, userType, isChecked, new QuantityCallBack() {
                    @Override
                    public void setValue(Integer selectedPosition, GetProductListResponse.Product selectedProduct, GetTempCartItemsResponse.CartItem cartItem, Integer selectedUnitID, Double selectedPrice, float selectedQuantity, Integer selectedProductID, boolean isInCart, Boolean specialPrice, boolean skipLimits, boolean isFromApprove, boolean buyInChecked) {
                        productAdapter.notifyQuantityChanged(selectedPosition, selectedProduct);
                        // Both branches add the same way, so skipLimits makes no difference here;
                        // the stock and backorder checks in addItemToCart still apply.
                        if (skipLimits) {
                            showProgressbar();
                            mProduct.setuOMID(selectedUnitID);
                            addItemToCart(buyInChecked, selectedProductID, selectedQuantity, selectedUnitID, selectedPrice, isSpecialPrice, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), selectedUnitID));
                        } else {
                            showProgressbar();
                            mProduct.setuOMID(selectedUnitID);
                            addItemToCart(buyInChecked, selectedProductID, selectedQuantity, selectedUnitID, selectedPrice, isSpecialPrice, mProduct.getStockQuantity(), getTotalUnits(mProduct.getDynamicUOM(), selectedUnitID));
                        }
                    }
                }, getTotalUnits(mProduct.getDynamicUOM(), unitID).intValue());
            }
        } else {
            // On-hold path: browsing disabled shows the browsing dialog and stops; with browsing
            // allowed, the same dialogs appear but every confirm ends in the browsing dialog
            // instead of an add.
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
            } else if (isBuyIn) {
                if (hasChildItems) {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                } else {
                    // Limit dialogs still open so the user sees the limit, but their confirm
                    // callbacks only show the browsing dialog.
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                            customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProductsList.get(position) != null && mProductsList.get(position).getMaxOQ() != null && quantityValue > mProductsList.get(position).getMaxOQ() && mProductsList.get(position).getMaxOQ() != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), position, product, null, unitID, price, quantityValue, productDetailID, false, isSpecialPrice, null, null, null, true, productAdapter, false, isChecked, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer position, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitID, Double price, float quantityValue, Integer productDetailID, boolean isRecuring, Boolean isSpecialPrice,boolean isChecked,LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            });
                        } else if (mProductsList.get(position) != null && mProductsList.get(position).getMinOQ() != null && quantityValue < mProductsList.get(position).getMinOQ()) {
                            CommonUtils.setMinOrderQuantity(getActivity(), position, product, null, unitID, price, quantityValue, productDetailID, false, isSpecialPrice, null, null, null, true, productAdapter, false, isChecked, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer position, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitID, Double price, float quantityValue, Integer productDetailID, boolean isRecuring, Boolean isSpecialPrice,boolean isChecked,LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            });
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                            customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                        if (mProduct != null && quantityValue > mProductsList.get(position).getMaxOQ() && mProductsList.get(position).getMaxOQ() != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), position, product, null, unitID, price, quantityValue, productDetailID, false, isSpecialPrice, null, null, null, true, productAdapter, false, isChecked, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer position, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitID, Double price, float quantityValue, Integer productDetailID, boolean isRecuring, Boolean isSpecialPrice,boolean isChecked,LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            });
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                            customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProduct != null && mProduct.getMinOQ() != null && quantityValue < mProduct.getMinOQ()) {
                            CommonUtils.setMinOrderQuantity(getActivity(), position, product, null, unitID, price, quantityValue, productDetailID, false, isSpecialPrice, null, null, null, true, productAdapter, false, isChecked, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer position, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitID, Double price, float quantityValue, Integer productDetailID, boolean isRecuring, Boolean isSpecialPrice,boolean isChecked,LatestSpecialResponse.LatestSpecial latestSpecial) {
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
                // With ShowQuantityPopup on, the quantity dialog opens, but whatever is chosen
                // ends in the browsing dialog; with it off the browsing dialog shows at once.
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                    CommonUtils.quantityValueDialog(getActivity(), position, mProduct, null, price, unitID, productDetailID, 0f, null, null, false, false, isSpecialPrice, customerFeatures, productAdapter, false, userType, isChecked, new QuantityCallBack() {
                        @Override
                        public void setValue(Integer selectedPosition, GetProductListResponse.Product selectedProduct, GetTempCartItemsResponse.CartItem cartItem, Integer selectedUnitID, Double selectedPrice, float selectedQuantity, Integer selectedProductID, boolean isInCart, Boolean specialPrice, boolean skipLimits, boolean isFromApprove, boolean buyInChecked) {
                            productAdapter.notifyQuantityChanged(selectedPosition, selectedProduct);
                            if (skipLimits) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            } else {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        }
                    }, getTotalUnits(product.getDynamicUOM(), unitID).intValue());
                } else {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Utilities.showHideKeyboard(keyboard);
        // Cleared so the argument's keyboard choice only applies to the first resume; later
        // resumes pass false.
        keyboard = false;
        // The header back icon and title are set again so they show for this screen after
        // returning from another one.
        setHeaderBarleftIcon(R.drawable.back);
        setHeaderBarTitle(getString(R.string.tittle_product_search));
    }

    /**
     * Final step before a cart request: asks for buy-in confirmation when isChecked is set, then
     * applies the stock and backorder rules. Callers show the progress bar first; each path that
     * sends no request hides it again.
     */
    private void addItemToCart(boolean isChecked, final Integer productDetailID, final float quantityValue, final Integer unitID, final Double price, final Boolean isSpecialPrice, final float stockQuantity, Float totalUnit) {
        // With isChecked set, the stock rules run only after the user confirms the buy-in dialog;
        // declining hides progress and closes the swiped row.
        if (isChecked) {
            ShowBuyInProductCustomDialog(getString(R.string.app_name), getString(R.string.buy_in_message), new OnAlertDialogFragmentListener() {
                @Override
                public void onPositiveButtonClick(int dialogid) {
                    // With backorder on, a quantity above stock is cut to the stock level after a
                    // prompt; with it off, any positive stock lets the full quantity through.
                    if (allFeaturesResponse.getResult().getBackorder()) {
                        // Example: 10 wanted with 4 in stock opens the backorder dialog offering
                        // 4, and confirming adds 4; with 0 in stock nothing is added.
                        if (quantityValue > stockQuantity) {
                            if (stockQuantity > 0) {
                                // The value entered in the backorder dialog is ignored; the
                                // request always uses the stock quantity.
                                CommonUtils.showBackorderDialog(getActivity(), stockQuantity + "", new Callback() {
                                    @Override
                                    public void update(String enterValue) {
                                        productListPresentor.addToCart(productDetailID, stockQuantity, unitID, price,isRepUser,isSpecialPrice);
                                    }
                                });
                            } else {
                                // No stock: an out-of-season product gets the no-season message,
                                // anything else the no-stock message.
                                if (mProduct.isOutofSeason()) {
                                        mProduct.setQuantity(stockQuantity);
                                    hideProgressbar();
                                    CommonUtils.showNoSeasonAvailble(getActivity());
                                } else {
                                    hideProgressbar();
                                    CommonUtils.showNoStockAvailble(getActivity());
                                }
                            }
                        } else {
                            // Quantity within stock: added as asked when stock is positive; a
                            // stock of 0 or less still blocks it with the season or stock message.
                            if (stockQuantity > 0) {
                                productListPresentor.addToCart(productDetailID, quantityValue, unitID, price,isRepUser,isSpecialPrice);
                            } else if (mProduct.isOutofSeason()) {
                                hideProgressbar();
                                CommonUtils.showNoSeasonAvailble(getActivity());
                            } else {
                                hideProgressbar();
                                CommonUtils.showNoStockAvailble(getActivity());
                            }
                        }
                    } else {
                        // Backorder off: example 10 wanted with 4 in stock adds all 10, because
                        // only a positive stock is required.
                        if (stockQuantity > 0) {
                            productListPresentor.addToCart(productDetailID, quantityValue, unitID, price,isRepUser,isSpecialPrice);
                        } else if (mProduct.isOutofSeason()) {
                            hideProgressbar();
                            CommonUtils.showNoSeasonAvailble(getActivity());
                        } else {
                            hideProgressbar();
                            CommonUtils.showNoStockAvailble(getActivity());
                        }
                    }
                }

                @Override
                public void onNegativeButtonClick(int dialogid) {
                    hideProgressbar();
                    productAdapter.swipeClose();
                }

                @Override
                public void interfaceAttachError(int dialogid, String message) {

                }

                @Override
                public void onBackPress(int dialogid) {

                }

                @Override
                public void onNeutralizeButtonClick(int dialogId) {

                }
            }, 1);
        } else {
            // Same stock rules as the buy-in path, applied at once without a confirmation.
            if (allFeaturesResponse.getResult().getBackorder()) {
                if (quantityValue > stockQuantity) {
                    if (stockQuantity > 0) {
                        CommonUtils.showBackorderDialog(getActivity(), stockQuantity + "", new Callback() {
                            @Override
                            public void update(String enterValue) {
                                // The product's quantity is cut to the stock level so the success
                                // message reports what was actually added.
                                mProduct.setQuantity(stockQuantity);
                                productListPresentor.addToCart(productDetailID, stockQuantity, unitID, price,isRepUser,isSpecialPrice);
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
                        productListPresentor.addToCart(productDetailID, quantityValue, unitID, price,isRepUser,isSpecialPrice);
                    } else if (mProduct.isOutofSeason()) {
                        hideProgressbar();
                        CommonUtils.showNoSeasonAvailble(getActivity());
                    } else {
                        hideProgressbar();
                        CommonUtils.showNoStockAvailble(getActivity());
                    }
                }
            } else {
                // Backorder off: any positive stock sends the full quantity; zero or negative
                // stock shows the season or stock message.
                if (stockQuantity > 0) {
                    productListPresentor.addToCart(productDetailID, quantityValue, unitID, price,isRepUser,isSpecialPrice);
                } else if (mProduct.isOutofSeason()) {
                    hideProgressbar();
                    CommonUtils.showNoSeasonAvailble(getActivity());
                } else {
                    hideProgressbar();
                    CommonUtils.showNoStockAvailble(getActivity());
                }
            }
        }
    }

    /**
     * Looks up how many units one of the chosen unit holds: returns the quantity per unit of the
     * first entry whose unit id matches, or 1 when the list is null or has no match.
     */
    private Float getTotalUnits(List<GetProductListResponse.DynamicUOM> product, Integer unitID) {
        Float totalUnit = 1f; //default

        if (product != null) {
            for (int i = 0; i < product.size(); i++) {
                // Objects.equals compares the boxed ids by value and treats two nulls as equal.
                // Example: entries with unit ids 3 (12 per unit) and 5 (1 per unit) give 12 for
                // unit 3 and 1 for unit 7.
                if (Objects.equals(product.get(i).getuOMID(), unitID)) {
                    return product.get(i).getQuantityPerUnit();
                }
            }
        }
        // No match, or no unit list, falls back to 1, so callers that call intValue() on the
        // result get a pack size of 1.
        return totalUnit;
    }
}
