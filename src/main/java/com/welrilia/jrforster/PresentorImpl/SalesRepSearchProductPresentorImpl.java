/*
 * Runs the rep's free-text product search, page by page, for the customer stored under CUSTOMER_ID
 * (0 if none). Each getProductList call creates its own callback that captures pageIndex, so each
 * reply is handled by the page that requested it rather than by shared state. mAdapter persists
 * across calls and is the adapter later pages are appended to.
 */
package com.welrilia.jrforster.PresentorImpl;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.adapters.SalesRepSearchProductAdapter;
import com.welrilia.jrforster.interactor.SalesRepSearchProductInteractor;
import com.welrilia.jrforster.interactorimpl.SalesRepSearchProductInteractorImpl;
import com.welrilia.jrforster.model.GetProductListParam;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.presentor.SalesRepSearchProductPresentor;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.SalesRepSearchProductView;

/**
 * The rep's product search: every product matching the text, page by page. The first page builds
 * the adapter, later pages are appended; an empty first page shows "no product".
 */
public class SalesRepSearchProductPresentorImpl implements SalesRepSearchProductPresentor {

    private FragmentActivity mActivity;
    private SalesRepSearchProductView mSalesRepSearchProductView;
    private SalesRepSearchProductInteractor mSalesRepSearchProductInteractor;
    /**
     * Built on page 0, or whenever it is still null, and reused afterwards for appending.
     */
    private SalesRepSearchProductAdapter mAdapter;

    public SalesRepSearchProductPresentorImpl(FragmentActivity activity, SalesRepSearchProductView salesRepSearchProductView) {
        this.mActivity = activity;
        this.mSalesRepSearchProductView = salesRepSearchProductView;
        this.mSalesRepSearchProductInteractor = new SalesRepSearchProductInteractorImpl();
    }

    @Override
    public void getProductList(final int pageIndex, int pageSize, String searchText) {
        // Only the first page shows a spinner; later pages load behind the rows already shown.
        if (pageIndex == 0) {
            mSalesRepSearchProductView.showProgress();
        }
        GetProductListParam param = new GetProductListParam();
        param.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        param.setSearchtext(searchText);
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setRepUser(true);
        mSalesRepSearchProductInteractor.getProducts(mActivity, param, new OnComplete() {
            @Override
            public void onSuccess(GetProductListResponse response) {
                mSalesRepSearchProductView.hideProgress();
                // The missing-adapter check lets a later page start the list if page 0 never
                // produced one. The new adapter takes the response's product list directly, not a
                // copy.
                if (pageIndex == 0 || mAdapter == null) {
                    mAdapter = new SalesRepSearchProductAdapter(mActivity, response.getResult().getProducts(), mSalesRepSearchProductView);
                    mSalesRepSearchProductView.setAdapter(mAdapter, response);
                } else {
                    mAdapter.addItem(response.getResult().getProducts());
                }
                mSalesRepSearchProductView.incrementPage();
            }

            @Override
            public void onFail(String message) {
                // A first-page failure is reported through showMessage. A later-page failure only
                // calls hideProgress and keeps the rows already loaded.
                if (pageIndex == 0) {
                    mSalesRepSearchProductView.showMessage(message);
                } else {
                    mSalesRepSearchProductView.hideProgress();
                }
            }
        });
    }
}
