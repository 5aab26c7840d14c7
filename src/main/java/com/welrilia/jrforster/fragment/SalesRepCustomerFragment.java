/*
 * Shows a sales rep's customers in a paged list and sends the chosen customer on to the rep pantry
 * screen or into the customer app. On creation the screen is set up either for a tablet host
 * (HomeActivity) or a phone host (MainActivity), and then page 0 is requested from
 * SalesRepCustomerPresentor. Results come back through the CustomerView methods here: setAdapter
 * installs each response and incrementPage advances paging. A submitted search, the close button
 * and the activity's search callbacks each clear the adapter and restart from page 0. Scroll
 * listeners and callbacks share currentPage, loading, searchText and filterText, while mList,
 * mCountryWide and the default delivery values from the last response feed the pantry navigation.
 */
package com.welrilia.jrforster.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.SalesRepCustomerPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.adapters.ChildCustomerAdapter;
import com.welrilia.jrforster.adapters.SalesRepCustomerAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.ChildCustomerResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.presentor.SalesRepCustomerPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.CustomerView;

/**
 * SalesRepCustomerFragment for displaying Customer List.
 */

public class SalesRepCustomerFragment extends BaseFragment implements CustomerView {

    /**
     * Root view inflated in setContentView; every findViewById here and the layout-weight changes
     * go through it.
     */
    private View mCustomerFragmentView;
    /**
     * Feature flags read from shared preferences; they decide the tablet back arrow, the
     * order-place column and the on-hold check in goCustomerPantry.
     */
    private AllFeaturesResponse allFeaturesResponse;
    private RecyclerView rvCustomerList;
    private TextView txtNoData;
    private TextView llRepUserName;
    private LinearLayoutManager mLayoutManager;
    private SalesRepCustomerPresentor salesRepCustomerPresentor;
    /**
     * Adapter from the latest setAdapter call; null until the first response arrives, which is why
     * every clear-and-reload path checks it first.
     */
    private SalesRepCustomerAdapter mSalesRepCustomerAdapter;
    private SearchView searchView;
    private TextView txtTitleCustomer;
    private TextView txtShowAll;
    private RelativeLayout rlRepUserLayout;
    /**
     * Query used for every page request, including pages loaded by scrolling; empty means the
     * unfiltered list, and showMessage relies on it to tell a failed search from an empty list.
     */
    private String searchText = "";
    /**
     * Submitted query, read by the close button: non-empty means the first tap only clears the
     * search, and empty means the tap collapses the box and reloads.
     */
    private String filterText = "";
    /**
     * True from a scroll-triggered page request until incrementPage, so further scrolling cannot
     * request the same page twice.
     */
    private boolean loading;
    /**
     * currentPage is a zero-based page index, and totalPage comes from the latest response; paging
     * stops once currentPage reaches totalPage.
     */
    private int pageSize, currentPage, totalPage;
    private Drawable drawable;
    /**
     * Last customer response; goDefaultPantry and goSalesRepPantry read its run numbers, so a
     * response must have arrived before either runs.
     */
    private GetRepCustomerResponse mList;
    private String userType;
    private boolean mCountryWide;
    /**
     * Default delivery date and day from the last response, written to preferences when the pantry
     * screen is opened.
     */
    private String mDefalutOrderDate;
    private String mDefaultOrderDay;
    private int mCustomerId;
    /**
     * Customer picked in goDefaultPantry; goSalesRepPantry reuses it as the profile data.
     */
    private GetRepCustomerResponse.Customer mCustomerData;
    private TextView txtCustomerId, txtCustomerName, txtCustomerMobile, txtCustomerTerms, txtAccountType, txtYtdSale,
    txtMtdSale, txtPrevSale, txtOutStand, txtOverDue, txtBalance, txtOrderPlace;

