/*
 * Shows the cart of the customer chosen in HomeActivity and lets the rep change lines, remove
 * them, add line comments, and release the cart. setContentView either loads the cart or, when the
 * comment screen reopens this fragment, first updates the commented line through
 * SalesRepCartPresentor. The presenter answers through setAdapter or setNoData. These set
 * mItemCount, which decides whether release is allowed. Totals go through onUpdateCartValue, and
 * the home badge is updated through salesRepCartCount.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.SalesRepCartPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.adapters.SalesRepCartAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.presentor.SalesRepCartPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.SalesRepCartView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart the rep is building for the selected customer, with its total and the button that
 * releases it as an order.
 */
public class SalesRepCartFragment extends BaseFragment implements SalesRepCartView {

    private View mCartView;
    private RecyclerView rvRepCart;
    private TextView txtRepCartTotal, txtRepCartEmpty;
    private Button btnReleaseOrder;
    private SalesRepCartPresentor mSalesRepCartPresentor;
    /**
     * Stays 0 when HomeActivity has no selected customer; every presenter call receives it as it
     * is.
     */
    private Integer mCustomerId;
    /**
     * Holds the number of lines from the last load. It is 0 before the first load and after an
     * empty cart or a release, and 0 blocks release.
     */
    private int mItemCount;

    public SalesRepCartFragment() {

    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCartView = inflater.inflate(R.layout.frag_salesrep_cart, null);
        rvRepCart = mCartView.findViewById(R.id.rvRepCart);
        txtRepCartTotal = mCartView.findViewById(R.id.txtRepCartTotal);
        txtRepCartEmpty = mCartView.findViewById(R.id.txtRepCartEmpty);
        btnReleaseOrder = mCartView.findViewById(R.id.btnReleaseOrder);
        rvRepCart.setLayoutManager(new LinearLayoutManager(getContext()));
        btnReleaseOrder.setOnClickListener(this);

        setHeaderTitle(getString(R.string.rep_cart_title));
        // The host must be HomeActivity, or this cast throws.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.showToolBar();
        homeActivity.hideSearchView();
        homeActivity.hideCopyMenuIcon();
        homeActivity.hideBarcodeMenu();
        GetRepCustomerResponse.Customer customer = homeActivity.getCustomerProfile();
        mCustomerId = customer != null ? customer.getCustomerID() : 0;
        mSalesRepCartPresentor = new SalesRepCartPresentorImpl(getActivity(), this);
        // Opened again by the line comment screen: the line takes the new comment first.
        if (getArguments() != null && getArguments().getInt(Constants.KEY_CART_PRODUCT_ID) != 0) {
            // Whenever KEY_CART_PRODUCT_ID is non-zero, the bundle must hold the serialized line
            // that setCartProductComment stored; a missing line would be null on the next call.
            GetTempCartItemsResponse.CartItem item = (GetTempCartItemsResponse.CartItem) getArguments().getSerializable("KEY_CART_ITEM_POSITION");
            // The line's quantity, unit, price and special flag are sent unchanged; only the
            // comment id from KEY_COMMENT_PRODUCT_ID is new.
            mSalesRepCartPresentor.updateCartItem(item, item.getQuantity(), item.getuOMID(), item.getPrice(), item.isSpecial(), getArguments().getInt(Constants.KEY_COMMENT_PRODUCT_ID), mCustomerId);
        } else {
            mSalesRepCartPresentor.getCartItems(mCustomerId);
        }
        return mCartView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btnReleaseOrder) {
            // Release stays blocked until a load with lines has reached setAdapter.
            if (mItemCount == 0) {
                showDialog(getString(R.string.error), getString(R.string.hint_cart_empty));
            } else {
                mSalesRepCartPresentor.releaseOrder(mCustomerId);
            }
        }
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
    public void noInternet() {
        showToast(getString(R.string.no_internet), 1);
    }

    @Override
    public void showMessage(String message) {
        showDialog(getString(R.string.app_name), message);
    }

    @Override
    public void setAdapter(SalesRepCartAdapter cartAdapter, Double cartTotal, ArrayList<String> arrayList, Boolean validFields, List<GetTempCartItemsResponse.CartItem> cartItems) {
        // cartItems must not be null; its size is the line count, not the sum of quantities.
        mItemCount = cartItems.size();
        rvRepCart.setAdapter(cartAdapter);
        rvRepCart.setVisibility(View.VISIBLE);
        txtRepCartEmpty.setVisibility(View.GONE);
        onUpdateCartValue(cartTotal);
        // The badge gets the line count and the total sent by the presenter.
        salesRepCartCount(mItemCount, cartTotal);
    }

