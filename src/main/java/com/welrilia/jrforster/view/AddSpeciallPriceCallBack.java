package com.welrilia.jrforster.view;

public interface AddSpeciallPriceCallBack {
    /**
     * The unit comes first, then the product. isSpecial and isPromotional are the two flags of the
     * special price dialog, in that order; swapping them still compiles.
     */
    void changePriceProduct(int uomID, int productID, Double price, Float quantityPerUnit, boolean isSpecial, boolean isPromotional);
}
