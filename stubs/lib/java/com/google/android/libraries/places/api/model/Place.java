// Stand-in for com.google.android.libraries.places.api.model.Place (Google Places SDK), which can't
// be built here. A place is made from the address typed into the stand-in AutocompleteActivity:
// "street, suburb [state] postcode" gives the name "street" and components locality = suburb,
// postal_code = postcode (and administrative_area_level_1 = state when an Australian state is
// written). Fields not requested through Place.Field come back null, as with the SDK.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class Place {

    public enum Field {
        ID, NAME, LAT_LNG, ADDRESS_COMPONENTS, PLUS_CODE
    }

    private static final Pattern POSTCODE = Pattern.compile("\\d{4}");
    private static final List<String> STATES = Arrays.asList("ACT", "NSW", "NT", "QLD", "SA", "TAS", "VIC", "WA");

    private final String name;
    private final LatLng latLng;
    private final AddressComponents addressComponents;

    private Place(String name, LatLng latLng, AddressComponents addressComponents) {
        this.name = name;
        this.latLng = latLng;
        this.addressComponents = addressComponents;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    /**
     * Builds the place for the typed address; latLng may be null (no coordinates given).
     */
    public static Place fromTypedAddress(String address, LatLng latLng, List<Field> fields) {
        String[] parts = address.split(",");
        String street = parts[0].trim();
        String postcode = null;
        String state = null;
        StringBuilder suburb = new StringBuilder();
        for (int i = 1; i < parts.length; i++) {
            for (String word : parts[i].trim().split("\\s+")) {
                if (POSTCODE.matcher(word).matches()) {
                    postcode = word;
                } else if (STATES.contains(word.toUpperCase())) {
                    state = word.toUpperCase();
                } else if (!word.isEmpty()) {
                    suburb.append(suburb.length() == 0 ? "" : " ").append(word);
                }
            }
        }
        List<AddressComponent> components = new ArrayList<>();
        if (suburb.length() > 0) {
            components.add(new AddressComponent(suburb.toString(), Arrays.asList("locality", "political")));
        }
        if (state != null) {
            components.add(new AddressComponent(state, Arrays.asList("administrative_area_level_1", "political")));
        }
        if (postcode != null) {
            components.add(new AddressComponent(postcode, Collections.singletonList("postal_code")));
        }
        return new Place(fields.contains(Field.NAME) ? street : null,
                fields.contains(Field.LAT_LNG) ? latLng : null,
                fields.contains(Field.ADDRESS_COMPONENTS) ? new AddressComponents(components) : null);
    }
}
