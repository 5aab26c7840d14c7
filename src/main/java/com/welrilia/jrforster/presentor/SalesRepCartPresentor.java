package com.welrilia.jrforster.presentor;

public interface SalesRepCartPresentor {

    void getAddress(int customerId);

    /**
     * The lines of the customer's cart the rep is building.
     */
    void getCartItems(int customerId);

    /**
     * Releases (places) the customer's cart as an order with the header the rep set.
     */
    void releaseOrder(int customerId);
}
