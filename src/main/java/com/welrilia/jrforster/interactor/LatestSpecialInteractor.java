/*
 * Loads latest-special products, adds them to the cart or a favourite list, fetches those lists
 * and reads the cart count, with each outcome reported through a LatestSpecialPresentor callback.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.LatestSpecialParam;
import com.welrilia.jrforster.presentor.LatestSpecialPresentor;

public interface LatestSpecialInteractor {

    void latestSpecial(Activity activity, LatestSpecialParam loadingLatestSpecialProductsParam, LatestSpecialPresentor.OnGetLatestSpecialResponse onGetLatestSpecialResponse);

    void addProductToCart(Activity activity, AddProductToCartParam addProductToCartParam, LatestSpecialPresentor.OnCompleteProductSuccessfully onCompleteProductSuccessfully);

    /**
     * Adding to the cart, fetching lists and adding to a favourite list all report on
     * OnCompleteProductSuccessfully, so one handler type receives all three outcomes. productID is
     * an Integer and can be null.
     */
    void getAllLists(Activity activity, GetFavouriteListParam getFavouriteListParam, LatestSpecialPresentor.OnCompleteProductSuccessfully onCompleteProductSuccessfully, Integer productID);

    void addProductToFavList(Activity activity, AddProductToFavParam addProductToFavParam, LatestSpecialPresentor.OnCompleteProductSuccessfully onCompleteProductSuccessfully);

    void getCartCount(Activity activity, GetCartCountParam cartCountParam, LatestSpecialPresentor.OnCartCountCompleted onCartCountCompleted);
}
