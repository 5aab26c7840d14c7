// Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity (Google Places SDK),
// which can't be built here. It asks for the address to be typed instead of searching Google:
// one field "street, suburb [state] postcode" (e.g. "12 Smith St, Richmond VIC 3121") and two
// optional fields for latitude and longitude. "Select" returns RESULT_OK with that address for
// Autocomplete.getPlaceFromIntent (an empty address is ignored); Back returns RESULT_CANCELED.
// The views are built in code; tests find them by the ids below.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    public static final int ID_ADDRESS = 0x00DA0001;
    public static final int ID_LATITUDE = 0x00DA0002;
    public static final int ID_LONGITUDE = 0x00DA0003;
    public static final int ID_SELECT = 0x00DA0004;

    private EditText address, latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        address = field(layout, ID_ADDRESS, "Street, suburb, postcode", InputType.TYPE_CLASS_TEXT);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitude = field(layout, ID_LATITUDE, "Latitude (optional)", number);
        longitude = field(layout, ID_LONGITUDE, "Longitude (optional)", number);
        Button select = new Button(this);
        select.setId(ID_SELECT);
        select.setText("Select");
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
        layout.addView(select);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, int id, String hint, int inputType) {
        EditText editText = new EditText(this);
        editText.setId(id);
        editText.setHint(hint);
        editText.setInputType(inputType);
        layout.addView(editText);
        return editText;
    }

    private void select() {
        String text = address.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Intent data = new Intent()
                .putStringArrayListExtra(Autocomplete.EXTRA_FIELDS, getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS))
                .putExtra(Autocomplete.EXTRA_ADDRESS, text);
        try {
            double lat = Double.parseDouble(latitude.getText().toString().trim());
            double lng = Double.parseDouble(longitude.getText().toString().trim());
            data.putExtra(Autocomplete.EXTRA_LAT, lat).putExtra(Autocomplete.EXTRA_LNG, lng);
        } catch (NumberFormatException e) {
            // No coordinates: the place has no LatLng.
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
