package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.FilterAdapterLatestSpecial;
import com.welrilia.jrforster.adapters.LatestSpecialAdapter;
import com.welrilia.jrforster.model.LatestSpecialResponse;

public interface LatestSpecialView {

    void showMessage(String message);

    void showProgress();

    void hideProgress();

    void onSelectProduct(Integer productId);

    void setAdapter(LatestSpecialAdapter adapter, LatestSpecialResponse.Result result);

    void showLatestSpecialResult(LatestSpecialResponse.Result result);

    /**
     * productId and unitID are Integers and may be null. quantityValue is a float, and
     * isSpecialPrice a Boolean that may be null.
     */
    void addToCart(LatestSpecialResponse.LatestSpecial product, Integer productId, float quantityValue, Integer unitID, Double price, int position, Boolean isSpecialPrice, String uomName);

    void goToCartScreen();

    /**
     * The parameter list and order match addToCart exactly, so arguments can be forwarded
     * unchanged.
     */
    void showBuyInPopUp(LatestSpecialResponse.LatestSpecial product, Integer productId, float quantityValue, Integer unitID, Double price, int position, Boolean isSpecialPrice, String uomName);

    void getCount(Integer count);

    void selectProduct(String productCode);

    void noProduct();

    void setValue(int position, LatestSpecialResponse.LatestSpecial product);

    void noPantryExist(String message);

    void samePantryExist(String message);

    void onFailed(String message);

    void noSearchedProductFound();

    void searchedProductFound();

    void setFilterAdapter(FilterAdapterLatestSpecial filterAdapter);

    void noFilter();

    void onDeleteSucces(int position);

    /**
     * pantryListID is a boxed Integer and may be null, unlike the array of item ids.
     */
    void setPantryListSorting(Integer[] pantryItemID, Integer pantryListID);

    void incrementPage();

    void sendItemEnquiry(String comment, Integer productId);

    void showSendItemEnquiryMessage(String message);

    void addToFavList(LatestSpecialResponse.LatestSpecial product, int position);

    void close();

    void showDeleteSavedMessage(String message);

    void productAddedSuccessfully();

    void selectFilter(Integer filterId, int position);

    /**
     * Unlike addToCart, the second parameter is an int type, and unitID comes before productId.
     */
    void showQuantityPopUP(LatestSpecialResponse.LatestSpecial product, int type, Integer unitID, Integer productId, int position, Double price, Boolean isFromQuantity, String uomName, boolean isBuyIn);

    /**
     * isQuantity (boolean) and isSpecialPrice (Boolean, may be null) sit side by side, and isBuyIn
     * comes last; swapping them still compiles.
     */
    void showDatePicker(LatestSpecialResponse.LatestSpecial product, Integer productId, float quantityValue, Integer unitID, Double price, int position, boolean isQuantity, Boolean isSpecialPrice, String uomName, boolean isBuyIn);

    void amendSavedOrder();

    void showAddProductFail(String message);

    void amendOrderFail(String message);

    void productAddedFavListSuccessfully();

    void showGetFavListFail(String message);

    void unFavSuccess(int position);

    void showFavPantryMessage();

    void deleteItemFromFavPantry(Integer productId, String favItemName, int position);

    void removeFromFavList(LatestSpecialResponse.LatestSpecial product, int position);
}
