package com.welrilia.jrforster.presentor;

import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;

public interface RegisterPresentor {

    /**
     * Twenty-one parameters: the fields come in the order the registration form passes them, each
     * group of fields followed by their TextInputLayouts. isExistingAccount comes 13th; latLong is
     * the picked address position and may be null; isJoiningMail is the mailing list opt-in.
     */
    void validate(EditText email, EditText phone, EditText password, EditText abn,
                  TextInputLayout inputLayoutEmail, TextInputLayout inputLayoutPhone, TextInputLayout inputLayoutPassword, TextInputLayout inputLayoutABN,
                  EditText contactName, EditText businessName, TextInputLayout inputLayoutContactName, TextInputLayout inputLayoutBusinessName,
                  boolean isExistingAccount, EditText streetAddress, TextInputLayout inputLayoutStreetAddress, EditText suburb, TextInputLayout inputLayoutSuburb,
                  EditText postCode, TextInputLayout inputLayoutPostCode, LatLng latLong, boolean isJoiningMail);
}
