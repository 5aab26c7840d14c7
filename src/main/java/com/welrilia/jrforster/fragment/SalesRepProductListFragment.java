package com.welrilia.jrforster.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.CategoryPresentorImpl;
import com.welrilia.jrforster.PresentorImpl.SalesRepProductListPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.adapters.CategoriesAdapter;
import com.welrilia.jrforster.adapters.SalesRepCustomerPantryAdapter;
import com.welrilia.jrforster.adapters.SalesRepFilterAdapter;
import com.welrilia.jrforster.adapters.SalesRepProductListAdapter;
import com.welrilia.jrforster.adapters.SubCategoriesAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.interfaces.OnStartDragListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.FilterResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetRepCustomerPantryResponse;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.ProductCategoriesReponse;
import com.welrilia.jrforster.presentor.CategoryPresentor;
import com.welrilia.jrforster.presentor.SalesRepProductListPresentor;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.ItemTouchHelperCallback;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.Callback;
import com.welrilia.jrforster.view.CategoryView;
import com.welrilia.jrforster.view.CustomerInfoHideDetailCallBack;
import com.welrilia.jrforster.view.QuantityCallBack;
import com.welrilia.jrforster.view.SalesRepPantryListCallBack;
import com.welrilia.jrforster.view.SalesRepProductListView;
import com.welrilia.jrforster.view.SearchProductCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The fragment is the view for both presenters and also listens for spinner selection and touch,
 * search-field focus, the activity's right toolbar icon, the parent's product search callbacks and
 * drag starts from product rows, so many of its public methods are entry points called from
 * outside rather than by its own code.
 */
