// Stand-in for com.google.android.libraries.places.api.model.AddressComponent (Google Places SDK),
// which can't be built here: one part of an address (e.g. the suburb) with its Places types.
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponent {

    private final String name;
    private final List<String> types;

    AddressComponent(String name, List<String> types) {
        this.name = name;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }
}