    @Override
    public void setNoData(String message) {
        // Resetting the count here blocks release after the cart is emptied; the message argument
        // is ignored in favour of the fixed empty text.
        mItemCount = 0;
        rvRepCart.setVisibility(View.GONE);
        txtRepCartEmpty.setVisibility(View.VISIBLE);
        txtRepCartEmpty.setText(getString(R.string.txt_cart_empty));
        onUpdateCartValue(0.0);
    }

    /**
     * After a release the cart is empty: the badge is cleared and the empty text shown.
     */
    @Override
    public void showDialogPlaceOrder(String message) {
        showDialog(getString(R.string.app_name), message);
        setNoData(message);
        salesRepCartCount(0, 0.0);
    }

    @Override
    public void onUpdateCartValue(Double total) {
        // A null total becomes 0, and because the other branch is a Double the result is a double,
        // so it prints as "0.0". A total of 12.5 is passed to getFormatedNumber as "12.5" and then
        // prefixed with the dollar sign.
        txtRepCartTotal.setText(getString(R.string.rep_cart_total, getString(R.string.dollar_sign) + Utilities.getFormatedNumber(String.valueOf(total == null ? 0 : total))));
    }

    @Override
    public void updateCartValue(ArrayList<Double> prices) {
        double total = 0;
        for (Double price : prices) {
            // Null prices count as 0; for example 2.0, null and 3.5 add up to 5.5.
            total += price == null ? 0 : price;
        }
        onUpdateCartValue(total);
    }

    @Override
    public void deleteItem(Integer id) {
        mSalesRepCartPresentor.deleteCartItem(id, mCustomerId);
    }

    @Override
    public void goNext() {

    }

    @Override
    public void getCount(Integer count, Double value) {
        salesRepCartCount(count, value);
    }

    @Override
    public void noUserAddress(Integer customerId) {

    }

    @Override
    public void noAddressFound() {

    }

    @Override
    public void setErrorMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showConfiramationDiloag(long netTotalValue) {

    }

    @Override
    public void showChargesMsgDiloag(long minOrderCharge) {

    }

    @Override
    public void getData(GetTempCartItemsResponse.CartItem cartItem) {

    }

    @Override
    public void showCartQuantityPopUp(GetTempCartItemsResponse.CartItem cartItem, Integer id, Double holdPrice, int position, boolean isEditCart, Boolean isDelivery) {

    }

    @Override
    public void updateCartProductItem(GetTempCartItemsResponse.CartItem cartItem, float quantity, Integer isProductPack, Double price, boolean isToQuantity, int position, Boolean isDelivery) {
        // The value named isProductPack is sent where the comment path sends the unit id, and
        // isDelivery where it sends the special flag. isToQuantity and position are not passed on,
        // and the line keeps its existing comment id.
        mSalesRepCartPresentor.updateCartItem(cartItem, quantity, isProductPack, price, isDelivery, cartItem.getProdCommentID(), mCustomerId);
    }

    @Override
    public void updateCartValueText(String orderMsg) {

    }

    @Override
    public void showOrderMargin(double orderMargin) {

    }

    @Override
    public void setCartProductComment(Integer id, String productComment, int position, GetTempCartItemsResponse.CartItem cartItem) {
        // As the customer's cart: the line comment screen, which comes back here with the new
        // comment id. position is the line's comment id (0: none yet).
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_CART_PRODUCT_ID, id);
        bundle.putString(Constants.KEY_CART_PRODUCT_NAME, productComment);
        // The whole line goes along so that setContentView can rebuild the update when the comment
        // screen returns.
        bundle.putSerializable("KEY_CART_ITEM_POSITION", cartItem);
        bundle.putInt(Constants.KEY_SAVE_PRODUCT_COMMENT_ID, position);
        GetCustomerCommentFragment commentFragment = new GetCustomerCommentFragment();
        commentFragment.setArguments(bundle);
        replaceFragment(R.id.activity_main_container_frame, commentFragment, GetCustomerCommentFragment.class.getSimpleName(), true, getActivity());
    }
}
