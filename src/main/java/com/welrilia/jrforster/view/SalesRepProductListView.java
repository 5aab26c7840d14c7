/*
 * Callbacks for a sales rep product list implementer: messages, progress, counts with value,
 * product selection, quantity pop-ups and cart adds, order margin, filters and sorting, paging,
 * product and pantry adapters, price info dialogs, favourite and pantry outcomes. Two separate
 * adapter setters feed it, one for the product list and one for the customer pantry, each with its
 * response object.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.SalesRepCustomerPantryAdapter;
import com.welrilia.jrforster.adapters.SalesRepFilterAdapter;
import com.welrilia.jrforster.adapters.SalesRepProductListAdapter;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.FilterResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetRepCustomerPantryResponse;

import java.util.ArrayList;
import java.util.List;

public interface SalesRepProductListView {

    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void onSelectProduct(Integer id);

    void getCount(Integer count, Double value);

    void selectProduct(String pId);

    void onSearchProductFail(String message);

    void selectFilter(Integer filterId, int position);

    /**
     * packId is a primitive int here but an Integer in addToCart, so passing a null Integer into
     * it throws a NullPointerException on unboxing; presentQuantity is also an int while addToCart
     * takes a float.
     */
    void showQuantityPopUP(GetProductListResponse.Product product, int position, int presentQuantity, Integer unitId, int packId, Double price, boolean isFavourite, Boolean isDelivery, Boolean isIncrement, String comment, boolean isPositive);

    void addToCart(GetProductListResponse.Product product, Integer unitId, float quntity, Integer packId, Double price, int position, boolean isFavourite, Boolean isDelivery, Boolean isProductPackSelected, String productComment, boolean selectRadio);

    void showOrderMargin(double orderMargin);

    /**
     * The filter results list is passed alongside the adapter, not read from it.
     */
    void setFilterAdapter(SalesRepFilterAdapter filterAdapter, List<FilterResponse.Result> results);

    void updateCartValue(ArrayList<Double> arrayList);

    void updateCartValueText(String orderMsg);

    void incrementPage();

    void noFilter();

    /**
     * The selection arrives as a primitive int position, never null, unlike the boxed Integer
     * ProductListView takes.
     */
    void setPantryListSorting(Integer[] sortingPopUpIds, int selectedPantryListPos);

    void setProductAdapter(SalesRepProductListAdapter adapter, GetProductListResponse results);

    void setAdapter(SalesRepCustomerPantryAdapter adapter, GetRepCustomerPantryResponse getRepCustomerPantryResponse);

    void refreshAfterDelete();

    void showGetFavListFail(String message);

    /**
     * Same types as SalesRepPantryListCallBack.sendDataPriceInfoDialog in a different order:
     * productComment and discountPercentage come before isFavourite here, so forwarding between
     * the two must reorder the arguments.
     */
    void sendDataPriceInfoDialog(Double price, Float quntity, String unitName, Integer unitType, int packId, Float salesTax, String productComment, Float discountPercentage, boolean isFavourite, AllFeaturesResponse allFeaturesResponse, Boolean isDelivery);

    void refreshSelectedPantry();

    void removeSelectedItemBackground();

    void addPantrySuccessFully();

    void samePantryExist(String message);

    void productAddedSuccessfully(Integer productId);

    void productAddedFavListSuccessfully();

    void setUpdatedPrice();

    void close();

    void showAddProductFail(String message);

    void showPantryMessage(String message);

    void addToFavList(GetProductListResponse.Product product, int position);
}
