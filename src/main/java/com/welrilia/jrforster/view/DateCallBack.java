package com.welrilia.jrforster.view;

public interface DateCallBack {
    /**
     * All three values are Strings: the chosen delivery date, its day name and the run number (or
     * invoice date) that goes with it.
     */
    void update(String date, String day, String runNo);
}
