/*
 * Connects the cart and recurring-cart screens to MyCartInteractor. Each request method reads the
 * stored customer and user ids, fills a parameter model and sends it with this object as the
 * callback. The matching callback passes the answer on to MyCartView. State carries across calls:
 * isSavedOrder, set when the cart loads, decides which kind of cart a later delete targets, and
 * isSuggestionShown allows only one suggestion dialog per presenter. Placing, saving and creating
 * a recurring plan all start from the shared orderParam fields and add their own.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.adapters.GetAllCartItemsListAdapter;
import com.welrilia.jrforster.adapters.GetRecurrtingCartItemsListAdapter;
import com.welrilia.jrforster.interactor.MyCartInteractor;
import com.welrilia.jrforster.interactorimpl.MyCartInteractorImpl;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddUpdateItemRecurringOrderParam;
import com.welrilia.jrforster.model.DeleteCartItemParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetCustomerAddressesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetSuggestionsParam;
import com.welrilia.jrforster.model.GetSuggestionsReponse;
import com.welrilia.jrforster.model.GetTempCartItemsParam;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.PlaceOrderParam;
import com.welrilia.jrforster.model.UpdateCartItemParam;
import com.welrilia.jrforster.presentor.MyCartPresentor;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.MyCartView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the cart (MyCartFragment) and of the recurring cart (MyRecurringCart). It builds the
 * request models from the preferences written at login and passes each answer of
 * MyCartInteractorImpl on to the view.
 */
