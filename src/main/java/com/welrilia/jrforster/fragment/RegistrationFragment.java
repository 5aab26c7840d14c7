/*
 * Shows a business sign-up form and styles its fields. When the register button is tapped, it
 * hands every field and its TextInputLayout to a RegisterPresentor. The presentor answers through
 * the RegisterView callbacks: setError marks one field, goNext swaps in the login screen, and
 * noInternet and showMessage show a toast, each of them hiding the progress bar shown at submit.
 * Focus changes recolour each field's trailing icon. Focusing the street address opens the Places
 * autocomplete screen, whose result fills street, suburb and postcode and stores the coordinates
 * that validate later receives.
 */
package com.welrilia.jrforster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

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
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.presentor.RegisterPresentor;
import com.welrilia.jrforster.view.RegisterView;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as the presentor's view and as the single focus listener for all nine text fields, telling
 * them apart by view id.
 */
public class RegistrationFragment extends BaseFragment implements RegisterView, View.OnFocusChangeListener {
    /**
     * Tracks whether the second checkbox is ticked; onClick re-reads it from checkbox1 before each
     * submit, so this copy only matters between toggles.
     */
    private boolean isExistingAccount = false;
    /**
     * Starts true and is passed to validate as the mailing-list choice.
     */
    private boolean isJoiningMail = true;
    private TextView txtPrivacy, txtTerms;
    private Button fragRegisterBtn;
    private View mRegisterView;
    private EditText fragLoginUsername, fragLoginPassword, etPhone, etName, etABN, etStreetAddress, etSuurb, etPostCode, etBuisnessName;
    private TextInputLayout inputLayoutPassword, inputLayoutABN, inputLayoutEmail, inputLayoutContactName, inputLayoutBuisnessName, inputLayoutPhone, inputLayoutStreetAddress, inputLayoutSuburb, inputLayoutPostCode;
    private RegisterPresentor registerPresentor;
    private CheckBox checkbox, checkbox1, joinmailcheckbox;

    /**
     * Stays null until a place is picked in the autocomplete screen, so validate can receive null
     * coordinates if the user types the address by hand.
     */
    private LatLng latLong;

