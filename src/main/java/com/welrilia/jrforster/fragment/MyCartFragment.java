package com.welrilia.jrforster.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.welrilia.jrforster.PresentorImpl.MyCartPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.adapters.GetAllCartItemsListAdapter;
import com.welrilia.jrforster.adapters.GetRecurrtingCartItemsListAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.location.CustomLocationListener;
import com.welrilia.jrforster.location.LocationUtilClass;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerAddressesResponse;
import com.welrilia.jrforster.model.GetCustomerCommentResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.payment.CheckoutActivity;
import com.welrilia.jrforster.presentor.MyCartPresentor;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.AddToCartCallBack;
import com.welrilia.jrforster.view.CallBackPromo;
import com.welrilia.jrforster.view.Callback;
import com.welrilia.jrforster.view.CallbackOrderNumber;
import com.welrilia.jrforster.view.DatePickerDialogCallBack;
import com.welrilia.jrforster.view.MyCartView;
import com.welrilia.jrforster.view.PlaceOrderCallBack;
import com.welrilia.jrforster.view.QuantityCallBack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The fragment is the presenter's view, the date picker's listener and the location listener, so
 * callbacks from all three write to the same fields. It is also the click listener for the three
 * buttons and the promo text, and onClick dispatches those clicks by view id.
 */
public class MyCartFragment extends BaseFragment implements MyCartView, DatePickerDialogCallBack, CustomLocationListener {

    /**
     * Root view inflated in setContentView; intializeUi looks up every widget below from it.
     */
    private View mMyCartView;
    View viewLine;
    TextView txtPriceExtGST;
    /**
     * Shows the delivery fee once the user accepts a freight dialog; its row, llFreight, is hidden
     * again on every setAdapter.
     */
    TextView txtFreight;
    /**
     * Reused to show the promo discount in brackets. Only the promo callback and setAdapter (when
     * a discount exists) fill it.
     */
    TextView txtGST;
    TextView txtTotal;
    /**
     * Visible only while a promo discount applies; viewLine is shown and hidden together with it,
     * and also with the freight row.
     */
    LinearLayout llPromo;
    private RecyclerView rvList;
    /**
     * Created in intializeUi before the first request. Every server call goes through it, and its
     * answers come back through the MyCartView overrides in this class.
     */
    private MyCartPresentor myCartPresentor;
    private EditText etAddComment;
    private Button btnAddItem;
    private Button btnPlaceOrder, btnSaveOrder;
    /**
     * Cart id taken from the item passed to getData. The save, promo, checkout and place-order
     * calls all send it, so it stays null until the presenter has called getData.
     */
    private Integer mCardID;
    /**
     * Order date, taken from the same getData item; sent with saves, orders and the recurring-cart
     * bundle.
     */
    private String mOrderDate;
    /**
     * Item list handed over by setAdapter and shared with the adapter. The select-all checkbox,
     * changeTitle, checkToDelete and the quantity checks all index into it, so they need
     * setAdapter to have run first.
     */
    private List<GetTempCartItemsResponse.CartItem> results;
    private TextView txtNoData;
    private TextView txtPrice;
    /**
     * Cart total, set only by getCartTotal. The minimum-value check, the freight threshold
     * comparison and the checkout amount all unbox it, so they depend on that callback having
     * arrived first.
     */
    private Double mCartTotal;
    /**
     * Set in onActivityCreated, which runs after intializeUi. That is why intializeUi uses
     * getActivity() while later callbacks read strings and colours through this field.
     */
    private Activity mActivity;
    LinearLayout llFreight;
    /**
     * App-wide feature flags read once from shared preferences in intializeUi. updateCartItem
     * reads its backorder flag from it, and every on-hold check reads its on-hold posting setting
     * from it.
     */
    private AllFeaturesResponse allFeaturesResponse;
    /**
     * Product-comment id from the arguments. It is passed to updateCartItem when a pending update
     * is replayed at start-up, and reset to 0 if reading the arguments throws.
     */
    private Integer mProductCommentID;
    private LocationUtilClass mLocationUtilClass;
    private TextInputLayout textInputAddComment;
    /**
     * Cart item passed in the arguments under "KEY_CART_ITEM_POSITION". It is replayed through
     * updateCartItem at start-up when a product id argument is present, and the backorder path
     * writes a capped quantity back into it.
     */
    private GetTempCartItemsResponse.CartItem mUpdateCartItem;
    private GetAllCartItemsListAdapter getAllCartItemsListAdapter;
    private TextView txtCartValue;
    private RelativeLayout rlOption;
    /**
     * Select-all checkbox (view id imgDelete). isCheckedManually decides whether its change
     * listener applies the new state to every item.
     */
    private CheckBox checkBox;
    /**
     * Comment id copied from the customer comment held by MainActivity. It goes to the comment
     * screen, the save-order call and the order itself.
     */
    private Integer commentID;
    /**
     * Address used when placing the order. It stays 0 until showAddressDialog or
     * showChargesMsgDiloag sets it.
     */
    private Integer mAddressID = 0 ;
    /**
     * The chained assignment sets mAddressID to 0 again and stores that same 0 here; intializeUi
     * then reads the real order id from the arguments.
     */
    private Integer mOrderID = mAddressID = 0;
    /**
     * Set when the user accepts a freight dialog and cleared on each setAdapter. While it is set,
     * goOrderPlace adds the first delivery fee to the checkout amount and forwards the flag.
     */
    private boolean isFreightCharges = false;
    private int mProductId;

    private Float volume = 0.0f;
    private GetTempCartItemsResponse.CartItem getCartItem;
    /**
     * False while a bulk delete runs and true once it finishes. setNoData uses it to leave the
     * screen when deleting has emptied the cart.
     */
    private boolean isDeleted = false;
    /**
     * Per-customer features and delivery charges read from shared preferences. When it is null,
     * every branch that tests it is skipped, including all three order paths in goOrderPlace.
     */
    private GetCustomerFeatureResponse customerFeatures;
    /**
     * mPoNumber is the purchase-order number from the PO dialog, or "" when skipped. userType is
     * the stored role string that decides isRepUser.
     */
    private String mPoNumber, userType;
    private List<GetCustomerAddressesResponse.Result> result;
    /**
     * Names of buy-in products, from setAdapter. A non-empty list makes every place-order path
     * show the buy-in dialog first. The list is null until setAdapter runs.
     */
    private ArrayList<String> productName;
    private MyCartView myCartView2;
    /**
     * Latest fix from onLocationChanged, null until one arrives. It is sent with the order on both
     * the checkout and the direct path.
     */
    private Location location;
    /**
     * isRepUser is false only when the stored user type equals Constants.KEY_ROLE. changeTitle
     * clears isCheckedManually while it unticks the select-all box, so the listener leaves each
     * item's own state alone.
     */
    private boolean isRepUser, isCheckedManually = true;
    /**
     * Customer comment text. It is shown in the comment field and sent with saves and orders.
     */
    private String mCommentText;
    private Integer position;
    /**
     * Address id most recently passed to goOrderPlace.
     */
    private long addressID = 0;
    private long mSavedTime;
    /**
     * Whether checkout should only authorise the payment; it is sent as the "authonly" extra.
     * setAdapter updates it only when the presenter supplies a non-null value.
     */
    private Boolean authPayment = false;
    Boolean IsDonationBox = true;
    TextView txtPromo;
    /**
     * True when every cart item is a donation box. Such a cart skips the minimum-value, freight
     * and PO steps and is placed with address 0. It is recomputed on each setAdapter.
     */
    private boolean isOnlyDonationBox = true;
    private boolean isRecurringOrder = false;
    /**
     * minCartValue is the minimum order from setAdapter; 0 disables the check. donationPrice is
     * the sum of donation-box item prices, which the check leaves out.
     */
    private Double minCartValue = 0.0, donationPrice = 0.0;
    /**
     * Promo discount. It is subtracted from the freight subtotal and from the checkout amount. The
     * promo callback or setAdapter sets it, and setAdapter resets it to 0 when no discount is
     * reported.
     */
    private Double discount = 0.0;
    /**
     * Id passed last to setAdapter; it is forwarded as "planId" when the recurring cart is opened.
     */
    private int RecurrCartID = 0;
    /**
     * Adapter position of the item last edited in the quantity dialog. updateCartItem uses it to
     * refresh that row.
     */
    private int index;
    private String frequency;
    private boolean isSuspended = false;
    /**
     * Cursor for the one-at-a-time bulk delete in checkToDelete. It returns to 0 when a run ends.
     */
    private int indexDelete = 0;
    private OnAlertDialogFragmentListener alertDialogListener;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them. Input comes
     * through the arguments bundle instead.
     */
    public MyCartFragment() {
    }


