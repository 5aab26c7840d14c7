/*
 * Two callbacks: a message string and an Integer item count.
 */
package com.welrilia.jrforster.view;

public interface SalesRepPantryListView {

    void showMessage(String message);

    void getCount(Integer count);

}
