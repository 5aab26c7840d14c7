package com.welrilia.jrforster.model;

/**
 * Body of getSuggestions: the cart the suggestions are for.
 */
public class GetSuggestionsParam {

    Integer CartID;

    public Integer getCartID() {
        return CartID;
    }

    public void setCartID(Integer cartID) {
        CartID = cartID;
    }
}
