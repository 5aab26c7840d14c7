/*
 * Lists the child customers of the stored parent customer one page at a time, and lets the user
 * search them or pick one. findView requests page 0 using the parent id from preferences. The
 * presenter delivers pages through setChildAdapter, which installs the adapter and a paging scroll
 * listener, and through incrementPage, which advances currentPage and reopens the listener. A
 * submitted search resets paging and queries by text, and the close button either clears an active
 * search or reloads the unfiltered list. Picking a customer stores its name and id and asks the
 * presenter for that customer's features.
 */
package com.welrilia.jrforster.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.SalesRepCustomerPresentorImpl;
import com.welrilia.jrforster.R;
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

public class ChildCustomerFragment extends BaseFragment implements CustomerView {

    private View mCustomerFragmentView;
    private RecyclerView rvCustomerList;
    private SalesRepCustomerPresentor salesRepCustomerPresentor;
    private TextView txtNoData;
    private RelativeLayout rlRepUserLayout;
    private TextView llRepUserName;
    private AllFeaturesResponse allFeaturesResponse;
    /**
     * Index of the next page to request. It is reset to 0 on each new query and advanced by
     * incrementPage.
     */
    private int currentPage;
    /**
     * Page count from the latest response; the scroll listener stops requesting once currentPage
     * reaches it.
     */
    private int totalPage;
    private int pageSize;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set true when the scroll listener sends a page request and cleared by incrementPage, so one
     * scroll burst cannot fire duplicate requests.
     */
    private boolean loading;
    /**
     * searchText is the query used for every page request and for the empty-result check in
     * showMessage. filterText decides what the close button does. A submit sets both to the same
     * query, and only the close button's else branch clears them.
     */
    private String searchText = "";
    private String filterText = "";
    private SearchView searchView;
    private ChildCustomerAdapter childCustomerAdapter;
    private ChildCustomerResponse mList;
    /**
     * Kept so the previous listener can be removed before a new one is added. Without that, each
     * delivered page would stack another listener and repeat requests.
     */
    private RecyclerView.OnScrollListener childScrollListener;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCustomerFragmentView = inflater.inflate(R.layout.frag_child_customer, null);
        findView();
        return mCustomerFragmentView;
    }

    private void findView() {

        pageSize = Constants.PAGE_SIZE;
        rvCustomerList = (RecyclerView) mCustomerFragmentView.findViewById(R.id.rvCustomerList);
        txtNoData = (TextView) mCustomerFragmentView.findViewById(R.id.txtNoData);
        rlRepUserLayout = (RelativeLayout) mCustomerFragmentView.findViewById(R.id.rlRepUserLayout);
        llRepUserName = (TextView) mCustomerFragmentView.findViewById(R.id.llRepUserName);

        // Runs before the presenter below is created. It only sets up views and search callbacks,
        // and those callbacks use the presenter only on later user input, after it has been
        // assigned.
        getPhoneSalesRepCustomerList();


        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        currentPage = 0;
        salesRepCustomerPresentor = new SalesRepCustomerPresentorImpl(getActivity(), this);
        // The first load asks for page 0 with the current search text, which is empty at this
        // point. The parent customer id falls back to 0 when none is stored.
        salesRepCustomerPresentor.getChildCustomer(searchText, pageSize,0
                , PreferenceHandler.readInteger(getActivity(), PreferenceHandler.KEY_Parent_CUSTOMER_ID, 0));
    }

    private void getPhoneSalesRepCustomerList() {

        setHeaderBarTitle(getString(R.string.txt_select_customer));
        hideRightIcon();
        hideSaveIcon();
        hideOptionMenu();
        hideMenuCartIcon();
        hideHeaderBarRightIcon();
        showLogoutMenu();
        showSearchMenu();
        showToolBar();
        hideForwardMenu();
        hideSearchBar();

        // A vertical divider is drawn between rows, and the list keeps the layout manager in a
        // field so the scroll listener can read its positions.
        rvCustomerList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mLayoutManager = new LinearLayoutManager(getContext());
        rvCustomerList.setLayoutManager(mLayoutManager);

            // Wires the host activity's search view to this fragment and registers the fragment
            // with the activity, which requires the host to be MainActivity.
            search(((MainActivity) getActivity()).setSearchView());
            ((MainActivity) getActivity()).onCustomerListerner(this);


        rlRepUserLayout.setVisibility(View.VISIBLE);
        // The label is built in two colored pieces: the child_name text plus a space in the
        // walkthrough color, then the stored "USER_NAME" value in the primary color. Each span
        // covers its whole piece.
        Spannable customerName = new SpannableString(getActivity().getString(R.string.child_name) + " ");
        customerName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.walkthrough_color)), 0, customerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        llRepUserName.setText(customerName);

        Spannable userName = new SpannableString(PreferenceHandler.readString(getActivity(), "USER_NAME", ""));
        userName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimary)), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        llRepUserName.append(userName);
    }


    private void search(SearchView searchView) {

        this.searchView = searchView;
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);

        // Relative compound drawables exist from API 17, so only there does the search icon sit at
        // the start of the text with 20px padding.
        if (Build.VERSION.SDK_INT >= 17) {
            searchAutoComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search_icon, 0, 0, 0);
            searchAutoComplete.setCompoundDrawablePadding(20);
        }

        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);

        // The close button is taken over only when this fragment is the one currently in the main
        // container frame.
        if (fragment != null && fragment instanceof ChildCustomerFragment) {

            ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);

            // Set on click listener
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty filterText means no search is active: the search view collapses and
                    // page 0 of the unfiltered list is reloaded. Example: after searching "abc",
                    // the first close takes the else branch and clears the texts and the adapter.
                    // A second close takes this branch and reloads with an empty query.
                    if (filterText.isEmpty()) {
                        try {
                            searchView.onActionViewCollapsed();
                            ((MainActivity)getActivity()).setItemsVisibility(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The reload runs only once an adapter exists, that is, after at least one
                        // page has been delivered.
                        if (childCustomerAdapter != null) {
                            childCustomerAdapter.clearData();
                            childCustomerAdapter.notifyDataSetChanged();
                            currentPage = 0;

                            salesRepCustomerPresentor.getChildCustomer(searchText, pageSize, 0
                                    , PreferenceHandler.readInteger(getActivity(), PreferenceHandler.KEY_Parent_CUSTOMER_ID, 0));
                        }

                        rlRepUserLayout.setVisibility(View.VISIBLE);

                    } else {
                        searchView.setQuery("", false);
                        filterText = "";
                        currentPage = 0;
                        searchText = "";
                        // Removing the adapter blanks the list until a new query is submitted or
                        // close is tapped again.
                        rvCustomerList.setAdapter(null);
                    }
                }
            });

        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // A submit starts a new result set: both texts take the query, existing rows are
                // cleared and paging restarts at page 0. The parent-name header is also hidden
                // while results are filtered.
                filterText = query;
                searchText = query;
                showProgressbar();

                if (childCustomerAdapter != null) {
                    childCustomerAdapter.clearData();
                }

                currentPage = 0;

                rlRepUserLayout.setVisibility(View.GONE);

                showSearchMenu();
                salesRepCustomerPresentor.getChildCustomer(query, pageSize, 0
                        ,PreferenceHandler.readInteger(getActivity(), PreferenceHandler.KEY_Parent_CUSTOMER_ID, 0));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves typing to the SearchView's default handling, so no
                // request is sent per keystroke.
                return false;
            }

        });
    }


    @Override
    public void setAdapter(SalesRepCustomerAdapter salesRepCustomerAdapter, GetRepCustomerResponse getRepCustomerResponse) {

    }

    @Override
    public void setChildAdapter(ChildCustomerAdapter childCustomerAdapter, ChildCustomerResponse childCustomerResponse) {
        hideProgress();
        // A delivered list means the parent has children, so the flag written as "true" in
        // showMessage is reset here.
        PreferenceHandler.writeString(getActivity(), "IS_PARENT_WITHOUT_CHILD","false");
        this.childCustomerAdapter = childCustomerAdapter;
        this.mList = childCustomerResponse;

        if (Utilities.isTablet(getActivity()))
            searchView.clearFocus();

        txtNoData.setVisibility(View.GONE);
        rvCustomerList.setVisibility(View.VISIBLE);
        rvCustomerList.setAdapter(childCustomerAdapter);

        // totalPage is refreshed from each response, so the paging limit follows the latest query.
        totalPage = childCustomerResponse.getResult().getTotalPages();

        if (childScrollListener != null)
            rvCustomerList.removeOnScrollListener(childScrollListener);
        childScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: 5 visible rows, 20 loaded and the first visible at position 15 gives 20
                // - 5 = 15 <= 15, so the next page is requested if loading is false and
                // currentPage is below totalPage.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                // Request more customers once the end of the list is reached
                if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem && currentPage < totalPage) {
                    salesRepCustomerPresentor.getChildCustomer(searchText, pageSize, currentPage
                            , PreferenceHandler.readInteger(getActivity(), PreferenceHandler.KEY_Parent_CUSTOMER_ID, 0));
                    // The gate closes after the request and reopens only in incrementPage.
                    loading = true;
                }
            }
        };
        rvCustomerList.addOnScrollListener(childScrollListener);
    }

    @Override
    public void searchCustomerList(String customerName) {

    }

    @Override
    public void goDefaultPantry(GetRepCustomerResponse.Customer customerData) {

    }

    @Override
    public void goCustomerApp(Integer customerId, String customerName) {

        showProgress();

        // On phones the count value is cleared and the search view collapses before leaving.
        // Tablets keep the search view as it is.
        if (!Utilities.isTablet(getActivity())) {
            clearCountValue();
            try {
                searchView.onActionViewCollapsed();
                ((MainActivity)getActivity()).setItemsVisibility(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The chosen customer's name and id are saved before the feature request, so whatever
        // handles the features can read them from preferences.
        PreferenceHandler.writeString(getActivity(), "CUSTOMER_NAME", customerName);
        PreferenceHandler.writeInteger(getActivity(), PreferenceHandler.CUSTOMER_ID, customerId);
        salesRepCustomerPresentor.getCustomerFeature(customerId);
    }

    @Override
    public void goSalesRepPantry() {

    }

    @Override
    public void goAccountScreen(Integer customerId) {

    }

    @Override
    public void clearSearchCustomerList() {

    }

    @Override
    public void showProgress() {
        showProgressbar();
    }

    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    @Override
    public void showMessage(String message) {

        // The message's text is not shown; instead the empty state appears. Only without a search
        // does it mean "no child customers": the parent is flagged as having no children and the
        // app moves on to the pantry. A search with no hits keeps the parent on this list.
        txtNoData.setVisibility(View.VISIBLE);
        rvCustomerList.setVisibility(View.GONE);
        rlRepUserLayout.setVisibility(View.GONE);
        txtNoData.setText(getString(R.string.no_customer_found));
        if (Utilities.isTablet(getActivity()))
            searchView.clearFocus();

        if (searchText.isEmpty()) {
            PreferenceHandler.writeString(getActivity(), "IS_PARENT_WITHOUT_CHILD","true");
            goCustomerPantry();
        }
    }

    @Override
    public void incrementPage() {
        // Moves to the next page index and reopens the scroll listener. Without clearing loading,
        // no later page would be requested.
        currentPage++;
        loading = false;
    }

    @Override
    public void goCustomerPantry() {

        hideProgressbar();

        GetCustomerFeatureResponse getCustomerFeatureResponse = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);

        // Replaces the side-menu container with a new SideMenuFragment, tagged by its class name.
        replaceFragment(R.id.activity_main_side_menu, new SideMenuFragment(),
                SideMenuFragment.class.getSimpleName(), false, getActivity());
    }
}
