/*
 * Loads one order's detail, reorders it and reads the cart count, each answering on an
 * OrderDetailPresentor callback. reOrder takes a ReorderParam and reports on
 * OnOrderPlaceSuccessfully.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetOrderDetailParam;
import com.welrilia.jrforster.model.ReorderParam;
import com.welrilia.jrforster.presentor.OrderDetailPresentor;

public interface OrderDetailInteractor {

    void getOrderDetail(Activity activity, GetOrderDetailParam getOrderDetailParam, OrderDetailPresentor.OnGetCartListItems onGetCartListItems);

    void reOrder(Activity activity, ReorderParam reorderParam, OrderDetailPresentor.OnOrderPlaceSuccessfully onGetCartListItems);

    void getCartCount(Activity activity, GetCartCountParam getCartCountParam, OrderDetailPresentor.OnCartCountCompleted onCartCountCompleted);
}
