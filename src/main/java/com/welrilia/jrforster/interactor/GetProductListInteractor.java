/*
 * Declares the data operations behind the customer product list: fetching products, filters and
 * default pantry lists; changing the cart and favourite lists; saved orders, recurring-order items
 * and item enquiries. Each method takes the calling Activity, usually a request parameter object,
 * and a callback through which the implementation reports the outcome. All callbacks are types
 * nested in ProductListPresenter except the one for unFavoriteItem, which reports to a
 * FavouriteListPresentor callback and needs a FragmentActivity.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddUpdateItemRecurringOrderParam;
import com.welrilia.jrforster.model.AddUpdatePantryListParam;
import com.welrilia.jrforster.model.DeleteItemFromPantryParam;
import com.welrilia.jrforster.model.DeleteSavedOrderParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetDefaultPantryListModel;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetProductListParam;
import com.welrilia.jrforster.model.ReorderParam;
import com.welrilia.jrforster.model.SendItemEnquiryParam;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderParams;
import com.welrilia.jrforster.presentor.FavouriteListPresentor;
import com.welrilia.jrforster.presentor.ProductListPresenter;

public interface GetProductListInteractor {

    /**
     * Two overloads share this name and the argument type picks between them. This one sends a
     * product query with an isBarcodeScan flag; the other takes a GetDefaultPantryListModel. Both
     * report through OnComplete.
     */
    void getProducts(Activity activity, GetProductListParam getProductListParam, ProductListPresenter.OnComplete onComplete, boolean isBarcodeScan);

    /**
     * Takes no parameter object. The filter result arrives on the same OnComplete type used for
     * products and cart changes.
     */
    void getFilter(Activity activity, ProductListPresenter.OnComplete onComplete);

    void getProducts(Activity activity, GetDefaultPantryListModel getDefaultPantryListModel, ProductListPresenter.OnComplete onComplete);

    void addProductToCart(Activity activity, AddProductToCartParam addProductToCartParam, ProductListPresenter.OnComplete onComplete);

    void addProductToFavList(Activity activity, AddProductToFavParam addProductToFavParam, ProductListPresenter.OnComplete onComplete);

    /**
     * productID is a boxed Integer, so callers can pass null.
     */
    void getAllLists(Activity activity, GetFavouriteListParam getFavouriteListParam, ProductListPresenter.OnComplete onComplete, Integer productID);

    void addUpdateFavourite(Activity activity, AddUpdatePantryListParam addUpdatePantryListParam, ProductListPresenter.OnComplete onComplete);

    /**
     * The cart count has its own callback type, separate from OnComplete.
     */
    void getCartCount(Activity activity, GetCartCountParam getCartCountParam, ProductListPresenter.OnCartCountCompleted onCartCountCompleted);

    void setPantryItemsSortOrder(Activity activity, SetPantryItemsSortOrderParams setPantryItemsSortOrderParams, ProductListPresenter.OnSetPantryItemsSortOrder onComplete);

    void deleteSavedOrder(Activity activity, DeleteSavedOrderParam deleteSavedOrderParam, ProductListPresenter.OnDeleteSavedOrderCompleted onDeleteSavedOrderCompleted);

    void sendItemEnquiy(Activity activity, SendItemEnquiryParam sendItemEnquiryParam, ProductListPresenter.OnSendEnquiryCompleted onSendEnquiryCompleted);

    void amendSavedOrder(Activity activity, ReorderParam reorderParam, ProductListPresenter.OnAmendSavedOrderSuccessfully onAmendSavedOrderSuccessfully);

    /**
     * adapterPosition is passed with the request so the outcome can be tied to a row of the
     * calling list.
     */
    void deleteItemFromFavPantry(Activity activity, DeleteItemFromPantryParam deleteItemFromPantryParam, ProductListPresenter.OnComplete onComplete, int adapterPosition);

    void addupdateItemRecurringOrder(Activity activity, AddUpdateItemRecurringOrderParam addUpdateItemRecurringOrderParam, ProductListPresenter.OnAddUpdateRecurringCartListItems onGetCartListItems);

    /**
     * Takes a FragmentActivity and reports to FavouriteListPresentor.onUnFavorite, not to a
     * ProductListPresenter callback. It uses the same DeleteItemFromPantryParam as
     * deleteItemFromFavPantry.
     */
    void unFavoriteItem(FragmentActivity activity, DeleteItemFromPantryParam deleteItemFromPantryParam, FavouriteListPresentor.onUnFavorite onComplete, int adapterPosition);
}
