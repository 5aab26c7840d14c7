/*
 * Shows and edits the lines of one recurring order plan, then saves the plan's frequency,
 * suspended flag, address and order date. On start, intializeUi reads the optional arguments,
 * presets the spinner and checkbox, and asks MyCartPresentorImpl for the lines. The presenter
 * answers through setRecurringAdapter, which sets planId and can fill in addressID. Quantity
 * changes and removals are sent to the presenter with planId, and onUpdateCartValue reloads the
 * plan after them. Only the recurring callbacks of MyCartView do work here.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.MyCartPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.adapters.GetAllCartItemsListAdapter;
import com.welrilia.jrforster.adapters.GetRecurrtingCartItemsListAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.GetCustomerAddressesResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.MyCartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Recurring (standing) order. It lists the lines of the customer's recurring plan (a new plan
 * starts from the current cart), lets the quantity of a line be changed or a line be removed,
 * opens the pantry list in recurring mode to add products, and saves the plan with its frequency
 * and suspended state through manageRecurringOrders.
 */
public class MyRecurringCart extends BaseFragment implements MyCartView {

    /**
     * Spinner positions index this array in both directions, so its order decides which frequency
     * each position means.
     */
    private static final String[] FREQUENCIES = {"Weekly", "Fortnightly", "Monthly"};
    private View mView;
    private RecyclerView rvList;
    private TextView txtNoData, txtTotal;
    private Spinner spinFrequency;
    private CheckBox chkSuspended;
    private MyCartPresentorImpl myCartPresentor;
    private boolean isRepUser;
    /**
     * Both stay 0 when there are no arguments; planId is then replaced by the id from the first
     * load, and addressID 0 means no address chosen yet.
     */
    private int planId, addressID;
    /**
     * orderDate is never read here; it is only passed on to the pantry list and to the save call.
     */
    private String orderDate;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frag_my_recurring_cart, null);
        intializeUi();
        return mView;
    }

    private void intializeUi() {
        setHeaderBarTitle(getString(R.string.my_recurring_cart_title));
        setHeaderBarleftIcon(R.drawable.back);
        hideMenuCartIcon();
        hideRightIcon();
        hideSaveIcon();
        // isRepUser is true for any stored user type other than Constants.KEY_ROLE; the same flag
        // goes to both the load and the save calls.
        isRepUser = !PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "").equals(Constants.KEY_ROLE);
        String frequency = null;
        boolean isSuspended = false;
        // Without arguments the spinner shows the first frequency, the box is unchecked, and
        // orderDate stays null.
        if (getArguments() != null) {
            planId = getArguments().getInt("planId");
            frequency = getArguments().getString("frequency");
            addressID = getArguments().getInt("addressID");
            isSuspended = getArguments().getBoolean("isSuspended");
            orderDate = getArguments().getString("orderDate");
        }
        rvList = mView.findViewById(R.id.rvList);
        txtNoData = mView.findViewById(R.id.txtNoData);
        txtTotal = mView.findViewById(R.id.txtTotal);
        spinFrequency = mView.findViewById(R.id.spinnerFrequencyType);
        chkSuspended = mView.findViewById(R.id.chkSuspended);
        Button btnAddItem = mView.findViewById(R.id.btnAddItem);
        Button btnSaveRecurring = mView.findViewById(R.id.btnSaveRecurring);
        btnAddItem.setOnClickListener(this);
        btnSaveRecurring.setOnClickListener(this);
        spinFrequency.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, FREQUENCIES));
        // A known name maps to its position, e.g. "Monthly" to 2; an unknown name gives -1, which
        // Math.max below turns into 0, the first entry.
        int index = frequency != null ? Arrays.asList(FREQUENCIES).indexOf(frequency) : 0;
        spinFrequency.setSelection(Math.max(index, 0));
        chkSuspended.setChecked(isSuspended);
        rvList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        myCartPresentor = new MyCartPresentorImpl(getActivity(), this);
        // The spinner started here is stopped by setRecurringAdapter, showMessage or setNoData,
        // whichever the presenter calls.
        showProgressbar();
        myCartPresentor.getRecurringCartItems(isRepUser);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnAddItem:
                // The pantry list adds to this plan and comes back here with the same arguments.
                Bundle args = new Bundle();
                args.putBoolean("isFromRecurrCart", true);
                // The same plan id is stored under both keys, so the pantry list finds it
                // whichever key it reads.
                args.putInt("recurrCartID", planId);
                args.putInt("planId", planId);
                // The current spinner and checkbox values are sent instead of the original
                // arguments, so unsaved choices survive the trip to the pantry list and back.
                args.putString("frequency", FREQUENCIES[spinFrequency.getSelectedItemPosition()]);
                args.putInt("addressID", addressID);
                args.putBoolean("isSuspended", chkSuspended.isChecked());
                args.putString("orderDate", orderDate);
                PantryListFragment pantryListFragment = new PantryListFragment();
                pantryListFragment.setArguments(args);
                replaceFragment(R.id.activity_main_container_frame, pantryListFragment, PantryListFragment.class.getSimpleName(), true, getActivity());
                break;
            case R.id.btnSaveRecurring:
                // Saving uses the on-screen frequency and suspended state, together with the
                // planId and addressID possibly set by the last load.
                myCartPresentor.createRecurringOrder(planId, FREQUENCIES[spinFrequency.getSelectedItemPosition()], chkSuspended.isChecked(), addressID, orderDate, isRepUser);
                break;
        }
    }

    @Override
    public void setRecurringAdapter(GetRecurrtingCartItemsListAdapter adapter, List<GetTempCartItemsResponse.CartItem> results, Double price, int id, GetTempCartItemsResponse.Result recurringCart) {
        hideProgressbar();
        // The id from the presenter replaces the argument, so later edits, deletes and the save
        // all refer to the plan that was actually loaded.
        planId = id;
        if (recurringCart != null && recurringCart.getRecurringDict() != null) {
            GetTempCartItemsResponse.RecurringOrderDict plan = recurringCart.getRecurringDict();
            // An address from the arguments wins; the plan's own address is used only while
            // addressID is still 0.
            if (plan.getAddressID() != null && addressID == 0)
                addressID = plan.getAddressID();
        }
        rvList.setAdapter(adapter);
        // results must not be null; an empty list hides the list and shows the no-data text
        // instead.
        rvList.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
        txtNoData.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        // A null price shows as 0.00; 12.5 shows as the currency string followed by 12.50.
        txtTotal.setText(getString(R.string.title_currency) + String.format("%.2f", price != null ? price : 0.0));
    }

    @Override
    public void updateCartQuantityValue(GetTempCartItemsResponse.CartItem item, Integer mUomId, Double mPrice, Integer projectId) {
        showProgressbar();
        // Only the product, plan and rounded quantity are sent; the unit, price and project
        // arguments are ignored. For example, 2.4 becomes 2 and 2.5 becomes 3.
        myCartPresentor.addUpdateRecurringItem(item.getRecurrProdID(), planId, item.getProductID(), Math.round(item.getQuantity()));
    }

    @Override
    public void deleteRecItem(Integer cartItemID) {
        showProgressbar();
        // The line is removed from planId; the list refreshes when the presenter calls
        // onUpdateCartValue.
        myCartPresentor.deleteRecurringItem(cartItemID, planId);
    }

    @Override
    public void onUpdateCartValue() {
        // No new spinner is started, because the one from the update or delete is still running
        // until setRecurringAdapter hides it.
        myCartPresentor.getRecurringCartItems(isRepUser);
    }

    @Override
    public void showMessage(String message) {
        hideProgressbar();
        showToast(message, Toast.LENGTH_LONG);
    }

    @Override
    public void setNoData(String message) {
        // The message is not shown; txtNoData keeps whatever text the layout gives it.
        hideProgressbar();
        rvList.setVisibility(View.GONE);
        txtNoData.setVisibility(View.VISIBLE);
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
    public void setErrorMessage(String message) {
        showMessage(message);
    }

    @Override
    public void noInternet() {
        showToast(getString(R.string.no_internet), Toast.LENGTH_LONG);
    }

    // The cart-only callbacks of MyCartView are not used by the recurring cart.
    @Override
    public void goNext() {
    }

    @Override
    public void setAdapter(GetAllCartItemsListAdapter adapter, List<GetTempCartItemsResponse.CartItem> results, Double finalPrice, ArrayList<String> productName, Boolean isAuthPayment, Double minCartValue, Boolean hasDiscount, Double discount, int id) {
    }

    @Override
    public void deleteItem(Integer cartItemID) {
    }

    @Override
    public void getData(GetTempCartItemsResponse.CartItem item) {
    }

    @Override
    public void updateCartProductItem(GetTempCartItemsResponse.CartItem cartItem, float quantity, Integer unitID, Double price, Boolean isSpecial, int index) {
    }

    @Override
    public void goDefaultPantryList() {
    }

    @Override
    public void showAddressDialog(List<GetCustomerAddressesResponse.Result> result) {
    }

    @Override
    public void noCustomerAddress(List<GetCustomerAddressesResponse.Result> result) {
    }

    @Override
    public void getCartTotal(Double cartTotal) {
    }

    @Override
    public void getCount(Integer count, Float totalValue, Float quantities) {
    }

    @Override
    public void showCartQuantityPopUp(GetTempCartItemsResponse.CartItem cartItem, Integer productID, Double price, int position, Boolean special, int addQuantity) {
    }

    @Override
    public void setValue(int position, GetTempCartItemsResponse.CartItem cartItem) {
    }

    @Override
    public void onCommentDeletedSuccessfully(String message) {
    }

    @Override
    public void onCommentDeletedFail(String message) {
    }

    @Override
    public void showSaveOrderMessage(String result) {
    }

    @Override
    public void updateCartValue(ArrayList<Double> itemPrice) {
    }

    @Override
    public void updateCartValueText(String cartValue) {
    }

    @Override
    public void showDialogPlaceOrder(String message) {
    }

    @Override
    public void showChargesMsgDiloag(long addressID) {
    }

    @Override
    public void noUserAddress() {
    }

    @Override
    public void showProductCommentScreen(Integer id, String name, int productCommentID, GetTempCartItemsResponse.CartItem cartItem) {
    }

    @Override
    public void createUpdateRecurringCart() {
    }

    @Override
    public void changeTitle() {
    }
}
