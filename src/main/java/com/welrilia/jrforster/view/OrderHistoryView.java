/*
 * Callbacks taking a GetOrderHistoryAdapter, progress toggles, message and error texts, a
 * no-internet signal, and an order id with its order number.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.GetOrderHistoryAdapter;

public interface OrderHistoryView {

    void setAdapter(GetOrderHistoryAdapter adapter);
    void hideProgress();
    void showMessage(String message);
    void showProgress();
    void goDetail(Integer id, String orderNumber);
    void noInterent();
    void errorMessage(String message);

}
