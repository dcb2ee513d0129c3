/*
 * Shows a package count in a TextView as the quantity_sum label followed by the number. It either
 * writes plain text, or sets a spannable in which only the number is drawn larger.
 */
package com.dalrolor.collect.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.dalrolor.collect.R;
import com.ixlevia.picker.common.AppManager;

public class PackageNumberText {
    public static void ifSetupPkgNum(TextView text, int quantity_sum) {
        text.setVisibility(View.VISIBLE);
        text.setText(AppManager.Companion.getContext().getString(R.string.quantity_sum) + quantity_sum);
    }

    public static void rickStylePkgNum(TextView text, int quantity_sum) {
        text.setVisibility(View.VISIBLE);
        SpannableString styledString = new SpannableString(AppManager.Companion.getContext().getString(R.string.quantity_sum) + quantity_sum);
        // enlarge the number that follows the label
        styledString.setSpan(new AbsoluteSizeSpan(40,false), AppManager.Companion.getContext().getString(R.string.quantity_sum).length(), styledString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(styledString);
    }
}
