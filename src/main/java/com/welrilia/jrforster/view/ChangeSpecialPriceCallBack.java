package com.welrilia.jrforster.view;

public interface ChangeSpecialPriceCallBack {
    /**
     * Seven parameters: the product id comes first, then the unit, the new price, the comment (or
     * selected unit name), the quantity per unit and the dialog's two flags (flatmQty,
     * flatContract) in that order.
     */
    void changePriceData(int id, int uomId, Double price, String comment, Float qtyPerUnit, boolean flatmQty, boolean flatContract);

    void changeBackground();
}
