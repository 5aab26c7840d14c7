/*
 * Callbacks for progress toggles, a SalesRepOrderHistoryAdapter, an order id with its order
 * number, a no-internet signal and error text.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.SalesRepOrderHistoryAdapter;

public interface SalesRepOrderHistoryView {
    void hideProgress();

    void showProgress();

    void setAdapter(SalesRepOrderHistoryAdapter salesRepOrderHistoryAdapter);

    void goDetail(Integer id, String orderNumber);

    void noInterent();

    void errorMessage(String message);

}
