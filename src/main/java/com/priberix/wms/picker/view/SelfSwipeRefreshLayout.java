/*
 * A SwipeRefreshLayout tinted common_blue that finds its first ListView child during layout and
 * registers itself as that list's scroll listener. On each scroll callback it tells a
 * BottomTopListener whether the list is at the top, and tells an OrientationListener which way the
 * first visible position moved. Direction comes from comparing item positions between calls, not
 * pixel offsets. Both listeners are optional.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.util.Logger2;
import com.rta.wms.picker.R;

public class SelfSwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    /**
     * Found lazily in onLayout and stays null until a layout pass finds a ListView child.
     */
    private ListView listView;

    /**
     * First visible item position from the previous onScroll call, used to tell the scroll
     * direction.
     */
    private int lastScrollY = 0;
    private BottomTopListener bottomTopListener;
    private OrientationListener orientationListener;


    public SelfSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SelfSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setColorSchemeResources(R.color.common_blue);
    }


    /**
     * Takes only the first direct ListView child and sets this layout as its scroll listener,
     * which replaces any listener set on the list before. If no ListView is found, the search runs
     * again on the next layout.
     */
    private void getListView() {
        int childs = getChildCount();
        if (childs > 0) {
            View childView;
            for (int i = 0; i < childs; i++) {
                childView = getChildAt(i);
                if (childView instanceof ListView) {
                    listView = (ListView) childView;
                    listView.setOnScrollListener(this);
                    return;
                }

            }

        }
    }

    /**
     * True whenever item 0 is visible at all, even partly scrolled off, and false while the list
     * has no adapter.
     */
    private boolean isListAtTop() {
        return listView != null && listView.getAdapter() != null &&
                listView.getFirstVisiblePosition() == 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs only until a ListView is found, so later layouts skip it.
        if (listView == null) {
            getListView();
        }

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        //回到顶部
        if (isListAtTop()) {
            // onTop is reported on every scroll callback, not only when the at-top state changes.
            if (bottomTopListener != null) {
                bottomTopListener.onTop(true);
            }
        } else {
            if (bottomTopListener != null) {
                bottomTopListener.onTop(false);
            }
        }

        // Example: a move from position 5 to 3 reports 2, and a move from 3 to 5 reports 1. An
        // unchanged position reports nothing.
        if (lastScrollY > firstVisibleItem) {
            Logger2.d("SelfSwipeRefreshLayout", "向下滚动！");
            if (orientationListener != null) {
                orientationListener.onOrientation(2);
            }

        } else if (lastScrollY < firstVisibleItem) {
            Logger2.d("SelfSwipeRefreshLayout", "向上滚动!");


            if (orientationListener != null) {
                orientationListener.onOrientation(1);
            }
        }

        // Saved after the comparison so the next callback compares against this one.
        lastScrollY = firstVisibleItem;


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void setOnBottomTopListener(BottomTopListener bottomTopListener) {
        this.bottomTopListener = bottomTopListener;
    }

    public void setOnOrientationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public interface BottomTopListener {
        /**
         * 到顶部
         *
         * @param isTop true 列表是顶部
         */
        void onTop(boolean isTop);
    }


    /**
     * 滑动方向
     */
    public interface OrientationListener {
        /**
         * 当前滚动方向
         *
         * @param orientation 1--向上滑动，2-向下滑动
         */
        void onOrientation(int orientation);
    }


}
