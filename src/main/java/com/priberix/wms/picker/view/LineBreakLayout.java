/*
 * Flows child views into rows the way text wraps. setLables builds bordered tag TextViews and adds
 * them. onMeasure walks the visible children to find how many rows they need and how tall the
 * block is, and onLayout repeats the same walk to place each child. Both passes share the wrapping
 * rule and the spacing field, so a change to one must be made in the other, or children land
 * outside the measured height. Children marked GONE are skipped in both passes.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays its children out left to right and starts a new line when the next one does not fit. Used
 * for a ware's package tags, set with setLables.
 */
public class LineBreakLayout extends ViewGroup {

    /**
     * Gap in pixels, used both between tags on a row and between rows; fixed at 6dp at
     * construction.
     */
    private final int spacing;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
    }

    /**
     * Converts dp to pixels and truncates the result, so dp(6) at density 1.5 gives 9.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows labels as bordered tags. append keeps the tags already shown; closable lets a tap on a
     * tag remove it.
     */
    public void setLables(List<String> labels, boolean append, boolean closable) {
        // Without append the old tags are cleared even when labels is null, so setLables(null,
        // false, ...) empties the layout.
        if (!append) {
            removeAllViews();
        }
        if (labels == null) {
            return;
        }
        for (String label : labels) {
            TextView tag = new TextView(getContext());
            tag.setText(label);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tag.setTextColor(Color.parseColor("#FF6A00"));
            tag.setPadding(dp(6), dp(2), dp(6), dp(2));
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(dp(3));
            // At densities below 1, dp(1) truncates to 0 (density 0.75 gives 0), and the max keeps
            // the border at least one pixel wide.
            border.setStroke(Math.max(1, dp(1)), Color.parseColor("#FF6A00"));
            tag.setBackground(border);
            if (closable) {
                // The tapped tag is passed to removeView, which takes it out of this layout.
                tag.setOnClickListener(this::removeView);
            }
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // A child starts a new row only if the row already holds something, so a child wider
            // than maxWidth still gets a row to itself. With an UNSPECIFIED width everything stays
            // on one row. Example: maxWidth 200, spacing 6, three children 80 wide: 80, then
            // 80+6+80=166, then 166+6+80=252 > 200, so the third child wraps.
            if (lineWidth > 0 && !unbounded && lineWidth + spacing + childWidth > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row's height is added here because the loop adds a row's height only when the
        // next row begins.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x already includes the spacing after the previous child, so this test matches the
            // measure rule lineWidth + spacing + childWidth > maxWidth.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
