/*
 * ViewPager whose finger swiping can be switched off, while setCurrentItem still changes pages
 * from code.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以禁止滑动的viewpager
 */
public class CustomScrollViewPager extends ViewPager {

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 设置其是否可以滑动
    // true=可以滑动
    // false = 不可以滑动
    private boolean isCanScroll = true;

    /**
     * Swiping is on by default. A change takes effect from the next touch event.
     */
    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is off, returning false without calling super makes the pager ignore the
        // gesture.
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Declining to intercept lets child views keep their own touches while swiping is
        // disabled.
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
