package com.welrilia.jrforster.location;

import android.location.Location;

/**
 * Receives the fixes LocationUtilClass gets, or hears that no location can be had.
 */
public interface CustomLocationListener {

    void onLocationChanged(Location location);

    void onConnectionFailed();
}
