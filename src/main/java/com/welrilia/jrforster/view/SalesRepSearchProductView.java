/*
 * Callbacks for messages, progress toggles, a SalesRepSearchProductAdapter with its
 * GetProductListResponse, paging, a single product's details, clearing and a query string.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.SalesRepSearchProductAdapter;
import com.welrilia.jrforster.model.GetProductListResponse;

public interface SalesRepSearchProductView {

    void showMessage(String message);

    void showProgress();

    void hideProgress();

    void setAdapter(SalesRepSearchProductAdapter adapter, GetProductListResponse getProductListResponse);

    void incrementPage();

    void showInformation(GetProductListResponse.Product product);

    void clearSearchProduct();

    void searchProductList(String query);
}
