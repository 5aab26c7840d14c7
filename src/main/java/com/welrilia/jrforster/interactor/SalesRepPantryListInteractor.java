/*
 * Reads only the cart count, reporting through SalesRepPantryListPresentor.OnCartCountCompleted,
 * for the pantry list.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.presentor.SalesRepPantryListPresentor;

public interface SalesRepPantryListInteractor {

    void getCartCount(Activity activity, GetCartCountParam param, SalesRepPantryListPresentor.OnCartCountCompleted orderCartCountCompleted);
}
