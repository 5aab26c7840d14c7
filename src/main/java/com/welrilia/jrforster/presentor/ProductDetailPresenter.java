/*
 * Declares only callback contracts for a product detail screen and no request methods. They cover
 * the product detail result, the steps of adding the product to a favourite list, the boxed cart
 * count, the special price result and unfavouriting. The unfavourite success carries no adapter
 * position, unlike the one in FavouriteListPresentor, because a detail screen shows a single
 * product.
 */
package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.GetProductDetailResponse;

import java.util.List;

public interface ProductDetailPresenter {

    interface GetProductDetailOnComplete {
        void onGetProductDetailSuccess(GetProductDetailResponse.Result result);

        void onGetProductDetailFail(String message);
    }

    /**
     * Mixes the outcomes of adding to the cart (onSuccessfullyAdded, onFail) with those of the
     * favourite-list flow in one listener.
     */
    interface OnComplete {
        void onSuccessfullyAdded();

        void onFail(String message);

        /**
         * productID is the product the list picker was opened for.
         */
        void onSuccessfullyGetList(List<GetFavouriteListResponse.Result> favouriteLists, Integer productID);

        void onSuccessfullyGetListFail(String message);

        void productAddedFavSuccesfully();

        void onAddProductFail(String message);
    }

    interface OnCartCountCompleted {
        void onCartCountSuccessfully(Integer count);
    }

    interface OnAddSpecialPriceCompleted {
        void onAddSpecialPriceSuccess(String message);

        void onAddSpecialPriceFail(String message);
    }

    interface onUnFavorite {
        void onUnFavoriteSuccess();

        void onUnFavoriteFailure(String message);
    }
}
