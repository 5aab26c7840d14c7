/*
 * Parameters for a product category request. It holds a primitive flag that defaults to false and
 * a boxed customer ID that stays null until set.
 */
package com.welrilia.jrforster.model;

public class ProductCategoryParam {

    boolean showSubOnly;

    Integer listCustomerId;

    public boolean isShowSubOnly() {
        return showSubOnly;
    }

    public void setShowSubOnly(boolean showSubOnly) {
        this.showSubOnly = showSubOnly;
    }

    public Integer getListCustomerId() {
        return listCustomerId;
    }

    public void setListCustomerId(Integer listCustomerId) {
        this.listCustomerId = listCustomerId;
    }
}
