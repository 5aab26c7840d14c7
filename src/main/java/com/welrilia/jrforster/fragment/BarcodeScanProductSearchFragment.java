/*
 * Looks up a product by its code in the catalogue and opens the first match in
 * ProductDetailFragment. setContentView reads the code and the sales-rep flag from the arguments,
 * then sends a product-list request once. The callback either replaces this screen with the
 * product, or writes the server's message or an error into the "searching" text.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.GetProductListParam;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shown under the scanner after a code matched a product. It searches the catalogue for the
 * product code it was given and opens that product's detail in barcode mode, so a successful add
 * returns to the scanner.
 */
public class BarcodeScanProductSearchFragment extends BaseFragment {

    private View mView;
    private TextView txtSearching;
    private boolean isSalesRepTab;
    /** The code is searched once: Back from its product rebuilds this view but must not reopen it. */
    private boolean isSearched;

    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frag_barcode_product_search, null);
        txtSearching = mView.findViewById(R.id.txtSearching);
        // With no arguments the search runs with an empty text and the sales-rep flag stays false.
        String productCode = "";
        if (getArguments() != null) {
            productCode = getArguments().getString(Constants.KEY_PRODUCTID, "");
            isSalesRepTab = getArguments().getBoolean(Constants.KES_SALES_REP, false);
        }
        if (!isSearched) {
            isSearched = true;
            searchProduct(productCode);
        }
        return mView;
    }

    private void searchProduct(String productCode) {
        // A user counts as a rep whenever the stored user type is not Constants.KEY_ROLE,
        // including when no user type was stored, because the default is an empty string.
        boolean isRepUser = !PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "").equals(Constants.KEY_ROLE);
        GetProductListParam param = new GetProductListParam();
        // The customer id falls back to 0 when none is stored.
        param.setCustomerID(PreferenceHandler.readInteger(getActivity(), PreferenceHandler.CUSTOMER_ID, 0));
        // Only the search text varies: the category, sub-category and filter ids are 0, and only
        // the first page (index 0) of Constants.PAGE_SIZE results is requested.
        param.setMainCategoryID(0);
        param.setSubCategoryID(0);
        param.setFilterID(0);
        param.setSearchtext(productCode);
        param.setPageIndex(0);
        param.setPageSize(Constants.PAGE_SIZE);
        param.setRepUser(isRepUser);
        showProgressbar();
        RetroUtils.getHostAdapter(getActivity(), "https://api.store.example/service").create(ApiEndpointInterface.class)
                .getProducts(param, new Callback<GetProductListResponse>() {
                    @Override
                    public void success(GetProductListResponse response, Response response2) {
                        hideProgressbar();
                        // The progress bar is hidden first; the rest is skipped if the fragment
                        // has left its activity while the request was running, since the views and
                        // replaceFragment need it.
                        if (getActivity() == null) {
                            return;
                        }
                        // If several products match the code, the first one in the result list is
                        // opened.
                        if (response.getResult() != null && response.getResult().getProducts() != null && response.getResult().getProducts().size() > 0) {
                            openProduct(response.getResult().getProducts().get(0).getProductID());
                        } else {
                            // No match: the server's message replaces the "searching" text and the
                            // user stays on this screen.
                            txtSearching.setText(response.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideProgressbar();
                        if (getActivity() == null) {
                            return;
                        }
                        // A failure that carries an HTTP response opens the logout popup. A
                        // failure with no response at all, such as a network error, only shows the
                        // server-error text.
                        if (error.getResponse() != null) {
                            DialogUtils.showLogoutPopup(getActivity());
                        } else {
                            txtSearching.setText(R.string.server_error);
                        }
                    }
                });
    }

    private void openProduct(Integer productId) {
        Bundle args = new Bundle();
        args.putInt(Constants.KEY_PRODUCTID, productId);
        // Marks the detail screen as opened from a barcode search; the sales-rep flag is passed on
        // unchanged.
        args.putBoolean("key_is_from_barcode_search", true);
        args.putBoolean(Constants.KES_SALES_REP, isSalesRepTab);
        Fragment fragment = new ProductDetailFragment();
        fragment.setArguments(args);
        // The product replaces this screen with the back-stack flag set, so Back returns here.
        replaceFragment(R.id.activity_main_container_frame, fragment, ProductDetailFragment.class.getSimpleName(), true, getActivity());
    }
}
