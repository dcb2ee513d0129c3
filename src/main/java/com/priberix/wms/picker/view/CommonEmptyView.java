/*
 * Builds a vertical, centred column of spinner, image, title and button in code. Each setter
 * stores its content and then reapplies the current state, so visibility always follows both the
 * state and what has been set.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in content of a page that has nothing to show yet. State 0 shows a spinner; states 1 (no
 * data) and 2 (notice or error) show the image, title and button that were set; state 3 shows
 * nothing, for when the real content is visible. An image of 0 or an empty title is left out.
 */
public class CommonEmptyView extends LinearLayout {

    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView titleView;
    private final Button button;
    /**
     * Starts at 3, so every child stays hidden until a caller picks another state.
     */
    private int viewState = 3;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(24);
        setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(12);
        addView(titleView, titleParams);

        button = new Button(context);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        addView(button, buttonParams);

        // Applies the initial state to the children just added; without this call all four would
        // show.
        setViewState(viewState);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Any state other than 0, 1 or 2 hides everything, the same as 3. State 0 shows only the
     * spinner, whatever image or title is set.
     */
    public void setViewState(int state) {
        viewState = state;
        boolean notice = state == 1 || state == 2;
        progressBar.setVisibility(state == 0 ? VISIBLE : GONE);
        // An image counts as set while the view holds a drawable, which setImg(0) clears.
        imageView.setVisibility(notice && imageView.getDrawable() != null ? VISIBLE : GONE);
        titleView.setVisibility(notice && !TextUtils.isEmpty(titleView.getText()) ? VISIBLE : GONE);
        button.setVisibility(notice && !TextUtils.isEmpty(button.getText()) ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Reapplying the state shows or hides the title at once when it changes while state 1 or 2
        // is showing.
        setViewState(viewState);
    }

    public void setTitle(int titleRes) {
        setTitle(getContext().getString(titleRes));
    }

    public void setBtnText(int textRes) {
        button.setText(textRes);
        // Same pattern as setTitle: an empty text keeps the button hidden.
        setViewState(viewState);
    }

    /**
     * A drawable resource, or 0 for no image.
     */
    public void setImg(int drawableRes) {
        if (drawableRes == 0) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageResource(drawableRes);
        }
        setViewState(viewState);
    }

    /**
     * The listener stays on the button in every state, but the button can only be clicked while it
     * is visible.
     */
    public void setOnPaperBtnClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
