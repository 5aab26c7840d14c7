/*
 * Shows one product's details and lets the user add it to the cart, favourite it, ask for a
 * special price or share it. findViews binds the layout, reads the cached app and customer feature
 * settings from shared preferences, builds ProductDetailPresentorImpl and asks it for the product.
 * The loaded result lands in setProductDetailData, which keeps it in mMProducts and fills the
 * screen; the click, edit and add handlers then read that stored result. Quantity comes from a
 * popup dialog behind txtQuantity or from the etQuantity field, depending on the
 * isShowQuantityPopup feature. The add paths check the customer's debtor hold, run optional
 * minimum and maximum order quantity dialogs, and end in addItemToCart, which handles buy-in
 * confirmation, backorder and stock checks before calling the presenter.
 */
package com.welrilia.jrforster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrilia.jrforster.PresentorImpl.ProductDetailPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.adapters.ProductDetailImageListAdapter;
import com.welrilia.jrforster.adapters.ProductDetailUnitAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetProductDetailResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.InputFilterDecimal;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.AddSpeciallPriceCallBack;
import com.welrilia.jrforster.view.AddToCartCallBack;
import com.welrilia.jrforster.view.Callback;
import com.welrilia.jrforster.view.ChangeSpecialPriceCallBack;
import com.welrilia.jrforster.view.DatePickerDialogCallBack;
import com.welrilia.jrforster.view.ProductDetailView;
import com.welrilia.jrforster.view.QuantityCallBack;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class ProductDetailFragment extends BaseFragment implements ProductDetailView,
        DatePickerDialogCallBack {

    /**
     * Root view, inflated once and kept in this field. When the fragment's view is rebuilt,
     * setContentView hands back this same view, so the widget fields found in findViews keep
     * pointing at the same objects.
     */
    private View mProductDetailView;
    private TextView txtProductName, isOutOfStockTV;
    /**
     * Labels for eight weeks of sales, filled in setWeeklySale order from week 1 into
     * weeklyOneItem through week 8 into weeklyEightItem. isBackOutOfStock is shown and hidden
     * together with isOutOfStockTV in checkManageFeatures.
     */
    private TextView weeklyOneItem, weeklyTwoItem, weeklyThreeItem, weeklyFourItem, weeklyFiveItem,
            weeklySixItem, weeklySevenItem, weeklyEightItem, isBackOutOfStock;
    private TextView txtSupplierName;
    private TextView txtAvailable;
    private TextView txtStock;
    private TextView txtWeight;
    private TextView txtHeaderProductDesc;
    private TextView txtHeaderProductFeatures;
    private TextView txtProductDesc;
    private TextView txtProductFeature;
    private Button btnAddToCart;
    private Button btnAlternateItems, btnSpecialPrice;
    private RelativeLayout rlLayout;
    private LinearLayout llStock, llweeklySales;
    /**
     * isFromBarcodeSearch comes from the arguments and makes a successful add return to the
     * barcode scanner screen. isRepUser is false only for the Constants.KEY_ROLE user type and is
     * passed to the presenter when loading the product, adding to the cart and counting the cart.
     */
    private boolean isFromBarcodeSearch, isRepUser;
    /**
     * setDynamicUomList hides this spinner. It still holds the unit adapter and the selected
     * position, and the price lookups read that position through getSelectedItemPosition while
     * txtUom acts as the visible selector.
     */
    private Spinner spinProductUnit;
    private String userType;
    private RecyclerView rvProductImageList;
    /**
     * Unit of measure currently chosen, taken from the fixed Prices object or from the matching or
     * tapped entry of the unit list. The quantity dialogs open with it, and many add requests send
     * it as the unit.
     */
    private int mUomId;
    private long mSavedTime;
    private boolean isQuantity;
    private ProductDetailPresentorImpl productListPresentor;
    private Activity mActivity;
    private LinearLayoutManager mLayoutManager;
    private TextView txtProductPrice;
    private TextView txtPackSize, txtProductTag;
    private TextView txtUom;
    private TextView txtBarcode;
    private TextView txtProductCode;
    private TextView txtQuantity, txtQuantityLebel;
    private EditText etQuantity;
    /**
     * App-wide feature switches read from preferences in findViews. Several methods call getResult
     * on it without a null check, such as the picture-view test and addItemToCart, so those paths
     * need the object to have been stored earlier.
     */
    private AllFeaturesResponse allFeaturesResponse;
    private ViewPager viewPagerProductImages;
    /**
     * Product id from the arguments, 0 when absent; it drives the detail request and several add
     * paths, while mProductDetailID holds the id reported in the response.
     */
    private Integer productId = 0;
    /**
     * Argument flag that turns the cart and options icons back on after the header setup.
     */
    boolean isVisible;
    ImageView imgCart;
    private ImageView imgStar, imgInfo;
    private ImageView imgProduct;
    private int mProductDetailID;
    /**
     * Latest detail result from the presenter. It stays null until setProductDetailData runs, and
     * the click, edit and add handlers all read it, so they expect a loaded product.
     */
    private GetProductDetailResponse.Result mProducts;
    /**
     * Per-customer settings from preferences: decimal quantities, price, stock and supplier
     * display, order limits, browsing while on hold, and the customer details whose first entry is
     * checked for a debtor hold.
     */
    private GetCustomerFeatureResponse customerFeatures;
    /**
     * Working quantity for the next add. setProductDetailData seeds it from the product, and the
     * edit field, the quantity popup or addToCart's own sum replace it later.
     */
    private float mQuantity;
    /**
     * Name of the chosen unit. productAddedSuccessfully picks its message wording from it, and
     * showDatePickerDialog overwrites it with the unit name it receives.
     */
    private String selectedUomName;
    /**
     * Set from the KES_SALES_REP argument. When true, the header is driven through HomeActivity
     * and cart-count updates are skipped.
     */
    private boolean isSalesRepTab;
    private LinearLayout llAvailability;

    /**
     * Pans the window instead of resizing it when the keyboard opens, so the quantity field can
     * stay in view. findViews runs on every call, even when the cached view is reused, so
     * listeners are bound again and the product is requested again.
     */
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        getActivity()
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (mProductDetailView == null) {
            // With a null root, the layout_ attributes on the XML root are not applied to the
            // inflated view.
            mProductDetailView = inflater.inflate(R.layout.frag_product_detail, null);
        }
        findViews();
        return mProductDetailView;
    }

    /**
     * Keeps the host activity for color lookups in checkManageFeatures and in the price suffix
     * span, which run after the view has been built.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
    }

    /**
     * Wires the screen in a fixed order: the header for the tab mode, the cached feature settings,
     * view lookups and click bindings, the presenter, argument values, role flags, then the detail
     * request and the quantity field listeners. The presenter has to exist before getProductDetail
     * is called, and the feature objects have to be read before any callback touches them.
     */
    private void findViews() {
        // The sales-rep flag is read first because the header setup right after branches on it.
        // The other arguments are read only after the presenter is built.
        if (getArguments() != null) {
            isSalesRepTab = getArguments().getBoolean(Constants.KES_SALES_REP, false);
        }

        // As a standalone screen, the back arrow, title and cart or options icons come from
        // BaseFragment helpers. Inside the sales-rep tab, the HomeActivity toolbar items are
        // hidden instead and only the title is set.
        if (isSalesRepTab == false) {
            setHeaderBarleftIcon(R.drawable.back);
            setHeaderBarTitle(getString(R.string.title_prod_detail));
            hideSaveIcon();
            hideRightIcon();
            showMenuCartIcon();
            showOptionMenu();
            hideLogoutMenu();

        } else {
            ((HomeActivity) getActivity()).hideBarcodeMenu();
            ((HomeActivity) getActivity()).hideSearchView();
            ((HomeActivity) getActivity()).hideCopyMenuIcon();
            ((HomeActivity) getActivity()).hideMenuCartIcon();
            ((HomeActivity) getActivity()).hideMenuCartIcon();
            setHeaderTitle(getString(R.string.title_prod_detail));
        }
        // Both feature objects were stored earlier in shared preferences under PEOPLE_PREFERENCES.
        // Either may be null, and most flag reads below check for that first.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        isOutOfStockTV = (TextView) mProductDetailView.findViewById(R.id.tv_outofstock);
        isBackOutOfStock = (TextView) mProductDetailView.findViewById(R.id.tv_bck_outofstock);
        txtProductName = (TextView) mProductDetailView.findViewById(R.id.txtProductName);
        txtProductPrice = (TextView) mProductDetailView
                .findViewById(R.id.txtProductPrice);
        txtSupplierName = (TextView) mProductDetailView
                .findViewById(R.id.txtSupplierName);
        txtProductCode = (TextView) mProductDetailView
                .findViewById(R.id.txtProductCode);
        txtAvailable = (TextView) mProductDetailView
                .findViewById(R.id.txtAvailable);
        txtStock = (TextView) mProductDetailView.findViewById(R.id.txtStock);
        txtQuantity = (TextView) mProductDetailView.findViewById(R.id.txtQuantityValue);
        txtHeaderProductDesc = (TextView) mProductDetailView
                .findViewById(R.id.txtHeaderProductDesc);
        txtHeaderProductFeatures = (TextView) mProductDetailView
                .findViewById(R.id.txtHeaderProductFeatures);
        txtProductDesc = (TextView) mProductDetailView
                .findViewById(R.id.txtProductDesc);
        txtProductFeature = (TextView) mProductDetailView
                .findViewById(R.id.txtProductFeature);

        txtQuantityLebel = (TextView) mProductDetailView.findViewById(R.id.txtQuantityLebelIncrease);
        spinProductUnit = (Spinner) mProductDetailView
                .findViewById(R.id.spinProductUnit);
        txtUom = (TextView) mProductDetailView.findViewById(R.id.txtUom);
        rvProductImageList = (RecyclerView) mProductDetailView.findViewById(R.id.rvProductImageList);
        imgProduct = (ImageView) mProductDetailView
                .findViewById(R.id.imgProduct);
        imgStar = (ImageView) mProductDetailView.findViewById(R.id.imgStar);
        llAvailability = (LinearLayout) mProductDetailView
                .findViewById(R.id.llAvailability);

        llStock = (LinearLayout) mProductDetailView.findViewById(R.id.llStock);
        weeklyOneItem = (TextView) mProductDetailView
                .findViewById(R.id.weeklyOneItem);
        weeklyTwoItem = (TextView) mProductDetailView
                .findViewById(R.id.weeklyTwoItem);
        weeklyThreeItem = (TextView) mProductDetailView
                .findViewById(R.id.weeklyThreeItem);
        weeklyFourItem = (TextView) mProductDetailView
                .findViewById(R.id.weeklyFourItem);
        weeklyFiveItem = (TextView) mProductDetailView
                .findViewById(R.id.weeklyFiveItem);
        weeklySixItem = (TextView) mProductDetailView
                .findViewById(R.id.weeklySixItem);
        weeklySevenItem = (TextView) mProductDetailView
                .findViewById(R.id.weeklySevenItem);
        weeklyEightItem = (TextView) mProductDetailView
                .findViewById(R.id.weeklyEightItem);

        btnAddToCart = (Button) mProductDetailView.findViewById(R.id.btnAddToCart);
        btnAlternateItems = (Button) mProductDetailView.findViewById(R.id.btnAlternateItems);
        // Alternate items are not offered on this screen, so the button is hidden as soon as it is
        // found.
        btnAlternateItems.setVisibility(View.GONE);
        btnSpecialPrice = (Button) mProductDetailView.findViewById(R.id.btnSpecialPrice);
        rlLayout = (RelativeLayout) mProductDetailView.findViewById(R.id.rlLayout);
        llweeklySales = (LinearLayout) mProductDetailView.findViewById(R.id.llweeklySales);
        etQuantity = (EditText) mProductDetailView.findViewById(R.id.etQuantity);
        imgInfo = (ImageView) mProductDetailView.findViewById(R.id.imgInfo);
        txtProductTag = (TextView) mProductDetailView.findViewById(R.id.txtProductTag);

        txtPackSize = (TextView) mProductDetailView.findViewById(R.id.txtPackSize);
        txtBarcode = (TextView) mProductDetailView.findViewById(R.id.txtbarcode);
        txtWeight = (TextView) mProductDetailView.findViewById(R.id.txtWeight);
        imgCart = (ImageView) mProductDetailView.findViewById(R.id.imgAddTocart);
        // Six views report clicks to this fragment: the share icon, the quantity label and value,
        // the add button, the favourite star and the special price button. onClick tells them
        // apart by view id.
        imgInfo.setOnClickListener(this);
        txtQuantityLebel.setOnClickListener(this);
        txtQuantity.setOnClickListener(this);
        btnAddToCart.setOnClickListener(this);
        imgStar.setOnClickListener(this);
        btnSpecialPrice.setOnClickListener(this);
        // Horizontal strip for the thumbnails that ProductDetailImageListAdapter fills once the
        // detail has loaded.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvProductImageList.setLayoutManager(mLayoutManager);
        setTypeface();
        // The presenter is built before the remaining arguments are read, so the sales-rep flag is
        // the only argument value it gets at construction.
        productListPresentor = new ProductDetailPresentorImpl(getActivity(), rvProductImageList, viewPagerProductImages, this, isSalesRepTab);
        if (getArguments() != null) {
            productId = getArguments().getInt(Constants.KEY_PRODUCTID);
            isVisible = getArguments().getBoolean("KEY_IS_MENUOPTIONS_ICON_VISIBLE");
            isFromBarcodeSearch = getArguments().getBoolean("key_is_from_barcode_search", false);
        }

        // Lets the caller force the cart and options icons back on. This also applies in the
        // sales-rep tab, where the header setup hid the cart icon.
        if (isVisible) {
            showMenuCartIcon();
            showOptionMenu();
        }
        userType = PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "");

        // A stored user type equal to Constants.KEY_ROLE gives isRepUser false and also controls
        // the price color rules in setProductDetailData and setDynamicUomList; any other value
        // sets isRepUser true.
        if (userType.equals(Constants.KEY_ROLE)) {
            isRepUser = false;
            btnSpecialPrice.setVisibility(View.GONE);


        } else {
            isRepUser = true;
            if (allFeaturesResponse != null && allFeaturesResponse.getResult().getEnableRepToAddSpecialPrice()) {
                btnSpecialPrice.setVisibility(View.GONE);
            } else {
                btnSpecialPrice.setVisibility(View.GONE);
            }
        }
        // After a barcode scan, the cart and option icons are hidden again, which overrides the
        // isVisible flag handled earlier.
        if (isFromBarcodeSearch) {
            if (isSalesRepTab == true) {
                ((HomeActivity) getActivity()).hideBarcodeMenu();
                ((HomeActivity) getActivity()).hideSearchView();
                ((HomeActivity) getActivity()).hideCopyMenuIcon();
                ((HomeActivity) getActivity()).hideMenuCartIcon();
                ((HomeActivity) getActivity()).hideMenuCartIcon();
            } else {
                hideMenuCartIcon();
                hideOptionMenu();

            }
        }

        // Asks the presenter for the product with the argument id and rep flag.
        // setProductDetailData fills the screen once the result is delivered, and
        // showProductDetailFailMessage leaves the screen on failure.
        productListPresentor.getProductDetail(productId, isRepUser);
        // Clears the field when it gains focus, so the user types a fresh quantity. If the field
        // is left empty, the Done handler falls back to the product's stored quantity.
        etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {
                if (hasFocus) {
                    etQuantity.setText("");
                }
                Utilities.showHideKeyboard(true);
            }
        });
        // Re-enables focus on touch and returns false, so the EditText still handles the event
        // itself and places the cursor and opens the keyboard.
        etQuantity.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                etQuantity.setFocusable(true);
                etQuantity.setFocusableInTouchMode(true);
                return false;
            }
        });
        // Any editor action hides the keyboard, but the quantity is applied only on
        // IME_ACTION_DONE. Returning false keeps the default editor handling.
        etQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId,
                                          KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etQuantity.clearFocus();
                    // When decimals are not allowed, Math.round turns the parsed value into a
                    // whole number: 2.4 becomes 2 and 2.5 becomes 3.
                    if (!etQuantity.getText().toString().trim().isEmpty() && etQuantity.getText().toString().trim().length() > 0) {
                        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                            mQuantity = Utilities.parseQuantity(etQuantity.getText().toString());
                        } else {
                            mQuantity = Math.round(Utilities.parseQuantity(etQuantity.getText().toString()));
                        }
                    } else {
                        // An empty field falls back to the product's current quantity, passed
                        // through Utilities.roundTwoFloat, and rounded to a whole number for
                        // customers without decimals.
                        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                            mQuantity = Float.parseFloat(String.valueOf(Utilities.roundTwoFloat(mProducts.getProduct().getQuantity())));
                        } else {
                            mQuantity = Math.round(Float.parseFloat(String.valueOf(Utilities.roundTwoFloat(mProducts.getProduct().getQuantity()))));
                        }
                    }
                    // Sends mQuantity on to the cart. This needs mProducts, so it relies on the
                    // detail having loaded before Done is pressed.
                    setQuantityEditText();
                }
                return false;
            }

        });
    }

    /**
     * Pushes the quantity typed into etQuantity to the cart. It resolves price and special flag
     * the way the other add paths do. If the customer's debtor is not on hold, it stores mQuantity
     * on the product, rewrites the field in the allowed format and calls addItemToCart with the
     * product's stock quantity. For an on-hold customer nothing is added and a browsing notice may
     * be shown.
     */
    private void setQuantityEditText() {
        Double price = 0.0;
        boolean isSpecial = false;
        // Fixed Prices win; otherwise the unit list supplies price and special flag. With more
        // than one unit, the entry at the hidden spinner's position is used, otherwise the first
        // one. Example: units Each at 2.50 and Carton at 24.00 with position 1 selected give
        // 24.00. With no Prices, the list must hold at least one entry.
        if (mProducts.getProduct().getPrices() != null) {
            price = mProducts.getProduct().getPrices().getPrice();
            isSpecial = mProducts.getProduct().getPrices().isSpecial();
        } else {
            if (mProducts.getProduct().getDynamicUOM() != null && mProducts.getProduct().getDynamicUOM().size() > 1) {
                price = mProducts.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).getPrice();
                isSpecial = mProducts.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).isSpecial();
            } else {
                price = mProducts.getProduct().getDynamicUOM().get(0).getPrice();
                isSpecial = mProducts.getProduct().getDynamicUOM().get(0).isSpecial();
            }
        }

        mSavedTime = PreferenceHandler.readLong(getActivity(), PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);
        isQuantity = false;
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isDatePickerEnabled()) {
            // The quantity is applied only when getDebtorOnHold, given the context and the
            // allow-on-hold-posting setting, returns false for the first customer details entry.
            // Null feature objects or null details make the whole test false, so the add is
            // skipped.
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null
                    && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {

                mProducts.getProduct().setQuantity(mQuantity);
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                        && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                    // Customers allowed decimals see the value from Utilities.roundTwoFloat.
                    // Others see Math.round of the quantity, so 3.6 shows as 4.
                    etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mProducts.getProduct().getQuantity())));
                } else {
                    etQuantity.setText(String.valueOf(Math.round(mProducts.getProduct().getQuantity())));
                }
                // Unit price, special flag and unit come from this screen's resolved values; the
                // seventh argument is the stock quantity and the last is the number of base units
                // in mUomId.
                addItemToCart(mProducts.getProduct().isBuyIn(), productId, mQuantity, mUomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
            } else {
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                        && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()
                        || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                    showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);
                }
            }
        } else {
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null
                    && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {

                mProducts.getProduct().setQuantity(mQuantity);
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                        && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                    etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mProducts.getProduct().getQuantity())));
                } else {
                    etQuantity.setText(String.valueOf(Math.round(mProducts.getProduct().getQuantity())));
                }
                addItemToCart(mProducts.getProduct().isBuyIn(), productId, mQuantity, mUomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
            } else {
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                        && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()
                        || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                    showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Loads Roboto faces from the app's assets for the main labels and the two buttons: bold for
     * the price and the description header, regular for the others listed here. Each call creates
     * a new Typeface from its asset file.
     */
    private void setTypeface() {
        txtProductName.setTypeface(Typeface.createFromAsset(getActivity()
                .getAssets(), "Roboto-Regular_0.ttf"));
        txtProductPrice.setTypeface(Typeface.createFromAsset(getActivity()
                .getAssets(), "Roboto-Bold_0.ttf"));
        txtSupplierName.setTypeface(Typeface.createFromAsset(getActivity()
                .getAssets(), "Roboto-Regular_0.ttf"));
        txtProductCode.setTypeface(Typeface.createFromAsset(getActivity()
                .getAssets(), "Roboto-Regular_0.ttf"));
        txtAvailable.setTypeface(Typeface.createFromAsset(getActivity()
                .getAssets(), "Roboto-Regular_0.ttf"));
        txtStock.setTypeface(Typeface.createFromAsset(getActivity()
                .getAssets(), "Roboto-Regular_0.ttf"));
        txtQuantity.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtQuantityLebel.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtHeaderProductDesc.setTypeface(Typeface.createFromAsset(
                getActivity().getAssets(), "Roboto-Bold_0.ttf"));
        txtProductDesc.setTypeface(Typeface.createFromAsset(getActivity()
                .getAssets(), "Roboto-Regular_0.ttf"));
        btnAlternateItems.setTypeface(Typeface.createFromAsset(getActivity()
                .getAssets(), "Roboto-Regular_0.ttf"));
        btnAddToCart.setTypeface(Typeface.createFromAsset(getActivity()
                .getAssets(), "Roboto-Regular_0.ttf"));
    }

    /**
     * Progress, connectivity and message callbacks from the presenter forward to BaseFragment's
     * progress bar and toast helpers.
     */
    @Override
    public void showProgress() {
        showProgressbar();
    }

    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    /**
     * Shown when the presenter reports no connection. The screen is left as it is.
     */
    @Override
    public void noInternet() {
        showToast(getString(R.string.no_internet), Toast.LENGTH_LONG);
    }

    /**
     * Stores the response in mProducts and fills the screen in order: share icon, name and code,
     * features, quantity widget, supplier, images, description, name color, thumbnails, favourite
     * star and feature-driven visibility, price and unit, weekly sales, tag, units per default
     * unit, barcode and cart icon. The price and unit part also sets mUomId and selectedUomName,
     * which the add paths read later.
     */
    @Override
    public void setProductDetailData(final GetProductDetailResponse.Result mProducts) {
        this.mProducts = mProducts;

        // A share URL that is not blank turns on the share icon, whose click sends that URL
        // through a chooser. getShareURL has to be non-null here.
        if (mProducts.getProduct().getShareURL().trim().length() > 0) {
            imgInfo.setVisibility(View.VISIBLE);
        } else {
            imgInfo.setVisibility(View.GONE);
        }
        rlLayout.setVisibility(View.VISIBLE);
        txtProductName.setText(mProducts.getProduct().productName);
        txtProductCode.setText("ITEM CODE: " + mProducts.getProduct().getProductCode());
        mProductDetailID = mProducts.getProduct().getProductID();
        // Features arrive as HTML. When they are empty, the body is removed and its header is made
        // INVISIBLE, which keeps the header's space in the layout.
        if (mProducts.getProduct().getProductFeature().length() > 0) {
            txtProductFeature.setText(Html.fromHtml(mProducts
                    .getProduct().getProductFeature()));
        } else {
            txtProductFeature.setVisibility(View.GONE);
            txtHeaderProductFeatures.setVisibility(View.INVISIBLE);
        }

        // Popup mode shows the read-only txtQuantity, and tapping it opens the quantity dialog.
        // Otherwise the editable etQuantity is shown with input rules for decimal or whole
        // quantities. Both modes seed mQuantity from the product's current quantity.
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
            txtQuantity.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.GONE);
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                    && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                txtQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mProducts.getProduct().getQuantity())));
            } else {
                txtQuantity.setText(String.valueOf(Math.round(mProducts.getProduct().getQuantity())));
            }
            mQuantity = mProducts.getProduct().getQuantity();
        } else {
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                    && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                // InputFilterDecimal limits what decimal customers can type. Whole-number
                // customers get a five-character LengthFilter and a signed number keyboard.
                etQuantity.setFilters(new InputFilter[]{new InputFilterDecimal(5, 2)});

            } else {
                etQuantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
            etQuantity.setVisibility(View.VISIBLE);
            txtQuantity.setVisibility(View.GONE);
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                    && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mProducts.getProduct().getQuantity())));
            } else {
                etQuantity.setText(String.valueOf(Math.round(mProducts.getProduct().getQuantity())));
            }
            mQuantity = mProducts.getProduct().getQuantity();
        }

        // A blank supplier name shows as N/A. Whether the label is visible at all is decided later
        // in checkManageFeatures.
        txtSupplierName.setText((mProducts.getProduct().getSupplier().length() > 0 ? ""
                + mProducts.getProduct().getSupplier() : "N/A"));

        // Images appear only when the picture-view feature is on, and a null flag counts as off.
        // With a gallery, its first image becomes the main picture. Without one, a single image
        // URL is handed to Picasso and the thumbnail strip is hidden. Spaces in URLs are replaced
        // with %20 before loading.
        if (allFeaturesResponse.getResult().getPictureViewEnabled() != null && allFeaturesResponse.getResult().getPictureViewEnabled()) {
            if (mProducts.getProduct().getProductImages() != null && mProducts.getProduct().getProductImages().size() > 0) {
                setProductImage(mProducts.getProduct().getProductImages());
            } else {
                if (mProducts.getProduct().getProductImage() != null && mProducts.getProduct().getProductImage().length() > 0) {
                    Picasso.with(getActivity())
                            .load(mProducts.getProduct().getProductImage().replace(" ", "%20"))
                            .placeholder(R.drawable.ic_detail_image_placeholder)
                            .error(R.drawable.ic_detail_image_placeholder).into(imgProduct);
                }
                imgProduct.setImageResource(R.drawable.ic_detail_image_placeholder);
                rvProductImageList.setVisibility(View.GONE);
            }
        } else {
            imgProduct.setImageResource(R.drawable.ic_detail_image_placeholder);
            rvProductImageList.setVisibility(View.GONE);
        }

        if (mProducts.getProduct().isCountrywideRewards && getActivity() != null) {
            txtProductName.setTextColor(ContextCompat.getColor(getActivity(), R.color.tick_green));
        }
        // An empty first description hides the description section. getString is called only while
        // the fragment is added and visible, because getString needs the fragment to be attached
        // to a context.
        if (mProducts.getProduct().getDescription().equals("") && getActivity() != null) {
            if (isAdded() && getUserVisibleHint()) {
                txtProductDesc.setText(getString(R.string.no_desc_avail));
            }
            txtProductDesc.setVisibility(View.GONE);
            txtHeaderProductDesc.setVisibility(View.GONE);
        } else {

            // The three description parts are joined with spaces, and their newlines are replaced
            // by break tags because Html.fromHtml treats a plain newline as ordinary whitespace.
            // Example: Fresh, a newline and Daily, then Local, then an empty third part becomes
            // Fresh</BR>Daily Local followed by a space.
            txtProductDesc.setText(Html.fromHtml(mProducts
                    .getProduct().getDescription().replace("\n", "</BR>") + " " + mProducts
                    .getProduct().getDescription2().replace("\n", "</BR>") + " " + mProducts
                    .getProduct().getDescription3().replace("\n", "</BR>")));
        }

        if (mProducts.getProduct() != null) {
            // Name color reflects the IN status: in_line_color when isStatusIN is true,
            // product_name_color otherwise.
            txtProductName.setTextColor(ContextCompat.getColor(getActivity(), mProducts.getProduct().isStatusIN() ? R.color.in_line_color : R.color.product_name_color));
        }

        if (mProducts.getProduct().getProductImages() != null && mProducts.getProduct().getProductImages().size() > 0) {
            final ProductDetailImageListAdapter productDetailImageListAdapter = new ProductDetailImageListAdapter(mProducts.getProduct().getProductImages(), getActivity(), this, null);
            rvProductImageList.setAdapter(productDetailImageListAdapter);
        }
        // The star image follows getInPantry, which is unboxed in isInFavourite and so must not be
        // null. checkManageFeatures then applies the stock badges and the feature-driven
        // visibility.
        isInFavourite(mProducts.getProduct().getInPantry());
        checkManageFeatures(mProducts.getProduct());

        // With a fixed Prices object, the price and unit come from it directly. Without one,
        // setDynamicUomList derives them from the unit list.
        if (mProducts.getProduct().getPrices() != null && getActivity() != null) {

            // For users other than KEY_ROLE, the price color ranks special above promotional:
            // special gives red_bright, promotional alone gives promotion_color, and neither gives
            // product_name_color.
            if (!userType.equals(Constants.KEY_ROLE) && getActivity() != null) {
                txtProductPrice.setTextColor(ContextCompat.getColor(getActivity(), mProducts.getProduct().getPrices().isPromotional()
                        || mProducts.getProduct().getPrices().isSpecial()
                        ? mProducts.getProduct().getPrices().isSpecial() ? R.color.red_bright : R.color.promotion_color
                        : R.color.product_name_color));
            }
            // Price text, unit label, mUomId and selectedUomName are set only when the customer
            // may see prices. Otherwise these keep their earlier values.
            if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice()) {
                // A price of exactly 0.0 shows the market-price text followed by the currency. Any
                // other price shows the currency followed by Utilities.round of the amount.
                txtProductPrice.setText(mProducts
                        .getProduct().getPrices().getPrice() != 0.0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency()
                        + "" + Utilities.round(mProducts
                        .getProduct().getPrices().getPrice())) : getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
                // The ex GST suffix starts on a new line. Its spans cover the whole suffix with
                // colorPrimary and a normal StyleSpan, and it is appended after the price text;
                // the color lookup uses mActivity.
                Spannable text = new SpannableString("\n ex GST");

                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.colorPrimary)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtProductPrice.append(text);


                txtUom.setText(mProducts.getProduct().getuOMDesc());
                mUomId = mProducts.getProduct().getuOMID();
                selectedUomName = mProducts.getProduct().getuOMDesc();
                // The unit label turns in_line_color when the price's unit equals the unit of the
                // last order. With no last order, meaning an id of 0 or below, or with a different
                // unit, it uses product_detail_color.
                if (mProducts.getProduct().getLastOrderUOMID() > 0 && getActivity() != null) {
                    if (mProducts.getProduct().getPrices().getuOMID() == mProducts.getProduct().getLastOrderUOMID()) {

                        txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.in_line_color));
                    } else {
                        txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                    }
                } else {
                    txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                }

            }

        } else {
            setDynamicUomList(mProducts.getProduct().getDynamicUOM(), mProducts);
        }

        // Eight weeks of sales history. A missing block shows 0 in all eight labels, and
        // setWeeklySale also shows 0 for a null or zero week.
        GetProductDetailResponse.WeeklySales weeklySales = mProducts.getProduct().getWeeklySales();
        if (weeklySales != null) {
            setWeeklySale(weeklySales.getWeek1Sales(), weeklyOneItem);
            setWeeklySale(weeklySales.getWeek2Sales(), weeklyTwoItem);
            setWeeklySale(weeklySales.getWeek3Sales(), weeklyThreeItem);
            setWeeklySale(weeklySales.getWeek4Sales(), weeklyFourItem);
            setWeeklySale(weeklySales.getWeek5Sales(), weeklyFiveItem);
            setWeeklySale(weeklySales.getWeek6Sales(), weeklySixItem);
            setWeeklySale(weeklySales.getWeek7Sales(), weeklySevenItem);
            setWeeklySale(weeklySales.getWeek8Sales(), weeklyEightItem);

        } else {
            weeklyOneItem.setText("0");
            weeklyTwoItem.setText("0");
            weeklyThreeItem.setText("0");
            weeklyFourItem.setText("0");
            weeklyFiveItem.setText("0");
            weeklySixItem.setText("0");
            weeklySevenItem.setText("0");
            weeklyEightItem.setText("0");
        }
        // Only one tag is shown, chosen in the order new, on sale, back soon. With none of these
        // set the tag is hidden, and null flags count as false.
        if (mProducts.getProduct().getNew() != null && mProducts.getProduct().getNew()) {
            txtProductTag.setBackgroundResource(R.drawable.round_background_primary);
            txtProductTag.setText(R.string.tag_new);
        } else if (mProducts.getProduct().getOnSale() != null && mProducts.getProduct().getOnSale()) {
            txtProductTag.setBackgroundResource(R.drawable.round_background_login_secondary);
            txtProductTag.setText(R.string.tag_sale);
        } else if (mProducts.getProduct().getBackSoon() != null && mProducts.getProduct().getBackSoon()) {
            txtProductTag.setBackgroundResource(R.drawable.round_background_login);
            txtProductTag.setText(R.string.tag_back_soon);
        } else {
            txtProductTag.setVisibility(View.GONE);
        }
        // Shows how many base units the product's default unit holds, rounded. Example: a
        // unit-list entry of 12.0 for that unit shows 12; a non-empty list with no matching entry
        // gives 1.
        Float totalQuantity = getTotalUnits(mProducts.getProduct().getDynamicUOM(), mProducts.getProduct().getuOMID());
        txtWeight.setText("" + Math.round(totalQuantity));
        txtBarcode.setText(mProducts.getProduct().getBarcode());
        // The cart icon turns green when the product is already in the cart; getInCart is unboxed
        // here.
        if (mProducts.getProduct().getInCart()) {
            imgCart.setImageResource(R.drawable.ic_green_cart);
        } else {
            imgCart.setImageResource(R.drawable.ic_if_cart);
        }
    }

    /**
     * Null and zero both display as 0; other values go through Utilities.roundTwoFloat. The Float
     * is unboxed for the zero test only after the null check.
     */
    public void setWeeklySale(Float sales, TextView setText) {
        if (sales != null && sales != 0) {
            setText.setText(String.valueOf(Utilities.roundTwoFloat(sales)));
        } else {
            setText.setText("0");
        }
    }

    /**
     * Loads only the first gallery image into the main view, with the custom placeholder while
     * loading and on error. Tapping the image opens that same URL full size through DialogUtils.
     * The list must be non-empty, which setProductDetailData checks before calling.
     */
    private void setProductImage(final List<GetProductDetailResponse.ProductImage> productImages) {
        Picasso.with(getActivity())
                .load(productImages.get(0).getImageName().replace(" ", "%20"))
                .placeholder(R.drawable.ic_image_placeholder_custom)
                .error(R.drawable.ic_image_placeholder_custom).into(imgProduct);
        imgProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showFullImage(getContext(), productImages.get(0).getImageName().replace(" ", "%20"));
            }
        });
    }

    /**
     * Outline star when the product is not in the pantry, filled star when it is. A null flag
     * would fail on unboxing.
     */
    private void isInFavourite(Boolean inPantry) {
        if (inPantry) {
            imgStar.setImageResource(R.drawable.ic_fill_star);
        } else {
            imgStar.setImageResource(R.drawable.ic_star);
        }
    }

    /**
     * Handles clicks from the views bound in findViews, after BaseFragment's own handler has run.
     * Every branch reads mProducts, so these clicks expect a loaded product.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Passed to the quantity dialog as the previous quantity. Both quantity entry points start
        // it at zero.
        Float mOldQuantity = 0f;
        switch (v.getId()) {
            // Tapping the quantity value or its label does the same thing: resolve the price for
            // the current unit and, in popup mode, open the quantity dialog. With popup mode off
            // the tap does nothing.
            case R.id.txtQuantityValue:
                Double price = 0.0;
                if (mProducts.getProduct().getPrices() != null) {
                    price = mProducts.getProduct().getPrices().getPrice();
                } else {
                    if (mProducts.getProduct().getDynamicUOM() != null && mProducts.getProduct().getDynamicUOM().size() > 1) {
                        price = mProducts.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).getPrice();
                    } else {
                        price = mProducts.getProduct().getDynamicUOM().get(0).getPrice();
                    }
                }
                mSavedTime = PreferenceHandler.readLong(getActivity(), PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);
                isQuantity = false;
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isDatePickerEnabled()) {
                    if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                        // The dialog receives the resolved price, current unit, response id, a
                        // zero starting quantity, the loaded product, the customer settings and
                        // the number of base units in the current unit as a whole number; for
                        // example 12.0 becomes 12 through intValue. For a customer not on hold,
                        // the callback stores, shows and adds the chosen quantity with the unit
                        // the dialog returns.
                        CommonUtils.quantityValueDialog(getActivity(), null, null, null, price, mUomId, mProductDetailID, mOldQuantity, mProducts, null, false, false, false, customerFeatures, null, false, userType, mProducts.getProduct().isBuyIn(), new QuantityCallBack() {
                            @Override
                            public void setValue(Integer mProductID, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer uomId, Double price, float quntity, Integer productID, boolean isInCart, Boolean isSpecial, boolean isDirect, boolean repUser, boolean buyIn) {
                                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null
                                        && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                    mQuantity = quntity;
                                    mProducts.getProduct().setQuantity(quntity);
                                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                            && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                                        txtQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mProducts.getProduct().getQuantity())));
                                    } else {
                                        txtQuantity.setText(String.valueOf(Math.round(mProducts.getProduct().getQuantity())));
                                    }
                                    // The product's stock quantity fills the stock argument, and
                                    // the units for the unit returned by the dialog fill the last
                                    // argument.
                                    addItemToCart(buyIn, productID, quntity, uomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), uomId));
                                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                        && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()
                                        || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                    showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);
                                }
                            }
                        }, getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId).intValue());
                    }
                } else {
                    if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                        CommonUtils.quantityValueDialog(getActivity(), null, null, null, price, mUomId, mProductDetailID, mOldQuantity, mProducts, null, false, false, false, customerFeatures, null, false, userType, mProducts.getProduct().isBuyIn(), new QuantityCallBack() {
                            @Override
                            public void setValue(Integer mProductID, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer uomId, Double price, float quntity, Integer productID, boolean isInCart, Boolean isSpecial, boolean isDirect, boolean repUser, boolean buyIn) {
                                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null
                                        && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                    mQuantity = quntity;
                                    mProducts.getProduct().setQuantity(quntity);
                                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                            && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                                        txtQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mProducts.getProduct().getQuantity())));
                                    } else {
                                        txtQuantity.setText(String.valueOf(Math.round(mProducts.getProduct().getQuantity())));
                                    }
                                    addItemToCart(buyIn, productID, quntity, uomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), uomId));
                                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                        && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()
                                        || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                    showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);
                                }
                            }
                        }, getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId).intValue());
                    }
                }
                break;
            // Same handling as the value tap: resolve the price for the current unit and open the
            // quantity popup when it is enabled.
            case R.id.txtQuantityLebelIncrease:
                price = 0.0;
                if (mProducts.getProduct().getPrices() != null) {
                    price = mProducts.getProduct().getPrices().getPrice();
                } else {
                    if (mProducts.getProduct().getDynamicUOM() != null && mProducts.getProduct().getDynamicUOM().size() > 1) {
                        price = mProducts.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).getPrice();
                    } else {
                        price = mProducts.getProduct().getDynamicUOM().get(0).getPrice();
                    }
                }
                mSavedTime = PreferenceHandler.readLong(getActivity(), PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);
                isQuantity = false;
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isDatePickerEnabled()) {
                    if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                        // Same dialog call and callback as for the quantity value, so both taps
                        // update txtQuantity, mQuantity and the product the same way.
                        CommonUtils.quantityValueDialog(getActivity(), null, null, null, price, mUomId, mProductDetailID, mOldQuantity, mProducts, null, false, false, false, customerFeatures, null, false, userType, mProducts.getProduct().isBuyIn(), new QuantityCallBack() {
                            @Override
                            public void setValue(Integer mProductID, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer uomId, Double price, float quntity, Integer productID, boolean isInCart, Boolean isSpecial, boolean isDirect, boolean repUser, boolean buyIn) {
                                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null
                                        && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                    mQuantity = quntity;
                                    mProducts.getProduct().setQuantity(quntity);
                                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                            && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                                        txtQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mProducts.getProduct().getQuantity())));
                                    } else {
                                        txtQuantity.setText(String.valueOf(Math.round(mProducts.getProduct().getQuantity())));
                                    }
                                    addItemToCart(buyIn, productID, quntity, uomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), uomId));
                                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                        && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()
                                        || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                    showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);
                                }
                            }
                        }, getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId).intValue());
                    }
                } else {
                    if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                        CommonUtils.quantityValueDialog(getActivity(), null, null, null, price, mUomId, mProductDetailID, mOldQuantity, mProducts, null, false, false, false, customerFeatures, null, false, userType, mProducts.getProduct().isBuyIn(), new QuantityCallBack() {
                            @Override
                            public void setValue(Integer mProductID, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer uomId, Double price, float quntity, Integer productID, boolean isInCart, Boolean isSpecial, boolean isDirect, boolean repUser, boolean buyIn) {
                                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null
                                        && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                                    mQuantity = quntity;
                                    mProducts.getProduct().setQuantity(quntity);
                                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                            && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                                        txtQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mProducts.getProduct().getQuantity())));
                                    } else {
                                        txtQuantity.setText(String.valueOf(Math.round(mProducts.getProduct().getQuantity())));
                                    }
                                    addItemToCart(buyIn, productID, quntity, uomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), uomId));
                                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                        && (!customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()
                                        || customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                                    showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);
                                }
                            }
                        }, getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId).intValue());
                    }
                }
                break;
            // Favourite toggle for customers not on hold. A product not in the pantry is added to
            // the configured favourite list if one exists, otherwise through onSelectFavList with
            // list id 0. A product already in the pantry is removed by its pantry item and list
            // ids. The star image is updated by the success callbacks.
            case R.id.imgStar:
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null
                        && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {

                    if (!mProducts.getProduct().getInPantry()) {
                        if (allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getFavoriteList() != null) {
                            productListPresentor.addToFavList(mProductDetailID);
                        } else {
                            productListPresentor.onSelectFavList(0L, mProductDetailID);
                        }
                    } else {
                        productListPresentor.unFavorite(mProducts.getProduct().getPantryItemID(), mProducts.getProduct().getPantryListID());
                    }

                } else {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && (customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()
                            || !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust())) {
                        showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);
                    }
                }
                break;
            case R.id.btnAddToCart:
                addToCart();
                break;
            // Special price flow. A first dialog picks unit and price, a second takes the new
            // price, and the presenter saves it for the stored customer id, which defaults to 0.
            // qtyPerUnit stays null when fixed Prices exist; otherwise it comes from the same unit
            // entry as the price.
            case R.id.btnSpecialPrice:
                int mCustomerId = PreferenceHandler.readInteger(getActivity(), PreferenceHandler.CUSTOMER_ID, 0);
                Double price1 = 0.0;
                Float qtyPerUnit = null;
                if (mProducts.getProduct().getPrices() != null) {
                    price1 = mProducts.getProduct().getPrices().getPrice();
                } else {
                    if (mProducts.getProduct().getDynamicUOM() != null && mProducts.getProduct().getDynamicUOM().size() > 1) {
                        price1 = mProducts.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).getPrice();
                        qtyPerUnit = mProducts.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).getQuantityPerUnit();
                    } else {
                        price1 = mProducts.getProduct().getDynamicUOM().get(0).getPrice();
                        qtyPerUnit = mProducts.getProduct().getDynamicUOM().get(0).getQuantityPerUnit();
                    }
                }
                CommonUtils.specialPriceApplyDialog(getActivity(), mProductDetailID, mUomId, price1, mProducts.getProduct().getProductCode(), qtyPerUnit, mProducts.getProduct().getInCart(), new ChangeSpecialPriceCallBack() {
                    @Override
                    public void changePriceData(int id, int uomId, Double price, String selectedUnit, Float qunatityPerUnit, boolean isChange, boolean isInCart) {

                        // A customer not on hold gets the real price entry dialog. An on-hold
                        // customer without browsing sees just the notice. In the remaining case
                        // the entry dialog opens, but confirming it shows the notice, so no price
                        // is saved.
                        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null
                                && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                            CommonUtils.specialPriceDialog(getActivity(), mProductDetailID, uomId, price, selectedUnit, isChange, qunatityPerUnit, isInCart, new AddSpeciallPriceCallBack() {
                                @Override
                                public void changePriceProduct(int uuid, int productId, Double price, Float qunatityPerUnit, boolean isChange, boolean isCart) {
                                    productListPresentor.addSpecialPrice(productId, price, uuid, mCustomerId, qunatityPerUnit, isChange, isCart);
                                }
                            });
                        } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                && !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {

                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));

                        } else {
                            CommonUtils.specialPriceDialog(getActivity(), mProductDetailID, uomId, price, selectedUnit, isChange, qunatityPerUnit, isInCart, new AddSpeciallPriceCallBack() {
                                @Override
                                public void changePriceProduct(int uuid, int productId, Double price, Float qunatityPerUnit, boolean isChange, boolean isCart) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            });
                        }
                    }

                    @Override
                    public void changeBackground() {

                    }
                });
                break;
            // Shares the product URL as plain text through the system chooser, with the app name
            // as subject.
            case R.id.imgInfo:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, mProducts.getProduct().getShareURL());
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
                break;
        }
    }


    /**
     * Handles the Add to cart button. The quantity sent is the product's current quantity plus the
     * base units in its default unit: quantity 2 with a default unit of 12 gives 14, and quantity
     * 0 with 1 gives 1. It then checks the on-hold preference, resolves price and special flag,
     * and goes through the debtor hold check and the optional minimum and maximum order quantity
     * dialogs before addItemToCart.
     */
    private void addToCart() {

        if (mQuantity == 0) {
            mQuantity = 1;
        }
        // The sum uses the product's own default unit id from the response, not mUomId, even when
        // a different unit was picked in txtUom.
        mQuantity = mProducts.getProduct().getQuantity()
                + getTotalUnits(mProducts.getProduct().getDynamicUOM(),
                mProducts.getProduct().getuOMID());
        // A stored IS_ON_HOLD flag stops the add here with a message, before any price or dialog
        // work.
        if (PreferenceHandler.readBoolean(getActivity(),
                "IS_ON_HOLD", false)) {
            showMessage(getString(R.string.account_on_hold));
        } else {
            Double price = 0.0;
            boolean isSpecial = false;
            if (mProducts.getProduct().getPrices() != null) {
                price = mProducts.getProduct().getPrices().getPrice();
                isSpecial = mProducts.getProduct().getPrices().isSpecial();
            } else {
                if (mProducts.getProduct().getDynamicUOM() != null && mProducts.getProduct().getDynamicUOM().size() > 1) {
                    price = mProducts.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).getPrice();
                    isSpecial = mProducts.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).isSpecial();
                } else {
                    price = mProducts.getProduct().getDynamicUOM().get(0).getPrice();
                    isSpecial = mProducts.getProduct().getDynamicUOM().get(0).isSpecial();
                }
            }
            // Copied into a final local because price is reassigned just above, and anonymous
            // callbacks can only capture effectively final locals.
            final Double finalPrice = price;
            mSavedTime = PreferenceHandler.readLong(getActivity(), PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);
            isQuantity = true;
            // With the date picker on, the add goes ahead only for customers not on hold. On-hold
            // customers walk through the same limit checks, but every ending shows the browsing
            // notice instead of adding.
            if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isDatePickerEnabled()) {
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null
                        && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                    // With both limits enabled, the maximum is tested first, and a maximum of 0
                    // means no upper limit. Example: maximum 20 and minimum 5 send 25 to the
                    // maximum dialog, 3 to the minimum dialog and 8 straight to the cart.
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProducts.getProduct() != null && mQuantity > mProducts.getProduct().getMaxOQ() && mProducts.getProduct().getMaxOQ() != 0) {
                            // The maximum dialog's callback keeps this screen's unit and price and
                            // takes only the adjusted quantity and flags from the dialog. The
                            // minimum dialog's callback uses the unit and price it hands back.
                            CommonUtils.setMaxOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, mProducts.getProduct().isBuyIn(), new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProducts.getProduct().setQuantity(quantity);
                                    addItemToCart(buyIn, productID, quantity, mUomId, finalPrice, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), unitId));
                                }
                            });
                        } else if (mProducts.getProduct() != null && mQuantity < mProducts.getProduct().getMinOQ()) {
                            CommonUtils.setMinOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, mProducts.getProduct().isBuyIn(), new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProducts.getProduct().setQuantity(quantity);
                                    addItemToCart(buyIn, productID, quantity, unitId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), unitId));
                                }
                            });
                        } else {
                            // Within limits, the progress bar is shown before the add.
                            // addItemToCart hides it again on its no-stock and out-of-season
                            // endings.
                            showProgressbar();
                            mProducts.getProduct().setQuantity(mQuantity);
                            addItemToCart(mProducts.getProduct().isBuyIn(), productId, mQuantity, mUomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                        if (mProducts.getProduct() != null && mQuantity > mProducts.getProduct().getMaxOQ() && mProducts.getProduct().getMaxOQ() != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, mProducts.getProduct().isBuyIn(), new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProducts.getProduct().setQuantity(quantity);
                                    addItemToCart(buyIn, productID, quantity, mUomId, finalPrice, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), unitId));
                                }
                            });
                        } else {
                            showProgressbar();
                            mProducts.getProduct().setQuantity(mQuantity);
                            addItemToCart(mProducts.getProduct().isBuyIn(), productId, mQuantity, mUomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProducts.getProduct() != null && mQuantity < mProducts.getProduct().getMinOQ()) {
                            CommonUtils.setMinOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, mProducts.getProduct().isBuyIn(), new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProducts.getProduct().setQuantity(quantity);
                                    addItemToCart(buyIn, productID, quantity, unitId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), unitId));
                                }
                            });
                        } else {
                            showProgressbar();
                            mProducts.getProduct().setQuantity(mQuantity);
                            addItemToCart(mProducts.getProduct().isBuyIn(), productId, mQuantity, mUomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                        }
                    } else {
                        // No limits enabled: the computed sum is stored on the product and added
                        // with the current unit.
                        showProgressbar();
                        mProducts.getProduct().setQuantity(mQuantity);
                        addItemToCart(mProducts.getProduct().isBuyIn(), productId, mQuantity, mUomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                    }
                } else {
                    // An on-hold customer whose browsing is disabled sees the notice at once,
                    // without any limit dialog.
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProducts.getProduct() != null && mQuantity > mProducts.getProduct().getMaxOQ() && mProducts.getProduct().getMaxOQ() != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, mProducts.getProduct().isBuyIn(), new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            });
                        } else if (mProducts.getProduct() != null && mQuantity < mProducts.getProduct().getMinOQ()) {
                            CommonUtils.setMinOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, mProducts.getProduct().isBuyIn(), new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            });
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                        if (mProducts.getProduct() != null && mQuantity > mProducts.getProduct().getMaxOQ() && mProducts.getProduct().getMaxOQ() != 0) {
                            // In this on-hold branch the dialogs receive false for the buy-in
                            // flag, and their callbacks only show the browsing notice.
                            CommonUtils.setMaxOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, false, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            });
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProducts.getProduct() != null && mQuantity < mProducts.getProduct().getMinOQ()) {
                            CommonUtils.setMinOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, false, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            });
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                }
            } else {
                // With the date picker off, the same debtor check and limit ladder apply as in the
                // date picker branch.
                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null
                        && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProducts.getProduct() != null && mQuantity > mProducts.getProduct().getMaxOQ() && mProducts.getProduct().getMaxOQ() != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, mProducts.getProduct().isBuyIn(), new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProducts.getProduct().setQuantity(quantity);
                                    addItemToCart(buyIn, productID, quantity, mUomId, finalPrice, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), unitId));
                                }
                            });
                        } else if (mProducts.getProduct() != null && mQuantity < mProducts.getProduct().getMinOQ()) {
                            CommonUtils.setMinOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, mProducts.getProduct().isBuyIn(), new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProducts.getProduct().setQuantity(quantity);
                                    addItemToCart(buyIn, productID, quantity, unitId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), unitId));
                                }
                            });
                        } else {
                            showProgressbar();
                            mProducts.getProduct().setQuantity(mQuantity);
                            addItemToCart(mProducts.getProduct().isBuyIn(), productId, mQuantity, mUomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                        if (mProducts.getProduct() != null && mQuantity > mProducts.getProduct().getMaxOQ() && mProducts.getProduct().getMaxOQ() != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, mProducts.getProduct().isBuyIn(), new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProducts.getProduct().setQuantity(quantity);
                                    addItemToCart(buyIn, productID, quantity, mUomId, finalPrice, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), unitId));
                                }
                            });
                        } else {
                            showProgressbar();
                            mProducts.getProduct().setQuantity(mQuantity);
                            addItemToCart(mProducts.getProduct().isBuyIn(), productId, mQuantity, mUomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProducts.getProduct() != null && mQuantity < mProducts.getProduct().getMinOQ()) {
                            CommonUtils.setMinOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, mProducts.getProduct().isBuyIn(), new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    mProducts.getProduct().setQuantity(quantity);
                                    addItemToCart(buyIn, productID, quantity, unitId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), unitId));
                                }
                            });
                        } else {
                            showProgressbar();
                            mProducts.getProduct().setQuantity(mQuantity);
                            addItemToCart(mProducts.getProduct().isBuyIn(), productId, mQuantity, mUomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                        }
                    } else {
                        // Only this route (date picker off, no limits) takes the quantity from the
                        // edit field text instead of the sum computed above. An empty field, as in
                        // popup mode, keeps that sum.
                        if (!etQuantity.getText().toString().trim().isEmpty()) {
                            // Float.valueOf throws NumberFormatException for text that is not a
                            // number, such as a lone minus sign, which the signed keyboard allows.
                            mQuantity = Float.valueOf(etQuantity.getText().toString());
                        }
                        mProducts.getProduct().setQuantity(mQuantity);
                        addItemToCart(mProducts.getProduct().isBuyIn(), productId, mQuantity, mUomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                    }
                } else {
                    // An on-hold customer with the date picker off also ends at the browsing
                    // notice on every route; the limit dialogs still open first when their limit
                    // is exceeded.
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProducts.getProduct() != null && mQuantity > mProducts.getProduct().getMaxOQ() && mProducts.getProduct().getMaxOQ() != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, false, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            });
                        } else if (mProducts.getProduct() != null && mQuantity < mProducts.getProduct().getMinOQ()) {
                            CommonUtils.setMinOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, false, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            });
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                        if (mProducts.getProduct() != null && mQuantity > mProducts.getProduct().getMaxOQ() && mProducts.getProduct().getMaxOQ() != 0) {
                            CommonUtils.setMaxOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, false, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            });
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                            && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                        if (mProducts.getProduct() != null && mQuantity < mProducts.getProduct().getMinOQ()) {
                            CommonUtils.setMinOrderQuantity(getActivity(), null, null, null, mUomId, finalPrice, mQuantity, productId, false, isSpecial, null, mProducts, null, true, null, false, false, new AddToCartCallBack() {
                                @Override
                                public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                                }
                            });
                        } else {
                            showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                        }
                    } else {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                }
            }
        }
    }

    /**
     * Applies the stock badges, availability styling and customer feature switches to the views.
     * Out of season shows both badge views with their current text. A buy-in product that is in
     * season relabels the badge PRE ORDER. Otherwise both badges are hidden.
     */
    private void checkManageFeatures(GetProductDetailResponse.Product mProducts) {
        if (mProducts.isOutofSeason()) {
            isOutOfStockTV.setVisibility(View.VISIBLE);
            isBackOutOfStock.setVisibility(View.VISIBLE);
        } else if (mProducts.isBuyIn()) {
            isOutOfStockTV.setText("PRE ORDER");
            isOutOfStockTV.setVisibility(View.VISIBLE);
            isBackOutOfStock.setVisibility(View.VISIBLE);
        } else {
            isOutOfStockTV.setVisibility(View.GONE);
            isBackOutOfStock.setVisibility(View.GONE);
        }
        // Positive stock in season shows the count and the low-stock text in green; anything else
        // shows the count and the not-available text in red. Example: stock 3.6 shows 4 in green,
        // and out-of-season stock of 5 shows 5 in red. The red branch changes nothing while the
        // fragment is not added or not visible.
        if (mProducts.getStockQuantity() > 0 && getActivity() != null && !mProducts.isOutofSeason()) {
            txtStock.setText(String.valueOf(Math.round(mProducts.getStockQuantity())));
            if (isAdded() && getUserVisibleHint()) {
                txtAvailable.setText(getString(R.string.product_low_stock));
            }
            txtAvailable.setTextColor(ContextCompat.getColor(mActivity, R.color.quantum_googgreen500));
        } else {
            if (isAdded() && getUserVisibleHint()) {
                txtStock.setText(String.valueOf(Math.round(mProducts.getStockQuantity())));
                txtStock.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                txtAvailable.setText(getString(R.string.not_product_avail));
                txtAvailable.setTextColor(ContextCompat.getColor(mActivity, R.color.red));

            }
        }
        // Once stored, customerFeatures must hold a result with customer features, because these
        // reads do not check getResult for null. Nothing in this class shows the stock row again
        // after it is hidden here.
        if (customerFeatures != null) {
            if (!customerFeatures.getResult().getCustomerFeatures().isShowStock()) {
                llStock.setVisibility(View.GONE);
            }
        }
        // The supplier label and the favourite star each follow their own customer feature flag,
        // and both are hidden when no customer settings are stored.
        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowSupplier()) {
            txtSupplierName.setVisibility(View.VISIBLE);
        } else {
            txtSupplierName.setVisibility(View.GONE);
        }
        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isAddItemToPantry()) {
            imgStar.setVisibility(View.VISIBLE);
        } else {
            imgStar.setVisibility(View.GONE);
        }

        // Weekly sales history shows only when the product history feature is on and the app
        // settings are present.
        llweeklySales.setVisibility(allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getShowProductHistory() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets unit, price and price color from the product's unit list when there are no fixed
     * Prices. With two or more units, the entry matching the product's default unit id is selected
     * on the hidden spinner and shown in txtUom, which gets a drop-down arrow and cycles through
     * the units on tap. With fewer, the first entry is used without a selector. Nothing happens
     * while detached from an activity.
     */
    private void setDynamicUomList(final List<GetProductDetailResponse.DynamicUOM> dynamicUOMList, final GetProductDetailResponse.Result products) {
        if (getActivity() != null) {
            if (dynamicUOMList != null && dynamicUOMList.size() > 0 && dynamicUOMList.size() > 1) {
                txtUom.setVisibility(View.VISIBLE);
                spinProductUnit.setVisibility(View.GONE);

                ProductDetailUnitAdapter productDetailUnitAdapter = new ProductDetailUnitAdapter(dynamicUOMList, getActivity());
                spinProductUnit.setAdapter(productDetailUnitAdapter);
                // Every entry is scanned and each match is applied, so with repeated ids the last
                // match wins. If nothing matches, the spinner stays at its default position 0 and
                // mUomId and the price text keep their earlier values.
                for (int i = 0; i < dynamicUOMList.size(); i++) {
                    if (dynamicUOMList.get(i).getuOMID() == mProducts.getProduct().getuOMID()) {
                        spinProductUnit.setSelection(i);

                        if (!userType.equals(Constants.KEY_ROLE)) {
                            txtProductPrice.setTextColor(ContextCompat.getColor(getActivity(), dynamicUOMList.get(i).isPromotional() || dynamicUOMList.get(i).isSpecial()
                                    ? dynamicUOMList.get(i).isSpecial()
                                    ? R.color.red_bright : R.color.promotion_color
                                    : R.color.product_name_color));
                        }
                        mUomId = dynamicUOMList.get(i).getuOMID();
                        txtUom.setText(dynamicUOMList.get(i).getuOMDesc());
                        selectedUomName = dynamicUOMList.get(i).getuOMDesc();
                        // The matched unit's price follows the same rule as fixed prices: 0.0
                        // shows the market-price text with the currency, any other amount shows
                        // the currency and the rounded price.
                        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice()) {
                            txtProductPrice.setText(dynamicUOMList.get(i).getPrice() != 0.0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + "" + Utilities.round(dynamicUOMList.get(i).getPrice()) + "") : getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
                        }
                        // The unit label is marked in_line_color when the matched unit is the one
                        // last ordered; a last-order id of 0 or below counts as no previous order.
                        if (products.getProduct().getLastOrderUOMID() > 0 && getActivity() != null) {
                            if (dynamicUOMList.get(i).getuOMID().intValue() == products.getProduct().getLastOrderUOMID()) {
                                txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.in_line_color));
                            } else {
                                txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                            }

                        } else {
                            txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                        }

                    }
                }

                // Relative compound drawables need API 17 (JELLY_BEAN_MR1). Older devices get the
                // unit label without the arrow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.spinner_drop_down, 0);
                }
                txtUom.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cycle to the next unit, wrapping to the first one after the last
                                int currentSelection = spinProductUnit.getSelectedItemPosition();

                                int newSelectionIndex = 0;
                                if (currentSelection == spinProductUnit.getCount() - 1) {
                                    newSelectionIndex = 0;
                                } else {
                                    newSelectionIndex = currentSelection + 1;
                                }

                                // Moving the spinner keeps getSelectedItemPosition in step with
                                // the label, since the add paths read the unit price from that
                                // position. Example with three units: a tap at position 2 selects
                                // 0, and a tap at 0 selects 1.
                                spinProductUnit.setSelection(newSelectionIndex);
                                txtUom.setText(dynamicUOMList.get(newSelectionIndex).getuOMDesc());
                                selectedUomName = dynamicUOMList.get(newSelectionIndex).getuOMDesc();
                                if (!userType.equals(Constants.KEY_ROLE) && getActivity() != null) {
                                    txtProductPrice.setTextColor(ContextCompat.getColor(getActivity(), dynamicUOMList.get(newSelectionIndex).isPromotional() || dynamicUOMList.get(newSelectionIndex).isSpecial()
                                            ? dynamicUOMList.get(newSelectionIndex).isSpecial()
                                            ? R.color.red_bright : R.color.promotion_color
                                            : R.color.product_name_color));
                                }
                                if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice()) {
                                    txtProductPrice.setText(dynamicUOMList.get(newSelectionIndex).getPrice() != 0.0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + "" + Utilities.round(dynamicUOMList.get(newSelectionIndex).getPrice()) + "") : getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
                                }

                                // mUomId follows the tap, so later quantity dialogs and adds use
                                // the newly shown unit.
                                mUomId = dynamicUOMList.get(newSelectionIndex).getuOMID();
                                if (products.getProduct().getLastOrderUOMID() > 0 && getActivity() != null) {
                                    if (dynamicUOMList.get(newSelectionIndex).getuOMID().intValue() == products.getProduct().getLastOrderUOMID()) {
                                        txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.in_line_color));
                                    } else {
                                        txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                                    }

                                } else {
                                    txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                                }
                            }
                        }
                );
            } else {
                // Single-unit case. The list must hold at least one entry here: get(0) throws on
                // an empty list, and a null list fails on the first call.
                mUomId = dynamicUOMList.get(0).getuOMID();
                if (!userType.equals(Constants.KEY_ROLE) && getActivity() != null) {
                    txtProductPrice.setTextColor(ContextCompat.getColor(getActivity(), (dynamicUOMList.get(0).isPromotional() || dynamicUOMList.get(0).isSpecial())
                            ? dynamicUOMList.get(0).isSpecial()
                            ? R.color.red_bright : R.color.promotion_color
                            : R.color.product_name_color));
                }
                if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice()) {
                    txtProductPrice.setText(dynamicUOMList.get(0).getPrice() != 0.0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + "" + Utilities.round(dynamicUOMList.get(0).getPrice()) + "") : getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
                }

                txtUom.setText(dynamicUOMList.get(0).getuOMDesc());
                selectedUomName = dynamicUOMList.get(0).getuOMDesc();
                txtUom.setVisibility(View.VISIBLE);
                spinProductUnit.setVisibility(View.GONE);
                if (products.getProduct().getLastOrderUOMID() > 0 && getActivity() != null) {
                    if (dynamicUOMList.get(0).getuOMID().intValue() == products.getProduct().getLastOrderUOMID()) {
                        txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.in_line_color));
                    } else {
                        txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                    }

                } else {
                    txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                }

            }
        }
    }


    @Override
    public void showMessage(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * Reports a successful add in a dialog, with wording chosen by unit name, plural form and
     * whether the product was already in the cart. It then marks the product as in the cart, asks
     * the presenter for a fresh cart count, and after a barcode search goes back to the scanner
     * screen.
     */
    @Override
    public void productAddedSuccessfully() {

        String message = "";
        // A stored quantity of 0 is reported and kept as 1.
        float quantity = mProducts.getProduct().getQuantity() == 0 ? 1 : mProducts.getProduct().getQuantity();
        String unit = selectedUomName;
        // A missing unit name falls back to Each, which the EACH case matches.
        if (unit == null) {
            unit = "Each";
        }
        // EA and EACH share the unit wording, and CTN and CARTON share the carton wording, matched
        // case-insensitively. Any other unit name is built into an English sentence. Plural
        // strings are used for quantities above 1: 2 cartons not yet in the cart pick
        // cartons_add_success, while 1 picks carton_add_success.
        if (unit.equalsIgnoreCase("EA")) {
            if (mProducts.getProduct().isInCart) {
                if (quantity > 1)
                    message = getString(R.string.units_update_success);
                else
                    message = getString(R.string.unit_update_success);
            } else {
                if (quantity > 1)
                    message = getString(R.string.units_added_success);
                else
                    message = getString(R.string.unit_added_success);
            }
        } else if (unit.equalsIgnoreCase("EACH")) {
            if (mProducts.getProduct().isInCart) {
                if (quantity > 1)
                    message = getString(R.string.units_update_success);
                else
                    message = getString(R.string.unit_update_success);
            } else {
                if (quantity > 1)
                    message = getString(R.string.units_added_success);
                else
                    message = getString(R.string.unit_added_success);
            }
        } else if (unit.equalsIgnoreCase("CTN")) {
            if (mProducts.getProduct().isInCart) {
                if (quantity > 1)
                    message = getString(R.string.cartons_update_success);
                else
                    message = getString(R.string.carton_update_success);
            } else {
                if (quantity > 1)
                    message = getString(R.string.cartons_add_success);
                else
                    message = getString(R.string.carton_add_success);
            }
        } else if (unit.equalsIgnoreCase("CARTON")) {
            if (mProducts.getProduct().isInCart) {
                if (quantity > 1)
                    message = getString(R.string.cartons_update_success);
                else
                    message = getString(R.string.carton_update_success);
            } else {
                if (quantity > 1)
                    message = getString(R.string.cartons_add_success);
                else
                    message = getString(R.string.carton_add_success);
            }
        } else {
            if (mProducts.getProduct().isInCart) {
                message = unit + " update successfully " + "in the cart";
            } else {
                message = unit + " added successfully " + "in the cart";
            }

        }

        // The number in front of the message follows the decimal setting: customers allowed
        // decimals get Utilities.roundTwoFloat of the quantity, others get Math.round, so 2.5
        // shows as 3.
        String msg;
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
            msg = Utilities.roundTwoFloat(quantity) + " " + message;
        } else {
            msg = Math.round(quantity) + " " + message;
        }
        // The dialog text is built before the product is marked as in the cart, so the update or
        // added wording reflects the state before this add.
        productAddedToCartSuccessDialog(mProducts.getProduct().getProductName(), msg);
        mProducts.getProduct().isInCart = true;
        mProducts.getProduct().setQuantity(quantity);
        productListPresentor.getCartCount(isRepUser);

        // After a barcode search, the scanner screen replaces this one and receives the sales-rep
        // flag in its arguments.
        if (isFromBarcodeSearch) {
            Bundle bundle = new Bundle();
            Fragment fragment = new BarcodeScanAllowPermissionFragment();
            bundle.putBoolean(Constants.KES_SALES_REP, isSalesRepTab);
            fragment.setArguments(bundle);
            replaceFragment(R.id.activity_main_container_frame, fragment, BarcodeScanAllowPermissionFragment.class.getSimpleName(), false, getActivity());
        }
    }

    /**
     * The cart badge is updated only outside the sales-rep tab, where findViews hid the
     * HomeActivity cart icon.
     */
    @Override
    public void getCount(Integer mCount) {
        if (!isSalesRepTab) {
            cartCount(mCount);
        }
    }

    /**
     * The presenter's text is not shown; a fixed enquiry message is displayed instead.
     */
    @Override
    public void showSendItemEnquiryMessage(String msg) {
        showToast(getString(R.string.msg_enquiry), Toast.LENGTH_LONG);
    }

    /**
     * Swaps the main image for a chosen thumbnail, with spaces encoded as %20. Unlike the first
     * load, no placeholder or error image is set.
     */
    @Override
    public void setSelectedProductImage(String imageName) {
        Picasso.with(getActivity())
                .load(imageName.replace(" ", "%20")).into(imgProduct);
    }


    /**
     * Shows the filled star, confirms the add and sets the product's isInPantry flag, which the
     * star click consults through getInPantry to choose between adding and removing.
     */
    @Override
    public void productAddedFavListSuccessfully() {
        imgStar.setImageResource(R.drawable.ic_fill_circle_star);
        showDialog(getString(R.string.app_name), getString(R.string.added_successfully));
        mProducts.getProduct().isInPantry = true;
    }

    /**
     * The presenter's message is not shown; the wording depends on whether the app runs as the
     * non-food version.
     */
    @Override
    public void showAddProductFail(String mMessage) {
        if (allFeaturesResponse.getResult().getNonFoodVersion()) {
            showDialog(getString(R.string.app_name), getString(R.string.fav_already_exist));
        } else {
            showDialog(getString(R.string.app_name), getString(R.string.pantry_already_exist));
        }
    }

    /**
     * Shows the error and pops this fragment from the main container, so a failed load leaves the
     * detail screen.
     */
    @Override
    public void showProductDetailFailMessage(String mMessage) {
        showToast(mMessage, Toast.LENGTH_LONG);
        popFragment(R.id.activity_main_container_frame, getActivity());
    }

    /**
     * Reloads the whole detail after a special price change, so the price section is rebuilt from
     * the new response.
     */
    @Override
    public void changeSpecialPrice() {
        productListPresentor.getProductDetail(productId, isRepUser);
    }


    @Override
    public void spinnerChanged() {

    }


    /**
     * Ends the progress bar and shows the presenter's message.
     */
    @Override
    public void selectProduct(String mMessage) {
        hideProgress();
        showToast(mMessage, Toast.LENGTH_LONG);
    }

    /**
     * No favourite list could be fetched, so the user is asked to create one.
     */
    @Override
    public void showGetFavListFail(String message) {
        hideProgress();
        showDialog(getString(R.string.app_name), getString(R.string.txt_create_fav));
    }

    /**
     * Continues an add after the delivery date step. It stores the unit name for the success
     * message. For customers not on hold: with a quantity already set, a direct add goes straight
     * to the cart, otherwise the minimum and maximum checks run on the given quantity; without a
     * quantity, popup mode asks for one. On-hold customers see the browsing notice instead of an
     * add.
     */
    @Override
    public void showDatePickerDialog(final GetProductListResponse.Product product, final Integer productID, final double price, final float quantity, final Integer uomId, final Integer suburbId, final boolean isQuantitySet, final boolean isdirectAdd, final boolean isSpecial, String unitName, final boolean isBuyIn, final String processType, final boolean repUser, Date selectedSecondDate, String orderNumber) {
        this.selectedUomName = unitName;
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null
                && !customerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(getContext(), allFeaturesResponse.getResult().getAllowOnHoldPostingOrder())) {
            if (isQuantitySet) {
                if (isdirectAdd) {
                    // The direct add uses this screen's mUomId and the response id, not the unit
                    // and product id arguments.
                    addItemToCart(isBuyIn, mProductDetailID, quantity, mUomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                        && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                    if (mProducts.getProduct() != null && quantity > mProducts.getProduct().getMaxOQ() && mProducts.getProduct().getMaxOQ() != 0) {
                        CommonUtils.setMaxOrderQuantity(getActivity(), null, null, null, uomId, price, quantity, productID, false, isSpecial, null, mProducts, null, true, null, false, isBuyIn, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                mProducts.getProduct().setQuantity(quantity);
                                addItemToCart(buyIn, mProductDetailID, quantity, unitId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), unitId));
                            }
                        });
                    } else if (mProducts.getProduct() != null && quantity < mProducts.getProduct().getMinOQ()) {
                        CommonUtils.setMinOrderQuantity(getActivity(), null, null, null, uomId, price, quantity, productID, false, isSpecial, null, mProducts, null, true, null, false, isBuyIn, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                mProducts.getProduct().setQuantity(quantity);
                                addItemToCart(buyIn, productID, quantity, unitId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), unitId));
                            }
                        });
                    } else {
                        showProgressbar();
                        addItemToCart(mProducts.getProduct().isBuyIn(), mProductDetailID, quantity, uomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                        && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                    if (mProducts.getProduct() != null && quantity > mProducts.getProduct().getMaxOQ() && mProducts.getProduct().getMaxOQ() != 0) {
                        // The maximum-only branch opens the dialog with mUomId and a false special
                        // flag. Its callback adds with the unit and flags the dialog returns.
                        CommonUtils.setMaxOrderQuantity(getActivity(), null, null, null, mUomId, price, quantity, productID, false, false, null, mProducts, null, true, null, false, isBuyIn, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                mProducts.getProduct().setQuantity(quantity);
                                addItemToCart(buyIn, mProductDetailID, quantity, unitId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), unitId));
                            }
                        });
                    } else {
                        showProgressbar();
                        addItemToCart(mProducts.getProduct().isBuyIn(), mProductDetailID, quantity, uomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                        && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                    if (mProducts.getProduct() != null && quantity < mProducts.getProduct().getMinOQ()) {
                        CommonUtils.setMinOrderQuantity(getActivity(), null, null, null, uomId, price, quantity, productID, false, isSpecial, null, mProducts, null, true, null, false, isBuyIn, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                mProducts.getProduct().setQuantity(quantity);
                                addItemToCart(buyIn, productID, quantity, unitId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), unitId));
                            }
                        });
                    } else {
                        showProgressbar();
                        mProducts.getProduct().setQuantity(quantity);
                        addItemToCart(mProducts.getProduct().isBuyIn(), mProductDetailID, quantity, uomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                    }
                } else {
                    showProgressbar();
                    mProducts.getProduct().setQuantity(quantity);
                    addItemToCart(mProducts.getProduct().isBuyIn(), mProductDetailID, quantity, uomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId));
                }
            } else {
                // Without a preset quantity, popup mode opens the quantity dialog starting from
                // the given quantity. Whether or not the result is direct, it is shown, stored in
                // mQuantity and on the product, and added. With popup mode off nothing happens
                // here.
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                    CommonUtils.quantityValueDialog(getActivity(), null, null, null, price, mUomId, mProductDetailID, quantity, mProducts, null, false, false, false, customerFeatures, null, false, userType, mProducts.getProduct().isBuyIn(), new QuantityCallBack() {
                        @Override
                        public void setValue(Integer mProductID, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer uomId, Double price, float quntity, Integer productID, boolean isInCart, Boolean isSpecial, boolean isDirect, boolean repUser, boolean buyIn) {
                            if (isDirect) {
                                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                        && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                                    txtQuantity.setText(String.valueOf(Utilities.roundTwoFloat(quntity)));
                                } else {
                                    txtQuantity.setText(String.valueOf(Math.round(quntity)));
                                }
                                mQuantity = quntity;
                                mProducts.getProduct().setQuantity(quntity);
                                addItemToCart(buyIn, productID, quntity, uomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), uomId));
                            } else {
                                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                                        && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                                    txtQuantity.setText(String.valueOf(Utilities.roundTwoFloat(quntity)));
                                } else {
                                    txtQuantity.setText(String.valueOf(Math.round(quntity)));
                                }
                                mQuantity = quntity;
                                mProducts.getProduct().setQuantity(quntity);
                                addItemToCart(buyIn, productID, quntity, uomId, price, isSpecial, mProducts.getProduct().getStockQuantity(), getTotalUnits(mProducts.getProduct().getDynamicUOM(), uomId));
                            }
                        }
                    }, getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId).intValue());
                }
            }
        } else {
            // On hold with browsing disabled, the notice appears at once. Otherwise the same
            // branches run as for customers not on hold, but each ending that would add shows the
            // notice.
            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                    && !customerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
            } else if (isQuantitySet) {
                if (isdirectAdd) {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                        && customerFeatures.getResult().getCustomerFeatures().isMaxOQ() && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                    if (mProducts.getProduct() != null && quantity > mProducts.getProduct().getMaxOQ() && mProducts.getProduct().getMaxOQ() != 0) {
                        CommonUtils.setMaxOrderQuantity(getActivity(), null, null, null, uomId, price, quantity, productID, false, isSpecial, null, mProducts, null, true, null, false, isBuyIn, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        });
                    } else if (mProducts.getProduct() != null && quantity < mProducts.getProduct().getMinOQ()) {
                        CommonUtils.setMinOrderQuantity(getActivity(), null, null, null, uomId, price, quantity, productID, false, isSpecial, null, mProducts, null, true, null, false, isBuyIn, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        });
                    } else {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                        && customerFeatures.getResult().getCustomerFeatures().isMaxOQ()) {
                    if (mProducts.getProduct() != null && quantity > mProducts.getProduct().getMaxOQ() && mProducts.getProduct().getMaxOQ() != 0) {
                        CommonUtils.setMaxOrderQuantity(getActivity(), null, null, null, mUomId, price, quantity, productID, false, false, null, mProducts, null, true, null, false, isBuyIn, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        });
                    } else {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null
                        && customerFeatures.getResult().getCustomerFeatures().isMOQ()) {
                    if (mProducts.getProduct() != null && quantity < mProducts.getProduct().getMinOQ()) {
                        CommonUtils.setMinOrderQuantity(getActivity(), null, null, null, uomId, price, quantity, productID, false, isSpecial, null, mProducts, null, true, null, false, isBuyIn, new AddToCartCallBack() {
                            @Override
                            public void productAddToCart(Integer productId, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer unitId, Double price, float quantity, Integer productID, boolean isInCart, Boolean isSpecial, boolean buyIn, LatestSpecialResponse.LatestSpecial latestSpecial) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        });
                    } else {
                        showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                    }
                } else {
                    showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                }
            } else {
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                    // The on-hold popup opens with false for the buy-in flag, and both result
                    // cases only show the browsing notice.
                    CommonUtils.quantityValueDialog(getActivity(), null, null, null, price, mUomId, mProductDetailID, quantity, mProducts, null, false, false, false, customerFeatures, null, false, userType, false, new QuantityCallBack() {
                        @Override
                        public void setValue(Integer mProductID, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem item, Integer uomId, Double price, float quntity, Integer productID, boolean isInCart, Boolean isSpecial, boolean isDirect, boolean repUser, boolean buyIn) {
                            if (isDirect) {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            } else {
                                showDialog(getString(R.string.app_name), getString(R.string.browsing_app));
                            }
                        }
                    }, getTotalUnits(mProducts.getProduct().getDynamicUOM(), mUomId).intValue());
                }
            }
        }
    }

    /**
     * Final gate before the presenter's addToCart. Each caller in this class passes the product's
     * stock quantity as totalUnit. Buy-in products first need a confirmation. With backorders on,
     * a quantity above stock offers a backorder for the stock amount, a quantity within positive
     * stock passes unchanged, and zero stock shows an out-of-season or no-stock notice. With
     * backorders off, any positive stock lets the full quantity through: stock 4 and a request of
     * 10 send 10.
     */
    private void addItemToCart(final boolean isBuyIn, final Integer productID, final float quntity, final Integer unitId, final Double productPrice, final Boolean isSpecial, final float totalUnit, Float qtyPerUnit) {
        // The product's quantity and the quantity label take the requested value before any check,
        // so they show it even when the stock checks stop the add.
        mProducts.getProduct().setQuantity(quntity);
        txtQuantity.setText(quntity + "");
        if (isBuyIn) {
            // Buy-in items go ahead only after the positive button. The negative button closes the
            // dialog and hides the progress bar; the other buttons and a back press do nothing.
            ShowBuyInProductCustomDialog(getString(R.string.app_name), getString(R.string.buy_in_message), new OnAlertDialogFragmentListener() {
                @Override
                public void onPositiveButtonClick(int requestCode) {
                    if (allFeaturesResponse.getResult().getBackorder()) {
                        if (quntity > totalUnit) {
                            if (totalUnit > 0) {
                                // The backorder dialog gets the stock as text, so 4f appears as
                                // 4.0. On confirm, the product quantity is cut to the stock amount
                                // and that amount, not the request, goes to the cart.
                                CommonUtils.showBackorderDialog(getActivity(),
                                        "" + totalUnit, new Callback() {
                                            @Override
                                            public void update(String result) {
                                                mProducts.getProduct().setQuantity(totalUnit);
                                                txtQuantity.setText(quntity + "");
                                                productListPresentor.addToCart(productID, totalUnit, unitId, productPrice, isRepUser, isSpecial);
                                            }
                                        });
                            } else {
                                if (mProducts.getProduct().isOutofSeason()) {
                                    hideProgressbar();
                                    CommonUtils.showNoSeasonAvailble(getActivity());
                                } else {

                                    hideProgressbar();
                                    CommonUtils.showNoStockAvailble(getActivity());

                                }
                            }

                        } else if (quntity <= totalUnit && totalUnit > 0) {
                            productListPresentor.addToCart(productID, quntity, unitId, productPrice, isRepUser, isSpecial);
                        } else {

                            if (mProducts.getProduct().isOutofSeason()) {
                                hideProgressbar();
                                CommonUtils.showNoSeasonAvailble(getActivity());
                            } else {

                                hideProgressbar();
                                CommonUtils.showNoStockAvailble(getActivity());

                            }
                        }
                    } else {
                        if (totalUnit > 0) {
                            productListPresentor.addToCart(productID, quntity, unitId, productPrice, isRepUser, isSpecial);
                        } else {
                            if (mProducts.getProduct().isOutofSeason()) {
                                hideProgressbar();
                                CommonUtils.showNoSeasonAvailble(getActivity());
                            } else {

                                hideProgressbar();
                                CommonUtils.showNoStockAvailble(getActivity());

                            }
                        }
                    }
                }

                @Override
                public void onNegativeButtonClick(int requestCode) {

                    hideProgressbar();
                }

                @Override
                public void onNeutralizeButtonClick(int requestCode) {

                }

                @Override
                public void onBackPress(int requestCode) {

                }

                @Override
                public void interfaceAttachError(int requestCode, String ClassName) {

                }
            }, 1);
        } else {
            // Items that are not buy-in skip the confirmation and run the same backorder and stock
            // checks directly.
            if (allFeaturesResponse.getResult().getBackorder()) {
                if (quntity > totalUnit) {

                    if (totalUnit > 0) {
                        // Example: backorders on, stock 4, request 10 opens the backorder dialog
                        // for 4.0, and confirming adds 4 units; a request of 3 would have gone
                        // straight through.
                        CommonUtils.showBackorderDialog(getActivity(),
                                "" + totalUnit, new Callback() {
                                    @Override
                                    public void update(String result) {
                                        if (mProducts != null) {
                                            mProducts.getProduct().setQuantity(totalUnit);
                                        }

                                        txtQuantity.setText(quntity + "");
                                        productListPresentor.addToCart(productID, totalUnit, unitId, productPrice, isRepUser, isSpecial);
                                    }
                                });
                    } else {
                        if (mProducts.getProduct().isOutofSeason()) {
                            hideProgressbar();
                            CommonUtils.showNoSeasonAvailble(getActivity());
                        } else {

                            hideProgressbar();
                            CommonUtils.showNoStockAvailble(getActivity());

                        }
                    }

                } else if (quntity <= totalUnit && totalUnit > 0) {
                    productListPresentor.addToCart(productID, quntity, unitId, productPrice, isRepUser, isSpecial);

                } else {
                    if (mProducts.getProduct().isOutofSeason()) {
                        hideProgressbar();
                        CommonUtils.showNoSeasonAvailble(getActivity());
                    } else {

                        hideProgressbar();
                        CommonUtils.showNoStockAvailble(getActivity());

                    }
                }

            } else {

                // With backorders off, the stock level only has to be positive; the requested
                // amount is not compared with it.
                if (totalUnit > 0) {
                    productListPresentor.addToCart(productID, quntity, unitId, productPrice, isRepUser, isSpecial);
                } else {

                    if (mProducts.getProduct().isOutofSeason()) {
                        hideProgressbar();
                        CommonUtils.showNoSeasonAvailble(getActivity());
                    } else {

                        hideProgressbar();
                        CommonUtils.showNoStockAvailble(getActivity());

                    }
                }

            }
        }
    }

    /**
     * Looks up how many base units the unit uomId holds. The first unit-list entry with that id
     * supplies getQuantityPerUnit, and a non-empty list without a match gives 1. A null or empty
     * list falls back to the fixed Prices object, which must then exist. Example: entries 3 with
     * 1.0 and 7 with 12.0 give 12.0 for id 7 and 1.0 for id 9.
     */
    private Float getTotalUnits(List<GetProductDetailResponse.DynamicUOM> dynamicUOM, Integer uomId) {
        Float totalUnit = 1f;
        if (dynamicUOM != null && dynamicUOM.size() > 0) {
            for (int i = 0; i < dynamicUOM.size(); i++) {
                Integer currentUomId = dynamicUOM.get(i).getuOMID();
                // equals compares the Integer values, so ids outside the small Integer cache still
                // match. The == test compares references and also covers both ids being null.
                if (currentUomId == uomId || (currentUomId != null && currentUomId.equals(uomId))) {
                    totalUnit = dynamicUOM.get(i).getQuantityPerUnit();
                    return totalUnit;
                }
            }

        } else {
            totalUnit = mProducts.getProduct().getPrices().getQuantityPerUnit();
        }
        return totalUnit;
    }

    /**
     * Clears the product's pantry flag, shows the outline star and hides the progress bar after a
     * successful removal, so the next star tap adds the product again.
     */
    @Override
    public void unFavSuccess() {
        mProducts.getProduct().setInPantry(false);
        imgStar.setImageResource(R.drawable.ic_star);
        hideProgressbar();
    }

    @Override
    public void unFavSuccess(int position) {

    }
}
