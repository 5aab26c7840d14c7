/*
 * Lists a customer's past orders and opens the detail screen for the one chosen. initView reads
 * the customer id from the HomeActivity profile and asks a SalesRepOrderHistoryPresentorImpl for
 * the history. The presenter reports back through the view methods: adapter, progress state,
 * errors, or the cart id and order number of a picked order. goDetail packs those two values under
 * the keys SalesRepOrderHistoryDetailFragment reads and swaps that fragment into the main
 * container.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.SalesRepOrderHistoryPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.adapters.SalesRepOrderHistoryAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.presentor.SalesRepOrderHistoryPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.view.SalesRepOrderHistoryView;

public class SalesRepOrderHistoryFragment extends BaseFragment implements SalesRepOrderHistoryView {

    private RecyclerView rvListOrderHistory;
    private View mOrderHistoryView;
    /**
     * Boxed id copied from the customer profile in initView and passed to the presenter.
     */
    private Integer mCustomerId;
    private SalesRepOrderHistoryPresentor orderHistoryPresentor;
    private TextView txtNoData;

    public SalesRepOrderHistoryFragment() {

    }

    @Override
    public View setContentView(LayoutInflater aInflater, ViewGroup aContainer, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout attributes are not resolved against
        // aContainer.
        mOrderHistoryView = aInflater.inflate(R.layout.frag_salesrep_order_history, null);
        initView();
        return mOrderHistoryView;
    }


    /**
     * Order matters here: the customer id is read before the presenter is created and asked for
     * the history.
     */
    private void initView() {
        rvListOrderHistory = (RecyclerView) mOrderHistoryView.findViewById(R.id.rvListOrderHistory);
        txtNoData = (TextView) mOrderHistoryView.findViewById(R.id.txtNoData);
        setHeaderTitle(getString(R.string.order_history_title));

        ((HomeActivity) getActivity()).showToolBar();
        ((HomeActivity) getActivity()).hideCopyMenuIcon();
        ((HomeActivity) getActivity()).showMenuCartIcon();
        ((HomeActivity) getActivity()).hideBarcodeMenu();
        // The list needs its layout manager in place before the presenter's adapter arrives
        // through setAdapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvListOrderHistory.setLayoutManager(linearLayoutManager);

        ((HomeActivity) getActivity()).hideSearchView();
        getCustomerId(((HomeActivity) getActivity()).getCustomerProfile());
        orderHistoryPresentor = new SalesRepOrderHistoryPresentorImpl(getActivity(), this);
        orderHistoryPresentor.getOrderHistory(mCustomerId);
    }

    private void getCustomerId(GetRepCustomerResponse.Customer customer) {
        mCustomerId = customer.getCustomerID();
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
    public void noInterent() {
        showToast(getString(R.string.no_internet), 1);
    }

    @Override
    public void goDetail(Integer cartId, String orderNumber) {
        // KEY_CART_ID and KEY_ORDER_NUMBER are the keys
        // SalesRepOrderHistoryDetailFragment.initView reads back. putInt unboxes cartId, so it
        // must not be null.
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_CART_ID, cartId);
        bundle.putString(Constants.KEY_ORDER_NUMBER, orderNumber);
        Fragment fragment = new SalesRepOrderHistoryDetailFragment();
        fragment.setArguments(bundle);
        replaceFragment(R.id.activity_main_container_frame, fragment, SalesRepOrderHistoryDetailFragment.class.getSimpleName(), true, getActivity());

    }

    @Override
    public void setAdapter(SalesRepOrderHistoryAdapter mOrderHistoryAdapter) {
        rvListOrderHistory.setAdapter(mOrderHistoryAdapter);
    }

    /**
     * The message text itself is not shown; any error swaps the list for the fixed no-orders text.
     */
    @Override
    public void errorMessage(String message) {
        txtNoData.setVisibility(View.VISIBLE);
        txtNoData.setText(getString(R.string.no_order_found));
        rvListOrderHistory.setVisibility(View.GONE);
    }
}
