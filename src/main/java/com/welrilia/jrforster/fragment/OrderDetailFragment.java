/*
 * Shows the lines of one past order and lets the user select them all and reorder them. The cart
 * id and order number come from the arguments that OrderHistoryFragment.goDetail sets. The cart id
 * is passed to OrderDetailPresentorImpl, which answers through setAdapter or setNoData and drives
 * the progress callbacks. goNext asks the presenter for the cart count, and getCount then updates
 * the badge and opens MyCartFragment. The price layout, the reorder check and the role flag all
 * depend on objects cached in shared preferences.
 */
package com.welrilia.jrforster.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.OrderDetailPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.adapters.OrderDetailAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.presentor.OrderDetailPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.OrderDetailView;

public class OrderDetailFragment extends BaseFragment implements OrderDetailView {
    private View mOrderDetail;
    private RecyclerView rvList;
    private TextView txtNoData, txtPrice;
    private LinearLayout llOption;
    /**
     * getInt returns 0 if KEY_CART_ID is missing, and that 0 then goes to the presenter as the
     * cart id.
     */
    private int mCartId = 0;
    private Button btnReorder, btnSelectAll;
    private OrderDetailAdapter ordrDetailAdapter;
    private OrderDetailPresentor orderDetailPresentor;
    private String userType;
    private boolean isRepUser;
    private GetCustomerFeatureResponse customerFeatures;
    private AllFeaturesResponse allFeaturesResponse;
    private String mOrderNumber;
    /**
     * Toggled on each Select All tap. It starts false, so the first tap sends true.
     */
    private Boolean isChecked = false;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mOrderDetail = inflater.inflate(R.layout.frag_cart_detail, null);
        initView();
        return mOrderDetail;
    }

    private void initView() {
        showMenuCartIcon();
        showOptionMenu();
        hideLogoutMenu();
        showPricesLabel();
        // getArguments must be non-null here; creating this fragment without a bundle makes this
        // line fail.
        mCartId = getArguments().getInt(Constants.KEY_CART_ID);
        mOrderNumber = getArguments().getString(Constants.KEY_ORDER_NUMBER);
        // The order number is appended after a dash; for example, order number 1042 gives the
        // header text followed by "-1042".
        setHeaderBarTitle(getString(R.string.header_order_detail) + "-" + mOrderNumber);
        setHeaderBarleftIcon(R.drawable.back);
        rvList = mOrderDetail.findViewById(R.id.rvList);
        txtNoData = mOrderDetail.findViewById(R.id.txtNoData);
        llOption = mOrderDetail.findViewById(R.id.llOption);
        btnReorder = mOrderDetail.findViewById(R.id.btnReorder);
        txtPrice = mOrderDetail.findViewById(R.id.txtPrice);
        // Both buttons send their clicks to this fragment's onClick.
        btnReorder.setOnClickListener(this);
        btnSelectAll = mOrderDetail.findViewById(R.id.btnSelectAll);
        btnSelectAll.setOnClickListener(this);

        orderDetailPresentor = new OrderDetailPresentorImpl(getActivity(), this);
        // The order lines are requested before the feature objects below are read; those objects
        // are used later for layout and on clicks.
        orderDetailPresentor.getAllCartListItems(mCartId);
        // Loads the font from the app's assets each time the view is built, so the file must be
        // present there.
        btnReorder.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).
                readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        userType = PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "");
        // Only KEY_ROLE marks a non-rep user; the resulting flag is passed to reOrder and
        // getCartCount.
        if (userType.equals(Constants.KEY_ROLE)){
            isRepUser = false;
        } else{
            isRepUser = true;
        }
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).
                readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);

        // When there are no cached customer features, or showPrice is off, the price label loses
        // its margins and is centred.
        if(customerFeatures == null || !customerFeatures.getResult().getCustomerFeatures().isShowPrice()){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtPrice.getLayoutParams();
            params.setMargins(0,0,0,0);
            txtPrice.setGravity(Gravity.CENTER);
            txtPrice.setLayoutParams(params);
        }
    }


    @Override
    public void setAdapter(OrderDetailAdapter ordrDetailAdapter) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(ordrDetailAdapter);
        this.ordrDetailAdapter = ordrDetailAdapter;
        // Once the adapter arrives, the option bar with both buttons is shown and the no-data text
        // is hidden.
        llOption.setVisibility(View.VISIBLE);
        txtNoData.setVisibility(View.GONE);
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
    public void setNoData(String message) {
        // For an empty result, a dialog shows the message and the placeholder appears. Hiding
        // llOption also hides the reorder and select-all buttons.
        showDialog(getString(R.string.app_name), message);
        txtNoData.setVisibility(View.VISIBLE);
        llOption.setVisibility(View.GONE);
    }

    @Override
    public void noInternet() {

    }

    @Override
    public void showDialogPlaceOrder(String message) {
        productAddedToCartSuccessDialog("", "");
    }

    @Override
    public void showMessage(String message) {
        showDialog(getString(R.string.app_name), message);

    }

    @Override
    public void goNext() {
        // The presenter answers through getCount with the new total.
        orderDetailPresentor.getCartCount(isRepUser);

    }

    @Override
    public void getCount(Integer cartCount) {
        // Updates the cart badge first, then replaces this screen with the cart in the main
        // container.
        cartCount(cartCount);
        Fragment fragment = new MyCartFragment();
        replaceFragment(R.id.activity_main_container_frame, fragment,
                MyCartFragment.class.getSimpleName(), true, getContext());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnReorder:
                // Reorder is sent only when the cached customer data exists and the first customer
                // detail is not on hold, judged together with the AllowOnHoldPostingOrder flag.
                // This check needs at least one customer detail entry and a non-null
                // allFeaturesResponse.
                if (customerFeatures != null &&
                        customerFeatures.getResult() != null
                        && customerFeatures.getResult().getCustomerDetails() != null &&
                        !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(),
                                allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                    orderDetailPresentor.reOrder(mCartId, isRepUser);
                } else if ((customerFeatures != null && customerFeatures.getResult() != null
                        && customerFeatures.getResult().getCustomerFeatures() != null &&
                        (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() ||
                        customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()))) {
                    // Reached when reorder was not sent and the cached customer features object is
                    // present, whatever its browsing flag is; the browsing_app text is then shown.
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
                break;
            case R.id.btnSelectAll:
                // Flips the flag and sends it, so taps alternate between selecting and clearing
                // all lines.
                isChecked = !isChecked;
                orderDetailPresentor.setAllSelectedProjects(isChecked);
                break;
        }
        // Every click, including these two buttons, is also passed on to BaseFragment's handler.
        super.onClick(v);
    }
}
