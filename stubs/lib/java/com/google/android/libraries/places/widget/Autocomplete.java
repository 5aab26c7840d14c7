// Stand-in for com.google.android.libraries.places.widget.Autocomplete (Google Places SDK), which
// can't be built here. The intent opens the stand-in AutocompleteActivity; the place read back is
// the address typed there (see Place.fromTypedAddress).
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the intent that opens this stub's AutocompleteActivity and reads back a Place made from
 * the typed address, unlike the SDK, which returns a place fetched from Google.
 */
public final class Autocomplete {

    static final String EXTRA_FIELDS = "places.fields";
    static final String EXTRA_COUNTRY = "places.country";
    static final String EXTRA_ADDRESS = "places.address";
    static final String EXTRA_LAT = "places.lat";
    static final String EXTRA_LNG = "places.lng";
    static final String EXTRA_STATUS = "places.status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        List<Place.Field> fields = new ArrayList<>();
        for (String name : intent.getStringArrayListExtra(EXTRA_FIELDS)) {
            fields.add(Place.Field.valueOf(name));
        }
        LatLng latLng = intent.hasExtra(EXTRA_LAT) && intent.hasExtra(EXTRA_LNG)
                ? new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)) : null;
        return Place.fromTypedAddress(intent.getStringExtra(EXTRA_ADDRESS), latLng, fields);
    }

    public static Status getStatusFromIntent(Intent intent) {
        Status status = intent == null ? null : (Status) intent.getParcelableExtra(EXTRA_STATUS);
        return status != null ? status : new Status(CommonStatusCodes.ERROR, "No place was picked");
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final ArrayList<String> fields = new ArrayList<>();
        private String country;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            for (Place.Field field : fields) {
                this.fields.add(field.name());
            }
        }

        /**
         * The country is only put in the intent and the stub activity never reads it, so unlike
         * the SDK it limits nothing.
         */
        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putStringArrayListExtra(EXTRA_FIELDS, fields)
                    .putExtra(EXTRA_COUNTRY, country)
                    .putExtra("places.mode", mode.name());
        }
    }
}
