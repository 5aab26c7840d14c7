package com.welrilia.jrforster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's default shared preferences. Every key is a String; the key
 * constants below name the values several screens share.
 */
public class PreferenceHandler {

    public static final String TOKEN = "TOKEN";
    public static final String USER_ID = "USER_ID";
    public static final String UID = "UID";
    public static final String USER_TYPE = "USER_TYPE";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String SALES_REP_CUSTOMER_ID = "SALES_REP_CUSTOMER_ID";
    public static final String KEY_Parent_CUSTOMER_ID = "KEY_Parent_CUSTOMER_ID";
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    public static final String Existing_Cart = "Existing_Cart";
    /**
     * Gson JSON of the GetCustomerFeatureResponse (file PEOPLE_PREFERENCES, see Utilities).
     */
    public static final String KEY_CUSTOMER_FAETURE = "KEY_CUSTOMER_FAETURE";
    /**
     * Gson JSON of the AllFeaturesResponse (file PEOPLE_PREFERENCES, see Utilities).
     */
    public static final String KEY_FEATURE = "KEY_FEATURE";
    public static final String KEY_SAVE_CURRENT_TIME = "KEY_SAVE_CURRENT_TIME";
    public static final String KEY_DELIVERY_DATE = "KEY_DELIVERY_DATE";
    public static final String KEY_NO_DELIVERY_CHARGES = "KEY_NO_DELIVERY_CHARGES";
    /**
     * The rep's comment line for the order (its CommentID), with the unload comment id and the
     * release time chosen with it; sent when the order is released.
     */
    public static final String KEY_ADD_ORDER_COMMENT = "KEY_ADD_ORDER_COMMENT";
    public static final String KEY_UNLOAD_COMMENT = "KEY_UNLOAD_COMMENT";
    public static final String KEY_RELEASE_TIME = "KEY_RELEASE_TIME";
    public static final String KEY_ADDRESSS = "KEY_ADDRESSS";
    public static final String KEY_EXTERNAL_DOC = "KEY_EXTERNAL_DOC";
    public static final String KEY_PACKING_SEQ = "KEY_PACKING_SEQ";
    public static final String KEY_REP_DELIVERY_DATE = "KEY_REP_DELIVERY_DATE";
    public static final String KEY_REP_DELIVERY_DAY = "KEY_REP_DELIVERY_DAY";
    /** The PO number confirmed in the rep's date picker; sent when the order is released. */
    public static final String KEY_REP_PO_NUMBER = "KEY_REP_PO_NUMBER";
    /** The run of a day confirmed in Pickup in the rep's date picker ("" when it loaded none); absent after a Delivery day. */
    public static final String KEY_REP_PICKUP_RUN = "KEY_REP_PICKUP_RUN";
    public static final String KEY_RUN_NUMBER = "KEY_RUN_NUMBER";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void writeString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    public static int readInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void writeLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).commit();
    }

    public static long readLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void writeFloat(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).commit();
    }

    public static float readFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    public static void removeKey(Context context, String key) {
        getPreferences(context).edit().remove(key).commit();
    }
}
