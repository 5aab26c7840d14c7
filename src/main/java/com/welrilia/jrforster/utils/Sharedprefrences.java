/*
 * Wraps one private preferences file, opened by its name, for reading and writing booleans.
 * getInstance builds a new wrapper on every call, so wrappers share data only through the file
 * name.
 */
package com.welrilia.jrforster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named shared-preferences file holding boolean flags.
 */
public class Sharedprefrences {

    private final SharedPreferences mPreferences;

    private Sharedprefrences(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Sharedprefrences getInstance(Context context, String name) {
        return new Sharedprefrences(context, name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putboolean(String key, boolean value) {
        // commit writes synchronously and blocks until done.
        mPreferences.edit().putBoolean(key, value).commit();
    }
}
