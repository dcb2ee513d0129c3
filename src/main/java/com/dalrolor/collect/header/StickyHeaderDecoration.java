package com.dalrolor.collect.header;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paints a background rectangle behind each visible item whose view type equals headerViewType,
 * and insets those items by sideOffset on both sides.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private int sideOffset;
    private int headerViewType;

    /**
     * Constructor for StickyHeaderDecoration
     *
     * @param color sticky header background color
     * @param sideOffset offset on its each side, or 0 for none
     * @param headerViewType layout id for header.
     */
    public StickyHeaderDecoration(@ColorInt int color, int sideOffset, @LayoutRes int headerViewType) {
        this.sideOffset = sideOffset;
        this.headerViewType = headerViewType;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only header items get side offsets; other items keep zero insets.
        if (!isHeader(view, parent)) return;
        outRect.left = sideOffset;
        outRect.right = sideOffset;
    }

    public boolean isHeader(View view, RecyclerView parent) {
        // Requires a layout manager to be set on the parent, since getLayoutManager() returns null
        // otherwise.
        return parent.getLayoutManager().getItemViewType(view) == headerViewType;
    }

    @Override public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();

        // loop through each child(header) in the RecyclerView and manually draw
        // the colored rectangle in the area this header occupy
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!isHeader(child, parent)) {
                continue;
            }
            RecyclerView.LayoutManager lm = parent.getLayoutManager();

            // Translation is added so the rectangle follows the item while it animates.
            float top = lm.getDecoratedTop(child) + child.getTranslationY();
            float bottom = lm.getDecoratedBottom(child) + child.getTranslationY();

            // if current header is the last child in the list, stretch it till it hits
            // the bottom of the recyclerview
            if (i == childCount - 1) {
                bottom = Math.max(parent.getHeight(), bottom);
            }

            float left = lm.getDecoratedLeft(child) + child.getTranslationX();
            float right = lm.getDecoratedRight(child) + child.getTranslationX();

            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

}
