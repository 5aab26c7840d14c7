/*
 * Presents one past order to a sales rep and lets the rep reorder it. Requests go through
 * SalesRepOrderDetailInteractorImpl, which reports back to this same object through the three
 * callback interfaces it implements. The adapter built when the order's lines arrive is kept in
 * mAdapter, which reOrder and setAllSelectedProjects read. Until the lines have loaded, those two
 * methods have no selection to work with.
 */
package com.welrilia.jrforster.PresentorImpl;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.adapters.SalesRepOrderDetailAdapter;
import com.welrilia.jrforster.fragment.SalesRepOrderHistoryDetailFragment;
import com.welrilia.jrforster.interactor.SalesRepOrderDetailInteractor;
import com.welrilia.jrforster.interactorimpl.SalesRepOrderDetailInteractorImpl;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetOrderDetailParam;
import com.welrilia.jrforster.model.GetOrderDetailResponse;
import com.welrilia.jrforster.model.ReorderParam;
import com.welrilia.jrforster.presentor.SalesRepOrderDetailPresentor;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.SalesRepOrderDetailView;

import java.util.List;

/**
 * Presenter of one past order of the customer: its lines (each can be ticked), reorder of the
 * ticked lines (all lines when none is ticked) into the customer's cart, then the cart badge.
 */
public class SalesRepOrderDetailPresentorImpl implements SalesRepOrderDetailPresentor, SalesRepOrderDetailPresentor.OnGetCartListItems,
        SalesRepOrderDetailPresentor.OnOrderPlaceSuccessfully, SalesRepOrderDetailPresentor.OnCartCountCompleted {

    private FragmentActivity mActivity;
    private SalesRepOrderDetailView mView;
    private SalesRepOrderDetailInteractor mInteractor;
    /**
     * Set only in onSuccesfully, so it stays null until the order detail has loaded once.
     */
    private SalesRepOrderDetailAdapter mAdapter;

    public SalesRepOrderDetailPresentorImpl(FragmentActivity activity, SalesRepOrderHistoryDetailFragment view) {
        mActivity = activity;
        mView = view;
        mInteractor = new SalesRepOrderDetailInteractorImpl();
    }

    private int userId() {
        return PreferenceHandler.readInteger(mActivity, PreferenceHandler.USER_ID, 0);
    }

    @Override
    public void getAllCartListItems(int cartId, int customerId) {
        GetOrderDetailParam param = new GetOrderDetailParam();
        // The cartId argument is sent as the order id, and the history flag below makes the
        // request ask for a past order's lines.
        param.setOrderID(cartId);
        param.setCustomerID(customerId);
        param.setUserID(userId());
        param.setOrderHistory(true);
        mView.showProgress();
        mInteractor.getOrderDetail(mActivity, param, this);
    }

    @Override
    public void getCartCount(int customerId) {
        GetCartCountParam param = new GetCartCountParam();
        param.setCustomerID(customerId);
        param.setUserID(userId());
        // The count is fetched without a progress indicator; its result goes straight to the view
        // through onCartCountSuccessfully.
        param.setIsRepUser(true);
        mInteractor.getCartCount(mActivity, param, this);
    }

    @Override
    public void reOrder(int cartId, int customerId) {
        ReorderParam param = new ReorderParam();
        param.setOrderID(cartId);
        param.setCustomerID(customerId);
        param.setUserID(userId());
        param.setPlacedByRep(true);
        param.setAppendToSavedOrder(false);
        // Products are set only when the adapter exists and reports at least one selected entry.
        // Otherwise the parameter is sent without a product list.
        if (mAdapter != null && mAdapter.getSelectedProducts().length > 0) {
            param.setProducts(mAdapter.getSelectedProducts());
        }
        mView.showProgress();
        mInteractor.reOrder(mActivity, param, this);
    }

    @Override
    public void setAllSelectedProjects(Boolean isChecked) {
        if (mAdapter != null) {
            // A null flag counts as false, so setAllSelectedProjects(null) unticks every line.
            mAdapter.setAllSelected(isChecked != null && isChecked);
        }
    }

    @Override
    public void onSuccesfully(List<GetOrderDetailResponse.Result> orderDetail) {
        mView.hideProgress();
        // Each successful load builds a new adapter, so ticks made before a reload are dropped.
        mAdapter = new SalesRepOrderDetailAdapter(mActivity, orderDetail);
        mView.setAdapter(mAdapter);
    }

    @Override
    public void onFail(String message) {
        mView.hideProgress();
        mView.showMessage(message);
    }

    @Override
    public void onPlaceOrderSuccessfully() {
        // A successful reorder hides progress and moves the view on; the cart badge is refreshed
        // only when getCartCount is called.
        mView.hideProgress();
        mView.goNext();
    }

    @Override
    public void onPlaceOrderFail(String message) {
        mView.hideProgress();
        mView.showMessage(message);
    }

    @Override
    public void onCartCountSuccessfully(Integer count, Double totalPrice) {
        mView.getCount(count, totalPrice);
    }
}
