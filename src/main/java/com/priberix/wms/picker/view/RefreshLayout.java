/*
 * Adds load-more on top of SwipeRefreshLayout's pull-to-refresh. After the first layout,
 * attachToList finds the first AbsListView or RecyclerView child and hooks a scroll listener that
 * calls maybeLoad when the last row is reached. maybeLoad sets the loading flag and calls the
 * listener, and the caller clears the flag with setLoading(false). The flag keeps a second load
 * from starting in between, and for a ListView setLoading also adds or removes a spinner footer.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh that also loads more: when its list (a ListView or RecyclerView child) is
 * scrolled to the last row, OnLoadListener.onLoad is called once; the caller ends the load with
 * setLoading(false). A ListView shows a spinner row while loading.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    private boolean loading;
    /**
     * The list found by attachToList; stays null until a layout pass finds one, after which no
     * further search is made.
     */
    private View listTarget;
    private View footerView;
    private boolean footerAdded;

    public RefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public RefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Hooking happens after layout, once the children are in place.
        super.onLayout(changed, left, top, right, bottom);
        if (listTarget == null) {
            attachToList();
        }
    }

    private void attachToList() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the first matching child is hooked; setOnScrollListener replaces any scroll
            // listener the list already had.
            if (child instanceof AbsListView) {
                listTarget = child;
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // True when the last adapter item is visible and its view's bottom lies
                        // within the list's height, so the row is fully shown.
                        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                                && view.getChildAt(visibleItemCount - 1) != null
                                && view.getChildAt(visibleItemCount - 1).getBottom() <= view.getHeight()) {
                            maybeLoad();
                        }
                    }
                });
                return;
            }
            if (child instanceof RecyclerView) {
                listTarget = child;
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // dy > 0 limits this to downward scrolls, and canScrollVertically(1)
                        // returning false means the bottom is reached.
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            maybeLoad();
                        }
                    }
                });
                return;
            }
        }
    }

    private void maybeLoad() {
        // Loads only when no load or refresh is running, a listener is set, and the list is
        // scrolled away from its top, so a list short enough to show without scrolling never
        // triggers a load.
        if (!loading && !isRefreshing() && onLoadListener != null && listTarget.canScrollVertically(-1)) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // For a RecyclerView, or before a list is found, only the flag changes.
        if (!(listTarget instanceof ListView)) {
            return;
        }
        ListView listView = (ListView) listTarget;
        if (loading) {
            if (footerView == null) {
                FrameLayout footer = new FrameLayout(getContext());
                ProgressBar progressBar = new ProgressBar(getContext());
                footer.addView(progressBar, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                footerView = footer;
            }
            if (!footerAdded) {
                // Added with isSelectable false so the spinner row is not an item click target;
                // footerAdded keeps the same footer from being added twice.
                listView.addFooterView(footerView, null, false);
                footerAdded = true;
            }
        } else if (footerAdded) {
            listView.removeFooterView(footerView);
            footerAdded = false;
        }
    }
}
