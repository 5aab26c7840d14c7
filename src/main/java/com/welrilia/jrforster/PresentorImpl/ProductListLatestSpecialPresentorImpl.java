/*
 * Drives the specials screen by sending special-flagged product requests through
 * GetProductListLateestSpecialInteractorImpl and passing this presenter as the callback for every
 * answer type, then turning those answers into LatestSpecialView calls. Paging state is shared
 * between the request side and the answer side. loadSpecials records the page index and sets
 * isLoadingProducts before sending, and onSuccess and onFail read both to decide whether to
 * rebuild or extend the adapter and how to report a failure. Cart, favourite list, enquiry, sort
 * and delete actions each build one request model from the customer and user ids held in
 * preferences.
 */
package com.welrilia.jrforster.PresentorImpl;


import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.adapters.FilterAdapterLatestSpecial;
import com.welrilia.jrforster.adapters.LatestSpecialAdapter;
import com.welrilia.jrforster.interactor.GetProductListLatestInteractor;
import com.welrilia.jrforster.interactorimpl.GetProductListLateestSpecialInteractorImpl;
import com.welrilia.jrforster.interfaces.OnStartDragListener;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddUpdatePantryListParam;
import com.welrilia.jrforster.model.DeleteItemFromPantryParam;
import com.welrilia.jrforster.model.FilterResponse;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.LatestSpecialParam;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.model.SendItemEnquiryParam;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderParams;
import com.welrilia.jrforster.presentor.FavouriteListPresentor;
import com.welrilia.jrforster.presentor.ProductListLatestSpecialPresenter;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.LatestSpecialView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the latest specials screen. Every page, the first one included, is read from the
 * specials endpoint (the interactor's pantry-model variant sends nothing). The first page creates
 * the LatestSpecialAdapter; later pages are appended to it.
 */
public class ProductListLatestSpecialPresentorImpl implements ProductListLatestSpecialPresenter, ProductListLatestSpecialPresenter.OnComplete,
        ProductListLatestSpecialPresenter.OnCartCountCompleted, ProductListLatestSpecialPresenter.OnSetPantryItemsSortOrder,
        ProductListLatestSpecialPresenter.OnSendEnquiryCompleted, FavouriteListPresentor.onUnFavorite {

    private FragmentActivity mActivity;
    private RecyclerView mRecyclerView;
    private LatestSpecialView mView;
    private OnStartDragListener mOnStartDragListener;
    /**
     * List id given to every LatestSpecialAdapter this presenter builds. The favId parameters of
     * validate and getProductPantryList are separate values and do not change it.
     */
    private int favId;
    private GetProductListLatestInteractor mInteractor;
    private LatestSpecialAdapter mAdapter;
    /**
     * Rows of the current listing, copied from the first page's answer. The adapter is built on
     * this list, and the list is written back into each response before the view gets it.
     */
    private List<LatestSpecialResponse.LatestSpecial> mProducts;
    /**
     * Page index of the latest request, recorded when it is sent. A value of 0 makes the next
     * answer start a new listing.
     */
    private int mPageIndex;
    /**
     * Set while a page request is out, so onFail can tell a failed page from a failed cart or list
     * action.
     */
    private boolean isLoadingProducts;

    /**
     * Only the activity, recycler view, view, drag listener and favId are kept. The remaining
     * arguments are not stored.
     */
    public ProductListLatestSpecialPresentorImpl(FragmentActivity activity, ItemTouchHelper itemTouchHelper, RecyclerView recyclerView, boolean isFromAddItemToDefaultPantry,
                                                 LatestSpecialView view, OnStartDragListener onStartDragListener, int favId, boolean isBarcodeScan) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        mView = view;
        mOnStartDragListener = onStartDragListener;
        this.favId = favId;
        mInteractor = new GetProductListLateestSpecialInteractorImpl();
    }

    /**
     * Read from preferences on every request, with 0 when no customer id is stored, so a change of
     * customer applies to the next call.
     */
    private int customerId() {
        return PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0);
    }

    private int userId() {
        return PreferenceHandler.readInteger(mActivity, PreferenceHandler.USER_ID, 0);
    }

    /**
     * Both category ids are fixed at 0 and the special flag is set, so only the filter and the
     * search text narrow the request. A null filter becomes 0 and null search text becomes empty.
     * The page index and the loading flag are set before the interactor call because the answer
     * handlers read them.
     */
    private void loadSpecials(Integer filterId, int pageIndex, int pageSize, String searchText, boolean isRepUser, boolean isBarcodeScan) {
        LatestSpecialParam param = new LatestSpecialParam();
        param.setCustomerID(customerId());
        param.setUserID(userId());
        param.setMainCategoryID(0);
        param.setSubCategoryID(0);
        param.setFilterID(filterId == null ? 0 : filterId);
        param.setSearchtext(searchText == null ? "" : searchText);
        param.setSpecial(true);
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setRepUser(isRepUser);
        mPageIndex = pageIndex;
        isLoadingProducts = true;
        mInteractor.getProducts(mActivity, param, this, isBarcodeScan);
    }

    /**
     * The screen's first load passes its filter id first; that is the filter of the request. It
     * also fetches the filter strip, whose taps reload the specials of that filter.
     */
    @Override
    public void getProductList(Integer categoryId, int pageIndex, int pageSize, String searchText, Integer subCategoryId, boolean isRepUser, boolean isBarcodeScan) {
        // Runs on every call of this method, so a paged call made through here also requests the
        // filter strip again.
        getFilters();
        loadSpecials(categoryId, pageIndex, pageSize, searchText, isRepUser, isBarcodeScan);
    }

    @Override
    public void getProductPantryList(Integer filterID, int favId, boolean isRepUser, int pageIndex, int pageSize, String searchText) {
        // favId is not used: this sends the same specials query as getProductList, with the
        // barcode flag always false.
        loadSpecials(filterID, pageIndex, pageSize, searchText, isRepUser, false);
    }

    public void getFilters() {
        mInteractor.getFilter(mActivity, this);
    }

    @Override
    public void getCartCount(boolean isRepUser) {
        GetCartCountParam param = new GetCartCountParam();
        param.setCustomerID(customerId());
        param.setUserID(userId());
        param.setIsRepUser(isRepUser);
        mInteractor.getCartCount(mActivity, param, this);
    }

    @Override
    public void addToFavList(int productId) {
        GetFavouriteListParam param = new GetFavouriteListParam();
        param.setCustomerID(customerId());
        // The product id travels with the list request so that onSuccessfullyGetList can add it
        // once the user picks a list.
        mInteractor.getAllLists(mActivity, param, this, productId);
    }

    /**
     * Adds one unit of the product to the chosen list.
     */
    private void onSelectFavList(int pantryListId, int productId) {
        AddProductToFavParam param = new AddProductToFavParam();
        param.setPantryListID(pantryListId);
        param.setProductID(productId);
        param.setQuantity(1);
        param.setCustomerID(customerId());
        mInteractor.addProductToFavList(mActivity, param, this);
    }

    @Override
    public void addToCart(Integer productId, float quantity, Integer unitId, Double price, boolean isRepUser, Boolean isSpecialPrice) {
        AddProductToCartParam param = new AddProductToCartParam();
        param.setCustomerID(customerId());
        param.setOrderPlpacedByRep(isRepUser);
        // The rep user id is sent only when a rep places the order; otherwise it stays unset.
        if (isRepUser) {
            param.setRepUserID(userId());
        }
        param.setSavedOrder(false);
        AddProductToCartParam.CartItem cartItem = param.new CartItem();
        cartItem.setProductID(productId);
        cartItem.setQuantity(quantity);
        cartItem.setPrice(price);
        cartItem.setUnitId(unitId);
        // A null isSpecialPrice counts as false instead of failing on unboxing.
        cartItem.setSpecialPrice(isSpecialPrice != null && isSpecialPrice);
        param.setCartItem(cartItem);
        mInteractor.addProductToCart(mActivity, param, this);
    }

    @Override
    public void setPantryListSorting(Integer[] productIds, Integer pantryListID) {
        SetPantryItemsSortOrderParams params = new SetPantryItemsSortOrderParams();
        params.setPantryListID(pantryListID);
        params.setProductID(productIds);
        mInteractor.setPantryItemsSortOrder(mActivity, params, this);
    }

    @Override
    public void sendItemEnquiry(String comment, Integer productId) {
        SendItemEnquiryParam param = new SendItemEnquiryParam();
        param.setComment(comment);
        param.setProductID(productId);
        mInteractor.sendItemEnquiy(mActivity, param, this);
    }

    /**
     * Copies the list favId under a new name. An empty name is refused before any request.
     */
    @Override
    public void validate(String favListName, int favId, boolean isRepUser) {
        // The check trims first, so a name of only spaces is refused, and " Weekly " is sent as
        // "Weekly".
        if (favListName == null || favListName.trim().isEmpty()) {
            mView.onFailed(mActivity.getString(R.string.enter_list_name));
            return;
        }
        AddUpdatePantryListParam param = new AddUpdatePantryListParam();
        param.setPantryListID(favId);
        param.setCustomerID(customerId());
        param.setPantryListName(favListName.trim());
        param.setCreatedByRepUser(isRepUser);
        // The copy flag is set whatever favId holds, so this method never asks for a new empty
        // list.
        param.setCopy(true);
        mInteractor.addUpdateFavourite(mActivity, param, this);
    }

    @Override
    public void deleteItemFromFavPantry(int favId, Integer pantryItemId, int adapterPosition) {
        // The adapter position is handed to the interactor with the request, and
        // onDeleteItemFromFavPantry passes an adapter position on to the view.
        mInteractor.deleteItemFromFavPantry(mActivity, pantryItemParam(pantryItemId, favId), this, adapterPosition);
    }

    @Override
    public void unFavorite(int pantryItemId, Integer pantryListId, int position) {
        mInteractor.unFavoriteItem(mActivity, pantryItemParam(pantryItemId, pantryListId), this, position);
    }

    /**
     * Shared by delete and unfavourite, which send the same request model. Null ids are sent as 0.
     */
    private DeleteItemFromPantryParam pantryItemParam(Integer pantryItemId, Integer pantryListId) {
        DeleteItemFromPantryParam param = new DeleteItemFromPantryParam();
        param.setPantryItemID(pantryItemId == null ? 0 : pantryItemId);
        param.setPantryListID(pantryListId == null ? 0 : pantryListId);
        param.setCustomerID(customerId());
        return param;
    }

    // ---- answers from the interactor ----

    @Override
    public void onSuccess(LatestSpecialResponse response, boolean isBarcodeScan) {
        isLoadingProducts = false;
        List<LatestSpecialResponse.LatestSpecial> products = response.getResult().getProducts();
        // A new listing starts when no adapter exists yet or the answer is for page 0. Example:
        // page 0 returns 20 rows, so mProducts becomes a fresh copy of those 20 and a new adapter
        // is built. Page 1 then returns 20 more, which go to addItem on the same adapter.
        if (mAdapter == null || mPageIndex == 0) {
            mProducts = new ArrayList<>(products);
            mAdapter = new LatestSpecialAdapter(mActivity, mRecyclerView, mProducts, mView, mOnStartDragListener, favId, isBarcodeScan);
        } else {
            mAdapter.addItem(products);
        }
        // The response's product list is replaced with mProducts, the list the adapter was built
        // on, rather than only this page's rows.
        response.getResult().setProducts(mProducts);
        mView.setAdapter(mAdapter, response.getResult());
        // The view advances its page counter after each successful page.
        mView.incrementPage();
    }

    @Override
    public void onFail(String message) {
        // While a page request is out, any failure is taken as that page's failure and shown with
        // showMessage. Otherwise it is an action failure and goes to onFailed.
        if (isLoadingProducts) {
            isLoadingProducts = false;
            mView.showMessage(message);
        } else {
            mView.onFailed(message);
        }
    }

    @Override
    public void onFailed(String message) {
        // Clears the loading flag before reporting, so the next onFail is taken as an action
        // failure.
        isLoadingProducts = false;
        mView.onFailed(message);
    }

    @Override
    public void onFilterSuccess(List<FilterResponse.Result> filters) {
        // Each filter answer builds a new filter adapter that is given the view, so its taps reach
        // the view.
        mView.setFilterAdapter(new FilterAdapterLatestSpecial(mActivity, filters, mView));
    }

    @Override
    public void onFilterFail() {
        mView.noFilter();
    }

    @Override
    public void onSuccessfullyAdded() {
        mView.productAddedSuccessfully();
    }

    @Override
    public void productAddedFavSuccesfully() {
        mView.productAddedFavListSuccessfully();
    }

    @Override
    public void noPantryExist(String message) {
        mView.noPantryExist(message);
    }

    @Override
    public void onAddProductFail(String message) {
        mView.showAddProductFail(message);
    }

    /**
     * Lets the user pick the list the special goes into.
     */
    @Override
    public void onSuccessfullyGetList(final List<GetFavouriteListResponse.Result> favouriteLists, final Integer productID) {
        // One listener adds the product to the list at the chosen index which, and the other calls
        // close on the view.
        CommonUtils.showFavListPicker(mActivity, favouriteLists,
                (dialogInterface, which) -> onSelectFavList(favouriteLists.get(which).getPantryListID(), productID),
                (dialogInterface, which) -> mView.close());
    }

    @Override
    public void onSuccessfullyGetListFail(String message) {
        mView.showGetFavListFail(message);
    }

    @Override
    public void onPantryCopySuccessfully() {
        mView.showFavPantryMessage();
    }

    @Override
    public void onFailMessage(String message) {
        mView.samePantryExist(message);
    }

    @Override
    public void onDeleteItemFromFavPantry(int adapterPosition) {
        mView.onDeleteSucces(adapterPosition);
    }

    @Override
    public void onCartCountSuccessfully(Integer count) {
        mView.getCount(count);
    }

    /**
     * A successful sort is not reported; only onPantrySortingFail reaches the view.
     */
    @Override
    public void onPantrySortingSuccess(String message) {
    }

    @Override
    public void onPantrySortingFail(String message) {
        mView.onFailed(message);
    }

    @Override
    public void onSendEnquirySuccess(String message) {
        mView.showSendItemEnquiryMessage(message);
    }

    @Override
    public void onSendEnquiryFail(String message) {
        mView.onFailed(message);
    }

    @Override
    public void onUnFavoriteSuccess(int adapterPosition) {
        mView.unFavSuccess(adapterPosition);
    }

    @Override
    public void onUnFavoriteFailure(String message) {
        mView.onFailed(message);
    }
}
