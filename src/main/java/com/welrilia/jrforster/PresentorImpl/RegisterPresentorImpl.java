/*
 * Validates the registration form field by field and posts a RegistrationParam once every field
 * passes and the device is online. Each field goes through check, which sets or clears that
 * field's error. The results are combined with &=, so every field is still checked and shown after
 * an earlier one fails. The server's reply then decides between moving to the next screen and
 * showing its message.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.util.Patterns;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.exceptionUtils.ValidationExceptions;
import com.welrilia.jrforster.model.RegistrationParam;
import com.welrilia.jrforster.model.RegistrationResponse;
import com.welrilia.jrforster.presentor.RegisterPresentor;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.RegisterView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Checks every registration field (each failing field shows its own error) and sends the
 * registration when all pass.
 */
public class RegisterPresentorImpl implements RegisterPresentor {

    private FragmentActivity mActivity;
    private RegisterView mRegisterView;

    public RegisterPresentorImpl(FragmentActivity activity, RegisterView registerView) {
        this.mActivity = activity;
        this.mRegisterView = registerView;
    }

    @Override
    public void validate(EditText etEmail, EditText etPhone, EditText etPassword, EditText etABN,
                         TextInputLayout ilEmail, TextInputLayout ilPhone, TextInputLayout ilPassword, TextInputLayout ilABN,
                         EditText etName, EditText etBusinessName, TextInputLayout ilName, TextInputLayout ilBusinessName,
                         boolean isExistingAccount, EditText etStreet, TextInputLayout ilStreet, EditText etSuburb,
                         TextInputLayout ilSuburb, EditText etPostCode, TextInputLayout ilPostCode, LatLng latLng,
                         boolean isJoiningMail) {
        String email = etEmail.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Spaces are stripped, so "12 345 678 901" still counts as eleven digits, and the stripped
        // form is what gets sent. Only spaces are removed; any other separator makes the ABN check
        // fail.
        String abn = etABN.getText().toString().replace(" ", "");
        String street = etStreet.getText().toString().trim();

        // This first check starts the running result. Each later &= keeps it false once any field
        // has failed, yet still runs that field's check so its error is shown or cleared.
        boolean valid = check(!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches(), etEmail, ilEmail, R.string.shell_validate_email);
        if (phone.isEmpty()) {
            valid &= check(false, etPhone, ilPhone, R.string.validate_phone);
        } else {
            // A phone number needs at least ten characters and a leading zero. "0412345678"
            // passes, while "412345678" (no leading zero) and "041234567" (nine characters) both
            // fail.
            valid &= check(phone.length() > 9 && phone.startsWith("0"), etPhone, ilPhone, R.string.validate_phone_min_char);
        }
        // The password is not trimmed, so leading and trailing spaces count toward the six
        // characters.
        valid &= check(password.length() >= 6, etPassword, ilPassword, R.string.shell_validate_password);
        valid &= check(abn.matches("\\d{11}"), etABN, ilABN, R.string.shell_validate_abn);
        valid &= check(etName.getText().toString().trim().length() > 0, etName, ilName, R.string.validate_contact_name);
        valid &= check(etBusinessName.getText().toString().trim().length() > 0, etBusinessName, ilBusinessName, R.string.shell_validate_business_name);
        // An empty street gets the street error, and a filled street without a picked location
        // gets the location error instead. Only one of the two messages ever shows on that field.
        if (street.isEmpty()) {
            valid &= check(false, etStreet, ilStreet, R.string.validate_streetaddress);
        } else {
            // The address must come from the place picker, which also gives the location.
            valid &= check(latLng != null, etStreet, ilStreet, R.string.shell_validate_location);
        }
        valid &= check(etSuburb.getText().toString().trim().length() > 0, etSuburb, ilSuburb, R.string.validate_suburb);
        valid &= check(etPostCode.getText().toString().trim().length() > 0, etPostCode, ilPostCode, R.string.validate_postcode);
        if (!valid) {
            return;
        }
        // Connectivity is checked only after validation, so field errors still appear while
        // offline.
        if (!CommonUtils.isOnline(mActivity)) {
            mRegisterView.noInternet();
            return;
        }

        RegistrationParam param = new RegistrationParam();
        param.setEmail(email);
        // The email doubles as the user name. The single password fills both the password and the
        // confirmation fields.
        param.setUserName(email);
        param.setPassword(password);
        param.setConfirmPassword(password);
        param.setFirstName(etName.getText().toString().trim());
        param.setPhone(phone);
        param.setBusinessName(etBusinessName.getText().toString().trim());
        param.setABN(abn);
        param.setStreetAddress(street);
        param.setSuburb(etSuburb.getText().toString().trim());
        param.setPostcode(etPostCode.getText().toString().trim());
        // latLng is non-null here, because both an empty street and a filled street without a
        // location fail validation and return early.
        param.setLatitude(String.valueOf(latLng.latitude));
        param.setLongitude(String.valueOf(latLng.longitude));
        param.setExistingAccount(isExistingAccount);
        param.setJoinMailingList(isJoiningMail);
        param.setDeviceToken(PreferenceHandler.readString(mActivity, PreferenceHandler.DEVICE_TOKEN, ""));
        param.setDeviceType("android");
        RetroUtils.getHostAdapter(mActivity, "https://ordering.example/api").create(ApiEndpointInterface.class)
                .register(param, new Callback<RegistrationResponse>() {
                    @Override
                    public void success(RegistrationResponse registrationResponse, Response response) {
                        // Only a response code exactly equal to "200" counts as registered; any
                        // other code shows the server's message.
                        if ("200".equals(registrationResponse.getResponseCode())) {
                            mRegisterView.goNext();
                        } else {
                            mRegisterView.showMessage(registrationResponse.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mRegisterView.showMessage(mActivity.getString(R.string.server_error));
                    }
                });
    }

    /**
     * Shows the field's error when the check fails, clears it otherwise.
     */
    private boolean check(boolean ok, EditText editText, TextInputLayout textInputLayout, int message) {
        // A failing check throws ValidationExceptions with the resolved string and catches it at
        // once, passing that message to the view's setError and returning false. A passing check
        // only clears the layout's error, without calling the view.
        try {
            if (!ok) {
                throw new ValidationExceptions(mActivity.getString(message));
            }
            textInputLayout.setError(null);
            return true;
        } catch (ValidationExceptions e) {
            mRegisterView.setError(editText, e.getErrorMessage(), textInputLayout);
            return false;
        }
    }
}
