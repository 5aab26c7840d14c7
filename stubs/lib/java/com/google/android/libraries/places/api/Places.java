// Stand-in for com.google.android.libraries.places.api.Places (Google Places SDK): the served
// versions can't be built here (aapt v1, Compose). Initialisation only records that it happened;
// no client talks to Google.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The library returns a PlacesClient; the app ignores it, so nothing is returned here.
     */
    public static void createClient(Context context) {
    }
}
