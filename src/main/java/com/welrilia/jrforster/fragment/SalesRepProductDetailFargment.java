/*
 * Shows one product's details to a sales rep and lets the rep add it to the selected customer's
 * cart or set a special price for it. The fragment takes the product id from its arguments and the
 * customer id from the home activity's profile, then asks the presenter for the detail. The
 * presenter calls back into setProductDetailData, which fills the views and picks either the
 * product's single fixed price or its list of dynamic units of measure. The fields products,
 * mUomId, mQuantity and selectedUomName hold the state that the click handlers, addToCart and
 * productAddedSuccessfully read, so that callback must run before any of them. Feature flags read
 * from shared preferences decide the quantity input style, the backorder check, the weekly sales
 * panel and the special price button.
 */
package com.welrilia.jrforster.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.SalesRepProductDetailPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.adapters.ProductDetailImageListAdapter;
import com.welrilia.jrforster.adapters.ProductDetailUnitAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetProductDetailResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.presentor.SalesRepProductDetailPresenter;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.InputFilterDecimal;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.AddSpeciallPriceCallBack;
import com.welrilia.jrforster.view.Callback;
import com.welrilia.jrforster.view.ChangeSpecialPriceCallBack;
import com.welrilia.jrforster.view.QuantityCallBack;
import com.welrilia.jrforster.view.SalesRepProductDetailView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * This class is responsible for providing details of product according to product id.
 */
public class SalesRepProductDetailFargment extends BaseFragment implements SalesRepProductDetailView {
    /**
     * Root view inflated in setContentView; initView looks up every child view from it.
     */
    private View mProductDetailView;
    private TextView txtProductName;
    private TextView txtProductPrice;
    private TextView txtProductCode;
    private TextView txtUom;
    private TextView txtCategory;
    private TextView txtSubCategory;
    private TextView txtQuantityValue;
    private TextView txtProductDesc;
    /**
     * Presenter built in initView; it loads the detail, adds to cart, saves special prices and
     * fetches the cart count, reporting back through the view methods below.
     */
    private SalesRepProductDetailPresenter mSalesRepProductDetailPresenter;
    /**
     * Starts at 0 and keeps that value when the fragment has no arguments; changeSpecialPrice
     * reuses it to reload the same product.
     */
    private Integer productId = 0;
    /**
     * Product id taken from the loaded detail rather than from the arguments; it is the id sent to
     * the cart and special price dialogs.
     */
    private int mProductDetailID;
    private String mProductCode;
    /**
     * Unit of measure that the shown price belongs to; set from the fixed price or the dynamic
     * unit list, changed by tapping the unit label, and used for every add to cart and unit
     * conversion.
     */
    private int mUomId;
    /**
     * Stays null when the home activity has no customer profile, and is passed as null to the
     * presenter in that case.
     */
    private Integer mCustomerId;
    private RecyclerView rvProductImageList;
    private LinearLayoutManager mLayoutManager;
    private Spinner spinProductUnit;
    private ImageView imgProduct;
    private TextView weeklyOneItem, weeklyTwoItem, weeklyThreeItem, weeklyFourItem, weeklyFiveItem, weeklySixItem,
            weeklySevenItem, weeklyEightItem;
    /**
     * Quantity the next add to cart sends; set from the loaded detail, the inline field, the
     * quantity popup or the backorder cap.
     */
    private float mQuantity;
    /**
     * Last detail result from the presenter; click handlers and dialog callbacks dereference it
     * without checks, so they depend on setProductDetailData having run first.
     */
    private GetProductDetailResponse.Result products;
    /**
     * Feature flags read from shared preferences; they control the weekly sales panel, special
     * price button, quantity popup, backorder check and the currency shown before prices.
     */
    private AllFeaturesResponse allFeaturesResponse;
    /**
     * Unit name used to word the cart success message; productAddedSuccessfully falls back to
     * "Each" while it is null.
     */
    private String selectedUomName;
    private LinearLayout llMainLayout;
    private EditText etQuantity;

