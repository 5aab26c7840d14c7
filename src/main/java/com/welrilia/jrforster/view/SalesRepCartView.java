/*
 * Callbacks for a sales rep cart implementer: progress and connectivity, messages, the cart
 * adapter with totals and items, item deletion and editing, counts, address checks, cart value
 * updates, confirmation and charge dialogs, order margin and product comments.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.SalesRepCartAdapter;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;

import java.util.ArrayList;
import java.util.List;

public interface SalesRepCartView {

    void showProgress();

    void hideProgress();

    void noInternet();

    void showMessage(String message);

    /**
     * Delivers in one call the adapter, a Double, a list of strings, a validity flag and the cart
     * items; the Double and Boolean are boxed, so either may be null.
     */
    void setAdapter(SalesRepCartAdapter cartAdapter, Double aDouble, ArrayList<String> arrayList, Boolean validFields, List<GetTempCartItemsResponse.CartItem> cartItems);

    void deleteItem(Integer id);

    void goNext();

    void getCount(Integer count, Double value);

    void noUserAddress(Integer customerId);

    void updateCartValue(ArrayList<Double> arrayList);

    void noAddressFound();

    void setErrorMessage(String message);

    /**
     * This and showChargesMsgDiloag take a long, so a fractional total must be cast first and
     * loses its fraction, e.g. 149.99 becomes 149.
     */
    void showConfiramationDiloag(long netTotalValue);

    void showChargesMsgDiloag(long minOrderCharge);

    void getData(GetTempCartItemsResponse.CartItem cartItem);

    void showCartQuantityPopUp(GetTempCartItemsResponse.CartItem cartItem, Integer id, Double holdPrice, int position, boolean isEditCart, Boolean isDelivery);

    /**
     * isProductPack is an Integer rather than a boolean, and isDelivery is a nullable Boolean.
     */
    void updateCartProductItem(GetTempCartItemsResponse.CartItem cartItem, float quantity, Integer isProductPack, Double price, boolean isToQuantity, int position, Boolean isDelivery);

    void updateCartValueText(String orderMsg);

    void onUpdateCartValue(Double aDouble);

    void showOrderMargin(double orderMargin);

    void showDialogPlaceOrder(String message);

    void setCartProductComment(Integer id, String productComment, int position, GetTempCartItemsResponse.CartItem cartItem);

    void setNoData(String message);
}
