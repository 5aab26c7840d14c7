/*
 * Carries one boxed product id, null until set, through its getter and setter.
 */
package com.welrilia.jrforster.model;

public class GetWareHouseItemAvailParam {
    Integer ProductID;

    public Integer getProductID() {
        return ProductID;
    }

    public void setProductID(Integer productID) {
        ProductID = productID;
    }
}
