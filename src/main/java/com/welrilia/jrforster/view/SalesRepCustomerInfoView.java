/*
 * Single callback passing one boolean, isHideDisplay, to customerDetailsHide.
 */
package com.welrilia.jrforster.view;

public interface SalesRepCustomerInfoView {
    void customerDetailsHide(boolean isHideDisplay);
}
