package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.FilterResponse;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.GetProductListResponse;

import java.util.List;

public interface ProductListPresenter {

    void getCartCount(boolean isRepUser);

    /**
     * filterID is boxed and may be null; favId is the pantry list id (0 for the default list).
     */
    void getProductPantryList(Integer filterID, int favId, boolean isRepUser, int pageIndex, int pageSize, String searchText);

    /**
     * categoryId and subCategoryId are boxed and may be null.
     */
    void getProductList(Integer categoryId, int pageIndex, int pageSize, String searchText, Integer subCategoryId, boolean isRepUser, boolean isBarcodeScan);

    void clearAdapter();

    void addToFavList(int productId);

    /**
     * quantity is in the selected unit; isSpecialPrice is a Boolean that may be null.
     */
    void addToCart(Integer productId, float quantity, Integer unitId, Double price, boolean isRepUser, Boolean isSpecialPrice);

    void sendItemEnquiry(String comment, Integer productId);

    void unFavorite(int pantryItemId, Integer pantryListId, int position);

    interface OnComplete {
        /**
         * isBarcodeScan is passed back unchanged from the request.
         */
        void onSuccess(GetProductListResponse response, boolean isBarcodeScan);

        void onFail(String message);

        void onFilterSuccess(List<FilterResponse.Result> filters);

        void onFilterFail();

        void noProduct();

        void onSuccessfullyAdded();

        void productAddedFavSuccesfully();

        void noPantryExist(String message);

        void onAddProductFail(String message);

        /**
         * productID is the product the list picker was opened for.
         */
        void onSuccessfullyGetList(List<GetFavouriteListResponse.Result> favouriteLists, Integer productID);

        void onSuccessfullyGetListFail(String message);

        void onPantryCopySuccessfully();

        /**
         * A server message to show as it is (response code 202).
         */
        void onFailMessage(String message);

        void onDeleteItemFromFavPantry(int adapterPosition);
    }

    interface OnCartCountCompleted {
        void onCartCountSuccessfully(Integer count);
    }

    interface OnSetPantryItemsSortOrder {
        void onPantrySortingSuccess(String message);

        void onPantrySortingFail(String message);
    }

    interface OnDeleteSavedOrderCompleted {
        void onDeleteSavedOrderSuccess(String message);

        void onDeleteSavedOrderFail(String message);
    }

    interface OnSendEnquiryCompleted {
        void onSendEnquirySuccess(String message);

        void onSendEnquiryFail(String message);
    }

    interface OnAmendSavedOrderSuccessfully {
        void onAmendSavedOrderSuccessfully();

        void onAmendSavedOrderFail(String message);
    }

    interface OnAddUpdateRecurringCartListItems {
        void onAddUpdateSuccesfully(String message);

        void onAddUpdateFail(String message);
    }
}