    /**
     * Builds the view for BaseFragment. intializeUi runs here, before onActivityCreated, so every
     * widget, listener and first presenter request is in place before the view is returned.
     */
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode keeps the window size when the keyboard opens and scrolls the focused field
        // into view instead of resizing the layout.
        getActivity().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mMyCartView = inflater.inflate(R.layout.frag_my_cart, null);
        intializeUi(mMyCartView);
        return mMyCartView;
    }

    /**
     * Only stores the activity for later callbacks; the screen itself was already set up in
     * setContentView.
     */
    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();


    }


    /**
     * Setup order matters: header and arguments first, then widgets and listeners, then the
     * presenter, and only then the first requests. The replayed update and the load calls both
     * need myCartPresentor and the cached feature objects.
     */
    private void intializeUi(View view) {


        setHeaderBarTitle(getString(R.string.header_my_cart_title));
        setHeaderBarleftIcon(R.drawable.back);
        hideSearchMenu();
        hideSearchBar();
        checkBox = view.findViewById(R.id.imgDelete);
        // getArguments() returns null when no bundle was set, and the resulting exception lands in
        // the catch. The order and comment ids fall back to 0, while mProductId keeps its default
        // 0, so the screen takes the full-load path. A bundle that lacks a key also yields 0 from
        // getInt.
        try {
            mProductCommentID = getArguments().getInt(Constants.KEY_COMMENT_PRODUCT_ID);
            mProductId = getArguments().getInt(Constants.KEY_CART_PRODUCT_ID);
            mOrderID = getArguments().getInt(Constants.ORDER_ID);

            // This is null when the key is absent, so the replay below needs it whenever
            // KEY_CART_PRODUCT_ID is nonzero.
            mUpdateCartItem = (GetTempCartItemsResponse.CartItem) getArguments().getSerializable("KEY_CART_ITEM_POSITION");
        } catch (Exception e) {
            mOrderID = 0;
            mProductCommentID = 0;
            e.printStackTrace();
        }
        userType = PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "");
        // An empty stored type, which is the default, also counts as a rep user.
        if (userType.equals(Constants.KEY_ROLE))
            isRepUser = false;
        else
            isRepUser = true;
        txtPriceExtGST = view.findViewById(R.id.txtSubTotal);
        txtGST = view.findViewById(R.id.txtGST);
        txtTotal = view.findViewById(R.id.txtTotal);
        rvList = view.findViewById(R.id.rvList);
        etAddComment = view.findViewById(R.id.etAddComment);
        btnAddItem = view.findViewById(R.id.btnAddItem);
        btnPlaceOrder = view.findViewById(R.id.btnPlaceOrder);
        txtNoData = view.findViewById(R.id.txtNoData);
        rlOption = view.findViewById(R.id.llOption);
        btnSaveOrder = view.findViewById(R.id.btnSaveOrder);
        txtCartValue = view.findViewById(R.id.txtOrderValue);
        textInputAddComment = view.findViewById(R.id.textInputAddComment);
        txtPrice = view.findViewById(R.id.txtPrice);
        llPromo = view.findViewById(R.id.llpromo);
        viewLine = view.findViewById(R.id.viewLine);
        llFreight = view.findViewById(R.id.llFreight);

        // The three buttons use the light font asset; the comment field uses the hint font named
        // in resources.
        btnAddItem.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        btnPlaceOrder.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        btnSaveOrder.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        textInputAddComment.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        txtPromo = view.findViewById(R.id.textpromo);
        txtFreight = view.findViewById(R.id.txtFreight);
        // All four views route to onClick below, which dispatches by view id.
        txtPromo.setOnClickListener(this);
        btnPlaceOrder.setOnClickListener(this);
        btnAddItem.setOnClickListener(this);
        btnSaveOrder.setOnClickListener(this);
        hideRightIcon();
        hideSaveIcon();
        hideMenuCartIcon();
        hideLogoutMenu();
        hideOptionMenu();
        // A comment already chosen on the comment screen is held by MainActivity. It is copied
        // into the field and into commentID here.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity.getCustomerComment() != null)
            getComment(mainActivity.getCustomerComment());
        // Hidden again by setAdapter, setNoData, showMessage or setErrorMessage once the presenter
        // answers.
        showProgress();
        myCartPresentor = new MyCartPresentorImpl(getActivity(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvList.setLayoutManager(layoutManager);
        // Nothing is typed into the comment field here. Gaining focus opens
        // GetCustomerCommentFragment and passes the current commentID when there is one, so that
        // comment can be edited.
        etAddComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (MyCartFragment.this.commentID != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constants.KEY_COMMENT_ID, commentID);
                        GetCustomerCommentFragment addCustomerCommentFragment = new GetCustomerCommentFragment();
                        addCustomerCommentFragment.setArguments(bundle);
                        replaceFragment(R.id.activity_main_container_frame, addCustomerCommentFragment, GetCustomerCommentFragment.class.getSimpleName(), true, getActivity());
                    } else {
                        replaceFragment(R.id.activity_main_container_frame, new GetCustomerCommentFragment(), GetCustomerCommentFragment.class.getSimpleName(), true, getActivity());
                    }
                }
            }
        });
        // Select-all handler. When the user toggles it, every item takes the new state, the list
        // redraws, and the Add Item button switches label. Since all items end up alike, the label
        // becomes Delete when ticked and Back when unticked; for an empty cart the loop does
        // nothing and the label stays as it was.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCheckedManually) {
                    for (int i = 0; i < MyCartFragment.this.results.size(); i++) {
                        MyCartFragment.this.results.get(i).setChecked(isChecked);
                    }
                    getAllCartItemsListAdapter.notifyDataSetChanged();
                    for (int i = 0; i < MyCartFragment.this.results.size(); i++) {
                        if (MyCartFragment.this.results.get(i).isChecked) {
                            btnAddItem.setText(R.string.delete);
                        } else {
                            btnAddItem.setText(R.string.back);
                        }

                    }
                } else
                    isCheckedManually = true;
            }
        });

        // Either object may be null when nothing was cached. The code below checks
        // customerFeatures before use, but updateCartItem and the on-hold checks read
        // allFeaturesResponse without a null check.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        // Save Order appears only when the customer has the save-order feature.
        btnSaveOrder.setVisibility(customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isSaveOrder() ? View.VISIBLE : View.GONE);
        btnAddItem.setText(getString(R.string.back));
        // When prices are hidden, the price heading loses its margins and is centred.
        if (customerFeatures != null &&
                !customerFeatures.getResult().getCustomerFeatures().isShowPrice()) {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtPrice.getLayoutParams();
            params.setMargins(0, 0, 0, 0);

            txtPrice.setGravity(Gravity.CENTER);
            txtPrice.setLayoutParams(params);
        }

        // A nonzero product id in the arguments means the screen was opened with an edited item,
        // so that update is sent first with the comment id from the arguments; otherwise the full
        // cart is requested. The item argument is null, so no adapter row is refreshed, since the
        // list has not loaded yet.
        if (mProductId != 0) {
            updateCartItem(mUpdateCartItem.isBuyIn(), mUpdateCartItem.getProductID(), mUpdateCartItem.getCartItemID(), mUpdateCartItem.getCartID(), mUpdateCartItem.getQuantity(), mUpdateCartItem.getuOMID(), mUpdateCartItem.getPrice(),
                    mUpdateCartItem.isSpecial(), mProductCommentID, mUpdateCartItem.getStockQuantity(), mUpdateCartItem.getDynamicUOM(), null);
        } else {
            myCartPresentor.getAllCartListItems(mOrderID, isRepUser);
        }
        // This is the same test as isRepUser: location updates start only for rep users, so
        // location stays null for everyone else.
        if (!PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "").equals(Constants.KEY_ROLE)) {
            getLocationUpdates();
        }
        // The badge count is requested on every open, whichever load path ran above.
        myCartPresentor.getCartCount(isRepUser);
    }

    /**
     * Starts location updates with this fragment as the listener; fixes arrive in
     * onLocationChanged.
     */
    public void getLocationUpdates() {
        mLocationUtilClass = LocationUtilClass.getInstance(getActivity(), this, true);
        mLocationUtilClass.startLocationListener();
    }

    /**
     * Copies the comment into the fields sent with save and place-order calls and shows its text
     * in the comment field.
     */
    private void getComment(GetCustomerCommentResponse.Result customerComment) {
        mCommentText = customerComment.getCommentDescription();
        commentID = customerComment.getCommentID();
        etAddComment.setText(mCommentText);
    }

    /**
     * Asks whether the order should be recurring. Yes marks it and opens MyRecurringCart; No
     * clears the mark and, when isCallPlaceOrder is set, continues with
     * processOrderAfterPromoCode. The other dialog events do nothing.
     */
    private void showRecurringOrderPopUp(boolean isCallPlaceOrder) {
        ShowDoubleButtonCustomDialog(getString(R.string.recurring_popup_title), getString(R.string.recurring_popup_message), new OnAlertDialogFragmentListener() {
            @Override
            public void onPositiveButtonClick(int requestCode) {
                isRecurringOrder = true;
                replaceFragment(R.id.activity_main_container_frame, new MyRecurringCart(), MyRecurringCart.class.getSimpleName(), true, getActivity());
            }

            @Override
            public void onNegativeButtonClick(int requestCode) {
                isRecurringOrder = false;
                if (isCallPlaceOrder)
                    processOrderAfterPromoCode();

            }

            @Override
            public void interfaceAttachError(int requestCode, String message) {

            }

            @Override
            public void onNeutralizeButtonClick(int requestCode) {

            }

            @Override
            public void onBackPress(int requestCode) {

            }
        }, 19937);
    }

    /**
     * Click dispatch for the four views registered in intializeUi; BaseFragment's handler runs
     * first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnAddItem:
                // The button doubles as Delete and Back. Its label, set by the select-all listener
                // and changeTitle, decides which action runs.
                if (btnAddItem.getText().toString().equalsIgnoreCase(getString(R.string.delete))) {
                    // Deletion waits for the confirmation dialog, whose Continue button starts
                    // checkToDelete.
                    DeleteItemConfirmationDialog(getActivity(), this.results, myCartView2);

                } else {
                    // Back opens the first available list: categories when product search is on,
                    // otherwise the pantry list, otherwise favourites. goDefaultPantryList checks
                    // pantry before search, so the two can open different screens for the same
                    // customer.
                    if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isSearchProduct()) {
                        replaceFragment(R.id.activity_main_container_frame, new CategoriesFragment(), CategoriesFragment.class.getSimpleName(), false, getActivity());
                    } else if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isPantryList()
                            ) {
                        replaceFragment(R.id.activity_main_container_frame, new PantryListFragment(), PantryListFragment.class.getSimpleName(), false, getActivity());
                    } else {
                        replaceFragment(R.id.activity_main_container_frame, new FavouriteList(), FavouriteList.class.getSimpleName(), false, getActivity());
                    }
                }
                break;

            case R.id.btnPlaceOrder:
                // Any stored delivery date is cleared before a new order attempt starts.
                CommonUtils.clearDeliveryDate(getActivity());
                // A donation-only cart goes straight to goOrderPlace with address 0, skipping the
                // minimum-value check and the freight, PO number and buy-in dialogs.
                if (isOnlyDonationBox) {
                    goOrderPlace(0);
                } else {
                    // The minimum leaves out donation items. Example: a minimum of 50, a total of
                    // 60 and donations of 15 give 45, which is below 50, so the order is blocked
                    // with the message about special items; with no donations, 60 passes. A
                    // minimum of 0 turns the check off.
                    if (minCartValue > 0 && (mCartTotal - donationPrice) < minCartValue) {
                        if (donationPrice > 0) {
                            showDialog("Minimum Order Value", "Sorry, the minimum order value is " + mActivity.getString(R.string.title_currency) + Utilities.getFormatedNumber(String.valueOf(minCartValue)) + " and the minimum order value calculation excludes the value of the special item(s). Please add further items to ensure you can place your order.");
                        } else {
                            showDialog("Minimum Order Value", "Sorry, the minimum order value is " + mActivity.getString(R.string.title_currency) + Utilities.getFormatedNumber(String.valueOf(minCartValue)) + ". Please add further items to ensure you can place your order");

                        }

                    } else {
                        processOrderAfterPromoCode();
                    }
                }
                break;

            case R.id.btnSaveOrder:
                // Saving needs mCardID and mOrderDate from getData. The presenter reports back
                // through showSaveOrderMessage.
                myCartPresentor.saveOrder(mCardID, mOrderDate, commentID, mCommentText, isRepUser);
                break;

            case R.id.textpromo:
                // The promo dialog gets the cart id and the total. On success the subtotal row
                // shows the discounted price, txtGST shows the discount in brackets, and the
                // discount is kept for the checkout amount. Cancelling changes nothing.
                CommonUtils.addPromoCode(getActivity(), new CallBackPromo() {
                    @Override
                    public void update(Double finalPrice, Double discount) {
                        MyCartFragment.this.discount = discount;
                        txtPriceExtGST.setText(mActivity.getString(R.string.title_currency) +
                                Utilities.getFormatedNumber(finalPrice + ""));
                        txtGST.setText("(" + mActivity.getString(R.string.title_currency) + Utilities.getFormatedNumber(discount + "") + ")");
                        llPromo.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancelListener() {

                    }
                }, mCardID, mCartTotal);
                break;
        }
    }

    /**
     * Chooses the next step of placing an order. When the date-picker feature is on, addresses are
     * requested and the flow continues from the presenter's address callbacks. Otherwise, for
     * customers with freight charges in order mode 1 (the default when unset), a total at or below
     * the first delivery charge's order value shows its freight message before the PO step. Every
     * other case goes straight to poNumberDialog.
     */
    private void processOrderAfterPromoCode() {
        mSavedTime = PreferenceHandler.readLong(getActivity(), PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0L);

        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isDatePickerEnabled()) {
            myCartPresentor.getAddress();
        } else if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isFreightChargeApplicable() && PreferenceHandler.readInteger(getActivity(), "ORDER_MODE", 1) == 1) {

            // Example: a threshold of 100 with a total of 80 triggers the freight dialog, while a
            // total of 120 skips it. Only the first entry of the delivery-charge list is
            // consulted.
            if (customerFeatures.getResult().getDeliveryCharges() != null && customerFeatures.getResult().getDeliveryCharges().size() > 0 && mCartTotal <= customerFeatures.getResult().getDeliveryCharges().get(0).getOrderValue()) {
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getDeliveryCharges() != null && customerFeatures.getResult().getDeliveryCharges().size() > 0 && customerFeatures.getResult().getDeliveryCharges().get(0).getFrightMessage() != null) {
                    String deliveryMsg = customerFeatures.getResult().getDeliveryCharges().get(0).getFrightMessage();
                    // Only Yes continues the order. The other buttons close the dialog without
                    // placing anything.
                    ShowDoubleButtonCustomDialog(getString(R.string.app_name),
                            deliveryMsg, new OnAlertDialogFragmentListener() {
                                @Override
                                public void onPositiveButtonClick(int requestCode) {
                                    // On Yes the freight flag is set and the fee row is shown
                                    // along with the PO step. The subtotal becomes total minus
                                    // discount plus fee, e.g. 80 - 5 + 10 = 85.
                                    isFreightCharges = true;
                                    llFreight.setVisibility(View.VISIBLE);
                                    viewLine.setVisibility(View.VISIBLE);
                                    poNumberDialog();
                                    txtFreight.setText(mActivity.getString(R.string.title_currency) +
                                            Utilities.getFormatedNumber(customerFeatures.getResult().getDeliveryCharges().get(0).getDeliveryFee() + ""));
                                    txtPriceExtGST.setText(mActivity.getString(R.string.title_currency) +
                                            Utilities.getFormatedNumber((mCartTotal - discount + customerFeatures.getResult().getDeliveryCharges().get(0).getDeliveryFee()) + ""));


                                }

                                @Override
                                public void onNegativeButtonClick(int requestCode) {

                                }

                                @Override
                                public void interfaceAttachError(int requestCode, String message) {

                                }

                                @Override
                                public void onNeutralizeButtonClick(int requestCode) {

                                }

                                @Override
                                public void onBackPress(int requestCode) {

                                }
                            }, 1);
                } else {
                    // With no freight message there is no dialog, and the order continues without
                    // a fee.
                    poNumberDialog();
                }
            } else {
                poNumberDialog();
            }


        } else {
            poNumberDialog();
        }
    }

    /**
     * Re-reads the customer features from preferences into a local that hides the field. With the
     * PO feature on, both an entered number and a skip (sent as "") continue to goPlaceOrder;
     * otherwise it continues at once with "".
     */
    private void poNumberDialog() {
        GetCustomerFeatureResponse customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);

        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isPONumber()) {
            CommonUtils.showPurchaceOrderDialog(getActivity(), new CallbackOrderNumber() {
                @Override
                public void update(String poNumber) {
                    goPlaceOrder(poNumber);
                }

                @Override
                public void skip() {
                    goPlaceOrder("");

                }
            });
        } else {
            goPlaceOrder("");
        }
    }

    /**
     * Stores the PO number for goOrderPlace. When buy-in products exist, the user must confirm
     * them before the order is placed with the current mAddressID.
     */
    public void goPlaceOrder(String poNumber) {
        mPoNumber = poNumber;
        AllFeaturesResponse allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(
                getActivity()).readObjectFromSharedPreference(
                "PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        // productName comes from setAdapter, so this step needs the cart to have loaded.
        if (productName.size() > 0) {
            CommonUtils.butInProductDialog(getActivity(), productName, new PlaceOrderCallBack() {
                @Override
                public void placeOrder() {
                    goOrderPlace(mAddressID);
                }
            });
        } else {
            // With no buy-in items, the order goes out at once. Like the buy-in path, it keeps the
            // current mAddressID.
            goOrderPlace(mAddressID);
        }
    }


    /**
     * Delegates to BaseFragment's progress bar.
     */
    @Override
    public void showProgress() {
        showProgressbar();
    }

    /**
     * Waits half a second on a new background thread and then calls hideProgressbar, so the bar
     * stays visible briefly after each response.
     */
    @Override
    public void hideProgress() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                hideProgressbar();
            }
        });
        thread.start();
    }

    /**
     * Long toast for the no-connection case.
     */
    @Override
    public void noInternet() {
        showToast(getString(R.string.no_internet), Toast.LENGTH_LONG);
    }

    /**
     * Continues checkToDelete from indexDelete. Between runs that cursor is 0, so a call outside a
     * delete run starts a fresh pass over the checked items.
     */
    @Override
    public void goNext() {
        checkToDelete();
    }


    /**
     * Main load callback. It stores the list, adapter and buy-in names, requests suggestions for
     * the first item's cart (so results must not be empty), recomputes the donation totals and the
     * minimum, and swaps the empty view for the list. If the fragment is attached and visible, it
     * also redraws the order value, subtotal, discount and total.
     */
    @Override
    public void setAdapter(GetAllCartItemsListAdapter getAllCartItemsListAdapter, List<GetTempCartItemsResponse.CartItem> results, Double finalPrice, ArrayList<String> productName, Boolean isAuthPayment, Double minCartValue, Boolean hasDiscount, Double discount, int id) {
        this.getAllCartItemsListAdapter = getAllCartItemsListAdapter;
        this.results = results;
        this.productName = productName;
        myCartPresentor.loadSuggestions(results.get(0).getCartID());

        isOnlyDonationBox = true;
        donationPrice = 0.0;
        // Example: a 20.00 product and a 5.00 donation box give isOnlyDonationBox false and
        // donationPrice 5.00; two donation boxes alone leave it true. Prices are summed from
        // getPrice as given.
        for (int i = 0; i < results.size(); i++) {
            if (!results.get(i).getDonationBox() == true) {
                isOnlyDonationBox = false;
            } else {
                donationPrice += results.get(i).getPrice();
            }
        }

        // A null flag keeps the previous value.
        if (isAuthPayment != null) {
            authPayment = isAuthPayment;
        }
        // The minimum is stored before the visibility check, so the place-order check sees it even
        // when the text below is skipped.
        this.minCartValue = minCartValue;
        hideProgress();
        rlOption.setVisibility(View.VISIBLE);
        txtCartValue.setVisibility(View.VISIBLE);
        txtNoData.setVisibility(View.GONE);
        rvList.setAdapter(getAllCartItemsListAdapter);
        // Text is only set while the fragment is attached and visible. The list, donation totals
        // and minimum above are updated regardless.
        if (isAdded() && getUserVisibleHint()) {
            // The label is drawn in walkthrough_color and the amount is appended after it in bold
            // primary colour, so txtCartValue reads label then value.
            Spannable spannableOrder = new SpannableString(mActivity.getString(R.string.title_order_value));
            spannableOrder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.walkthrough_color)), 0, spannableOrder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtCartValue.setText(spannableOrder);

            Spannable spannableValue = new SpannableString(mActivity.getString(R.string.title_currency) + Utilities.getFormatedNumber(finalPrice.toString()));
            spannableValue.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.colorPrimary)), 0, spannableValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableValue.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,                   //start
                    spannableValue.length(), //end
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            txtCartValue.append(spannableValue);
            // With a discount, the subtotal shows finalPrice less discount (e.g. 100 - 10 gives
            // 90) and the bracketed discount row appears. Without one, discount is reset to 0 and
            // the row is hidden.
            if (hasDiscount) {
                this.discount = discount;
                txtPriceExtGST.setText(mActivity.getString(R.string.title_currency) + Utilities.getFormatedNumber(finalPrice - discount + ""));
                txtGST.setText("(" + mActivity.getString(R.string.title_currency) + Utilities.getFormatedNumber(discount + "") + ")");
                llPromo.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            } else {
                this.discount = 0.0;
                txtPriceExtGST.setText(mActivity.getString(R.string.title_currency) + Utilities.getFormatedNumber(finalPrice + ""));
                llPromo.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);


            }
            // Freight is cleared on every load, so after a reload the fee is dropped until a
            // freight dialog is accepted again.
            llFreight.setVisibility(View.GONE);
            isFreightCharges = false;


            calculatePrice(finalPrice);
        }
        // Stored even when the text update above is skipped.
        this.RecurrCartID = id;

    }

    /**
     * Shows progress while the presenter deletes one cart item; checkToDelete calls this once for
     * each checked item.
     */
    @Override
    public void deleteItem(Integer cartItemID) {
        showProgress();
        myCartPresentor.deleteCartProduct(cartItemID);
    }

    /**
     * Info messages end the progress shown for the request and appear as a long toast.
     */
    @Override
    public void showMessage(String message) {
        hideProgress();
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * Errors are handled like showMessage: progress is hidden and the text is toasted.
     */
    @Override
    public void setErrorMessage(String message) {
        hideProgress();
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * The cart id and order date come from whichever item the presenter passes; the save, promo
     * and order calls read them later.
     */
    @Override
    public void getData(GetTempCartItemsResponse.CartItem item) {
        getCartItem = item;
        mCardID = item.getCartID();
        mOrderDate = item.getOrderDate();
    }

    /**
     * Uses the fixed no-data text instead of the given message and hides the order value and the
     * option bar. After a bulk delete has emptied the cart, the screen pops itself off the back
     * stack.
     */
    @Override
    public void setNoData(String message) {
        hideProgress();
        txtNoData.setVisibility(View.VISIBLE);
        txtNoData.setText(getString(R.string.txt_no_data));
        txtCartValue.setVisibility(View.GONE);
        rlOption.setVisibility(View.GONE);
        if (isDeleted) {
            popBackStack(getContext(), MyCartFragment.class.getSimpleName());
        }
    }

    /**
     * Handles a quantity typed into a list row. Which limits apply depends on the MaxOQ and MOQ
     * features: with both, a quantity above a nonzero maximum opens the maximum dialog and one
     * below the minimum opens the minimum dialog; with one feature, only that check runs; with
     * neither, or when the quantity is within limits, the update is sent directly. Example: max 10
     * and qty 12 opens the max dialog; max 0 means no cap; min 5 and qty 3 opens the min dialog.
     */
    @Override
    public void updateCartProductItem(GetTempCartItemsResponse.CartItem cartItem, float quantity, Integer unitID, Double price, Boolean isSpecial, int index) {

        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {

            if (results.get(index) != null && results.get(index).getMaxOQ(unitID) != null && quantity > results.get(index).getMaxOQ(unitID) && results.get(index).getMaxOQ(unitID) != 0) {
                // The dialog may change the quantity; its callback sends the value it returns
                // rather than the one typed.
                CommonUtils.setMaxOrderQuantity(getActivity(), index, null, cartItem, unitID, price, quantity, 0, false, isSpecial, null, null, null, true, null, false, cartItem.isBuyIn(), new AddToCartCallBack() {
                    @Override
                    public void productAddToCart(Integer id, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitId, Double price, float value
                            , Integer placeOrderComment, boolean isDonationBox, Boolean isSpecial, boolean isBuyIn, LatestSpecialResponse.LatestSpecial mProduct) {
                        // The update is sent only when getDebtorOnHold returns false. A null or
                        // true result falls through to the browsing message, which then shows
                        // whenever the customer feature flags are present. This check reads
                        // allFeaturesResponse, so that object must be set.
                        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                            updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), value, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), null);
                        } else if (customerFeatures != null &&
                                customerFeatures.getResult() != null &&
                                customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));

                        }
                    }
                });
            } else if (results.get(index) != null
                    && results.get(index).getMinOQ(unitID) != null
                    && quantity < results.get(index).getMinOQ(unitID)) {
                CommonUtils.setMinOrderQuantity(getActivity(), index, null, cartItem, unitID, price, quantity, 0, false, isSpecial, null, null, null, true, null, cartItem.getGST(), cartItem.isBuyIn(), new AddToCartCallBack() {
                    @Override
                    public void productAddToCart(Integer id, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitId, Double price, float value, Integer placeOrderComment, boolean isDonationBox, Boolean isSpecial, boolean isBuyIn, LatestSpecialResponse.LatestSpecial mProduct) {
                        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                            updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), value, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), null);
                        } else if (customerFeatures != null &&
                                customerFeatures.getResult() != null &&
                                customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    }
                });
            } else {
                // Within limits, the quantity is sent as entered after the progress bar is shown,
                // subject to the same on-hold check.
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                    showProgressbar();
                    updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), quantity, unitID, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), null);
                } else if (customerFeatures != null &&
                        customerFeatures.getResult() != null &&
                        customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
            }
        } else {
            // Only the maximum is enforced in this branch; the minimum is not checked.
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                if (results.get(index) != null && results.get(index).getMaxOQ(unitID) != null && quantity > results.get(index).getMaxOQ(unitID) && results.get(index).getMaxOQ(unitID) != 0) {
                    CommonUtils.setMaxOrderQuantity(getActivity(), index, null, cartItem, unitID, price, quantity, 0, false, isSpecial, null, null, null, true, null, false, cartItem.isBuyIn(), new AddToCartCallBack() {
                        @Override
                        public void productAddToCart(Integer id, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitId, Double price, float value
                                , Integer placeOrderComment, boolean isDonationBox, Boolean isSpecial, boolean isBuyIn, LatestSpecialResponse.LatestSpecial mProduct) {
                            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                showProgressbar();
                                updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), value, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), null);
                            } else if (customerFeatures != null &&
                                    customerFeatures.getResult() != null &&
                                    customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        }
                    });
                } else {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                        showProgressbar();
                        updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), quantity, unitID, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), null);
                    } else if (customerFeatures != null &&
                            customerFeatures.getResult() != null &&
                            customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                }
            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                // Only the minimum is enforced in this branch; the maximum is not checked.
                if (results.get(index) != null && results.get(index).getMinOQ(unitID) != null && quantity < results.get(index).getMinOQ(unitID)) {
                    CommonUtils.setMinOrderQuantity(getActivity(), index, null, cartItem, unitID, price, quantity, 0, false, isSpecial, null, null, null, true, null, false, cartItem.isBuyIn(), new AddToCartCallBack() {
                        @Override
                        public void productAddToCart(Integer id, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitId, Double price, float value, Integer placeOrderComment, boolean isDonationBox, Boolean isSpecial, boolean isBuyIn, LatestSpecialResponse.LatestSpecial mProduct) {
                            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                showProgressbar();
                                updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), value, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), null);
                            } else if (customerFeatures != null &&
                                    customerFeatures.getResult() != null &&
                                    customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        }
                    });
                } else {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                        showProgressbar();
                        updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), quantity, unitID, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), null);
                    } else if (customerFeatures != null &&
                            customerFeatures.getResult() != null &&
                            customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                }
            } else {
                // Neither limit feature is on, so the quantity is sent after the on-hold check
                // alone.
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                    showProgressbar();
                    updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), quantity, unitID, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), null);
                } else if (customerFeatures != null &&
                        customerFeatures.getResult() != null &&
                        customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
            }
        }

    }

    /**
     * On Continue the addresses are requested again; going back does nothing.
     */
    public void showDeliveryPopup() {
        DialogUtils.showDeliveryPopup(getContext(), new DialogUtils.OnActionAfterRegistrationSuccess() {
            @Override
            public void onCountinue() {

                myCartPresentor.getAddress();
            }

            @Override
            public void onBackPress() {

            }
        });
    }

    /**
     * Resets the cart flow after an order. It clears the badge, the comment, the saved time and
     * the delivery date, then opens the pantry list, categories or favourites in that order of
     * preference. It runs from the OK button of the four-argument showDialog.
     */
    @Override
    public void goDefaultPantryList() {
        clearCountValue();
        ((MainActivity) getActivity()).clearCustomerComment();
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_SAVE_CURRENT_TIME);
        PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_DELIVERY_DATE);
        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isPantryList()) {
            replaceFragment(R.id.activity_main_container_frame, new PantryListFragment(), PantryListFragment.class.getSimpleName(), false, getActivity());
        } else if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isSearchProduct()) {
            replaceFragment(R.id.activity_main_container_frame, new CategoriesFragment(), CategoriesFragment.class.getSimpleName(), false, getActivity());
        } else {
            replaceFragment(R.id.activity_main_container_frame, new FavouriteList(), FavouriteList.class.getSimpleName(), false, getActivity());
        }
    }


    /**
     * Keeps the list and picks its first address as the delivery address without placing the
     * order. A null or empty list leaves mAddressID unchanged.
     */
    @Override
    public void showAddressDialog(List<GetCustomerAddressesResponse.Result> result) {
        hideProgress();
        this.result = result;
        if (result != null && result.size() > 0)
            mAddressID = result.get(0).getAddressId();
    }

    /**
     * Continues placing the order with whatever address is current (0 if none was picked),
     * confirming buy-in products first when there are any.
     */
    @Override
    public void noCustomerAddress(List<GetCustomerAddressesResponse.Result> result) {
        this.result = result;
        if (productName.size() > 0) {
            CommonUtils.butInProductDialog(getActivity(), productName, new PlaceOrderCallBack() {
                @Override
                public void placeOrder() {

                    goOrderPlace(mAddressID);
                }
            });
        } else {
            goOrderPlace(mAddressID);
        }
    }

    /**
     * The only place mCartTotal is set.
     */
    @Override
    public void getCartTotal(Double cartTotal) {
        this.mCartTotal = cartTotal;
    }

    /**
     * Updates the quantities, the badge and, when attached and visible, the order value and total.
     */
    @Override
    public void getCount(Integer count, Float totalValue, Float quantities) {
        volume = quantities;
        cartCount(count);
        if (isAdded() && getUserVisibleHint()) {
            Spannable spannableOrder = new SpannableString(mActivity.getString(R.string.title_order_value));
            spannableOrder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.walkthrough_color)), 0, spannableOrder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtCartValue.setText(spannableOrder);

            Spannable spannableValue = new SpannableString(mActivity.getString(R.string.title_currency) + Utilities.getFormatedNumber(totalValue.toString()));
            spannableValue.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.colorPrimary)), 0, spannableValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableValue.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,                   //start
                    spannableValue.length(), //end
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            txtCartValue.append(spannableValue);
            // Going through the string keeps the float's printed digits: 12.3f becomes 12.3,
            // whereas direct widening would give 12.300000190734863.
            calculatePrice(Double.parseDouble(String.valueOf(totalValue)));


        }
    }

    /**
     * Opens the quantity dialog for a row. Its callback remembers the row, then either sends the
     * quantity after only the on-hold check (when skipQuantityCheck is set) or runs the same
     * MaxOQ/MOQ cascade as updateCartProductItem. Here the item itself is passed to
     * updateCartItem, so its row is refreshed. The final argument is getTotalUnits over the item's
     * dynamic UOMs keyed by productID and truncated, so 2.9 becomes 2.
     */
    @Override
    public void showCartQuantityPopUp(GetTempCartItemsResponse.CartItem cartItem, Integer productID, Double
            price, int position, Boolean special, int addQuantity) {
        CommonUtils.quantityValueDialog(getActivity(), position, null
                , cartItem, price, productID, null, 0f, null,
                null, false, false, special, customerFeatures, null, false, userType, false, new QuantityCallBack() {
                    @Override
                    public void setValue(Integer itemPosition, GetProductListResponse.Product product
                            , GetTempCartItemsResponse.CartItem cartItem, Integer unitId, Double price,
                                         float quntity, Integer placeOrderComment, boolean isdonation, Boolean isSpecial, boolean skipQuantityCheck, boolean freeQuantity, boolean isBuyIn) {
                        // Kept for updateCartItem, which refreshes this row of the adapter.
                        MyCartFragment.this.index = itemPosition;

                        // The dialog asked to bypass the limits, so only the on-hold check stands
                        // between it and the update.
                        if (skipQuantityCheck) {
                            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), quntity, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), cartItem);
                            } else if (customerFeatures != null &&
                                    customerFeatures.getResult() != null &&
                                    customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        } else {
                            // Same limit cascade as updateCartProductItem, indexed by the dialog's
                            // item position.
                            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {

                                if (results.get(itemPosition) != null && results.get(itemPosition).getMaxOQ(unitId) != null && quntity > results.get(itemPosition).getMaxOQ(unitId) && results.get(itemPosition).getMaxOQ(unitId) != 0) {
                                    CommonUtils.setMaxOrderQuantity(getActivity(), position, null, cartItem
                                            , unitId, price, quntity, 0, false, special, null, null, null, true, null, false, isBuyIn, new AddToCartCallBack() {
                                                @Override
                                                public void productAddToCart(Integer id, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitId, Double price, float value
                                                        , Integer placeOrderComment, boolean isDonationBox, Boolean isSpecial, boolean isBuyIn, LatestSpecialResponse.LatestSpecial mProduct) {
                                                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                                        updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), value, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), cartItem);
                                                    } else if (customerFeatures != null &&
                                                            customerFeatures.getResult() != null &&
                                                            customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));

                                                    }
                                                }
                                            });
                                } else if (results.get(itemPosition) != null && results.get(itemPosition).getMinOQ(unitId) != null && quntity < results.get(itemPosition).getMinOQ(unitId)) {
                                    CommonUtils.setMinOrderQuantity(getActivity(), position, null, cartItem
                                            , unitId, price, quntity, 0, false, special, null, null, null, true, null, freeQuantity, isBuyIn, new AddToCartCallBack() {
                                                @Override
                                                public void productAddToCart(Integer id, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitId, Double price, float value, Integer placeOrderComment, boolean isDonationBox, Boolean isSpecial, boolean isBuyIn, LatestSpecialResponse.LatestSpecial mProduct) {
                                                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                                        updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), value, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), cartItem);
                                                    } else if (customerFeatures != null &&
                                                            customerFeatures.getResult() != null &&
                                                            customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                                    }
                                                }
                                            });
                                } else {
                                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                        showProgressbar();
                                        updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), quntity, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), cartItem);
                                    } else if (customerFeatures != null &&
                                            customerFeatures.getResult() != null &&
                                            customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                    }
                                }
                            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                                if (results.get(itemPosition) != null && results.get(itemPosition).getMaxOQ(unitId) != null && quntity > results.get(itemPosition).getMaxOQ(unitId) && results.get(itemPosition).getMaxOQ(unitId) != 0) {

                                    CommonUtils.setMaxOrderQuantity(getActivity(), position, null, cartItem
                                            , unitId, price, quntity, 0, false, special, null, null, null, true, null, false, isBuyIn, new AddToCartCallBack() {
                                                @Override
                                                public void productAddToCart(Integer id, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitId, Double price, float value
                                                        , Integer placeOrderComment, boolean isDonationBox, Boolean isSpecial, boolean isBuyIn, LatestSpecialResponse.LatestSpecial mProduct) {
                                                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                                        showProgressbar();
                                                        updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), value, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), cartItem);
                                                    } else if (customerFeatures != null &&
                                                            customerFeatures.getResult() != null &&
                                                            customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                                    }
                                                }
                                            });
                                } else {
                                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                        showProgressbar();
                                        updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), quntity, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), cartItem);
                                    } else if (customerFeatures != null &&
                                            customerFeatures.getResult() != null &&
                                            customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                    }
                                }
                            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                                if (results.get(itemPosition) != null && results.get(itemPosition).getMinOQ(unitId) != null && quntity < results.get(itemPosition).getMinOQ(unitId)) {
                                    CommonUtils.setMinOrderQuantity(getActivity(), position, null, cartItem
                                            , unitId, price, quntity, 0, false, special, null, null, null, true, null, false, isBuyIn, new AddToCartCallBack() {
                                                @Override
                                                public void productAddToCart(Integer id, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem, Integer unitId, Double price, float value, Integer placeOrderComment, boolean isDonationBox, Boolean isSpecial, boolean isBuyIn, LatestSpecialResponse.LatestSpecial mProduct) {
                                                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                                        showProgressbar();
                                                        updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), value, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), cartItem);
                                                    } else if (customerFeatures != null &&
                                                            customerFeatures.getResult() != null &&
                                                            customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                                    }
                                                }
                                            });
                                } else {
                                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                        showProgressbar();
                                        updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), quntity, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), cartItem);
                                    } else if (customerFeatures != null &&
                                            customerFeatures.getResult() != null &&
                                            customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                    }
                                }
                            } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                showProgressbar();
                                updateCartItem(cartItem.isBuyIn(), cartItem.getProductID(), cartItem.getCartItemID(), cartItem.getCartID(), quntity, unitId, price, isSpecial, cartItem.getProdCommentID(), cartItem.getStockQuantity(), cartItem.getDynamicUOM(), cartItem);
                            } else if (customerFeatures != null &&
                                    customerFeatures.getResult() != null &&
                                    customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        }
                    }

                }, getTotalUnits(cartItem.getDynamicUOM(), productID).intValue());


    }

    /**
     * Passes a changed quantity straight to the adapter for that position.
     */
    @Override
    public void setValue(int position, GetTempCartItemsResponse.CartItem cartItem) {
        getAllCartItemsListAdapter.notifyQuantityChanged(position, cartItem);

    }

    /**
     * Comment-deletion result; the message is toasted and progress is hidden.
     */
    @Override
    public void onCommentDeletedSuccessfully(String message) {
        showToast(message, Toast.LENGTH_LONG);
        hideProgress();
    }

    @Override
    public void onCommentDeletedFail(String message) {
        showToast(message, Toast.LENGTH_LONG);
        hideProgress();
    }

    /**
     * Toasts the save result, then clears the badge count.
     */
    @Override
    public void showSaveOrderMessage(String result) {
        showToast(result, Toast.LENGTH_LONG);
        clearCountValue();
    }

    /**
     * The presenter turns the price list into text and calls updateCartValueText.
     */
    @Override
    public void updateCartValue(ArrayList<Double> itemPrice) {
        myCartPresentor.calculateCartValueText(itemPrice);
    }

    /**
     * Unlike setAdapter and getCount, this writes without checking visibility. cartValue must be a
     * plain number, since Double.parseDouble throws on anything else.
     */
    @Override
    public void updateCartValueText(String cartValue) {
        Spannable spannableOrder = new SpannableString(mActivity.getString(R.string.title_order_value));
        spannableOrder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.walkthrough_color)), 0, spannableOrder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtCartValue.setText(spannableOrder);

        Spannable spannableValue = new SpannableString(mActivity.getString(R.string.title_currency) + Utilities.getFormatedNumber(cartValue));
        spannableValue.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.colorPrimary)), 0, spannableValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableValue.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,                   //start
                spannableValue.length(), //end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        txtCartValue.append(spannableValue);
        calculatePrice(Double.parseDouble(cartValue));


    }

    /**
     * The total row shows the given value with the currency prefix.
     */
    public void calculatePrice(Double finalMyCartValue) {
        Double gst = (finalMyCartValue * 10) / 100;
        Double finalPrice = finalMyCartValue + gst;
        txtTotal.setText(mActivity.getString(R.string.title_currency) + Utilities.getFormatedNumber(finalMyCartValue + ""));
    }


    /**
     * Single-button dialog used for order outcomes. It cannot be cancelled by back or an outside
     * touch, hides the title when it is null, empty or contains "Help", and renders the message as
     * HTML. Its OK button runs goDefaultPantryList before closing. Errors during view lookup are
     * printed and the dialog is shown anyway.
     */
    public void showDialog(String title, String message, String okText, int imageResource) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_single_button_confirmation);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        try {
            TextView alertTittle = (TextView) dialog.findViewById(R.id.alertTittle);
            TextView alertMsg = (TextView) dialog.findViewById(R.id.alertMsg);
            ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Roboto-Light_0.ttf"));

            if (title != null && !title.isEmpty() && !title.contains("Help")) {
                alertTittle.setText(title);
            } else {
                alertTittle.setVisibility(View.GONE);
            }
            alertMsg.setText(Html.fromHtml(message));
            btnOk.setText(okText);
            // Callers in this class pass 0, which leaves the image empty.
            imageView.setImageResource(imageResource);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDefaultPantryList();
                    dialog.dismiss();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();


    }

    /**
     * Shows the presenter's result message with the OK button that resets the cart flow.
     */
    @Override
    public void showDialogPlaceOrder(String message) {
        showDialog(getString(R.string.app_name), message, getString(R.string.ok), 0);
    }

    /**
     * Stores the chosen address, cast to int, and opens DatePickerFragment with this fragment as
     * its listener.
     */
    @Override
    public void showChargesMsgDiloag(long addressID) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setDatePickerListener(this);
        mAddressID = (int) addressID;

        // Added rather than replaced, so this screen stays beneath the picker.
        addFragment(R.id.activity_main_container_frame, datePickerFragment, DatePickerFragment.class.getSimpleName(), true, getContext());

    }

    /**
     * Final step: records the address and sends the order along one of three paths. With the
     * isStripePayment feature, the cart goes to CheckoutActivity and the result returns in
     * onActivityResult. Otherwise, a debtor not on hold has the presenter place the order
     * directly, and anyone else sees the browsing message.
     */
    private void goOrderPlace(long addressID) {
        this.addressID = addressID;
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isStripePayment()) {
            Intent intent = null;

            intent = new Intent(getActivity(), CheckoutActivity.class);

            intent.putExtra(Constants.KEY_CART_ID, mCardID);
            // Example: a total of 80, a discount of 5 and accepted freight of 10 give 85; without
            // freight the amount is 75.
            intent.putExtra("AMOUNT", mCartTotal - discount + (isFreightCharges ? customerFeatures.getResult().getDeliveryCharges().get(0).getDeliveryFee() : 0));
            intent.putExtra("authonly", authPayment);
            intent.putExtra("mCardID", mCardID);
            intent.putExtra("mOrderDate", mOrderDate);
            intent.putExtra("commentID", commentID);
            intent.putExtra("mCommentText", mCommentText);
            intent.putExtra("addressID", addressID);
            intent.putExtra("mPoNumber", mPoNumber);
            intent.putExtra("isRepUser", isRepUser);
            intent.putExtra("isFreightCharges", isFreightCharges);
            intent.putExtra("location", location);

            // The result returns to onActivityResult, which does not check the request code.
            startActivityForResult(intent, 1000);
        } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()) != null && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
            myCartPresentor.placeOrder(mCardID, mOrderDate, commentID, mCommentText, addressID, mPoNumber, isRepUser, isFreightCharges, location, "");
        } else if (customerFeatures != null &&
                customerFeatures.getResult() != null &&
                customerFeatures.getResult().getCustomerFeatures() != null && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust() || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));

        }
    }

    /**
     * Handles the checkout result for any request code, but only when it is RESULT_OK, and then
     * data must be present. A true "status" shows the order-placed message with "orderId" (0 when
     * missing); otherwise the returned "message" is shown. Both go through showDialog, whose OK
     * button resets the flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("status", false)) {
                int orderId = data.getIntExtra("orderId", 0);
                String message = getString(R.string.msg_order_place) + " " + orderId;
                showDialog(getString(R.string.app_name), message, getString(R.string.ok), 0);
                hideProgress();

            } else {
                String message = data.getStringExtra("message");
                showDialog(getString(R.string.app_name), message, getString(R.string.ok), 0);
                hideProgress();

            }
        }
    }

    /**
     * Same continuation as noCustomerAddress, without storing a list: buy-in confirmation when
     * needed, then the current mAddressID.
     */
    @Override
    public void noUserAddress() {
        if (productName.size() > 0) {
            CommonUtils.butInProductDialog(getActivity(), productName, new PlaceOrderCallBack() {
                @Override
                public void placeOrder() {
                    goOrderPlace(mAddressID);
                }
            });
        } else {
            goOrderPlace(mAddressID);
        }


    }

    /**
     * Refreshes the badge and the list after an item change. The reload goes through setAdapter,
     * which clears any accepted freight.
     */
    @Override
    public void onUpdateCartValue() {
        myCartPresentor.getCartCount(isRepUser);
        myCartPresentor.getAllCartListItems(mOrderID, isRepUser);

    }

    /**
     * Opens the comment screen for a cart item. The two branches build the same bundle, except
     * that a productCommentID of 0 is stored as 0 and any other value is stored as given. The item
     * travels under the same key that intializeUi reads back.
     */
    @Override
    public void showProductCommentScreen(Integer id, String name, int productCommentID, GetTempCartItemsResponse.CartItem
            cartItem) {
        if (productCommentID == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.KEY_CART_PRODUCT_ID, id);
            bundle.putString(Constants.KEY_CART_PRODUCT_NAME, name);
            bundle.putSerializable("KEY_CART_ITEM_POSITION", cartItem);
            bundle.putInt(Constants.KEY_SAVE_PRODUCT_COMMENT_ID, 0);
            GetCustomerCommentFragment customerCommentFragment = new GetCustomerCommentFragment();
            customerCommentFragment.setArguments(bundle);
            replaceFragment(R.id.activity_main_container_frame, customerCommentFragment, GetCustomerCommentFragment.class.getSimpleName(), true, getActivity());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.KEY_CART_PRODUCT_ID, id);
            bundle.putSerializable("KEY_CART_ITEM_POSITION", cartItem);
            bundle.putString(Constants.KEY_CART_PRODUCT_NAME, name);
            bundle.putInt(Constants.KEY_SAVE_PRODUCT_COMMENT_ID, productCommentID);
            GetCustomerCommentFragment getCustomerCommentFragment = new GetCustomerCommentFragment();
            getCustomerCommentFragment.setArguments(bundle);
            replaceFragment(R.id.activity_main_container_frame, getCustomerCommentFragment, GetCustomerCommentFragment.class.getSimpleName(), true, getActivity());
        }
    }

    /**
     * Opens the recurring cart with the id from setAdapter, the current address, the order date,
     * the frequency and the suspension state.
     */
    @Override
    public void createUpdateRecurringCart() {
        MyRecurringCart myRecurringCart = new MyRecurringCart();
        Bundle bundle = new Bundle();
        bundle.putInt("planId", RecurrCartID);
        bundle.putString("frequency", frequency);
        bundle.putInt("addressID", mAddressID);
        bundle.putBoolean("isSuspended", isSuspended);
        bundle.putString("orderDate", mOrderDate);
        myRecurringCart.setArguments(bundle);
        replaceFragment(R.id.activity_main_container_frame, myRecurringCart, MyRecurringCart.class.getSimpleName(), true, getActivity());

    }

    /**
     * Counts checked items, sets the Delete or Back label, and keeps the select-all box in step
     * with the items.
     */
    @Override
    public void changeTitle() {
        boolean isAnySelected = false;
        int cont = 0;
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).isChecked) {
                cont++;
                isAnySelected = true;
            }
        }
        if (isAnySelected) {
            btnAddItem.setText(R.string.delete);
        } else {
            btnAddItem.setText(R.string.back);
        }
        // Example with three items: three checked ticks the select-all box, and its listener
        // re-checks all of them, changing nothing. Two checked unticks it with isCheckedManually
        // off, so those two stay checked. None checked leaves it untouched.
        if (cont > 0) {
            if (cont == results.size()) {
                checkBox.setChecked(true);
            } else {

                isCheckedManually = false;
                checkBox.setChecked(false);
                isCheckedManually = true;

            }


        }
    }

    /**
     * The address selection changed, so addresses are requested again.
     */
    @Override
    public void spinnerChanged() {
        myCartPresentor.getAddress();

    }

    /**
     * Continues the order after the date picker; only the PO number is used from the parameters.
     * It applies the same freight rule as processOrderAfterPromoCode (first delivery charge, order
     * mode 1, total at or below its order value), then goes to goPlaceOrder either directly or
     * after Yes in the freight dialog. Here the dialog title is the freight-charge string, and No
     * ends the flow.
     */
    @Override
    public void showDatePickerDialog(GetProductListResponse.Product item, Integer mProductID, double orderQuantity, float
            unitPrice, Integer commentID, Integer mCartItemID, boolean isRepUser, boolean isSpecial, boolean isBuyIn, String
                                             mUomDynamic, boolean skipQuantityCheck, String deliveryDate, boolean isDonationBox, Date mDeliveryDate, String
                                             mPoNumber) {
        GetCustomerFeatureResponse customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);

        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isFreightChargeApplicable() && PreferenceHandler.readInteger(getActivity(), "ORDER_MODE", 1) == 1) {
            if (customerFeatures.getResult().getDeliveryCharges() != null && customerFeatures.getResult().getDeliveryCharges().size() > 0) {
                if (mCartTotal <= customerFeatures.getResult().getDeliveryCharges().get(0).getOrderValue()) {

                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getDeliveryCharges() != null && customerFeatures.getResult().getDeliveryCharges().get(0).getFrightMessage() != null) {
                        String deliveryMsg = customerFeatures.getResult().getDeliveryCharges().get(0).getFrightMessage();
                        ShowDoubleButtonCustomDialog(getString(R.string.tittle_frieght_charges),
                                deliveryMsg, new OnAlertDialogFragmentListener() {
                                    @Override
                                    public void onPositiveButtonClick(int requestCode) {
                                        // Sets the freight flag and the fee and subtotal texts,
                                        // then continues with the PO number handed to this method.
                                        isFreightCharges = true;
                                        llFreight.setVisibility(View.VISIBLE);
                                        txtFreight.setText(mActivity.getString(R.string.title_currency) +
                                                Utilities.getFormatedNumber(customerFeatures.getResult().getDeliveryCharges().get(0).getDeliveryFee() + ""));
                                        txtPriceExtGST.setText(mActivity.getString(R.string.title_currency) +
                                                Utilities.getFormatedNumber((mCartTotal - discount + customerFeatures.getResult().getDeliveryCharges().get(0).getDeliveryFee()) + ""));
                                        goPlaceOrder(mPoNumber);

                                    }


                                    @Override
                                    public void onNegativeButtonClick(int requestCode) {

                                    }

                                    @Override
                                    public void interfaceAttachError(int requestCode, String message) {

                                    }

                                    @Override
                                    public void onNeutralizeButtonClick(int requestCode) {

                                    }

                                    @Override
                                    public void onBackPress(int requestCode) {

                                    }
                                }, 1);
                    } else {
                        goPlaceOrder(mPoNumber);
                    }
                } else {
                    goPlaceOrder(mPoNumber);

                }
            } else {
                goPlaceOrder(mPoNumber);

            }
        } else {
            goPlaceOrder(mPoNumber);
        }
    }


    /**
     * Sends a quantity change to the presenter, checking it against stock when the backorder
     * feature is on. The amount requested in base units is mValue times the unit's
     * quantityPerUnit. If it exceeds stockQuantity, positive stock offers a backorder dialog
     * capped at that stock, while zero stock shows a message and reloads the cart. Within stock,
     * or with backorder off, the row is refreshed (when item is given) and the update is sent as
     * requested.
     */
    private void updateCartItem(boolean isBuyIn, Integer productID, int mCartItemID, int mCartID, float mValue, Integer
            uomId, Double price, Boolean isSpecial, Integer productCommentID, Double stockQuantity, List<GetTempCartItemsResponse.DynamicUOM> mUomDynamic, GetTempCartItemsResponse.CartItem item) {

        if (allFeaturesResponse.getResult().getBackorder()) {
            // Example: 3 cartons of 12 make 36 against a stock of 30, so the dialog offers 30, and
            // confirming sends 30 / 12 = 2.5 cartons.
            if (mValue * getTotalUnits(mUomDynamic, uomId) > stockQuantity) {
                if (stockQuantity > 0) {
                    CommonUtils.showBackorderDialog(getActivity(), stockQuantity + "", new Callback() {
                        @Override
                        public void update(String value) {
                            // Keeps the start-up replay item in step with the capped quantity.
                            if (mUpdateCartItem != null) {
                                mUpdateCartItem.setQuantity((float) (stockQuantity / getTotalUnits(mUomDynamic, uomId)));
                            }

                            if (item != null)
                                getAllCartItemsListAdapter.notifyQuantityChanged(index, item);
                            // The capped quantity is computed as a double and converted to float
                            // through its string form.
                            myCartPresentor.updateCartValue(productID, mCartItemID, mCartID, Float.parseFloat(String.valueOf(stockQuantity / getTotalUnits(mUomDynamic, uomId)) + ""), uomId, price, isSpecial, productCommentID);

                        }
                    });

                } else {
                    // Nothing is sent; the reload redraws the list with the server's quantities.
                    hideProgress();
                    CommonUtils.showNoStockAvailble(getActivity());
                    myCartPresentor.getAllCartListItems(mOrderID, isRepUser);
                }

            } else {
                if (item != null)
                    getAllCartItemsListAdapter.notifyQuantityChanged(index, item);
                myCartPresentor.updateCartValue(productID, mCartItemID, mCartID, mValue, uomId, price, isSpecial, productCommentID);
            }
        } else {
            if (item != null)
                getAllCartItemsListAdapter.notifyQuantityChanged(index, item);
            myCartPresentor.updateCartValue(productID, mCartItemID, mCartID, mValue, uomId, price, isSpecial, productCommentID);
        }


    }

    /**
     * Returns the quantityPerUnit of the first dynamic UOM whose id equals uomId; Objects.equals
     * also matches two null ids. With no list or no match it returns 1. Example: UOMs {5: 12, 7:
     * 1} give 12 for id 5 and 1 for id 9.
     */
    private Double getTotalUnits(List<GetTempCartItemsResponse.DynamicUOM> mUomDynamic, Integer uomId) {
        Double quantityPerUnit = 1D;
        if (mUomDynamic != null) {
            for (int i = 0; i < mUomDynamic.size(); i++) {
                if (Objects.equals(mUomDynamic.get(i).getuOMID(), uomId)) {
                    quantityPerUnit = mUomDynamic.get(i).getQuantityPerUnit();
                    break;
                }
            }
        }
        return quantityPerUnit;
    }


    /**
     * Keeps only the latest fix.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    /**
     * Requests addresses only while none has been chosen.
     */
    public void getAddress() {
        if (mAddressID == 0) {
            myCartPresentor.getAddress();

        }
    }


    /**
     * Confirms a bulk delete. Continue starts checkToDelete from indexDelete and closes the
     * dialog; Cancel only closes it. The dialog is returned after it has been shown.
     */
    public Dialog DeleteItemConfirmationDialog(Context context, List<GetTempCartItemsResponse.CartItem> cartItems, MyCartView myCartView) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_confirmation_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnContinue = dialog.findViewById(R.id.btnContinue);
        TextView txtLabel = dialog.findViewById(R.id.txtLabel);
        txtLabel.setText(context.getString(R.string.alert_product_delete));
        btnCancel.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Light_0.ttf"));
        btnContinue.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Light_0.ttf"));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkToDelete();
                dialog.dismiss();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;

    }


    // Deletes checked items one at a time; goNext() resumes with the next one, and the cart is reloaded at the end.
    public void checkToDelete() {
        // Example with items [checked, unchecked, checked]: the first call deletes item 0 and
        // moves to 1; the next call skips 1 by recursion and deletes 2; the last call finds index
        // 3 past the end and finishes. results is only reloaded at the end, so the indexes stay
        // valid during the run.
        if (indexDelete + 1 <= results.size()) {
            isDeleted = false;
            if (results.get(indexDelete).isChecked) {
                deleteItem(results.get(indexDelete).getCartItemID());
                indexDelete++;
            } else {
                indexDelete++;
                checkToDelete();
            }
        } else {
            // setNoData checks this flag after the reload below, so the screen closes if the cart
            // has become empty.
            isDeleted = true;
            indexDelete = 0;
            myCartPresentor.getAllCartListItems(mOrderID, isRepUser);
            myCartPresentor.getCartCount(isRepUser);
            // The badge is cleared here; getCartCount above sets it again when its answer arrives.
            clearCountValue();
        }
    }

    /**
     * A no-op on this screen, like the three overrides below.
     */
    @Override
    public void deleteRecItem(Integer cartItemID) {

    }

    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void setRecurringAdapter(GetRecurrtingCartItemsListAdapter getAllCartItemsListAdapter, List<GetTempCartItemsResponse.CartItem> results, Double price, int id, GetTempCartItemsResponse.Result
                                            recurringCart) {

    }

    @Override
    public void updateCartQuantityValue(GetTempCartItemsResponse.CartItem item, Integer mUomId, Double mPrice, Integer projectId) {

    }

}
