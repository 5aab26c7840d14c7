/*
 * Callbacks for a product list implementer: messages, progress, product adapters and paging, cart
 * adds, buy-in, quantity and date pop-ups, filters and sorting, pantry and favourite outcomes,
 * enquiries and saved-order amendment. Several methods share one argument bundle of product, unit
 * id, quantity, pack id, price, position, favourite flag and comment, though not always in the
 * same order or with the same types.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.FilterAdapter;
import com.welrilia.jrforster.adapters.ProductsAdapter;
import com.welrilia.jrforster.model.GetProductListResponse;

public interface ProductListView {

    void showErrorMessage(String message);

    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void onSelectProduct(Integer id);

    void setAdapter(ProductsAdapter adapter, GetProductListResponse results);

    /**
     * showBuyInPopUp takes the identical parameter list in the same order, so these arguments can
     * be passed straight through.
     */
    void addToCart(GetProductListResponse.Product product, Integer unitId, float quntity, Integer packId, Double price, int position, Boolean isFavourite, String comment);

    void goToCartScreen();

    void showBuyInPopUp(GetProductListResponse.Product product, Integer unitId, float quntity, Integer packId, Double price, int position, Boolean isFavourite, String comment);

    void getCount(Integer count);

    void selectProduct(String pId);

    void noProduct();

    void setValue(int position, GetProductListResponse.Product product);

    void noPantryExist(String message);

    void samePantryExist(String message);

    void onFailed(String message);

    void noSearchedProductFound();

    void searchedProductFound();

    void setFilterAdapter(FilterAdapter filterAdapter);

    void noFilter();

    void onDeleteSucces(int position);

    /**
     * sortingId is a boxed Integer and may be null, unlike the int position
     * SalesRepProductListView takes here.
     */
    void setPantryListSorting(Integer[] sortingPopUpIds, Integer sortingId);

    void incrementPage();

    void sendItemEnquiry(String id, Integer pId);

    void showSendItemEnquiryMessage(String message);

    void addToFavList(GetProductListResponse.Product product, int position);

    void close();

    void addedToRecurrCart();

    void showDeleteSavedMessage(String message);

    void productAddedSuccessfully();

    void selectFilter(Integer filterId, int position);

    /**
     * quantity is an int here while addToCart takes a float, so a fractional value must be cast
     * and loses its fraction, e.g. 2.5f becomes 2; position is also the second parameter here, not
     * the sixth.
     */
    void showQuantityPopUP(GetProductListResponse.Product product, int position, Integer unitId, Integer packId, int quantity, Double price, Boolean isFavourite, String comment, boolean isEditing, Integer cartId);

    /**
     * Receives two favourite flags, a boxed isFavourite that may be null and a primitive
     * isFavourite1 that cannot, beside an isUpdate flag.
     */
    void showDatePicker(GetProductListResponse.Product product, Integer unitId, float quntity, Integer packId, Double price, int position, boolean isUpdate, Boolean isFavourite, String comment, boolean isFavourite1);

    void amendSavedOrder();

    void showAddProductFail(String message);

    void amendOrderFail(String message);

    void productAddedFavListSuccessfully();

    void showGetFavListFail(String message);

    void unFavSuccess(int position);

    void showFavPantryMessage();

    /**
     * The pantry id arrives as a String while the product id is an Integer.
     */
    void deleteItemFromFavPantry(Integer productId, String userFavPantryId, int position);

    void removeFromFavList(GetProductListResponse.Product product, int position);
}
