/*
 * Callbacks taking an OrderDetailAdapter, message and no-data texts, progress show and hide, a
 * no-internet signal, place-order dialog text, forward navigation and an Integer count.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.OrderDetailAdapter;

public interface OrderDetailView {

    void setAdapter(OrderDetailAdapter adapter);
    void showMessage(String message);
    void setNoData(String message);
    void showProgress();
    void hideProgress();
    void noInternet();
    void showDialogPlaceOrder(String message);
    void goNext();

    void getCount(Integer count);

}
