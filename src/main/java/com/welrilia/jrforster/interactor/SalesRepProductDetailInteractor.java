/*
 * Loads a product's detail, adds it to the cart and reads the cart count, each answering on a
 * SalesRepProductDetailPresenter callback.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.PresentorImpl.SalesRepProductDetailPresentorImpl;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddSpecialPriceParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetProductDetailParam;
import com.welrilia.jrforster.presentor.SalesRepProductDetailPresenter;

public interface SalesRepProductDetailInteractor {

    void getProductDetail(Activity activity, GetProductDetailParam param, SalesRepProductDetailPresenter.GetProductDetailOnComplete onComplete);

    void addProductToCart(Activity activity, AddProductToCartParam param, SalesRepProductDetailPresenter.OnComplete onComplete);

    void getCartCount(Activity activity, GetCartCountParam param, SalesRepProductDetailPresenter.OnCartCountCompleted orderCartCountCompleted);

    /**
     * addSpecialPrice takes the concrete SalesRepProductDetailPresentorImpl as its callback
     * instead of a nested callback interface. Implementations therefore depend on that class
     * directly.
     */
    void addSpecialPrice(Activity mActivity, AddSpecialPriceParam param, SalesRepProductDetailPresentorImpl salesRepProductDetailPresentor);
}
