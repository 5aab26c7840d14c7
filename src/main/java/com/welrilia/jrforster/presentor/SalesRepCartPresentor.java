package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.GetTempCartItemsResponse;

public interface SalesRepCartPresentor {

    void getAddress(int customerId);

    /**
     * The lines of the customer's cart the rep is building.
     */
    void getCartItems(int customerId);

    /**
     * Releases (places) the customer's cart as an order with the header the rep set.
     */
    void releaseOrder(int customerId);

    /**
     * Deletes a line of the cart, then reloads the cart and its total.
     */
    void deleteCartItem(Integer cartItemId, int customerId);

    /**
     * Sends a line's quantity, unit, price and line comment, then reloads the cart and its total.
     */
    void updateCartItem(GetTempCartItemsResponse.CartItem item, float quantity, Integer unitId, Double price, Boolean isSpecial, Integer commentId, int customerId);
}
