/*
 * Backs the cart screen: reading the temporary and recurring carts; adding, updating and deleting
 * items; placing or saving orders; and fetching the address, a saved order, the cart count and
 * suggestions. Each method takes the calling Activity and a callback type nested in
 * MyCartPresentor. Every method except getAddress also takes a request parameter object.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddUpdateItemRecurringOrderParam;
import com.welrilia.jrforster.model.DeleteCartItemParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetOrderDetailsParam;
import com.welrilia.jrforster.model.GetSuggestionsParam;
import com.welrilia.jrforster.model.GetTempCartItemsParam;
import com.welrilia.jrforster.model.PlaceOrderParam;
import com.welrilia.jrforster.model.UpdateCartItemParam;
import com.welrilia.jrforster.presentor.MyCartPresentor;

public interface MyCartInteractor {

    /**
     * The normal and recurring temp carts share GetTempCartItemsParam and differ only in the
     * method and callback type.
     */
    void getTempCartItems(Activity activity, GetTempCartItemsParam param, MyCartPresentor.OnGetCartListItems onGetCartListItems);

    void getRecurringTempCartItems(Activity activity, GetTempCartItemsParam param, MyCartPresentor.OnGetRecurringCartListItems onGetCartListItems);

    /**
     * Adding or updating a recurring item and deleting one use the same
     * AddUpdateItemRecurringOrderParam, with separate callback types.
     */
    void addupdateItemRecurringOrder(Activity activity, AddUpdateItemRecurringOrderParam param, MyCartPresentor.OnAddUpdateRecurringCartListItems onGetCartListItems);

    void deleteItemRecurringOrder(Activity activity, AddUpdateItemRecurringOrderParam param, MyCartPresentor.OnDeleteRecurringCartListItems onGetCartListItems);

    /**
     * placeOrder, saveOrder and createRecCartOrder all take a PlaceOrderParam. The method called,
     * not the parameter, decides which of the three requests is sent.
     */
    void placeOrder(Activity activity, PlaceOrderParam param, MyCartPresentor.OnOrderPlaceSuccessfully onOrderPlaceSuccessfully);

    void deleteCartItem(Activity activity, DeleteCartItemParam param, MyCartPresentor.OnCartItemDeleteCompleted onCartItemDeleteCompleted);

    void saveOrder(Activity activity, PlaceOrderParam param, MyCartPresentor.OnSaveOrderCompleted onSaveOrderCompleted);

    void updateProductToCart(Activity activity, UpdateCartItemParam updateProductToCartParam, MyCartPresentor.OnUpdateCartItem onUpdateCartItem);

    void getAddress(Activity activity, MyCartPresentor.OnAddressCompleted onAddressCompleted);

    void getSavedOrder(Activity activity, GetOrderDetailsParam param, MyCartPresentor.OnGetSavedOrderCompleted saveOrderCompleted);

    void getCartCount(Activity activity, GetCartCountParam param, MyCartPresentor.OnCartCountCompleted onCartCountCompleted);

    void getSuggestions(Activity activity, GetSuggestionsParam getSuggestionsParam, MyCartPresentor.OnSuggestionsCompleted onSuggestionsCompleted);

    /**
     * Reports on OnUpdateCartItem, the same callback type as updateProductToCart, so adding and
     * updating end in one handler shape.
     */
    void addProductToCart(Activity activity, AddProductToCartParam addProductToCartParam, MyCartPresentor.OnUpdateCartItem onUpdateCartItem);

    void createRecCartOrder(Activity activity, PlaceOrderParam param, MyCartPresentor.OnCreateRecOrderSuccessfully onOrderPlaceSuccessfully);
}
