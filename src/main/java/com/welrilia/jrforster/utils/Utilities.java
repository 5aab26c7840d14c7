package com.welrilia.jrforster.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Helpers bound to the context last passed to getInstance: stored objects, keyboard, fragment
 * transactions of child fragments and the app's alert dialogs; plus static number formatting.
 */
public class Utilities {

    private static final String CLASS_SUFFIX = "_CLASS";
    private static Utilities mInstance;
    private static Context mContext;

    private Utilities() {
    }

    public static Utilities getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Utilities();
        }
        mContext = context;
        return mInstance;
    }

    /**
     * True on large and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Two decimals, e.g. 4.5 gives "4.50".
     */
    public static String round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A typed quantity. Text that is no number, such as "-" or ".", counts as 0.
     */
    public static float parseQuantity(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * A shown quantity plus 1, kept whole or with two decimals as it was shown: "3" gives "4" and
     * "0.0" gives "1.0".
     */
    public static String nextQuantity(String shown) {
        float quantity = parseQuantity(shown) + 1;
        return shown.contains(".") ? String.valueOf(roundTwoFloat(quantity)) : String.valueOf(Math.round(quantity));
    }

    /**
     * Rounds to two decimals, e.g. 2.456 gives 2.46 and 3 stays 3.0.
     */
    public static float roundTwoFloat(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * A money amount with thousands separators and two decimals, e.g. "1234.5" gives "1,234.50".
     * Text that is not a number is returned unchanged.
     */
    public static String getFormatedNumber(String number) {
        try {
            DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
            return format.format(new BigDecimal(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }

    /**
     * "FRUIT and veg" gives "Fruit And Veg".
     */
    public static String toTitleCase(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean nextTitle = true;
        for (char c : text.toLowerCase().toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitle = true;
            } else if (nextTitle) {
                c = Character.toTitleCase(c);
                nextTitle = false;
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Shows or hides the soft keyboard for the focused view of the current activity.
     */
    public static void showHideKeyboard(boolean show) {
        if (!(mContext instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) mContext;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (show) {
            if (view != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            if (view == null) {
                view = activity.getWindow().getDecorView();
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Stores the object as Gson JSON under key in the preferences file prefName.
     */
    public void writeObjectOnSharedPreference(String prefName, Object object, String key) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        if (object == null) {
            editor.remove(key).remove(key + CLASS_SUFFIX);
        } else {
            editor.putString(key, new Gson().toJson(object));
            editor.putString(key + CLASS_SUFFIX, object.getClass().getName());
        }
        editor.commit();
    }

    /**
     * Reads back an object stored by writeObjectOnSharedPreference; null when nothing is stored.
     * KEY_FEATURE holds an AllFeaturesResponse and KEY_CUSTOMER_FAETURE a GetCustomerFeatureResponse.
     */
    public Object readObjectFromSharedPreference(String prefName, String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        Class<?> type = null;
        if (PreferenceHandler.KEY_FEATURE.equals(key)) {
            type = AllFeaturesResponse.class;
        } else if (PreferenceHandler.KEY_CUSTOMER_FAETURE.equals(key)) {
            type = GetCustomerFeatureResponse.class;
        } else {
            try {
                type = Class.forName(preferences.getString(key + CLASS_SUFFIX, ""));
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pops the back stack down to and including the entry named tag.
     */
    public void popBackStack(Context context, String tag) {
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Replaces the content of containerId inside parent with fragment, tagged tag.
     */
    public void replaceChildFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack, Fragment parent) {
        FragmentTransaction transaction = parent.getChildFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Limits the height of the spinner's drop-down list to half the screen.
     */
    public void setPopupWindowHeight(Spinner spinner) {
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            Object window = popup.get(spinner);
            if (window instanceof ListPopupWindow) {
                ((ListPopupWindow) window).setHeight(spinner.getResources().getDisplayMetrics().heightPixels / 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes/No dialog: Yes calls onPositiveButtonClick(requestCode), No onNegativeButtonClick(requestCode).
     */
    public void showDoubleOptionCustomAlertDialog(String title, String message, OnAlertDialogFragmentListener listener, int requestCode) {
        DialogUtils.showMessageDialog(mContext, title, message, 0, mContext.getString(com.welrilia.jrforster.R.string.core_yes),
                mContext.getString(com.welrilia.jrforster.R.string.core_no), listener, requestCode);
    }

    /**
     * One-button dialog: the button calls onPositiveButtonClick(requestCode).
     */
    public void showSingleOption_AlertDialog(String title, String message, String buttonText, int image, OnAlertDialogFragmentListener listener, int requestCode) {
        DialogUtils.showMessageDialog(mContext, title, message, image, buttonText, null, listener, requestCode);
    }
}
