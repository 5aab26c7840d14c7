/*
 * Single callback passing a start date and an end date, both as Strings.
 */
package com.welrilia.jrforster.view;

public interface SetChangeDateCallBack {
    void setValueDate(String startDate, String endDate);
}
