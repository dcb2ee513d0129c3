/*
 * Input filter that trims inserted text so the result never exceeds maxLength characters, counting
 * room as maxLength minus the text left after removing the replaced range.
 */
package com.dalrolor.collect.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * A filter to cap the input length.
 */
public class InputLengthFilter implements InputFilter {

    private final int maxLength;

    public InputLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // E.g. maxLength 200, dest length 198, no replaced range, 5 chars inserted: newLength is
        // 2, so only the first 2 are kept.
        final int newLength = maxLength - (dest.length() - (dend - dstart));
        if (newLength <= 0) {
            // No more room.
            return "";
        } else if (newLength >= end - start) {
            // Accepts all.
            return null;
        } else {
            // Do not cut a surrogate pair in half.
            int newEnd = newLength + start;
            final char endChar = source.charAt(newEnd - 1);
            if (Character.isHighSurrogate(endChar)) {
                newEnd--;
                if (newEnd == start) {
                    return "";
                }
            }

            return source.subSequence(start, newEnd);
        }
    }
}
