/*
 * Shows the header of the current sales rep customer: name, account code, delivery date and day,
 * run number, packing sequence, external document status, order value and, when a feature flag
 * allows it, the order margin. setContentView inflates the layout once, then findViews binds the
 * views, reads saved preferences and the cached feature response, and pulls the customer profile
 * and run numbers from HomeActivity. findViews also registers this fragment with the activity, the
 * parent fragment and a fragment-result listener, so later updates arrive through setOrderValue,
 * setCartMargin, showOrderMargin and getRepRunNumber. Taps open dialogs whose callbacks rewrite
 * the fields, and a run number chosen in the spinner is saved to preferences.
 */
package com.welrilia.jrforster.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrilia.jrforster.PresentorImpl.SalesRepCartPresentorImpl;
import com.welrilia.jrforster.PresentorImpl.SalesRepCustomerPresentorImpl;
import com.welrilia.jrforster.PresentorImpl.SideViewListPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.adapters.SalesRepCartAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.presentor.SalesRepCartPresentor;
import com.welrilia.jrforster.presentor.SideViewListPresentor;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.ChangeOrderValueCallBack;
import com.welrilia.jrforster.view.ExternalDocCallBack;
import com.welrilia.jrforster.view.OnGetMarginCallBack;
import com.welrilia.jrforster.view.PackingSeqCallBack;
import com.welrilia.jrforster.view.SalesRepCartView;
import com.welrilia.jrforster.view.SetChangeDateCallBack;
import com.welrilia.jrforster.view.SideViewInfoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own spinner, click, date and presenter callback target, so each presenter
 * and dialog it creates is handed this.
 */
public class SalesRepCustomerInfoFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, SetChangeDateCallBack,
        ChangeOrderValueCallBack, SideViewInfoView, OnGetMarginCallBack, SalesRepCartView {


    private Spinner spinRunNumber;
    private View mCustomerInfoView;
    private TextView txtCustomerName, txtAccountNo, txtDeliveryDate, txtOrderValue, txtPackingSeq, txtExternalDoc, txtDeliveryDay,
            txtTitleDeliveryDay, txtTitleDeliveryDate, txtTitlePackingSeq, txtTitleExternalDoc,
            txtTitleOrderValue, txtTitleRunNumber, txtTitleCustomerName, txtTitleAccountNumber, txtMargin;
    /**
     * Cached feature flags, loaded in findViews from shared preferences. They decide the currency
     * prefix, whether the margin is shown and whether tapping the delivery date opens the picker.
     */
    private AllFeaturesResponse allFeaturesResponse;
    /**
     * Holds the last total passed to setOrderValue; nothing else in this class reads it.
     */
    private Double totalPrice;
    private SalesRepCartPresentor mSalesRepCartPresentor;
    /**
     * Set by getCustomerInfo, even to null; a non-null profile is what triggers the first margin
     * request in findViews.
     */
    private GetRepCustomerResponse.Customer customerProfile;
    private SideViewListPresentor mSideViewListPresentor;


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode moves the window to keep the focused field visible when the soft keyboard
        // opens, instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The view is inflated only once per fragment instance, so returning to the fragment
        // reuses the same view tree. findViews still runs each time, which re-reads preferences
        // and registers the listeners again.
        if (mCustomerInfoView == null)
            mCustomerInfoView = inflater.inflate(R.layout.frag_customer_info, null);
        findViews();
        // The cart presenter is created after findViews; its only use here is the delivery-date
        // popup, which a click can open only once the view is shown.
        mSalesRepCartPresentor = new SalesRepCartPresentorImpl(getActivity(),this);
        return mCustomerInfoView;
    }

    private void findViews() {
        txtTitleCustomerName = mCustomerInfoView.findViewById(R.id.txtTitleCustomerName);
        txtTitleAccountNumber = mCustomerInfoView.findViewById(R.id.txtTitleAccountNumber);
        txtTitleDeliveryDate = mCustomerInfoView.findViewById(R.id.txtTitleDeliveryDate);
        txtTitleDeliveryDay = mCustomerInfoView.findViewById(R.id.txtTitleDeliveryDay);
        txtTitleRunNumber = mCustomerInfoView.findViewById(R.id.txtTitleRunNumber);
        txtTitlePackingSeq = mCustomerInfoView.findViewById(R.id.txtTitlePackingSeq);
        txtTitleExternalDoc = mCustomerInfoView.findViewById(R.id.txtTitleExternalDoc);
        txtTitleOrderValue = mCustomerInfoView.findViewById(R.id.txtTitleOrderValue);
        txtCustomerName = mCustomerInfoView.findViewById(R.id.txtCustomerName);
        txtAccountNo = mCustomerInfoView.findViewById(R.id.txtAccountNo);
        txtDeliveryDate = mCustomerInfoView.findViewById(R.id.txtDeliveryDate);
        spinRunNumber = mCustomerInfoView.findViewById(R.id.spinRunNumber);
        txtOrderValue = mCustomerInfoView.findViewById(R.id.txtOrderValue);
        txtPackingSeq = mCustomerInfoView.findViewById(R.id.txtPackingSeq);
        txtExternalDoc = mCustomerInfoView.findViewById(R.id.txtExternalDoc);
        txtDeliveryDay = mCustomerInfoView.findViewById(R.id.txtDeliveryDay);
        txtMargin = mCustomerInfoView.findViewById(R.id.txtMargin);

        // Each call builds a new Typeface from the asset. Titles and the margin use the medium
        // face, and the value fields use the regular face.
        txtTitleCustomerName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtTitleAccountNumber.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtTitleDeliveryDate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtTitleDeliveryDay.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtTitleRunNumber.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtTitlePackingSeq.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtTitleExternalDoc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));
        txtTitleOrderValue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));


        txtCustomerName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtAccountNo.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtDeliveryDate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtOrderValue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtExternalDoc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtPackingSeq.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtDeliveryDay.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtMargin.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium_0.ttf"));

        // The delivery date and day start from stored preferences; setValueDate overwrites them on
        // screen when a new date is picked.
        txtDeliveryDate.setText(PreferenceHandler.readString(getActivity(), PreferenceHandler.KEY_REP_DELIVERY_DATE, ""));
        txtDeliveryDay.setText(PreferenceHandler.readString(getActivity(), PreferenceHandler.KEY_REP_DELIVERY_DAY, ""));
        setCustomerInfoValue();

        // The feature response must be loaded before getCustomerInfo runs below, because
        // getCustomerInfo dereferences its result for the currency whenever the profile has a cart
        // total.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference(
                "PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        // A missing response, result or flag all hide the margin; only an explicit true shows it.
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getIsShowSalesRepMargins() != null && allFeaturesResponse.getResult().getIsShowSalesRepMargins()) {
            txtMargin.setVisibility(View.VISIBLE);
        } else {
            txtMargin.setVisibility(View.GONE);
        }
        ((HomeActivity) getActivity()).onChangeOrderValueListerner(this);
        // A profile the activity already holds is applied right away, which also sets
        // customerProfile for the margin request further down.
        if (((HomeActivity) getActivity()).getCustomerProfile() != null) {
            getCustomerInfo(((HomeActivity) getActivity()).getCustomerProfile());
        }

        // Run numbers the activity already holds fill the spinner now. Later lists arrive through
        // the fragment-result listener below.
        if (((HomeActivity) getActivity()).getRepRunNumber() != null) {
            getRepRunNumber(((HomeActivity) getActivity()).getRepRunNumber());
        }
        // The listener is bound to this fragment's lifecycle on the activity's fragment manager.
        // The bundle's string list is read under the same key that the result was posted with, and
        // it rebuilds the spinner.
        getActivity().getSupportFragmentManager().setFragmentResultListener(SalesRepCustomerPresentorImpl.RUN_NUMBERS, this,
                (key, runs) -> getRepRunNumber(runs.getStringArrayList(key)));
        // The side-view presenter reports back to this fragment as its SideViewInfoView, so the
        // margin it fetches lands in showOrderMargin.
        mSideViewListPresentor = new SideViewListPresentorImpl(getActivity(), this);

        ((SalesRepPantryListFragment) getParentFragment()).onGetMargin(this);
        // Only requested once customerProfile has been set by getCustomerInfo above. The margin
        // result comes back through showOrderMargin.
        if (customerProfile != null)
            mSideViewListPresentor.getOrderMargin(customerProfile.getCustomerID());

        // All three taps go to onClick, which dispatches by view id after calling the base
        // handler.
        txtDeliveryDate.setOnClickListener(this);
        txtExternalDoc.setOnClickListener(this);
        txtPackingSeq.setOnClickListener(this);
        spinRunNumber.setOnItemSelectedListener(this);
    }

    /**
     * The external document field never shows the stored text, only the "added" label, or N/A when
     * nothing is stored. The packing sequence shows the stored value, or 0 when it is empty.
     */
    private void setCustomerInfoValue() {
        String value = PreferenceHandler.readString(getActivity(), PreferenceHandler.KEY_EXTERNAL_DOC, "");
        txtExternalDoc.setText(value.equals("") ? "N/A" : getString(R.string.txt_added));

        String value2 = PreferenceHandler.readString(getActivity(), PreferenceHandler.KEY_PACKING_SEQ, "");
        // The key is read a second time rather than reusing value2; both reads return the same
        // stored string.
        txtPackingSeq.setText(value2.equals("") ? "0" : PreferenceHandler.readString(getActivity(), PreferenceHandler.KEY_PACKING_SEQ, ""));
    }

    /**
     * On continue, the customer id is read from preferences, defaulting to 0, and the cart
     * presenter is asked for that customer's address. Going back does nothing.
     */
    public void showDeliveryPopup() {
        DialogUtils.showDeliveryPopup(getContext(), new DialogUtils.OnActionAfterRegistrationSuccess() {
            @Override
            public void onCountinue() {
                int cutomerId = PreferenceHandler.readInteger(getActivity(), PreferenceHandler.CUSTOMER_ID, 0);
                mSalesRepCartPresentor.getAddress(cutomerId);
            }

            @Override
            public void onBackPress() {

            }
        });
    }


    /**
     * A null or empty list is replaced by a single N/A entry so the spinner always has an item.
     * The replacement is local and does not change the caller's list.
     */
    private void getRepRunNumber(ArrayList<String> repRunNumber) {
        if (repRunNumber == null || repRunNumber.isEmpty()) {
            repRunNumber = new ArrayList<>();
            repRunNumber.add("N/A");
        }
        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_run_number_list, repRunNumber);
        spinRunNumber.setAdapter(adapter);
        // The comparison ignores case and every match sets the selection, so the last match wins.
        // For example, ["R1", "r2"] with the default "R2" selects index 1. With no match the
        // spinner stays on position 0.
        for (int i = 0; i < repRunNumber.size(); i++) {
            if (repRunNumber.get(i).equalsIgnoreCase(PreferenceHandler.readString(getActivity(), "KEY_DEFAULT_RUN_NUMBER", ""))) {
                spinRunNumber.setSelection(i);
            }
        }
        // The drop-down layout is applied after setAdapter; the adapter uses it only when the
        // drop-down rows are created.
        adapter.setDropDownViewResource(R.layout.spinner_drop_down);

        // Reflection reaches Spinner's private popup field to cap the drop-down height. The value
        // is in raw pixels, so its visible size varies with screen density.
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinRunNumber);

            // Set popupWindow height to 250px
            popupWindow.setHeight(250);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // If the field is missing or inaccessible, or holds a popup that is not a
            // ListPopupWindow, the error is printed and the default height is kept.
            e.printStackTrace();
        }
    }


    /**
     * The order value is written only when the cart total is non-null: the currency prefix
     * followed by the formatted number. An account code that is empty or only whitespace shows
     * N/A; otherwise the untrimmed code is shown.
     */
    private void getCustomerInfo(GetRepCustomerResponse.Customer customerProfile) {
        this.customerProfile = customerProfile;
        if (customerProfile != null) {
            if (customerProfile.getCartTotal() != null) {
                txtOrderValue.setText(String.valueOf(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.getFormatedNumber(customerProfile.getCartTotal().toString()))));
            }
            txtCustomerName.setText(customerProfile.getCustomerName());
            txtAccountNo.setText(customerProfile.getAlphaCode().trim().length() > 0 ? customerProfile.getAlphaCode() : "N/A");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // An empty packing sequence from the dialog is shown as 0, matching
            // setCustomerInfoValue.
            case R.id.txtPackingSeq:
                CommonUtils.showPackingSeqDialog(getActivity(), new PackingSeqCallBack() {
                    @Override
                    public void changePackingSeqValue(String value) {
                        txtPackingSeq.setText(value.equals("") ? "0" : value);
                    }
                });
                break;

            case R.id.txtExternalDoc:
                CommonUtils.showExternalDocDialog(getActivity(), new ExternalDocCallBack() {
                    @Override
                    public void valueChange(String value) {
                        if (!value.equals("")) {
                            txtExternalDoc.setText(getString(R.string.txt_added));

                        } else {
                            // Clearing the document removes its preference key, so
                            // setCustomerInfoValue also shows N/A the next time findViews runs.
                            PreferenceHandler.removeKey(getActivity(), PreferenceHandler.KEY_EXTERNAL_DOC);
                            txtExternalDoc.setText("N/A");

                        }
                    }
                });
                break;
            case R.id.txtDeliveryDate:
                // The picker opens only when the feature flag enables it; otherwise the tap does
                // nothing.
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isDatePickerEnabled())
                    showDeliveryPopup();

                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The chosen entry is saved under the run-number key, which differs from the default key
        // read in getRepRunNumber. The N/A placeholder is saved too if it is the selection.
        String runNumber = spinRunNumber.getItemAtPosition(position).toString();
        PreferenceHandler.writeString(getActivity(), PreferenceHandler.KEY_RUN_NUMBER, runNumber);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void setValueDate(String value, String day) {
        txtDeliveryDay.setText(day);
        txtDeliveryDate.setText(value);

    }

    @Override
    public void setOrderValue(Double totalPrice) {
        this.totalPrice = totalPrice;

        // getString needs an attached activity, so updates that arrive after the fragment is
        // detached are dropped, although the total is still stored.
        if (getActivity() != null) {
            // A null, zero or negative total shows the dollar_sign resource followed by 0.00 and
            // resets the margin to 0, which renders in the negative colour.
            if (totalPrice != null && totalPrice > 0) {
                txtOrderValue.setText(String.valueOf((String.valueOf(allFeaturesResponse.getResult().getCurrency()) + Utilities.getFormatedNumber(String.valueOf(totalPrice)))));
            } else {
                txtOrderValue.setText(getString(R.string.dollar_sign) + "0.00");
                setOrderMargin(0.0);

            }
        }
    }

    @Override
    public void showChargesMsgDiloag(long totalCost) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setSelectedDateListener(this);
        addFragment(R.id.activity_main_container_frame, datePickerFragment,
                DatePickerFragment.class.getSimpleName(), true, getContext());
    }

    @Override
    public void showOrderMargin(double margin) {
        setOrderMargin(margin);
    }

    @Override
    public void setCartMargin(double margin) {
        setOrderMargin(margin);
    }

    /**
     * Nothing is drawn unless the fragment is attached and the margin flag is true. setText writes
     * the label in the primary colour, then append adds the rounded percentage. The check is
     * strictly greater than zero, so a margin of 0 or -3 is shown in red_bright and 2.5 in
     * swipleft.
     */
    private void setOrderMargin(double margin) {
        if (getActivity() != null && allFeaturesResponse != null && allFeaturesResponse.getResult() != null &&
                allFeaturesResponse.getResult().getIsShowSalesRepMargins() != null && allFeaturesResponse.getResult().getIsShowSalesRepMargins()) {
            Spannable spannable = new SpannableString(getActivity().getString(R.string.margin) + " ");
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimary)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtMargin.setText(spannable);
            Spannable spannable1 = new SpannableString(Utilities.round(Double.valueOf(margin)) + "%");
            spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), margin > 0 ? R.color.swipleft : R.color.red_bright)), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtMargin.append(spannable1);
        }
    }

    /**
     * From here on, the cart-view and side-view callbacks have empty bodies, so presenter reports
     * such as progress, messages, address results or cart changes leave this screen unchanged.
     */
    @Override
    public void onUpdateCartValue(Double total) {

    }

    @Override
    public void changeProductPrice() {

    }

    @Override
    public void updateCartValue(ArrayList<Double> total) {

    }

    @Override
    public void updateCartValueText(String total) {

    }

    @Override
    public void deleteItem(Integer cartItemId) {

    }

    @Override
    public void getCount(Integer position, Double price) {

    }

    @Override
    public void updateCartProductItem(GetTempCartItemsResponse.CartItem item, float count, Integer position, Double price, boolean isDecreament, int adapterPstion, Boolean isDeleteEnable) {

    }

    @Override
    public void getData(GetTempCartItemsResponse.CartItem item) {

    }

    @Override
    public void sendDataPriceInfo(Double price, Float itemAppliedDiscount, String itemId, Integer position, int listPosition, Float qunatity, boolean freeGoods, String freeGodNote, Float itemFreeGoodsQuantity, AllFeaturesResponse allFeaturesResponse, Boolean isDeleteEnable) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void noAddressFound() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void noCustomerAddress(String address) {

    }

    @Override
    public void setNoData(String msg) {

    }

    @Override
    public void noInternet() {

    }

    @Override
    public void setErrorMessage(String message) {

    }

    @Override
    public void goNext() {

    }

    @Override
    public void noUserAddress(Integer cutomerId) {

    }

    @Override
    public void sendCartId(int cartId) {

    }

    @Override
    public void showDialogPlaceOrder(String msg) {

    }

    @Override
    public void onInvoiceHistory() {

    }

    @Override
    public void onOrderHistory() {

    }

    @Override
    public void showCartQuantityPopUp(GetTempCartItemsResponse.CartItem item, Integer position, Double quantity, int isDeleteEnable, boolean isDeductQuantity, Boolean enable) {

    }

    @Override
    public void onChangeBackgroundColor() {

    }

    @Override
    public void setCartProductComment(Integer isFreeGoods, String cartProductId, int position, GetTempCartItemsResponse.CartItem freeGoodsComments) {

    }

    @Override
    public void onChangeColorListerner() {

    }

    @Override
    public void changeBackgroundColor() {

    }

    @Override
    public void changeItemAvailBackgroundChange() {

    }

    @Override
    public void setAdapter(SalesRepCartAdapter mCartProductAdapter, Double costLevel, ArrayList<String> disableProduct, Boolean isOrderCreated, List<GetTempCartItemsResponse.CartItem> cartItems) {

    }

    @Override
    public void showConfiramationDiloag(long savedCartItems) {

    }

    @Override
    public void showDeleteSavedMessage(String msg) {

    }
}
