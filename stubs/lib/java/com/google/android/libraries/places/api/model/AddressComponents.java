// Stand-in for com.google.android.libraries.places.api.model.AddressComponents (Google Places SDK),
// which can't be built here: the list of a place's address parts.
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponents {

    private final List<AddressComponent> components;

    AddressComponents(List<AddressComponent> components) {
        this.components = components;
    }

    public List<AddressComponent> asList() {
        return components;
    }
}
