/*
 * ViewPager that starts with swiping turned off. setEanbleScroll(true) lets touch gestures change
 * pages, while setCurrentItem works either way.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class DMViewPager extends ViewPager {

    // 设置其是否可以滑动
    // true=可以滑动
    // false = 不可以滑动
    private        boolean isCanScroll = false;
    public interface PageSelectListener {

        void onPageSelect();
    }

    public boolean isEanbleScroll() {
        return isCanScroll;
    }

    public void setEanbleScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    public DMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DMViewPager(Context context) {
        super(context);
    }

    @Override
    public void setCurrentItem(int page, boolean smoothScroll) {
        super.setCurrentItem(page, smoothScroll);
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swiping off, both touch handling and interception return false before reaching
        // super. Drags therefore neither move the pager nor get taken from child views.
        if (!isCanScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isCanScroll){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
