/*
 * Background service that fetches the current Firebase instance-ID token and saves it in
 * preferences under the device-token key, where other code can read it.
 */
package com.welrilia.jrforster.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.welrilia.jrforster.utils.PreferenceHandler;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // getToken can return null when no token is ready yet; the log records only whether one
        // arrived, never its text, and a null is passed to writeString as is.
        String registrationToken = FirebaseInstanceId.getInstance().getToken();

        // Store this token in preferences for future reference.
        Log.i(TAG, "FCM Registration Token received: " + (registrationToken != null));
        PreferenceHandler.writeString(getApplicationContext(),
                PreferenceHandler.DEVICE_TOKEN, registrationToken);
    }
}
