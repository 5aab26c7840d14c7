/*
 * Searches products with a GetProductListParam, reporting through
 * SalesRepSearchProductPresentor.OnComplete.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.GetProductListParam;
import com.welrilia.jrforster.presentor.SalesRepSearchProductPresentor;

public interface SalesRepSearchProductInteractor {

    void getProducts(Activity activity, GetProductListParam getProductListParam, SalesRepSearchProductPresentor.OnComplete onComplete);
}
