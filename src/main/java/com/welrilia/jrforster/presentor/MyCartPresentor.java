package com.welrilia.jrforster.presentor;

import android.location.Location;

import com.welrilia.jrforster.model.GetCustomerAddressesResponse;
import com.welrilia.jrforster.model.GetOrderDetailsResponse;
import com.welrilia.jrforster.model.GetSuggestionsReponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;

import java.util.ArrayList;
import java.util.List;

public interface MyCartPresentor {

    /**
     * orderId is the saved order to load (0 for the current cart).
     */
    void getAllCartListItems(Integer orderId, boolean isRepUser);

    void getCartCount(boolean isRepUser);

    /**
     * orderDate is the chosen delivery date text; commentID may be null.
     */
    void saveOrder(Integer cartID, String orderDate, Integer commentID, String commentText, boolean isRepUser);

    void getAddress();

    void loadSuggestions(Integer cartID);

    void deleteCartProduct(Integer cartItemID);

    void calculateCartValueText(ArrayList<Double> itemPrice);

    /**
     * Ten parameters. addressID is the delivery (or pickup) address id; location may be null
     * until the first fix; extDoc is the external document text ("" when none).
     */
    void placeOrder(Integer cartID, String orderDate, Integer commentID, String commentText, long addressID, String poNumber, boolean isRepUser, boolean isFreightCharges, Location location, String extDoc);

    /**
     * quantity is in the selected unit; isSpecial is a Boolean that may be null.
     */
    void updateCartValue(Integer productID, int cartItemID, int cartID, float quantity, Integer uomId, Double price, Boolean isSpecial, Integer productCommentID);

    interface OnGetCartListItems {
        /**
         * The values come from GetTempCartItemsResponse.Result in this order: cart items, cart total,
         * auth payment, min cart value, coupon applied, coupon amount and the recurring cart id
         * (0 when none). The boxed values may be null.
         */
        void onSuccesfully(List<GetTempCartItemsResponse.CartItem> cartItems, Double cartTotal, Boolean isAuthPayment, Double minCartValue, Boolean hasDiscount, Double discount, int recurrCartID);

        void onFail(String message);
    }

    interface OnGetRecurringCartListItems {
        void onRecSuccesfully(List<GetTempCartItemsResponse.CartItem> cartItems, Double cartTotal, Integer recurrID, GetTempCartItemsResponse.Result result);

        void onRecFail(String message);
    }

    interface OnAddUpdateRecurringCartListItems {
        void onAddUpdateSuccesfully(String message);

        void onAddUpdateFail(String message);
    }

    interface OnDeleteRecurringCartListItems {
        void onDeleteSuccesfully(String message);

        void onDeleteFail(String message);
    }

    interface OnOrderPlaceSuccessfully {
        void onPlaceOrderSuccessfully(String message);

        void onPlaceOrderFail(String message);
    }

    interface OnCreateRecOrderSuccessfully {
        void onCreateRecOrderSuccessfully(String message);

        void onCreateRecOrderFail(String message);
    }

    interface OnCartItemDeleteCompleted {
        void onDeleteItemSuccessfully(String message);

        void onDeleteFailItem(String message);
    }

    interface OnSaveOrderCompleted {
        void onSaveOrderSucessfully(String message);

        void onSaveOrderFail(String message);
    }

    interface OnUpdateCartItem {
        void onUpdateItem();

        void onUpdateFailCartItem(String message);
    }

    interface OnAddressCompleted {
        void onGetAddressSuccessfully(List<GetCustomerAddressesResponse.Result> addresses);

        /**
         * The list may be null or empty.
         */
        void onGetNoAddress(List<GetCustomerAddressesResponse.Result> addresses);
    }

    interface OnGetSavedOrderCompleted {
        void onGetSavedOrderSuccessfully(List<GetOrderDetailsResponse.Result> savedOrder);
    }

    interface OnCartCountCompleted {
        /**
         * count, cartTotal and volume are boxed; cartTotal is never null here.
         */
        void onCartCountSuccessfully(Integer count, Float cartTotal, Float volume);
    }

    interface OnSuggestionsCompleted {
        void onSuggestionSuccess(GetSuggestionsReponse response);
    }
}
