/*
 * Screen where a customer adds a delivery address: name, phone, street, suburb and post code. The
 * form view is inflated once, and initializeComponents wires both buttons and the focus listeners.
 * Giving the street field focus opens the Google Places autocomplete screen, and onActivityResult
 * fills street, suburb and post code from the chosen place. Pressing Add checks the fields in a
 * fixed order and shows only the first failure through setError. If every field passes, it posts
 * an AddAddressParam through Retrofit; a successful reply stores the new address ID on
 * MainActivity and pops this fragment off the back stack.
 */
package com.welrilia.jrforster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.android.volley.VolleyLog;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputLayout;
import com.welrilia.jrforster.PresentorImpl.RegisterPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AddAddressParam;
import com.welrilia.jrforster.model.AddAddressResponse;
import com.welrilia.jrforster.presentor.RegisterPresentor;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.RegisterView;

import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements RegisterView so the RegisterPresentorImpl built in initializeComponents can report
 * progress, errors and messages back to this screen; the focus listener colours field icons and
 * starts autocomplete.
 */
public class AddAddressFragment extends BaseFragment implements RegisterView, View.OnFocusChangeListener {

    private RegisterPresentor registerPresentor;
    private EditText etABN, etPhone, fragLoginUsername, fragLoginPassword, etBuisnessName, etName, etStreetAddress, etSuurb, etPostCode;
    private TextInputLayout inputLayoutContactName, inputLayoutPassword, inputLayoutEmail, inputLayoutPhone, inputLayoutBuisnessName, inputLayoutABN, inputLayoutStreetAddress, inputLayoutSuburb, inputLayoutPostCode;
    private Button fragRegisterBtn, btnNO;
    private CheckBox checkbox, checkbox1;
    /**
     * Holds the inflated form so that repeated calls to setContentView reuse one view instead of
     * inflating it again.
     */
    private View mRegisterView;
    private boolean isExistingAccount = true;
    /**
     * Coordinates of the place last picked in autocomplete; null until a pick succeeds.
     */
    private LatLng latLong;
    private TextView txtPrivacy, txtTerms;

