/*
 * Serves the product detail screen: loading the product, adding it to the cart or a favourite
 * list, reading the cart count, adding a special price, sending an item enquiry and removing it
 * from favourites. Outcomes go to callback types nested in ProductDetailPresenter. sendItemEnquiy
 * is the only exception and reports to ProductListPresenter.OnSendEnquiryCompleted.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddSpecialPriceParam;
import com.welrilia.jrforster.model.DeleteItemFromPantryParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetProductDetailParam;
import com.welrilia.jrforster.model.SendItemEnquiryParam;
import com.welrilia.jrforster.presentor.ProductDetailPresenter;
import com.welrilia.jrforster.presentor.ProductListPresenter;

public interface ProductDetailInteractor {

    void getProductDetail(Activity activity, GetProductDetailParam getProductDetailParam, ProductDetailPresenter.GetProductDetailOnComplete onComplete);

    void addProductToCart(Activity activity, AddProductToCartParam orderParam, ProductDetailPresenter.OnComplete onComplete);

    void getCartCount(Activity activity, GetCartCountParam getCartCountParam, ProductDetailPresenter.OnCartCountCompleted onCartCountCompleted);

    /**
     * getAllLists and addProductToFavList share the OnComplete type with addProductToCart.
     * productId is an Integer, so null can be passed.
     */
    void getAllLists(Activity activity, GetFavouriteListParam param, ProductDetailPresenter.OnComplete onComplete, Integer productId);

    void addProductToFavList(Activity activity, AddProductToFavParam param, ProductDetailPresenter.OnComplete onComplete);

    void addSpecialPrice(Activity mActivity, AddSpecialPriceParam param, ProductDetailPresenter.OnAddSpecialPriceCompleted salesRepProductDetailPresentor);

    void sendItemEnquiy(Activity activity, SendItemEnquiryParam param, ProductListPresenter.OnSendEnquiryCompleted onSendEnquiryCompleted);

    /**
     * Here unFavoriteItem takes a plain Activity and no adapter position, and reports to
     * ProductDetailPresenter.onUnFavorite.
     */
    void unFavoriteItem(Activity activity, DeleteItemFromPantryParam param, ProductDetailPresenter.onUnFavorite onComplete);
}
