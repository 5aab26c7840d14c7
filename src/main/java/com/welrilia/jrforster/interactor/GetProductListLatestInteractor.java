/*
 * Declares the product, filter, default pantry, cart, favourite list, saved order and enquiry
 * operations for the latest-special product list. Products are queried with a LatestSpecialParam,
 * and outcomes go to callback types nested in ProductListLatestSpecialPresenter. Each method takes
 * the calling Activity. unFavoriteItem alone needs a FragmentActivity and reports to a
 * FavouriteListPresentor callback.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddUpdatePantryListParam;
import com.welrilia.jrforster.model.DeleteItemFromPantryParam;
import com.welrilia.jrforster.model.DeleteSavedOrderParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetDefaultPantryListModel;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.LatestSpecialParam;
import com.welrilia.jrforster.model.ReorderParam;
import com.welrilia.jrforster.model.SendItemEnquiryParam;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderParams;
import com.welrilia.jrforster.presentor.FavouriteListPresentor;
import com.welrilia.jrforster.presentor.ProductListLatestSpecialPresenter;

public interface GetProductListLatestInteractor {

    /**
     * Overloaded with the GetDefaultPantryListModel version below; the argument type alone decides
     * which request is made, and both answer on OnComplete.
     */
    void getProducts(Activity activity, LatestSpecialParam latestSpecialParam, ProductListLatestSpecialPresenter.OnComplete onComplete, boolean isBarcodeScan);

    /**
     * The filter result shares the OnComplete type with product lists and cart or favourite
     * changes.
     */
    void getFilter(Activity activity, ProductListLatestSpecialPresenter.OnComplete onFilterComplete);

    void getProducts(Activity activity, GetDefaultPantryListModel getDefaultPantryListModel, ProductListLatestSpecialPresenter.OnComplete onComplete);

    void addProductToCart(Activity activity, AddProductToCartParam param, ProductListLatestSpecialPresenter.OnComplete onComplete);

    void addProductToFavList(Activity activity, AddProductToFavParam param, ProductListLatestSpecialPresenter.OnComplete onComplete);

    /**
     * productID is a boxed Integer, so null can be passed.
     */
    void getAllLists(Activity activity, GetFavouriteListParam getFavouriteListParam, ProductListLatestSpecialPresenter.OnComplete onCompleted, Integer productID);

    void addUpdateFavourite(Activity activity, AddUpdatePantryListParam param, ProductListLatestSpecialPresenter.OnComplete onComplete);

    void getCartCount(Activity activity, GetCartCountParam param, ProductListLatestSpecialPresenter.OnCartCountCompleted onCartCountCompleted);

    void setPantryItemsSortOrder(Activity activity, SetPantryItemsSortOrderParams params, ProductListLatestSpecialPresenter.OnSetPantryItemsSortOrder onSetPantryItemsSortOrder);

    void deleteSavedOrder(Activity activity, DeleteSavedOrderParam param, ProductListLatestSpecialPresenter.OnDeleteSavedOrderCompleted onDeleteSavedOrderCompleted);

    void sendItemEnquiy(Activity activity, SendItemEnquiryParam param, ProductListLatestSpecialPresenter.OnSendEnquiryCompleted onSendEnquiryCompleted);

    void amendSavedOrder(Activity activity, ReorderParam param, ProductListLatestSpecialPresenter.OnAmendSavedOrderSuccessfully onAmendSavedOrderSuccessfully);

    /**
     * adapterPosition travels with the request so the outcome can be matched to a row of the
     * calling list.
     */
    void deleteItemFromFavPantry(Activity activity, DeleteItemFromPantryParam param, ProductListLatestSpecialPresenter.OnComplete onComplete, int adapterPosition);

    /**
     * Needs a FragmentActivity and answers on FavouriteListPresentor.onUnFavorite, unlike the
     * other calls here.
     */
    void unFavoriteItem(FragmentActivity activity, DeleteItemFromPantryParam param, FavouriteListPresentor.onUnFavorite favouriteListPresentor, int adapterPosition);
}
