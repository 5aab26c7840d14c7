/*
 * Lets the user pick an order date for a product, either from two quick-pick checkboxes or from a
 * day/month/year stepper, and then hands the product data on through a listener. setContentView
 * inflates the layout, and findViews reads stored features and the fragment arguments, wires the
 * click handlers and asks WelcomePresentorImpl for the welcome message. showDate, the WelcomeView
 * callback, fills the checkboxes, the cut-off text and three parallel lists that the stepper
 * handlers walk by index. On Continue, onClick turns the selection into a Date and passes it to
 * CommonUtils.confirmDate; its callback calls the listeners that were set, then pops this
 * fragment. Each listener is null-checked, so if none was set the fragment only closes.
 */
package com.welrilia.jrforster.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrilia.jrforster.PresentorImpl.WelcomePresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.LoginActivity;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.model.WelcomeMessageResponse;
import com.welrilia.jrforster.presentor.WelcomePresentor;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.DateCallBack;
import com.welrilia.jrforster.view.DatePickerDialogLatestSpecialCallBack;
import com.welrilia.jrforster.view.SetChangeDateCallBack;
import com.welrilia.jrforster.view.WelcomeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date-picking screen shown before an item is added. The product values read from the arguments
 * are not changed here; they are passed back unchanged through
 * DatePickerDialogLatestSpecialCallBack.showDatePickerDialog.
 */
public class DatePickerFragmentLatestSpecial extends BaseFragment implements WelcomeView {