    /**
     * Place fields requested from autocomplete; onActivityResult reads NAME for the street line,
     * ADDRESS_COMPONENTS for suburb and postcode, and LAT_LNG for the coordinates, so dropping any
     * of those leaves the matching value unset.
     */
    List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS, Place.Field.PLUS_CODE);

    /**
     * Ties the autocomplete launch in onFocusChange to the check in onActivityResult; both must
     * use this same value.
     */
    private int AUTOCOMPLETE_REQUEST_CODE = 1001;


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused, so initializeComponents and all
        // listener wiring run once per fragment instance even when the view is requested again.
        if (mRegisterView == null) {
            // Inflated without a parent, so the layout's root is not given layout params from the
            // container.
            mRegisterView = inflater.inflate(R.layout.frag_register, null);
            initializeComponents();
        }
        return mRegisterView;
    }

    /**
     * Finds every view, sets hints, fonts and icons, wires click, focus and checkbox listeners,
     * and finally creates the presentor, which is needed before the first register tap.
     */
    private void initializeComponents() {

        String apiKey = getString(R.string.api_key);

        // Places may only be initialized once per process; the check lets this run again for a new
        // fragment instance without re-initializing.
        if (!Places.isInitialized()) {
            Places.initialize(getContext(), apiKey);
        }

        Places.createClient(getContext());

        fragLoginUsername = mRegisterView.findViewById(R.id.frag_login_username);
        etPhone = mRegisterView.findViewById(R.id.etPhone);
        fragLoginPassword = mRegisterView.findViewById(R.id.frag_login_password);
        fragRegisterBtn = mRegisterView.findViewById(R.id.frag_register_btn);
        inputLayoutEmail = mRegisterView.findViewById(R.id.ilEmail);
        inputLayoutPhone = mRegisterView.findViewById(R.id.ilPhone);
        inputLayoutPassword = mRegisterView.findViewById(R.id.ilPassword);
        etName = mRegisterView.findViewById(R.id.frag_login_name);
        inputLayoutContactName = mRegisterView.findViewById(R.id.ilName);
        checkbox = mRegisterView.findViewById(R.id.checkbox);
        checkbox1 = mRegisterView.findViewById(R.id.checkbox1);

        joinmailcheckbox = mRegisterView.findViewById(R.id.mailing_check);

        etABN = mRegisterView.findViewById(R.id.frag_abn);
        etStreetAddress = mRegisterView.findViewById(R.id.etStreetAddress);
        etSuurb = mRegisterView.findViewById(R.id.etSuburb);
        etPostCode = mRegisterView.findViewById(R.id.etPostCode);
        etBuisnessName = mRegisterView.findViewById(R.id.frag_login_buisnessname);
        inputLayoutBuisnessName = mRegisterView.findViewById(R.id.ilBuisnessName);
        inputLayoutABN = mRegisterView.findViewById(R.id.ilABN);
        inputLayoutStreetAddress = mRegisterView.findViewById(R.id.ilStreetAddress);
        inputLayoutSuburb = mRegisterView.findViewById(R.id.ilSuburb);
        inputLayoutPostCode = mRegisterView.findViewById(R.id.ilPostode);
        txtTerms = mRegisterView.findViewById(R.id.txtTerms);
        txtPrivacy = mRegisterView.findViewById(R.id.txtPrivacy);


        fragRegisterBtn.setOnClickListener(this);
        txtTerms.setOnClickListener(this);
        txtPrivacy.setOnClickListener(this);

        // Hints go through Html.fromHtml so markup inside the string resources is rendered rather
        // than shown as text.
        etName.setHint(Html.fromHtml(getString(R.string.hint_contact_name)));
        etPhone.setHint(Html.fromHtml(getString(R.string.hint_phone_number)));
        etBuisnessName.setHint(Html.fromHtml(getString(R.string.hint_buisness_name)));
        etStreetAddress.setHint(Html.fromHtml(getString(R.string.hint_streetadress)));
        etSuurb.setHint(Html.fromHtml(getString(R.string.hint_suburb)));
        etPostCode.setHint(Html.fromHtml(getString(R.string.hint_txt_post_code)));
        fragLoginUsername.setHint(Html.fromHtml(getString(R.string.hint_emial_register)));
        fragLoginPassword.setHint(Html.fromHtml(getString(R.string.hint_password_register)));

        // The same font asset is loaded afresh for each field and layout; the layouts get it too
        // so their floating labels match the text.
        etName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        etPhone.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        etStreetAddress.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        etSuurb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        etPostCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        fragLoginUsername.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        fragLoginPassword.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutBuisnessName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutContactName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutEmail.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutPhone.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutPassword.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutABN.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutSuburb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutStreetAddress.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        inputLayoutPostCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.edit_text_hint_font)));
        fragRegisterBtn.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        checkbox.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        checkbox1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));

        joinmailcheckbox.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));



        // Relative compound drawables exist from API 17 on; below that no trailing icons are set
        // here, and setError and the focus handler skip or rely on the same drawables.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Each icon goes in the end slot, and the same drawable ids are reused in setError and
            // onFocusChange to recolour them.
            etBuisnessName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_briefcase), null);
            etName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_user_name), null);
            fragLoginUsername.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_envelope), null);
            etPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_phone), null);
            fragLoginPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_lock), null);
            etABN.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_briefcase1), null);
            etStreetAddress.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_briefcase2), null);
            etSuurb.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_briefcase3), null);
            etPostCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackground(R.drawable.ic_briefcase4), null);
        }

        etBuisnessName.setOnFocusChangeListener(this);
        etName.setOnFocusChangeListener(this);
        fragLoginUsername.setOnFocusChangeListener(this);
        etPhone.setOnFocusChangeListener(this);
        fragLoginPassword.setOnFocusChangeListener(this);
        etABN.setOnFocusChangeListener(this);
        etStreetAddress.setOnFocusChangeListener(this);
        etPostCode.setOnFocusChangeListener(this);
        etSuurb.setOnFocusChangeListener(this);
        // The two checkboxes act as a pair. Ticking one unticks the other, and unticking one ticks
        // the other, so after any change exactly one is ticked. The nested setChecked fires the
        // other listener only when the state actually changes, so the calls stop after one round.
        // For example, ticking checkbox sets isExistingAccount to false and unticks checkbox1,
        // whose listener then sets the flag to false again.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isExistingAccount = !isChecked;
                checkbox1.setChecked(!isChecked);
            }
        });
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isExistingAccount = isChecked;
                checkbox.setChecked(!isChecked);
            }
        });

        joinmailcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                joinmailcheckbox.setChecked(isChecked);
                isJoiningMail = !isJoiningMail;
            }
        });

        // Built last so the presentor sees a fully wired view.
        registerPresentor = new RegisterPresentorImpl(getActivity(), this);
    }

    @Override
    public void onClick(View v) {
        // The progress bar is shown before validating; every presentor outcome (setError, goNext,
        // noInternet, showMessage) hides it again.
        if (v == fragRegisterBtn) {
            showProgressbar();
            // The flag is read from the existing-account box before each submit and passed to
            // validate.
            isExistingAccount = checkbox1.isChecked();

            // Passes the EditTexts and their layouts in pairs so the presentor can hand the
            // failing pair back to setError; latLong may still be null here.
            registerPresentor.validate(fragLoginUsername, etPhone, fragLoginPassword, etABN, inputLayoutEmail, inputLayoutPhone, inputLayoutPassword, inputLayoutABN, etName, etBuisnessName, inputLayoutContactName, inputLayoutBuisnessName, isExistingAccount, etStreetAddress, inputLayoutStreetAddress, etSuurb, inputLayoutSuburb, etPostCode, inputLayoutPostCode, latLong, isJoiningMail);
        } else if (v == txtTerms) {
            // Terms and privacy screens pass true where goNext passes false for the login screen.
            replaceFragment(R.id.activity_login_framelayout, new TermsConditionFragment(), TermsConditionFragment.class.getName(), true, getActivity());
        } else if (v == txtPrivacy) {
            replaceFragment(R.id.activity_login_framelayout, new PrivacyPolicyFragment(), PrivacyPolicyFragment.class.getName(), true, getActivity());
        }
    }

    @Override
    public void goNext() {
        hideProgressbar();
        replaceFragment(R.id.activity_login_framelayout, new LoginFragment(), LoginFragment.class.getSimpleName(), false, getContext());
        showMessage(getString(R.string.registered_successfully));
    }


    @Override
    public void setError(EditText editText, String message, TextInputLayout textInputLayout) {
        hideProgressbar();
        textInputLayout.setError(message);
        textInputLayout.requestFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (editText == fragLoginUsername) {
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackgroundWithColor(R.drawable.ic_envelope, R.color.red_dark), null);
            } else if (editText == etPhone) {
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackgroundWithColor(R.drawable.ic_phone, R.color.red_dark), null);
            } else if (editText == etName) {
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
        // showMessage hides the progress bar as well, so the second hide here has no further
        // effect.
        hideProgress();
        showMessage(getString(R.string.no_internet));
    }

    @Override
    public void showMessage(String message) {
        hideProgress();
        showToast(message, 1);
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
            case R.id.etPhone:
                if (hasFocus) {
                    // An empty phone field is pre-filled with a leading 0 on focus; a field that
                    // already has text is left alone.
                    if (etPhone.getText().toString().length() == 0) {
                        etPhone.setText("0");
                    }
                    editTextChangeImageColor(R.color.colorPrimary, etPhone, R.drawable.ic_phone);
                } else {
                    editTextChangeImageColor(R.color.textcolor_edittext_icons, etPhone, R.drawable.ic_phone);
                }
                break;
            case R.id.etPostCode:
                if (hasFocus) {
                    editTextChangeImageColor(R.color.colorPrimary, etPostCode, R.drawable.ic_briefcase4);
                } else {
                    editTextChangeImageColor(R.color.textcolor_edittext_icons, etPostCode, R.drawable.ic_briefcase4);
                }
                break;
            case R.id.etStreetAddress:
                if (hasFocus) {
                    editTextChangeImageColor(R.color.colorPrimary, etStreetAddress, R.drawable.ic_briefcase2);

                    // Opens the full-screen Places picker limited to Australia each time the
                    // street field gains focus; the picked address comes back in onActivityResult.
                    Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("AU") //AU for australia.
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
        }
    }

    /**
     * Thin wrapper that reorders arguments for setVectorDrawableColor, which takes the drawable id
     * before the colour.
     */
    private void editTextChangeImageColor(int color, EditText editText, int id) {
        setVectorDrawableColor(editText, id, color);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {


                Place place = Autocomplete.getPlaceFromIntent(data);

                // Walks every address component and matches on the text of its type list, so a
                // substring match on "postal_code" fills the postcode and "locality" fills the
                // suburb. If several components match, the last one wins.
                for (int i = 0; i < place.getAddressComponents().asList().size(); i++) {
                    if (place.getAddressComponents().asList().get(i).getTypes().toString().contains("postal_code")) {
                        etPostCode.setText(place.getAddressComponents().asList().get(i).getName());

                    }

                    if (place.getAddressComponents().asList().get(i).getTypes().toString().contains("locality")) {
                        etSuurb.setText(place.getAddressComponents().asList().get(i).getName());
                    }
                }


                // The place name, not a formatted address, becomes the street line.
                String streetAddress = place.getName();
                etStreetAddress.setText(streetAddress);
                // Clearing focus lets a later tap on the street field fire onFocusChange again and
                // reopen the picker; without it, the field would keep focus and the picker would
                // not reopen.
                etStreetAddress.clearFocus();
                // Stored for the next register tap; picking again replaces it.
                latLong = place.getLatLng();

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // On a picker error only the status message is logged; the fields and latLong keep
                // their previous values.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i(VolleyLog.TAG, status.getStatusMessage());
            }
        }


    }

}
