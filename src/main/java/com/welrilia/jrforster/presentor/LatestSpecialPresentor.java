/*
 * Declares only callback contracts for a latest-specials screen and no request methods, so
 * whatever issues the requests calls these. The contracts cover the specials result or its
 * failure; each step of putting a product into a favourite list, namely lists fetched, product
 * added, and the matching failures; and the boxed cart count.
 */
package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.LatestSpecialResponse;

import java.util.List;

public interface LatestSpecialPresentor {

    interface OnGetLatestSpecialResponse {
        void getLatestSpecialSuccessfully(LatestSpecialResponse.Result result);

        void getLatestSpecialFail(String message);
    }

    interface OnCompleteProductSuccessfully {
        void onSuccessfullyAdded();

        /**
         * productID is the product the list picker was opened for.
         */
        void onSuccessfullyGetList(List<GetFavouriteListResponse.Result> favouriteLists, Integer productID);

        /**
         * This reports a failure to fetch the favourite lists; onAddProductFail reports a failure
         * to add the product to a list.
         */
        void onSuccessfullyGetListFail(String message);

        void productAddedFavSuccesfully();

        void onAddProductFail(String message);

        void onFail(String message);
    }

    interface OnCartCountCompleted {
        void onCartCountSuccessfully(Integer count);
    }
}
