package com.welrilia.jrforster.view;

import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.LatestSpecialResponse;

public interface AddToCartCallBack {
    /**
     * There are eleven parameters. Only one of product, item (a cart line) and latestSpecial is
     * usually set; the others are null. productId and productID are both product ids (the second
     * one is the detail screen's). isInCart and buyIn are booleans, isSpecial is a Boolean that
     * may be null; keep the order exact.
     */
    void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial);
}
