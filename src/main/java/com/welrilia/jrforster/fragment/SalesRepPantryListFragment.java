/*
 * Hosts the pantry workspace: a customer info pane, a product list pane and a side list pane added
 * as child fragments, plus a customer header that can be hidden. HomeActivity registers it as the
 * pantry listener, and the panes register their callbacks through the on... setters. Each
 * SalesRepPantryListCallBack method then forwards its event to the matching stored callback. The
 * relative size of the product list and side list is set by swipe and kept in preferences, so the
 * next build of the view restores it.
 */
package com.welrilia.jrforster.fragment;

import android.animation.LayoutTransition;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.Sharedprefrences;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.GetCartCountValueCallBack;
import com.welrilia.jrforster.view.OnGetMarginCallBack;
import com.welrilia.jrforster.view.SalesRepPantryListCallBack;
import com.welrilia.jrforster.view.SalesRepProductListView;
import com.welrilia.jrforster.view.SearchProductCallBack;
import com.welrilia.jrforster.view.SideViewInfoView;

public class SalesRepPantryListFragment extends BaseFragment implements SalesRepPantryListCallBack {

    /**
     * Root view inflated in setContentView; findView and swipe look up the panes and header from
     * it.
     */
    private View mSalesRepPantryView;
    private SearchProductCallBack mSearchProductCallBack;
    /**
     * Shared by onPriceInfoListerner and onSendCartIdListener, so whichever registered last
     * receives both the price info and the cart ids.
     */
    private SideViewInfoView mSideViewInfoView;
    private GetCartCountValueCallBack mGetCartCountValueCallBack;
    private SalesRepProductListView mSalesRepProductListView;
    private RelativeLayout llCustomerLayout;
    private OnGetMarginCallBack onGetMarginCallBack;
    /**
     * Read from the arguments and false when none were given; handed on to the product list pane.
     */
    private boolean mCountryWide;
    private Utilities mUtil;

    public SalesRepPantryListFragment() {

    }

    @Override
    public View setContentView(LayoutInflater aInflater, ViewGroup aContainer, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout attributes are not resolved against
        // aContainer.
        mSalesRepPantryView = aInflater.inflate(R.layout.frag_default_pantry, null);
        findView();
        return mSalesRepPantryView;
    }

    /**
     * The setters below only store a callback. The forwarding methods drop an event whose callback
     * is still null, except sendDataPriceInfoDialog.
     */
    public void onSearchProductListerner(SearchProductCallBack mSearchProductListerner) {
        this.mSearchProductCallBack = mSearchProductListerner;
    }

    public void onPriceInfoListerner(SideViewInfoView priceInfoListerner) {
        mSideViewInfoView = priceInfoListerner;
    }

    public void onGetCartCount(GetCartCountValueCallBack getCartCountValueCallBack) {
        mGetCartCountValueCallBack = getCartCountValueCallBack;
    }

    public void onGetMargin(OnGetMarginCallBack marginCallBack) {
        onGetMarginCallBack = marginCallBack;
    }

    public void onSendCartIdListener(SideViewInfoView sendCartIdListener) {
        mSideViewInfoView = sendCartIdListener;
    }

    public void onSendUpdatedPriceListener(SalesRepProductListView salesRepProductListView) {
        mSalesRepProductListView = salesRepProductListView;
    }

