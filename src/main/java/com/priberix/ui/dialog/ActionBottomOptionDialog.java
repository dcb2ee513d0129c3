/*
 * Builds a bottom action sheet entirely in code. builder() creates the dialog, the options
 * container and the cancel row, and the setters adjust that dialog. addSheetItem only records an
 * option, and show() turns the recorded options into rows each time it runs. Options keep the
 * order they were added in, and that order is also the position handed to their listener.
 */
package com.priberix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Action sheet at the bottom of the screen: a list of options above a cancel button.
 * <pre>
 * new ActionBottomOptionDialog(context).builder()
 *         .setCancelText(R.string.cancel)
 *         .addSheetItem("Save", SheetItemColor.Blue, pos -> save())
 *         .show();
 * </pre>
 * Tapping an option closes the sheet, then calls its listener with the option's position (0 for
 * the first one added).
 */
public class ActionBottomOptionDialog {

    /**
     * Each constant carries a colour string that itemView passes to Color.parseColor for the
     * option's text.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), Gray("#333333");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int pos);
    }

    /**
     * Holds one option until show() turns it into a row; the listener may be null, and then
     * tapping only closes the sheet.
     */
    private static final class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    /**
     * Grows with each addSheetItem call and is never cleared, so options added after a show()
     * appear on the next show() together with the earlier ones.
     */
    private final List<SheetItem> sheetItems = new ArrayList<>();
    private Dialog dialog;
    private LinearLayout itemsLayout;
    private TextView cancelView;

    public ActionBottomOptionDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the dialog and its views; call before the other setters.
     */
    public ActionBottomOptionDialog builder() {
        int margin = dp(8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackground(roundedWhite());
        // The options sit in a ScrollView, so a list taller than the space it gets can scroll.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(itemsLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Shows the platform's cancel label until setCancelText replaces it; tapping it only
        // dismisses, and no sheet listener is called.
        cancelView = itemView(context.getString(android.R.string.cancel), "#333333");
        cancelView.setBackground(roundedWhite());
        cancelView.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = margin;
        root.addView(cancelView, cancelParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The transparent window background lets the rounded white blocks show their corners;
        // START|BOTTOM gravity with zero offsets and full width pins the sheet to the bottom edge.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionBottomOptionDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionBottomOptionDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionBottomOptionDialog setCancelText(@StringRes int textRes) {
        cancelView.setText(textRes);
        return this;
    }

    /**
     * @param color text colour of the option, Blue when null
     */
    public ActionBottomOptionDialog addSheetItem(String name, SheetItemColor color,
                                                 OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(name, color == null ? SheetItemColor.Blue : color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt from sheetItems on every show(), so showing twice does not duplicate
        // them.
        itemsLayout.removeAllViews();
        for (int i = 0; i < sheetItems.size(); i++) {
            // Copied into finals for the click lambda; pos is the index in sheetItems, so the
            // third option added gets 2.
            final int pos = i;
            final SheetItem item = sheetItems.get(i);
            // A 1px divider goes only between rows, so three options get two dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                itemsLayout.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView itemView = itemView(item.name, item.color.getColor());
            itemView.setOnClickListener(v -> {
                dialog.dismiss();
                if (item.listener != null) {
                    item.listener.onClick(pos);
                }
            });
            itemsLayout.addView(itemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        dialog.show();
    }

    /**
     * Gives option rows and the cancel row the same look, centred 17sp text; color must be a
     * string Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    private TextView itemView(String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    /**
     * Makes a new drawable on each call because the options block and the cancel row each need
     * their own instance, since one Drawable keeps a single set of bounds.
     */
    private GradientDrawable roundedWhite() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(10));
        return drawable;
    }

    /**
     * Converts dp to whole pixels with the context's density, rounding to nearest: at density
     * 2.75, dp(48) is 132 and dp(8) is 22.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
