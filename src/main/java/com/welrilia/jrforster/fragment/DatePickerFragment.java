/*
 * Lets a user choose the pickup or delivery day for an order, plus a frequency and a suspend flag
 * when the order recurs, and hands the confirmed day to whichever screen opened it. Creating the
 * view wires the mode, run and frequency spinners, the date steppers and the calendar, reads
 * stored features and the fragment arguments, and asks WelcomePresentor for dates. showDate then
 * keeps the runs that fit the stored ORDER_MODE and enables those days among the next 30 that a
 * run or slot allows. A calendar tap is checked against the same rules and kept in
 * finalSelecttion, which Continue requires before the optional PO number prompt and confirmOrder.
 * ORDER_MODE in preferences is shared state: the mode spinner writes it, and showDate,
 * reloadCustRunDates and confirmOrder read it.
 */
package com.welrilia.jrforster.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.welrilia.jrforster.PresentorImpl.WelcomePresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.activities.LoginActivity;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.WelcomeMessageResponse;
import com.welrilia.jrforster.presentor.WelcomePresentor;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.CallbackOrderNumber;
import com.welrilia.jrforster.view.DateCallBack;
import com.welrilia.jrforster.view.DatePickerDialogCallBack;
import com.welrilia.jrforster.view.SetChangeDateCallBack;
import com.welrilia.jrforster.view.WelcomeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

/**
 * Implements WelcomeView so WelcomePresentorImpl can return dates through showDate or an error
 * through showMessage. It is also the click listener for the Continue and Call buttons and the
 * stepper views, and passes most clicks on to super.onClick. popFragment, showProgressbar and the
 * other helpers called unqualified here are inherited.
 */
public class DatePickerFragment extends BaseFragment implements WelcomeView {

    /**
     * The inflated layout is kept here and reused when setContentView runs again. findViews still
     * runs on every call, so the listeners are wired again and a new date request is sent each
     * time.
     */
    private View mWelcomeView;
    /**
     * The three stepper lists are read at matching indexes: the day, month and year labels at one
     * index together describe one date, and the step handlers move the three positions together
     * for that reason.
     */
    ArrayList<String> mDateList = new ArrayList<>();
    private Button btnCoontinue;
    private TextView txtDate, txtAddDate, txtLessDate, txtMonth, txtAddMonth, txtLessMonth, txtYear, txtAddYear, txtLessYear;
    /**
     * Labels for the run spinner, filled in step with customRuns by showDate. findViews replaces
     * this list with a new empty one, and reloadModeDates clears both lists before asking for new
     * dates.
     */
    ArrayList<String> hasCustomRuns;
    ArrayList<WelcomeMessageResponse.CustomerPermittedDays> customRuns = new ArrayList<>();
    ArrayList<String> mMonth = new ArrayList<>();
    ArrayList<String> mYear = new ArrayList<>();
    /**
     * Positions into mDateList, mMonth and mYear shown by the steppers. They start at 0 and are
     * bounded by the handlers in onClick and by the increment and decrement methods.
     */
    private int mDateSelectedPosition = 0;
    private int mMonthSelectedPosition = 0;
    private int mYearSelectedPosition = 0;
    /**
     * mEnquiryPhoneNumber comes from the response in showDate and is the number call_action dials.
     * mUomName comes from the arguments and is forwarded to showDatePickerDialog.
     */
    private String mEnquiryPhoneNumber, mUomName;
    private Button btnCall;
    private TextView txtOrderCutOff;
    private AllFeaturesResponse allFeaturesResponse;
    private GetCustomerFeatureResponse customerFeatures;
    /**
     * Both flags come from the fragment arguments and are passed unchanged to showDatePickerDialog
     * after confirmation.
     */
    private boolean isQuantity, isBuyIn;
    LinearLayout llRoot;
    private double mPrice;
    private Integer mProductId, mUnitId;
    private float mQuantity;
    private Integer mAdapterPosition;

