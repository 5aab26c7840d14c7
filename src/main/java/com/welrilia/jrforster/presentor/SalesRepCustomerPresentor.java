package com.welrilia.jrforster.presentor;

public interface SalesRepCustomerPresentor {

    /**
     * salesRepCustomerId is the pref SALES_REP_CUSTOMER_ID (0 when none).
     */
    void getRepCustomer(String searchText, int pageSize, int pageIndex, int salesRepCustomerId);

    /**
     * parentCustomerId is the pref KEY_Parent_CUSTOMER_ID (0 when none).
     */
    void getChildCustomer(String searchText, int pageSize, int pageIndex, int parentCustomerId);

    void getCustomerFeature(Integer customerId);

    void getCustomerFeatureForRep(Integer customerId);

    void getRunNumber(Integer customerId);
}
