/*
 * Supplies the side view list with warehouse availability, the temp cart, customer addresses, the
 * cart count and notifications. It also adds comments, deletes a saved order and adds a special
 * price. Each method takes the calling Activity and its own distinct callback type nested in
 * SideViewListPresentor.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.AddSpecialPriceParam;
import com.welrilia.jrforster.model.DeleteSavedOrderParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetCustomerAddressRepParam;
import com.welrilia.jrforster.model.GetTempCartItemsParam;
import com.welrilia.jrforster.model.GetWareHouseItemAvailParam;
import com.welrilia.jrforster.model.NotifyParam;
import com.welrilia.jrforster.model.SalesRepAddCommentsParam;
import com.welrilia.jrforster.presentor.SideViewListPresentor;

public interface SideViewListInteractor {

    void getWareHouseProductList(Activity activity, GetWareHouseItemAvailParam param, SideViewListPresentor.onCompleted onCompleted);

    void getTempCartItems(Activity activity, GetTempCartItemsParam param, SideViewListPresentor.OnGetCartListItems onGetCartListItems);

    void getAddress(Activity activity, GetCustomerAddressRepParam param, SideViewListPresentor.OnAddressCompleted onAddressCompleted);

    /**
     * Takes an array of SalesRepAddCommentsParam, so several comments can go out in one call.
     */
    void addCustomerComment(Activity activity, SalesRepAddCommentsParam[] param, SideViewListPresentor.OnAddCommentCompleted onAddCommentCompleted);

    void deleteSavedOrder(Activity activity, DeleteSavedOrderParam param, SideViewListPresentor.OnDeleteSavedOrderCompleted onDeleteSavedOrderCompleted);

    void getCartCount(Activity activity, GetCartCountParam param, SideViewListPresentor.OnCartCountCompleted onCartCountCompleted);

    void addSpecialPrice(Activity activity, AddSpecialPriceParam param, SideViewListPresentor.OnAddSpecialPriceCompleted onAddSpecialPriceCompleted);

    void getAllNotificationLists(Activity activity, NotifyParam param, SideViewListPresentor.OnNotificationComplete onComplete);
}
