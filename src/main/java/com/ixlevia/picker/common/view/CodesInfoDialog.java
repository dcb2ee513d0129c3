/*
 * Builds its whole view in onCreate: an optional bold title with the order number, a scrolling
 * column of trimmed codes, and a window with a transparent background set to 80% of the screen
 * width. A null codes array is treated as empty, and blank entries are skipped, so the list can
 * end up with no rows. The root and the list share one listener that dismisses the dialog, and
 * canceling on outside touch is turned on.
 */
package com.ixlevia.picker.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lists the box codes of one order, one per line, under the order number. A tap anywhere, or
 * outside, closes it.
 */
public class CodesInfoDialog extends Dialog {

    private final String[] codes;
    private final String orderNo;

    public CodesInfoDialog(Activity activity, String[] codes, String orderNo) {
        super(activity);
        // Replacing null with an empty array lets the loop in onCreate run without a null check.
        this.codes = codes != null ? codes : new String[0];
        this.orderNo = orderNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        // A null or empty order number leaves out the title row entirely.
        if (!TextUtils.isEmpty(orderNo)) {
            TextView title = new TextView(getContext());
            title.setText(orderNo);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(0xFF333333);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 0, 0, dp(10));
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (String code : codes) {
            // Entries that are empty or contain only whitespace add no row. For example, {" A1 ",
            // "", "  "} produces a single row reading "A1".
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
                continue;
            }
            TextView item = new TextView(getContext());
            item.setText(code.trim());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(0xFF666666);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, dp(6), 0, dp(6));
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Long lists scroll; the dialog stays within about half the screen height.
        ScrollView scrollView = new ScrollView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // AT_MOST lets a short list keep its natural height while a long one stops at half
                // the screen; for example, on a screen 1920 px tall the scroll area is at most 960
                // px.
                int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        };
        scrollView.addView(list);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // The code rows have no listener of their own, so the list and the root take the tap, and
        // a tap on a row or on the padding still closes the dialog.
        root.setOnClickListener(dismissListener);
        list.setOnClickListener(dismissListener);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is 80% of the screen width, so it is slightly narrower than
            // CommonDialog's 85%.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel instead of always rounding down.
     */
    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
