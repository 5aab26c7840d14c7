package com.welrilia.jrforster.PresentorImpl;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.adapters.ChildCustomerAdapter;
import com.welrilia.jrforster.adapters.SalesRepCustomerAdapter;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.model.ChildCustomerResponse;
import com.welrilia.jrforster.model.GetCustomerFeature;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.presentor.SalesRepCustomerPresentor;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.CustomerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Customer lists for a sales rep (SalesRepCustomerFragment) and for a parent customer's child
 * accounts (ChildCustomerFragment), page by page, and the chosen customer's features.
 * The first page of a list builds the adapter; later pages are appended to it. Either way the view
 * is told to move on to the next page.
 */
public class SalesRepCustomerPresentorImpl implements SalesRepCustomerPresentor {

    private static final String BASE_URL = "https://api.orders.example/app";
    /** Fragment result key (and bundle key) of the chosen customer's run numbers. */
    public static final String RUN_NUMBERS = "RunNumbers";

    private FragmentActivity mActivity;
    private CustomerView mCustomerView;
    private SalesRepCustomerAdapter mSalesRepCustomerAdapter;
    private ChildCustomerAdapter mChildCustomerAdapter;

    public SalesRepCustomerPresentorImpl(FragmentActivity activity, CustomerView customerView) {
        this.mActivity = activity;
        this.mCustomerView = customerView;
    }

    private ApiEndpointInterface api() {
        return RetroUtils.getHostAdapter(mActivity, BASE_URL).create(ApiEndpointInterface.class);
    }

    @Override
    public void getRepCustomer(String searchText, int pageSize, final int pageIndex, int salesRepCustomerId) {
        if (pageIndex == 0) {
            mCustomerView.showProgress();
        }
        api().getRepCustomer(searchText, pageSize, pageIndex, salesRepCustomerId, new Callback<GetRepCustomerResponse>() {
            @Override
            public void success(GetRepCustomerResponse response, Response rawResponse) {
                mCustomerView.hideProgress();
                boolean hasCustomers = response.getResponseCode() != null && response.getResponseCode().equals("200")
                        && response.getResult() != null && response.getResult().getCustomers() != null
                        && response.getResult().getCustomers().size() > 0;
                if (!hasCustomers) {
                    // A page past the end adds nothing; only an empty first page is "no customers".
                    if (pageIndex == 0) {
                        mCustomerView.showMessage(response.getMessage());
                    }
                    return;
                }
                if (pageIndex == 0 || mSalesRepCustomerAdapter == null) {
                    mSalesRepCustomerAdapter = new SalesRepCustomerAdapter(mActivity, response.getResult().getCustomers(), mCustomerView);
                    mCustomerView.setAdapter(mSalesRepCustomerAdapter, response);
                } else {
                    mSalesRepCustomerAdapter.addItem(response.getResult().getCustomers());
                }
                mCustomerView.incrementPage();
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
    }

    @Override
    public void getChildCustomer(String searchText, int pageSize, final int pageIndex, int parentCustomerId) {
        if (pageIndex == 0) {
            mCustomerView.showProgress();
        }
        api().getChildCustomer(searchText, pageSize, pageIndex, parentCustomerId, new Callback<ChildCustomerResponse>() {
            @Override
            public void success(ChildCustomerResponse response, Response rawResponse) {
                mCustomerView.hideProgress();
                boolean hasChildren = response.getResponseCode() != null && response.getResponseCode().equals("200")
                        && response.getResult() != null && response.getResult().getChildCustomers() != null
                        && response.getResult().getChildCustomers().size() > 0;
                if (!hasChildren) {
                    if (pageIndex == 0) {
                        mCustomerView.showMessage(response.getMessage());
                    }
                    return;
                }
                if (pageIndex == 0 || mChildCustomerAdapter == null) {
                    mChildCustomerAdapter = new ChildCustomerAdapter(mActivity, response.getResult().getChildCustomers(), mCustomerView);
                    mCustomerView.setChildAdapter(mChildCustomerAdapter, response);
                } else {
                    mChildCustomerAdapter.addItem(response.getResult().getChildCustomers());
                }
                mCustomerView.incrementPage();
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
    }

    /**
     * Acting for a customer: its features are stored under KEY_CUSTOMER_FAETURE, then the view
     * opens the customer's side of the app (goCustomerPantry reads them back).
     */
    @Override
    public void getCustomerFeature(Integer customerId) {
        fetchCustomerFeature(customerId, true);
    }

    /**
     * The same features for the rep's pantry workspace, stored without moving on. The chosen
     * customer becomes the current one (CUSTOMER_ID), which the workspace's panes, notes and
     * customer copy read.
     */
    @Override
    public void getCustomerFeatureForRep(Integer customerId) {
        PreferenceHandler.writeInteger(mActivity, PreferenceHandler.CUSTOMER_ID, customerId);
        fetchCustomerFeature(customerId, false);
    }

    private void fetchCustomerFeature(Integer customerId, final boolean openCustomer) {
        GetCustomerFeature param = new GetCustomerFeature();
        param.setCustomerID(customerId);
        api().getCustomerFeature(param, new Callback<GetCustomerFeatureResponse>() {
            @Override
            public void success(GetCustomerFeatureResponse response, Response rawResponse) {
                if (response.getResponseCode() != null && response.getResponseCode().equals("200")) {
                    Utilities.getInstance(mActivity).writeObjectOnSharedPreference("PEOPLE_PREFERENCES", response, PreferenceHandler.KEY_CUSTOMER_FAETURE);
                    if (openCustomer) {
                        mCustomerView.goCustomerPantry();
                    }
                } else {
                    mCustomerView.hideProgress();
                    Toast.makeText(mActivity, response.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
    }

    /**
     * The run numbers the chosen customer can be delivered on, kept by HomeActivity for the
     * customer info pane.
     */
    @Override
    public void getRunNumber(Integer customerId) {
        api().getRunNumber(customerId, new Callback<GetRepCustomerResponse>() {
            @Override
            public void success(GetRepCustomerResponse response, Response rawResponse) {
                if (response.getResponseCode() != null && response.getResponseCode().equals("200")
                        && response.getResult() != null && response.getResult().getRunNumbers() != null
                        && mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).setRepRunNumber(response.getResult().getRunNumbers());
                    // The info pane may be built already: it takes the list from here.
                    Bundle runs = new Bundle();
                    runs.putStringArrayList(RUN_NUMBERS, response.getResult().getRunNumbers());
                    mActivity.getSupportFragmentManager().setFragmentResult(RUN_NUMBERS, runs);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
    }

    /**
     * As in the interactors: an HTTP error means the session is over; no response means no network.
     */
    private void onFailure(RetrofitError error) {
        mCustomerView.hideProgress();
        if (error.getResponse() != null) {
            DialogUtils.showLogoutPopup(mActivity);
        } else {
            Toast.makeText(mActivity, mActivity.getString(R.string.server_error), Toast.LENGTH_LONG).show();
        }
    }
}
