/*
 * Builds a side panel of action buttons next to the sales rep's product list, and hosts it as a
 * child of SalesRepPantryListFragment inside HomeActivity; the casts in findView require both. The
 * parent pushes the selected product's pricing through sendDataPriceInfo and the cart count
 * through getCartValue, and the fragment keeps both as fields. A tap first clears every highlight,
 * then highlights the tapped button. It then opens a dialog, asks SideViewListPresentor for data,
 * or replaces the main container with another fragment. Presenter results come back through the
 * SideViewInfoView callbacks, which show the outcome and put the button's highlight back to its
 * resting look.
 */
package com.welrilia.jrforster.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.welrilia.jrforster.OnSwipeTouchListener;
import com.welrilia.jrforster.PresentorImpl.SideViewListPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.presentor.SideViewListPresentor;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Sharedprefrences;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.ChangeSpecialPriceCallBack;
import com.welrilia.jrforster.view.CommentLineCallBack;
import com.welrilia.jrforster.view.GetCartCountValueCallBack;
import com.welrilia.jrforster.view.SalesRepPantryListCallBack;
import com.welrilia.jrforster.view.SideViewInfoView;
import com.welrilia.jrforster.view.UpdatePriceInfoCallBack;

/**
 * Side panel that turns taps on its action buttons into dialogs, presenter requests or screen
 * changes. It also holds customer data taken from HomeActivity and the product selection pushed by
 * the parent fragment.
 */
public class SalesRepSideListFragment extends BaseFragment implements SideViewInfoView, GetCartCountValueCallBack {
    TextView txtCommentLine, txtPriceInfo, txtItemAvailablity, txtShipping;
    TextView txtStatus, txtCustomerInfo, txtDeleteOrder, txtReleaseOrder, txtOrderMargin;
    private LinearLayout txtCustomerLL;
    /**
     * Cost price and quantity per unit of the selected unit of measure, as last pushed by
     * sendDataPriceInfo.
     */
    private Float selectedCostPrice, selectedQtyPerUnit;
    private SideViewListPresentor mSideViewListPresentor;
    View mSideListView;
    private Double price;
    private String productCode;
    private Float companyPrice;

    private AllFeaturesResponse allFeaturesResponse;
    /**
     * Product and unit-of-measure ids of the currently selected list item; they are read only when
     * isSelectProduct is true.
     */
    private Integer productID, selectedUom;
    private String productName;
    /**
     * Number of items in the cart, as last reported by getCount or getCartValue; comment, release,
     * delete and margin actions treat 0 as an empty cart and show a dialog instead.
     */
    private Integer count = 0;
    /**
     * Customer balances copied from the HomeActivity customer profile; they are only forwarded to
     * the customer profile dialog.
     */
    private Double mBalance, mThirtyDaysBal, mSixtyDaysBal, mNintyDaysBal, mOneTwentyDaysBal, mOneFiftyDaysBal, mOverDueBal;
    private String mAlphaCode, mRepCustomer, mName, mABN, mAddress1, mAddress2, mSubRub, mPinCode, mContactName, mPhoneNo1, mPhone2,
            mFax, mMail, mSalesManCode, mCreditLimit, mPriceCode;
    /**
     * isInCart is passed on to the special price dialog; debtorOnHold picks the red or green
     * status dot.
     */
    private boolean isInCart, debtorOnHold;
    private Integer mCustomerId;
    /**
     * Gate for the price info and item availability buttons; it is set by the parent through
     * sendDataPriceInfo and cleared after those dialogs finish or an order is deleted.
     */
    private boolean isSelectProduct = false;


    @SuppressLint("InflateParams")
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode keeps the focused field visible without resizing the layout when the keyboard
        // opens.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Inflated with a null parent, so layout parameters from the container are not applied;
        // the fragment framework attaches the returned view itself.
        mSideListView = inflater.inflate(R.layout.frag_order_info, null);