    /**
     * isLatestSpecialFrag picks the container that popFragment closes:
     * activity_main_latestFrag_frame when true, activity_main_container_frame otherwise.
     * isSpecialPrice is only forwarded to the callback.
     */
    private boolean isLatestSpecialFrag, isSpecialPrice;
    /**
     * Filled when Continue is pressed, from the checked quick-date box or the stepper labels, and
     * left at the current moment if parsing fails. The day sent on confirmation is
     * finalSelecttion, not this field.
     */
    private Date date;
    /**
     * Latest response passed to showDate. It stays null until the response arrives, and onDayClick
     * checks for that before reading runs or slots. confirmOrder reads its permitted days in the
     * non-delivery-day branch.
     */
    private WelcomeMessageResponse.Result result;
    private boolean isNonDeliveryCharges = false;
    private String userType;
    private GetProductListResponse.Product mProduct;
    private CheckBox cbDate;
    private CheckBox cbDate2;
    Spinner spin;
    /**
     * Position 0, Delivery, stores ORDER_MODE 1, and position 1, Pickup, stores ORDER_MODE 2. The
     * restore in findViews maps the stored value back to a position the same way.
     */
    String[] deliverymodes = {"Delivery", "Pickup"};
    Spinner spinCustomRuns;
    /**
     * Index of the chosen run in customRuns. The run spinner writes it and reloadModeDates resets
     * it to 0; onDayClick uses it only while it is below customRuns.size().
     */
    private int indexCustRun;
    /**
     * The same array fills the frequency adapter, so a spinner position indexes it directly.
     */
    String[] frequencymodes = {"Weekly", "Fortnightly", "Monthly"};
    private LinearLayout suspendLayout;
    private CheckBox suspendedCheckBox;
    /**
     * Read once in findViews to show or hide the frequency and suspend controls. It must therefore
     * be set before the view is created; a later change does not alter the controls already shown.
     */
    public boolean isRecurringOrder;
    Spinner spinFrequency;
    private TextView recurring_lbl;
    /**
     * Set from the frequency spinner's selection callbacks, falling back to Weekly when nothing is
     * selected, and forwarded to showDatePickerDialog.
     */
    public String frequency;
    /**
     * May be set before the view exists. findViews applies it to the checkbox, and the checkbox
     * listener keeps it in step with each later toggle.
     */
    public boolean isSuspended;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (mWelcomeView == null) {
            mWelcomeView = inflater.inflate(R.layout.frag_date_picker_message, null);
        }
        findViews();
        return mWelcomeView;
    }

    /**
     * Created in findViews; reloadModeDates reuses it to ask for dates again after a mode change.
     */
    private WelcomePresentor welcomePresentor;

    /**
     * Both listeners are optional. With mDatePickerDialogCallBack set, a mode change calls
     * spinnerChanged and closes this fragment, and a confirmed day is forwarded with the product
     * details through showDatePickerDialog.
     */
    private DatePickerDialogCallBack mDatePickerDialogCallBack;
    private SetChangeDateCallBack mSetChangeDateCallBack;

    /**
     * Must be set before the user changes the mode or confirms a day, because the mode listener
     * and confirmOrder read the field when those events happen.
     */
    public void setDatePickerListener(DatePickerDialogCallBack datePickerDialogCallBack) {
        this.mDatePickerDialogCallBack = datePickerDialogCallBack;
    }

    /**
     * Receives the date string and day name that CommonUtils.confirmDate returns, and only in the
     * advanced-pantry branch of confirmOrder.
     */
    public void setSelectedDateListener(SetChangeDateCallBack setChangeDateCallBack) {
        this.mSetChangeDateCallBack = setChangeDateCallBack;
    }

    /**
     * Order matters here. Each spinner gets its listener and adapter before its selection is
     * restored, the arguments are read before anything forwards them, and the calendar listener is
     * in place before the presenter is asked for dates.
     */
    private void findViews() {
        llRoot = mWelcomeView.findViewById(R.id.root);
        hasCustomRuns = new ArrayList<>();
        recurring_lbl = mWelcomeView.findViewById(R.id.recurring_lbl);
        suspendLayout = mWelcomeView.findViewById(R.id.suspendLayout);
        suspendedCheckBox = mWelcomeView.findViewById(R.id.checkbox);

        spinFrequency = mWelcomeView.findViewById(R.id.spinnerFrequencyType);
        spinFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes frequencymodes directly, because that array fills this
                // spinner's adapter.
                frequency = frequencymodes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                frequency = frequencymodes[0];
            }
        });

        ArrayAdapter ad
                = new ArrayAdapter(
                getContext(),
                android.R.layout.simple_spinner_item,
                frequencymodes);

        ad.setDropDownViewResource(
                android.R.layout
                        .simple_spinner_dropdown_item);
        spinFrequency.setDropDownVerticalOffset(80);
        spinFrequency.setAdapter(ad);

        // The frequency label, the frequency spinner and the suspend row are shown or hidden
        // together.
        if (isRecurringOrder) {
            spinFrequency.setVisibility(View.VISIBLE);
            recurring_lbl.setVisibility(View.VISIBLE);
            suspendLayout.setVisibility(View.VISIBLE);
        } else {
            spinFrequency.setVisibility(View.GONE);
            recurring_lbl.setVisibility(View.GONE);
            suspendLayout.setVisibility(View.GONE);
        }
        suspendedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                suspendedCheckBox.setChecked(isChecked);
                isSuspended = isChecked;
            }
        });
        // Applying the stored flag after the listener is attached keeps isSuspended and the box in
        // agreement when the caller set isSuspended before the view was built.
        suspendedCheckBox.setChecked(isSuspended);
        spin = mWelcomeView.findViewById(R.id.spinnerDeliveryType);
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is Delivery. The previous mode is read before the write below, so
                // isSwitchedToDeliver becomes true only when the stored mode was 2 before this
                // selection; a read after the write would always see 1.
                if (position == 0) {
                    int mode = PreferenceHandler.readInteger(getActivity(), "ORDER_MODE", 1);
                    if (mode == 2) isSwitchedToDeliver = true;
                    PreferenceHandler.writeInteger(getActivity(), "ORDER_MODE", 1);
                    // isDateSwitched starts true, so the first selection callback (fired when
                    // setSelection restores the stored mode) only clears the flag. Every later
                    // change of mode notifies the callback and closes this fragment; without a
                    // callback (login, the rep's picker) it loads the new mode's dates here.
                    if (!isDateSwitched) {
                        if (mDatePickerDialogCallBack == null) {
                            reloadModeDates();
                        } else if (isLatestSpecialFrag) {
                            mDatePickerDialogCallBack.spinnerChanged();
                            popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                        } else {
                            mDatePickerDialogCallBack.spinnerChanged();
                            popFragment(R.id.activity_main_container_frame, getActivity());
                        }
                    } else {
                        isDateSwitched = false;
                    }
                } else {
                    // Choosing Pickup clears isSwitchedToDeliver. confirmOrder then skips the
                    // delivery popup, and the no-day message on Continue asks for a pick up date.
                    isSwitchedToDeliver = false;
                    PreferenceHandler.writeInteger(getActivity(), "ORDER_MODE", 2);
                    if (!isDateSwitched) {
                        if (mDatePickerDialogCallBack == null) {
                            reloadModeDates();
                        } else if (isLatestSpecialFrag) {
                            mDatePickerDialogCallBack.spinnerChanged();
                            popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                        } else {
                            mDatePickerDialogCallBack.spinnerChanged();
                            popFragment(R.id.activity_main_container_frame, getActivity());
                        }
                    } else {
                        isDateSwitched = false;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter aa
                = new ArrayAdapter(
                getContext(),
                android.R.layout.simple_spinner_item,
                deliverymodes);

        aa.setDropDownViewResource(
                android.R.layout
                        .simple_spinner_dropdown_item);
        spin.setDropDownVerticalOffset(80);
        spin.setAdapter(aa);
        // Any stored value other than 1 shows Pickup, so a mode of 2 and an unexpected number both
        // land on position 1.
        int orderMode = PreferenceHandler.readInteger(getActivity(), "ORDER_MODE", 1);
        if (orderMode == 1) {
            spin.setSelection(0);
        } else {
            spin.setSelection(1);
        }

        // Stored customer features. confirmOrder checks them for non-delivery-day ordering, and
        // poNumberDialog reads its own copy fresh from preferences.
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).
                readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        llRoot.setVisibility(View.VISIBLE);


        spinCustomRuns = mWelcomeView.findViewById(R.id.spinnerhasCustomType);
        // Each run choice records its index for onDayClick and recomputes the enabled days from
        // that run. With nothing selected, run 0 is loaded, which needs customRuns to hold at
        // least one run.
        spinCustomRuns.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                indexCustRun = position;
                reloadCustRunDates(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                reloadCustRunDates(0);
            }
        });

        // Placeholder adapter over the run labels. Once runs are known, showDate replaces it with
        // an adapter whose closed row uses 12 sp text.
        ArrayAdapter ads
                = new ArrayAdapter(
                getContext(),
                android.R.layout.simple_spinner_item,
                hasCustomRuns);
        ads.setDropDownViewResource(
                android.R.layout
                        .simple_spinner_dropdown_item);
        spinCustomRuns.setDropDownVerticalOffset(80);
        spinCustomRuns.setAdapter(ads);
        btnCoontinue = mWelcomeView.findViewById(R.id.btnContinue);
        btnCoontinue.setOnClickListener(this);
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).
                readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        // allFeaturesResponse is dereferenced in showDate and confirmOrder without a null check,
        // so stored features must exist before this fragment opens. userType reads as "" when
        // unset, so the equals call in confirmOrder has a non-null receiver.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).
                readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        userType = PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "");

        // Bundle getters return 0 or false for absent keys, so an absent id, price, quantity or
        // flag is forwarded as 0 or false rather than null. mProduct and mUomName stay null when
        // their keys are absent.
        if (getArguments() != null) {
            mQuantity = getArguments().getFloat(Constants.KEY_QUANTITY);
            mPrice = getArguments().getDouble(Constants.KEY_PRICE);
            mUnitId = getArguments().getInt(Constants.KEY_UNIT_ID);
            mProductId = getArguments().getInt(Constants.KEY_PRODUCTID);
            isQuantity = getArguments().getBoolean(Constants.KEY_IS_QUANTITY);
            mAdapterPosition = getArguments().getInt("key_position");
            isLatestSpecialFrag = getArguments().getBoolean(Constants.KEY_POP_LATESTSPECIAL_FRAGMENT);

            mProduct = (GetProductListResponse.Product) getArguments()
                    .getSerializable("KEY_PRODUCT_LIST ");

            isSpecialPrice = getArguments().getBoolean(Constants.KEY_IS_SPL_Price);
            mUomName = getArguments().getString(Constants.KEY_UOM_NAME);
            isBuyIn = getArguments().getBoolean("KEY_IS_BUY");
        }
        cbDate = mWelcomeView.findViewById(R.id.cbDateOne);
        cbDate2 = mWelcomeView.findViewById(R.id.cbDateTwo);
        txtAddDate = mWelcomeView.findViewById(R.id.txtAddDate);
        txtDate = mWelcomeView.findViewById(R.id.txtDate);
        txtLessDate = mWelcomeView.findViewById(R.id.txtLessDate);

        txtAddMonth = mWelcomeView.findViewById(R.id.txtAddMonth);
        txtMonth = mWelcomeView.findViewById(R.id.txtMonth);
        txtLessMonth = mWelcomeView.findViewById(R.id.txtLessMonth);

        txtAddYear = mWelcomeView.findViewById(R.id.txtAddYear);
        txtYear = mWelcomeView.findViewById(R.id.txtYear);
        txtLessYear = mWelcomeView.findViewById(R.id.txtLessYear);
        btnCall = (Button) mWelcomeView.findViewById(R.id.btnCall);

        txtOrderCutOff = mWelcomeView.findViewById(R.id.txtOrdercutoff);

        btnCoontinue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        btnCall.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        // Each stepper view and the Call button route to onClick, which tells them apart by view
        // id.
        txtAddDate.setOnClickListener(this);
        txtAddMonth.setOnClickListener(this);
        txtAddYear.setOnClickListener(this);
        txtLessDate.setOnClickListener(this);
        txtLessMonth.setOnClickListener(this);
        txtLessYear.setOnClickListener(this);
        btnCall.setOnClickListener(this);
        calendarView = mWelcomeView.findViewById(R.id.calendarView);
        calendarView.setEnabled(true);
        calendarView.setSelected(true);

        // Selectable range: from yesterday up to 30 days ahead
        Calendar min = Calendar.getInstance();
        Calendar max = Calendar.getInstance();
        // Example: opened on the 10th of a 31-day month, the minimum is the 9th and the maximum is
        // the 9th of the next month. The loops that enable days cover only the 10th through the
        // 8th of the next month.
        min.add(DAY_OF_MONTH, -1);
        max.add(DAY_OF_MONTH, 30);

        // Set Min and Max Date
        min.set(min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH));
        max.set(max.get(Calendar.YEAR), max.get(Calendar.MONTH), max.get(Calendar.DAY_OF_MONTH));

        calendarView.setMinimumDate(min);
        calendarView.setMaximumDate(max);
        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay day) {
                // Each tap first restores the computed available days as the calendar's selection,
                // then decides whether the tapped day may be kept. A rejected tap sets
                // finalSelecttion to null, so a day accepted earlier is lost when an invalid day
                // is tapped after it.
                calendarView.setSelectedDates(selected);
                calendarView.invalidate();
                calendarView.refreshDrawableState();
                // Run rules apply when the response has runs and the index is valid. If that run
                // has no order dates, nothing changes and finalSelecttion keeps whatever it held.
                if (result != null && result.hasCustomRuns && result.getCustomerPermittedDaysList() != null && indexCustRun < customRuns.size()) {
                    if (customRuns.get(indexCustRun).getOrderDates() != null && customRuns.get(indexCustRun).getOrderDates().size() > 0) {
                        Date date = day.getCalendar().getTime();
                        boolean isEditOrderDate = false;
                        SimpleDateFormat orderDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        for (int i = 0; i < customRuns.get(indexCustRun).getOrderDates().size(); i++) {
                            try {
                                // Formatting and then parsing the tapped day with the date-only
                                // pattern drops its time, so the comparison below works on the
                                // calendar day alone.
                                String tappedDay = orderDateFormat.format(date);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(orderDateFormat.parse(tappedDay));
                                cal.set(cal.get(YEAR), cal.get(MONTH), cal.get(DAY_OF_MONTH));
                                // Also moves the calendar's current date to the tapped day, on
                                // every pass of the loop.
                                calendarView.setDate(date);

                                Calendar cals2 = Calendar.getInstance();
                                cals2.setTime(orderDateFormat.parse(customRuns.get(indexCustRun).getOrderDates().get(i)));
                                cals2.set(cals2.get(YEAR), cals2.get(MONTH), cals2.get(DAY_OF_MONTH));

                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
                                // The cut-off moment is the order date plus the run's cut-off
                                // time. For example, an order date with cut-off 05:00 PM gives 5
                                // PM on that day: a tap at 4:59 PM is kept, while a tap at exactly
                                // 5:00 PM is not, because the test below is strict.
                                Date cutoffTime = sdf.parse(customRuns.get(indexCustRun).getOrderDates().get(i) + " " + customRuns.get(indexCustRun).getCutoffTime());
                                // Only day and month are compared, so the year of the order date
                                // plays no part in the match.
                                if (cal.get(DAY_OF_MONTH) == cals2.get(DAY_OF_MONTH)) {
                                    if (cal.get(MONTH) == cals2.get(MONTH)) {
                                        // The first matching order date decides, depending on its cut-off
                                        if (new Date().getTime() < cutoffTime.getTime()) {
                                            isEditOrderDate = true;
                                        }
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                // A parse failure skips that order date only; the loop goes on to
                                // the next one.
                                e.printStackTrace();
                            }
                        }
                        // With no matching order date, or a match already past its cut-off,
                        // finalSelecttion is cleared, so Continue shows the no-day message.
                        if (!isEditOrderDate) {
                            finalSelecttion = null;
                            calendarView.setSelected(false);
                            return;
                        }
                        finalSelecttion = date;
                        calendarView.setSelected(true);

                    }
                } else if (result != null && result.getSlotsByDate() != null && result.getSlots().size() > 0) {
                    // Slot rules apply when the run rules do not, that is when the response has no
                    // runs or indexCustRun is not below customRuns.size(). They also need a
                    // non-empty slot list.
                    Date date = day.getCalendar().getTime();
                    boolean isEditOrderDate = false;
                    SimpleDateFormat slotDateFormat = new SimpleDateFormat("EEE, dd MMM");
                    for (int i = 0; i < result.getSlots().size(); i++) {
                        try {
                            String tappedDay = slotDateFormat.format(date);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(slotDateFormat.parse(tappedDay));
                            cal.set(cal.get(YEAR), cal.get(MONTH), cal.get(DAY_OF_MONTH));
                            calendarView.setDate(date);

                            Calendar cals2 = Calendar.getInstance();
                            cals2.setTime(slotDateFormat.parse(result.getSlots().get(i).getDeliveryDate() + " " + cals2.get(YEAR)));
                            cals2.set(cals2.get(YEAR), cals2.get(MONTH), cals2.get(DAY_OF_MONTH));

                            // Only the day of month is compared with each slot's delivery date,
                            // and no cut-off applies. A slot on the 12th therefore accepts a tap
                            // on the 12th of either month the calendar shows.
                            if (cal.get(DAY_OF_MONTH) == cals2.get(DAY_OF_MONTH)) {
                                isEditOrderDate = true;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!isEditOrderDate) {
                        finalSelecttion = null;
                        calendarView.setSelected(false);
                        return;
                    }
                    finalSelecttion = date;
                    calendarView.setSelected(true);

                }
            }
        });

        // The result comes back through showDate or showMessage, and both hide the progress bar
        // shown just after the request.
        welcomePresentor = new WelcomePresentorImpl(getActivity(), this);
        welcomePresentor.getPickupDates();
        showProgressbar();

        // From the login screen the Call button is labelled SKIP, and onClick then moves on to
        // MainActivity instead of going back.
        if (getActivity() instanceof LoginActivity) {
            btnCall.setText("SKIP");
        }
        // The two quick-date boxes act as a pair: checking one unchecks the other, both may be
        // unchecked, and any stepper press clears both.
        cbDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton indexView, boolean isChecked) {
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
     * Continue returns early when no calendar day has been accepted, and that return also skips
     * super.onClick. Every other id, including unknown ones, reaches super.onClick.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnContinue:
                // A quick date is read from the checkbox label followed by the current year and
                // parsed with "EEE, dd MMMM yyyy"; a label such as "Mon, 12 March" gains the year
                // before parsing. A failed parse leaves the current moment.
                date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
                SimpleDateFormat quickDateFormat = new SimpleDateFormat("EEE, dd MMMM yyyy");
                SimpleDateFormat stepperDateFormat = new SimpleDateFormat("EEE, dd-MMMM-yyyy");
                if (cbDate.isChecked()) {
                    try {
                        date = quickDateFormat.parse(cbDate.getText().toString() + " " + Calendar.getInstance().get(Calendar.YEAR));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (cbDate2.isChecked()) {
                    try {
                        date = quickDateFormat.parse(cbDate2.getText().toString() + " " + Calendar.getInstance().get(Calendar.YEAR));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // The stepper labels are joined with hyphens to fit "EEE, dd-MMMM-yyyy".
                        // With empty lists the lookup throws IndexOutOfBoundsException, which the
                        // second handler catches, leaving date at the current moment.
                        date = stepperDateFormat.parse(mDateList.get(mDateSelectedPosition) + "-" + mMonth.get(mDateSelectedPosition) + "-" + mYear.get(mDateSelectedPosition));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Whatever was parsed above, Continue goes on only when onDayClick has accepted a
                // calendar day. The message asks for a delivery or a pick up date according to
                // isSwitchedToDeliver.
                if (finalSelecttion == null) {
                    if (isSwitchedToDeliver) {
                        showDialog("Oops!!", "Please select delivery date");
                    } else {
                        showDialog("Oops!!", "Please select pick up date");
                    }
                    return;
                }
                poNumberDialog();
                break;
            case R.id.txtAddDate:
                cbDate.setChecked(false);
                cbDate2.setChecked(false);
                // Next day moves each of the three positions forward by one while that position
                // has room, so lists of equal length stay on one index. At the last day nothing
                // changes; for example, with five entries and position 4 the press does nothing.
                if (mDateSelectedPosition < mDateList.size() - 1) {
                    mDateSelectedPosition++;
                    if (mMonthSelectedPosition < mMonth.size() - 1) {
                        mMonthSelectedPosition++;
                    }
                    if (mYearSelectedPosition < mYear.size() - 1) {
                        mYearSelectedPosition++;
                    }
                    txtDate.setText(mDateList.get(mDateSelectedPosition) + "");
                    txtMonth.setText(mMonth.get(mMonthSelectedPosition));
                    txtYear.setText(mYear.get(mYearSelectedPosition));
                }
                break;
            case R.id.txtAddMonth:
                cbDate.setChecked(false);
                cbDate2.setChecked(false);
                // incrementMonth stops at the last index itself, and this guard holds for any
                // valid position.
                if (mMonthSelectedPosition < mMonth.size()) {
                    incrementMonth();
                }
                break;
            case R.id.txtAddYear:
                cbDate.setChecked(false);
                cbDate2.setChecked(false);
                if (mYearSelectedPosition < mYear.size()) {
                    incrementYear();
                }
                break;
            case R.id.txtLessDate:
                cbDate.setChecked(false);
                cbDate2.setChecked(false);
                // Previous day mirrors next day: each position drops by one while it is above 0,
                // and at the first day nothing changes.
                if (mDateSelectedPosition > 0) {
                    mDateSelectedPosition--;
                    if (mYearSelectedPosition > 0) {
                        mYearSelectedPosition--;
                    }
                    if (mMonthSelectedPosition > 0) {
                        mMonthSelectedPosition--;
                    }
                    txtDate.setText(mDateList.get(mDateSelectedPosition) + "");
                    txtMonth.setText(mMonth.get(mMonthSelectedPosition));
                    txtYear.setText(mYear.get(mYearSelectedPosition));
                }
                break;
            case R.id.txtLessMonth:
                cbDate.setChecked(false);
                cbDate2.setChecked(false);
                // decrementMonth runs only from a position above 0, since the first entry has no
                // earlier month.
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
            // From login this goes to MainActivity and finishes the login activity. Elsewhere it
            // calls popBackStack with this class's simple name.
            case R.id.btnCall:
                if (getActivity() instanceof LoginActivity) {
                    startActivity(new Intent(getContext(), MainActivity.class));
                    getActivity().finish();
                } else {
                    popBackStack(getContext(), DatePickerFragment.class.getSimpleName());
                }
                break;
            default:
                break;
        }
        super.onClick(view);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. When the
     * response gave no number, a toast says that none is available.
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
     * Moves forward to the first entry whose month label differs from the current one, then puts
     * the day and year steppers on that same index. Example: mMonth of [Mar, Mar, Apr] at position
     * 0 steps to 1 and finds Mar again, then steps to 2 and finds Apr, so it shows Apr with day
     * and year positions 2. If every later month matches, the position stops at the last index and
     * the shown month stays the same.
     */
    public void incrementMonth() {
        try {
            String anchorMonth = mMonth.get(mMonthSelectedPosition);
            for (int i = mMonthSelectedPosition - 1; i < mMonth.size(); i++) {
                if (mMonthSelectedPosition < mMonth.size() - 1) {
                    mMonthSelectedPosition++;
                }
                if (mMonthSelectedPosition < mMonth.size() && !mMonth.get(mMonthSelectedPosition).equals(anchorMonth)) {
                    txtMonth.setText(mMonth.get(mMonthSelectedPosition));
                    mDateSelectedPosition = mMonthSelectedPosition;
                    mYearSelectedPosition = mMonthSelectedPosition;
                    txtDate.setText(mDateList.get(mMonthSelectedPosition) + "");
                    txtYear.setText(mYear.get(mYearSelectedPosition));
                    break;
                }
            }
            if (mMonthSelectedPosition == mMonth.size()) {
                mMonthSelectedPosition--;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The PO prompt appears only when the stored customer features enable PO numbers. Entering a
     * number or skipping both lead to confirmOrder, with "" for a skip. Without stored features,
     * confirmOrder runs at once with "". A stored features object must carry a result, because
     * getResult() is used here without a check.
     */
    private void poNumberDialog() {


        GetCustomerFeatureResponse customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).
                readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);

        if (customerFeatures != null) {
            if (customerFeatures.getResult().getCustomerFeatures().isPONumber()) {
                CommonUtils.showPurchaceOrderDialog(getActivity(), new CallbackOrderNumber() {
                    @Override
                    public void update(String ponumber) {
                        confirmOrder(ponumber);
                    }

                    @Override
                    public void skip() {
                        confirmOrder("");
                    }
                });

                return;
            }
            confirmOrder("");

        } else {
            confirmOrder("");
        }
    }
    boolean isDateSwitched = true;
    /**
     * True only after a change from stored mode 2 to Delivery. It selects the delivery wording on
     * Continue and makes confirmOrder show the delivery popup before finishing.
     */
    boolean isSwitchedToDeliver = false;

    /**
     * Asks the user to confirm finalSelecttion, formatted as full month name, day and year;
     * onClick makes sure it is non-null before this runs. On confirmation, the first matching
     * branch runs: advanced pantry for non-role users, then non-delivery-day ordering, then a
     * switch to delivery, then the plain path. Outside the popup's mode-2 case, which only resets
     * the address and pops, each path forwards the order to DatePickerDialogCallBack if one is
     * set, then goes to MainActivity from login or pops its container.
     */
    public void confirmOrder(String ponumber) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
        CommonUtils.confirmDate(getActivity(), sdf.format(finalSelecttion), new DateCallBack() {
            @Override
            public void update(String date, String days, String runno) {
                // The moment of confirmation is stored under KEY_SAVE_CURRENT_TIME before any
                // branch runs.
                long time = System.currentTimeMillis();
                PreferenceHandler.writeLong(getActivity(), PreferenceHandler.KEY_SAVE_CURRENT_TIME, time);
                // In the rep's workspace, which sets no callback, the release reads the PO and a
                // pickup day's run ("" with none; a delivery day removes the key) from here.
                if (getActivity() instanceof HomeActivity) {
                    PreferenceHandler.writeString(getActivity(), PreferenceHandler.KEY_REP_PO_NUMBER, ponumber);
                    PreferenceHandler.writeString(getActivity(), PreferenceHandler.KEY_REP_PICKUP_RUN, PreferenceHandler.readInteger(getActivity(), "ORDER_MODE", 1) == 1 ? null : runno);
                }
                // Users whose type equals Constants.KEY_ROLE never take this branch, and it needs
                // allFeaturesResponse to hold a result.
                if (!userType.equals(Constants.KEY_ROLE) && allFeaturesResponse.getResult().getAdvancedPantry()) {
                    if (isSwitchedToDeliver) {
                        DialogUtils.showDeliveryPopup(getContext(), new DialogUtils.OnActionAfterRegistrationSuccess() {
                            @Override
                            public void onCountinue() {
                                // This read defaults to 2, unlike the reads elsewhere that default
                                // to 1, so with no stored mode the popup takes the address-reset
                                // path. That path casts the host to MainActivity, so any other
                                // host activity raises ClassCastException.
                                int mode = PreferenceHandler.readInteger(getActivity(), "ORDER_MODE", 2);
                                if (mode == 2) {
                                    ((MainActivity) getActivity()).setAddressId(0);
                                    if (isLatestSpecialFrag) {
                                        popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                                    } else {
                                        popFragment(R.id.activity_main_container_frame, getActivity());
                                    }
                                } else {
                                    if (mDatePickerDialogCallBack != null) {
                                        mDatePickerDialogCallBack.showDatePickerDialog(mProduct, mProductId, mPrice, mQuantity, mUnitId, mAdapterPosition, isQuantity, false, isSpecialPrice, mUomName, isBuyIn, frequency, isSuspended, finalSelecttion, ponumber);
                                    }
                                    if (mSetChangeDateCallBack != null) {
                                        // date here is the string from confirmDate, because the
                                        // update parameter shadows the Date field. Only the
                                        // advanced-pantry branch notifies mSetChangeDateCallBack.
                                        mSetChangeDateCallBack.setValueDate(date, days);
                                    }
                                    if (getActivity() instanceof LoginActivity) {
                                        Intent intent = new Intent(getContext(), MainActivity.class);
                                        startActivity(intent);
                                        getActivity().finish();
                                    } else {
                                        if (isLatestSpecialFrag) {
                                            popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                                        } else {
                                            popFragment(R.id.activity_main_container_frame, getActivity());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onBackPress() {
                            }
                        });
                    } else {
                        if (mDatePickerDialogCallBack != null) {
                            mDatePickerDialogCallBack.showDatePickerDialog(mProduct, mProductId, mPrice, mQuantity, mUnitId, mAdapterPosition, isQuantity, false, isSpecialPrice, mUomName, isBuyIn, frequency, isSuspended, finalSelecttion, ponumber);
                        }
                        if (mSetChangeDateCallBack != null) {
                            mSetChangeDateCallBack.setValueDate(date, days);
                        }
                        if (getActivity() instanceof LoginActivity) {
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            if (isLatestSpecialFrag) {
                                popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                            } else {
                                popFragment(R.id.activity_main_container_frame, getActivity());
                            }
                        }
                    }
                } else if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isNonDeliveryDayOrdering()) {
                    // The non-delivery-day branch is reached only when every level of the stored
                    // customer features is non-null and the flag is set; otherwise control falls
                    // through to the next branch.
                    Iterator<String> iterator = result.getPermittedDays() != null ? result.getPermittedDays().iterator() : new ArrayList<String>().iterator();
                    while (iterator.hasNext() && !iterator.next().equalsIgnoreCase(days)) {
                    }
                    int diff = 0;
                    if (result.getPermittedDays() != null) {
                        diff = result.getPermittedDays().size();
                    }
                    if (isSwitchedToDeliver) {
                        DialogUtils.showDeliveryPopup(getContext(), new DialogUtils.OnActionAfterRegistrationSuccess() {
                            @Override
                            public void onCountinue() {
                                int mode = PreferenceHandler.readInteger(getActivity(), "ORDER_MODE", 2);
                                if (mode == 2) {
                                    ((MainActivity) getActivity()).setAddressId(0);
                                    if (isLatestSpecialFrag) {
                                        popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                                    } else {
                                        popFragment(R.id.activity_main_container_frame, getActivity());
                                    }
                                } else {

                                    // From here on, no path notifies mSetChangeDateCallBack.
                                    if (mDatePickerDialogCallBack != null) {
                                        mDatePickerDialogCallBack.showDatePickerDialog(mProduct, mProductId, mPrice, mQuantity, mUnitId, mAdapterPosition, isQuantity, false, isSpecialPrice, mUomName, isBuyIn, frequency, isSuspended, finalSelecttion, ponumber);
                                    }
                                    if (getActivity() instanceof LoginActivity) {
                                        Intent intent = new Intent(getContext(), MainActivity.class);
                                        startActivity(intent);
                                        getActivity().finish();
                                    } else {
                                        if (isLatestSpecialFrag) {
                                            popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                                        } else {
                                            popFragment(R.id.activity_main_container_frame, getActivity());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onBackPress() {
                            }
                        });
                    } else {
                        if (mDatePickerDialogCallBack != null) {
                            mDatePickerDialogCallBack.showDatePickerDialog(mProduct, mProductId, mPrice, mQuantity, mUnitId, mAdapterPosition, isQuantity, false, isSpecialPrice, mUomName, isBuyIn, frequency, isSuspended, finalSelecttion, ponumber);
                        }
                        if (getActivity() instanceof LoginActivity) {
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            if (isLatestSpecialFrag) {
                                popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                            } else {
                                popFragment(R.id.activity_main_container_frame, getActivity());
                            }
                        }
                    }
                } else if (isSwitchedToDeliver) {
                    // A plain switch to delivery: the popup comes first, and the order is
                    // forwarded only when the stored mode is not 2.
                    DialogUtils.showDeliveryPopup(getContext(), new DialogUtils.OnActionAfterRegistrationSuccess() {
                        @Override
                        public void onCountinue() {
                            int mode = PreferenceHandler.readInteger(getActivity(), "ORDER_MODE", 2);
                            if (mode == 2) {
                                ((MainActivity) getActivity()).setAddressId(0);
                                if (isLatestSpecialFrag) {
                                    popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                                } else {
                                    popFragment(R.id.activity_main_container_frame, getActivity());
                                }
                            } else {

                                if (mDatePickerDialogCallBack != null) {
                                    mDatePickerDialogCallBack.showDatePickerDialog(mProduct, mProductId, mPrice, mQuantity, mUnitId, mAdapterPosition, isQuantity, false, isSpecialPrice, mUomName, isBuyIn, frequency, isSuspended, finalSelecttion, ponumber);
                                }
                                if (getActivity() instanceof LoginActivity) {
                                    Intent intent = new Intent(getContext(), MainActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    if (isLatestSpecialFrag) {
                                        popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                                    } else {
                                        popFragment(R.id.activity_main_container_frame, getActivity());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onBackPress() {
                        }
                    });
                } else {
                    // No feature or mode switch applies, so the order is forwarded at once with no
                    // popup.
                    if (mDatePickerDialogCallBack != null) {
                        mDatePickerDialogCallBack.showDatePickerDialog(mProduct, mProductId, mPrice, mQuantity, mUnitId, mAdapterPosition, isQuantity, false, isSpecialPrice, mUomName, isBuyIn, frequency, isSuspended, finalSelecttion, ponumber);
                    }
                    if (getActivity() instanceof LoginActivity) {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        if (isLatestSpecialFrag) {
                            popFragment(R.id.activity_main_latestFrag_frame, getActivity());
                        } else {
                            popFragment(R.id.activity_main_container_frame, getActivity());
                        }
                    }
                }
            }
        });
    }

    /**
     * Walks back from the current entry, comparing before each step, until a month label differs
     * from the current one, then puts the day and year steppers on that index. Example: [Jan, Feb,
     * Mar, Mar] at position 3 steps to 2, still Mar, then to 1, where Feb differs, and shows Feb
     * with day and year positions 1. The loop runs at most as many times as the starting position.
     */
    public void decrementMonth() {
        try {
            String anchorMonth = mMonth.get(mMonthSelectedPosition);
            for (int i = mMonthSelectedPosition; i > 0; i--) {
                if (!mMonth.get(mMonthSelectedPosition).equals(anchorMonth)) {
                    txtMonth.setText(mMonth.get(mMonthSelectedPosition));
                    mDateSelectedPosition = mMonthSelectedPosition;
                    mYearSelectedPosition = mMonthSelectedPosition;
                    txtDate.setText(mDateList.get(mMonthSelectedPosition) + "");
                    txtYear.setText(mYear.get(mYearSelectedPosition));
                    break;
                }
                mMonthSelectedPosition--;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks forward from the current entry until a year label differs, then puts the day and month
     * steppers on that index. Example: labels [A, A, B] at position 0 pass 0 and 1 and stop at 2,
     * showing B with day and month positions 2.
     */
    public void incrementYear() {
        try {
            String anchorYear = mYear.get(mYearSelectedPosition);
            for (int i = mYearSelectedPosition - 1; i < mYear.size(); i++) {
                if (!mYear.get(mYearSelectedPosition).equals(anchorYear)) {
                    txtYear.setText(mYear.get(mYearSelectedPosition));
                    mDateSelectedPosition = mYearSelectedPosition;
                    mMonthSelectedPosition = mYearSelectedPosition;
                    txtDate.setText(mDateList.get(mYearSelectedPosition) + "");
                    txtMonth.setText(mMonth.get(mYearSelectedPosition));
                    break;
                }
                mYearSelectedPosition++;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks back until a year label differs and puts the day and month steppers on that index; it
     * starts only when the position is above 0. Example: [A, B, B] at position 2 passes 2 and 1
     * and stops at 0, showing A with day and month positions 0.
     */
    public void decrementYear() {
        try {
            String anchorYear = mYear.get(mYearSelectedPosition);
            int startPosition = mYearSelectedPosition;
            while (startPosition > 0) {
                if (!mYear.get(mYearSelectedPosition).equals(anchorYear)) {
                    txtYear.setText(mYear.get(mYearSelectedPosition));
                    mDateSelectedPosition = mYearSelectedPosition;
                    mMonthSelectedPosition = mYearSelectedPosition;
                    txtDate.setText(mDateList.get(mYearSelectedPosition) + "");
                    txtMonth.setText(mMonth.get(mYearSelectedPosition));
                    break;
                }
                mYearSelectedPosition--;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    CalendarView calendarView;
    /**
     * Days found available by showDate or reloadCustRunDates. Each tap re-applies this list as the
     * calendar's selection, and each new computation replaces the list instead of adding to it.
     */
    List<Calendar> selected = new ArrayList<>();

    /**
     * Offers the dates of the mode just chosen, in place of the previous mode's runs and day. The
     * run drop-down stays hidden over its emptied list until showDate gives it the new runs.
     */
    private void reloadModeDates() {
        hasCustomRuns.clear();
        customRuns.clear();
        indexCustRun = 0;
        finalSelecttion = null;
        spinCustomRuns.setVisibility(View.GONE);
        // The progress bar stays until showDate or showMessage hides it.
        showProgressbar();
        welcomePresentor.getPickupDates();
    }

    /**
     * Loads run `index` of customRuns and stores its run number, a dispatch description and
     * the selected run in preferences. It then enables, among today and the next 29 days, only the
     * days allowed by that run.
     */
    public void reloadCustRunDates(int index) {
        List disabledDays = new ArrayList();
        selected = new ArrayList<>();
        String runNo = customRuns.get(index).getRunNo();
        // Each run choice overwrites RunNo, ExtDoc and selectedRun in preferences. For example,
        // run R1 named North with dispatch 06:00 AM gives the ExtDoc "R1 (North)  - Dispatch Time
        // 06:00 AM", with two spaces before the dash.
        PreferenceHandler.writeString(getActivity(), "RunNo", runNo);
        String extDoc = customRuns.get(index).getRunNo() + " (" + customRuns.get(index).getDeliveryName() + ")  - Dispatch Time " + customRuns.get(index).getDeliveryTime();
        PreferenceHandler.writeString(getActivity(), "ExtDoc", extDoc);
        String selecteRun = hasCustomRuns.get(index);
        // With stored mode 2, selectedRun takes the stored DELIVERY_ADDRESS instead of the run
        // label; any other mode stores the label.
        if (PreferenceHandler.readInteger(getActivity(), "ORDER_MODE", 1) == 2) {
            PreferenceHandler.writeString(getActivity(), "selectedRun", PreferenceHandler.readString(getActivity(), "DELIVERY_ADDRESS", ""));
        } else {
            PreferenceHandler.writeString(getActivity(), "selectedRun", selecteRun);
        }
        // A run without order dates leaves the calendar as it was. selected has already been
        // emptied above, so later taps apply an empty list as the selection.
        if (customRuns.get(index).getOrderDates() != null && customRuns.get(index).getOrderDates().size() > 0) {
            SimpleDateFormat orderDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat holidayFormat = new SimpleDateFormat("dd/MM/yyyy");
            // Each of the next 30 days is enabled only if it matches an order date of the run
            // that is still before its cut-off and not a holiday
            for (int i = 0; i < 30; i++) {
                Calendar cal = Calendar.getInstance();
                cal.add(DAY_OF_MONTH, i);
                cal.set(cal.get(YEAR), cal.get(MONTH), cal.get(DAY_OF_MONTH));
                boolean isNotAvailable = true;
                for (int j = 0; j < customRuns.get(index).getOrderDates().size(); j++) {
                    try {
                        Calendar cals2 = Calendar.getInstance();
                        cals2.setTime(orderDateFormat.parse(customRuns.get(index).getOrderDates().get(j) + " " + cals2.get(YEAR)));
                        cals2.set(cals2.get(YEAR), cals2.get(MONTH), cals2.get(DAY_OF_MONTH));
                        // Matching is by day and month; the order date's year is not compared.
                        if (cal.get(DAY_OF_MONTH) == cals2.get(DAY_OF_MONTH)) {
                            if (cal.get(MONTH) == cals2.get(MONTH)) {
                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
                                Date cutoffTime = sdf.parse(customRuns.get(index).getOrderDates().get(j) + " " + customRuns.get(index).getCutoffTime());
                                Calendar calt = Calendar.getInstance();
                                // calt is today's date. The current moment is formatted with the
                                // time pattern, and parsing that text with the date-only pattern
                                // reads just the leading date, which drops the time.
                                calt.setTime(orderDateFormat.parse(sdf.format(new Date())));
                                calt.set(calt.get(YEAR), calt.get(MONTH), calt.get(DAY_OF_MONTH));
                                List<String> holidays = customRuns.get(index).getHolidays();
                                // For a pickup run, an order date that falls today is enabled even
                                // past its cut-off, and its holidays are not checked.
                                if (customRuns.get(index).isPickup()) {
                                    if (calt.get(DAY_OF_MONTH) == cals2.get(DAY_OF_MONTH)) {
                                        if (calt.get(MONTH) == cals2.get(MONTH)) {
                                            isNotAvailable = false;
                                            break;
                                        }
                                    }
                                }
                                // Before the cut-off the day is enabled unless a holiday matches
                                // it in day, month and year, so the run's holiday list must then
                                // be non-null. Holidays use "dd/MM/yyyy", with the day first,
                                // unlike the order dates.
                                if (new Date().getTime() < cutoffTime.getTime()) {
                                    isNotAvailable = false;
                                    for (int h = 0; h < holidays.size(); h++) {
                                        Calendar hcal = Calendar.getInstance();
                                        hcal.setTime(holidayFormat.parse(holidays.get(h)));
                                        hcal.set(hcal.get(YEAR), hcal.get(MONTH), hcal.get(DAY_OF_MONTH));
                                        if(hcal.get(DAY_OF_MONTH) == cals2.get(DAY_OF_MONTH)){
                                            if(hcal.get(MONTH) == cals2.get(MONTH)){
                                                if(hcal.get(YEAR) == cals2.get(YEAR)){
                                                    isNotAvailable = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                                // A matching order date already past its cut-off disables the day,
                                // and no further order dates are checked for it. Example: with
                                // cut-off 05:00 PM, opening the screen at 5:30 PM on that day
                                // leaves it disabled.
                                isNotAvailable = true;
                                break;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Each of the 30 days goes into exactly one of the two lists.
                if (isNotAvailable) {
                    disabledDays.add(cal);
                } else {
                    selected.add(cal);
                }
            }

            // setDefaultFocusHighlightEnabled exists only from API level 26, hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                calendarView.setDefaultFocusHighlightEnabled(true);
            }

            calendarView.setDisabledDays(disabledDays);
            calendarView.setSelectedDates(selected);
            calendarView.invalidate();
            calendarView.refreshDrawableState();
        }
    }

    Date finalSelecttion = null;
    Date finalDate = null;

    /**
     * Adds to hasCustomRuns and customRuns without clearing them; reloadModeDates clears both
     * before it sends the request that leads here. The local userType read below shadows the field
     * of the same name.
     */
    @Override
    public void showDate(WelcomeMessageResponse.Result result) {
        String userType = PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE,
                "");
        boolean isSalesRep = userType.equals(Constants.KES_SALES_REP);
        if (allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().
                getAdvancedPantry()) {

        }
        if (isSalesRep) {
            Utilities.isTablet(getActivity());
        }
        this.result = result;
        List disabledDays = new ArrayList();
        selected = new ArrayList<>();

        // Runs are filtered by the stored mode. Mode 1 keeps non-pickup runs and any other mode
        // keeps pickup runs. hasCustomRuns (labels) and customRuns (runs) are filled together,
        // so one index addresses both.
        if (result.hasCustomRuns && result.getCustomerPermittedDaysList() != null) {
            for (int i = 0; i < result.getCustomerPermittedDaysList().size(); i++) {
                // Example label: run R1 named North with cut-off 05:00 PM and dispatch 06:00 AM
                // reads "R1 (North) Cut-Off[05:00 PM] /06:00 AM".
                String value = result.getCustomerPermittedDaysList().get(i).getRunNo() + " (" + result.getCustomerPermittedDaysList().get(i).getDeliveryName() + ") Cut-Off[" + result.getCustomerPermittedDaysList().get(i).getCutoffTime() + "] /" + result.getCustomerPermittedDaysList().get(i).getDeliveryTime();
                if (PreferenceHandler.readInteger(getActivity(), "ORDER_MODE", 1) == 1) {
                    if (!result.getCustomerPermittedDaysList().get(i).isPickup()) {
                        hasCustomRuns.add(value);
                        customRuns.add(result.getCustomerPermittedDaysList().get(i));
                    }
                } else {
                    if (result.getCustomerPermittedDaysList().get(i).isPickup()) {
                        hasCustomRuns.add(value);
                        customRuns.add(result.getCustomerPermittedDaysList().get(i));
                    }
                }
            }
            ArrayAdapter ads = new ArrayAdapter(
                    getContext(),
                    android.R.layout.simple_spinner_item,
                    hasCustomRuns) {
                // Only the closed spinner row is shrunk to 12 sp. The dropdown rows keep
                // simple_spinner_dropdown_item unchanged, because getDropDownView is not
                // overridden.
                @Override
                public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                    android.view.View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTextSize(12);
                    return view;
                }
            };

            ads.setDropDownViewResource(
                    android.R.layout
                            .simple_spinner_dropdown_item);
            spinCustomRuns.setDropDownVerticalOffset(80);
            spinCustomRuns.setAdapter(ads);
            spinCustomRuns.setVisibility(View.VISIBLE);

            // When the stored mode is not 1, the run spinner is hidden again and the first pickup
            // run, if there is one, is loaded directly. With no pickup runs, the slot list decides
            // the days instead.
            if (PreferenceHandler.readInteger(getActivity(), "ORDER_MODE", 1) != 1) {
                spinCustomRuns.setVisibility(View.GONE);
                if (customRuns.size() > 0) {
                    reloadCustRunDates(0);
                } else if (result.getSlotsByDate() && result.getSlots().size() > 0) {
                    // Each slot's delivery date gets the current year appended before parsing, and
                    // only its day of month is matched against each of the 30 days. A slot on the
                    // 12th therefore enables every 12th in the window.
                    SimpleDateFormat slotDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy");
                    for (int i = 0; i < 30; i++) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(DAY_OF_MONTH, i);
                        cal.set(cal.get(YEAR), cal.get(MONTH), cal.get(DAY_OF_MONTH));
                        boolean isNotAvailable = true;
                        for (int j = 0; j < result.getSlots().size(); j++) {

                            try {
                                Calendar cals2 = Calendar.getInstance();
                                cals2.setTime(slotDateFormat.parse(result.getSlots().get(j).getDeliveryDate() + " " + cals2.get(YEAR)));
                                cals2.set(cals2.get(YEAR), cals2.get(MONTH), cals2.get(DAY_OF_MONTH));
                                if (cal.get(DAY_OF_MONTH) == cals2.get(DAY_OF_MONTH)) {
                                    isNotAvailable = false;
                                    break;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (isNotAvailable) {
                            disabledDays.add(cal);
                        } else {
                            selected.add(cal);
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        calendarView.setDefaultFocusHighlightEnabled(true);
                    }
                    calendarView.setDisabledDays(disabledDays);
                    calendarView.setSelectedDates(selected);
                    calendarView.invalidate();
                    calendarView.refreshDrawableState();
                }
            }
        } else {
            // Without runs the spinner stays hidden and the slots alone decide. If slots by date
            // are off or the list is empty, the calendar keeps the range set in findViews and no
            // day is marked.
            spinCustomRuns.setVisibility(View.GONE);
            if (result.getSlotsByDate() && result.getSlots().size() > 0) {
                SimpleDateFormat slotDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy");
                for (int i = 0; i < 30; i++) {
                    Calendar cal = Calendar.getInstance();
                    cal.add(DAY_OF_MONTH, i);
                    cal.set(cal.get(YEAR), cal.get(MONTH), cal.get(DAY_OF_MONTH));
                    boolean isNotAvailable = true;
                    for (int j = 0; j < result.getSlots().size(); j++) {

                        try {
                            Calendar cals2 = Calendar.getInstance();
                            cals2.setTime(slotDateFormat.parse(result.getSlots().get(j).getDeliveryDate() + " " + cals2.get(YEAR)));
                            cals2.set(cals2.get(YEAR), cals2.get(MONTH), cals2.get(DAY_OF_MONTH));
                            if (cal.get(DAY_OF_MONTH) == cals2.get(DAY_OF_MONTH)) {
                                isNotAvailable = false;
                                break;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (isNotAvailable) {
                        disabledDays.add(cal);
                    } else {
                        selected.add(cal);
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    calendarView.setDefaultFocusHighlightEnabled(true);
                }
                calendarView.setDisabledDays(disabledDays);
                calendarView.setSelectedDates(selected);
                calendarView.invalidate();
                calendarView.refreshDrawableState();
            }
        }

        // orderDates must hold at least one entry, since the first is read with no check. With a
        // single entry the second box is made INVISIBLE, which keeps its space in the layout.
        hideProgressbar();
        mEnquiryPhoneNumber = result.getCustomerPhone();
        cbDate.setText(result.getOrderDates().get(0));
        if (result.getOrderDates().size() > 1) {
            cbDate2.setText(result.getOrderDates().get(1));
        } else {
            cbDate2.setVisibility(View.INVISIBLE);
        }
        // The cut-off label is fixed text, tinted with walkthrough_color along its whole length.
        Spannable wordtoSpan = new SpannableString("*Order cut-off time ");
        wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.walkthrough_color)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtOrderCutOff.setText(wordtoSpan);
    }

    /**
     * Error path from the presenter, also used by call_action: it hides the progress bar and shows
     * the message as a long toast, leaving the calendar and runs as they were.
     */
    @Override
    public void showMessage(String message) {
        hideProgressbar();
        showToast(message, Toast.LENGTH_LONG);
    }

}
