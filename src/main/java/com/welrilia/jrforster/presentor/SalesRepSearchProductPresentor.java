/*
 * Requests one page of products matching searchText; that page, or a failure message, returns
 * through OnComplete.
 */
package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.GetProductListResponse;

public interface SalesRepSearchProductPresentor {

    void getProductList(int pageIndex, int pageSize, String searchText);

    interface OnComplete {
        void onSuccess(GetProductListResponse response);

        void onFail(String message);
    }
}
