/*
 * Shows a paged, searchable product list for a sales rep inside HomeActivity, whose toolbar search
 * view it takes over. initView creates the presenter and requests page 0 with an empty query. The
 * presenter answers through the view callbacks: setAdapter attaches the list, incrementPage
 * advances paging and showMessage shows the empty state. The fields currentPage, searchText,
 * filterText, loading and totalPage are shared by the query submit handler, the close button, the
 * scroll listener and the activity-driven search callbacks, and each new query resets currentPage
 * to 0 before fetching.
 */
package com.welrilia.jrforster.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.SalesRepSearchProductPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.adapters.SalesRepSearchProductAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.presentor.SalesRepSearchProductPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.view.SalesRepSearchProductView;

/**
 * class representing the sales rep product search screen
 */
public class SalesRepSearchProduct extends BaseFragment implements SalesRepSearchProductView {

    View mSalesRepSearchProductView;
    private SalesRepSearchProductPresentor mSalesRepSearchProductPresentor;
    RecyclerView rvProductList;
    TextView txtNoData;
    private SearchView searchView;
    private Button btnGenerateQuote;
    /**
     * Set true when the scroll listener asks for a page and cleared only by incrementPage, so
     * continued scrolling cannot request another page while one is pending.
     */
    private boolean loading;//Boolean flag for pagination and scroll
    /**
     * Zero-based page index sent to the presenter; every new query or reset sets it back to 0.
     */
    private int currentPage;//Current page number for pagination and scroll
    private int pageSize;
    /**
     * Page count from the latest response; scroll paging stops once currentPage reaches it.
     */
    private int totalPage;
    /**
     * Query that the scroll listener reuses for later pages; it is set by a submit, by
     * searchProductList and by the resets.
     */
    private String searchText;
    private LinearLayoutManager mLayoutManager;
    private SalesRepSearchProductAdapter mSalesRepSearchProductAdapter;
    /**
     * Text of the last query submitted from the toolbar; the close button checks whether it is
     * empty to decide how much to reset.
     */
    private String filterText = "";
    TextView txtTitleProduct, txtproductDesc, txtUom, txtCustomerPrice, txtCostPrice;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the fragment container
        // rather than the XML.
        mSalesRepSearchProductView = inflater.inflate(R.layout.frag_search_product, null);
        initView();
        return mSalesRepSearchProductView;
    }

    private void initView() {
        pageSize = Constants.PAGE_SIZE;
        txtTitleProduct = mSalesRepSearchProductView.findViewById(R.id.txtTitleProduct);
        txtproductDesc = mSalesRepSearchProductView.findViewById(R.id.txtproductDesc);
        txtUom = mSalesRepSearchProductView.findViewById(R.id.txtUom);
        txtCustomerPrice = mSalesRepSearchProductView.findViewById(R.id.txtCustomerPrice);
        txtCostPrice = mSalesRepSearchProductView.findViewById(R.id.txtCostPrice);
        rvProductList = mSalesRepSearchProductView.findViewById(R.id.rvProductList);
        txtNoData = mSalesRepSearchProductView.findViewById(R.id.txtNoData);
        btnGenerateQuote = mSalesRepSearchProductView.findViewById(R.id.btnGenerateQoute);

        btnGenerateQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the items of the adapter last supplied through setAdapter.
                DialogUtils.generateQuoteDialog(getActivity(), mSalesRepSearchProductAdapter.getItems());
            }
        });
        HomeActivity homeActivity = (HomeActivity) getActivity();
        // When the activity holds a selected customer profile, the header shows that customer's
        // name instead of the generic title.
        if (homeActivity.getCustomerProfile() != null) {
            setHeaderTitle(homeActivity.getCustomerProfile().getCustomerName());
        } else {
            setHeaderTitle(getString(R.string.header_search_product));
        }

        setLeftHeaderIcon(R.drawable.ic_arrow_back_blue);
        ((HomeActivity) getActivity()).showImageView();
        ((HomeActivity) getActivity()).hideOptionsMenu();
        ((HomeActivity) getActivity()).hideMenuCartIcon();
        ((HomeActivity) getActivity()).hideLogoutMenu();
        ((HomeActivity) getActivity()).showSearchView();
        ((HomeActivity) getActivity()).showToolBar();
        HomeActivity mainActivity = (HomeActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.hideMenuRepIcon();
        }

        // The listeners installed here call the presenter, which is only created further down;
        // they do nothing until the user acts.
        search(((HomeActivity) getActivity()).setSearchView());

        currentPage = 0;
        txtTitleProduct.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtproductDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtUom.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtCustomerPrice.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtCostPrice.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        ((HomeActivity) getActivity()).onSearchProductListerner(this);
        searchText = "";
        mLayoutManager = new LinearLayoutManager(getContext());
        rvProductList.setLayoutManager(mLayoutManager);
        mSalesRepSearchProductPresentor = new SalesRepSearchProductPresentorImpl(getActivity(), this);
        // Initial load: page 0 with an empty query, which returns the unfiltered list.
        mSalesRepSearchProductPresentor.getProductList(currentPage, pageSize, searchText);
    }

    /**
     * Sets up the toolbar search view: search icon, close button and query submission.
     *
     * @param searchView the search view shown in the toolbar
     */
    private void search(SearchView searchView) {
        this.searchView = searchView;

        SearchView.SearchAutoComplete theTextArea = searchView.findViewById(R.id.search_src_text);
        // Relative compound drawables need API 17, so older devices keep the field without the
        // search icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            theTextArea.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search_icon, 0, 0, 0);
            theTextArea.setCompoundDrawablePadding(20);
        }
        Fragment salesRepFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
        if (salesRepFragment != null) {
            // The close button is rebound only when this fragment is the one currently in the main
            // container frame.
            if (salesRepFragment instanceof SalesRepSearchProduct) {
                ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Close search view.
                        if (filterText.isEmpty()) {
                            // With no active filter, the list is reloaded from page 0, but only if
                            // an adapter has already been received.
                            showProgress();
                            if (mSalesRepSearchProductAdapter != null) {
                                mSalesRepSearchProductAdapter.clearData();
                                mSalesRepSearchProductAdapter.notifyDataSetChanged();
                                currentPage = 0;
                                mSalesRepSearchProductPresentor.getProductList(currentPage, pageSize, filterText);
                            }
                        } else {
                            // With an active filter, the query and paging state are reset, the
                            // list is detached and the unfiltered first page is requested.
                            searchView.setQuery("", false);
                            filterText = "";
                            currentPage = 0;
                            searchText = "";
                            rvProductList.setAdapter(null);
                            showProgress();
                            if (mSalesRepSearchProductAdapter != null) {
                                mSalesRepSearchProductAdapter.clearData();
                                mSalesRepSearchProductAdapter.notifyDataSetChanged();
                            }
                            mSalesRepSearchProductPresentor.getProductList(currentPage, pageSize, searchText);
                        }
                    }
                });
            }
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both fields are updated: filterText tells the close button that a filter is
                // active, and searchText keeps later scroll pages on the same query.
                filterText = query;
                searchText = query;
                showProgressbar();
                if (mSalesRepSearchProductAdapter != null) {
                    mSalesRepSearchProductAdapter.clearData();
                    mSalesRepSearchProductAdapter.notifyDataSetChanged();
                }
                currentPage = 0;
                mSalesRepSearchProductPresentor.getProductList(currentPage, pageSize, query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves text changes to the SearchView, so nothing is fetched per
                // keystroke, only on submit.
                return false;
            }
        });
    }

    @Override
    public void showMessage(String message) {
        hideProgress();
        // The message argument is not displayed; the fixed no-product text replaces the list.
        rvProductList.setVisibility(View.GONE);
        txtNoData.setVisibility(View.VISIBLE);
        txtNoData.setText(getString(R.string.txt_no_product));
        ((HomeActivity) getActivity()).setSearchView().clearFocus();
    }

    @Override
    public void showProgress() {
        showProgressbar();
    }

    @Override
    public void setAdapter(SalesRepSearchProductAdapter salesRepSearchProductAdapter, GetProductListResponse getProductListResponse) {
        mSalesRepSearchProductAdapter = salesRepSearchProductAdapter;
        ((HomeActivity) getActivity()).clesrSearchFocus();
        txtNoData.setVisibility(View.GONE);
        rvProductList.setVisibility(View.VISIBLE);
        rvProductList.setAdapter(salesRepSearchProductAdapter);
        // Stored so the scroll listener knows when no more pages exist.
        totalPage = getProductListResponse.getResult().getTotalPages();

        rvProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
                super.onScrolled(mRecyclerView, dx, dy);
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                // Example: with 20 items loaded, 8 visible and the first visible at position 12,
                // 20 - 8 = 12 <= 12, so the next page is requested when currentPage < totalPage.
                if (!loading && totalItemCount - visibleItemCount <= firstVisibleItemPosition && currentPage < totalPage) {
                    // The same currentPage is requested again until incrementPage runs, and
                    // loading stays true until then.
                    mSalesRepSearchProductPresentor.getProductList(currentPage, pageSize, searchText);
                    loading = true;
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    @Override
    public void incrementPage() {
        // Advances to the next page index and re-enables scroll paging by clearing loading.
        currentPage++;
        loading = false;
    }

    @Override
    public void searchProductList(String searchText) {
        // Restarts at page 0 with the given text; filterText is left unchanged, so the close
        // button still sees the last toolbar query.
        this.searchText = searchText;
        if (mSalesRepSearchProductAdapter != null) {
            mSalesRepSearchProductAdapter.clearData();
            mSalesRepSearchProductAdapter.notifyDataSetChanged();
        }
        currentPage = 0;
        mSalesRepSearchProductPresentor.getProductList(0, pageSize, searchText);
    }

    @Override
    public void clearSearchProduct() {
        // Without an adapter nothing happens, not even the page reset or the fetch.
        if (mSalesRepSearchProductAdapter != null) {
            mSalesRepSearchProductAdapter.clearData();
            mSalesRepSearchProductAdapter.notifyDataSetChanged();
            currentPage = 0;
            searchText = "";
            mSalesRepSearchProductPresentor.getProductList(0, pageSize, searchText);
        }
    }

    @Override
    public void showInformation(GetProductListResponse.Product product) {
        // The dialog shows the product's company price, prefixed with a dollar sign.
        showDialog(product.getProductName(), "Item Cost Price \n $" + product.getCompanyPrice() + " \n ");
    }
}
