/*
 * A caller builds one with getInstance, calls startLocationListener, forwards the activity's
 * permission answer to onRequestPermissionsResult, and calls stopLocationListener when done. The
 * system then calls this object's onLocationChanged. That method passes each fix to the
 * CustomLocationListener, then either ends the session or posts the fix to the server through
 * Retrofit. The LocationManager reference is the only state that changes: it is set when a session
 * starts and used to remove updates.
 */
package com.welrilia.jrforster.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.model.UpdateLocationParam;
import com.welrilia.jrforster.model.UpdateLocationResponse;
import com.welrilia.jrforster.utils.PreferenceHandler;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Gets the device location from Android's LocationManager (GPS, else network) and passes each fix
 * to the listener. With isSingleUpdate (the cart wants one fix for the order) the updates stop
 * after the first fix; otherwise (a rep on the road) they go on and every fix is also sent to the
 * server with updateLocation.
 */
public class LocationUtilClass implements LocationListener {

    /**
     * 60 * 1000 = 60000 ms, one minute between updates; the L makes the product a long.
     */
    private static final long MIN_TIME_MS = 60 * 1000L;
    private static final float MIN_DISTANCE_M = 10f;
    /**
     * Matched in onRequestPermissionsResult; results for any other code are ignored.
     */
    private static final int REQUEST_LOCATION = 1001;
    private static final String REP_URL = "https://api.example/service";

    private final FragmentActivity mActivity;
    private final CustomLocationListener mListener;
    private final boolean mIsSingleUpdate;
    /**
     * Stays null until startLocationListener gets past the permission check, and
     * stopLocationListener does nothing while it is null.
     */
    private LocationManager mLocationManager;

    private LocationUtilClass(FragmentActivity activity, CustomLocationListener listener, boolean isSingleUpdate) {
        this.mActivity = activity;
        this.mListener = listener;
        this.mIsSingleUpdate = isSingleUpdate;
    }

    /**
     * Each call builds a new object, so updates must be stopped on the same instance that started
     * them.
     */
    public static LocationUtilClass getInstance(FragmentActivity activity, CustomLocationListener listener, boolean isSingleUpdate) {
        return new LocationUtilClass(activity, listener, isSingleUpdate);
    }

    /**
     * Without the location permission it is asked for and onConnectionFailed is reported; with no
     * enabled provider onConnectionFailed is reported too.
     */
    @SuppressLint("MissingPermission")
    public void startLocationListener() {
        // Only the case where both permissions are missing stops here; either one granted is
        // enough to go on.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            // requestPermissions answers later, so failure is reported now; a grant comes back
            // through onRequestPermissionsResult and starts again.
            mListener.onConnectionFailed();
            return;
        }
        mLocationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        if (mLocationManager != null) {
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
        }
        // With no LocationManager, or with GPS and network both off, provider stays null; the
        // passive provider is never tried.
        if (provider == null) {
            mListener.onConnectionFailed();
            return;
        }
        // In single mode a cached fix goes straight to the listener and no updates are ever
        // registered. Otherwise it goes through onLocationChanged, so it is also posted, before
        // updates are registered.
        Location lastKnown = mLocationManager.getLastKnownLocation(provider);
        if (lastKnown != null) {
            if (mIsSingleUpdate) {
                mListener.onLocationChanged(lastKnown);
                return;
            }
            onLocationChanged(lastKnown);
        }
        // In single mode this only runs when no cached fix exists, and the first update then ends
        // the session.
        mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
    }

    /**
     * The answer to the permission request made above: once it is granted the updates start.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // The request code is checked per element, so another code or an empty array does nothing.
        // Example: {DENIED, GRANTED} restarts on the second entry, and the start then passes
        // because one permission is granted.
        for (int result : grantResults) {
            if (requestCode == REQUEST_LOCATION && result == PackageManager.PERMISSION_GRANTED) {
                startLocationListener();
                return;
            }
        }
    }

    public void stopLocationListener() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The listener hears each fix before the session is stopped or the fix is posted.
        mListener.onLocationChanged(location);
        if (mIsSingleUpdate) {
            stopLocationListener();
        } else {
            sendLocation(location);
        }
    }

    /**
     * Reports a rep's fix; the answer carries nothing and failures are left for the next fix.
     */
    private void sendLocation(Location location) {
        // String.valueOf(-12.5) gives "-12.5"; with no stored user id the default 0 goes as "0".
        UpdateLocationParam param = new UpdateLocationParam();
        param.setLatitude(String.valueOf(location.getLatitude()));
        param.setLongitude(String.valueOf(location.getLongitude()));
        param.setUserID(String.valueOf(PreferenceHandler.readInteger(mActivity, PreferenceHandler.USER_ID, 0)));
        // A new adapter and API proxy are built for every fix.
        ApiEndpointInterface api = RetroUtils.getHostAdapter(mActivity, REP_URL).create(ApiEndpointInterface.class);
        api.updateLocation(param, new Callback<UpdateLocationResponse>() {
            @Override
            public void success(UpdateLocationResponse updateLocationResponse, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * These three callbacks are empty, so the listener is not told when the chosen provider is
     * switched off.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
