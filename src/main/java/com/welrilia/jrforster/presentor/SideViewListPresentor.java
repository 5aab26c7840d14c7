package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.GetCustomerAddressRepResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.GetWareHouseItemAvailResponse;
import com.welrilia.jrforster.model.NotifyResponse;

import java.util.List;

public interface SideViewListPresentor {

    void getAllNotifyList();

    /**
     * isSubmit, timeRelease and releaseTime come from the comment line dialog as they are.
     */
    void addCustomerComment(String comment, Integer customerId, boolean isSubmit, boolean timeRelease, String releaseTime);

    /**
     * Seven parameters in the order of the special price dialog: unit, new price, product,
     * customer, then flatmQty (Always-apply), the quantity per unit and flatContract (In-cart).
     */
    void addSpecialPrice(int uomId, Double price, int productId, Integer customerId, boolean flatmQty, Float quantityPerUnit, boolean flatContract);

    void getWareHouseList(Integer productID, String productName);

    void getAddress(Integer customerId);

    void getCartCount(Integer customerId);

    /**
     * cartId is the saved (existing) cart to discard.
     */
    void deleteSavedOrder(int cartId);

    void getOrderMargin(Integer customerId);

    interface onCompleted {
        void onSuccessfully(List<GetWareHouseItemAvailResponse.Warehouse> warehouses);

        void onFailMaessage(String message);
    }

    interface OnGetCartListItems {
        void onSuccesfully(List<GetTempCartItemsResponse.CartItem> cartItems, Double cartTotal);

        void onFail(String message);
    }

    interface OnAddressCompleted {
        void onGetAddressSuccessfully(List<GetCustomerAddressRepResponse.Result> addresses);

        void onGetNoAddress(String message);
    }

    interface OnAddCommentCompleted {
        void onAddCommentSuccessfully(String message, Integer commentID, Integer unloadCommentID);

        void onAddCommentFail(String message);
    }

    interface OnDeleteSavedOrderCompleted {
        void onDeleteSavedOrderSuccess(String message);

        void onDeleteSavedOrderFail(String message);
    }

    interface OnCartCountCompleted {
        /**
         * count and totalPrice are boxed and may be null.
         */
        void onCartCountSuccessfully(Integer count, Double totalPrice);
    }

    interface OnAddSpecialPriceCompleted {
        void onAddSpecialPriceSuccess();

        void onAddSpecialPriceFail(String message);
    }

    interface OnNotificationComplete {
        void onSuccessfullyGetListNotify(NotifyResponse notifyResponse);

        void onNotificationFail(String message);
    }
}
