/*
 * Rejects any edit that would leave the field holding anything but digits with an optional point.
 * filter rebuilds the whole would-be text and tests it against a pattern built from the two
 * limits.
 */
package com.welrilia.jrforster.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts a decimal number with at most digitsBeforeZero digits before the point and
 * digitsAfterZero after it, e.g. (5, 2) allows "12345.67".
 */
public class InputFilterDecimal implements InputFilter {

    private final int mDigitsBeforeZero;
    private final int mDigitsAfterZero;

    public InputFilterDecimal(int digitsBeforeZero, int digitsAfterZero) {
        this.mDigitsBeforeZero = digitsBeforeZero;
        this.mDigitsAfterZero = digitsAfterZero;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the typed text into the current text. For example, "12.3" with "45" typed at the
        // end gives "12.345", which has three decimals and fails under (5, 2).
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.matches("\\d{0," + mDigitsBeforeZero + "}(\\.\\d{0," + mDigitsAfterZero + "})?")) {
            // null keeps the edit as typed, and "" drops it. Empty text and a lone "." also pass
            // the pattern.
            return null;
        }
        return "";
    }
}
