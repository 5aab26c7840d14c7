/*
 * Drives the rep's product detail screen for a chosen customer: loading the product, adding it to
 * that customer's cart, setting a customer-specific price and fetching the cart badge. Each
 * request method fills a param object from its arguments and from PreferenceHandler values, such
 * as the signed-in user id, the existing cart id and, for add to cart, the run number and packing
 * sequence. It then hands this presenter to the interactor as the callback. Detail, cart and
 * special-price requests show progress and their callbacks hide it; the cart count request shows
 * none, so its callback only forwards count and total.
 */
package com.welrilia.jrforster.PresentorImpl;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.fragment.SalesRepProductDetailFargment;
import com.welrilia.jrforster.interactor.SalesRepProductDetailInteractor;
import com.welrilia.jrforster.interactorimpl.SalesRepProductDetailInteractorImpl;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddSpecialPriceParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetProductDetailParam;
import com.welrilia.jrforster.model.GetProductDetailResponse;
import com.welrilia.jrforster.presentor.SalesRepProductDetailPresenter;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.SalesRepProductDetailView;

/**
 * Presenter of the rep's product detail: the product for the customer, add to the customer's
 * cart, the cart badge and a special price for the customer.
 */
public class SalesRepProductDetailPresentorImpl implements SalesRepProductDetailPresenter, SalesRepProductDetailPresenter.GetProductDetailOnComplete,
        SalesRepProductDetailPresenter.OnComplete, SalesRepProductDetailPresenter.OnCartCountCompleted {

    private SalesRepProductDetailView mView;
    private FragmentActivity mActivity;
    private SalesRepProductDetailInteractor mInteractor;

    public SalesRepProductDetailPresentorImpl(SalesRepProductDetailFargment view, FragmentActivity activity) {
        mView = view;
        mActivity = activity;
        mInteractor = new SalesRepProductDetailInteractorImpl();
    }

    /**
     * The stored user id is read again on each call rather than cached, so the next request picks
     * up any change. It is 0 when nothing is stored.
     */
    private int userId() {
        return PreferenceHandler.readInteger(mActivity, PreferenceHandler.USER_ID, 0);
    }

    @Override
    public void getProductDetail(Integer productId, Integer customerId) {
        GetProductDetailParam param = new GetProductDetailParam();
        param.setProductID(productId);
        param.setCustomerID(customerId);
        param.setUserID(userId());
        param.setIsRepUser(true);
        mView.showProgress();
        mInteractor.getProductDetail(mActivity, param, this);
    }

    @Override
    public void addSpecialPrice(int productID, Double price, int uomID, Integer customerId, Float quantityPerUnit, boolean isSpecial, boolean isPromotional) {
        AddSpecialPriceParam param = new AddSpecialPriceParam();
        param.setProductID(productID);
        param.setPrice(price);
        param.setuOMID(uomID);
        param.setCustomerID(customerId);
        param.setRepUserID(userId());
        param.setQuantityPerUnit(quantityPerUnit);
        // The names differ from the fields they fill: isSpecial feeds AlwaysApply and
        // isPromotional feeds InCart. Callers must pass them in the declared order.
        param.setAlwaysApply(isSpecial);
        // The cart id falls back to 0 when the Existing_Cart preference holds nothing.
        param.setCartId(PreferenceHandler.readInteger(mActivity, PreferenceHandler.Existing_Cart, 0));
        param.setInCart(isPromotional);
        mView.showProgress();
        mInteractor.addSpecialPrice(mActivity, param, this);
    }

    @Override
    public void addToCart(Integer productId, float quantity, int uomId, Double price, Integer customerId, Boolean isSpecial, boolean isGst) {
        AddProductToCartParam param = new AddProductToCartParam();
        param.setCustomerID(customerId);
        param.setOrderPlpacedByRep(true);
        param.setRepUserID(userId());
        param.setCartID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.Existing_Cart, 0));
        // The run number and packing sequence default to empty strings when unset, and the cart id
        // defaults to 0.
        param.setRunNo(PreferenceHandler.readString(mActivity, PreferenceHandler.KEY_RUN_NUMBER, ""));
        param.setPackagingSequence(PreferenceHandler.readString(mActivity, PreferenceHandler.KEY_PACKING_SEQ, ""));
        param.setSavedOrder(false);
        // CartItem is an inner class, so it is created through the param instance that owns it. A
        // single item goes out per request.
        AddProductToCartParam.CartItem cartItem = param.new CartItem();
        cartItem.setProductID(productId);
        cartItem.setQuantity(quantity);
        cartItem.setPrice(price);
        cartItem.setUnitId(uomId);
        // A null isSpecial counts as false; the null check comes first, so unboxing never meets
        // null.
        cartItem.setSpecialPrice(isSpecial != null && isSpecial);
        param.setCartItem(cartItem);
        mView.showProgress();
        mInteractor.addProductToCart(mActivity, param, this);
    }

    @Override
    public void getCartCount(Integer customerId) {
        GetCartCountParam param = new GetCartCountParam();
        param.setCustomerID(customerId);
        param.setUserID(userId());
        param.setIsRepUser(true);
        // No progress indicator is shown for the badge, and onCartCountSuccessfully hides none.
        mInteractor.getCartCount(mActivity, param, this);
    }

    @Override
    public void onGetProductDetailSuccess(GetProductDetailResponse.Result result) {
        mView.hideProgress();
        mView.setProductDetailData(result);
    }

    @Override
    public void onGetProductDetailFail(String message) {
        mView.hideProgress();
        mView.showProductDetailFailMessage(message);
    }

    @Override
    public void onSuccessfullyAdded(Integer cartID) {
        mView.hideProgress();
        mView.productAddedSuccessfully(cartID);
    }

    @Override
    public void onFail(String message) {
        mView.hideProgress();
        mView.showMessage(message);
    }

    @Override
    public void onCartCountSuccessfully(Integer count, Double totalPrice) {
        mView.getCount(count, totalPrice);
    }

    public void onAddSpecialPriceSuccess(Object message) {
        // On success the message argument is not shown; the view is only told to change its
        // special price display.
        mView.hideProgress();
        mView.changeSpecialPrice();
    }

    public void onAddSpecialPriceFail(Object message) {
        mView.hideProgress();
        // String.valueOf turns any message object into text, and gives "null" for a null message.
        mView.showMessage(String.valueOf(message));
    }
}