    /**
     * Builds the view: the window pans instead of resizing when the keyboard opens, then the
     * layout is inflated without a parent and initView wires it before it is returned.
     */
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mProductDetailView = inflater.inflate(R.layout.frag_salerep_product_detail, null);
        initView();
        return mProductDetailView;
    }

    /**
     * Looks up views, applies fonts, reads the product id, wires clicks and sets up the toolbar,
     * then requests the detail; the customer id has to be stored before the request so the
     * presenter receives it.
     */
    private void initView() {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity.getCustomerProfile() != null) {
            setHeaderTitle(homeActivity.getCustomerProfile().getCustomerName());
        } else {
            setHeaderTitle(getString(R.string.title_prod_detail));
        }
        setLeftHeaderIcon(R.drawable.ic_arrow_back_blue);
        // Can yield null when nothing was stored under this key, which is why most later feature
        // checks test for null first.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        txtProductName = (TextView) mProductDetailView.findViewById(R.id.txtProductName);
        txtProductPrice = (TextView) mProductDetailView.findViewById(R.id.txtProductPrice);
        txtProductCode = (TextView) mProductDetailView.findViewById(R.id.txtProductCode);
        txtUom = (TextView) mProductDetailView.findViewById(R.id.txtUom);
        TextView txtHeaderRep = (TextView) mProductDetailView.findViewById(R.id.txtHeaderRep);
        TextView txtHeaderCategory = (TextView) mProductDetailView.findViewById(R.id.txtHeaderCategory);
        TextView txtHeaderSubCategory = (TextView) mProductDetailView.findViewById(R.id.txtHeaderSubCategory);
        TextView txtHeaderQty = (TextView) mProductDetailView.findViewById(R.id.txtHeaderQty);
        TextView txtRepName = (TextView) mProductDetailView.findViewById(R.id.txtRepName);
        txtCategory = (TextView) mProductDetailView.findViewById(R.id.txtCategory);
        txtSubCategory = (TextView) mProductDetailView.findViewById(R.id.txtSubCategory);
        txtQuantityValue = (TextView) mProductDetailView.findViewById(R.id.txtQuantityValue);
        TextView txtHeaderProductDesc = (TextView) mProductDetailView.findViewById(R.id.txtHeaderProductDesc);
        txtProductDesc = (TextView) mProductDetailView.findViewById(R.id.txtProductDesc);
        Button btnSpecialPrice = (Button) mProductDetailView.findViewById(R.id.btnSpecialPrice);
        Button btnAddToCart = (Button) mProductDetailView.findViewById(R.id.btnAddToCart);
        rvProductImageList = (RecyclerView) mProductDetailView.findViewById(R.id.rvProductImageList);
        spinProductUnit = (Spinner) mProductDetailView.findViewById(R.id.spinProductUnit);
        imgProduct = (ImageView) mProductDetailView.findViewById(R.id.imgProduct);
        weeklyOneItem = (TextView) mProductDetailView.findViewById(R.id.weeklyOneItem);
        weeklyTwoItem = (TextView) mProductDetailView.findViewById(R.id.weeklyTwoItem);
        weeklyThreeItem = (TextView) mProductDetailView.findViewById(R.id.weeklyThreeItem);
        weeklyFourItem = (TextView) mProductDetailView.findViewById(R.id.weeklyFourItem);
        weeklyFiveItem = (TextView) mProductDetailView.findViewById(R.id.weeklyFiveItem);
        weeklySixItem = (TextView) mProductDetailView.findViewById(R.id.weeklySixItem);
        weeklySevenItem = (TextView) mProductDetailView.findViewById(R.id.weeklySevenItem);
        weeklyEightItem = (TextView) mProductDetailView.findViewById(R.id.weeklyEightItem);
        LinearLayout llWeeklySales = (LinearLayout) mProductDetailView.findViewById(R.id.llweeklySales);
        llMainLayout = (LinearLayout) mProductDetailView.findViewById(R.id.llMainLayout);
        etQuantity = mProductDetailView.findViewById(R.id.etQuantity);

        // Each text view gets a font loaded from the app's assets by file name; a missing asset
        // file makes Typeface.createFromAsset throw.
        txtProductName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtProductPrice.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold_0.ttf"));
        txtProductCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtUom.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtHeaderRep.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtHeaderCategory.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtHeaderSubCategory.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtHeaderQty.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtRepName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtCategory.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtSubCategory.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtQuantityValue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtHeaderProductDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold_0.ttf"));
        txtProductDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        btnSpecialPrice.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        btnAddToCart.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        // Product thumbnails scroll horizontally in a single row.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvProductImageList.setLayoutManager(mLayoutManager);
        // Without arguments productId stays 0 and is still sent to the presenter.
        if (getArguments() != null) {
            productId = getArguments().getInt(Constants.KEY_PRODUCTID);
        }
        // The fragment is the listener for all three views; the taps arrive in onClick and are
        // routed by view id.
        btnAddToCart.setOnClickListener(this);
        txtQuantityValue.setOnClickListener(this);
        btnSpecialPrice.setOnClickListener(this);
        ((HomeActivity) getActivity()).hideSearchView();
        ((HomeActivity) getActivity()).hideCopyMenuIcon();
        ((HomeActivity) getActivity()).showToolBar();
        ((HomeActivity) getActivity()).showMenuCartIcon();
        ((HomeActivity) getActivity()).hideBarcodeMenu();
        // Must come before the presenter call below so mCustomerId is set when the detail is
        // requested.
        getCustomerId(((HomeActivity) getActivity()).getCustomerProfile());
        txtRepName.setText(PreferenceHandler.readString(getActivity(), "USER_NAME", ""));
        // The weekly sales panel is hidden when the flags are missing, have no result, or the
        // show-history flag is false.
        llWeeklySales.setVisibility(((allFeaturesResponse == null || allFeaturesResponse.getResult() == null)
                || !allFeaturesResponse.getResult().getShowProductHistory()) ? View.GONE : View.VISIBLE);
        mSalesRepProductDetailPresenter = new SalesRepProductDetailPresentorImpl(this, getActivity());
        mSalesRepProductDetailPresenter.getProductDetail(productId, mCustomerId);
        // The special price button shows only when the rep-special-price flag is on; otherwise it
        // is removed from the layout.
        if (allFeaturesResponse != null && allFeaturesResponse.getResult().getEnableRepToAddSpecialPrice()) {
            btnSpecialPrice.setVisibility(View.VISIBLE);
        } else {
            btnSpecialPrice.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps only the id of the customer profile; no profile leaves the id null.
     */
    private void getCustomerId(GetRepCustomerResponse.Customer customer) {
        mCustomerId = customer != null ? customer.getCustomerID() : null;
    }

    /**
     * Forwards to the base fragment's progress indicator.
     */
    @Override
    public void showProgress() {
        showProgressbar();
    }

    /**
     * Long toast telling the user there is no network connection.
     */
    @Override
    public void noInternet() {
        showToast(getString(R.string.no_internet), Toast.LENGTH_LONG);
    }

    /**
     * Presenter callback with the loaded detail: stores it, shows the main layout, fills text,
     * chooses the quantity input style, wires the inline field, loads images, colours the name and
     * picks fixed or dynamic pricing before filling weekly sales.
     */
    @Override
    public void setProductDetailData(GetProductDetailResponse.Result products) {
        this.products = products;
        // The main layout is shown only once data has arrived.
        llMainLayout.setVisibility(View.VISIBLE);
        txtProductName.setText(products.getProduct().getProductName());
        mProductCode = products.getProduct().getProductCode();
        txtProductCode.setText(String.valueOf(getString(R.string.txt_code_no)) + mProductCode);
        mProductDetailID = products.getProduct().getProductID();
        // An empty first description shows the placeholder text; otherwise the three parts are
        // joined with single spaces, so "Red", "Large", "Pack" becomes "Red Large Pack".
        txtProductDesc.setText(products.getProduct().getDescription().equals("") ? getString(R.string.no_desc_avail) :
                products.getProduct().getDescription() + " " + products.getProduct().getDescription2() +
                        " " + products.getProduct().getDescription3());
        txtCategory.setText(products.getProduct().getMainCategoryName());
        txtSubCategory.setText(products.getProduct().getCategoryName());
        if (products.getProduct().getQuantity() == 0f) {
            txtQuantityValue.setText("0");
            products.getProduct().setQuantity(0f);
        }
        // With the quantity popup flag on, a tappable label opens a dialog; otherwise an inline
        // field takes typed input. Both show the stored quantity rounded to two places and copy it
        // into mQuantity.
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
            txtQuantityValue.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.GONE);
            txtQuantityValue.setText(String.valueOf(Utilities.roundTwoFloat(products.getProduct().getQuantity())));
            mQuantity = products.getProduct().getQuantity();
        } else {
            // Typed input passes through InputFilterDecimal built with 5 and 2 as its arguments.
            etQuantity.setFilters(new InputFilter[]{new InputFilterDecimal(5, 2)});
            etQuantity.setVisibility(View.VISIBLE);
            txtQuantityValue.setVisibility(View.GONE);
            etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(products.getProduct().getQuantity())));
            mQuantity = products.getProduct().getQuantity();
        }

        // Gaining focus clears the field so the rep types a fresh value; the keyboard call runs on
        // every focus change, gained or lost.
        etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etQuantity.setText("");
                }
                Utilities.showHideKeyboard(true);
            }
        });
        // Touch makes the field focusable again; returning false leaves the touch to the field's
        // normal handling so the cursor and keyboard still work.
        etQuantity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etQuantity.setFocusable(true);
                etQuantity.setFocusableInTouchMode(true);
                return false;
            }
        });

        // The keyboard's Done key acts as add to cart: it hides the keyboard, picks the price,
        // parses the typed quantity and adds the product when stock is above zero.
        etQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions fall through without doing anything.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utilities.showHideKeyboard(false);
                    Double finalPrice = 0.0;
                    boolean isSpecial = false;

                    // Price rule shared with onClick: the fixed price when present, else the
                    // dynamic unit at the spinner position when there is more than one unit, else
                    // the first unit.
                    if (products.getProduct().getPrices() != null) {
                        finalPrice = products.getProduct().getPrices().getPrice();
                        isSpecial = products.getProduct().getPrices().isSpecial();
                    } else {
                        if (products.getProduct().getDynamicUOM() != null && products.getProduct().getDynamicUOM().size() > 1) {
                            finalPrice = products.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).getPrice();
                            isSpecial = products.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).isSpecial();
                        } else {
                            finalPrice = products.getProduct().getDynamicUOM().get(0).getPrice();
                            isSpecial = products.getProduct().getDynamicUOM().get(0).isSpecial();
                        }
                    }

                    // A blank field falls back to the product's stored quantity; the value used is
                    // then written back into the field so the field shows what was sent.
                    mQuantity = (!etQuantity.getText().toString().trim().isEmpty() && etQuantity.getText().toString().trim().length() > 0) ?
                            Utilities.parseQuantity(etQuantity.getText().toString()) : products.getProduct().getQuantity();
                    etQuantity.setText(String.valueOf(mQuantity));

                    // A stock quantity of zero or less shows the no-stock message instead of
                    // adding.
                    if (products.getProduct().getStockQuantity() > 0) {
                        addToCart(mProductDetailID, mQuantity, mUomId, finalPrice, mCustomerId, isSpecial,
                                products.getProduct().getGST());
                    } else {
                        showMessage(getString(R.string.stock_not_available));
                    }
                }
                // Returning false does not consume the action, so the default Done handling still
                // runs after this code.
                return false;
            }
        });

        // With an image list, the first image loads into the main view; without one, the
        // placeholder is shown, the single image URL is loaded if it is non-blank, and the
        // thumbnail strip is hidden.
        if (products.getProduct().getProductImages() != null && products.getProduct().getProductImages().size() > 0) {
            setProductImage(products.getProduct().getProductImages());
        } else {
            imgProduct.setImageResource(R.drawable.ic_image_placeholder_custom);
            if (products.getProduct().getProductImage() != null && products.getProduct().getProductImage().trim().length() > 0) {
                // Spaces become %20 so the URL can be loaded; the placeholder also covers a load
                // error.
                Picasso.with(getActivity()).load(products.getProduct().getProductImage().replace(" ", "%20"))
                        .placeholder(R.drawable.ic_image_placeholder_custom).error(R.drawable.ic_image_placeholder_custom)
                        .into(imgProduct);
            }
            rvProductImageList.setVisibility(View.GONE);
        }
        // Name colour follows the IN status flag; the isCountrywideRewards check below overrides
        // it with green.
        txtProductName.setTextColor(ContextCompat.getColor(getActivity(), (products.getProduct().isStatusIN() ?
                R.color.in_line_color : R.color.sales_rep_product_list_color)));
        if (products.getProduct().isCountrywideRewards) {
            txtProductName.setTextColor(ContextCompat.getColor(getActivity(), R.color.tick_green));
        }

        // Thumbnail adapter gets the image list and this fragment, which implements
        // SalesRepProductDetailView and so offers setSelectedProductImage for a tapped thumbnail.
        if (products.getProduct().getProductImages() != null && products.getProduct().getProductImages().size() > 0) {
            ProductDetailImageListAdapter productImageAdapter = new ProductDetailImageListAdapter(
                    products.getProduct().getProductImages(), getActivity(), null, this);
            rvProductImageList.setAdapter(productImageAdapter);
        }

        // Fixed price path: special prices are red, promotional ones use the promotion colour, and
        // special wins when both flags are set.
        if (products.getProduct().getPrices() != null) {
            if (getActivity() != null) {
                int color;
                if (products.getProduct().getPrices().isPromotional() || products.getProduct().getPrices().isSpecial()) {
                    color = products.getProduct().getPrices().isSpecial() ? R.color.red_bright : R.color.promotion_color;
                } else {
                    color = R.color.sales_rep_product_list_color;
                }
                txtProductPrice.setTextColor(ContextCompat.getColor(getActivity(), color));

            }
            txtUom.setText(products.getProduct().getuOMDesc());
            selectedUomName = products.getProduct().getuOMDesc();
            // A zero price shows the market price text followed by the currency; otherwise the
            // currency is followed by the rounded price, so currency "$" and 12.5 give "$" plus
            // Utilities.round(12.5).
            txtProductPrice.setText(products.getProduct().getPrices().getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency()
                    + "" + Utilities.round(products.getProduct().getPrices().getPrice()) + "") :
                    getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
            // Fixed price path takes its unit from the product, not from the price object.
            mUomId = products.getProduct().getuOMID();
            // The unit label is highlighted when the priced unit equals the unit of the last
            // order; with no last order (id 0 or less) it keeps the normal colour.
            if ((products.getProduct().getLastOrderUOMID() > 0) && getActivity() != null) {
                if (products.getProduct().getPrices().getuOMID() == products.getProduct().getLastOrderUOMID()) {
                    txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.in_line_color));
                } else {
                    txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                }
            } else {
                txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
            }
        } else {
            // With no fixed price, price and unit come from the dynamic unit list.
            setDynamicUomList(products.getProduct().getDynamicUOM());
        }

        // Eight weekly totals fill eight labels in order; a missing weekly sales object sets all
        // of them to "0".
        GetProductDetailResponse.WeeklySales weeklySales = products.getProduct().getWeeklySales();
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
    }

    /**
     * Finds how many base units one of the given unit holds by scanning the list for a matching
     * unit id; a null list, a null id or no match returns 1. For example, a list holding unit 5
     * with 12 per unit gives 12 for id 5 and 1 for id 9.
     */
    private Float getTotalUnits(List<GetProductDetailResponse.DynamicUOM> dynamicUOMList, Integer uomId) {
        if (dynamicUOMList != null) {
            for (int i = 0; i < dynamicUOMList.size(); i++) {
                // equals on the boxed Integer compares by value, so matching does not depend on
                // boxing identity.
                if (uomId != null && uomId.equals(dynamicUOMList.get(i).getuOMID())) {
                    return dynamicUOMList.get(i).getQuantityPerUnit();
                }
            }
        }
        return 1f;
    }

    /**
     * Writes one week's sales rounded to a whole number; null or zero shows "0", and 3.6 shows "4"
     * because Math.round on a float rounds half up.
     */
    public void setWeeklySale(Float salesVal, TextView weeklyTxtView) {
        if (salesVal != null && salesVal != 0) {
            weeklyTxtView.setText(String.valueOf(Math.round(salesVal)));
        } else {
            weeklyTxtView.setText("0");
        }
    }

    /**
     * Base handling runs first, then the tap is dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Quantity label tap (popup mode): with stock above zero it picks the price by the
            // shared rule and opens the quantity dialog; otherwise it shows the no-stock message.
            case R.id.txtQuantityValue:
                if (products.getProduct().getStockQuantity() > 0) {
                    Double finalPrice = 0.0;
                    boolean isSpecial = false;

                    if (products.getProduct().getPrices() != null) {
                        finalPrice = products.getProduct().getPrices().getPrice();
                        isSpecial = products.getProduct().getPrices().isSpecial();
                    } else {
                        if (products.getProduct().getDynamicUOM() != null && products.getProduct().getDynamicUOM().size() > 1) {
                            finalPrice = products.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).getPrice();
                            isSpecial = products.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).isSpecial();
                        } else {
                            finalPrice = products.getProduct().getDynamicUOM().get(0).getPrice();
                            isSpecial = products.getProduct().getDynamicUOM().get(0).isSpecial();
                        }
                    }
                    // The last argument is the units per selected unit truncated to an int, so
                    // 12.0 passes 12 and 1.5 passes 1.
                    CommonUtils.quantityValueDialog(getActivity(), null, null, null, finalPrice,
                            mUomId, mProductDetailID, 0, products, null, false, false, isSpecial,
                            null, null, products.getProduct().getGST(), PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, ""),
                            false, new QuantityCallBack() {
                                @Override
                                public void setValue(Integer existingCartId, GetProductListResponse.Product product,
                                                     GetTempCartItemsResponse.CartItem cartItem, Integer uomId, Double finalPrice,
                                                     float quantity, Integer detailId, boolean isPromotional, Boolean isSpecial, boolean isInCart, boolean isGST, boolean isOnHold) {
                                    // The dialog result updates the label, mQuantity and the
                                    // product's quantity before adding, so
                                    // productAddedSuccessfully words its message from the new
                                    // amount.
                                    txtQuantityValue.setText(String.valueOf(quantity));
                                    mQuantity = quantity;
                                    products.getProduct().setQuantity(quantity);
                                    // The unit sent is the fragment's mUomId, not the uomId the
                                    // callback received.
                                    addToCart(detailId, quantity, mUomId, finalPrice, mCustomerId, isSpecial, isGST);
                                }
                            }, getTotalUnits(products.getProduct().getDynamicUOM(), mUomId).intValue());
                } else {
                    showMessage(getString(R.string.stock_not_available));
                }
                break;
            // Special price button: no stock check here; quantityPerUnit stays null on the fixed
            // price path and is taken from the dynamic unit otherwise.
            case R.id.btnSpecialPrice:
                Double finalPrice = 0.0;
                Float quantityPerUnit = null;

                if (products.getProduct().getPrices() != null) {
                    finalPrice = products.getProduct().getPrices().getPrice();
                } else {
                    if (products.getProduct().getDynamicUOM() != null && products.getProduct().getDynamicUOM().size() > 1) {
                        finalPrice = products.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).getPrice();
                        quantityPerUnit = products.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).getQuantityPerUnit();
                    } else {
                        finalPrice = products.getProduct().getDynamicUOM().get(0).getPrice();
                        quantityPerUnit = products.getProduct().getDynamicUOM().get(0).getQuantityPerUnit();
                    }
                }

                // Two dialogs run in a chain: the apply dialog's callback opens the price dialog,
                // whose callback sends the new price to the presenter for the current customer.
                CommonUtils.specialPriceApplyDialog(getActivity(), mProductDetailID, mUomId, finalPrice,
                        mProductCode, quantityPerUnit, products.getProduct().getInCart(), new ChangeSpecialPriceCallBack() {
                            @Override
                            public void changePriceData(int mProductDetailID, int mUomId, Double finalPrice, String mProductCode,
                                                        Float quantityPerUnit, boolean isSpecial, boolean isPromotional) {
                                // SalesRepProductDetailFargment.this picks the fragment's product
                                // id over the callback parameter of the same name.
                                CommonUtils.specialPriceDialog(getActivity(), SalesRepProductDetailFargment.this.mProductDetailID, mUomId,
                                        finalPrice, mProductCode, isSpecial, quantityPerUnit, isPromotional, new AddSpeciallPriceCallBack() {
                                            @Override
                                            public void changePriceProduct(int uomID, int productID, Double price, Float quantityPerUnit,
                                                                           boolean isSpecial, boolean isPromotional) {
                                                mSalesRepProductDetailPresenter.addSpecialPrice(productID, price, uomID,
                                                        mCustomerId, quantityPerUnit, isSpecial, isPromotional);
                                            }
                                        });
                            }

                            @Override
                            public void changeBackground() {
                            }
                        });
                break;

            // Add to cart button sends the current mQuantity with the price chosen by the shared
            // rule, as long as stock is above zero.
            case R.id.btnAddToCart:
                if (products.getProduct().getStockQuantity() > 0) {
                    Double finalPricee = 0.0;
                    boolean isSpecial = false;
                    if (products.getProduct().getPrices() != null) {
                        finalPricee = products.getProduct().getPrices().getPrice();
                        isSpecial = products.getProduct().getPrices().isSpecial();
                    } else {
                        if (products.getProduct().getDynamicUOM() != null && products.getProduct().getDynamicUOM().size() > 1) {
                            finalPricee = products.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).getPrice();
                            isSpecial = products.getProduct().getDynamicUOM().get(spinProductUnit.getSelectedItemPosition()).isSpecial();
                        } else {
                            finalPricee = products.getProduct().getDynamicUOM().get(0).getPrice();
                            isSpecial = products.getProduct().getDynamicUOM().get(0).isSpecial();
                        }
                    }
                    addToCart(mProductDetailID, mQuantity, mUomId, finalPricee, mCustomerId, isSpecial,
                            products.getProduct().getGST());
                } else {
                    showMessage(getString(R.string.stock_not_available));
                }
                break;
        }
    }

    /**
     * Common path for every add to cart: an account on hold is refused; with backorder on, the
     * order is converted to base units and checked against stock; otherwise it goes straight to
     * the presenter.
     */
    private void addToCart(Integer productDetailID, float quantity, int mUomId, Double finalPrice,
                           Integer mCustomerId, Boolean isSpecial, boolean isGst) {
        // The on-hold preference, false by default, blocks adding before any stock check.
        if (PreferenceHandler.readBoolean(getActivity(), "IS_ON_HOLD", false)) {
            showMessage(getString(R.string.account_on_hold));
            return;
        }

        // Backorder flag on: converts to base units, so 3 cartons of 12 become 36 and are compared
        // against stock.
        if (allFeaturesResponse.getResult().getBackorder()) {
            Float quantity1 = getTotalUnits(products.getProduct().getDynamicUOM(), mUomId) * quantity;
            // When the order is larger than stock but some stock exists, the dialog offers only
            // what is available; with stock 30 and 12 per carton, accepting sends 30 / 12 = 2.5
            // cartons.
            if (quantity1 > products.getProduct().getStockQuantity()) {
                if (products.getProduct().getStockQuantity() > 0) {
                    // Offer to order only the available stock, converted to the selected unit
                    CommonUtils.showBackorderDialog(getActivity(), "" + products.getProduct().getStockQuantity(), new Callback() {
                        @Override
                        public void update(String s) {
                            // The capped amount is written to mQuantity, the inline field and the
                            // product before the same amount is sent, so the success message
                            // reports the capped quantity.
                            mQuantity = products.getProduct().getStockQuantity() / getTotalUnits(products.getProduct().getDynamicUOM(), mUomId);
                            etQuantity.setText("" + mQuantity);
                            products.getProduct().setQuantity(products.getProduct().getStockQuantity() / getTotalUnits(products.getProduct().getDynamicUOM(), mUomId));
                            mSalesRepProductDetailPresenter.addToCart(productDetailID, products.getProduct().getStockQuantity() /
                                    getTotalUnits(products.getProduct().getDynamicUOM(), mUomId), mUomId, finalPrice, mCustomerId, isSpecial, isGst);
                        }
                    });
                } else {
                    // Order larger than stock and no stock at all: only the no-stock dialog is
                    // shown.
                    CommonUtils.showNoStockAvailble(getActivity());
                }
            } else {
                // Order within stock: sent unchanged.
                mSalesRepProductDetailPresenter.addToCart(productDetailID, quantity, mUomId, finalPrice, mCustomerId, isSpecial,
                        isGst);
            }
        } else {
            // Backorder flag off: no stock comparison at all.
            mSalesRepProductDetailPresenter.addToCart(productDetailID, quantity, mUomId, finalPrice, mCustomerId, isSpecial, isGst);
        }
    }

    /**
     * Dynamic unit path: with two or more units, the hidden spinner holds the list and the
     * selected index, the visible label shows the current unit, and tapping the label steps to the
     * next one; a single unit just uses the first entry.
     */
    private void setDynamicUomList(final List<GetProductDetailResponse.DynamicUOM> dynamicUOMList) {
        // The combined condition reduces to the list having more than one entry.
        if (dynamicUOMList != null && dynamicUOMList.size() > 0 && dynamicUOMList.size() > 1) {
            txtUom.setVisibility(View.VISIBLE);
            // The spinner stays hidden, but its selected position is what the price rule in
            // onClick and the Done handler read.
            spinProductUnit.setVisibility(View.GONE);
            ProductDetailUnitAdapter productDetailUnitAdapter = new ProductDetailUnitAdapter(dynamicUOMList, getActivity());
            spinProductUnit.setAdapter(productDetailUnitAdapter);
            // Selects the entry whose unit id equals the product's default unit and shows its
            // name, price and colours; if none match, the spinner stays at its first position and
            // mUomId and the label are not set here.
            for (int i = 0; i < dynamicUOMList.size(); i++) {
                if (dynamicUOMList.get(i).getuOMID() == products.getProduct().getuOMID()) {
                    spinProductUnit.setSelection(i);
                    txtUom.setText(dynamicUOMList.get(i).getuOMDesc());
                    selectedUomName = dynamicUOMList.get(i).getuOMDesc();
                    txtProductPrice.setText(dynamicUOMList.get(i).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() +
                            Utilities.round(dynamicUOMList.get(i).getPrice())) : getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
                    txtProductPrice.setTextColor(ContextCompat.getColor(getActivity(), (dynamicUOMList.get(i).isPromotional() || dynamicUOMList.get(i).isSpecial()) ?
                            (dynamicUOMList.get(i).isSpecial() ? R.color.red_bright : R.color.promotion_color) : R.color.sales_rep_product_list_color));
                    mUomId = dynamicUOMList.get(i).getuOMID();
                    if ((products.getProduct().getLastOrderUOMID() > 0) && getActivity() != null) {
                        if (dynamicUOMList.get(i).getuOMID() == products.getProduct().getLastOrderUOMID()) {
                            txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.in_line_color));
                        } else {
                            txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                        }
                    } else {
                        txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                    }
                }
            }
            // Relative compound drawables need API 17 or later, so older devices show the label
            // without the drop-down arrow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.spinner_drop_down, 0);
            }
            // Tapping the unit label cycles to the next unit of measure
            txtUom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps to the next unit and wraps to the first after the last, so with 3
                    // units position 2 goes back to 0; label, price, colours and mUomId are
                    // refreshed from the new entry.
                    int tempSelectedPos = spinProductUnit.getSelectedItemPosition();
                    if (tempSelectedPos == (spinProductUnit.getCount() - 1)) {
                        tempSelectedPos = 0;
                    } else {
                        tempSelectedPos++;
                    }
                    spinProductUnit.setSelection(tempSelectedPos);
                    txtUom.setText(dynamicUOMList.get(tempSelectedPos).getuOMDesc());
                    selectedUomName = dynamicUOMList.get(tempSelectedPos).getuOMDesc();
                    txtProductPrice.setTextColor(ContextCompat.getColor(getActivity(), (dynamicUOMList.get(tempSelectedPos).isPromotional() ||
                            dynamicUOMList.get(tempSelectedPos).isSpecial()) ?
                            (dynamicUOMList.get(tempSelectedPos).isSpecial() ? R.color.red_bright : R.color.promotion_color) :
                            R.color.sales_rep_product_list_color));
                    txtProductPrice.setText(dynamicUOMList.get(tempSelectedPos).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency()
                            + "" + Utilities.round(dynamicUOMList.get(tempSelectedPos).getPrice()) + "") : getString(R.string.market_price) + " "
                            + allFeaturesResponse.getResult().getCurrency());
                    mUomId = dynamicUOMList.get(tempSelectedPos).getuOMID();
                    if ((products.getProduct().getLastOrderUOMID() > 0) && getActivity() != null) {
                        if (dynamicUOMList.get(tempSelectedPos).getuOMID() == products.getProduct().getLastOrderUOMID()) {
                            txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.in_line_color));
                        } else {
                            txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                        }
                    } else {
                        txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                    }

                }
            });

        } else {
            // Single-entry path uses the first unit directly; an empty or null list reaches this
            // branch too.
            mUomId = dynamicUOMList.get(0).getuOMID();
            txtUom.setText(dynamicUOMList.get(0).getuOMDesc());
            selectedUomName = dynamicUOMList.get(0).getuOMDesc();
            txtProductPrice.setText(dynamicUOMList.get(0).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + ""
                    + Utilities.round(dynamicUOMList.get(0).getPrice())) : getString(R.string.market_price) + " "
                    + allFeaturesResponse.getResult().getCurrency());
            txtProductPrice.setTextColor(ContextCompat.getColor(getActivity(), (dynamicUOMList.get(0).isPromotional() || dynamicUOMList.get(0).isSpecial()) ?
                    (dynamicUOMList.get(0).isSpecial() ? R.color.red_bright : R.color.promotion_color) : R.color.sales_rep_product_list_color));
            txtUom.setVisibility(View.VISIBLE);
            spinProductUnit.setVisibility(View.GONE);
            if ((products.getProduct().getLastOrderUOMID() > 0) && getActivity() != null) {
                if (dynamicUOMList.get(0).getuOMID() == products.getProduct().getLastOrderUOMID()) {
                    txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.in_line_color));
                } else {
                    txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
                }
            } else {
                txtUom.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_detail_color));
            }

        }
    }

    /**
     * Loads only the first image of the list into the main image view, with the placeholder shown
     * while loading and on error.
     */
    private void setProductImage(List<GetProductDetailResponse.ProductImage> productImageList) {
        Picasso.with(getActivity()).load(productImageList.get(0).
                getImageName().replace(" ", "%20")).placeholder(R.drawable.ic_image_placeholder_custom)
                .error(R.drawable.ic_image_placeholder_custom).into(imgProduct);
    }

    /**
     * Hides the base fragment's progress indicator.
     */
    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    /**
     * Shows the presenter's failure text as a long toast.
     */
    @Override
    public void showProductDetailFailMessage(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * Loads a tapped thumbnail into the main image; spaces are encoded as in the other loads, but
     * no placeholder is set.
     */
    @Override
    public void setSelectedProductImage(String productImage) {
        Picasso.with(getActivity()).load(productImage.replace(" ", "%20")).into(imgProduct);
    }

    /**
     * Shows a dialog with the app name as its title.
     */
    @Override
    public void showMessage(String message) {
        showDialog(getString(R.string.app_name), message);
    }

    /**
     * Presenter success callback: words a message from the quantity, the unit name and whether the
     * product was already in the cart, shows it, then marks the product in the cart, saves the
     * cart detail id and refreshes the cart count.
     */
    @Override
    public void productAddedSuccessfully(Integer detailID) {
        float quantity;
        // A stored quantity of zero is reported as 1; otherwise mQuantity is used.
        if (products.getProduct().getQuantity() == 0) {
            quantity = 1;
        } else {
            quantity = mQuantity;
        }
        // A null unit name becomes "Each", which lands in the EACH branch.
        String uomName = selectedUomName == null ? "Each" : selectedUomName;
        String message = "";
        // EA and EACH share the unit strings and CTN and CARTON share the carton strings; any
        // other name builds an English message around the unit name. A quantity above 1 takes the
        // plural string.
        if (uomName.equalsIgnoreCase("EA")) {
            if (products.getProduct().isInCart) {
                message = (quantity > 1) ? getString(R.string.units_update_success) : getString(R.string.unit_update_success);
            } else {
                message = (quantity > 1) ? getString(R.string.units_added_success) : getString(R.string.unit_added_success);
            }
        } else if (uomName.equalsIgnoreCase("EACH")) {
            if (products.getProduct().isInCart) {
                message = (quantity > 1) ? getString(R.string.units_update_success) :
                        getString(R.string.unit_update_success);
            } else {
                message = (quantity > 1) ? getString(R.string.units_added_success) :
                        getString(R.string.unit_added_success);
            }
        } else if (uomName.equalsIgnoreCase("CTN")) {
            if (products.getProduct().isInCart) {
                message = (quantity > 1) ? getString(R.string.cartons_update_success)
                        : getString(R.string.carton_update_success);
            } else {
                message = (quantity > 1) ? getString(R.string.cartons_add_success)
                        : getString(R.string.carton_add_success);
            }
        } else if (uomName.equalsIgnoreCase("CARTON")) {
            if (products.getProduct().isInCart) {
                message = (quantity > 1) ? getString(R.string.cartons_update_success)
                        : getString(R.string.carton_update_success);
            } else {
                message = (quantity > 1) ? getString(R.string.cartons_add_success)
                        : getString(R.string.carton_add_success);
            }
        } else {
            if (products.getProduct().isInCart) {
                message = uomName + " " + "update successfully in the cart";
            } else {
                message = uomName + " " + "added successfully in the cart";
            }
        }
        // The quantity rounded to two places leads the message, so 2.5 cartons not yet in the cart
        // read 2.5 followed by the cartons-added text.
        message = Utilities.roundTwoFloat(quantity) + " " + message;

        productAddedToCartSuccessDialog(products.getProduct().getProductName(), message);

        // Marking the product in the cart after the dialog makes the next success use the update
        // wording.
        products.getProduct().isInCart = true;
        products.getProduct().setQuantity(mQuantity);
        // The returned detail id is saved as the existing cart id before the cart count is
        // requested for the same customer.
        PreferenceHandler.writeInteger(getActivity(), PreferenceHandler.Existing_Cart, detailID);
        mSalesRepProductDetailPresenter.getCartCount(mCustomerId);
    }

    /**
     * Passes the cart count and total value to the base fragment's cart display.
     */
    @Override
    public void getCount(Integer countResult, Double totalValue) {
        salesRepCartCount(countResult, totalValue);
    }

    /**
     * After a special price is saved, the detail is reloaded with the same product and customer
     * ids so the price and its colour show the new value.
     */
    @Override
    public void changeSpecialPrice() {
        mSalesRepProductDetailPresenter.getProductDetail(productId, mCustomerId);
    }
}
