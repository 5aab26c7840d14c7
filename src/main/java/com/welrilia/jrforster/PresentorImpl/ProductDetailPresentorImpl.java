/*
 * Each public action builds a parameter model from its arguments and the stored customer and user
 * ids. It sends the model through ProductDetailInteractorImpl with this object as the callback,
 * and each answer goes on to ProductDetailView. Adding to a list takes two steps: addToFavList
 * fetches the customer's lists, onSuccessfullyGetList shows a picker, and the chosen list goes to
 * onSelectFavList, which sends the add. Only getProductDetail shows progress, and both of its
 * callbacks hide it.
 */
package com.welrilia.jrforster.PresentorImpl;


import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.interactor.ProductDetailInteractor;
import com.welrilia.jrforster.interactorimpl.ProductDetailInteractorImpl;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddSpecialPriceParam;
import com.welrilia.jrforster.model.DeleteItemFromPantryParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.GetProductDetailParam;
import com.welrilia.jrforster.model.GetProductDetailResponse;
import com.welrilia.jrforster.presentor.ProductDetailPresenter;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.ProductDetailView;

import java.util.List;

/**
 * Presenter of the product detail screen: loads the product, adds it to the cart or to a list,
 * removes it from its list, and sets a rep's special price. The screen fills its own image and
 * unit adapters from the loaded product.
 */
