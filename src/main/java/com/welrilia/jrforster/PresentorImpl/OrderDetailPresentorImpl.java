/*
 * Loads the lines of one past order, keeps the adapter built from them, and uses that adapter for
 * select-all and for choosing which products to reorder. Until a load succeeds, the adapter is
 * null: select-all does nothing and a reorder sends null products. Progress shows at the start of
 * a load or reorder, and both the success and fail callbacks hide it.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.app.Activity;

import com.welrilia.jrforster.adapters.OrderDetailAdapter;
import com.welrilia.jrforster.interactor.OrderDetailInteractor;
import com.welrilia.jrforster.interactorimpl.OrderDetailInteractorImpl;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetOrderDetailParam;
import com.welrilia.jrforster.model.GetOrderDetailResponse;
import com.welrilia.jrforster.model.ReorderParam;
import com.welrilia.jrforster.presentor.OrderDetailPresentor;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.OrderDetailView;

import java.util.List;

/**
 * Lines of one past order, the select-all toggle, and reordering the selected lines into the cart.
 */
public class OrderDetailPresentorImpl implements OrderDetailPresentor, OrderDetailPresentor.OnGetCartListItems,
        OrderDetailPresentor.OnOrderPlaceSuccessfully, OrderDetailPresentor.OnCartCountCompleted {

    private Activity mActivity;
    private OrderDetailView orderDetailView;
    private OrderDetailInteractor orderDetailInteractor;
    /**
     * Replaced on every successful load, so selections made on an earlier adapter do not carry
     * over.
     */
    private OrderDetailAdapter orderDetailAdapter;

    public OrderDetailPresentorImpl(Activity activity, OrderDetailView orderDetailView) {
        this.mActivity = activity;
        this.orderDetailView = orderDetailView;
        this.orderDetailInteractor = new OrderDetailInteractorImpl();
    }

    @Override
    public void getAllCartListItems(int cartId) {
        orderDetailView.showProgress();
        GetOrderDetailParam param = new GetOrderDetailParam();
        param.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        param.setUserID(PreferenceHandler.readInteger(mActivity, "USER_ID", 0));
        param.setOrderID(cartId);
        // The order id is sent with the order-history flag, so cartId is read as a past order id.
        param.setOrderHistory(true);
        orderDetailInteractor.getOrderDetail(mActivity, param, this);
    }

    @Override
    public void onSuccesfully(List<GetOrderDetailResponse.Result> results) {
        orderDetailView.hideProgress();
        orderDetailAdapter = new OrderDetailAdapter(orderDetailView, mActivity, results);
        orderDetailView.setAdapter(orderDetailAdapter);
    }

    @Override
    public void onFail(String message) {
        orderDetailView.hideProgress();
        orderDetailView.setNoData(message);
    }

    @Override
    public void setAllSelectedProjects(Boolean isChecked) {
        // Does nothing before the first successful load; otherwise it changes every line and
        // redraws the list.
        if (orderDetailAdapter != null) {
            orderDetailAdapter.setSelectedAllProductObjects(isChecked);
            orderDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reOrder(int cartId, boolean isRepUser) {
        orderDetailView.showProgress();
        ReorderParam param = new ReorderParam();
        param.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        param.setUserID(PreferenceHandler.readInteger(mActivity, "USER_ID", 0));
        param.setOrderID(cartId);
        // The selected lines go into a new cart entry rather than being appended to a saved order.
        param.setAppendToSavedOrder(false);
        param.setPlacedByRep(isRepUser);
        // Only the ticked lines are reordered.
        param.setProducts(orderDetailAdapter != null ? orderDetailAdapter.getSelectedProducts() : null);
        orderDetailInteractor.reOrder(mActivity, param, this);
    }

    @Override
    public void onPlaceOrderSuccessfully() {
        orderDetailView.hideProgress();
        // On success the view moves on; no message is shown.
        orderDetailView.goNext();
    }

    @Override
    public void onPlaceOrderFail(String message) {
        orderDetailView.hideProgress();
        orderDetailView.showMessage(message);
    }

    @Override
    public void getCartCount(boolean isRepUser) {
        // Same request as the cart screen, but the view receives only the item count.
        GetCartCountParam param = new GetCartCountParam();
        param.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        param.setUserID(PreferenceHandler.readInteger(mActivity, "USER_ID", 0));
        param.setIsRepUser(isRepUser);
        orderDetailInteractor.getCartCount(mActivity, param, this);
    }

    @Override
    public void onCartCountSuccessfully(Integer count) {
        orderDetailView.getCount(count);
    }
}
