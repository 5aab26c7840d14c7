/*
 * Serves three side panels with one presenter. The customer's side menu only shows an
 * unread-notification count, while the rep's side list and customer info panels use cart count,
 * comments, special prices, addresses, warehouse stock, saved-order deletion and order margin. The
 * constructor chosen decides which view fields are set, and showDialog picks a dialog or a plain
 * message from that. Every request passes this presenter as its callback. The product name and
 * release time are held in fields between a request and its reply.
 */
package com.welrilia.jrforster.PresentorImpl;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.fragment.SalesRepCustomerInfoFragment;
import com.welrilia.jrforster.fragment.SalesRepSideListFragment;
import com.welrilia.jrforster.fragment.SideMenuFragment;
import com.welrilia.jrforster.interactor.SideViewListInteractor;
import com.welrilia.jrforster.interactorimpl.SideViewListInteractorImpl;
import com.welrilia.jrforster.model.AddSpecialPriceParam;
import com.welrilia.jrforster.model.DeleteSavedOrderParam;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetCustomerAddressRepParam;
import com.welrilia.jrforster.model.GetCustomerAddressRepResponse;
import com.welrilia.jrforster.model.GetTempCartItemsParam;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.GetWareHouseItemAvailParam;
import com.welrilia.jrforster.model.GetWareHouseItemAvailResponse;
import com.welrilia.jrforster.model.NotifyParam;
import com.welrilia.jrforster.model.NotifyResponse;
import com.welrilia.jrforster.model.SalesRepAddCommentsParam;
import com.welrilia.jrforster.presentor.SideViewListPresentor;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.SideMenuView;
import com.welrilia.jrforster.view.SideViewInfoView;

import java.util.List;

/**
 * Side panels: the customer's side menu (unread notification badge) and the rep's side list and
 * customer info (cart count, comments, special prices, addresses, warehouse stock, saved order,
 * order margin). Plumbing to SideViewListInteractorImpl.
 */
