/*
 * Handles the product listing, search and pantry screens. Requests are built from the customer and
 * user ids held in preferences and sent through the interactor, with this presenter as the
 * callback for every answer type; the answers become ProductListView calls. Two request paths
 * share the paging state mPageIndex, mSearchText and isLoadingProducts: getProductList for
 * categories or search, and getProductPantryList for a stored list. Both set that state before
 * sending, and onSuccess, onFail and noProduct read it. clearAdapter drops the adapter so the next
 * answer starts a fresh listing. Beyond the listing, it drives cart, favourite list, saved order,
 * recurring order, sort, delete and item enquiry actions, including an enquiry dialog that can
 * open after a failed search.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.adapters.FilterAdapter;
import com.welrilia.jrforster.adapters.ProductsAdapter;
import com.welrilia.jrforster.interactor.GetProductListInteractor;
import com.welrilia.jrforster.interactorimpl.GetProductListInteractorImpl;
import com.welrilia.jrforster.interfaces.OnStartDragListener;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddUpdateItemRecurringOrderParam;
import com.welrilia.jrforster.model.AddUpdatePantryListParam;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.DeleteItemFromPantryParam;
import com.welrilia.jrforster.model.DeleteSavedOrderParam;
import com.welrilia.jrforster.model.FilterResponse;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetDefaultPantryListModel;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.GetProductListParam;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.ReorderParam;
import com.welrilia.jrforster.model.SendItemEnquiryParam;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderParams;
import com.welrilia.jrforster.presentor.FavouriteListPresentor;
import com.welrilia.jrforster.presentor.ProductListPresenter;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.ProductListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the product list, search and pantry screens. It builds the request models, calls
 * GetProductListInteractorImpl and turns the answers into ProductListView calls. The first page
 * of a listing creates the ProductsAdapter; later pages are appended to it.
 */
