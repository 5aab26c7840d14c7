package com.welrilia.jrforster.presentor;

public interface SalesRepCartPresentor {

    void getAddress(int customerId);
}
