/*
 * Two callbacks: clearList, and searchProduct taking a String and a boolean.
 */
package com.welrilia.jrforster.view;

public interface SearchProductCallBack {
    void clearList();

    void searchProduct(String s, boolean b);
}