public class ProductListPresentorImpl implements ProductListPresenter, ProductListPresenter.OnComplete,
        ProductListPresenter.OnCartCountCompleted, ProductListPresenter.OnSetPantryItemsSortOrder,
        ProductListPresenter.OnDeleteSavedOrderCompleted, ProductListPresenter.OnSendEnquiryCompleted,
        ProductListPresenter.OnAmendSavedOrderSuccessfully, ProductListPresenter.OnAddUpdateRecurringCartListItems,
        FavouriteListPresentor.onUnFavorite {

    private FragmentActivity mActivity;
    private RecyclerView mRecyclerView;
    /**
     * When true, addToFavList skips the list picker and adds the product to list id 0.
     */
    private boolean isFromAddItemToDefaultPantry;
    private ProductListView mProductListView;
    private OnStartDragListener mOnStartDragListener;
    /**
     * List id given to each new ProductsAdapter. The favId and pantryListId parameters of other
     * methods are separate values.
     */
    private int favId;
    /**
     * Passed on to each new ProductsAdapter and not read anywhere else here.
     */
    private boolean isShowDatePicker;
    /**
     * Passed on to each new ProductsAdapter and not read anywhere else here.
     */
    private boolean isFromRecurrCart;
    private GetProductListInteractor mInteractor;
    private ProductsAdapter mProductsAdapter;
    /**
     * Rows of the current listing, copied from the first page's answer. The adapter is built on
     * this list.
     */
    private List<GetProductListResponse.Product> mProducts;
    /**
     * Page index of the latest product request. A value of 0 makes the next answer start a new
     * listing and allows a failed search to offer an enquiry.
     */
    private int mPageIndex;
    /**
     * Search text of the latest request, with null stored as empty. onFail checks it and uses it
     * to prefill the enquiry dialog.
     */
    private String mSearchText;
    /**
     * True while a product page request is out, so onFail can tell an empty listing from a failed
     * cart or list action.
     */
    private boolean isLoadingProducts;

    /**
     * itemTouchHelper is not stored; the other arguments are kept for building adapters and for
     * the requests.
     */
    public ProductListPresentorImpl(FragmentActivity activity, ItemTouchHelper itemTouchHelper, RecyclerView recyclerView, boolean isFromAddItemToDefaultPantry,
                                    ProductListView productListView, OnStartDragListener onStartDragListener, int favId, boolean isShowDatePicker, boolean isFromRecurrCart) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        this.isFromAddItemToDefaultPantry = isFromAddItemToDefaultPantry;
        mProductListView = productListView;
        mOnStartDragListener = onStartDragListener;
        this.favId = favId;
        this.isShowDatePicker = isShowDatePicker;
        this.isFromRecurrCart = isFromRecurrCart;
        mInteractor = new GetProductListInteractorImpl();
    }

    /**
     * Read from preferences on every request, with 0 when no customer id is stored.
     */
    private int customerId() {
        return PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0);
    }

    private int userId() {
        return PreferenceHandler.readInteger(mActivity, PreferenceHandler.USER_ID, 0);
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
    public void getProductList(Integer categoryId, int pageIndex, int pageSize, String searchText, Integer subCategoryId, boolean isRepUser, boolean isBarcodeScan) {
        // Category and search request. The filter is fixed at 0 here, while getProductPantryList
        // carries a filter.
        GetProductListParam param = new GetProductListParam();
        param.setCustomerID(customerId());
        param.setMainCategoryID(categoryId);
        param.setSubCategoryID(subCategoryId);
        param.setFilterID(0);
        param.setSearchtext(searchText == null ? "" : searchText);
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setRepUser(isRepUser);
        // Set before the call because the answer handlers read these values.
        mPageIndex = pageIndex;
        mSearchText = param.getSearchtext();
        isLoadingProducts = true;
        mInteractor.getProducts(mActivity, param, this, isBarcodeScan);
    }

    @Override
    public void getProductPantryList(Integer filterID, int favId, boolean isRepUser, int pageIndex, int pageSize, String searchText) {
        // favId is the list id here and showAll is false. A null filter becomes 0 and null search
        // text becomes empty. This goes to the interactor's getProducts overload that takes no
        // barcode flag.
        GetDefaultPantryListModel model = new GetDefaultPantryListModel();
        model.setPantryListID(favId);
        model.setFilterID(filterID == null ? 0 : filterID);
        model.setPageIndex(pageIndex);
        model.setPageSize(pageSize);
        model.setCustomerID(customerId());
        model.setUserID(userId());
        model.setSearchtext(searchText == null ? "" : searchText);
        model.setRepUser(isRepUser);
        model.setShowAll(false);
        mPageIndex = pageIndex;
        mSearchText = model.getSearchtext();
        isLoadingProducts = true;
        mInteractor.getProducts(mActivity, model, this);
    }

    public void getFilters() {
        mInteractor.getFilter(mActivity, this);
    }

    @Override
    public void clearAdapter() {
        // With the adapter null, the next onSuccess builds a new adapter even when its page index
        // is above 0.
        mProductsAdapter = null;
        mProducts = null;
    }

    @Override
    public void addToFavList(int productId) {
        // From "add item" the product goes straight into the default list; otherwise the user
        // picks one of the lists.
        if (isFromAddItemToDefaultPantry) {
            // 0L makes the request carry list id 0 for this path.
            onSelectFavList(0L, productId);
        } else {
            GetFavouriteListParam param = new GetFavouriteListParam();
            param.setCustomerID(customerId());
            mInteractor.getAllLists(mActivity, param, this, productId);
        }
    }

    public void onSelectFavList(Long pantryListId, int productId) {
        AddProductToFavParam param = new AddProductToFavParam();
        // The id is narrowed to int for the request model, whether it comes from the 0L path or
        // from the picker.
        param.setPantryListID(pantryListId.intValue());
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
        // The rep user id is sent only when a rep places the order.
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
    public void sendItemEnquiry(String comment, Integer productId) {
        SendItemEnquiryParam param = new SendItemEnquiryParam();
        param.setComment(comment);
        param.setProductID(productId);
        mInteractor.sendItemEnquiy(mActivity, param, this);
    }

    @Override
    public void unFavorite(int pantryItemId, Integer pantryListId, int position) {
        // The row position is handed to the interactor with the request, and onUnFavoriteSuccess
        // passes an adapter position on to unFavSuccess.
        mInteractor.unFavoriteItem(mActivity, pantryItemParam(pantryItemId, pantryListId), this, position);
    }

    public void deleteItemFromFavPantry(int pantryListId, Integer pantryItemId, int position) {
        mInteractor.deleteItemFromFavPantry(mActivity, pantryItemParam(pantryItemId, pantryListId), this, position);
    }

    /**
     * Shared by delete and unfavourite. Null ids are sent as 0.
     */
    private DeleteItemFromPantryParam pantryItemParam(Integer pantryItemId, Integer pantryListId) {
        DeleteItemFromPantryParam param = new DeleteItemFromPantryParam();
        param.setPantryItemID(pantryItemId == null ? 0 : pantryItemId);
        param.setPantryListID(pantryListId == null ? 0 : pantryListId);
        param.setCustomerID(customerId());
        return param;
    }

    public void setPantryListSorting(Integer[] productIds, Integer pantryListId) {
        SetPantryItemsSortOrderParams params = new SetPantryItemsSortOrderParams();
        params.setPantryListID(pantryListId);
        params.setProductID(productIds);
        mInteractor.setPantryItemsSortOrder(mActivity, params, this);
    }

    /**
     * Success leads to goToCartScreen on the view, and failure to amendOrderFail.
     */
    public void amendSavedOrder(Integer savedOrderId, boolean isRepUser) {
        ReorderParam param = new ReorderParam();
        param.setOrderID(savedOrderId);
        param.setCustomerID(customerId());
        param.setUserID(userId());
        param.setPlacedByRep(isRepUser);
        mInteractor.amendSavedOrder(mActivity, param, this);
    }

    public void deleteSavedOrder(Integer savedOrderId) {
        DeleteSavedOrderParam param = new DeleteSavedOrderParam();
        param.setOrderID(savedOrderId);
        mInteractor.deleteSavedOrder(mActivity, param, this);
    }

    /**
     * The model's fields are set directly. On success the view gets addedToRecurrCart, and the
     * server's message is dropped.
     */
    public void addUpdateItemRecurringOrder(int recurrId, int recurrProdId, int productId, int quantity) {
        AddUpdateItemRecurringOrderParam param = new AddUpdateItemRecurringOrderParam();
        param.recurrID = recurrId;
        param.recurrProdID = recurrProdId;
        param.productID = productId;
        param.quantity = quantity;
        mInteractor.addupdateItemRecurringOrder(mActivity, param, this);
    }

    /**
     * Creates a list with this name. An empty name is refused here, before any request.
     */
    public void validate(String name, boolean isRepUser) {
        // List id 0 makes validate send a request with the copy flag off.
        validate(name, 0, isRepUser);
    }

    /**
     * With a list id, copies that list under the new name; with 0, creates an empty list.
     */
    public void validate(String name, int pantryListId, boolean isRepUser) {
        if (name == null || name.trim().isEmpty()) {
            mProductListView.showErrorMessage(mActivity.getString(R.string.enter_list_name));
            return;
        }
        AddUpdatePantryListParam param = new AddUpdatePantryListParam();
        param.setPantryListID(pantryListId);
        param.setCustomerID(customerId());
        param.setPantryListName(name.trim());
        param.setCreatedByRepUser(isRepUser);
        // Only a positive id turns the copy flag on. A negative id is treated like 0 for the flag
        // but is still sent as the list id. The name is trimmed first, so " Pantry " is sent as
        // "Pantry".
        param.setCopy(pantryListId > 0);
        mInteractor.addUpdateFavourite(mActivity, param, this);
    }

    // ---- answers from the interactor ----

    @Override
    public void onSuccess(GetProductListResponse response, boolean isBarcodeScan) {
        isLoadingProducts = false;
        List<GetProductListResponse.Product> products = response.getResult().getProducts();
        // A new listing starts when no adapter exists, for example after clearAdapter, or when the
        // answer is for page 0. Example: page 0 returns 25 rows, so a fresh copy of those 25 backs
        // a new adapter. Page 1 then returns 25 more, which go to addItem on the existing adapter.
        if (mProductsAdapter == null || mPageIndex == 0) {
            mProducts = new ArrayList<>(products);
            mProductsAdapter = new ProductsAdapter(mActivity, mRecyclerView, mProducts, mProductListView, mOnStartDragListener, favId, isShowDatePicker, isFromRecurrCart);
        } else {
            mProductsAdapter.addItem(products);
        }
        // The view keeps the response's list for its row lookups, so it gets every loaded row.
        response.getResult().setProducts(mProducts);
        // The whole response goes to the view, not only its result.
        mProductListView.setAdapter(mProductsAdapter, response);
        mProductListView.incrementPage();
    }

    @Override
    public void onFail(String message) {
        // While a page request is out, any failure is taken as that page's failure. The flag is
        // cleared first so the next failure is not taken the same way.
        if (isLoadingProducts) {
            isLoadingProducts = false;
            mProductListView.showMessage(message);
            // Feature settings are read from shared preferences on each failed page. A missing
            // object or result skips the dialog.
            AllFeaturesResponse features = (AllFeaturesResponse) Utilities.getInstance(mActivity).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
            // The dialog opens only for a failed first page of a non-empty search with the item
            // enquiry popup flag set, and Boolean.TRUE.equals treats a null flag as off. Example:
            // searching "oat milk" on page 0 with the flag on opens the dialog prefilled with "oat
            // milk". The same failure on page 2 only shows the message.
            if (mPageIndex == 0 && mSearchText != null && !mSearchText.isEmpty() && features != null && features.getResult() != null
                    && Boolean.TRUE.equals(features.getResult().getItemEnquiryPopup())) {
                showItemEnquiryDialog(mSearchText);
            }
        } else {
            // With no page request out, the failure belongs to a cart, list or other action.
            mProductListView.showErrorMessage(message);
        }
    }

    /**
     * Offers to send an enquiry for a search that found nothing. The text may not be empty.
     */
    private void showItemEnquiryDialog(String searchText) {
        final EditText editText = new EditText(mActivity);
        editText.setText(searchText);
        // Both buttons start with null listeners; the positive button's listener is replaced once
        // the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.item_enquiry_message)
                .setView(editText)
                .setPositiveButton(R.string.send_enquiry, null)
                .setNegativeButton(R.string.cancel_enquiry, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The button exists only after show, and setting its click listener here replaces
                // AlertDialog's automatic dismiss, so the dialog stays open while the text is
                // empty.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String comment = editText.getText().toString().trim();
                        if (comment.isEmpty()) {
                            editText.setError(mActivity.getString(R.string.enter_enquiry));
                        } else {
                            dialog.dismiss();
                            // The product id is null because the search matched no product.
                            mProductListView.sendItemEnquiry(comment, null);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onFilterSuccess(List<FilterResponse.Result> filters) {
        mProductListView.setFilterAdapter(new FilterAdapter(mActivity, filters, mProductListView));
    }

    @Override
    public void onFilterFail() {
        mProductListView.noFilter();
    }

    @Override
    public void noProduct() {
        // Clears the loading flag so a later onFail is taken as an action failure.
        isLoadingProducts = false;
        // An empty first page shows the no-product state. An empty later page only calls
        // showMessage with empty text and leaves the loaded rows in place.
        if (mPageIndex == 0) {
            mProductListView.noProduct();
        } else {
            mProductListView.showMessage("");
        }
    }

    @Override
    public void onSuccessfullyAdded() {
        mProductListView.productAddedSuccessfully();
    }

    @Override
    public void productAddedFavSuccesfully() {
        mProductListView.productAddedFavListSuccessfully();
    }

    @Override
    public void noPantryExist(String message) {
        mProductListView.noPantryExist(message);
    }

    @Override
    public void onAddProductFail(String message) {
        mProductListView.showAddProductFail(message);
    }

    /**
     * Lets the user pick the list the product goes into.
     */
    @Override
    public void onSuccessfullyGetList(final List<GetFavouriteListResponse.Result> favouriteLists, final Integer productID) {
        // One listener adds the product to the list at the chosen index which, wrapped as a Long
        // for onSelectFavList, and the other calls close on the view.
        CommonUtils.showFavListPicker(mActivity, favouriteLists,
                (dialogInterface, which) -> onSelectFavList(Long.valueOf(favouriteLists.get(which).getPantryListID()), productID),
                (dialogInterface, which) -> mProductListView.close());
    }

    @Override
    public void onSuccessfullyGetListFail(String message) {
        mProductListView.showGetFavListFail(message);
    }

    @Override
    public void onPantryCopySuccessfully() {
        mProductListView.showFavPantryMessage();
    }

    @Override
    public void onFailMessage(String message) {
        mProductListView.samePantryExist(message);
    }

    @Override
    public void onDeleteItemFromFavPantry(int adapterPosition) {
        mProductListView.onDeleteSucces(adapterPosition);
    }

    @Override
    public void onCartCountSuccessfully(Integer count) {
        mProductListView.getCount(count);
    }

    /**
     * A successful sort is not reported; only failures reach the view.
     */
    @Override
    public void onPantrySortingSuccess(String message) {
    }

    @Override
    public void onPantrySortingFail(String message) {
        mProductListView.showErrorMessage(message);
    }

    @Override
    public void onDeleteSavedOrderSuccess(String message) {
        mProductListView.showDeleteSavedMessage(message);
    }

    @Override
    public void onDeleteSavedOrderFail(String message) {
        mProductListView.showErrorMessage(message);
    }

    @Override
    public void onSendEnquirySuccess(String message) {
        mProductListView.showSendItemEnquiryMessage(message);
    }

    @Override
    public void onSendEnquiryFail(String message) {
        mProductListView.showErrorMessage(message);
    }

    @Override
    public void onAmendSavedOrderSuccessfully() {
        mProductListView.goToCartScreen();
    }

    @Override
    public void onAmendSavedOrderFail(String message) {
        mProductListView.amendOrderFail(message);
    }

    @Override
    public void onAddUpdateSuccesfully(String message) {
        // The server's message is not passed on; the view is only told the item reached the
        // recurring cart.
        mProductListView.addedToRecurrCart();
    }

    @Override
    public void onAddUpdateFail(String message) {
        mProductListView.showErrorMessage(message);
    }

    @Override
    public void onUnFavoriteSuccess(int adapterPosition) {
        mProductListView.unFavSuccess(adapterPosition);
    }

    @Override
    public void onUnFavoriteFailure(String message) {
        mProductListView.showErrorMessage(message);
    }
}
