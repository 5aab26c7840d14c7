/*
 * Shows the line items of one past sales-rep order and lets the rep reorder it or toggle the
 * selection of every item. The cart id and order number come in through the fragment arguments,
 * and the customer id comes from the HomeActivity customer profile. Both ids go to a
 * SalesRepOrderDetailPresentorImpl, which loads the items and hands an adapter back through
 * setAdapter. Button taps are passed to the presenter, and goNext followed by getCount moves on to
 * SalesRepCartFragment once the cart count is known.
 */
package com.welrilia.jrforster.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.SalesRepOrderDetailPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.adapters.SalesRepOrderDetailAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.presentor.SalesRepOrderDetailPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.SalesRepOrderDetailView;

public class SalesRepOrderHistoryDetailFragment extends BaseFragment implements SalesRepOrderDetailView {


    /**
     * Root view inflated in setContentView; initView looks up every child view from it, so it must
     * be assigned before initView runs.
     */
    private View mOrderHistoryDetailView;
    private SalesRepOrderDetailPresentor orderDetailPresentor;
    private RecyclerView rvList;
    private TextView txtNoData, txtUserName;
    private Button btnReorder, btnSelectAll;
    /**
     * Select-all state, flipped on each tap of btnSelectAll; because it starts at false, the first
     * tap asks the presenter to select everything.
     */
    private Boolean isChecked = false;
    /**
     * Defaults to 0 and stays 0 when the fragment was created without arguments.
     */
    private int mCartId = 0;
    private String mOrderNumber;
    private int mCustomerId;
    /**
     * Captured in onActivityCreated and used later by setAdapter for its context, strings and
     * colours.
     */
    private Activity mActivity;

    public SalesRepOrderHistoryDetailFragment() {

    }

    @Override
    public View setContentView(LayoutInflater aInflater, ViewGroup aContainer, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout attributes on the XML root are not resolved
        // against aContainer.
        mOrderHistoryDetailView = aInflater.inflate(R.layout.frag_salesrep_order_detail, null);
        initView();
        return mOrderHistoryDetailView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
    }

    /**
     * Wires the screen in order: it finds the views, adjusts the HomeActivity toolbar, reads the
     * arguments and customer id, then starts the item load. The customer id must be read before
     * the presenter call, since that call takes it as an argument.
     */
    private void initView() {

        rvList = (RecyclerView) mOrderHistoryDetailView.findViewById(R.id.rvList);
        txtNoData = (TextView) mOrderHistoryDetailView.findViewById(R.id.txtNoData);
        txtUserName = (TextView) mOrderHistoryDetailView.findViewById(R.id.txtUserName);
        btnReorder = (Button) mOrderHistoryDetailView.findViewById(R.id.btnReorder);
        btnSelectAll = (Button) mOrderHistoryDetailView.findViewById(R.id.btnSelectAll);
        ((HomeActivity) getActivity()).showToolBar();
        ((HomeActivity) getActivity()).showMenuCartIcon();
        ((HomeActivity) getActivity()).hideBarcodeMenu();


        // Without arguments, mCartId stays 0 and mOrderNumber stays null.
        if (getArguments() != null) {
            mCartId = getArguments().getInt(Constants.KEY_CART_ID);
            mOrderNumber = getArguments().getString(Constants.KEY_ORDER_NUMBER);
        }
        getCustomerId(((HomeActivity) getActivity()).getCustomerProfile());
        // The label is built only while the fragment is attached and marked visible: the "taken
        // by" text, then the stored user name in bold primary colour. An absent USER_NAME
        // preference yields an empty name.
        if (isAdded() && getUserVisibleHint()) {
            Spannable wordtoSpan = new SpannableString(getActivity().getString(R.string.txt_taken_by));
            wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.walkthrough_color)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtUserName.setText(wordtoSpan);
            Spannable wordUserNametoSpan = new SpannableString(PreferenceHandler.readString(getActivity(), "USER_NAME", ""));
            wordUserNametoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimary)), 0, wordUserNametoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordUserNametoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, wordUserNametoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtUserName.append(wordUserNametoSpan);
        }

        ((HomeActivity) getActivity()).hideSearchView();
        // For order number 1234 the title is the header text, a hyphen, then 1234; with a null
        // number, Java string concatenation inserts the word null.
        setHeaderTitle(getString(R.string.header_order_detail) + "-" + mOrderNumber);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(linearLayoutManager);

        // The presenter gets this fragment as its view, so its progress, message, adapter and
        // count callbacks land in the methods below.
        orderDetailPresentor = new SalesRepOrderDetailPresentorImpl(getActivity(), this);
        orderDetailPresentor.getAllCartListItems(mCartId, mCustomerId);

        // The fragment itself is the click listener; onClick dispatches on the view id.
        btnReorder.setOnClickListener(this);
        btnSelectAll.setOnClickListener(this);


    }

    /**
     * Needs HomeActivity to hold a customer profile. The id is copied once here and reused for
     * loading, reordering and the cart count.
     */
    private void getCustomerId(GetRepCustomerResponse.Customer customer) {
        mCustomerId = customer.getCustomerID();
    }

    @Override
    public void showProgress() {
        showProgressbar();
    }

    @Override
    public void noInternet() {
        showToast(getString(R.string.no_internet), 1);
    }

    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    /**
     * Attaches the adapter the presenter built, then rebuilds the "taken by" label through
     * mActivity. This time the label uses the product-list colour instead of the walkthrough
     * colour set in initView.
     */
    @Override
    public void setAdapter(SalesRepOrderDetailAdapter mDetailAdapter) {
        rvList.setAdapter(mDetailAdapter);
        Spannable wordtoSpan = new SpannableString(mActivity.getString(R.string.txt_taken_by));
        wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.sales_rep_product_list_color)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtUserName.setText(wordtoSpan);
        Spannable wordUserNametoSpan = new SpannableString(PreferenceHandler.readString(mActivity, "USER_NAME", ""));
        wordUserNametoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.colorPrimary)), 0, wordUserNametoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordUserNametoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, wordUserNametoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtUserName.append(wordUserNametoSpan);
    }

    @Override
    public void showMessage(String message) {
        showDialog(getString(R.string.app_name), message);
    }

    /**
     * Only asks the presenter for this customer's cart count; navigation happens in getCount.
     */
    @Override
    public void goNext() {
        orderDetailPresentor.getCartCount(mCustomerId);
    }

    /**
     * Passes the count and total to salesRepCartCount for the cart badge, then replaces the main
     * container with SalesRepCartFragment.
     */
    @Override
    public void getCount(Integer count, Double aDouble) {
        salesRepCartCount(count, aDouble);
        replaceFragment(R.id.activity_main_container_frame, new SalesRepCartFragment(), SalesRepCartFragment.class.getSimpleName(), true, getContext());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReorder:
                orderDetailPresentor.reOrder(mCartId, mCustomerId);
                break;
            case R.id.btnSelectAll:
                // The Boolean is unboxed and reboxed here, so successive taps send true, false,
                // true and so on.
                isChecked = !isChecked;
                orderDetailPresentor.setAllSelectedProjects(isChecked);
                break;
            default:
                break;
        }
        // Runs for every id, including the two handled above, so BaseFragment still sees each
        // click.
        super.onClick(view);
    }
}