    /**
     * Sets up the views and starts the first customer request as part of building the view, so the
     * list starts loading as soon as the fragment is shown.
     */
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the keyboard pan the window rather than resize it, so the list layout keeps its
        // size while the search box is being typed in.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Inflated with a null parent, so the layout params on the layout's root element are not
        // applied.
        mCustomerFragmentView = inflater.inflate(R.layout.frag_select_customer, null);
        findView();
        return mCustomerFragmentView;
    }

    /**
     * Gets the view references, sets up the host-specific chrome and sends the first page request;
     * pageSize must be set before that request.
     */
    private void findView() {
        pageSize = Constants.PAGE_SIZE;
        rvCustomerList = mCustomerFragmentView.findViewById(R.id.rvCustomerList);
        txtTitleCustomer = mCustomerFragmentView.findViewById(R.id.txtTitleCustomer);
        txtShowAll = mCustomerFragmentView.findViewById(R.id.txtShowAll);
        txtCustomerId = mCustomerFragmentView.findViewById(R.id.txtCustomerId);
        txtCustomerName = mCustomerFragmentView.findViewById(R.id.txtCustomerName);
        txtCustomerMobile = mCustomerFragmentView.findViewById(R.id.txtCustomerMobile);
        txtCustomerTerms = mCustomerFragmentView.findViewById(R.id.txtCustomerTerms);
        txtAccountType = mCustomerFragmentView.findViewById(R.id.txtAccountType);
        txtYtdSale = mCustomerFragmentView.findViewById(R.id.txtYtdSale);
        txtMtdSale = mCustomerFragmentView.findViewById(R.id.txtMtdSale);
        txtPrevSale = mCustomerFragmentView.findViewById(R.id.txtPrevSale);
        txtOutStand = mCustomerFragmentView.findViewById(R.id.txtOutStand);
        txtOverDue = mCustomerFragmentView.findViewById(R.id.txtOverDue);
        txtBalance = mCustomerFragmentView.findViewById(R.id.txtBalance);
        txtOrderPlace = mCustomerFragmentView.findViewById(R.id.txtOrderPlace);
        txtNoData = mCustomerFragmentView.findViewById(R.id.txtNoData);
        rlRepUserLayout = mCustomerFragmentView.findViewById(R.id.rlRepUserLayout);
        llRepUserName = mCustomerFragmentView.findViewById(R.id.llRepUserName);
        // Must be read before the tablet branch, which dereferences it.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        // Each branch casts the host activity: tablets to HomeActivity and phones to MainActivity,
        // so each layout depends on that host.
        if (getActivity() != null && Utilities.isTablet(getActivity())) {
            getTabSalesTREpCustomerDetails();
        } else {
            getPhoneSalesRepCustomerList();
        }
        // The first request is always page 0 with the current, initially empty, query; the rep id
        // falls back to 0 when none is stored.
        currentPage = 0;
        // Created after the listeners are installed, but those listeners only use it when the user
        // acts, by which time it exists.
        salesRepCustomerPresentor = new SalesRepCustomerPresentorImpl(getActivity(), this);
        salesRepCustomerPresentor.getRepCustomer(searchText, pageSize, currentPage, PreferenceHandler.readInteger(getActivity(), PreferenceHandler.SALES_REP_CUSTOMER_ID, 0));
    }

    /**
     * Phone set-up: adjusts the MainActivity menu, adds list dividers, connects the activity's
     * search box, registers this fragment for search callbacks and shows the rep name row.
     */
    private void getPhoneSalesRepCustomerList() {
        setHeaderBarTitle(getString(R.string.txt_select_customer));
        hideRightIcon();
        hideSaveIcon();
        hideOptionMenu();
        hideMenuCartIcon();
        hideHeaderBarRightIcon();
        showLogoutMenu();
        showSearchMenu();
        hideSearchBar();
        rvCustomerList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mLayoutManager = new LinearLayoutManager(getContext());
        rvCustomerList.setLayoutManager(mLayoutManager);
        // The activity owns the SearchView; search() attaches this fragment's submit and close
        // handling to it.
        SearchView searchView = ((MainActivity) getActivity()).setSearchView();
        search(searchView);
        ((MainActivity) getActivity()).onCustomerListerner(this);
        rlRepUserLayout.setVisibility(View.VISIBLE);
        // Label and rep name go in separate spans so each gets its own colour; USER_NAME falls
        // back to an empty string when it is not stored.
        Spannable spannable = new SpannableString(getActivity().getString(R.string.rep_name) + " ");
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.walkthrough_color)), 0, spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        llRepUserName.setText(spannable);
        Spannable spannable1 = new SpannableString(PreferenceHandler.readString(getActivity(), "USER_NAME", ""));
        spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimary)), 0, spannable1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        llRepUserName.append(spannable1);
    }

    /**
     * Tablet set-up: fonts, header and menu state on HomeActivity, the search box, cleared order
     * preferences, and the column widths that depend on the advanced pantry flag.
     */
    private void getTabSalesTREpCustomerDetails() {
        // Regular font for the title, medium for the show-all link and every header column; each
        // call loads the font from assets again.
        txtTitleCustomer.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtShowAll.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtCustomerId.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtCustomerName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtCustomerMobile.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtCustomerTerms.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtAccountType.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtYtdSale.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtMtdSale.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtPrevSale.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtOutStand.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtOverDue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtBalance.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtOrderPlace.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        // The rep name row is hidden on tablets; the close button and clearSearchCustomerList can
        // show it again.
        rlRepUserLayout.setVisibility(View.GONE);
        drawable = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_blue_arrow_down);
        // Relative compound drawables exist only from API 17 on, so older devices show the link
        // without the arrow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            txtShowAll.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        }
        setHeaderTitle(getString(R.string.txt_select_customer));
        // The back arrow only appears when rep product browsing and advanced pantry are both
        // enabled; a missing response or result skips it.
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null
                && allFeaturesResponse.getResult().getRepProductBrowsing()
                && allFeaturesResponse.getResult().getAdvancedPantry()) {
            ((HomeActivity) getActivity()).showImageView();
            setLeftHeaderIcon(R.drawable.ic_arrow_back_blue);
        }
        ((HomeActivity) getActivity()).hideOptionsMenu();
        ((HomeActivity) getActivity()).hideMenuCartIcon();
        ((HomeActivity) getActivity()).hideCopyMenuIcon();
        ((HomeActivity) getActivity()).hideBarcodeMenu();
        ((HomeActivity) getActivity()).showLogoutMenu();
        ((HomeActivity) getActivity()).showSearchView();
        ((HomeActivity) getActivity()).showToolBar();
        mLayoutManager = new LinearLayoutManager(getContext());
        rvCustomerList.setLayoutManager(mLayoutManager);
        ((HomeActivity) getActivity()).onCustomerListerner(this);
        SearchView searchView = ((HomeActivity) getActivity()).setSearchView();
        searchRepTabCustomer(searchView);
        // Clears the stored delivery day, date, PO number, run number, pickup run, the date screen's
        // run, packing sequence, external document, address and order comment, so a new customer
        // selection does not start with them.
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_REP_DELIVERY_DAY);
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_REP_DELIVERY_DATE);
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_REP_PO_NUMBER);
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_RUN_NUMBER);
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_REP_PICKUP_RUN);
        PreferenceHandler.removeKey(getActivity(), "RunNo");
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_PACKING_SEQ);
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_EXTERNAL_DOC);
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_ADDRESSS);
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_ADD_ORDER_COMMENT);
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_UNLOAD_COMMENT);
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_RELEASE_TIME);
        // Unlike the null-checked test above, this reads the result directly, so it assumes
        // allFeaturesResponse and its result are present.
        boolean isEnanle = allFeaturesResponse.getResult().getAdvancedPantry();
        // Within this block isEnanle is false, so each ternary takes its second value: flLayout
        // gets weight 10, while txtOrderPlace gets weight 0 and is hidden together with viewBtn.
        // When advanced pantry is on, the XML layout is left as it is.
        if (!isEnanle) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.FILL_PARENT, isEnanle ? 8.6f : 10f);
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, isEnanle ? 1.4f : 0f);
            mCustomerFragmentView.findViewById(R.id.flLayout).setLayoutParams(param);
            mCustomerFragmentView.findViewById(R.id.txtOrderPlace).setLayoutParams(param1);
            mCustomerFragmentView.findViewById(R.id.txtOrderPlace).setVisibility(isEnanle ? View.VISIBLE : View.GONE);
            mCustomerFragmentView.findViewById(R.id.viewBtn).setVisibility(isEnanle ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Tablet search wiring: a search icon in the text field, two-step close-button behaviour, and
     * a reload from page 0 on each submit; typing alone sends no request.
     */
    private void searchRepTabCustomer(SearchView searchView) {
        this.searchView = searchView;
        // search_src_text is the SearchView's own text field; the icon is placed at its start with
        // 20 pixels of padding.
        final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            searchAutoComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search_icon, 0, 0, 0);
            searchAutoComplete.setCompoundDrawablePadding(20);
        }
        // The close handler is installed only when the fragment in the main container frame is a
        // SalesRepCustomerFragment; otherwise the close button keeps any listener it already had.
        final Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
        if (currentFragment != null) {
            if (currentFragment instanceof SalesRepCustomerFragment) {
                ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No submitted search: collapse the box and reload the full list from page
                        // 0. If no adapter exists yet, nothing is reloaded, but the rep row is
                        // still shown.
                        if (filterText.isEmpty()) {
                            showProgress();
                            try {
                                // Any exception from collapsing or from the cast is printed and
                                // ignored, so the reload below still runs.
                                searchView.onActionViewCollapsed();
                                ((HomeActivity) getActivity()).setItemsVisibility(true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (mSalesRepCustomerAdapter != null) {
                                mSalesRepCustomerAdapter.clearData();
                                mSalesRepCustomerAdapter.notifyDataSetChanged();
                                currentPage = 0;
                                salesRepCustomerPresentor.getRepCustomer("", pageSize, currentPage, PreferenceHandler.readInteger(getActivity(), PreferenceHandler.SALES_REP_CUSTOMER_ID, 0));
                            }
                            rlRepUserLayout.setVisibility(View.VISIBLE);
                        } else {
                            // A submitted search was active: the first tap empties the query,
                            // resets the paging state and detaches the adapter, which leaves the
                            // list blank. filterText is now empty, so a second tap takes the
                            // branch above and reloads.
                            searchView.setQuery("", false);
                            filterText = "";
                            currentPage = 0;
                            searchText = "";
                            rvCustomerList.setAdapter(null);
                        }
                    }
                });
            }
        }
        // Removes any click handler already set on the search icon.
        searchView.setOnSearchClickListener(null);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both fields take the query: searchText for page requests and filterText for the
                // close button.
                filterText = query;
                searchText = query;
                showProgressbar();
                if (mSalesRepCustomerAdapter != null) {
                    mSalesRepCustomerAdapter.clearData();
                    mSalesRepCustomerAdapter.notifyDataSetChanged();
                }
                // A new query starts from page 0 and hides the rep name row while the results are
                // filtered.
                currentPage = 0;
                rlRepUserLayout.setVisibility(View.GONE);
                salesRepCustomerPresentor.getRepCustomer(query, pageSize, currentPage, PreferenceHandler.readInteger(getActivity(), PreferenceHandler.SALES_REP_CUSTOMER_ID, 0));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false lets SearchView run its default handling; only a submit sends a
                // request.
                return false;
            }
        });
    }

    /**
     * Phone counterpart of searchRepTabCustomer; the same wiring, except the close button restores
     * menu items on MainActivity.
     */
    private void search(SearchView searchView) {
        this.searchView = searchView;
        final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            searchAutoComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search_icon, 0, 0, 0);
            searchAutoComplete.setCompoundDrawablePadding(20);
        }
        final Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
        if (currentFragment != null) {
            if (currentFragment instanceof SalesRepCustomerFragment) {
                ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same two-step close as on tablets: a tap with no submitted search
                        // collapses and reloads from page 0, and a tap with a submitted search
                        // clears it and blanks the list.
                        if (filterText.isEmpty()) {
                            showProgress();
                            try {
                                // A failure in the collapse or the MainActivity cast is printed
                                // and ignored, so the reload still runs.
                                searchView.onActionViewCollapsed();
                                ((MainActivity) getActivity()).setItemsVisibility(true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (mSalesRepCustomerAdapter != null) {
                                mSalesRepCustomerAdapter.clearData();
                                mSalesRepCustomerAdapter.notifyDataSetChanged();
                                currentPage = 0;
                                salesRepCustomerPresentor.getRepCustomer("", pageSize, currentPage, PreferenceHandler.readInteger(getActivity(), PreferenceHandler.SALES_REP_CUSTOMER_ID, 0));
                            }
                            rlRepUserLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Clears the submitted search without collapsing the box; the adapter
                            // is detached, so the list stays empty until the next tap reloads it.
                            searchView.setQuery("", false);
                            filterText = "";
                            currentPage = 0;
                            searchText = "";
                            rvCustomerList.setAdapter(null);
                        }
                    }
                });
            }
        }
        searchView.setOnSearchClickListener(null);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Sets the query used by scroll paging and the flag that changes what the close
                // button does.
                filterText = query;
                searchText = query;
                showProgressbar();
                if (mSalesRepCustomerAdapter != null) {
                    mSalesRepCustomerAdapter.clearData();
                    mSalesRepCustomerAdapter.notifyDataSetChanged();
                }
                currentPage = 0;
                rlRepUserLayout.setVisibility(View.GONE);
                // Requests page 0 of the filtered list; the reply arrives through setAdapter or
                // showMessage.
                salesRepCustomerPresentor.getRepCustomer(query, pageSize, currentPage, PreferenceHandler.readInteger(getActivity(), PreferenceHandler.SALES_REP_CUSTOMER_ID, 0));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }


    /**
     * Shown when a request returns no customers: the toast carries the message, and the list and
     * rep row give way to the no-customer text.
     */
    @Override
    public void showMessage(String message) {
        showToast(message, 2000);
        txtNoData.setVisibility(View.VISIBLE);
        rvCustomerList.setVisibility(View.GONE);
        rlRepUserLayout.setVisibility(View.GONE);
        txtNoData.setText(getString(R.string.no_customer_found));
        if (Utilities.isTablet(getActivity())) {
            ((HomeActivity) getActivity()).clesrSearchFocus();
        }
        // Without a search, the stored customer feature response is still checked and may
        // navigate or show a dialog. A search with no hits keeps the rep on this list.
        if (searchText.isEmpty())
            goCustomerPantry();
    }

    @Override
    public void showProgress() {
        showProgressbar();
    }


    /**
     * Installs each response: keeps the adapter, the response and its country-wide and default
     * delivery values, shows the list and adds a scroll listener that requests further pages.
     */
    @Override
    public void setAdapter(SalesRepCustomerAdapter adapter, GetRepCustomerResponse response) {
        hideProgress();
        mSalesRepCustomerAdapter = adapter;
        mList = response;
        // These values are taken from every response, so the pantry screens use whatever the
        // latest page reported.
        mCountryWide = response.getResult().getCountryWide();
        mDefalutOrderDate = response.getResult().getDefaultDeliveryDate();
        mDefaultOrderDay = response.getResult().getDefaultDeliveryDay();
        if (getActivity() != null && Utilities.isTablet(getActivity())) {
            ((HomeActivity) getActivity()).clesrSearchFocus();
        }
        txtNoData.setVisibility(View.GONE);
        rvCustomerList.setVisibility(View.VISIBLE);
        rvCustomerList.setAdapter(adapter);
        // Upper bound for scroll paging; a later response can change it.
        totalPage = response.getResult().getTotalPages();
        // A new scroll listener is added on every call, and the earlier ones stay attached.
        rvCustomerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Children on screen, items in the adapter and the first visible position, used to
                // detect the end of the list.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (!loading) {
                    // True once the last item is on screen. Example: 20 items, 8 visible and the
                    // first visible at 12 gives 20 - 8 = 12 <= 12, so the next page is requested.
                    if ((totalItemCount - visibleItemCount) <= pastVisiblesItems) {
                        // With totalPage 3, pages 0, 1 and 2 can be requested; after the third
                        // incrementPage currentPage is 3 and requests stop.
                        if (currentPage < totalPage) {
                            salesRepCustomerPresentor.getRepCustomer(searchText, pageSize, currentPage, PreferenceHandler.readInteger(getActivity(), PreferenceHandler.SALES_REP_CUSTOMER_ID, 0));
                            // Stays true until incrementPage clears it, so further scroll events
                            // send no duplicate request.
                            loading = true;
                        }
                    }
                }
            }
        });
    }


    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    @Override
    public void goDefaultPantry(GetRepCustomerResponse.Customer customer) {
        // Stored so goSalesRepPantry can set the same profile data later.
        mCustomerData = customer;
        // Counts are cleared before and again after the two presenter requests.
        salesRepClearCountValue();
        salesRepCustomerPresentor.getRunNumber(customer.getCustomerID());
        salesRepCustomerPresentor.getCustomerFeatureForRep(customer.getCustomerID());
        salesRepClearCountValue();
        SalesRepPantryListFragment fragment1 = new SalesRepPantryListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.KEY_COUNTRY_WIDE, mCountryWide);
        ((HomeActivity) getActivity()).setRepRunNumber(mList.getResult().getRunNumbers());
        // Writes back the delivery date and day that the tablet set-up removed, along with the
        // customer's delivery stop as the default run number.
        PreferenceHandler.writeString(getActivity(), PreferenceHandler.KEY_REP_DELIVERY_DATE, mDefalutOrderDate);
        PreferenceHandler.writeString(getActivity(), PreferenceHandler.KEY_REP_DELIVERY_DAY, mDefaultOrderDay);
        PreferenceHandler.writeString(getActivity(), "KEY_DEFAULT_RUN_NUMBER", customer.getDeliverySTOP());
        fragment1.setArguments(bundle);
        ((HomeActivity) getActivity()).setCustomerProfileData(customer);
        replaceFragment(R.id.activity_main_container_frame, fragment1, SalesRepPantryListFragment.class.getSimpleName(),
                true, getActivity());
        // The search ends with its box, so back on this list the whole list loads again.
        searchText = "";
        filterText = "";
        // The collapse and the cast sit in a try block, so a failure is printed and the navigation
        // already queued still goes ahead.
        try {
            searchView.onActionViewCollapsed();
            ((HomeActivity) getActivity()).setItemsVisibility(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Advances the page index that the next scroll request will use, and lets scrolling request
     * again.
     */
    @Override
    public void incrementPage() {
        currentPage++;
        loading = false;
    }

    /**
     * Search started by the activity: clears the list and requests page 0 for the given query,
     * hiding the rep name row. searchText and filterText are not changed here.
     */
    @Override
    public void searchCustomerList(String searchQuery) {
        if (mSalesRepCustomerAdapter != null) {
            mSalesRepCustomerAdapter.clearData();
            mSalesRepCustomerAdapter.notifyDataSetChanged();
        }
        currentPage = 0;
        rlRepUserLayout.setVisibility(View.GONE);
        salesRepCustomerPresentor.getRepCustomer(searchQuery, pageSize, currentPage, PreferenceHandler.readInteger(getActivity(), PreferenceHandler.SALES_REP_CUSTOMER_ID, 0));
    }

    @Override
    public void clearSearchCustomerList() {
        if (mSalesRepCustomerAdapter != null) {
            mSalesRepCustomerAdapter.clearData();
            mSalesRepCustomerAdapter.notifyDataSetChanged();
            currentPage = 0;
            salesRepCustomerPresentor.getRepCustomer("", pageSize, 0, PreferenceHandler.readInteger(getActivity(), PreferenceHandler.SALES_REP_CUSTOMER_ID, 0));
        }
        rlRepUserLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void goCustomerApp(Integer customerId, String customerName) {
        showProgress();
        if (!Utilities.isTablet(getActivity())) {
            clearCountValue();
            try {
                searchView.onActionViewCollapsed();
                ((MainActivity) getActivity()).setItemsVisibility(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Written before the feature request, so later screens read this customer's name and id
        // from preferences.
        PreferenceHandler.writeString(getActivity(), "CUSTOMER_NAME", customerName);
        PreferenceHandler.writeInteger(getActivity(), PreferenceHandler.CUSTOMER_ID, customerId);
        salesRepCustomerPresentor.getCustomerFeature(customerId);
    }

    @Override
    public void goCustomerPantry() {
        Log.d("testing", "error 2");
        hideProgressbar();
        GetCustomerFeatureResponse getCustomerFeatureResponse = (GetCustomerFeatureResponse)
                Utilities.getInstance(getActivity())
                        .readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        Log.d("testing", "error 2" + (getCustomerFeatureResponse != null ? getCustomerFeatureResponse.getResult() : null));
        // Phone branch. Order matters: the on-hold test comes first, and the browsing flag is
        // checked only when the details are missing or the debtor is on hold.
        if (!Utilities.isTablet(getActivity())) {
            // Only the first entry of CustomerDetails is consulted, so that list must hold at
            // least one entry once it is non-null. If the debtor is not on hold, the side menu is
            // loaded, as MainActivity's mFragment, which the notification screens update.
            if (getCustomerFeatureResponse != null && getCustomerFeatureResponse.getResult() != null
                    && getCustomerFeatureResponse.getResult().getCustomerDetails() != null
                    && !getCustomerFeatureResponse
                    .getResult().getCustomerDetails().get(0)
                    .getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()))
                replaceFragment(R.id.activity_main_side_menu, ((MainActivity) getActivity()).mFragment = new SideMenuFragment(), SideMenuFragment.class.getSimpleName(),
                        false, getActivity());
            else if (getCustomerFeatureResponse != null && getCustomerFeatureResponse.getResult() != null
                    && getCustomerFeatureResponse.getResult().getCustomerFeatures() != null
                    && !getCustomerFeatureResponse
                    .getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())
                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
            else if (getCustomerFeatureResponse != null && getCustomerFeatureResponse.getResult() != null
                    && getCustomerFeatureResponse.getResult().getCustomerFeatures() != null
                    && getCustomerFeatureResponse
                    .getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
                // On hold, but allowed to browse: opened as a customer who is not on hold.
                replaceFragment(R.id.activity_main_side_menu, ((MainActivity) getActivity()).mFragment = new SideMenuFragment(), SideMenuFragment.class.getSimpleName(),
                        false, getActivity());
            }
        } else {
            // Tablet branch: the same three checks, but each positive case moves to MainActivity
            // and closes the current activity instead of swapping a fragment.
            if (getCustomerFeatureResponse != null && getCustomerFeatureResponse.getResult() != null
                    && getCustomerFeatureResponse.getResult().getCustomerDetails() != null
                    && !getCustomerFeatureResponse
                    .getResult().getCustomerDetails().get(0)
                    .getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                // Not on hold: the customer app starts in MainActivity.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            } else if (getCustomerFeatureResponse != null && getCustomerFeatureResponse.getResult() != null
                    && getCustomerFeatureResponse.getResult().getCustomerFeatures() != null
                    && !getCustomerFeatureResponse
                    .getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())
                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
            else if (getCustomerFeatureResponse != null && getCustomerFeatureResponse.getResult() != null
                    && getCustomerFeatureResponse.getResult().getCustomerFeatures() != null
                    && getCustomerFeatureResponse
                    .getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
                // On hold but browsing is allowed, so MainActivity opens here as well.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        }
    }


    @Override
    public void goSalesRepPantry() {
        SalesRepPantryListFragment fragment1 = new SalesRepPantryListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.KEY_COUNTRY_WIDE, mCountryWide);
        ((HomeActivity) getActivity()).setRepRunNumber(mList.getResult().getRunNumbers());
        PreferenceHandler.writeString(getActivity(), PreferenceHandler.KEY_REP_DELIVERY_DATE, mDefalutOrderDate);
        PreferenceHandler.writeString(getActivity(), PreferenceHandler.KEY_REP_DELIVERY_DAY, mDefaultOrderDay);
        fragment1.setArguments(bundle);
        ((HomeActivity) getActivity()).setCustomerProfileData(mCustomerData);
        replaceFragment(R.id.activity_main_container_frame, fragment1, SalesRepPantryListFragment.class.getSimpleName(),
                true, getActivity());
        // A collapse or cast failure is printed and does not undo the navigation above.
        try {
            searchView.onActionViewCollapsed();
            ((HomeActivity) getActivity()).setItemsVisibility(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void goAccountScreen(Integer customerId) {
        ProfileFragment childCustomerDetailsFragment = new ProfileFragment();
        Bundle childCustomerBundle = new Bundle();
        childCustomerBundle.putInt("KEY_CUSTOMER_ID", customerId);
        childCustomerDetailsFragment.setArguments(childCustomerBundle);
        replaceFragment(R.id.activity_main_container_frame, childCustomerDetailsFragment, ProfileFragment.class.getSimpleName(),
                true, getActivity());
    }


    @Override
    public void setChildAdapter(ChildCustomerAdapter adapter, ChildCustomerResponse response) {

    }
}
