/*
 * Loads an order, reorders it and reads the cart count through SalesRepOrderDetailPresentor
 * callbacks. It also adds a special price, whose outcome goes to a SideViewListPresentor callback
 * instead.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.AddSpecialPriceParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetOrderDetailParam;
import com.welrilia.jrforster.model.ReorderParam;
import com.welrilia.jrforster.presentor.SalesRepOrderDetailPresentor;
import com.welrilia.jrforster.presentor.SideViewListPresentor;

public interface SalesRepOrderDetailInteractor {

    void getOrderDetail(Activity activity, GetOrderDetailParam param, SalesRepOrderDetailPresentor.OnGetCartListItems onGetCartListItems);

    void reOrder(Activity activity, ReorderParam param, SalesRepOrderDetailPresentor.OnOrderPlaceSuccessfully onGetCartListItems);

    void getCartCount(Activity activity, GetCartCountParam param, SalesRepOrderDetailPresentor.OnCartCountCompleted orderCartCountCompleted);

    /**
     * Uses the same callback type as SideViewListInteractor.addSpecialPrice, so one handler shape
     * serves both.
     */
    void addSpecialPrice(Activity activity, AddSpecialPriceParam param, SideViewListPresentor.OnAddSpecialPriceCompleted addSpecialPriceCompleted);
}
