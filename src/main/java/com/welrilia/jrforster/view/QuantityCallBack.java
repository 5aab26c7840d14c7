/*
 * Single callback carrying a full quantity choice: product or cart item, unit and pack ids, price,
 * float quantity, buy-in quantity, and boolean flags, of which only isDelivery is boxed and
 * nullable.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;

public interface QuantityCallBack {
    void setValue(Integer fixUnitId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer packId, Double price, float quantity, Integer activebBuyInQuantity, boolean isFavourite, Boolean isDelivery, boolean isNew, boolean isMultiple, boolean isUpdate);
}
