/*
 * Backs the product list: listing and searching products, the temp cart, a customer's pantry list
 * and default pantry lists, filters, sort order, favourite lists and adding to the cart. Most
 * outcomes arrive on the shared SalesRepProductListPresentor.OnComplete type, including products,
 * pantry lists, filters and cart or favourite changes. The temp cart, cart count and sort order
 * each have their own callback type.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddUpdatePantryListParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetDefaultPantryListModel;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetProductListParam;
import com.welrilia.jrforster.model.GetRepCustomerPantryParam;
import com.welrilia.jrforster.model.GetTempCartItemsParam;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderParams;
import com.welrilia.jrforster.presentor.SalesRepProductListPresentor;

public interface SalesRepProductListInteractor {

    /**
     * The isSort flag travels with the query. searchProductsList takes the same
     * GetProductListParam without a flag, and the overload taking GetDefaultPantryListModel is
     * chosen by argument type.
     */
    void getProducts(Activity activity, GetProductListParam getRepProductListParam, SalesRepProductListPresentor.OnComplete onComplete, boolean isSort);

    void getTempCartItems(Activity activity, GetTempCartItemsParam getTempCartItemsParam, SalesRepProductListPresentor.OnGetCartListItems onGetCartListItems);

    void getCustomerPantryList(Activity activity, GetRepCustomerPantryParam geCustomertFavouriteListParams, SalesRepProductListPresentor.OnComplete onComplete);

    void getProducts(Activity activity, GetDefaultPantryListModel getRepProductListParam, SalesRepProductListPresentor.OnComplete onComplete);

    void addUpdateFavourite(Activity activity, AddUpdatePantryListParam addUpdatePantryListParam, SalesRepProductListPresentor.OnComplete onComplete);

    void searchProductsList(Activity activity, GetProductListParam getRepProductListParam, SalesRepProductListPresentor.OnComplete onComplete);

    void addProductToCart(Activity activity, AddProductToCartParam addProductToCartParam, SalesRepProductListPresentor.OnComplete onComplete);

    void getCartCount(Activity activity, GetCartCountParam getCartCountParam, SalesRepProductListPresentor.OnCartCountCompleted onCartCountCompleted);

    void getFilter(Activity activity, SalesRepProductListPresentor.OnComplete onComplete);

    void setPantryItemsSortOrder(Activity activity, SetPantryItemsSortOrderParams setPantryItemsSortOrderParams, SalesRepProductListPresentor.OnSetPantryItemsSortOrder onSetPantryItemsSortOrder);

    /**
     * productID is a boxed Integer, so null can be passed.
     */
    void getAllLists(Activity activity, GetFavouriteListParam favouriteListParam, SalesRepProductListPresentor.OnComplete onComplete, Integer productID);

    void addProductToFavList(Activity activity, AddProductToFavParam addProductToFavParam, SalesRepProductListPresentor.OnComplete onComplete);
}
