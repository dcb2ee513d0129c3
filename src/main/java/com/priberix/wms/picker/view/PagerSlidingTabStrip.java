/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager registers an inner page listener
 * and builds the tabs from the adapter. On each scroll event the listener stores the position and
 * offset, scrolls the strip toward that tab and redraws, and onDraw paints the underline from
 * those two fields. Tabs are children of one horizontal LinearLayout, indexed the same as pages,
 * and each page event is forwarded to an optional delegate after the strip handles it.
 * setViewPager must come before notifyDataSetChanged, which reads the pager.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab row for a ViewPager: one tab per page titled by the adapter's getPageTitle, an underline that
 * follows the scrolling page, and a tap on a tab switches to its page. Titles that change later
 * (counts) are re-read with notifyOnleyTabData.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#2E8AF6");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * Page index the underline starts from; together with currentOffset (0 to 1) it places the
     * underline partway toward the next tab.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport plus weight-1 tabs makes the tabs share the visible width equally.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A HorizontalScrollView skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Fails fast when no adapter is set, since notifyDataSetChanged below calls methods on the
        // adapter.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener());
        // Read before the tabs are built, so the underline and the selected color start on the
        // pager's current page.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Receives the pager's page events after the strip has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    /**
     * Rebuilds all tabs from the adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setSingleLine();
            tab.setText(adapter.getPageTitle(i));
            // position is a per-tab final copy, so each tab switches to its own page.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Zero width with weight 1 gives every tab the same share of the row, whatever its
            // title length.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabColors();
    }

    /**
     * Re-reads the titles of the given tabs only (e.g. after their counts changed).
     */
    public void notifyOnleyTabData(int... positions) {
        // Returns quietly before setViewPager; positions outside the current tabs are skipped
        // rather than throwing.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        for (int position : positions) {
            if (position >= 0 && position < tabsContainer.getChildCount()) {
                ((TextView) tabsContainer.getChildAt(position)).setText(pager.getAdapter().getPageTitle(position));
            }
        }
    }

    private void updateTabColors() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == pager.getCurrentItem() ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so that the tab, shifted by the page offset, is centered. Example: tab left
            // 300, width 100, offset 0.5, strip width 400 gives 300 + 50 - 150 = 200.
            smoothScrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Mid-swipe the underline slides between the two tabs. Example: offset 0.25, tab spanning
        // 0..100 and next tab 100..200 give an underline from 25 to 125.
        if (next != null && currentOffset > 0f) {
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Colors are taken from pager.getCurrentItem() rather than from position.
            updateTabColors();
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once scrolling stops, the underline snaps to the pager's current item with no
                // offset.
                currentPosition = pager.getCurrentItem();
                currentOffset = 0f;
                invalidate();
            }
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }
    }
}