public class ProductDetailPresentorImpl implements ProductDetailPresenter, ProductDetailPresenter.GetProductDetailOnComplete,
        ProductDetailPresenter.OnComplete, ProductDetailPresenter.OnCartCountCompleted,
        ProductDetailPresenter.OnAddSpecialPriceCompleted, ProductDetailPresenter.onUnFavorite {

    private FragmentActivity mActivity;
    private ProductDetailView mProductDetailView;
    private ProductDetailInteractor mInteractor;

    /**
     * Keeps the activity as the context for preferences and dialogs, and creates its own
     * interactor.
     */
    public ProductDetailPresentorImpl(FragmentActivity activity, RecyclerView imageList, ViewPager viewPager, ProductDetailView productDetailView, boolean isSalesRepTab) {
        mActivity = activity;
        mProductDetailView = productDetailView;
        mInteractor = new ProductDetailInteractorImpl();
    }

    private int customerId() {
        return PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0);
    }

    /**
     * Reads the PreferenceHandler.USER_ID key and returns 0 when it is unset.
     */
    private int userId() {
        return PreferenceHandler.readInteger(mActivity, PreferenceHandler.USER_ID, 0);
    }

    public void getProductDetail(Integer productId, boolean isRepUser) {
        mProductDetailView.showProgress();
        GetProductDetailParam param = new GetProductDetailParam();
        param.setProductID(productId);
        param.setCustomerID(customerId());
        param.setIsRepUser(isRepUser);
        mInteractor.getProductDetail(mActivity, param, this);
    }

    public void getCartCount(boolean isRepUser) {
        GetCartCountParam param = new GetCartCountParam();
        param.setCustomerID(customerId());
        param.setUserID(userId());
        param.setIsRepUser(isRepUser);
        mInteractor.getCartCount(mActivity, param, this);
    }

    /**
     * The rep user id is sent only for a rep, and a null isSpecialPrice is sent as false. No cart
     * id is set, so the server picks the cart.
     */
    public void addToCart(Integer productId, float quantity, Integer unitId, Double price, boolean isRepUser, Boolean isSpecialPrice) {
        AddProductToCartParam param = new AddProductToCartParam();
        param.setCustomerID(customerId());
        param.setOrderPlpacedByRep(isRepUser);
        if (isRepUser) {
            param.setRepUserID(userId());
        }
        param.setSavedOrder(false);
        AddProductToCartParam.CartItem cartItem = param.new CartItem();
        cartItem.setProductID(productId);
        cartItem.setQuantity(quantity);
        cartItem.setPrice(price);
        cartItem.setUnitId(unitId);
        cartItem.setSpecialPrice(isSpecialPrice != null && isSpecialPrice);
        param.setCartItem(cartItem);
        mInteractor.addProductToCart(mActivity, param, this);
    }

    public void addToFavList(int productId) {
        GetFavouriteListParam param = new GetFavouriteListParam();
        param.setCustomerID(customerId());
        // productId goes through the interactor and comes back in onSuccessfullyGetList, where the
        // picker uses it.
        mInteractor.getAllLists(mActivity, param, this, productId);
    }

    public void onSelectFavList(long pantryListId, int productId) {
        AddProductToFavParam param = new AddProductToFavParam();
        // The list id is narrowed from long to int.
        param.setPantryListID((int) pantryListId);
        param.setProductID(productId);
        // A product added from the picker always goes in with quantity 1.
        param.setQuantity(1);
        param.setCustomerID(customerId());
        mInteractor.addProductToFavList(mActivity, param, this);
    }

    public void unFavorite(int pantryItemId, Integer pantryListId) {
        DeleteItemFromPantryParam param = new DeleteItemFromPantryParam();
        param.setPantryItemID(pantryItemId);
        // A null list id is sent as 0.
        param.setPantryListID(pantryListId == null ? 0 : pantryListId);
        param.setCustomerID(customerId());
        mInteractor.unFavoriteItem(mActivity, param, this);
    }

    /**
     * The customer comes from the argument, not from preferences, while the rep id is the stored
     * user id.
     */
    public void addSpecialPrice(int productId, Double price, int uomId, int customerId, Float quantityPerUnit, boolean alwaysApply, boolean isInCart) {
        AddSpecialPriceParam param = new AddSpecialPriceParam();
        param.setProductID(productId);
        param.setPrice(price);
        param.setuOMID(uomId);
        param.setCustomerID(customerId);
        param.setRepUserID(userId());
        param.setQuantityPerUnit(quantityPerUnit);
        param.setAlwaysApply(alwaysApply);
        param.setInCart(isInCart);
        mInteractor.addSpecialPrice(mActivity, param, this);
    }

    // ---- answers from the interactor ----

    @Override
    public void onGetProductDetailSuccess(GetProductDetailResponse.Result result) {
        mProductDetailView.hideProgress();
        mProductDetailView.setProductDetailData(result);
    }

    @Override
    public void onGetProductDetailFail(String message) {
        mProductDetailView.hideProgress();
        mProductDetailView.showProductDetailFailMessage(message);
    }

    @Override
    public void onSuccessfullyAdded() {
        mProductDetailView.productAddedSuccessfully();
    }

    @Override
    public void onFail(String message) {
        mProductDetailView.hideProgress();
        mProductDetailView.showMessage(message);
    }

    /**
     * Lets the user pick the list the product goes into.
     */
    @Override
    public void onSuccessfullyGetList(final List<GetFavouriteListResponse.Result> favouriteLists, final Integer productID) {
        // The tapped index `which` is looked up in favouriteLists, so the picker rows must follow
        // that list's order; the chosen list and the carried productID then go to onSelectFavList.
        CommonUtils.showFavListPicker(mActivity, favouriteLists,
                (dialogInterface, which) -> onSelectFavList(favouriteLists.get(which).getPantryListID(), productID),
                null);
    }

    @Override
    public void onSuccessfullyGetListFail(String message) {
        mProductDetailView.showGetFavListFail(message);
    }

    @Override
    public void productAddedFavSuccesfully() {
        mProductDetailView.productAddedFavListSuccessfully();
    }

    @Override
    public void onAddProductFail(String message) {
        mProductDetailView.showAddProductFail(message);
    }

    @Override
    public void onCartCountSuccessfully(Integer count) {
        mProductDetailView.getCount(count);
    }

    @Override
    public void onAddSpecialPriceSuccess(String message) {
        // The server message is not shown; the view updates its displayed price instead.
        mProductDetailView.changeSpecialPrice();
    }

    @Override
    public void onAddSpecialPriceFail(String message) {
        mProductDetailView.showMessage(message);
    }

    @Override
    public void onUnFavoriteSuccess() {
        // Only reports success; the view decides how to update the list state.
        mProductDetailView.unFavSuccess();
    }

    @Override
    public void onUnFavoriteFailure(String message) {
        mProductDetailView.hideProgress();
        mProductDetailView.showMessage(message);
    }
}
