/*
 * Checks each edit by building the whole text it would produce and matching it against one
 * pattern. An empty field matches, so clearing is always allowed, and "." and "12." are allowed
 * while typing.
 */
package com.galdavio.smart.myapplication.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets an amount through: digits with an optional point and at most two decimals. An edit that
 * would give anything else is refused and the field keeps its text.
 */
public class AmountFilter implements InputFilter {
    private static final Pattern AMOUNT = Pattern.compile("\\d*(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Old text before the edit, the new characters, then the old text after the replaced
        // range.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (AMOUNT.matcher(result).matches()) {
            // null tells the EditText to apply the edit unchanged.
            return null;
        }
        // Putting back the part the edit would replace leaves the text as it was. With "12.34" and
        // "5" typed at the end, this returns "", so nothing is inserted.
        return dest.subSequence(dstart, dend);
    }
}