    /**
     * Sets up the header and registers with HomeActivity, restores the stored pane split, then
     * adds the three panes.
     */
    private void findView() {
        mUtil = Utilities.getInstance(getActivity());
        setHeaderTitle(getString(R.string.title_pantry));
        setLeftHeaderIcon(R.drawable.ic_arrow_back_blue);
        ((HomeActivity) getActivity()).showImageView();
        llCustomerLayout = (RelativeLayout) mSalesRepPantryView.findViewById(R.id.llCustomerLayout);
        if (getArguments() != null) {
            mCountryWide = getArguments().getBoolean(Constants.KEY_COUNTRY_WIDE);
        }
        ((HomeActivity) getActivity()).onPantryListListerner(this);
        ((HomeActivity) getActivity()).showMenuRepIcon();
        // The preferences file is named after this class. A missing "Swipe" flag reads as false,
        // which selects the 1.3/8.7 split.
        boolean value = Sharedprefrences.getInstance(getContext(), SalesRepPantryListFragment.class.getName()).getBoolean("Swipe", false);
        swipe(value);
        // Back into the workspace rebuilds this view; the child panes are restored with it, so
        // they are added only the first time.
        if (getChildFragmentManager().findFragmentById(R.id.frameProductList) != null) {
            return;
        }
        // Each pane goes into its own container in this view; only the product list receives the
        // country-wide flag.
        mUtil.replaceChildFragment(R.id.frameCustomerInfo, new SalesRepCustomerInfoFragment(), SalesRepCustomerInfoFragment.class.getSimpleName(), false, this);
        SalesRepProductListFragment fragment = new SalesRepProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.KEY_COUNTRY_WIDE, mCountryWide);
        fragment.setArguments(bundle);
        mUtil.replaceChildFragment(R.id.frameProductList, fragment, SalesRepProductListFragment.class.getSimpleName(), false, this);
        mUtil.replaceChildFragment(R.id.frag_side_list, new SalesRepSideListFragment(), SalesRepSideListFragment.class.getSimpleName(), false, this);
    }

    @Override
    public void hideDetails(boolean isHide) {
        // true hides the customer header with GONE, so it also gives up its space; false shows it
        // again.
        if (isHide)
            llCustomerLayout.setVisibility(View.GONE);
        else
            llCustomerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void searchProduct(String search, boolean countryWide) {
        if (mSearchProductCallBack != null)
            mSearchProductCallBack.searchProduct(search, countryWide);
    }

    @Override
    public void clearList() {
        if (mSearchProductCallBack != null)
            mSearchProductCallBack.clearList();
    }

    /**
     * Called without a null check, so a SideViewInfoView must be registered before price info is
     * sent.
     */
    @Override
    public void sendDataPriceInfoDialog(Double cost, Float rrp, String productName, Integer index, int position, Float widthNumberSelect, boolean isApproved, String billOfMaterial, Float itemPrice, AllFeaturesResponse allFeaturesResponse, Boolean isBreakdownFeatureCost) {
        mSideViewInfoView.sendDataPriceInfo(cost, rrp, productName, index, position, widthNumberSelect, isApproved, billOfMaterial, itemPrice, allFeaturesResponse, isBreakdownFeatureCost);
    }

    /**
     * Relays the cart count to the registered GetCartCountValueCallBack, if there is one.
     */
    @Override
    public void sendCountValue(Integer count) {
        if (mGetCartCountValueCallBack != null) {
            mGetCartCountValueCallBack.getCartValue(count);
        }
    }

    @Override
    public void sendCardId(int cartId) {
        if (mSideViewInfoView != null) {
            mSideViewInfoView.sendCartId(cartId);
        }
    }

    @Override
    public void setUpdatedPrice() {
        if (mSalesRepProductListView != null) {
            mSalesRepProductListView.setUpdatedPrice();
        }
    }

    /**
     * A deleted order is relayed to the product list pane as a refresh.
     */
    @Override
    public void deleteOrder() {
        if (mSalesRepProductListView != null) {
            mSalesRepProductListView.refreshAfterDelete();
        }
    }

    @Override
    public void removeSelectItemBackground() {
        if (mSalesRepProductListView != null) {
            mSalesRepProductListView.removeSelectedItemBackground();
        }
    }

    /**
     * The cart margin goes to whichever OnGetMarginCallBack was set through onGetMargin.
     */
    @Override
    public void sendMarginValue(double cartMargin) {
        if (onGetMarginCallBack != null) {
            onGetMarginCallBack.setCartMargin(cartMargin);
        }

    }

    /**
     * Sets the layout weights of the product list and side list containers. true applies 0.6 and
     * 9.4 and false applies 1.3 and 8.7, so each pair sums to 10.
     */
    public void swipe(boolean changeLayount) {
        // CHANGING transitions animate the size change. The returned LayoutTransition is used
        // directly, so both containers must already have one in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LayoutTransition lt = ((ViewGroup) mSalesRepPantryView.findViewById(R.id.frameProductList)).getLayoutTransition();
            lt.enableTransitionType(LayoutTransition.CHANGING);
            LayoutTransition lt1 = ((ViewGroup) mSalesRepPantryView.findViewById(R.id.frag_side_list)).getLayoutTransition();
            lt1.enableTransitionType(LayoutTransition.CHANGING);
        }
        if (changeLayount) {
            // New LinearLayout.LayoutParams replace the containers' existing params, so any
            // margins or gravity set in XML are dropped along with the old weights.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.6f);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 9.4f);
            View view = (View) mSalesRepPantryView.findViewById(R.id.frameProductList);
            ((View) mSalesRepPantryView.findViewById(R.id.frag_side_list)).setLayoutParams(layoutParams1);
            ((View) mSalesRepPantryView.findViewById(R.id.frameProductList)).setLayoutParams(layoutParams);

        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.3f);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 8.7f);
            ((View) mSalesRepPantryView.findViewById(R.id.frag_side_list)).setLayoutParams(layoutParams1);
            ((View) mSalesRepPantryView.findViewById(R.id.frameProductList)).setLayoutParams(layoutParams);
        }
        // Saved on every call, including the restoring call from findView, so reopening the pantry
        // shows the last chosen split.
        Sharedprefrences.getInstance(getContext(), SalesRepPantryListFragment.class.getName()).putboolean("Swipe", changeLayount);
    }
}
