/*
 * Lists the user's past orders and opens the detail screen for one of them. initializeUi sets up
 * the header and list, keeps MainActivity's search view, and asks OrderHistoryPresntorImpl for the
 * history. The presenter answers through setAdapter, errorMessage or noInterent, and shows or
 * hides progress through the view callbacks. goDetail passes the cart id and order number to
 * OrderDetailFragment under the keys that fragment reads.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.OrderHistoryPresntorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.adapters.GetOrderHistoryAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.presentor.OrderHistoryPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.view.OrderHistoryView;

public class OrderHistoryFragment extends BaseFragment implements OrderHistoryView {
    private RecyclerView rvListOrderHistory;
    private OrderHistoryPresentor orderHistoryPresentor;
    private TextView txtNoData;
    private View mOrderHistory;
    private SearchView searchView;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mOrderHistory = inflater.inflate(R.layout.frag_order_history, null);
        initializeUi(mOrderHistory);
        return mOrderHistory;
    }

    private void initializeUi(View mOrderHistory) {
        setHeaderBarTitle(getString(R.string.order_history_title));
        setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
        showMenuCartIcon();
        showOptionMenu();
        hideLogoutMenu();
        showSearchMenu();
        hidePricesLabel();
        showHelp();

        rvListOrderHistory = mOrderHistory.findViewById(R.id.rvListOrderHistory);
        txtNoData = mOrderHistory.findViewById(R.id.txtNoData);
        orderHistoryPresentor = new OrderHistoryPresntorImpl(getActivity(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvListOrderHistory.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rvListOrderHistory.setLayoutManager(linearLayoutManager);
        // The search view is kept so that goDetail can collapse it; the cast needs MainActivity as
        // the host.
        search(((MainActivity) getActivity()).setSearchView());
        // Requested after the layout manager is set, so the adapter handed to setAdapter can be
        // shown at once.
        orderHistoryPresentor.getOrderHistory();
        hideRightIcon();
        hideSaveIcon();
    }

    private void search(SearchView searchView) {

        this.searchView = searchView;

    }

    @Override
    public void showMessage(String message) {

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
        showToast(getString(R.string.no_internet),Toast.LENGTH_LONG);
    }

    @Override
    public void errorMessage(String message) {
        // The message takes the list's place; for example, an error text from the presenter
        // appears in txtNoData where the rows were.
        hideProgress();
        rvListOrderHistory.setVisibility(View.GONE);
        txtNoData.setVisibility(View.VISIBLE);
        txtNoData.setText(message);
    }

    @Override
    public void setAdapter(GetOrderHistoryAdapter adapter) {
        hideProgress();
        rvListOrderHistory.setAdapter(adapter);
    }

    @Override
    public void goDetail(Integer cartId, String orderNumber) {
        // The keys match those read in OrderDetailFragment.initView. For example, cart 57 and
        // order "A-9" arrive there as mCartId 57 and mOrderNumber "A-9".
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_CART_ID, cartId);
        bundle.putString(Constants.KEY_ORDER_NUMBER, orderNumber);
        Fragment orderDetailFrag = new OrderDetailFragment();
        orderDetailFrag.setArguments(bundle);
        replaceFragment(R.id.activity_main_container_frame, orderDetailFrag,
                OrderDetailFragment.class.getSimpleName(), true, getContext());
        // Runs after the screen change. A null search view, or a host that is not MainActivity,
        // throws here; the catch only logs it, so the navigation already done is kept.
        try {
            searchView.onActionViewCollapsed();
            ((MainActivity) getActivity()).setItemsVisibility(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