    /**
     * Product and order values taken from the fragment arguments in findViews. When a key is
     * absent, the Bundle getters give 0, false or null.
     */
    private LatestSpecialResponse.LatestSpecial mProduct;
    private float mQuantity;
    private Integer mUnitId;
    private Integer mProductId;
    private Integer mAdapterPosition;
    private double mPrice;
    /**
     * Set from the welcome response in showDate and dialled by call_action.
     */
    private String mEnquiryPhoneNumber;
    /**
     * Shows the cut-off label and, appended to it, the cut-off time built in showDate.
     */
    private TextView txtOrderCutOff;
    private boolean isQuantity;
    private boolean isLatestSpecialFrag;
    /**
     * Passed through to the listener.
     */
    private boolean isSpecialPrice;
    /**
     * Inflated once and kept, so when the view is created again the same widgets and state are
     * reused.
     */
    private View mWelcomeView;
    /**
     * Root layout. findViews makes it visible either directly or from the delivery popup's
     * continue action.
     */
    LinearLayout llRoot;
    private GetCustomerFeatureResponse customerFeatures;
    private Button btnCoontinue;
    /**
     * Welcome response saved by showDate. The Continue handler reads its permitted days, so
     * showDate must have run before Continue is confirmed.
     */
    private WelcomeMessageResponse.Result result;
    private AllFeaturesResponse allFeaturesResponse;
    private String userType;
    private CheckBox cbDate;
    private CheckBox cbDate2;
    private TextView txtAddDate;
    private TextView txtDate;
    private TextView txtLessDate;
    private TextView txtAddMonth;
    private TextView txtMonth;
    private TextView txtLessMonth;
    private TextView txtAddYear;
    private TextView txtYear;
    private TextView txtLessYear;
    private WelcomePresentor welcomePresentor;
    private Button btnCall;
    /**
     * Parallel lists built by showDate: the same index in all three is one calendar day, as day
     * text ("EEEE, dd"), month name and year. Each add in showDate appends to all three together,
     * so they always have equal size.
     */
    ArrayList<String> mDateList = new ArrayList<>();
    ArrayList<String> mMonth = new ArrayList<>();
    ArrayList<String> mYear = new ArrayList<>();
    /**
     * Indexes into the three lists. Every handler moves them together, and each reset sets all
     * three to 0, so in practice they hold the same value.
     */
    private int mDateSelectedPosition = 0;
    private int mMonthSelectedPosition = 0;
    private int mYearSelectedPosition = 0;
    /**
     * The date built by the Continue handler. It is the current time until a parse succeeds.
     */
    private Date date;
    private String mUomName;
    private boolean isBuyIn;
    private SetChangeDateCallBack mSetChangeDateCallBack;
    /**
     * Set to true only when the user accepts the non-delivery-day dialog, and then written to
     * KEY_NO_DELIVERY_CHARGES.
     */
    private boolean isNonDeliveryCharges=false;
    private DatePickerDialogLatestSpecialCallBack mDatePickerDialogCallBack;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only on the first call. findViews still runs on every call, so
        // listeners and the presenter request are set up again each time.
        if (mWelcomeView == null) {
            mWelcomeView = inflater.inflate(R.layout.frag_date_picker_message, null);
        }
        findViews();
        return mWelcomeView;
    }

    /**
     * Receiver of the product data once a date is confirmed. It is null-checked before use.
     */
    public void setDatePickerListener(DatePickerDialogLatestSpecialCallBack datePickerListener) {
        mDatePickerDialogCallBack = datePickerListener;
    }

    /**
     * Receives the confirmed date and day text, but only in the branch for users who are not of
     * the role type and have advanced pantry.
     */
    public void setSelectedDateListener(SetChangeDateCallBack mDateSelected) {
        mSetChangeDateCallBack = mDateSelected;
    }

    /**
     * Binds widgets and loads stored state, then starts the welcome-message request. Its result
     * arrives in showDate or showMessage.
     */
    private void findViews() {
        llRoot = (LinearLayout) mWelcomeView.findViewById(R.id.root);
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);

        // A first customer postcode starting with "3" shows the delivery popup before the root
        // becomes visible. Any other case, including missing features, skips the popup and stores
        // ORDER_MODE 1.
        if(customerFeatures!=null&&customerFeatures.getResult() != null
                &&customerFeatures.getResult().getCustomerDetails().size()>0
                && customerFeatures.getResult().getCustomerDetails().get(0).getPostCode().startsWith("3")){
            DialogUtils.showDeliveryPopup(getContext(), new DialogUtils.OnActionAfterRegistrationSuccess() {
                @Override
                public void onBackPress() {
                    // Leaving the popup from the login flow opens MainActivity and finishes the
                    // login activity. Otherwise only this fragment is popped.
                    if (getActivity() instanceof LoginActivity) {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }else {
                        popBackStack(getContext(),DatePickerFragmentLatestSpecial.class.getSimpleName());
                    }
                }

                @Override
                public void onCountinue() {
                    llRoot.setVisibility(View.VISIBLE);
                }
            });
        }else {
            // ORDER_MODE is read in showDate, where only mode 2 moves the displayed cut-off time.
            // Writing 1 here keeps the raw cut-off for this path.
            PreferenceHandler.writeInteger(getContext(), "ORDER_MODE", 1);
            llRoot.setVisibility(View.VISIBLE);
        }
        btnCoontinue = (Button) mWelcomeView.findViewById(R.id.btnContinue);
        btnCoontinue.setOnClickListener(this);
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        // Needed by the Continue handler to choose between the branches for the role, advanced
        // pantry and non-delivery days.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        userType = PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "");
        // Without arguments every product field keeps its default. The key for mProduct includes a
        // trailing space and has to match the key used when the arguments were built.
        if (getArguments() != null) {
            mQuantity = getArguments().getFloat(Constants.KEY_QUANTITY);
            mPrice = getArguments().getDouble(Constants.KEY_PRICE);
            mUnitId = getArguments().getInt(Constants.KEY_UNIT_ID);
            mProductId = getArguments().getInt(Constants.KEY_PRODUCTID);
            isQuantity = getArguments().getBoolean(Constants.KEY_IS_QUANTITY);
            mAdapterPosition = getArguments().getInt("key_position");
            isLatestSpecialFrag = getArguments().getBoolean(Constants.KEY_POP_LATESTSPECIAL_FRAGMENT);
            mProduct = (LatestSpecialResponse.LatestSpecial) getArguments().getSerializable("KEY_PRODUCT_LIST ");
            isSpecialPrice = getArguments().getBoolean(Constants.KEY_IS_SPL_Price);
            mUomName = getArguments().getString(Constants.KEY_UOM_NAME);
            isBuyIn = getArguments().getBoolean("KEY_IS_BUY");
        }
        cbDate = (CheckBox) mWelcomeView.findViewById(R.id.cbDateOne);
        cbDate2 = (CheckBox) mWelcomeView.findViewById(R.id.cbDateTwo);
        txtAddDate = (TextView) mWelcomeView.findViewById(R.id.txtAddDate);
        txtDate = (TextView) mWelcomeView.findViewById(R.id.txtDate);
        txtLessDate = (TextView) mWelcomeView.findViewById(R.id.txtLessDate);
        txtAddMonth = (TextView) mWelcomeView.findViewById(R.id.txtAddMonth);
        txtMonth = (TextView) mWelcomeView.findViewById(R.id.txtMonth);
        txtLessMonth = (TextView) mWelcomeView.findViewById(R.id.txtLessMonth);
        txtAddYear = (TextView) mWelcomeView.findViewById(R.id.txtAddYear);
        txtYear = (TextView) mWelcomeView.findViewById(R.id.txtYear);
        txtLessYear = (TextView) mWelcomeView.findViewById(R.id.txtLessYear);
        btnCall = (Button) mWelcomeView.findViewById(R.id.btnCall);
        txtOrderCutOff = (TextView) mWelcomeView.findViewById(R.id.txtOrdercutoff);
        btnCoontinue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        btnCall.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        txtAddDate.setOnClickListener(this);
        txtAddMonth.setOnClickListener(this);
        txtAddYear.setOnClickListener(this);
        txtLessDate.setOnClickListener(this);
        txtLessMonth.setOnClickListener(this);
        txtLessYear.setOnClickListener(this);
        btnCall.setOnClickListener(this);
        // The progress bar stays up until showDate or showMessage hides it.
        welcomePresentor = new WelcomePresentorImpl(getActivity(), this);
        welcomePresentor.getWelcomeMessage();
        showProgressbar();
        // In the login flow the same button skips ahead. Its click handler opens MainActivity in
        // that case.
        if (getActivity() instanceof LoginActivity) {
            btnCall.setText("SKIP");
        }
        // The two checkboxes are mutually exclusive but may both be unchecked. With both
        // unchecked, Continue uses the stepper's current entry instead.
        cbDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbDate2.setChecked(false);
                }
            }
        });
        cbDate2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbDate.setChecked(false);
                }
            }
        });

    }

    /**
     * Handles the leave button, Continue and the six stepper arrows, then passes the click to the
     * base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves the screen without choosing a date: from LoginActivity it moves to
            // MainActivity, and elsewhere it pops this fragment.
            case R.id.btnCall:
                if (getActivity() instanceof LoginActivity) {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    popBackStack(getContext(), DatePickerFragmentLatestSpecial.class.getSimpleName());
                }
                break;
            case R.id.btnContinue:
                date = new Date();

                // formatter builds the text shown in the confirm dialog. sdf reads checkbox text
                // with the current year appended. sdf2 reads stepper entries joined with hyphens.
                SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd MMMM");
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMMM yyyy");
                SimpleDateFormat sdf2 = new SimpleDateFormat("EEE, dd-MMMM-yyyy");
                if (cbDate.isChecked()) {
                    try {
                        // Checkbox text must be in "EEE, dd MMMM" form. The year always comes from
                        // the current calendar year, not from the order date. If parsing fails,
                        // date stays as the current time.
                        date = sdf.parse(cbDate.getText().toString() + " " + Calendar.getInstance().get(Calendar.YEAR));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (cbDate2.isChecked()) {
                    try {
                        date = sdf.parse(cbDate2.getText().toString() + " " + Calendar.getInstance().get(Calendar.YEAR));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Joins the day text ("EEEE, dd"), month and year with hyphens, for
                        // example "<DayName>, 05-<Month>-<Year>". Parsing with "EEE" also accepts
                        // full day names. An empty list throws and is caught, leaving date at the
                        // current time.
                        date = sdf2.parse(mDateList.get(mDateSelectedPosition) + "-" + mMonth.get(mDateSelectedPosition) + "-" + mYear.get(mDateSelectedPosition));
                    } catch (ParseException p) {
                        p.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The confirm dialog shows the chosen date as "EEEE, dd MMMM". The callback
                // receives display text (date1) and a day name (day), and only day and date1 are
                // used below.
                CommonUtils.confirmDate(getActivity(), formatter.format(date), new DateCallBack() {
                    @Override
                    public void update(String date1, String day, String invDate) {
                        long currentTime = System.currentTimeMillis();
                        // Stores the moment of confirmation under KEY_SAVE_CURRENT_TIME.
                        PreferenceHandler.writeLong(getActivity(), PreferenceHandler.KEY_SAVE_CURRENT_TIME, currentTime);

                        // The role user type, or advanced pantry switched off, goes through the
                        // non-delivery-day check. All other users go to the last branch, which
                        // also reports the date through mSetChangeDateCallBack.
                        if (userType.equals(Constants.KEY_ROLE) || !allFeaturesResponse.getResult().getAdvancedPantry()) {
                            if (customerFeatures != null
                                    && customerFeatures.getResult() != null
                                    && customerFeatures.getResult().getCustomerFeatures() != null
                                    && customerFeatures.getResult().getCustomerFeatures().isNonDeliveryDayOrdering()) {//for non delivery charge save bolean for check
                                // The confirmed day name counts as permitted if it equals any
                                // permitted-day entry, ignoring case. An empty permitted list
                                // makes every day permitted.
                                boolean isContains = false;
                                for (String item : result.getPermittedDays()) {
                                    if (item.equalsIgnoreCase(day)) {
                                        isContains = true;
                                        break;
                                    }
                                }
                                if (result.getPermittedDays() != null && result.getPermittedDays().size() == 0) {
                                    isContains = true;
                                }
                                // An unpermitted day asks for confirmation with the first delivery
                                // charge's non-delivery message. Only the positive button
                                // continues; the negative, neutral and back actions do nothing, so
                                // the fragment stays open.
                                if (!isContains) {
                                    ShowDoubleButtonCustomDialog(getString(R.string.app_name), customerFeatures.getResult().getDeliveryCharges().get(0).getNonDeliveryDaysMessage(), new OnAlertDialogFragmentListener() {
                                        @Override
                                        public void interfaceAttachError(int requestCode, String message) {

                                        }

                                        @Override
                                        public void onPositiveButtonClick(int requestCode) {
                                            // Records that a non-delivery charge applies before
                                            // the listener is called, so the stored flag is
                                            // already set when the receiver runs.
                                            isNonDeliveryCharges=true;
                                            PreferenceHandler.writeBoolean(getActivity(), PreferenceHandler.KEY_NO_DELIVERY_CHARGES, isNonDeliveryCharges);
                                            if (mDatePickerDialogCallBack != null) {
                                                mDatePickerDialogCallBack.showDatePickerDialog(mProduct,mProductId,mPrice, mQuantity, mUnitId, mAdapterPosition, isQuantity, false, isSpecialPrice, mUomName, isBuyIn);
                                            }
                                            // After accepting, the login flow moves to
                                            // MainActivity; otherwise the fragment is popped from
                                            // its container.
                                            if (getActivity() instanceof LoginActivity) {
                                                Intent intent = new Intent(getContext(), MainActivity.class);
                                                startActivity(intent);
                                                getActivity().finish();
                                            } else {
                                                // isLatestSpecialFrag, read from the arguments,
                                                // decides which container frame this fragment is
                                                // popped from.
                                                if (isLatestSpecialFrag)
                                                    popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                                                else
                                                    popFragment(R.id.activity_main_container_frame, getActivity());
                                            }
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
                                    return;
                                } else {
                                    // A permitted day continues without writing the non-delivery
                                    // flag.
                                    if (mDatePickerDialogCallBack != null) {
                                        mDatePickerDialogCallBack.showDatePickerDialog(mProduct,mProductId,mPrice, mQuantity, mUnitId, mAdapterPosition, isQuantity, false, isSpecialPrice, mUomName, isBuyIn);
                                    }
                                    if (isLatestSpecialFrag)
                                        popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                                    else
                                        popFragment(R.id.activity_main_container_frame, getActivity());
                                    return;
                                }

                            } else {//show main without non delivery
                                // Non-delivery-day ordering is off or the features are missing, so
                                // no day check is made.
                                if (mDatePickerDialogCallBack != null) {
                                    mDatePickerDialogCallBack.showDatePickerDialog(mProduct,mProductId,mPrice, mQuantity, mUnitId, mAdapterPosition, isQuantity, false, isSpecialPrice, mUomName, isBuyIn);
                                }
                                if (isLatestSpecialFrag)
                                    popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                                else
                                    popFragment(R.id.activity_main_container_frame, getActivity());
                                return;
                            }
                        } else {
                            // Only this branch passes the confirmed date and day text to
                            // mSetChangeDateCallBack, after the product data has been sent.
                            if (mDatePickerDialogCallBack != null) {
                                mDatePickerDialogCallBack.showDatePickerDialog(mProduct,mProductId,mPrice, mQuantity, mUnitId, mAdapterPosition, isQuantity, false, isSpecialPrice, mUomName, isBuyIn);
                            }
                            if (mSetChangeDateCallBack != null) {
                                mSetChangeDateCallBack.setValueDate(date1, day);
                            }
                            if (isLatestSpecialFrag) {
                                popFragment(R.id.activity_main_latestFrag_frame, getActivity());

                            } else {
                                popFragment(R.id.activity_main_container_frame, getActivity());

                            }
                        }

                    }
                });
                break;

            // Moves one entry forward in the day list and keeps month and year on the same index.
            // At the last entry nothing changes. The checkboxes are cleared so that Continue uses
            // the stepper.
            case R.id.txtAddDate:
                cbDate.setChecked(false);
                cbDate2.setChecked(false);
                if (mDateSelectedPosition < mDateList.size() - 1) {
                    mDateSelectedPosition++;
                    if (mMonthSelectedPosition < mMonth.size() - 1)
                        mMonthSelectedPosition++;
                    if (mYearSelectedPosition < mYear.size() - 1)
                        mYearSelectedPosition++;
                    txtDate.setText("" + mDateList.get(mDateSelectedPosition));
                    txtMonth.setText(mMonth.get(mMonthSelectedPosition));
                    txtYear.setText(mYear.get(mYearSelectedPosition));
                }
                break;

            case R.id.txtAddMonth:
                cbDate.setChecked(false);
                cbDate2.setChecked(false);
                // The test holds for any valid index, so incrementMonth decides whether there is a
                // later month.
                if (mMonthSelectedPosition < mMonth.size()) {
                    incrementMonth();
                }
                break;

            case R.id.txtAddYear:
                cbDate.setChecked(false);
                cbDate2.setChecked(false);
                // As with the month, incrementYear handles the case where no later year exists.
                if (mYearSelectedPosition < mYear.size()) {
                    incrementYear();
                }
                break;

            case R.id.txtLessDate:
                cbDate.setChecked(false);
                cbDate2.setChecked(false);
                // Moves one entry back. At index 0 nothing changes.
                if (mDateSelectedPosition > 0) {
                    mDateSelectedPosition--;
                    if (mYearSelectedPosition > 0)
                        mYearSelectedPosition--;
                    if (mMonthSelectedPosition > 0) {
                        mMonthSelectedPosition--;
                    }
                    txtDate.setText("" + mDateList.get(mDateSelectedPosition));
                    txtMonth.setText(mMonth.get(mMonthSelectedPosition));
                    txtYear.setText(mYear.get(mYearSelectedPosition));
                }

                break;

            case R.id.txtLessMonth:
                cbDate.setChecked(false);
                cbDate2.setChecked(false);
                // At index 0 there is no earlier entry, so decrementMonth is not called.
                if (mMonthSelectedPosition > 0) {
                    decrementMonth();

                }

                break;

            case R.id.txtLessYear:
                cbDate.setChecked(false);
                cbDate2.setChecked(false);
                if (mYearSelectedPosition > 0) {
                    decrementYear();
                }

                break;
        }
        super.onClick(v);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. Without
     * a number, a message is shown instead.
     */
    private void call_action() {
        if (mEnquiryPhoneNumber != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mEnquiryPhoneNumber));
            startActivity(intent);
        } else {
            showMessage(getString(R.string.no_number_available));
        }
    }

    /**
     * Scans forward for the first entry whose month differs from the current one and moves all
     * three positions there. For example, with months [June, June, July] at index 0, index 1
     * matches and index 2 differs, so all positions become 2. The loop starts at position - 1,
     * which gives enough passes to reach the last index. The position is capped at size - 1, and
     * if no later month turns up it is reset to startPosition.
     */
    public void incrementMonth() {
        try {
            String month  = mMonth.get(mMonthSelectedPosition);
            int startPosition = mMonthSelectedPosition;
            for (int i = mMonthSelectedPosition - 1; i < mMonth.size(); i++) {
                if (mMonthSelectedPosition < mMonth.size() - 1) {
                    mMonthSelectedPosition++;
                }
                if (mMonthSelectedPosition < mMonth.size() && !mMonth.get(mMonthSelectedPosition).equals(month)) {
                    txtMonth.setText(mMonth.get(mMonthSelectedPosition));
                    mDateSelectedPosition = mMonthSelectedPosition;
                    mYearSelectedPosition = mMonthSelectedPosition;
                    txtDate.setText("" + mDateList.get(mMonthSelectedPosition));
                    txtYear.setText(mYear.get(mYearSelectedPosition));
                    return;
                }
            }
            if (mMonthSelectedPosition == mMonth.size()) {
                mMonthSelectedPosition--;
            }
            // no later month in the list, keep the current selection
            mMonthSelectedPosition = startPosition;
        } catch (ArrayIndexOutOfBoundsException a) {
            a.printStackTrace();
        }
    }

    /**
     * Scans backward until it meets an entry whose month differs, stopping before index 0. It
     * lands on the last listed day of that earlier month. For example, with [May, May, June, June]
     * at index 3, indexes 3 and 2 match and index 1 differs, so all positions become 1.
     */
    public void decrementMonth() {
        try {
            String month  = mMonth.get(mMonthSelectedPosition);
            for (int i = mMonthSelectedPosition; mMonthSelectedPosition > 0; i--) {
                if (!mMonth.get(mMonthSelectedPosition).equals(month)) {
                    txtMonth.setText(mMonth.get(mMonthSelectedPosition));
                    mDateSelectedPosition = mMonthSelectedPosition;
                    mYearSelectedPosition = mMonthSelectedPosition;
                    txtDate.setText("" + mDateList.get(mMonthSelectedPosition));
                    txtYear.setText(mYear.get(mYearSelectedPosition));
                    break;
                }
                mMonthSelectedPosition--;
            }
        } catch (ArrayIndexOutOfBoundsException a) {
            a.printStackTrace();
        }
    }

    /**
     * Scans forward from the current index for the first entry with a different year and syncs the
     * day and month to it. For example, with years [Y, Y, Y+1] at index 0 the result is index 2.
     * If the end is reached without a change, the position is restored.
     */
    public void incrementYear() {
        try {
            String year  = mYear.get(mYearSelectedPosition);
            int startPosition = mYearSelectedPosition;
            while (mYearSelectedPosition < mYear.size()) {
                if (!mYear.get(mYearSelectedPosition).equals(year)) {
                    txtYear.setText(mYear.get(mYearSelectedPosition));
                    mDateSelectedPosition = mYearSelectedPosition;
                    mMonthSelectedPosition = mYearSelectedPosition;
                    txtDate.setText("" + mDateList.get(mYearSelectedPosition));
                    txtMonth.setText(mMonth.get(mYearSelectedPosition));
                    return;
                }
                mYearSelectedPosition++;
            }
            // no later year in the list, keep the current selection
            mYearSelectedPosition = startPosition;
        } catch (ArrayIndexOutOfBoundsException a) {
            a.printStackTrace();
        }
    }

    /**
     * Like decrementMonth but for the year. It stops before index 0 and lands on the last listed
     * day of the previous year.
     */
    public void decrementYear() {
        try {
            String year  = mYear.get(mYearSelectedPosition);
            for (int i = mYearSelectedPosition; mYearSelectedPosition > 0; i--) {
                if (!mYear.get(mYearSelectedPosition).equals(year)) {
                    txtYear.setText(mYear.get(mYearSelectedPosition));
                    mDateSelectedPosition = mYearSelectedPosition;
                    mMonthSelectedPosition = mYearSelectedPosition;
                    txtDate.setText("" + mDateList.get(mYearSelectedPosition));
                    txtMonth.setText(mMonth.get(mYearSelectedPosition));
                    break;
                }
                mYearSelectedPosition--;
            }
        } catch (ArrayIndexOutOfBoundsException a) {
            a.printStackTrace();
        }
    }

    @Override
    public void showDate(WelcomeMessageResponse.Result result) {
        String userType = PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "");
        boolean isSalesRep = userType.equals(Constants.KES_SALES_REP);
        boolean isAdvancedPantry = allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getAdvancedPantry();
        // usesDayRules is false only for a sales rep on a tablet with advanced pantry. Those users
        // skip the Sunday and permitted-day filters and get every day in the window.
        boolean usesDayRules = !(isSalesRep && Utilities.isTablet(getActivity()) && isAdvancedPantry);
        this.result = result;
        mDateList.clear();
        mMonth.clear();
        mYear.clear();
        mDateSelectedPosition = 0;
        mMonthSelectedPosition = 0;
        mYearSelectedPosition = 0;
        hideProgressbar();
        mEnquiryPhoneNumber = result.getCustomerPhone();
        // The first order date always fills cbDate. The second fills cbDate2 when present;
        // otherwise cbDate2 is hidden but still takes up its space. These texts are parsed on
        // Continue, so they must fit "EEE, dd MMMM".
        cbDate.setText(result.getOrderDates().get(0));
        if (result.getOrderDates().size() > 1) {
            cbDate2.setText(result.getOrderDates().get(1));
        } else {
            cbDate2.setVisibility(View.INVISIBLE);
        }
        // Label prefix in the walkthrough colour. The cut-off value is appended after it in red.
        Spannable WordtoSpan = new SpannableString("*Order cut-off time ");
        WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.walkthrough_color)), 0, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtOrderCutOff.setText(WordtoSpan);
        if (PreferenceHandler.readInteger(getContext(), "ORDER_MODE", 1) == 2) {
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa");
            try {
                Date date = formatter.parse(result.getIntro().getOrderCutOff());
                // In order mode 2 the cut-off shown is 90 minutes later than the one received: 90
                // * 60 * 1000 = 5,400,000 ms. For example, "02:00 PM" is read as 14:00, moves to
                // 15:30, and is shown as "03:30 PM". If the text does not parse, the catch below
                // shows the raw value unchanged.
                long differenceOfHours = 90 * 60 * 1000;//90 min
                date = new Date(date.getTime() + differenceOfHours);
                Spannable WordtoSpan1 = new SpannableString(formatter.format(date));
                WordtoSpan1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), 0, WordtoSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan1.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, WordtoSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtOrderCutOff.append(WordtoSpan1);
            } catch (ParseException e) {
                e.printStackTrace();

                Spannable WordtoSpan1 = new SpannableString(result.getIntro().getOrderCutOff());
                WordtoSpan1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), 0, WordtoSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan1.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, WordtoSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtOrderCutOff.append(WordtoSpan1);
            }
        } else {

            // Modes other than 2 show the cut-off text exactly as received.
            Spannable WordtoSpan1 = new SpannableString(result.getIntro().getOrderCutOff());
            WordtoSpan1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), 0, WordtoSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan1.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, WordtoSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtOrderCutOff.append(WordtoSpan1);
        }

        long startTime;
        // The scan starts from the first entry of getOrderDate2 when there is one, otherwise from
        // now. That entry is written out as UTC text and read back by the Date(String)
        // constructor, which takes zone-less text as local time, so the UTC clock reading becomes
        // the local start.
        if (result.getOrderDate2() != null && result.getOrderDate2().size() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            startTime = new Date(sdf.format(result.getOrderDate2().get(0))).getTime();

        } else {
            startTime = System.currentTimeMillis();
        }
        // Sunday is added to the permitted days only when the list already has entries. An empty
        // list stays empty and keeps its "all days" meaning. This changes the stored result's
        // list, which the Continue check also reads.
        if(result.getPermittedDays().size()>0&&result.getSundayOrdering()!=null&&result.getSundayOrdering()){
            result.getPermittedDays().add("Sunday");
        }
