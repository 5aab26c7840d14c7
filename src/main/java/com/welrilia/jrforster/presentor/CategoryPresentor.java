/*
 * Contract for loading the categories and the cart count, with a flag telling whether the user is
 * a sales rep.
 */
package com.welrilia.jrforster.presentor;

public interface CategoryPresentor {

    void getCategories();

    void getCartCount(boolean isRepUser);
}
