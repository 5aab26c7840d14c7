/*
 * Callbacks for progress toggles, no-internet, messages, a SalesRepOrderDetailAdapter, an Integer
 * count with a Double total, and forward navigation.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.SalesRepOrderDetailAdapter;

public interface SalesRepOrderDetailView {

    void showProgress();

    void hideProgress();

    void noInternet();

    void showMessage(String message);

    void setAdapter(SalesRepOrderDetailAdapter orderDetailAdapter);

    void getCount(Integer count, Double total);

    void goNext();

}