// The number of days scanned from startTime. It is 7 only when usesDayRules is true and the
// show-future-date feature is on; otherwise it is 92. usesDayRules is false only for a sales rep
// on a tablet with advanced pantry, and such users always get the 92-day window.
int daysToScan=(usesDayRules && allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getShowFutureDate())?7:92;
        for (long i = 0; i < daysToScan; i = i + 1) {
            // Each pass advances startTime by 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, after
            // the day has been tested.
            long oneDay = 24 * 60 * 60 * 1000;
            java.text.DateFormat formatterMonth = new SimpleDateFormat("MMMM");
            java.text.DateFormat formatterDay = new SimpleDateFormat("EEEE, dd");
            java.text.DateFormat formatterYear = new SimpleDateFormat("yyyy");
            // The short day name, for example "Mon", is tested with contains against each
            // permitted entry, so an entry "Monday" matches "Mon".
            java.text.DateFormat day = new SimpleDateFormat("EEE");
            boolean isListed = false;
            // With non-delivery-day ordering, every non-Sunday day is also added here. A day added
            // here is not added again by the permitted-day branch below.
            if (usesDayRules&&customerFeatures != null
                    && customerFeatures.getResult() != null
                    && customerFeatures.getResult().getCustomerFeatures() != null) {
                boolean allowAddToPantryOnASpecificDay = customerFeatures.getResult().getCustomerFeatures().isNonDeliveryDayOrdering();
                if (allowAddToPantryOnASpecificDay) {
                    // "EEEE, dd" text such as "Sunday, 07" contains "Sun", so Sundays are skipped.
                    // The test relies on English day names.
                    if (!formatterDay.format(startTime).contains("Sun")) {
                        mMonth.add(formatterMonth.format(startTime));
                        mYear.add(formatterYear.format(startTime));
                        mDateList.add(formatterDay.format(startTime));
                        isListed = true;
                    }
                }
            }

            if (isListed) {
                // already listed by the non-delivery-day branch above
            } else if (usesDayRules==true && result.getPermittedDays().size() > 0) {
                // A day is added once for each permitted entry that contains its short name. Two
                // matching entries, such as a listed "Sunday" plus the one added above, list the
                // day twice.
                for (int ia = 0; ia < result.getPermittedDays().size(); ia++) {
                    if (result.getPermittedDays().get(ia).contains(day.format(startTime))) {
                        mMonth.add(formatterMonth.format(startTime));
                        mYear.add(formatterYear.format(startTime));
                        mDateList.add(formatterDay.format(startTime));
                    }
                }
            } else if (!Boolean.TRUE.equals(result.getSundayOrdering())&&usesDayRules) {
                //not show for sunday
                if (!formatterDay.format(startTime).contains("Sun")) {
                    mMonth.add(formatterMonth.format(startTime));
                    mYear.add(formatterYear.format(startTime));
                    mDateList.add(formatterDay.format(startTime));
                }
            } else {
                // Every day in the window is listed. This happens when usesDayRules is false, or
                // when there are no permitted days and Sunday ordering is on.
                mMonth.add(formatterMonth.format(startTime));
                mYear.add(formatterYear.format(startTime));
                mDateList.add(formatterDay.format(startTime));
            }
            startTime = startTime + oneDay;
        }
        // Shows the first entry. If the lists are empty, the exception is caught and the stepper
        // text stays unchanged.
        try {
            txtMonth.setText(mMonth.get(0));
            txtYear.setText(mYear.get(0));
            txtDate.setText("" + mDateList.get(0));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void showMessage(String message) {
        hideProgressbar();
        showToast(message, 1);
    }
}
