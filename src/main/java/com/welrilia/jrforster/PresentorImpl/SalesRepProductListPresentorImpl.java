/*
 * Backs the rep's product list pane for one customer. It loads the customer's pantry lists and
 * pages through a list's products or a category or text search. It also adds items to the cart or
 * to favourite lists, saves list order and names, and reports cart count and order margin. Shared
 * fields tie requests to replies: mCustomerId keeps the last non-null customer, mPageIndex the
 * page in flight, and mPending the kind of the last request, which the shared onFail checks.
 * mPantryLists keeps the loaded lists for validate. This one object implements every callback
 * interface, so replies arrive here and are forwarded to the view.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.adapters.SalesRepCustomerPantryAdapter;
import com.welrilia.jrforster.adapters.SalesRepFilterAdapter;
import com.welrilia.jrforster.adapters.SalesRepProductListAdapter;
import com.welrilia.jrforster.interactor.SalesRepProductListInteractor;
import com.welrilia.jrforster.interactorimpl.SalesRepProductListInteractorImpl;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddUpdatePantryListParam;
import com.welrilia.jrforster.model.FilterResponse;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetDefaultPantryListModel;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.GetProductListParam;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetRepCustomerPantryParam;
import com.welrilia.jrforster.model.GetRepCustomerPantryResponse;
import com.welrilia.jrforster.model.GetTempCartItemsParam;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderParams;
import com.welrilia.jrforster.presentor.SalesRepProductListPresentor;
import com.welrilia.jrforster.interfaces.OnStartDragListener;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.SalesRepProductListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the rep's product list pane: the customer's pantry lists, their products (paged,
 * searched, filtered), global search, add to cart for the customer, favourites, sorting and copy.
 * The first page of a listing creates the SalesRepProductListAdapter; later pages are appended.
 */