    /**
     * Place data asked of the autocomplete screen; onActivityResult reads the address components,
     * the name and the LatLng from the returned place, so those fields must stay in this list.
     */
    List<Place.Field> fields = Arrays.asList(Place.Field.ID,
            Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS,
            Place.Field.PLUS_CODE);
    /**
     * Tags the autocomplete launch so that onActivityResult can tell its result apart from other
     * activity results.
     */
    private int AUTOCOMPLETE_REQUEST_CODE = 1001;


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call; later calls, such as after
        // returning from the back stack, return the same view with whatever the fields already
        // hold.
        if (mRegisterView == null) {
            mRegisterView = inflater.inflate(R.layout.dialog_add_address, null);
            initializeComponents();
        }
        return mRegisterView;
    }


    private void initializeComponents() {
        String apiKey = getString(R.string.api_key);

        // Setup Places Client
        if (!Places.isInitialized()) {
            Places.initialize(getContext(), apiKey);
        }
        Places.createClient(getContext());

        etPhone = (EditText) mRegisterView.findViewById(R.id.etPhone);
        fragRegisterBtn = (Button) mRegisterView.findViewById(R.id.btnAdd);
        inputLayoutPhone = (TextInputLayout) mRegisterView.findViewById(R.id.ilPhone);

        etName = (EditText) mRegisterView.findViewById(R.id.frag_login_name);
        inputLayoutContactName = (TextInputLayout) mRegisterView.findViewById(R.id.ilName);

        btnNO = (Button) mRegisterView.findViewById(R.id.btnNo);

        etStreetAddress = (EditText) mRegisterView.findViewById(R.id.etStreetAddress);
        etSuurb = (EditText) mRegisterView.findViewById(R.id.etSuburb);
        etPostCode = (EditText) mRegisterView.findViewById(R.id.etPostCode);

        inputLayoutStreetAddress = (TextInputLayout) mRegisterView.findViewById(R.id.ilStreetAddress);
        inputLayoutSuburb = (TextInputLayout) mRegisterView.findViewById(R.id.ilSuburb);
        inputLayoutPostCode = (TextInputLayout) mRegisterView.findViewById(R.id.ilPostode);

        // Both buttons report to this fragment's onClick, which tells them apart.
        fragRegisterBtn.setOnClickListener(this);
        btnNO.setOnClickListener(this);

        inputLayoutContactName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutPhone.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutSuburb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutStreetAddress.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutPostCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));

        etPhone.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        fragRegisterBtn.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        btnNO.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));

        // setCompoundDrawablesRelativeWithIntrinsicBounds exists only from API 17; the third
        // argument puts each icon at the end edge of its field.
        if (Build.VERSION.SDK_INT >= 17) {
            etName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_user_name), null);
            etPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_phone), null);
            etStreetAddress.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_briefcase2), null);
            etSuurb.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_briefcase3), null);
            etPostCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_briefcase4), null);
        }

        // Only these five fields send focus events, so only their cases in onFocusChange run.
        etName.setOnFocusChangeListener(this);
        etPhone.setOnFocusChangeListener(this);
        etStreetAddress.setOnFocusChangeListener(this);
        etPostCode.setOnFocusChangeListener(this);
        etSuurb.setOnFocusChangeListener(this);

        registerPresentor = new RegisterPresentorImpl(getActivity(), this);
    }


    @Override
    public void onClick(View v) {
        if (v == fragRegisterBtn) {

            Activity activity = getActivity();
            // When the device is offline, nothing is validated or sent; only the no-internet toast
            // appears.
            if (CommonUtils.isOnline(activity)) {


                // Fields are checked top to bottom and only the first failure is reported; with
                // both name and phone empty, for example, only the contact-name error shows.
                if (etName.getText().toString().length() > 0) {
                    if (etPhone.getText().length() > 0) {
                        // The phone number must be longer than nine characters and start with 0:
                        // "0412345678" (10 characters) passes, while "041234567" (9) and
                        // "4123456789" (no leading 0) both get the minimum-length message.
                        if ((etPhone.getText().length() > 9) && (etPhone.getText().toString().startsWith("0"))) {
                            if (etStreetAddress.getText().toString().length() > 0) {
                                if (etSuurb.getText().toString().length() > 0) {
                                    if (etPostCode.getText().toString().length() > 0) {

                                        // The spinner is shown only after every check passes; each
                                        // failing branch goes through setError, which hides it
                                        // again.
                                        showProgressbar();

                                        AddAddressParam addressParam = new AddAddressParam();
                                        addressParam.setContactName(etName.getText().toString());
                                        // The customer ID comes from preferences, with 0 used when
                                        // none has been stored.
                                        addressParam.setCustomerID(PreferenceHandler.readInteger(getContext(), PreferenceHandler.CUSTOMER_ID, 0));
                                        addressParam.setPhone(etPhone.getText().toString());
                                        addressParam.setStreetAddress(etStreetAddress.getText().toString());
                                        addressParam.setSuburb(etSuurb.getText().toString());
                                        addressParam.setPostCode(etPostCode.getText().toString());

                                        // The call returns at once; the outcome arrives later in
                                        // success or failure, which hide the spinner themselves.
                                        RetroUtils.getHostAdapter(getContext(), "https://orders-api.example/api").create(ApiEndpointInterface.class).addDeliveryAddress(addressParam, new Callback<AddAddressResponse>() {
                                            @Override
                                            public void success(AddAddressResponse customAddressResponse, Response response) {

                                                // A non-null result is treated as success; otherwise
                                                // the server's message is shown in a dialog and the
                                                // screen stays open with its inputs intact.
                                                if (customAddressResponse.getResult() != null) {
                                                    ((MainActivity) activity).setAddressId(customAddressResponse.getResult().getAddressID());

                                                    // Pops back using this class's simple name as the
                                                    // back stack tag. The activity is the one that sent
                                                    // the request, as the user may have left this screen.
                                                    Utilities.getInstance(activity).popBackStack(activity, AddAddressFragment.class.getSimpleName());

                                                } else {
                                                    // Strings are looked up through the captured
                                                    // activity, because a fragment's own getString
                                                    // throws once it is detached.
                                                    showDialog(activity.getString(R.string.app_name), customAddressResponse.getMessage());
                                                }
                                                hideProgress();
                                            }

                                            @Override
                                            public void failure(RetrofitError error) {
                                                // On a network or HTTP failure the spinner is hidden
                                                // and nothing else is shown to the user.
                                                hideProgress();
                                            }
                                        });

                                    } else {
                                        setError(etPostCode, activity.getString(R.string.validate_postcode), inputLayoutPostCode);
                                    }
                                } else {
                                    setError(etSuurb, activity.getString(R.string.validate_suburb), inputLayoutSuburb);
                                }
                            } else {
                                setError(etStreetAddress, activity.getString(R.string.validate_streetaddress), inputLayoutStreetAddress);
                            }
                        } else {
                            setError(etPhone, activity.getString(R.string.validate_phone_min_char), inputLayoutPhone);
                        }
                    } else {
                        setError(etPhone, activity.getString(R.string.validate_phone), inputLayoutPhone);
                    }
                } else {
                    setError(etName, activity.getString(R.string.validate_contact_name), inputLayoutContactName);
                }


            } else {
                noInternet();
            }


        }

        // This is matched by id rather than by reference; the Add button has a different id, so at
        // most one of the two branches runs for a click.
        if (v.getId() == R.id.btnNo) {
            Utilities.getInstance(getActivity()).popBackStack(getContext(), AddAddressFragment.class.getSimpleName());
        }
    }


    /**
     * Presenter callback: it swaps the login fragment into the login frame layout and toasts the
     * registration-success string.
     */
    @Override
    public void goNext() {
        hideProgressbar();
        replaceFragment(R.id.activity_login_framelayout, new LoginFragment(), LoginFragment.class.getSimpleName(), false, getContext());

        showMessage(getString(R.string.registered_successfully));

    }


    @Override
    public void setError(EditText editText, String errorText, TextInputLayout textInputLayout) {
        // Any error ends a spinner that may still be showing.
        hideProgressbar();
        textInputLayout.setError(errorText);
        textInputLayout.requestFocus();

        // Like the icon setup in initializeComponents, red icons are applied only on API 17 and
        // above; on older devices only the text error appears.
        if (Build.VERSION.SDK_INT >= 17) {

            if (editText == fragLoginUsername) {
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackgroundWithColor(R.drawable.ic_envelope, R.color.red_dark), null);
            } else if (editText == etPhone) {
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackgroundWithColor(R.drawable.ic_phone, R.color.red_dark), null);
            } else if (editText == etName) { // Contactname
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackgroundWithColor(R.drawable.ic_user_name, R.color.red_dark), null);
            } else if (editText == etBuisnessName) {
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackgroundWithColor(R.drawable.ic_briefcase, R.color.red_dark), null);
            } else if (textInputLayout == inputLayoutPassword) {
                inputLayoutPassword.setPasswordVisibilityToggleTintList(AppCompatResources.getColorStateList(getActivity(), R.color.red_dark));
            } else if (textInputLayout == inputLayoutStreetAddress) {
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackgroundWithColor(R.drawable.ic_briefcase2, R.color.red_dark), null);
            } else if (textInputLayout == inputLayoutSuburb) {
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackgroundWithColor(R.drawable.ic_briefcase3, R.color.red_dark), null);
            } else if (textInputLayout == inputLayoutPostCode) {
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackgroundWithColor(R.drawable.ic_briefcase4, R.color.red_dark), null);
            } else {
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackgroundWithColor(R.drawable.ic_briefcase1, R.color.red_dark), null);
            }
        }
    }

    @Override
    public void noInternet() {
        // Called when onClick finds the device offline; it hides the spinner and shows the
        // no-internet toast.
        hideProgress();
        showMessage(getString(R.string.no_internet));
    }

    @Override
    public void showMessage(String message) {
        // Hiding progress here means any message shown through the view also ends a running
        // spinner.
        hideProgress();
        showToast(message, Toast.LENGTH_LONG);
    }

    @Override
    public void showProgress() {
        showProgressbar();
    }

    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.frag_login_password:
                if (hasFocus) {
                    inputLayoutPassword.setPasswordVisibilityToggleTintList(AppCompatResources.getColorStateList(getActivity(), R.color.colorPrimary));
                } else {
                    inputLayoutPassword.setPasswordVisibilityToggleTintList(AppCompatResources.getColorStateList(getActivity(), R.color.textcolor_edittext_icons));
                }
                break;

            case R.id.frag_login_username:
                if (hasFocus) {
                    editTextChangeImageColor(R.color.colorPrimary, fragLoginUsername, R.drawable.ic_envelope);
                } else {
                    editTextChangeImageColor(R.color.textcolor_edittext_icons, fragLoginUsername, R.drawable.ic_envelope);
                }
                break;
            case R.id.etPhone:
                if (hasFocus) {
                    // An empty phone field is seeded with "0" on focus, so the number starts with
                    // the leading zero that onClick requires.
                    if (etPhone.getText().toString().length() == 0) {
                        etPhone.setText("0");
                    }

                    editTextChangeImageColor(R.color.colorPrimary, etPhone, R.drawable.ic_phone);
                } else {
                    editTextChangeImageColor(R.color.textcolor_edittext_icons, etPhone, R.drawable.ic_phone);
                }
                break;
            case R.id.frag_abn:
                if (hasFocus) {
                    editTextChangeImageColor(R.color.colorPrimary, etABN, R.drawable.ic_briefcase1);
                } else {
                    editTextChangeImageColor(R.color.textcolor_edittext_icons, etABN, R.drawable.ic_briefcase1);
                }
                break;
            case R.id.frag_login_buisnessname:
                if (hasFocus) {
                    editTextChangeImageColor(R.color.colorPrimary, etBuisnessName, R.drawable.ic_briefcase);
                } else {
                    editTextChangeImageColor(R.color.textcolor_edittext_icons, etBuisnessName, R.drawable.ic_briefcase);
                }
                break;
            case R.id.frag_login_name:
                if (hasFocus) {
                    editTextChangeImageColor(R.color.colorPrimary, etName, R.drawable.ic_user_name);
                } else {
                    editTextChangeImageColor(R.color.textcolor_edittext_icons, etName, R.drawable.ic_user_name);
                }
                break;
            case R.id.etStreetAddress:

                if (hasFocus) {
                    editTextChangeImageColor(R.color.colorPrimary, etStreetAddress, R.drawable.ic_briefcase2);

                    // Each time the street field gains focus, a full-screen autocomplete opens,
                    // limited to Australian results and asking for the fields in the fields list.
                    Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                            .setCountry("AU")
                            .build(getContext());
                    startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);

                } else {
                    editTextChangeImageColor(R.color.textcolor_edittext_icons, etStreetAddress, R.drawable.ic_briefcase2);
                }
                break;
            case R.id.etSuburb:
                if (hasFocus) {
                    editTextChangeImageColor(R.color.colorPrimary, etSuurb, R.drawable.ic_briefcase3);
                } else {
                    editTextChangeImageColor(R.color.textcolor_edittext_icons, etSuurb, R.drawable.ic_briefcase3);
                }
                break;
            case R.id.etPostCode:
                if (hasFocus) {
                    editTextChangeImageColor(R.color.colorPrimary, etPostCode, R.drawable.ic_briefcase4);
                } else {
                    editTextChangeImageColor(R.color.textcolor_edittext_icons, etPostCode, R.drawable.ic_briefcase4);
                }
                break;


        }
    }

    /**
     * Passes the arguments on in a different order: colour, field, drawable here, but field,
     * drawable, colour to setVectorDrawableColor.
     */
    private void editTextChangeImageColor(int myColor, EditText username, int myDrawable) {
        setVectorDrawableColor(username, myDrawable, myColor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the autocomplete request is handled; a cancelled pick matches neither branch and
        // leaves the fields as they were.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);

                // Each component's type list is turned into text and searched for a substring, so
                // "sublocality" also matches "locality". When several components match, the later
                // one in the list is the one left in the field.
                for (int i = 0; i < place.getAddressComponents().asList().size(); i++) {
                    if (place.getAddressComponents().asList().get(i).getTypes().toString().contains("postal_code")) {
                        etPostCode.setText(place.getAddressComponents().asList().get(i).getName());
                    }
                    if (place.getAddressComponents().asList().get(i).getTypes().toString().contains("locality")) {
                        etSuurb.setText(place.getAddressComponents().asList().get(i).getName());
                    }
                }

                // The place name, not a formatted full address, becomes the street text.
                String fullAddress = place.getName();

                etStreetAddress.setText(fullAddress);
                // Focus is dropped after a pick, so the street field does not keep it; the next
                // time it gains focus, autocomplete opens again.
                etStreetAddress.clearFocus();
                latLong = place.getLatLng();


            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // An autocomplete error is only logged under Volley's tag; the user sees nothing,
                // and the fields keep their values.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i(VolleyLog.TAG, status.getStatusMessage());
            }
        }
    }
}
