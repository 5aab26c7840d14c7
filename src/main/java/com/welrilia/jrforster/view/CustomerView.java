/*
 * Screen contract for a customer list. It shows progress and messages, takes adapters together
 * with their responses, pages and searches the list, and sends a chosen customer to the account,
 * app or pantry screens.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.ChildCustomerAdapter;
import com.welrilia.jrforster.adapters.SalesRepCustomerAdapter;
import com.welrilia.jrforster.model.ChildCustomerResponse;
import com.welrilia.jrforster.model.GetRepCustomerResponse;

public interface CustomerView {

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void setAdapter(SalesRepCustomerAdapter salesRepCustomerAdapter, GetRepCustomerResponse getRepCustomerResponse);

    void setChildAdapter(ChildCustomerAdapter childCustomerAdapter, ChildCustomerResponse childCustomerResponse);

    void incrementPage();

    void searchCustomerList(String customerName);

    void clearSearchCustomerList();

    void goAccountScreen(Integer customerId);

    void goCustomerApp(Integer customerId, String customerName);

    /**
     * Unlike the other navigation methods, this one takes the whole customer record rather than an
     * id.
     */
    void goDefaultPantry(GetRepCustomerResponse.Customer customerData);

    void goCustomerPantry();

    void goSalesRepPantry();
}