public class SalesRepProductListPresentorImpl implements SalesRepProductListPresentor, SalesRepProductListPresentor.OnComplete,
        SalesRepProductListPresentor.OnCartCountCompleted, SalesRepProductListPresentor.OnSetPantryItemsSortOrder {

    /**
     * Tags stored in mPending. Only LOADING_PRODUCTS is ever tested, in onFail; the other values
     * just mark the latest request as something other than a page load.
     */
    private static final int LOADING_PRODUCTS = 1;
    private static final int ADDING_TO_CART = 2;
    private static final int SAVING_PANTRY = 3;
    private static final int FAVOURITES = 4;

    private FragmentActivity mActivity;
    private SalesRepProductListView mView;
    private OnStartDragListener mOnStartDragListener;
    private SalesRepProductListInteractor mInteractor;
    private SalesRepProductListAdapter mAdapter;
    /**
     * Holds the lists from the last onSuccessfullyList and is set to null by onPantryFail.
     * validate checks new names against it.
     */
    private List<GetRepCustomerPantryResponse.Result> mPantryLists;
    /**
     * The sticky customer id: any call that passes a non-null id stores it, and later calls that
     * pass null reuse it.
     */
    private Integer mCustomerId;
    /**
     * Page index of the latest product request. When it is 0, the next success builds a new
     * adapter, and a failure is reported rather than ignored.
     */
    private int mPageIndex;
    private int mPending;

    public SalesRepProductListPresentorImpl(FragmentActivity activity, SalesRepProductListView view, OnStartDragListener onStartDragListener) {
        mActivity = activity;
        mView = view;
        mOnStartDragListener = onStartDragListener;
        mInteractor = new SalesRepProductListInteractorImpl();
    }

    private int userId() {
        return PreferenceHandler.readInteger(mActivity, PreferenceHandler.USER_ID, 0);
    }

    /**
     * Example: customerId(42) stores and returns 42, and a later customerId(null) returns 42
     * again. If no id was ever passed, the CUSTOMER_ID preference is read, falling back to 0.
     */
    private Integer customerId(Integer customerId) {
        if (customerId != null) {
            mCustomerId = customerId;
        }
        return mCustomerId != null ? mCustomerId : PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0);
    }

    @Override
    public void getFilters() {
        mInteractor.getFilter(mActivity, this);
    }

    @Override
    public void getCustomerPantryList(Integer customerId) {
        GetRepCustomerPantryParam param = new GetRepCustomerPantryParam();
        param.setCustomerID(customerId(customerId));
        mView.showProgress();
        mInteractor.getCustomerPantryList(mActivity, param, this);
    }

    @Override
    public void getCartCount(Integer customerId) {
        GetCartCountParam param = new GetCartCountParam();
        param.setCustomerID(customerId(customerId));
        param.setUserID(userId());
        param.setIsRepUser(true);
        mInteractor.getCartCount(mActivity, param, this);
    }

    @Override
    public void getProductPantryList(Integer pantryListId, String searchText, int pageSize, int pageIndex, Integer filterId, Integer customerId) {
        GetDefaultPantryListModel model = new GetDefaultPantryListModel();
        // A null pantry list id and a null filter id become 0, and null search text becomes empty,
        // so the request carries no nulls. showAll is fixed at false.
        model.setPantryListID(pantryListId == null ? 0 : pantryListId);
        model.setSearchtext(searchText == null ? "" : searchText);
        model.setPageSize(pageSize);
        model.setPageIndex(pageIndex);
        model.setFilterID(filterId == null ? 0 : filterId);
        model.setCustomerID(customerId(customerId));
        model.setUserID(userId());
        model.setRepUser(true);
        model.setShowAll(false);
        // Both fields are set before the request goes out, so onSuccess and onFail can tell
        // whether this was the first page and that it was a product load.
        mPageIndex = pageIndex;
        mPending = LOADING_PRODUCTS;
        mView.showProgress();
        mInteractor.getProducts(mActivity, model, this);
    }

    @Override
    public void getProductList(Integer categoryId, int pageIndex, int pageSize, String searchText, Integer subCategoryId, boolean isRepUser, boolean isBarcodeScan) {
        GetProductListParam param = productListParam(pageIndex, pageSize, searchText);
        param.setMainCategoryID(categoryId);
        param.setSubCategoryID(subCategoryId);
        mPending = LOADING_PRODUCTS;
        // Unlike the pantry and search loads, this path shows no progress indicator, though
        // onSuccess still calls hideProgress. Category and subcategory ids are passed through even
        // when null.
        mInteractor.getProducts(mActivity, param, this, false);
    }

    @Override
    public void getSearchProductList(Integer customerId, String searchText, int pageSize, int pageIndex) {
        // Called only to remember a non-null customer id, because productListParam reads the id
        // back through customerId(null).
        customerId(customerId);
        GetProductListParam param = productListParam(pageIndex, pageSize, searchText);
        mPending = LOADING_PRODUCTS;
        mView.showProgress();
        mInteractor.searchProductsList(mActivity, param, this);
    }

    /**
     * Shared by the category and search loads. The customer comes from the sticky id or the
     * preference, and the filter is fixed at 0. mPageIndex is set here as a side effect, so
     * callers need not set it.
     */
    private GetProductListParam productListParam(int pageIndex, int pageSize, String searchText) {
        GetProductListParam param = new GetProductListParam();
        param.setCustomerID(customerId(null));
        param.setFilterID(0);
        param.setSearchtext(searchText == null ? "" : searchText);
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setRepUser(true);
        mPageIndex = pageIndex;
        return param;
    }

    @Override
    public void addToCart(Integer productId, float quantity, Integer unitId, Double price, Integer customerId, boolean isSelectPantry, Boolean isSpecial, Boolean isInclusiveGSTPrice) {
        AddProductToCartParam param = new AddProductToCartParam();
        param.setCustomerID(customerId(customerId));
        param.setOrderPlpacedByRep(true);
        param.setRepUserID(userId());
        // The cart id defaults to 0, and the run number and packing sequence default to empty
        // strings, when their preferences are unset.
        param.setCartID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.Existing_Cart, 0));
        param.setRunNo(PreferenceHandler.readString(mActivity, PreferenceHandler.KEY_RUN_NUMBER, ""));
        param.setPackagingSequence(PreferenceHandler.readString(mActivity, PreferenceHandler.KEY_PACKING_SEQ, ""));
        param.setSavedOrder(false);
        AddProductToCartParam.CartItem cartItem = param.new CartItem();
        cartItem.setProductID(productId);
        cartItem.setQuantity(quantity);
        cartItem.setPrice(price);
        cartItem.setUnitId(unitId);
        // A null isSpecial counts as false; the null check runs before unboxing.
        cartItem.setSpecialPrice(isSpecial != null && isSpecial);
        param.setCartItem(cartItem);
        // Marking the request as a cart add sends a failure to showAddProductFail instead of the
        // page-load branch of onFail.
        mPending = ADDING_TO_CART;
        mView.showProgress();
        mInteractor.addProductToCart(mActivity, param, this);
    }

    /**
     * The margin of the customer's open cart: (sell - cost) / sell in percent, cost being each
     * line's CompanyPrice.
     */
    @Override
    public void getOrderMargin(Integer customerId) {
        GetTempCartItemsParam param = new GetTempCartItemsParam();
        param.setCustomerID(customerId(customerId));
        param.setUserID(userId());
        param.setPlacedByRep(true);
        param.setCardID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.Existing_Cart, 0));
        // An inline callback takes this reply, so it never goes through the presenter's own onFail
        // and never reads or changes mPending.
        mInteractor.getTempCartItems(mActivity, param, new OnGetCartListItems() {
            @Override
            public void onSuccesfully(List<GetTempCartItemsResponse.CartItem> cartItems, Double cartTotal) {
                double sell = 0;
                double cost = 0;
                for (GetTempCartItemsResponse.CartItem item : cartItems) {
                    // A null price or company price counts as 0 for that line, so the line adds
                    // nothing to that side of the sum.
                    sell += (item.getPrice() == null ? 0 : item.getPrice()) * item.getQuantity();
                    cost += (item.getCompanyPrice() == null ? 0 : item.getCompanyPrice()) * item.getQuantity();
                }
                // Example: lines of 10 × 3 and 5 × 2 give sell 40, and company prices 6 and 4 give
                // cost 18 + 8 = 26. The margin is then (40 − 26) × 100 / 40 = 35. An empty cart
                // leaves sell at 0 and reports 0 instead of dividing by zero.
                mView.showOrderMargin(sell == 0 ? 0 : (sell - cost) * 100 / sell);
            }

            @Override
            public void onFail(String message) {
                // A failed fetch is shown as a 0 margin, the same value an empty cart gives.
                mView.showOrderMargin(0);
            }
        });
    }

    @Override
    public void calculateCartValueText(ArrayList<Double> itemPrice) {
        // A null list or null entries add nothing. For example, [12.5, null, 7.5] totals 20.0,
        // which reaches Utilities.getFormatedNumber as the string "20.0".
        double total = 0;
        if (itemPrice != null) {
            for (Double price : itemPrice) {
                total += price == null ? 0 : price;
            }
        }
        mView.updateCartValueText(Utilities.getFormatedNumber(String.valueOf(total)));
    }

    @Override
    public void setPantryListSorting(Integer[] pantryItemIds, int pantryListId) {
        SetPantryItemsSortOrderParams params = new SetPantryItemsSortOrderParams();
        params.setPantryListID(pantryListId);
        // The id array is sent as given, so its order is the order the request carries. Success
        // changes nothing on screen; failure goes to samePantryExist.
        params.setProductID(pantryItemIds);
        mInteractor.setPantryItemsSortOrder(mActivity, params, this);
    }

    @Override
    public void addToFavList(int productId, Integer customerId) {
        // This is step one of two. It fetches the customer's lists, and onSuccessfullyGetList then
        // asks the rep which list receives productId.
        GetFavouriteListParam param = new GetFavouriteListParam();
        param.setCustomerID(customerId(customerId));
        mPending = FAVOURITES;
        mView.showProgress();
        mInteractor.getAllLists(mActivity, param, this, productId);
    }

    @Override
    public void validate(String pantryListName, Integer customerId, int pantryListId, boolean isCopyPantry) {
        // The name is trimmed first, so a blank name fails the empty check, and the trimmed form
        // is the one compared and saved.
        String name = pantryListName == null ? "" : pantryListName.trim();
        if (name.isEmpty()) {
            mView.samePantryExist(mActivity.getString(R.string.rep_enter_list_name));
            return;
        }
        // The comparison ignores case and surrounding spaces, so " Weekly " clashes with an
        // existing "weekly". If the lists never loaded or the last load failed, the list is null
        // and the save goes out without a duplicate check.
        if (mPantryLists != null) {
            for (GetRepCustomerPantryResponse.Result list : mPantryLists) {
                if (list.getPantryListName() != null && list.getPantryListName().trim().equalsIgnoreCase(name)) {
                    mView.samePantryExist(mActivity.getString(R.string.rep_same_list_name));
                    return;
                }
            }
        }
        AddUpdatePantryListParam param = new AddUpdatePantryListParam();
        param.setPantryListID(pantryListId);
        param.setCustomerID(customerId(customerId));
        param.setPantryListName(name);
        param.setCreatedByRepUser(true);
        param.setCopy(isCopyPantry);
        mPending = SAVING_PANTRY;
        mView.showProgress();
        mInteractor.addUpdateFavourite(mActivity, param, this);
    }

    @Override
    public void onSuccess(GetProductListResponse response) {
        mView.hideProgress();
        // This one handler serves pantry, category and search loads alike.
        List<GetProductListResponse.Product> products = response.getResult().getProducts();
        // Page 0, or no adapter yet, builds a fresh adapter over a copy of the products and
        // replaces what was shown. Any later page is appended to the existing adapter.
        if (mPageIndex == 0 || mAdapter == null) {
            mAdapter = new SalesRepProductListAdapter(mActivity, new ArrayList<>(products), mView, mOnStartDragListener);
            mView.setProductAdapter(mAdapter, response);
        } else {
            mAdapter.addItem(products);
        }
        // The view's page counter advances after every successful load, first page or not.
        mView.incrementPage();
    }

    @Override
    public void onSuccess() {
        // On this reply the view confirms the save and then refreshes the selected pantry.
        mView.hideProgress();
        mView.addPantrySuccessFully();
        mView.refreshSelectedPantry();
    }

    @Override
    public void onFail(String message) {
        mView.hideProgress();
        // mPending holds the kind of the latest request. If a page load and a cart add overlap, a
        // failure is routed by whichever one was sent last. Any kind other than a page load goes
        // to showAddProductFail.
        if (mPending == LOADING_PRODUCTS) {
            // A later page with nothing more leaves the rows already shown.
            if (mPageIndex == 0) {
                mView.showMessage(message);
            }
        } else {
            mView.showAddProductFail(message);
        }
    }

    @Override
    public void onSearchProductFail(String message) {
        mView.hideProgress();
        // As with onFail for page loads, a search failure on a later page is dropped and the rows
        // already shown stay.
        if (mPageIndex == 0) {
            mView.onSearchProductFail(message);
        }
    }

    @Override
    public void onSuccessfullyList(GetRepCustomerPantryResponse response) {
        // The lists are stored for validate's duplicate check before the adapter is built from the
        // same result.
        mPantryLists = response.getResult();
        mView.setAdapter(new SalesRepCustomerPantryAdapter(mActivity, response.getResult()), response);
    }

    @Override
    public void onPantryFail(String message) {
        // Clearing the lists makes validate skip the duplicate check until a later load succeeds.
        mPantryLists = null;
        mView.hideProgress();
        mView.showPantryMessage(message);
    }

    @Override
    public void onFailMessage(String message) {
        mView.hideProgress();
        mView.samePantryExist(message);
    }

    @Override
    public void onSuccessfullyAdded(Integer cartID) {
        // Only the returned cart id is forwarded to the view.
        mView.productAddedSuccessfully(cartID);
    }

    @Override
    public void onFilterSuccess(List<FilterResponse.Result> filters) {
        mView.setFilterAdapter(new SalesRepFilterAdapter(mActivity, filters, mView), filters);
    }

    @Override
    public void onFilterFail() {
        mView.noFilter();
    }

    /**
     * Lets the rep pick which of the customer's lists gets the product.
     */
    @Override
    public void onSuccessfullyGetList(final List<GetFavouriteListResponse.Result> favouriteLists, final Integer productID) {
        mView.hideProgress();
        // Dialog rows follow the order of favouriteLists, so the tapped index `which` maps back to
        // the same entry's PantryListID.
        String[] names = new String[favouriteLists.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = favouriteLists.get(i).getPantryListName();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.rep_select_list)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AddProductToFavParam param = new AddProductToFavParam();
                        param.setPantryListID(favouriteLists.get(which).getPantryListID());
                        param.setProductID(productID);
                        // The quantity is fixed at 1, and the customer is the sticky id, because
                        // the dialog carries none of its own.
                        param.setQuantity(1);
                        param.setCustomerID(customerId(null));
                        mView.showProgress();
                        mInteractor.addProductToFavList(mActivity, param, SalesRepProductListPresentorImpl.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog without picking a list closes the view instead of
                        // leaving it waiting.
                        mView.close();
                    }
                })
                .show();
    }

    @Override
    public void onSuccessfullyGetListFail(String message) {
        mView.showGetFavListFail(message);
    }

    @Override
    public void productAddedFavSuccesfully() {
        mView.productAddedFavListSuccessfully();
    }

    @Override
    public void onAddProductFail(String message) {
        mView.showAddProductFail(message);
    }

    @Override
    public void onCartCountSuccessfully(Integer count, Double totalPrice) {
        mView.getCount(count, totalPrice);
    }

    @Override
    public void onPantrySortingSuccess(String message) {
    }

    @Override
    public void onPantrySortingFail(String message) {
        // A sort failure reuses samePantryExist to show its message.
        mView.samePantryExist(message);
    }
}