public class MyCartPresentorImpl implements MyCartPresentor, MyCartPresentor.OnGetCartListItems, MyCartPresentor.OnCartCountCompleted,
        MyCartPresentor.OnCartItemDeleteCompleted, MyCartPresentor.OnUpdateCartItem, MyCartPresentor.OnAddressCompleted,
        MyCartPresentor.OnOrderPlaceSuccessfully, MyCartPresentor.OnSaveOrderCompleted, MyCartPresentor.OnSuggestionsCompleted,
        MyCartPresentor.OnGetRecurringCartListItems, MyCartPresentor.OnAddUpdateRecurringCartListItems,
        MyCartPresentor.OnDeleteRecurringCartListItems, MyCartPresentor.OnCreateRecOrderSuccessfully {

    /**
     * Used as the context for preference reads, interactor calls and the suggestion dialog.
     */
    private Activity mActivity;
    private MyCartView myCartView;
    private MyCartInteractor myCartInteractor;
    /**
     * Set only by getAllCartListItems and read by deleteCartProduct, so deletes go to the kind of
     * cart loaded last; false until a load picks a saved order.
     */
    private boolean isSavedOrder = false;
    /**
     * Once set it is never cleared here, so later suggestion answers are dropped for the lifetime
     * of this presenter.
     */
    private boolean isSuggestionShown = false;

    public MyCartPresentorImpl(Activity activity, MyCartView myCartView) {
        this.mActivity = activity;
        this.myCartView = myCartView;
        // The interactor is created here rather than passed in, so every call goes to
        // MyCartInteractorImpl.
        this.myCartInteractor = new MyCartInteractorImpl();
    }

    /**
     * Read fresh on each request, so a changed preference shows up on the next call; 0 when
     * nothing is stored.
     */
    private Integer customerId() {
        return PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0);
    }

    /**
     * Uses the literal key "USER_ID" and falls back to 0 when it is unset.
     */
    private Integer userId() {
        return PreferenceHandler.readInteger(mActivity, "USER_ID", 0);
    }

    @Override
    public void getAllCartListItems(Integer orderID, boolean isRepUser) {
        // A non-zero order id opens that saved order instead of the temporary cart.
        isSavedOrder = orderID != null && orderID != 0;
        GetTempCartItemsParam param = new GetTempCartItemsParam();
        param.setCustomerID(customerId());
        param.setUserID(userId());
        param.setPlacedByRep(isRepUser);
        param.setSavedOrder(isSavedOrder);
        // CardID carries the order id only for a saved order: orderID 57 sends 57, while null or 0
        // sends 0 and loads the temporary cart.
        param.setCardID(isSavedOrder ? orderID : 0);
        myCartInteractor.getTempCartItems(mActivity, param, this);
    }

    /**
     * Missing optional values get defaults before they reach the view: a null minCartValue or
     * couponAmount becomes 0.0 and a null isCouponApplied becomes false. cartTotal and authPayment
     * pass through unchanged.
     */
    @Override
    public void onSuccesfully(List<GetTempCartItemsResponse.CartItem> cartItems, Double cartTotal, Boolean authPayment, Double minCartValue, Boolean isCouponApplied, Double couponAmount, int recurrCartID) {
        // Buy-in products are confirmed again before the order goes out.
        ArrayList<String> productName = new ArrayList<>();
        // Buy-in names are collected in cart order, and that list goes to setAdapter for the
        // confirmation step.
        for (GetTempCartItemsResponse.CartItem item : cartItems) {
            if (item.isBuyIn())
                productName.add(item.getProductName());
        }
        // The total reaches the view on its own before the adapter is built.
        myCartView.getCartTotal(cartTotal);
        GetAllCartItemsListAdapter adapter = new GetAllCartItemsListAdapter(myCartView, mActivity, cartItems);
        myCartView.setAdapter(adapter, cartItems, cartTotal, productName, authPayment,
                minCartValue != null ? minCartValue : 0.0, isCouponApplied != null && isCouponApplied,
                couponAmount != null ? couponAmount : 0.0, recurrCartID);
    }

    @Override
    public void onFail(String message) {
        // A failed cart load shows as the empty-state text rather than a transient message.
        myCartView.setNoData(message);
    }

    @Override
    public void getCartCount(boolean isRepUser) {
        GetCartCountParam param = new GetCartCountParam();
        param.setCustomerID(customerId());
        param.setUserID(userId());
        param.setIsRepUser(isRepUser);
        myCartInteractor.getCartCount(mActivity, param, this);
    }

    @Override
    public void onCartCountSuccessfully(Integer count, Float cartTotal, Float volume) {
        myCartView.getCount(count, cartTotal, volume);
    }

    @Override
    public void deleteCartProduct(Integer cartItemID) {
        DeleteCartItemParam param = new DeleteCartItemParam();
        param.setCartItemID(cartItemID);
        // Uses the flag from the last getAllCartListItems, so the delete goes to the same saved or
        // temporary cart that is on screen.
        param.setSavedOrder(isSavedOrder);
        myCartInteractor.deleteCartItem(mActivity, param, this);
    }

    @Override
    public void onDeleteItemSuccessfully(String message) {
        // The fragment deletes the checked lines one by one; goNext moves on to the next one.
        myCartView.goNext();
    }

    @Override
    public void onDeleteFailItem(String message) {
        myCartView.setErrorMessage(message);
    }

    /**
     * Built only from the arguments, with no customer or user id; on success onUpdateItem asks the
     * view to refresh.
     */
    @Override
    public void updateCartValue(Integer productID, int cartItemID, int cartID, float quantity, Integer unitId, Double price, Boolean isSpecial, Integer commentID) {
        UpdateCartItemParam param = new UpdateCartItemParam();
        param.setProductID(productID);
        param.setCartItemID(cartItemID);
        param.setCartID(cartID);
        param.setQuantity(quantity);
        param.setUnitId(unitId);
        param.setPrice(price);
        param.setSpecialPrice(isSpecial);
        param.setCommentID(commentID);
        myCartInteractor.updateProductToCart(mActivity, param, this);
    }

    @Override
    public void onUpdateItem() {
        myCartView.onUpdateCartValue();
    }

    @Override
    public void onUpdateFailCartItem(String message) {
        myCartView.showMessage(message);
    }

    /**
     * Sums the prices and skips nulls. For example [2.5, null, 4.0] gives 6.5 and the text "6.5",
     * while an empty list gives "0.0".
     */
    @Override
    public void calculateCartValueText(ArrayList<Double> itemPrice) {
        double total = 0;
        for (Double price : itemPrice) {
            if (price != null)
                total += price;
        }
        myCartView.updateCartValueText(String.valueOf(total));
    }

    @Override
    public void loadSuggestions(Integer cartID) {
        // Suggestions are offered only to customers with the suggestive-sell feature.
        GetCustomerFeatureResponse customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(mActivity).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        // Returns silently when the stored feature object or its result is missing or the flag is
        // off; getCustomerFeatures() itself is read without a null check.
        if (customerFeatures == null || customerFeatures.getResult() == null || !customerFeatures.getResult().getCustomerFeatures().isSuggestiveSell())
            return;
        GetSuggestionsParam param = new GetSuggestionsParam();
        param.setCartID(cartID);
        myCartInteractor.getSuggestions(mActivity, param, this);
    }

    @Override
    public void onSuggestionSuccess(GetSuggestionsReponse response) {
        // The cart reloads after every change and asks again, so the offer is made once per visit.
        if (isSuggestionShown || mActivity.isFinishing())
            return;
        // The flag is set before the dialog is built, so even an answer with no products counts as
        // the one showing.
        isSuggestionShown = true;
        // Specials come first, then suggestive items, and the tapped index `which` is looked up in
        // this combined order.
        final List<GetSuggestionsReponse.Special> products = new ArrayList<>();
        if (response.getResult().getSpecials() != null)
            products.addAll(response.getResult().getSpecials());
        if (response.getResult().getSuggestiveItems() != null)
            products.addAll(response.getResult().getSuggestiveItems());
        String[] names = new String[products.size()];
        for (int i = 0; i < products.size(); i++) {
            names[i] = products.get(i).getProductName();
        }
        // When both lists are null, names is empty and the dialog shows only its title and the
        // cancel button.
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.cart_title_suggestions)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addSuggestedProduct(products.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Adds one unit of the tapped suggestion as a new line (cart id 0, cart item id 0) to the
     * temporary cart, using the suggestion's price and unit and no special price.
     */
    private void addSuggestedProduct(GetSuggestionsReponse.Special product) {
        AddProductToCartParam param = new AddProductToCartParam();
        param.setCustomerID(customerId());
        param.setCartID(0);
        param.setSavedOrder(false);
        AddProductToCartParam.CartItem cartItem = param.new CartItem();
        cartItem.setCartItemID(0);
        cartItem.setProductID(product.getProductID());
        cartItem.setQuantity(1);
        cartItem.setPrice(product.getPrice());
        cartItem.setUnitId(product.getuOMID());
        cartItem.setSpecialPrice(false);
        param.setCartItem(cartItem);
        myCartInteractor.addProductToCart(mActivity, param, this);
    }

    @Override
    public void getAddress() {
        // Sends no parameters; the interactor answers through onGetAddressSuccessfully or
        // onGetNoAddress.
        myCartInteractor.getAddress(mActivity, this);
    }

    @Override
    public void onGetAddressSuccessfully(List<GetCustomerAddressesResponse.Result> result) {
        // The first address is kept, then the delivery/pickup date picker opens for it.
        myCartView.showAddressDialog(result);
        // Reads the first entry, so this path relies on result holding at least one address.
        myCartView.showChargesMsgDiloag(result.get(0).getAddressId());
    }

    @Override
    public void onGetNoAddress(List<GetCustomerAddressesResponse.Result> result) {
        myCartView.noCustomerAddress(result);
    }

    @Override
    public void placeOrder(Integer cartID, String orderDate, Integer commentID, String comment, long addressID, String poNumber,
                           boolean isRepUser, boolean isFreightCharges, Location location, String extDoc) {
        // Progress starts before the request, and onPlaceOrderSuccessfully hides it.
        myCartView.showProgress();
        PlaceOrderParam param = orderParam(cartID, orderDate, commentID, comment, isRepUser);
        // The long id is narrowed to int, so only values within int range go out unchanged.
        param.setAddressID((int) addressID);
        param.setpONumber(poNumber);
        param.setHasFreightCharges(isFreightCharges);
        param.setSaveOrder(false);
        // A stored ORDER_MODE of 1, which is also the default when unset, sends delivery true, and
        // any other value sends false.
        param.setDelivery(PreferenceHandler.readInteger(mActivity, "ORDER_MODE", 1) == 1);
        param.setExtDoc(extDoc);
        // A date confirmed in the date picker (CommonUtils.confirmDate) goes out with the run
        // the picker stored, instead of the cart's own date.
        String picked = PreferenceHandler.readString(mActivity, PreferenceHandler.KEY_DELIVERY_DATE, "");
        // An empty stored date means nothing was picked, so the orderDate argument stays and no
        // RunNo is sent; a stored ExtDoc replaces the argument, and the argument is the fallback.
        if (!picked.isEmpty()) {
            param.setOrderDate(picked);
            param.setRunNo(PreferenceHandler.readString(mActivity, "RunNo", ""));
            param.setExtDoc(PreferenceHandler.readString(mActivity, "ExtDoc", extDoc));
        }
        // Coordinates go out as decimal strings, and only when a location is known.
        if (location != null) {
            param.setLatitude(String.valueOf(location.getLatitude()));
            param.setLongitude(String.valueOf(location.getLongitude()));
        }
        myCartInteractor.placeOrder(mActivity, param, this);
    }

    /**
     * Holds the fields shared by placeOrder, saveOrder and createRecurringOrder; each caller adds
     * its own fields afterwards.
     */
    private PlaceOrderParam orderParam(Integer cartID, String orderDate, Integer commentID, String comment, boolean isRepUser) {
        PlaceOrderParam param = new PlaceOrderParam();
        param.setCustomerID(customerId());
        param.setUserID(userId());
        param.setCartID(cartID);
        param.setOrderDate(orderDate);
        param.setCommentID(commentID);
        param.setComment(comment);
        param.setOrderPlpacedByRep(isRepUser);
        return param;
    }

    @Override
    public void onPlaceOrderSuccessfully(String message) {
        myCartView.hideProgress();
        myCartView.showDialogPlaceOrder(message);
    }

    @Override
    public void onPlaceOrderFail(String message) {
        myCartView.showMessage(message);
    }

    @Override
    public void saveOrder(Integer cartID, String orderDate, Integer commentID, String comment, boolean isRepUser) {
        // Unlike placeOrder, it sends no address, PO number, delivery mode or location, and shows
        // no progress.
        PlaceOrderParam param = orderParam(cartID, orderDate, commentID, comment, isRepUser);
        param.setSaveOrder(true);
        myCartInteractor.saveOrder(mActivity, param, this);
    }

    @Override
    public void onSaveOrderSucessfully(String message) {
        // The saved order leaves the temporary cart empty.
        myCartView.showSaveOrderMessage(message);
        myCartView.goDefaultPantryList();
    }

    @Override
    public void onSaveOrderFail(String message) {
        myCartView.showMessage(message);
    }

    /**
     * Loads the recurring order plan of the customer for MyRecurringCart.
     */
    public void getRecurringCartItems(boolean isRepUser) {
        // Same model as the cart load, but with no saved-order flag or card id set.
        GetTempCartItemsParam param = new GetTempCartItemsParam();
        param.setCustomerID(customerId());
        param.setUserID(userId());
        param.setPlacedByRep(isRepUser);
        myCartInteractor.getRecurringTempCartItems(mActivity, param, this);
    }

    @Override
    public void onRecSuccesfully(List<GetTempCartItemsResponse.CartItem> cartItems, Double cartTotal, Integer recurrID, GetTempCartItemsResponse.Result result) {
        // A null list becomes an empty one, and a null recurrID becomes 0, so the adapter and the
        // view never get null.
        List<GetTempCartItemsResponse.CartItem> items = cartItems != null ? cartItems : new ArrayList<GetTempCartItemsResponse.CartItem>();
        GetRecurrtingCartItemsListAdapter adapter = new GetRecurrtingCartItemsListAdapter(myCartView, mActivity, items);
        myCartView.setRecurringAdapter(adapter, items, cartTotal, recurrID != null ? recurrID : 0, result);
    }

    @Override
    public void onRecFail(String message) {
        myCartView.setNoData(message);
    }

    /**
     * Adds a product to the recurring plan (recurrProdID 0) or changes the quantity of one of its lines.
     */
    public void addUpdateRecurringItem(Integer recurrProdID, Integer recurrID, Integer productID, Integer quantity) {
        AddUpdateItemRecurringOrderParam param = new AddUpdateItemRecurringOrderParam();
        // The model's fields are assigned directly rather than through setters.
        param.recurrProdID = recurrProdID;
        param.recurrID = recurrID;
        param.productID = productID;
        param.quantity = quantity;
        myCartInteractor.addupdateItemRecurringOrder(mActivity, param, this);
    }

    @Override
    public void onAddUpdateSuccesfully(String message) {
        // Refreshes the same way as a cart line update; the server message is not shown.
        myCartView.onUpdateCartValue();
    }

    @Override
    public void onAddUpdateFail(String message) {
        myCartView.showMessage(message);
    }

    public void deleteRecurringItem(Integer recurrProdID, Integer recurrID) {
        // Reuses the add/update model with only the two ids set, so productID and quantity stay at
        // their defaults.
        AddUpdateItemRecurringOrderParam param = new AddUpdateItemRecurringOrderParam();
        param.recurrProdID = recurrProdID;
        param.recurrID = recurrID;
        myCartInteractor.deleteItemRecurringOrder(mActivity, param, this);
    }

    @Override
    public void onDeleteSuccesfully(String message) {
        myCartView.onUpdateCartValue();
    }

    @Override
    public void onDeleteFail(String message) {
        myCartView.showMessage(message);
    }

    /**
     * Creates or updates the recurring plan with its frequency, delivery address and suspended flag.
     */
    public void createRecurringOrder(int recurrID, String frequency, boolean isSuspended, int addressID, String orderDate, boolean isRepUser) {
        myCartView.showProgress();
        // The cart id and comment id are 0 and the comment is empty; recurrCartID identifies the
        // plan instead.
        PlaceOrderParam param = orderParam(0, orderDate, 0, "", isRepUser);
        param.setRecurrCartID(recurrID);
        param.setFrequency(frequency);
        param.setSuspended(isSuspended);
        param.setAddressID(addressID);
        param.setOrderType("Recurring");
        myCartInteractor.createRecCartOrder(mActivity, param, this);
    }

    @Override
    public void onCreateRecOrderSuccessfully(String message) {
        // Progress is hidden on success, and the server message is shown as the confirmation.
        myCartView.hideProgress();
        myCartView.showMessage(message);
    }

    @Override
    public void onCreateRecOrderFail(String message) {
        myCartView.showMessage(message);
    }
}
