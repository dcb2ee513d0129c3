/*
 * Grid layout manager that sizes the RecyclerView to its content by measuring every adapter item
 * itself. onMeasure walks all items and has measureItem fill the shared itemSize buffer. It sums
 * one item's extent per row (vertical) or per column (horizontal) and takes the cross-axis size
 * from the first item. Any axis whose spec is EXACTLY keeps the parent's size.
 */
package com.dalrolor.collect.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer reused for every item: index 0 is width and 1 is height, margins included. An
     * item that fails to measure leaves the previous item's values here, and onMeasure adds those.
     */
    private int[] itemSize = new int[2];
    final RecyclerView.State measureState = new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Writes the item's size, including margins, into outDimens. Nothing is written when position
     * is not below the adapter's item count or when an exception is thrown, so outDimens keeps
     * its previous values.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] outDimens) {
        if (position < getItemCount())
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                    // This layout manager's padding is taken off the parent spec, and the child's
                    // layout-param width (fixed, MATCH_PARENT or WRAP_CONTENT) decides the
                    // resulting mode.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(
							widthSpec,
							getPaddingLeft() + getPaddingRight(),
							p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(
							heightSpec,
							getPaddingTop() + getPaddingBottom(),
							p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    outDimens[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    outDimens[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int itemCount = getItemCount();
        int spanCount = getSpanCount();
        for (int i = 0; i < itemCount; i++) {
            measureItem(
					recycler,
					i,
					View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
					itemSize);
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                // Only the first item of each span group adds to the main axis, so lines are
                // counted rather than items.
                if (i % spanCount == 0) {
                    width += itemSize[0];
                }
                if (i == 0) {
                    height = itemSize[1];
                }
            } else {
                // With 3 spans and 7 items each 100 tall, i = 0, 3 and 6 add, so height becomes
                // 300.
                if (i % spanCount == 0) {
                    height += itemSize[1];
                }
                if (i == 0) {
                    // The cross-axis size comes from item 0 alone; later items never widen it.
                    width = itemSize[0];
                }
            }
        }
        // EXACTLY wins over the content size; AT_MOST and UNSPECIFIED both take the summed size
        // without clamping it to widthSize or heightSize.
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }


}