public class SalesRepProductListFragment extends BaseFragment implements SalesRepProductListView, AdapterView.OnItemSelectedListener,
        HomeActivity.OnRightIconClick, View.OnFocusChangeListener, SearchProductCallBack, View.OnTouchListener,
        OnStartDragListener, CategoryView {

    /**
     * Root view inflated in setContentView; findView looks up every child view from it, so it must
     * be set before findView runs.
     */
    private View mSalesRepProductListView;
    private RecyclerView rvCategories, rvProductList, rvFilterList;
    private Spinner spinPantryList;
    private SalesRepProductListPresentor salesRepProductListPresentor;
    private SalesRepCustomerPantryAdapter mSalesRepCustomerPantryAdapter;
    private SalesRepProductListAdapter mSalesRepProductListAdapter;
    /**
     * Latest pantry list result. Spinner positions index straight into its result list, so
     * onItemSelected and the filter-strip visibility checks read it; it stays null until the first
     * pantry result arrives.
     */
    private GetRepCustomerPantryResponse mList;
    private TextView txtPantryName, txtCountryReward, txtSelectedPantry, txtSearchPantry, txtAddPantryList, txtNoData,
            txtHideDetails, txtOderHistory, txtShowGroup, txtNoDataPantry;
    private EditText edSearchItem;
    private SearchView searchView;
    private String mCategoryName, mCustomerName;
    /**
     * Main category and subcategory of the last category pick, kept so the scroll listener can
     * request further pages of the same category.
     */
    private Integer maincategoryID;
    private Integer subCategoryID;
    /**
     * Taken from the activity's customer profile in findView and sent with nearly every presenter
     * request; it stays null when no profile is set.
     */
    private Integer mCustomerId;
    /**
     * Product of the latest add-to-cart or quantity popup. Its quantity, unit and name are written
     * before the request and read back by productAddedSuccessfully, together with position, to
     * build the success message and refresh that row.
     */
    private GetProductListResponse.Product mProduct;
    /**
     * Unit name of that latest add, defaulting to "Each"; it picks the wording of the success
     * message.
     */
    private String selectedUomName;
    private boolean mCountryWide;
    private CategoriesAdapter categoriesAdapter;
    private boolean isSubcategoriesShowing = false;
    private LinearLayout llSelectedPantry, llSearchPantry;
    private String mSelectedPantryName;
    /**
     * isUserTouch is set by a touch on the spinner and cleared whenever a new pantry adapter is
     * set, so onItemSelected can tell a user's pick from a selection made in code. isHideDetails
     * holds which way the next tap on txtHideDetails toggles the customer details.
     */
    private boolean isUserTouch, isCancelButtonVisible = true, isHideDetails = true, isHideGroup = true;
    /**
     * Id of the pantry whose products are listed; 0 means none chosen yet, which makes the pantry
     * adapter setter load the first pantry instead of re-selecting this one.
     */
    private int pantryListId = 0;
    private Drawable drawable;
    /**
     * True while a next-page request is in flight; the scroll listener sets it and incrementPage
     * clears it, so scrolling does not send the same page twice.
     */
    private boolean loading;
    /**
     * Next page number the scroll listener asks for. Paths that start a new listing set it to 0,
     * and incrementPage raises it.
     */
    private int currentPage;
    private int pageSize;
    /**
     * Page count from the last product listing; paging stops once currentPage reaches it.
     */
    private int totalPage;
    /**
     * When true, scroll paging repeats the global search or the category query instead of the
     * pantry query.
     */
    private boolean isGlobalSearch;
    private boolean isFilterSelect;
    private boolean isCopyPantry;
    /**
     * Adapter row of the product being added, used to refresh that row after success.
     */
    private int position;
    private SalesRepFilterAdapter filterAdapter;
    /**
     * Last query submitted in the toolbar SearchView. The close button checks it: non-empty means
     * the first tap only clears the query, empty means it closes the search and restores the
     * pantry.
     */
    private String filterText = "";
    /**
     * Trimmed text of the in-pantry search field, sent when the scroll listener pages the pantry
     * listing; it is null until a search runs and "" after the field is emptied.
     */
    private String mSearchProduct;
    /**
     * Filter list held for onItemSelected, whose first entry is treated as the default filter when
     * the user switches pantry.
     */
    private List<FilterResponse.Result> result;
    /**
     * Filter id sent with every pantry request; 0 until a filter is picked or reset from the
     * filter list.
     */
    private int filterID = 0;
    /**
     * Reset to false by search() and by the close button; the next category listing collapses the
     * SearchView once and sets it true, so later listings leave the SearchView alone.
     */
    private boolean isSearchBarClicked = false;

    /**
     * Launch argument passed on in the bundle built for category picks.
     */
    private boolean isFromAddItemToDefaultPantry;
    /**
     * Set when the search field loses focus. afterTextChanged reloads the full pantry on empty
     * text only while it is true, then clears it.
     */
    private boolean isSearched = false;
    /**
     * Query of the global search, used by the scroll listener for further pages and by clearList
     * to tell whether a search was shown.
     */
    private String query;
    private AppCompatImageView clearText;

    /**
     * Page sent by the focus search, clearList and close-button requests. This class only ever
     * assigns 0 to it, so those requests ask for the first page.
     */
    private int pageIndex;
    /**
     * True when the listing came from a category pick; setProductAdapter then hides the pantry
     * controls and scroll paging repeats the category query.
     */
    private boolean isSearchedClickedCategory = false;
    /**
     * Swipe and drag helper of the product list, rebuilt by initSwipe for each new product
     * adapter.
     */
    private ItemTouchHelper mItemTouchHelper;
    private CategoryPresentor mCategoryPresentor;
    /**
     * Layout manager of the product list; the scroll listener reads item counts from this field,
     * so it must stay the one set on rvProductList.
     */
    private LinearLayoutManager mLayoutManager;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens over the search field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // With no parent given, the layout's root gets no layout params from the container.
        mSalesRepProductListView = inflater.inflate(R.layout.frag_pantry_productlist, null);
        // All wiring and the first presenter requests happen here, before the view is returned to
        // BaseFragment.
        findView();
        return mSalesRepProductListView;
    }

    /**
     * Looks up the views, reads the launch arguments, configures HomeActivity's toolbar, hooks the
     * SearchView, loads the customer, registers with the parent fragment and then starts the
     * filter, pantry and cart-count requests. The customer must be read before those requests,
     * since they all take mCustomerId.
     */
    private void findView() {
        // Page size used by every product request in this class.
        pageSize = Constants.PAGE_SIZE;
        rvCategories = mSalesRepProductListView.findViewById(R.id.rvCategories);
        spinPantryList = mSalesRepProductListView.findViewById(R.id.spinPantryList);
        rvProductList = mSalesRepProductListView.findViewById(R.id.rvProductList);
        txtPantryName = mSalesRepProductListView.findViewById(R.id.txtPantryName);
        txtCountryReward = mSalesRepProductListView.findViewById(R.id.txtCountryReward);
        txtSelectedPantry = mSalesRepProductListView.findViewById(R.id.txtSelectedPantry);
        txtSearchPantry = mSalesRepProductListView.findViewById(R.id.txtSearchPantry);
        txtAddPantryList = mSalesRepProductListView.findViewById(R.id.txtAddPantryList);
        txtNoData = mSalesRepProductListView.findViewById(R.id.txtNoData);
        txtHideDetails = mSalesRepProductListView.findViewById(R.id.txtHideDetails);
        edSearchItem = mSalesRepProductListView.findViewById(R.id.edSearchItem);
        txtShowGroup = mSalesRepProductListView.findViewById(R.id.txtShowGroup);
        txtOderHistory = mSalesRepProductListView.findViewById(R.id.txtOderHistory);
        llSelectedPantry = mSalesRepProductListView.findViewById(R.id.llSelectedPantry);
        llSearchPantry = mSalesRepProductListView.findViewById(R.id.llSearchPantry);
        rvFilterList = mSalesRepProductListView.findViewById(R.id.rvFiltert);
        txtNoDataPantry = mSalesRepProductListView.findViewById(R.id.txtNoDataPantry);
        clearText = mSalesRepProductListView.findViewById(R.id.clearText);
        // Plus icon drawn at the start of the add-pantry label below.
        drawable = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_plus_pantry);

        // Without arguments both launch flags keep their default of false.
        if (getArguments() != null)
            mCountryWide = getArguments().getBoolean(Constants.KEY_COUNTRY_WIDE);

        if (getArguments() != null) {
            isFromAddItemToDefaultPantry = getArguments().getBoolean("isFromAddItemToDefaultPantry");
        }

        // These clicks land in this fragment's onClick override, which switches on the view id.
        txtAddPantryList.setOnClickListener(this);
        spinPantryList.setOnItemSelectedListener(this);
        txtHideDetails.setOnClickListener(this);
        edSearchItem.setOnFocusChangeListener(this);
        // Marks a user touch so onItemSelected resets the filter only for picks the user made.
        spinPantryList.setOnTouchListener(this);
        txtOderHistory.setOnClickListener(this);
        txtShowGroup.setOnClickListener(this);
        ((HomeActivity) getActivity()).hideOptionsMenu();
        ((HomeActivity) getActivity()).showCopyMenuIcon();
        ((HomeActivity) getActivity()).showMenuCartIcon();
        ((HomeActivity) getActivity()).hideLogoutMenu();
        ((HomeActivity) getActivity()).showSearchView();
        ((HomeActivity) getActivity()).showToolBar();
        ((HomeActivity) getActivity()).showBarcodeMenu();

        HomeActivity homeActivity = (HomeActivity) getActivity();
        // search() stores this SearchView in searchView; setAdapter, setProductAdapter and
        // onSelectProduct dereference it, so it must be stored before any presenter result
        // arrives.
        search(homeActivity.setSearchView());

        // Without a profile, mCustomerId and mCustomerName stay null and the requests below go out
        // with a null customer id.
        if (homeActivity.getCustomerProfile() != null) {
            getCustomerId(homeActivity.getCustomerProfile());
        }
        setHeaderTitle(mCustomerName);
        ((HomeActivity) getActivity()).setOnRightIconClick(this);
        ((SalesRepPantryListFragment) getParentFragment()).onSendUpdatedPriceListener(this);

        // Relative compound drawables need API 17, so older devices keep the label without the
        // icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            txtAddPantryList.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }

        // A fresh view starts paging from the first page.
        currentPage = 0;
        pageIndex = 0;

        // Each call loads the typeface from the app assets again: medium weight for labels, italic
        // for the search field, regular for the pantry name and reward text.
        txtSelectedPantry.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtSearchPantry.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        edSearchItem.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic_0.ttf"));
        txtShowGroup.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtAddPantryList.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtOderHistory.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtHideDetails.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));

        txtPantryName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtCountryReward.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtNoDataPantry.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        ((SalesRepPantryListFragment) getParentFragment()).onSearchProductListerner(this);

        // Kept in mLayoutManager because the scroll listener computes its threshold from it.
        mLayoutManager = new LinearLayoutManager(getContext());
        rvProductList.setLayoutManager(mLayoutManager);

        // The presenter is handed this fragment as its view, so its results reach the
        // SalesRepProductListView methods below.
        salesRepProductListPresentor = new SalesRepProductListPresentorImpl(getActivity(), this, this);

        // Filters for the strip; setFilterAdapter and noFilter are this view's entry points for
        // showing or hiding it.
        salesRepProductListPresentor.getFilters();

        // The pantry adapter setter shows the spinner and loads the first or current pantry's
        // products, and showPantryMessage covers a customer with no pantry.
        salesRepProductListPresentor.getCustomerPantryList(mCustomerId);
        // Cart count for the badge, which getCount(count, value) updates here and in the parent.
        salesRepProductListPresentor.getCartCount(mCustomerId);
        // Gives the keyboard a Done key, handled by the editor-action listener below.
        edSearchItem.setImeOptions(EditorInfo.IME_ACTION_DONE);

        edSearchItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Focus is re-enabled on each touch; returning false lets the field handle the
                // touch normally and open the keyboard.
                edSearchItem.setFocusable(true);
                edSearchItem.setFocusableInTouchMode(true);
                return false;
            }
        });

        edSearchItem.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard and drops focus; losing focus fires onFocusChange, which
                // is what actually runs the in-pantry search.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    edSearchItem.clearFocus();
                    // Returning true consumes Done so the editor does not act on it again.
                    return true;
                }
                // Other actions fall through to default handling.
                return false;
            }
        });

        edSearchItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text reloads the full pantry only once after a search. isSearched is
                // cleared so later empty edits do not reload again, and scroll paging drops the
                // old search too.
                if (editable.toString().length() == 0) {
                    if (isSearched) {
                        clearText.setVisibility(View.INVISIBLE);
                        isSearched = false;
                        mSearchProduct = "";
                        if (mSalesRepProductListAdapter != null)
                            mSalesRepProductListAdapter.clearData();
                        // Reloads page 0 of the current pantry with no search text and the current
                        // filter.
                        salesRepProductListPresentor.getProductPantryList(pantryListId, "", pageSize, 0, filterID, mCustomerId);
                    }
                } else if (editable.toString().length() > 0) {
                    // The clear button is shown only while the field holds text.
                    clearText.setVisibility(View.VISIBLE);
                }
            }
        });

        // A tap on clearText empties the field in onClick, which in turn runs afterTextChanged.
        clearText.setOnClickListener(this);

        // Filters are shown as a horizontal strip.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvFilterList.setLayoutManager(llm);
    }

    /**
     * Stores the customer's id and name in fields; nothing is returned.
     */
    private void getCustomerId(GetRepCustomerResponse.Customer customer) {
        mCustomerId = customer.getCustomerID();
        mCustomerName = customer.getCustomerName();
    }

    /**
     * Shows a message in place of the product list, for an empty or failed load and also for the
     * on-hold notice. The given message is used when a pantry is selected; otherwise the no-pantry
     * text is shown.
     */
    @Override
    public void showMessage(String msg) {
        hideProgress();
        rvProductList.setVisibility(View.GONE);
        txtNoData.setVisibility(View.VISIBLE);
        txtCountryReward.setVisibility(View.GONE);
        if (pantryListId > 0) {
            txtNoData.setText(msg);
        } else {
            // getString needs an attached fragment, so the fallback text is set only when the
            // fragment has an activity and is visible.
            if (getActivity() != null && isVisible())
                txtNoData.setText(getString(R.string.txt_no_pantry));
        }
    }

    /**
     * Shows the top-level categories after the search icon tap, keeps the adapter for
     * showCategories and clears the subcategory flag.
     */
    @Override
    public void setAdapter(CategoriesAdapter adapter) {
        isSubcategoriesShowing = false;
        this.categoriesAdapter = adapter;
        hideProgressbar();
        rvCategories.setVisibility(View.VISIBLE);
        // A local manager that shadows the field; the product list keeps using mLayoutManager.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvCategories.setLayoutManager(mLayoutManager);
        rvCategories.setAdapter(adapter);
        // Adds the divider only once; each later call would otherwise stack another divider on the
        // same list.
        if (getActivity() != null && rvCategories.getItemDecorationCount() == 0) {
            rvCategories.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }
        // Runs only on the first call after search() reset the flag: it collapses the SearchView
        // and restores the toolbar items.
        if (!isSearchBarClicked) {
            isSearchBarClicked = true;
            searchView.onActionViewCollapsed();
            ((HomeActivity) getActivity()).setItemsVisibility(true);
        }
    }

    /**
     * Lets outside code check whether the category list shows subcategories.
     */
    public boolean isSubcategoriesShowing() {
        return isSubcategoriesShowing;
    }

    public void setSubcategoriesShowing(boolean subcategoriesShowing) {
        isSubcategoriesShowing = subcategoriesShowing;
    }

    /**
     * Returns from subcategories to the stored top-level category adapter, resetting the header
     * title and icon; with no stored adapter only the header changes.
     */
    public void showCategories() {
        isSubcategoriesShowing = false;
        mCategoryName = "";
        setHeaderBarTitle(getString(R.string.title_category));
        setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);

        if (categoriesAdapter != null) {
            rvCategories.setVisibility(View.VISIBLE);
            rvCategories.setAdapter(categoriesAdapter);
        }
    }

    /**
     * Category pick from the category list. It records the ids for paging, switches to category
     * mode with global paging, resets the page and requests page 0 of that category with no search
     * text; product listings are shown by setProductAdapter.
     */
    @Override
    public void onSelectCategory(Integer categoryId, Integer subCatId, String mCategoryName) {
        Bundle bundle = new Bundle();
        maincategoryID = categoryId;
        subCategoryID = subCatId;
        bundle.putInt(Constants.KEY_CATEGORY_ID, categoryId);
        bundle.putInt(Constants.KEY_SUB_CATEGORY_ID, subCatId);
        bundle.putBoolean(Constants.KEY_IS_VISIBLE_FRAGMENT, false);
        bundle.putBoolean("isFromAddItemToDefaultPantry", isFromAddItemToDefaultPantry);
        bundle.putString(Constants.KEY_CATEGORY_NAME, mCategoryName);
        ProductListFragment productListFragment = new ProductListFragment();
        productListFragment.setArguments(bundle);
        showProgressbar();
        // These flags make setProductAdapter hide the pantry controls and make the scroll listener
        // repeat getProductList for later pages.
        isSearchedClickedCategory = true;
        isGlobalSearch = true;
        currentPage = 0;
        salesRepProductListPresentor.getProductList(categoryId, currentPage, pageSize, "", subCatId, false, false);
    }

    /**
     * The category screen's cart count is passed on to the base fragment's badge.
     */
    @Override
    public void getCount(Integer cartValue) {
        cartCount(cartValue);
    }

    /**
     * Shows the subcategories of the chosen category, or hides the category list when there are
     * none, for example when getSubCategories() returns an empty list; the flag is set true in
     * both cases.
     */
    @Override
    public void onSelectSubCategory(ProductCategoriesReponse.Result result, String categoryName) {
        isSubcategoriesShowing = true;
        this.mCategoryName = categoryName;

        if (result != null && result.getSubCategories() != null && result.getSubCategories().size() > 0) {

            rvCategories.setAdapter(new SubCategoriesAdapter(getContext(), result.getSubCategories(), this));
        } else {
            rvCategories.setVisibility(View.GONE);
        }
    }

    /**
     * Pantry list setter. It shows the spinner, stores the adapter and list, and clears
     * isUserTouch so selections made now are not treated as user picks.
     */
    @Override
    public void setAdapter(SalesRepCustomerPantryAdapter mSalesRepCustomerPantryAdapter,
                           GetRepCustomerPantryResponse mList) {
        hideProgress();
        spinPantryList.setVisibility(View.VISIBLE);
        txtNoDataPantry.setVisibility(View.GONE);
        this.mSalesRepCustomerPantryAdapter = mSalesRepCustomerPantryAdapter;
        this.mList = mList;
        spinPantryList.setAdapter(mSalesRepCustomerPantryAdapter);
        isUserTouch = false;

        // First load: the first pantry's products are requested. pantryListId itself is filled in
        // by onItemSelected when the spinner reports its selection. The result list must hold at
        // least one entry here, as get(0) is read directly.
        if (pantryListId == 0) {
            if (mList.getResult().get(0).getPantryListID() != null)
                salesRepProductListPresentor.getProductPantryList(mList.getResult().get(0).getPantryListID(), "", pageSize, 0, filterID, mCustomerId);
        } else {
            // A pantry was already chosen, for example after refreshSelectedPantry: its row is
            // found by id and re-selected in the spinner.
            for (int i = 0; i < mList.getResult().size(); i++) {
                if (mList.getResult().get(i).getPantryListID() == pantryListId) {
                    spinPantryList.setSelection(i);
                }
            }

            // Emptied before reloading so the new page 0 starts from no rows.
            if (mSalesRepProductListAdapter != null) {
                mSalesRepProductListAdapter.clearData();
            }

            salesRepProductListPresentor.getProductPantryList(pantryListId, "", pageSize, 0, filterID, mCustomerId);
        }
        // The header first shows the first pantry's name; onItemSelected replaces it with the
        // selected pantry's name when the spinner reports.
        mSelectedPantryName = Utilities.toTitleCase(mList.getResult().get(0).getPantryListName());
        txtPantryName.setText(mSelectedPantryName);

        // Utility that sizes the spinner's drop-down popup.
        Utilities.getInstance(getActivity()).setPopupWindowHeight(spinPantryList);

    }

    /**
     * Progress display is delegated to BaseFragment.
     */
    @Override
    public void showProgress() {
        showProgressbar();
    }

    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    /**
     * Shows a pantry, category or search listing. It hides the categories, stores the adapter,
     * resets currentPage, rebuilds the swipe helper, shows the list and records the page count.
     */
    @Override
    public void setProductAdapter(final SalesRepProductListAdapter salesRepProductListAdapter,
                                  GetProductListResponse getProductListResponse) {
        hideProgress();
        rvCategories.setVisibility(View.GONE);
        mSalesRepProductListAdapter = salesRepProductListAdapter;
        currentPage = 0;
        initSwipe(salesRepProductListAdapter);
        // Requires searchView, stored by search() during findView.
        searchView.clearFocus();
        txtNoData.setVisibility(View.GONE);

        // The country-wide note appears only when the launch argument asked for it.
        if (mCountryWide && getActivity() != null) {
            txtCountryReward.setText(getString(R.string.country_wide_item));
            txtCountryReward.setVisibility(View.VISIBLE);
        }
        rvProductList.setVisibility(View.VISIBLE);
        rvProductList.setAdapter(salesRepProductListAdapter);
        rvFilterList.setVisibility(View.GONE);
        // For example, totalPages 3 lets the scroll listener request pages while currentPage is 0,
        // 1 or 2.
        totalPage = getProductListResponse.getResult().getTotalPages();
        // Category listings hide the pantry header, search field, filters and group button.
        if (isSearchedClickedCategory) {
            llSelectedPantry.setVisibility(View.GONE);
            txtPantryName.setVisibility(View.GONE);
            llSearchPantry.setVisibility(View.GONE);
            rvFilterList.setVisibility(View.GONE);
            txtShowGroup.setVisibility(View.GONE);
        }
        // Each call adds another listener, as addOnScrollListener keeps earlier ones. They all
        // share the loading flag, so once one has sent a request the others skip until
        // incrementPage clears it.
        rvProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 20 items loaded, 6 on screen and the first visible at 14 gives 20 - 6 =
                // 14 <= 14, so the next page is requested when the last row comes into view.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItemPosition && currentPage < totalPage) {
                    // Pantry mode pages the pantry with the in-pantry search text and current
                    // filter; global mode pages either the category listing or the toolbar search,
                    // depending on isSearchedClickedCategory.
                    if (!isGlobalSearch) {
                        salesRepProductListPresentor.getProductPantryList(pantryListId, mSearchProduct, pageSize, currentPage, filterID, mCustomerId);
                        // Set after sending so further scroll events wait for incrementPage.
                        loading = true;
                    } else {
                        if (isSearchedClickedCategory) {
                            salesRepProductListPresentor.getProductList(maincategoryID, currentPage, pageSize, "", subCategoryID, false, false);
                            loading = true;
                        } else {
                            salesRepProductListPresentor.getSearchProductList(mCustomerId, query, pageSize, currentPage);
                            loading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Shown when the presenter reports that the chosen pantry name already exists; its message
     * goes into a dialog.
     */
    @Override
    public void samePantryExist(String message) {
        hideProgress();
        showDialog(getString(R.string.app_name),
                message);
    }

    /**
     * Reloads the pantry list; pantryListId is non-zero by then, so the pantry setter re-selects
     * the current pantry and reloads its products.
     */
    @Override
    public void refreshSelectedPantry() {
        salesRepProductListPresentor.getCustomerPantryList(mCustomerId);
    }

    /**
     * Moves paging on to the following page and unblocks the scroll listener.
     */
    @Override
    public void incrementPage() {
        currentPage++;
        loading = false;
    }

    /**
     * Forwards a row's price details to the parent, whose method takes isBuyIn before units, so
     * the arguments are reordered here.
     */
    @Override
    public void sendDataPriceInfoDialog(Double relativeCurrencyUnitPrice, Float unitPrice, String description,
                                        Integer stockQuantity, int position, Float quantityPerUnit, String units,
                                        Float price, boolean isBuyIn, AllFeaturesResponse allFeaturesResponse,
                                        Boolean isInclusiveGSTPrice) {
        ((SalesRepPantryListCallBack) getParentFragment()).sendDataPriceInfoDialog(relativeCurrencyUnitPrice, unitPrice,
                description, stockQuantity, position, quantityPerUnit, isBuyIn,
                units, price, allFeaturesResponse, isInclusiveGSTPrice);
    }

    /**
     * Failed search: hides the list and shows the no-product text.
     */
    @Override
    public void onSearchProductFail(String message) {
        rvProductList.setVisibility(View.GONE);
        txtNoData.setVisibility(View.VISIBLE);
        txtNoData.setText(getString(R.string.txt_no_product));
    }

    /**
     * Toast confirming that a pantry was created.
     */
    @Override
    public void addPantrySuccessFully() {
        showToast(getString(R.string.created_pantry), Toast.LENGTH_LONG);
    }

    /**
     * Opens the product detail screen for the tapped product and adds it to the back stack.
     */
    @Override
    public void onSelectProduct(Integer productId) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_PRODUCTID, productId);

        Fragment fragment = new SalesRepProductDetailFargment();
        fragment.setArguments(bundle);

        replaceFragment(R.id.activity_main_container_frame, fragment, SalesRepProductDetailFargment.class.getSimpleName(),
                true, getActivity());
        // Any exception while collapsing the SearchView is printed and ignored, so the navigation
        // already done stands.
        try {
            searchView.onActionViewCollapsed();
            ((HomeActivity) getActivity()).setItemsVisibility(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add-to-cart from a product row. A held account gets a notice instead. Otherwise the product
     * gets the chosen unit and quantity so productAddedSuccessfully can read them back, and
     * addItemToCart checks stock using how many base units the chosen unit holds.
     */
    @Override
    public void addToCart(GetProductListResponse.Product product, Integer productId, float quantity,
                          Integer unitId, Double price, int position, boolean isSelectPantry, Boolean isSpecial, Boolean
                                  isInclusiveGSTPrice,
                          String uomName, boolean isBuyIn) {
        this.position = position;

        // Hold flag read from preferences, false when never written; showMessage also hides the
        // product list.
        if (PreferenceHandler.readBoolean(getActivity(), "IS_ON_HOLD", false)) {
            showMessage(getString(R.string.account_on_hold));
        } else {
            // A missing unit name is treated as "Each" for the success message.
            selectedUomName = uomName != null ? uomName : "Each";
            mProduct = product;
            mProduct.setuOMID(unitId);
            mProduct.setQuantity(quantity);
            addItemToCart(isBuyIn, productId, quantity, unitId, price, mCustomerId, isSelectPantry, isSpecial, isInclusiveGSTPrice,
                    product.getStockQuantity(),
                    getTotalUnits(product.getDynamicUOM(), unitId));
        }
    }

    /**
     * Sends the add request after the checks the feature settings require. A buy-in product first
     * needs the user to confirm in a dialog. With backorder enabled, the order in base units is
     * compared with stock: above stock, the user is offered the stock amount or told nothing is
     * available when stock is 0 or less; within stock, or with backorder disabled, the quantity is
     * sent unchanged.
     */
    private void addItemToCart(boolean isBuyIn, Integer productId, float quantity,
                               Integer unitId, Double price, Integer mCustomerId, boolean isSelectPantry, Boolean isSpecial,
                               Boolean isInclusiveGSTPrice, float stockQuantity, Float dynamicUnits) {
        // Feature settings saved earlier in shared preferences; getResult() is called on them
        // without a null check, so they must be present.
        AllFeaturesResponse allFeaturesResponse = (AllFeaturesResponse)
                Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES",
                        PreferenceHandler.KEY_FEATURE);
        if (isBuyIn) {
            ShowBuyInProductCustomDialog(getString(R.string.app_name), getString(R.string.buy_in_message),
                    new OnAlertDialogFragmentListener() {
                        @Override
                        public void onPositiveButtonClick(int val) {
                            // A confirmed buy-in runs the same stock checks as the plain path
                            // below.
                            if (allFeaturesResponse.getResult().getBackorder()) {
                                // Example: 3 cartons of 12 each is 36 units; with 20 in stock the
                                // backorder dialog offers the stock amount.
                                if (((quantity) * dynamicUnits) > stockQuantity) {
                                    if (stockQuantity > 0) {
                                        CommonUtils.showBackorderDialog(getActivity(), stockQuantity + "", new Callback() {
                                            @Override
                                            public void update(String value) {
                                                // The offer converts stock back to the chosen unit:
                                                // 20 / 12 gives about 1.67 cartons, and mProduct is
                                                // updated so the success message shows that amount.
                                                mProduct.setQuantity(stockQuantity / dynamicUnits);
                                                salesRepProductListPresentor.addToCart(productId, stockQuantity / dynamicUnits, unitId, price, mCustomerId, isSelectPantry, isSpecial, isInclusiveGSTPrice);
                                            }
                                        });
                                    } else {
                                        // No request is sent when there is no stock.
                                        CommonUtils.showNoStockAvailble(getActivity());
                                    }
                                } else {
                                    salesRepProductListPresentor.addToCart(productId, quantity, unitId, price, mCustomerId, isSelectPantry, isSpecial, isInclusiveGSTPrice);
                                }
                            } else {
                                salesRepProductListPresentor.addToCart(productId, quantity, unitId, price, mCustomerId, isSelectPantry, isSpecial, isInclusiveGSTPrice);
                            }
                        }

                        @Override
                        public void onNegativeButtonClick(int val) {
                            // Declining sends nothing and closes the swiped row.
                            hideProgressbar();
                            mSalesRepProductListAdapter.swipeClose();
                        }

                        @Override
                        public void onBackPress(int val) {

                        }

                        @Override
                        public void interfaceAttachError(int val, String val2) {

                        }

                        @Override
                        public void onNeutralizeButtonClick(int val) {

                        }
                    }, 1
            );
        } else {
            // Same stock logic without the buy-in confirmation.
            if (allFeaturesResponse.getResult().getBackorder()) {
                if ((quantity * dynamicUnits) > stockQuantity) {
                    if (stockQuantity > 0) {
                        CommonUtils.showBackorderDialog(getActivity(), stockQuantity + "", new Callback() {
                            @Override
                            public void update(String value) {
                                mProduct.setQuantity(stockQuantity / dynamicUnits);
                                salesRepProductListPresentor.addToCart(productId, stockQuantity / dynamicUnits, unitId, price, mCustomerId, isSelectPantry, isSpecial, isInclusiveGSTPrice);
                            }
                        });
                    } else {
                        CommonUtils.showNoStockAvailble(getActivity());
                    }
                } else {
                    salesRepProductListPresentor.addToCart(productId, quantity, unitId, price, mCustomerId, isSelectPantry, isSpecial, isInclusiveGSTPrice);
                }
            } else {
                salesRepProductListPresentor.addToCart(productId, quantity, unitId, price, mCustomerId, isSelectPantry, isSpecial, isInclusiveGSTPrice);
            }
        }
    }

    /**
     * Returns how many base units one of the given unit holds: the QuantityPerUnit of the first
     * DynamicUOM whose id equals unitId, or 1 when the list is null or has no match. Example:
     * units with ids 1 and 2 holding 1 and 12, asked for 2, give 12. Objects.equals lets null ids
     * compare without an exception.
     */
    private Float getTotalUnits(List<GetProductListResponse.DynamicUOM> dynamicUOM, Integer unitId) {
        Float totalUnits = 1.0F;
        if (dynamicUOM != null) {
            for (int i = 0; i < dynamicUOM.size(); i++) {
                if (Objects.equals(dynamicUOM.get(i).getuOMID(), unitId)) {
                    totalUnits = dynamicUOM.get(i).getQuantityPerUnit();
                    return totalUnits;
                }
            }
        }
        return totalUnits;
    }

    /**
     * Runs after an add succeeded. It builds the text from mProduct and selectedUomName, shows the
     * success dialog, marks the product as in the cart and refreshes that row, the cart count, the
     * stored cart id and the order margin.
     */
    @Override
    public void productAddedSuccessfully(Integer cartId) {
        // A quantity of 0 is reported as 1.
        float quantity = mProduct.getQuantity() == 0 ? 1 : mProduct.getQuantity();
        String uomType = selectedUomName != null ? selectedUomName : "Each";
        String addMessage;
        // EA and EACH use the unit strings, CTN and CARTON the carton strings, compared without
        // case; any other unit name is put into the text itself. In each case isInCart picks
        // update over added and a quantity above 1 picks the plural, so one carton newly added
        // uses carton_add_success.
        if (uomType.equalsIgnoreCase("EA")) {
            addMessage = mProduct.isInCart ?
                    quantity > 1 ? getString(R.string.units_update_success) : getString(R.string.unit_update_success) :
                    quantity > 1 ? getString(R.string.units_added_success) : getString(R.string.unit_added_success);
        } else if (uomType.equalsIgnoreCase("EACH")) {
            addMessage = mProduct.isInCart ?
                    quantity > 1 ? getString(R.string.units_update_success) : getString(R.string.unit_update_success) :
                    quantity > 1 ? getString(R.string.units_added_success) : getString(R.string.unit_added_success);
        } else if (uomType.equalsIgnoreCase("CTN")) {
            addMessage = mProduct.isInCart ?
                    quantity > 1 ? getString(R.string.cartons_update_success) : getString(R.string.carton_update_success) :
                    quantity > 1 ? getString(R.string.cartons_add_success) : getString(R.string.carton_add_success);
        } else if (uomType.equalsIgnoreCase("CARTON")) {
            addMessage = mProduct.isInCart ?
                    quantity > 1 ? getString(R.string.cartons_update_success) : getString(R.string.carton_update_success) :
                    quantity > 1 ? getString(R.string.cartons_add_success) : getString(R.string.carton_add_success);
        } else {
            addMessage = mProduct.isInCart ? uomType + " update successfully in the cart" :
                    uomType + " added successfully in the cart";
        }
        String msg = Utilities.roundTwoFloat(quantity) + " " + addMessage;
        productAddedToCartSuccessDialog(mProduct.getProductName(), msg);
        // Marked after the message is built, so the first add reads as added and later ones as
        // updated.
        mProduct.setInCart(true);
        mSalesRepProductListAdapter.notifyCartIconChanged(position, mProduct);
        mSalesRepProductListAdapter.swipeClose();
        salesRepProductListPresentor.getCartCount(mCustomerId);
        // The cart id passed in is kept in preferences.
        PreferenceHandler.writeInteger(getActivity(), PreferenceHandler.Existing_Cart, cartId);
        hideProgressbar();

        // The margin is shown through showOrderMargin, which forwards it to the parent.
        salesRepProductListPresentor.getOrderMargin(mCustomerId);
    }

    /**
     * Opens the quantity dialog for a row. The dialog's callback stores the row total, sets the
     * chosen unit on the product and sends the add through addItemToCart, with the dialog's buy-in
     * flag and the same stock checks.
     */
    @Override
    public void showQuantityPopUP(GetProductListResponse.Product product, int mPos, int productId, Integer mPackQty,
                                  int mQuantity, Double mPrice, boolean isSelectPantry, Boolean isSpecial, Boolean mIsInclusiveGSTPrice,
                                  String unitName, boolean isOverBuyIn) {
        position = mPos;
        mProduct = product;
        // Same "Each" default as addToCart.
        selectedUomName = unitName != null ? unitName : "Each";
        float dynamicUnits = getTotalUnits(mProduct.getDynamicUOM(), productId);
        CommonUtils.quantityValueDialog(getActivity(), mPos, product, null, mPrice, productId,
                mPackQty, 0, null,
                null, isSelectPantry, false,
                isSpecial, null, null,
                mIsInclusiveGSTPrice, PreferenceHandler.readString(getActivity(),
                        PreferenceHandler.USER_TYPE, ""), isOverBuyIn,
                new QuantityCallBack() {
                    @Override
                    public void setValue(Integer position, GetProductListResponse.Product item,
                                         GetTempCartItemsResponse.CartItem cartItem, Integer unitId,
                                         Double priceValue, float quantity, Integer productId, boolean isSelectPantry,
                                         Boolean isSpecial, boolean isInclusiveGSTPrice, boolean isRedirectToCart, boolean isOverBuyIn) {
                        // The row total is quantity times unit price; for example 4 at 2.5 gives
                        // 10.
                        item.setAmount(quantity * priceValue);
                        mProduct.setuOMID(unitId);
                        // The row is redrawn with the new amount before the add request goes out.
                        mSalesRepProductListAdapter.notifyQuantityChanged(position, item);
                        addItemToCart(isOverBuyIn, productId, quantity, unitId, priceValue, mCustomerId, isSelectPantry, isSpecial,
                                mIsInclusiveGSTPrice, item.getStockQuantity(), getTotalUnits(item.getDynamicUOM(), unitId));
                    }
                }, (int) dynamicUnits);
    }

    /**
     * Updates the cart badge with count and value and sends the count to the parent.
     */
    @Override
    public void getCount(Integer count, Double cartValue) {
        salesRepCartCount(count, cartValue);
        ((SalesRepPantryListCallBack) getParentFragment()).sendCountValue(count);
    }

    /**
     * No filters: the strip stays hidden.
     */
    @Override
    public void noFilter() {
        rvFilterList.setVisibility(View.GONE);
    }

    /**
     * Filter chip pick. It clears search state and paging, detaches and empties the list, empties
     * the search field, scrolls the strip to the chip and requests page 0 of the pantry with the
     * new filter.
     */
    @Override
    public void selectFilter(Integer filterId, int filterPosition) {
        filterID = filterId;
        // Cleared before the field is emptied so afterTextChanged does not send a second reload.
        isSearched = false;
        currentPage = 0;
        rvProductList.setAdapter(null);
        if (mSalesRepProductListAdapter != null)
            mSalesRepProductListAdapter.clearData();
        edSearchItem.setText("");
        rvFilterList.scrollToPosition(filterPosition);
        salesRepProductListPresentor.getProductPantryList(pantryListId, "", pageSize, 0, filterId, mCustomerId);
    }

    /**
     * Stores the filter adapter and results; onItemSelected reads both when the user switches
     * pantry, so they must be set before that.
     */
    @Override
    public void setFilterAdapter(SalesRepFilterAdapter salesRepFilterAdapter, List<FilterResponse.Result> result) {
        this.filterAdapter = salesRepFilterAdapter;
        this.result = result;
        rvFilterList.setAdapter(salesRepFilterAdapter);
    }

    /**
     * Customer has no pantry: the spinner, product list and filter strip are hidden and the
     * no-pantry text is shown both in the spinner's place and in the list's place.
     */
    @Override
    public void showPantryMessage(String message) {
        txtNoDataPantry.setVisibility(View.VISIBLE);
        spinPantryList.setVisibility(View.GONE);

        if (getActivity() != null) {
            txtNoDataPantry.setText(getActivity().getString(R.string.txt_no_pantry));
            txtNoData.setVisibility(View.VISIBLE);
            txtNoData.setText(getString(R.string.txt_no_pantry));
            rvProductList.setVisibility(View.GONE);
            rvFilterList.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter turns the discount values into cart value text; updateCartValueText only logs
     * such text.
     */
    @Override
    public void updateCartValue(ArrayList<Double> dicsValues) {
        salesRepProductListPresentor.calculateCartValueText(dicsValues);
    }

    @Override
    public void updateCartValueText(String totalValue) {
        Log.e("total", totalValue);
    }

    /**
     * Drag reordering passes the new id order and the start position to the presenter.
     */
    @Override
    public void setPantryListSorting(Integer[] ints, int from) {
        salesRepProductListPresentor.setPantryListSorting(ints, from);
    }

    /**
     * Parent's signal that prices changed: clears the row highlight and rows, then reloads page 0
     * of the pantry and the cart count.
     */
    @Override
    public void setUpdatedPrice() {
        if (mSalesRepProductListAdapter != null) {
            mSalesRepProductListAdapter.removeSelectedBackground();
            mSalesRepProductListAdapter.clearData();
        }
        salesRepProductListPresentor.getProductPantryList(pantryListId, "", pageSize, 0, filterID, mCustomerId);
        salesRepProductListPresentor.getCartCount(mCustomerId);
    }

    /**
     * After a delete the current pantry is reloaded from page 0.
     */
    @Override
    public void refreshAfterDelete() {
        if (mSalesRepProductListAdapter != null)
            mSalesRepProductListAdapter.clearData();
        salesRepProductListPresentor.getProductPantryList(pantryListId, "", pageSize, 0, filterID, mCustomerId);
    }

    @Override
    public void removeSelectedItemBackground() {
        if (mSalesRepProductListAdapter != null)
            mSalesRepProductListAdapter.removeSelectedBackground();
    }

    /**
     * Only the product's id and the customer id are sent.
     */
    @Override
    public void addToFavList(GetProductListResponse.Product mList, int position) {
        salesRepProductListPresentor.addToFavList(mList.getProductID(), mCustomerId);
    }

    /**
     * Shows the given message and closes the swiped row.
     */
    @Override
    public void selectProduct(String message) {
        hideProgress();
        showDialog(getString(R.string.app_name), message);
        mSalesRepProductListAdapter.swipeClose();
    }

    /**
     * Shows a fixed prompt to create a favourite list instead of the given message.
     */
    @Override
    public void showGetFavListFail(String message) {
        hideProgress();
        showDialog(getString(R.string.app_name), getString(R.string.txt_create_fav));
        mSalesRepProductListAdapter.swipeClose();
    }

    /**
     * Success dialog after the product joined the favourite list.
     */
    @Override
    public void productAddedFavListSuccessfully() {
        showDialog(getString(R.string.app_name), getString(R.string.added_successfully));
        hideProgressbar();
        mSalesRepProductListAdapter.swipeClose();
    }

    /**
     * Failure dialog with the given message.
     */
    @Override
    public void showAddProductFail(String message) {
        hideProgressbar();
        showDialog(getString(R.string.app_name), message);
        mSalesRepProductListAdapter.swipeClose();
    }

    @Override
    public void close() {
        mSalesRepProductListAdapter.swipeClose();
    }

    /**
     * Passes the order margin to the parent.
     */
    @Override
    public void showOrderMargin(double margin) {
        ((SalesRepPantryListCallBack) getParentFragment()).sendMarginValue(margin);
    }

    /**
     * Handles clicks for the views wired in findView, after BaseFragment's own handling.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.clearText:
                // Emptying the text runs afterTextChanged, which reloads the full pantry when a
                // search was active.
                edSearchItem.setText("");
                clearText.setVisibility(View.INVISIBLE);
                break;
            case R.id.txtAddPantryList:
                navigateToNextScreen(new SalesRepFavouriteList());
                break;
            case R.id.txtHideDetails:
                // The flag holds the next action: true hides the customer details and turns the
                // label into Show Details; the next tap reverses it. The activity must implement
                // CustomerInfoHideDetailCallBack.
                if (isHideDetails) {
                    txtHideDetails.setText(getString(R.string.txt_show_details));
                    txtHideDetails.setBackgroundResource(R.drawable.round_background_blue);
                    txtHideDetails.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_white));
                    ((CustomerInfoHideDetailCallBack) getActivity()).hideCustomerDetail(isHideDetails);
                    isHideDetails = false;
                } else {
                    txtHideDetails.setText(getString(R.string.txt_hide_details));
                    txtHideDetails.setBackgroundResource(R.drawable.round_background);
                    txtHideDetails.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                    ((CustomerInfoHideDetailCallBack) getActivity()).hideCustomerDetail(isHideDetails);
                    isHideDetails = true;
                }
                break;
            // Order history and the group screen open in the main container on the back stack.
            case R.id.txtOderHistory:
                replaceFragment(R.id.activity_main_container_frame, new SalesRepOrderHistoryFragment(),
                        SalesRepOrderHistoryFragment.class.getSimpleName(), true, getActivity());
                break;
            case R.id.txtShowGroup:
                replaceFragment(R.id.activity_main_container_frame, new SalesRepInvoiceRepFragment(),
                        SalesRepInvoiceRepFragment.class.getSimpleName(), true, getActivity());
                break;
        }
    }

    /**
     * Replaces the main container with the fragment, tagged with its class name, on the back
     * stack.
     */
    private void navigateToNextScreen(Fragment fragment) {
        replaceFragment(R.id.activity_main_container_frame, fragment, fragment.getClass().getSimpleName(),
                true, getActivity());
    }

    /**
     * Spinner selection, from a user or from code. It records the pantry id, and only for user
     * touches clears the rows and resets the filter to the first one. The header shows the picked
     * pantry's name and stale search text is cleared.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows with no pantry id leave pantryListId as it was.
        if (mList.getResult().get(position).getPantryListID() != null) {
            pantryListId = mList.getResult().get(position).getPantryListID();

            if (isUserTouch) {
                if (mSalesRepProductListAdapter != null) {
                    mSalesRepProductListAdapter.clearData();
                }
                // Requires the filter list; its first entry is the default.
                filterID = result.get(0).getFilterID();
                filterAdapter.setInitialFilterValue();
            }
        }
        mSelectedPantryName = Utilities.toTitleCase(mList.getResult().get(position).getPantryListName());
        txtPantryName.setText(mSelectedPantryName);

        // Clearing the text runs afterTextChanged, which reloads only if a search was active.
        if (edSearchItem.getText().toString().length() > 0) {
            edSearchItem.setText("");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Right toolbar icon: offers to copy the current pantry, with its name filled in. The chosen
     * name is validated by the presenter with the copy flag; samePantryExist and
     * addPantrySuccessFully are the view methods for a taken name and a created pantry.
     */
    @Override
    public void onRightClick() {
        CommonUtils.showCopyFavListDialog(getActivity(), null, mSelectedPantryName, new Callback() {
            @Override
            public void update(String value) {
                isCopyPantry = true;
                salesRepProductListPresentor.validate(value, mCustomerId, pantryListId, isCopyPantry);
            }
        });
    }

    /**
     * Runs the in-pantry search when the field loses focus, including after Done. isSearched is
     * set even when the field is empty. Non-empty text is trimmed, so "  milk " searches for
     * "milk", and page 0 is requested with the current pantry and filter.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if (!b) {
            isSearched = true;
            if (edSearchItem.getText().toString().length() > 0) {
                if (!edSearchItem.getText().toString().equals("")) {
                    mSearchProduct = edSearchItem.getText().toString().trim();
                    if (mSalesRepProductListAdapter != null) {
                        mSalesRepProductListAdapter.clearData();
                    }
                    pageIndex = 0;
                    salesRepProductListPresentor.getProductPantryList(pantryListId, mSearchProduct, pageSize, pageIndex, filterID, mCustomerId);
                }
            }
        }
    }

    /**
     * Search requested through the parent. It records the mode and query for paging, empties the
     * rows, hides the pantry controls and requests page 0.
     */
    @Override
    public void searchProduct(String query, boolean isGlobalSearch) {
        this.isGlobalSearch = isGlobalSearch;
        this.query = query;
        if (mSalesRepProductListAdapter != null) {
            mSalesRepProductListAdapter.clearData();
        }
        if (query != null) {
            llSelectedPantry.setVisibility(View.GONE);
        }

        txtPantryName.setVisibility(View.GONE);
        llSearchPantry.setVisibility(View.GONE);
        rvFilterList.setVisibility(View.GONE);
        txtShowGroup.setVisibility(View.GONE);
        pageIndex = 0;
        salesRepProductListPresentor.getSearchProductList(mCustomerId, query, pageSize, 0);
        searchView.clearFocus();
    }

    /**
     * Parent's signal that its search was cleared. It restores the pantry controls, showing the
     * filter strip only when pantries exist, and reloads the pantry. When an adapter exists and
     * query is null, nothing changes.
     */
    @Override
    public void clearList() {
        if (mSalesRepProductListAdapter != null) {
            if (query != null) {
                mSalesRepProductListAdapter.clearData();
                mSalesRepProductListAdapter.notifyDataSetChanged();

                llSelectedPantry.setVisibility(View.VISIBLE);
                txtPantryName.setVisibility(View.VISIBLE);
                llSearchPantry.setVisibility(View.VISIBLE);
                if (mList != null && mList.getResult() != null && mList.getResult().size() > 0) {
                    rvFilterList.setVisibility(View.VISIBLE);
                } else {
                    rvFilterList.setVisibility(View.GONE);
                }
                txtShowGroup.setVisibility(View.VISIBLE);

                salesRepProductListPresentor.getProductPantryList(pantryListId, "", pageSize, pageIndex, filterID, mCustomerId);
            }
        } else {
            llSelectedPantry.setVisibility(View.VISIBLE);
            txtPantryName.setVisibility(View.VISIBLE);
            llSearchPantry.setVisibility(View.VISIBLE);
            if (mList != null && mList.getResult() != null && mList.getResult().size() > 0) {
                rvFilterList.setVisibility(View.VISIBLE);
            } else {
                rvFilterList.setVisibility(View.GONE);
            }
            txtShowGroup.setVisibility(View.VISIBLE);

            salesRepProductListPresentor.getProductPantryList(pantryListId, "", pageSize, pageIndex, filterID, mCustomerId);
        }
    }

    /**
     * Spinner touch listener; returning false lets the spinner still open.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        isUserTouch = true;
        return false;
    }

    /**
     * Attaches a new swipe and drag helper for the adapter after detaching the previous one, so
     * only one helper handles gestures on the list.
     */
    private void initSwipe(SalesRepProductListAdapter salesRepProductListAdapter) {
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(salesRepProductListAdapter);
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvProductList);
    }

    /**
     * Called from a row's drag handle; needs initSwipe to have run.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        mItemTouchHelper.startDrag(holder);
    }

    /**
     * Hooks the activity's SearchView: it stores it, resets isSearchBarClicked and adds the search
     * icon. It takes over the close button when this screen is shown, loads categories when the
     * search opens and runs a global search on submit.
     */
    private void search(final SearchView view) {
        searchView = view;
        isSearchBarClicked = false;
        // The text field inside the SearchView, found by the library's id.
        final SearchView.SearchAutoComplete searchAutoComplete = view.findViewById(R.id.search_src_text);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            searchAutoComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search_icon, 0, 0, 0);
            searchAutoComplete.setCompoundDrawablePadding(20);
        }

        // The close button is taken over only when the main container shows this fragment or its
        // pantry parent.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
        if (fragment != null && (fragment instanceof SalesRepProductListFragment || fragment instanceof SalesRepPantryListFragment)) {
            ImageView closeButton = (ImageView) view.findViewById(R.id.search_close_btn);
            // Replaces the SearchView's own handler on the close button, so this code decides what
            // closing does. Both paths leave category and global mode, so later paging returns to
            // the pantry.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isSearchedClickedCategory = false;
                    isGlobalSearch = false;
                    // Example: after submitting "tea", the first tap clears the query, detaches
                    // the list and sets filterText to "", and the next tap collapses the search
                    // and reloads the pantry. With no submitted query a single tap does both.
                    if (filterText.isEmpty()) {
                        showProgress();
                        try {
                            searchView.onActionViewCollapsed();
                            ((HomeActivity) getActivity()).setItemsVisibility(true);
                            isSearchBarClicked = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Both branches restore the pantry controls, showing the filter strip only
                        // when pantries exist, and reload the pantry; the first also empties the
                        // old rows.
                        if (mSalesRepProductListAdapter != null) {

                            mSalesRepProductListAdapter.clearData();
                            mSalesRepProductListAdapter.notifyDataSetChanged();
                            llSelectedPantry.setVisibility(View.VISIBLE);
                            txtPantryName.setVisibility(View.VISIBLE);
                            llSearchPantry.setVisibility(View.VISIBLE);
                            if (mList != null && mList.getResult() != null && mList.getResult().size() > 0) {
                                rvFilterList.setVisibility(View.VISIBLE);
                            } else {
                                rvFilterList.setVisibility(View.GONE);
                            }
                            txtShowGroup.setVisibility(View.VISIBLE);

                            salesRepProductListPresentor.getProductPantryList(pantryListId, "", pageSize, pageIndex, filterID, mCustomerId);
                        } else {
                            llSelectedPantry.setVisibility(View.VISIBLE);
                            txtPantryName.setVisibility(View.VISIBLE);
                            llSearchPantry.setVisibility(View.VISIBLE);
                            if (mList != null && mList.getResult() != null && mList.getResult().size() > 0) {
                                rvFilterList.setVisibility(View.VISIBLE);
                            } else {
                                rvFilterList.setVisibility(View.GONE);
                            }
                            txtShowGroup.setVisibility(View.VISIBLE);

                            salesRepProductListPresentor.getProductPantryList(pantryListId, "", pageSize, pageIndex, filterID, mCustomerId);
                        }


                    } else {
                        searchView.setQuery("", false);
                        filterText = "";
                        currentPage = 0;
                        rvProductList.setAdapter(null);
                    }
                }
            });
        }

        // Opening the search hides the products and asks a new CategoryPresentorImpl, with this
        // fragment as its view, for categories.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 0;
                pageIndex = 0;
                rvProductList.setVisibility(View.GONE);
                txtNoData.setVisibility(View.GONE);
                showProgressbar();
                mCategoryPresentor = new CategoryPresentorImpl(getActivity(), SalesRepProductListFragment.this);
                mCategoryPresentor.getCategories();
                mCategoryName = "";
            }
        });
        // Submit runs a global search from page 0 and records the query for the close button and
        // for paging.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterText = query;
                SalesRepProductListFragment.this.query = query;
                isGlobalSearch = true;
                isSearchedClickedCategory = false;
                showProgressbar();
                if (mSalesRepProductListAdapter != null)
                    mSalesRepProductListAdapter.clearData();
                if (query != null) {
                    llSelectedPantry.setVisibility(View.GONE);
                }

                txtPantryName.setVisibility(View.GONE);
                llSearchPantry.setVisibility(View.GONE);
                rvFilterList.setVisibility(View.GONE);
                txtShowGroup.setVisibility(View.GONE);
                pageIndex = 0;
                currentPage = 0;
                salesRepProductListPresentor.getSearchProductList(mCustomerId, query, pageSize, pageIndex);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView's default handling.
                return false;
            }
        });
    }
}