public class SideViewListPresentorImpl implements SideViewListPresentor, SideViewListPresentor.OnNotificationComplete,
        SideViewListPresentor.OnCartCountCompleted, SideViewListPresentor.OnAddCommentCompleted,
        SideViewListPresentor.OnAddSpecialPriceCompleted, SideViewListPresentor.OnAddressCompleted,
        SideViewListPresentor.OnDeleteSavedOrderCompleted, SideViewListPresentor.OnGetCartListItems,
        SideViewListPresentor.onCompleted {

    private FragmentActivity mActivity;
    private SideMenuView mSideMenuView;
    private SideViewInfoView mSideViewInfoView;
    /**
     * Set only by the side-list constructor; showDialog checks it to choose a dialog over a plain
     * message.
     */
    private SalesRepSideListFragment mSideListFragment;
    private SideViewListInteractor mSideViewListInteractor = new SideViewListInteractorImpl();
    /**
     * Held from getWareHouseList until onSuccessfully uses it to head the stock text.
     */
    private String mProductName;
    /**
     * Captured in addCustomerComment and written to preferences only once the comment succeeds.
     */
    private String mReleaseTime;

    /**
     * Only mSideMenuView is set here. Calls that reach mSideViewInfoView need one of the other two
     * constructors.
     */
    public SideViewListPresentorImpl(FragmentActivity activity, SideMenuFragment sideMenuFragment, String title) {
        this.mActivity = activity;
        this.mSideMenuView = sideMenuFragment;
    }

    public SideViewListPresentorImpl(FragmentActivity activity, SalesRepSideListFragment salesRepSideListFragment) {
        this.mActivity = activity;
        this.mSideViewInfoView = salesRepSideListFragment;
        this.mSideListFragment = salesRepSideListFragment;
    }

    public SideViewListPresentorImpl(FragmentActivity activity, SalesRepCustomerInfoFragment salesRepCustomerInfoFragment) {
        this.mActivity = activity;
        this.mSideViewInfoView = salesRepCustomerInfoFragment;
    }

    @Override
    public void getAllNotifyList() {
        NotifyParam param = new NotifyParam();
        param.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        mSideViewListInteractor.getAllNotificationLists(mActivity, param, this);
    }

    @Override
    public void onSuccessfullyGetListNotify(NotifyResponse notifyResponse) {
        Integer unread = notifyResponse.getResult().getTotalUnread();
        // A null unread count is shown as 0.
        mSideMenuView.getNotificationCount(unread == null ? 0 : unread);
    }

    @Override
    public void onNotificationFail(String message) {
        // No notifications: the badge shows none.
        mSideMenuView.getNotificationCount(0);
    }

    @Override
    public void getCartCount(Integer customerId) {
        GetCartCountParam param = new GetCartCountParam();
        param.setCustomerID(customerId);
        param.setUserID(PreferenceHandler.readInteger(mActivity, "USER_ID", 0));
        param.setIsRepUser(true);
        mSideViewListInteractor.getCartCount(mActivity, param, this);
    }

    @Override
    public void onCartCountSuccessfully(Integer count, Double totalPrice) {
        mSideViewInfoView.getCount(count, totalPrice);
    }

    @Override
    public void addCustomerComment(String comment, Integer customerId, boolean isSubmit, boolean timeRelease, String releaseTime) {
        SalesRepAddCommentsParam param = new SalesRepAddCommentsParam();
        param.setCommentDescription(comment);
        param.setCustomerID(customerId);
        param.setProductID(0);
        param.setProduct(false);
        param.setInvoice(isSubmit);
        // The release time is kept only when timeRelease is true; otherwise null is held, and that
        // null is what a successful reply writes to KEY_RELEASE_TIME.
        mReleaseTime = timeRelease ? releaseTime : null;
        mSideViewInfoView.showProgress();
        // The interactor takes an array, so the single comment goes as a one-element array, with
        // product id 0 and the product flag false.
        mSideViewListInteractor.addCustomerComment(mActivity, new SalesRepAddCommentsParam[]{param}, this);
    }

    @Override
    public void onAddCommentSuccessfully(String message, Integer commentID, Integer unloadCommentID) {
        // Kept for the release of the order (SalesRepCartPresentorImpl.releaseOrder).
        PreferenceHandler.writeInteger(mActivity, PreferenceHandler.KEY_ADD_ORDER_COMMENT, commentID == null ? 0 : commentID);
        // Null comment ids are stored as 0, so the preferences never hold a missing value for
        // them.
        PreferenceHandler.writeInteger(mActivity, PreferenceHandler.KEY_UNLOAD_COMMENT, unloadCommentID == null ? 0 : unloadCommentID);
        PreferenceHandler.writeString(mActivity, PreferenceHandler.KEY_RELEASE_TIME, mReleaseTime);
        mSideViewInfoView.hideProgress();
        mSideViewInfoView.showMessage(message);
    }

    @Override
    public void onAddCommentFail(String message) {
        mSideViewInfoView.hideProgress();
        mSideViewInfoView.showMessage(message);
    }

    @Override
    public void addSpecialPrice(int uomId, Double price, int productId, Integer customerId, boolean alwaysApply, Float quantityPerUnit, boolean inCart) {
        AddSpecialPriceParam param = new AddSpecialPriceParam();
        param.setuOMID(uomId);
        param.setPrice(price);
        param.setProductID(productId);
        param.setCustomerID(customerId);
        param.setRepUserID(PreferenceHandler.readInteger(mActivity, "USER_ID", 0));
        param.setAlwaysApply(alwaysApply);
        param.setQuantityPerUnit(quantityPerUnit);
        param.setCartId(PreferenceHandler.readInteger(mActivity, PreferenceHandler.Existing_Cart, 0));
        param.setInCart(inCart);
        // No progress indicator is shown for a special price. Success asks the view to change the
        // product price, and failure shows the message.
        mSideViewListInteractor.addSpecialPrice(mActivity, param, this);
    }

    @Override
    public void onAddSpecialPriceSuccess() {
        mSideViewInfoView.changeProductPrice();
    }

    @Override
    public void onAddSpecialPriceFail(String message) {
        mSideViewInfoView.showMessage(message);
    }

    @Override
    public void getAddress(Integer customerId) {
        GetCustomerAddressRepParam param = new GetCustomerAddressRepParam();
        param.setCustomerID(customerId);
        mSideViewInfoView.showProgress();
        mSideViewListInteractor.getAddress(mActivity, param, this);
    }

    @Override
    public void onGetAddressSuccessfully(List<GetCustomerAddressRepResponse.Result> addresses) {
        mSideViewInfoView.hideProgress();
        // The view's colour callback runs before the address text is built.
        mSideViewInfoView.onChangeColorListerner();
        StringBuilder text = new StringBuilder();
        // Each address becomes one line of the form "street, suburb postcode". The final trim
        // drops the trailing newline.
        for (GetCustomerAddressRepResponse.Result address : addresses) {
            text.append(address.getStreetAddress()).append(", ").append(address.getSuburb()).append(" ").append(address.getPostCode()).append("\n");
        }
        // On the side-list panel this opens a dialog; on the customer info panel it shows only the
        // text.
        showDialog(mActivity.getString(R.string.title_delivery), text.toString().trim());
    }

    @Override
    public void onGetNoAddress(String message) {
        mSideViewInfoView.hideProgress();
        mSideViewInfoView.noCustomerAddress(message);
    }

    @Override
    public void getWareHouseList(Integer productId, String productName) {
        mProductName = productName;
        GetWareHouseItemAvailParam param = new GetWareHouseItemAvailParam();
        param.setProductID(productId);
        mSideViewInfoView.showProgress();
        mSideViewListInteractor.getWareHouseProductList(mActivity, param, this);
    }

    @Override
    public void onSuccessfully(List<GetWareHouseItemAvailResponse.Warehouse> warehouses) {
        mSideViewInfoView.hideProgress();
        // With a name, the text starts with it on its own line; with a null name, it starts empty.
        // Each warehouse then adds a line "name: stock on hand".
        StringBuilder text = new StringBuilder(mProductName == null ? "" : mProductName + "\n");
        for (GetWareHouseItemAvailResponse.Warehouse warehouse : warehouses) {
            text.append(warehouse.getWarehouseName()).append(": ").append(warehouse.getStockOnHand()).append("\n");
        }
        mSideViewInfoView.changeItemAvailBackgroundChange();
        showDialog(mActivity.getString(R.string.title_item_avail), text.toString().trim());
    }

    @Override
    public void onFailMaessage(String message) {
        mSideViewInfoView.hideProgress();
        mSideViewInfoView.changeItemAvailBackgroundChange();
        mSideViewInfoView.showMessage(message);
    }

    @Override
    public void deleteSavedOrder(int orderId) {
        DeleteSavedOrderParam param = new DeleteSavedOrderParam();
        param.setOrderID(orderId);
        // Deleting a saved order shows no progress, and the reply only forwards a message.
        mSideViewListInteractor.deleteSavedOrder(mActivity, param, this);
    }

    @Override
    public void onDeleteSavedOrderSuccess(String message) {
        mSideViewInfoView.showDeleteSavedMessage(message);
    }

    @Override
    public void onDeleteSavedOrderFail(String message) {
        mSideViewInfoView.showMessage(message);
    }

    /**
     * The margin of the rep's open cart for this customer: (sell - cost) / sell in percent, with
     * CompanyPrice as the cost of a line.
     */
    @Override
    public void getOrderMargin(Integer customerId) {
        GetTempCartItemsParam param = new GetTempCartItemsParam();
        param.setCustomerID(customerId);
        param.setUserID(PreferenceHandler.readInteger(mActivity, "USER_ID", 0));
        param.setPlacedByRep(true);
        param.setCardID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.Existing_Cart, 0));
        mSideViewListInteractor.getTempCartItems(mActivity, param, this);
    }

    @Override
    public void onSuccesfully(List<GetTempCartItemsResponse.CartItem> cartItems, Double cartTotal) {
        double sell = 0, cost = 0;
        // The margin is computed as in the product list presenter, with null prices counted as 0.
        for (GetTempCartItemsResponse.CartItem item : cartItems) {
            sell += (item.getPrice() == null ? 0 : item.getPrice()) * item.getQuantity();
            cost += (item.getCompanyPrice() == null ? 0 : item.getCompanyPrice()) * item.getQuantity();
        }
        // Example: one line at price 8, quantity 5 and company price 6 gives sell 40 and cost 30,
        // so the margin is (40 − 30) × 100 / 40 = 25. A cart with sell 0 reports 0.
        mSideViewInfoView.showOrderMargin(sell == 0 ? 0 : (sell - cost) * 100 / sell);
    }

    @Override
    public void onFail(String message) {
        // A failed cart fetch shows a 0 margin.
        mSideViewInfoView.showOrderMargin(0);
    }

    private void showDialog(String title, String message) {
        // mSideListFragment is set only by the side-list constructor. The customer-info panel
        // therefore receives only the message through showMessage, and the title is not shown. The
        // OK label and the trailing 0 are passed to the fragment's dialog as given.
        if (mSideListFragment != null) {
            mSideListFragment.showDialog(title, message, mActivity.getString(R.string.ok), 0);
        } else {
            mSideViewInfoView.showMessage(message);
        }
    }
}
