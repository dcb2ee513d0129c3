/*
 * A RelativeLayout that sends touch events through a TouchAnalizer and reports horizontal slashes
 * to an OnSlashListener, like the other slash-aware layouts. It adds an optional block area: a
 * gesture that starts inside that rectangle is not reported. The start position is recorded in
 * inBlockArea and checked on later slash events of the same gesture. Subclasses can reach the
 * analyser and initTouch, because both are protected.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.priberix.wms.picker.touchanalizer.BehaviorListener;
import com.priberix.wms.picker.touchanalizer.TouchAnalizer;

public class SlashableRelativeLayout extends RelativeLayout implements BehaviorListener {

    protected TouchAnalizer touchAnalizer = new TouchAnalizer();

    /**
     * Null means no area is blocked; coordinates are compared with the x and y the analyser
     * reports.
     */
    private Rect blockArea = null;

    private OnSlashListener slashListener;

    /**
     * Set each time a 0x10-flagged event arrives and kept until the next one, so it covers the
     * rest of that gesture.
     */
    private boolean inBlockArea = false;

    /**
     * Dispatch result for events the analyser consumes or that no child handles.
     */
    private boolean catchMotionTarget = false;

    public SlashableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouch(context);
    }

    public SlashableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouch(context);
    }

    public SlashableRelativeLayout(Context context) {
        super(context);
        initTouch(context);
    }

    protected void initTouch(Context context) {
        touchAnalizer.setListener(TouchAnalizer.BehaviorType.SLASH, this);
    }

    /*
    *(non-Javadoc)
    *@see android.view.ViewGroup#dispatchTouchEvent(android.view.MotionEvent)
    */

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Events the analyser claims never reach the children.
        if (touchAnalizer.inputTouchEvent(event)) {
            return catchMotionTarget;
        }
        return super.dispatchTouchEvent(event) ? true : catchMotionTarget;
    }

    @Override
    public boolean onInvoke(TouchAnalizer.BehaviorType behavior, float x, float y, int type) {
        if (behavior == TouchAnalizer.BehaviorType.SLASH) {
            // on touch down, remember whether the gesture started inside the block area
            if ((type & 0x10) == 0x10) {
                // The bounds are strict, so a point on an edge, such as x equal to blockArea.left,
                // counts as outside. A null area always gives false.
                if (blockArea != null && x > blockArea.left && x < blockArea.right
                        && y > blockArea.top && y < blockArea.bottom) {
                    inBlockArea = true;
                } else {
                    inBlockArea = false;
                }
            }
            // A slash with either horizontal flag is reported only when its gesture did not start
            // inside the block area.
            if (((type & 0x20) == 0x20 ||
                    (type & 0x40) == 0x40) && !inBlockArea) {
                // The low four bits of type are passed on, for example 0x63 & 0xf = 3. With no
                // listener set, false is returned.
                if (slashListener != null)
                    return slashListener.onSlash(x, y, type & 0xf);
            }
        }
        return false;
    }

    /**
     * Takes effect from the next 0x10-flagged event; a gesture already under way keeps its
     * recorded state.
     */
    public void setBlockArea(Rect rect) {
        blockArea = rect;
    }

    public void setCatchMotionTarget(boolean catchMotionTarget) {
        this.catchMotionTarget = catchMotionTarget;
    }

    public void setOnSlashListener(OnSlashListener listener) {
        slashListener = listener;
    }

}