        findView();
        return mSideListView;
    }

    // this method is used to initializing view
    private void findView() {

        // The fields must be bound before set, translation and getCustomerProfileData use them
        // further down.
        txtCommentLine = mSideListView.findViewById(R.id.txtCommentLine);
        txtPriceInfo = mSideListView.findViewById(R.id.txtPriceInfo);
        txtItemAvailablity = mSideListView.findViewById(R.id.txtItemAvailablity);
        txtShipping = mSideListView.findViewById(R.id.txtShipping);
        txtCustomerInfo = mSideListView.findViewById(R.id.txtCustomerInfo);
        txtCustomerLL = mSideListView.findViewById(R.id.txtCustomerLL);
        txtDeleteOrder = mSideListView.findViewById(R.id.txtDeleteOrder);
        txtReleaseOrder = mSideListView.findViewById(R.id.txtReleaseOrder);
        txtOrderMargin = mSideListView.findViewById(R.id.txtOrderMargin);
        txtStatus = mSideListView.findViewById(R.id.txtstatus);

        set(txtCommentLine, R.drawable.ic_comment);
        set(txtPriceInfo, R.drawable.ic_price_info);
        set(txtItemAvailablity, R.drawable.ic_item_avail);
        set(txtShipping, R.drawable.ic_shipping);
        set(txtCustomerInfo, R.drawable.ic_customer_info);
        set(txtDeleteOrder, R.drawable.ic_delete_order);
        set(txtReleaseOrder, R.drawable.ic_release_order);
        set(txtOrderMargin, R.drawable.ic_order_margin);

        ((SalesRepPantryListFragment) getParentFragment()).onPriceInfoListerner((SalesRepSideListFragment.this));
        ((SalesRepPantryListFragment) getParentFragment()).onGetCartCount((SalesRepSideListFragment.this));
        ((SalesRepPantryListFragment) getParentFragment()).onSendCartIdListener((SalesRepSideListFragment.this));
        // The parent registrations above let SalesRepPantryListFragment call back into this
        // fragment for price info, cart count and cart id. The presenter reports back through the
        // SideViewInfoView methods of this class.
        mSideViewListPresentor = new SideViewListPresentorImpl(getActivity(), this);

        // Customer fields stay null when HomeActivity has no profile yet, and the status dot then
        // keeps its layout default.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity.getCustomerProfile() != null) {
            getCustomerProfileData(homeActivity.getCustomerProfile());
        }

        // Restores the swiped-in state. The flag is read from the preference file named after
        // SalesRepPantryListFragment under the key "Swipe", and defaults to false.
        boolean isSwipe = Sharedprefrences.getInstance(getContext(), SalesRepPantryListFragment.class.getName()).getBoolean("Swipe", false);
        if (isSwipe) {
            // -100 slides every button 100 pixels left; this is the same offset used on a left
            // swipe.
            translation(-100);
        }

        // Swiping on the txtSwipe handle tells the parent the new state and animates the panel.
        // Left moves it to -100 and right moves it back to 0.
        mSideListView.findViewById(R.id.txtSwipe).setOnTouchListener(new OnSwipeTouchListener(getContext()) {
            @Override
            public void onSwipeLeft() {
                ((SalesRepPantryListFragment) getParentFragment()).swipe(true);
                translation(-100);
            }

            @Override
            public void onSwipeRight() {
                ((SalesRepPantryListFragment) getParentFragment()).swipe(false);
                translation(0);
            }
        });


    }

    /**
     * Gives a button its resting icon at the end side, the Roboto regular asset font and this
     * fragment as its click handler. The relative drawable call exists only from API 17, so older
     * devices show no icon.
     */
    private void set(TextView textView1, int drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(getActivity(), drawable), null);
        }
        // The typeface is loaded from assets on every call, once per button.
        textView1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        textView1.setOnClickListener(this);
    }


    /**
     * Animates all buttons, the customer row and the swipe handle to the same horizontal offset so
     * they move as one strip. The value is an absolute translationX in pixels, not a delta, so
     * repeating a call does not move them further.
     */
    private void translation(int value) {
        txtCommentLine.animate().translationX(value);
        txtPriceInfo.animate().translationX(value);
        txtOrderMargin.animate().translationX(value);
        txtItemAvailablity.animate().translationX(value);
        txtShipping.animate().translationX(value);
        txtDeleteOrder.animate().translationX(value);
        txtReleaseOrder.animate().translationX(value);
        txtCustomerLL.animate().translationX(value);
        mSideListView.findViewById(R.id.txtSwipe).animate().translationX(value);
    }

    /**
     * Copies the customer profile into fields for the customer info dialog and the presenter
     * calls, and colours the status dot.
     */
    private void getCustomerProfileData(GetRepCustomerResponse.Customer customer) {
        mAlphaCode = customer.getAlphaCode();
        mRepCustomer = customer.getCustomerName();
        mName = customer.getFirstname();
        mABN = customer.getaBN();
        mAddress1 = customer.getAddress1();
        mAddress2 = customer.getAddress2();
        mSubRub = customer.getSuburb();
        mPinCode = customer.getPostCode();
        mContactName = customer.getContactName();
        mPhoneNo1 = customer.getPhone1();
        mPhone2 = customer.getPhone2();
        // mFax is filled from getDeliverySTOP and goes to the profile dialog in the fax position.
        mFax = customer.getDeliverySTOP();
        mMail = customer.getEmail();
        mSalesManCode = customer.getSalesmanCode();
        mCreditLimit = customer.getCreditLimit();
        // mPriceCode takes the customer's area code.
        mPriceCode = customer.getAreaCode();
        mThirtyDaysBal = customer.getBalancePeriod1();
        mSixtyDaysBal = customer.getBalancePeriod2();
        mNintyDaysBal = customer.getBalancePeriod3();
        mOneTwentyDaysBal = customer.getBalancePeriod4();
        mOneFiftyDaysBal = customer.getBalancePeriod5();
        mOverDueBal = customer.getOverDueBalance();
        mBalance = customer.getTotalBalance();
        mCustomerId = customer.getCustomerID();
        // A null from getDebtorOnHold would throw while unboxing into the primitive field.
        debtorOnHold = customer.getDebtorOnHold();

        if (debtorOnHold) {
            txtStatus.setBackgroundResource(R.drawable.red_dot);
        } else {
            txtStatus.setBackgroundResource(R.drawable.green_dot);
        }
    }

    /**
     * Each tap runs in a fixed order: base handling, reset of all highlights by setSelect, then
     * highlight of the tapped button with a white icon, login_white text and the filled blue
     * background. The resting look is black text with the round blue background.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        setSelect();
        switch (view.getId()) {
            case R.id.txtCommentLine:
                setBackgroundColor(txtCommentLine, R.drawable.ic_comment_white, R.color.login_white, R.drawable.fields_background_blue);
                // count is the last value reported by the parent or presenter; 0 shows the
                // empty-cart dialog, and its OK restores the comment button.
                if (count == 0) {
                    ShowSingleButtonDialog(getString(R.string.error),
                            getString(R.string.txt_cart_empty),
                            getString(R.string.ok),
                            R.drawable.ic_blue_cart,
                            new OnAlertDialogFragmentListener() {
                                @Override
                                public void interfaceAttachError(int requestCode, String errorMessage) {

                                }

                                @Override
                                public void onPositiveButtonClick(int requestCode) {
                                    setBackgroundColor(txtCommentLine, R.drawable.ic_comment, R.color.black, R.drawable.fields_round_background_blue);
                                }

                                @Override
                                public void onNegativeButtonClick(int requestCode) {

                                }

                                @Override
                                public void onNeutralizeButtonClick(int requestCode) {

                                }

                                @Override
                                public void onBackPress(int requestCode) {

                                }
                            }, 1);
                } else {
                    // The comment, both submit flags and the release time from the dialog go
                    // unchanged to the presenter for the current customer.
                    CommonUtils.addCommentsToOrderDialog(getActivity(), SalesRepSideListFragment.this, mCustomerId, new CommentLineCallBack() {
                        @Override
                        public void onSendListener(String comment, Integer customerId, boolean isSubmit,
                                                   boolean timeRelease, String releaseTime) {
                            mSideViewListPresentor.addCustomerComment(comment, customerId, isSubmit, timeRelease, releaseTime);
                            setBackgroundColor(txtCommentLine, R.drawable.ic_comment, R.color.black, R.drawable.fields_round_background_blue);
                        }

                        @Override
                        public void onCancelListener() {
                            setBackgroundColor(txtCommentLine, R.drawable.ic_comment, R.color.black, R.drawable.fields_round_background_blue);
                        }

                    });
                }
                break;


            case R.id.txtPriceInfo:
                setBackgroundColor(txtPriceInfo, R.drawable.ic_price_info_white, R.color.login_white, R.drawable.fields_background_blue);
                // Price info needs a selected product; without one only the hint dialog shows and
                // the button stays highlighted.
                if (isSelectProduct) {
                    CommonUtils.priceInformationDialog(getActivity(), price,
                            companyPrice, productName, productID, selectedUom, selectedQtyPerUnit, selectedCostPrice, SalesRepSideListFragment.this, allFeaturesResponse, new UpdatePriceInfoCallBack() {
                                @Override
                                public void onApplyListener(Integer uomId, Double mChangePrice, Integer productId, Float selectedQtyPerUnit) {
                                    // The selection is cleared as soon as a new price is applied,
                                    // so a second tap needs a fresh selection from the parent.
                                    isSelectProduct = false;
                                    CommonUtils.specialPriceApplyDialog(getActivity(), productId, uomId, mChangePrice, productCode, selectedQtyPerUnit, isInCart, new ChangeSpecialPriceCallBack() {
                                        @Override
                                        public void changePriceData(int customerId, int uomId, Double newSpPrice, String comment, Float qtyPerUnit, boolean flatmQty, boolean flatContract) {
                                            // Two customer ids reach the presenter: the one from
                                            // the dialog and mCustomerId. The qty per unit comes
                                            // from the apply step, not from the special price
                                            // dialog.
                                            mSideViewListPresentor.addSpecialPrice(uomId, newSpPrice, customerId, mCustomerId, flatmQty, selectedQtyPerUnit, flatContract);
                                            setBackgroundColor(txtPriceInfo, R.drawable.ic_price_info, R.color.black, R.drawable.fields_round_background_blue);
                                        }

                                        @Override
                                        public void changeBackground() {
                                            setBackgroundColor(txtPriceInfo, R.drawable.ic_price_info, R.color.black, R.drawable.fields_round_background_blue);
                                            ((SalesRepPantryListCallBack) getParentFragment()).removeSelectItemBackground();
                                        }

                                    });
                                }

                                @Override
                                public void onUpdateListener() {
                                    ((SalesRepPantryListCallBack) getParentFragment()).removeSelectItemBackground();
                                }

                                @Override
                                public void onCancelListener() {
                                    isSelectProduct = false;
                                    setBackgroundColor(txtPriceInfo, R.drawable.ic_price_info, R.color.black, R.drawable.fields_round_background_blue);
                                    ((SalesRepPantryListCallBack) getParentFragment()).removeSelectItemBackground();
                                }

                            });
                } else {
                    // showDialog has a single OK button that only dismisses the dialog, so the
                    // price info highlight is not cleared here.
                    showDialog(getString(R.string.title_price_info), getString(R.string.hint_select_item), getString(R.string.ok), 0);
                }
                break;


            case R.id.txtItemAvailablity:
                setBackgroundColor(txtItemAvailablity, R.drawable.ic_item_avail_white, R.color.login_white, R.drawable.fields_background_blue);
                if (isSelectProduct) {
                    // The presenter loads warehouse stock for the selected product;
                    // changeItemAvailBackgroundChange is the matching reset callback.
                    mSideViewListPresentor.getWareHouseList(productID, productName);
                } else {
                    ShowSingleButtonDialog(getString(R.string.title_item_avail),
                            getString(R.string.hint_select_item),
                            getString(R.string.ok),
                            0,
                            new OnAlertDialogFragmentListener() {
                                @Override
                                public void interfaceAttachError(int requestCode, String errorMessage) {

                                }

                                @Override
                                public void onPositiveButtonClick(int requestCode) {
                                    isSelectProduct = false;
                                    setBackgroundColor(txtItemAvailablity, R.drawable.ic_item_avail, R.color.black, R.drawable.fields_round_background_blue);
                                }

                                @Override
                                public void onNegativeButtonClick(int requestCode) {

                                }

                                @Override
                                public void onNeutralizeButtonClick(int requestCode) {

                                }

                                @Override
                                public void onBackPress(int requestCode) {

                                }
                            }, 1);
                }
                break;


            case R.id.txtShipping:
                setBackgroundColor(txtShipping, R.drawable.ic_shipping_white, R.color.login_white, R.drawable.fields_background_blue);
                // The presenter loads the customer's addresses; noCustomerAddress and
                // onChangeColorListerner restore this button.
                mSideViewListPresentor.getAddress(mCustomerId);
                break;

            case R.id.txtCustomerInfo:
                // The customer row is a LinearLayout, so the LL variant colours the row and its
                // inner txtCustomerInfo text.
                setBackgroundColorLL(txtCustomerLL, R.drawable.ic_customer_info_white, R.color.login_white, R.drawable.fields_background_blue);

                CommonUtils.customerProfileDialog(getActivity(), mAlphaCode, mRepCustomer, mName, mABN, mAddress1, mAddress2, mSubRub, mPinCode,
                        mContactName, mPhoneNo1, mPhone2,
                        mFax, mMail, mSalesManCode,
                        mCreditLimit, mPriceCode,
                        mThirtyDaysBal, mSixtyDaysBal, mNintyDaysBal, mOneTwentyDaysBal, mOneFiftyDaysBal,
                        mOverDueBal, mBalance, allFeaturesResponse, SalesRepSideListFragment.this, debtorOnHold);
                break;

            case R.id.txtReleaseOrder: {
                setBackgroundColor(txtReleaseOrder, R.drawable.ic_release_order_white, R.color.login_white, R.drawable.fields_background_blue);
                if (count == 0) {
                    showDialog(getString(R.string.error), getString(R.string.hint_cart_empty), getString(R.string.ok), 0);
                } else {
                    // A non-empty cart opens the cart screen, added to the back stack as the true
                    // flag suggests.
                    replaceFragment(R.id.activity_main_container_frame, new SalesRepCartFragment(), SalesRepCartFragment.class.getSimpleName(), true, getActivity());
                }
                break;
            }

            case R.id.txtDeleteOrder: {
                setBackgroundColor(txtDeleteOrder, R.drawable.ic_delete_order_white, R.color.login_white, R.drawable.fields_background_blue);
                // A new count is requested, but the check below uses count as it stands when this
                // line returns.
                mSideViewListPresentor.getCartCount(mCustomerId);

                if (count == 0) {
                    showDialog(getString(R.string.error), getString(R.string.hint_cart_empty), getString(R.string.ok), 0);
                } else {
                    ShowDoubleButtonCustomDialog(getString(R.string.app_name), getString(R.string.confirm_delete_order),
                            new OnAlertDialogFragmentListener() {
                                @Override
                                public void interfaceAttachError(int requestCode, String errorMessage) {

                                }

                                @Override
                                public void onPositiveButtonClick(int requestCode) {
                                    // The order to delete is identified by the cart id stored
                                    // under Existing_Cart, with 0 when none is stored;
                                    // showDeleteSavedMessage handles success.
                                    mSideViewListPresentor.deleteSavedOrder(PreferenceHandler.readInteger(getActivity(), PreferenceHandler.Existing_Cart, 0));
                                }

                                @Override
                                public void onNegativeButtonClick(int requestCode) {
                                    setBackgroundColor(txtDeleteOrder, R.drawable.ic_delete_order, R.color.black, R.drawable.fields_round_background_blue);
                                }

                                @Override
                                public void onNeutralizeButtonClick(int requestCode) {

                                }

                                @Override
                                public void onBackPress(int requestCode) {

                                }
                            }, 1);
                }
                break;
            }

            case R.id.txtOrderMargin: {
                setBackgroundColor(txtOrderMargin, R.drawable.ic_order_margin_white, R.color.login_white, R.drawable.fields_background_blue);
                if (count == 0) {
                    // The empty-title argument does not reach the dialog; showOrderDialog always
                    // titles it with the app name.
                    showOrderDialog("", getString(R.string.cart_empty), R.drawable.ic_blue_cart);
                } else {
                    // The result comes back through showOrderMargin.
                    mSideViewListPresentor.getOrderMargin(mCustomerId);
                }
                break;
            }
        }
    }

    /**
     * Puts every button back to its resting icon, black text and round background, so only one
     * button looks active after a tap.
     */
    private void setSelect() {
        setBackgroundColor(txtCommentLine, R.drawable.ic_comment, R.color.black, R.drawable.fields_round_background_blue);
        setBackgroundColor(txtPriceInfo, R.drawable.ic_price_info, R.color.black, R.drawable.fields_round_background_blue);
        setBackgroundColor(txtItemAvailablity, R.drawable.ic_item_avail, R.color.black, R.drawable.fields_round_background_blue);
        setBackgroundColor(txtShipping, R.drawable.ic_shipping, R.color.black, R.drawable.fields_round_background_blue);
        setBackgroundColorLL(txtCustomerLL, R.drawable.ic_customer_info, R.color.black, R.drawable.fields_round_background_blue);
        setBackgroundColor(txtDeleteOrder, R.drawable.ic_delete_order, R.color.black, R.drawable.fields_round_background_blue);
        setBackgroundColor(txtReleaseOrder, R.drawable.ic_release_order, R.color.black, R.drawable.fields_round_background_blue);
        setBackgroundColor(txtOrderMargin, R.drawable.ic_order_margin, R.color.black, R.drawable.fields_round_background_blue);
    }

    /**
     * Forwards only the message: the dialog title is always app_name, the button is OK and the
     * image resource is 0.
     */
    private void showOrderDialog(String title, String message, int image) {
        showDialog(getString(R.string.app_name), message, getString(R.string.ok), 0);
    }

    /**
     * Builds a titleless, non-cancellable dialog, so back and outside taps do not close it and
     * only the positive button dismisses it.
     */
    public void showDialog(String tittle, String msg, String positiveButton, int image) {

        final Dialog alertDialog;
        alertDialog = new Dialog(getContext());
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_single_button_confirmation);
        alertDialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {

            TextView mAlertTittle, mTextMessage;
            ImageView mImage;
            Button mBtnPositive;
            mAlertTittle = alertDialog.findViewById(R.id.alertTittle);
            mTextMessage = alertDialog.findViewById(R.id.alertMsg);
            mImage = alertDialog.findViewById(R.id.imageView);
            mBtnPositive = alertDialog.findViewById(R.id.btnOk);

            mBtnPositive.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Roboto-Light_0.ttf"));

            // The title is hidden when it is null, empty or contains "Help"; for example "Price
            // Help" shows no title.
            if (tittle != null && !tittle.isEmpty() && !tittle.contains("Help")) {
                mAlertTittle.setText(tittle);
            } else {
                mAlertTittle.setVisibility(View.GONE);
            }
            // The message is parsed as HTML, so tags in string resources render as formatting.
            mTextMessage.setText(Html.fromHtml(msg));

            mBtnPositive.setText(positiveButton);
            // Passing 0 as the image leaves the ImageView without a picture.
            mImage.setImageResource(image);

            mBtnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    alertDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.show();
    }

    /**
     * Applies one visual state to a button: background resource, text colour and end icon. The
     * icon is resolved on every API level but only applied on API 17 or newer.
     */
    private void setBackgroundColor(TextView txtView, int icon, int color, int drawable) {
        txtView.setBackgroundResource(drawable);
        txtView.setTextColor(ContextCompat.getColor(getActivity(), color));
        Drawable drawable1 = AppCompatResources.getDrawable(getActivity(), icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            txtView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable1, null);
        }
    }

    /**
     * Variant for the customer row: the background goes on the LinearLayout passed in, while text
     * colour and icon always go to txtCustomerInfo, whatever layout is passed.
     */
    private void setBackgroundColorLL(LinearLayout txtView, int icon, int color, int drawable) {
        txtView.setBackgroundResource(drawable);
        txtCustomerInfo.setTextColor(ContextCompat.getColor(getActivity(), color));
        Drawable drawable1 = AppCompatResources.getDrawable(getActivity(), icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            txtCustomerInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable1, null);
        }
    }

    /**
     * Called by the parent when the list selection changes; it overwrites every stored product
     * field. isSelectProduct decides whether price info and availability act on this data.
     */
    @Override
    public void sendDataPriceInfo(Double price, Float companyPrice, String productName, Integer productId, int uomId, Float selectedQtyPerUnit, boolean isSelectProduct, String productCode, Float selectedCostPrice, AllFeaturesResponse allFeaturesResponse, Boolean isIncart) {
        this.price = price;
        this.companyPrice = companyPrice;
        this.isSelectProduct = isSelectProduct;
        this.productName = productName;
        this.productID = productId;
        this.selectedUom = uomId;
        this.productCode = productCode;
        this.allFeaturesResponse = allFeaturesResponse;
        this.selectedQtyPerUnit = selectedQtyPerUnit;
        this.selectedCostPrice = selectedCostPrice;
        this.isInCart = isIncart;
    }

    /**
     * Presenter success message; it also ends the comment button's highlight after a comment is
     * saved.
     */
    @Override
    public void showMessage(String str) {
        showToast(str, 1);
        setBackgroundColor(txtCommentLine, R.drawable.ic_comment, R.color.black, R.drawable.fields_round_background_blue);
    }

    @Override
    public void showProgress() {
        showProgressbar();
    }

    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    /**
     * Presenter errors produce no visible feedback here.
     */
    @Override
    public void setErrorMessage(String str) {

    }

    /**
     * Restores the shipping button and shows the no-address toast.
     */
    @Override
    public void noCustomerAddress(String str) {
        setBackgroundColor(txtShipping, R.drawable.ic_shipping, R.color.black, R.drawable.fields_round_background_blue);
        showToast(getString(R.string.no_address), 1);
    }

    @Override
    public void goNext() {
    }

    /**
     * The cart id from the parent is only logged under tag "cr" and is not stored.
     */
    @Override
    public void sendCartId(int id) {
        Log.e("cr", String.valueOf(id));
    }

    /**
     * After a successful delete, the stored cart id is reset to 0 so a later delete does not
     * target the removed order. A new count is then requested, the shown count is cleared, and the
     * parent refreshes its list and drops its item highlight.
     */
    @Override
    public void showDeleteSavedMessage(String msg) {
        PreferenceHandler.writeInteger(getActivity(), PreferenceHandler.Existing_Cart, 0);
        showToast(getString(R.string.msg_order_delete), 1);
        mSideViewListPresentor.getCartCount(mCustomerId);
        salesRepClearCountValue();
        SalesRepPantryListCallBack pantryListCallBack = ((SalesRepPantryListCallBack) getParentFragment());
        pantryListCallBack.deleteOrder();
        setBackgroundColor(txtDeleteOrder, R.drawable.ic_delete_order, R.color.black, R.drawable.fields_round_background_blue);
        // Product selection is cleared so price info and availability require a new pick.
        isSelectProduct = false;
        pantryListCallBack.removeSelectItemBackground();
    }

    /**
     * Presenter cart count: updates count and passes the count and order value to
     * salesRepCartCount.
     */
    @Override
    public void getCount(Integer cartCount, Double orderValue) {
        count = cartCount;
        salesRepCartCount(cartCount, orderValue);
    }

    @Override
    public void showOrderMargin(double orderMargin) {
        // The title is built but discarded by showOrderDialog, which always uses the app name.
        String title = getString(R.string.txt_order_margin_value);
        String message;

        try {
            // The margin is rounded by Utilities.round and shown with a percent sign; if that step
            // throws, the message ends in " NAN".
            message = getString(R.string.your_order_margin) + " " + Utilities.round(orderMargin) + "%";
            showOrderDialog(title, message, 0);
        } catch (Exception e) {
            e.printStackTrace();
            message = getString(R.string.your_order_margin) + " NAN";
            showOrderDialog(title, message, 0);
        }
    }

    /**
     * Lets the parent refresh its prices after a special price change.
     */
    @Override
    public void changeProductPrice() {
        ((SalesRepPantryListCallBack) getParentFragment()).setUpdatedPrice();
    }

    /**
     * Reset callbacks used by the dialogs to restore the comment button, customer row and shipping
     * button to their resting look.
     */
    @Override
    public void changeBackgroundColor() {
        setBackgroundColor(txtCommentLine, R.drawable.ic_comment, R.color.black, R.drawable.fields_round_background_blue);
    }

    @Override
    public void onChangeBackgroundColor() {
        setBackgroundColorLL(txtCustomerLL, R.drawable.ic_customer_info, R.color.black, R.drawable.fields_round_background_blue);
    }

    @Override
    public void onChangeColorListerner() {
        setBackgroundColor(txtShipping, R.drawable.ic_shipping, R.color.black, R.drawable.fields_round_background_blue);

    }

    /**
     * Closing the availability result clears the selection, restores the button and removes the
     * parent's item highlight.
     */
    @Override
    public void changeItemAvailBackgroundChange() {
        isSelectProduct = false;
        setBackgroundColor(txtItemAvailablity, R.drawable.ic_item_avail, R.color.black, R.drawable.fields_round_background_blue);
        SalesRepPantryListCallBack pantryListCallBack = ((SalesRepPantryListCallBack) getParentFragment());
        pantryListCallBack.removeSelectItemBackground();
    }

    /**
     * Both history callbacks replace the main container with the history screen, using the class
     * simple name as the fragment tag.
     */
    @Override
    public void onInvoiceHistory() {
        replaceFragment(R.id.activity_main_container_frame, new SalesRepInvoiceRepFragment(), SalesRepInvoiceRepFragment.class.getSimpleName(), true, getActivity());
    }

    @Override
    public void onOrderHistory() {
        replaceFragment(R.id.activity_main_container_frame, new SalesRepOrderHistoryFragment(), SalesRepOrderHistoryFragment.class.getSimpleName(), true, getActivity());
    }

    /**
     * Parent-pushed cart count; unlike getCount it only stores the value and does not call
     * salesRepCartCount.
     */
    @Override
    public void getCartValue(Integer cartCount) {
        count = cartCount;
    }


}
