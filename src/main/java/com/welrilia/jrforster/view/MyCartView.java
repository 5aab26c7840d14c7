package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.GetAllCartItemsListAdapter;
import com.welrilia.jrforster.adapters.GetRecurrtingCartItemsListAdapter;
import com.welrilia.jrforster.model.GetCustomerAddressesResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;

import java.util.ArrayList;
import java.util.List;

public interface MyCartView {

    void showProgress();

    void hideProgress();

    void noInternet();

    void goNext();

    void showMessage(String message);

    void setErrorMessage(String message);

    void setNoData(String message);

    /**
     * Nine parameters. The boxed values may be null; id is the recurring cart id (0 when none).
     */
    void setAdapter(GetAllCartItemsListAdapter getAllCartItemsListAdapter, List<GetTempCartItemsResponse.CartItem> results, Double finalPrice, ArrayList<String> productName, Boolean isAuthPayment, Double minCartValue, Boolean hasDiscount, Double discount, int id);

    /**
     * id is the recurring order id; recurringCart is the whole result it came from.
     */
    void setRecurringAdapter(GetRecurrtingCartItemsListAdapter getAllCartItemsListAdapter, List<GetTempCartItemsResponse.CartItem> results, Double price, int id, GetTempCartItemsResponse.Result recurringCart);

    void deleteItem(Integer cartItemID);

    void deleteRecItem(Integer cartItemID);

    void getData(GetTempCartItemsResponse.CartItem item);

    /**
     * quantity is a float and isSpecial a Boolean that may be null; index is the adapter position.
     */
    void updateCartProductItem(GetTempCartItemsResponse.CartItem cartItem, float quantity, Integer unitID, Double price, Boolean isSpecial, int index);

    void updateCartQuantityValue(GetTempCartItemsResponse.CartItem item, Integer uomId, Double price, Integer productId);

    void goDefaultPantryList();

    void showAddressDialog(List<GetCustomerAddressesResponse.Result> result);

    void noCustomerAddress(List<GetCustomerAddressesResponse.Result> result);

    void noUserAddress();

    void getCartTotal(Double cartTotal);

    /**
     * All three are boxed: the item count, the cart total and the quantities (volume).
     */
    void getCount(Integer count, Float totalValue, Float quantities);

    /**
     * addQuantity is the amount the quantity popup starts from; special is a Boolean that may be
     * null.
     */
    void showCartQuantityPopUp(GetTempCartItemsResponse.CartItem cartItem, Integer productID, Double price, int position, Boolean special, int addQuantity);

    void setValue(int position, GetTempCartItemsResponse.CartItem cartItem);

    void onCommentDeletedSuccessfully(String message);

    void onCommentDeletedFail(String message);

    void showSaveOrderMessage(String result);

    void updateCartValue(ArrayList<Double> itemPrice);

    void updateCartValueText(String cartValue);

    void showDialogPlaceOrder(String message);

    /**
     * This takes a long (the address id the delivery charge applies to).
     */
    void showChargesMsgDiloag(long addressID);

    void onUpdateCartValue();

    void showProductCommentScreen(Integer id, String name, int productCommentID, GetTempCartItemsResponse.CartItem cartItem);

    void createUpdateRecurringCart();

    void changeTitle();
}
