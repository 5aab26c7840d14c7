package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.FilterResponse;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetRepCustomerPantryResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;

import java.util.ArrayList;
import java.util.List;

public interface SalesRepProductListPresentor {

    void getFilters();

    void getCustomerPantryList(Integer customerId);

    void getCartCount(Integer customerId);

    /**
     * pantryListId and filterId are boxed and may be null; pageSize comes before pageIndex here.
     */
    void getProductPantryList(Integer pantryListId, String searchText, int pageSize, int pageIndex, Integer filterId, Integer customerId);

    /**
     * categoryId and subCategoryId are boxed and may be null.
     */
    void getProductList(Integer categoryId, int pageIndex, int pageSize, String searchText, Integer subCategoryId, boolean isRepUser, boolean isBarcodeScan);

    /**
     * pageSize comes before pageIndex here.
     */
    void getSearchProductList(Integer customerId, String searchText, int pageSize, int pageIndex);

    /**
     * Eight parameters; isSpecial and isInclusiveGSTPrice are Booleans that may be null.
     */
    void addToCart(Integer productId, float quantity, Integer unitId, Double price, Integer customerId, boolean isSelectPantry, Boolean isSpecial, Boolean isInclusiveGSTPrice);

    void getOrderMargin(Integer customerId);

    void calculateCartValueText(ArrayList<Double> itemPrice);

    /**
     * pantryItemIds holds the item ids in their new order.
     */
    void setPantryListSorting(Integer[] pantryItemIds, int pantryListId);

    void addToFavList(int productId, Integer customerId);

    /**
     * Validates a pantry list name before creating, renaming (pantryListId != 0) or copying it.
     */
    void validate(String pantryListName, Integer customerId, int pantryListId, boolean isCopyPantry);

    interface OnComplete {
        void onSuccess(GetProductListResponse response);

        /**
         * A pantry list was created, renamed or copied.
         */
        void onSuccess();

        void onFail(String message);

        void onSearchProductFail(String message);

        void onSuccessfullyList(GetRepCustomerPantryResponse response);

        void onPantryFail(String message);

        /**
         * A server message to show as it is (response code 202).
         */
        void onFailMessage(String message);

        /**
         * cartID is the rep's cart the product went into.
         */
        void onSuccessfullyAdded(Integer cartID);

        void onFilterSuccess(List<FilterResponse.Result> filters);

        void onFilterFail();

        /**
         * productID is the product the list picker was opened for.
         */
        void onSuccessfullyGetList(List<GetFavouriteListResponse.Result> favouriteLists, Integer productID);

        void onSuccessfullyGetListFail(String message);

        void productAddedFavSuccesfully();

        void onAddProductFail(String message);
    }

    interface OnGetCartListItems {
        void onSuccesfully(List<GetTempCartItemsResponse.CartItem> cartItems, Double cartTotal);

        void onFail(String message);
    }

    interface OnCartCountCompleted {
        /**
         * count and totalPrice are boxed and may be null.
         */
        void onCartCountSuccessfully(Integer count, Double totalPrice);
    }

    interface OnSetPantryItemsSortOrder {
        void onPantrySortingSuccess(String message);

        void onPantrySortingFail(String message);
    }
}
