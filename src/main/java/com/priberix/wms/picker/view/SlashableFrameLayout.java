/*
 * A FrameLayout that passes every touch event to a TouchAnalizer before its children see it, and
 * reports horizontal slashes to an OnSlashListener. Whether the layout claims events its children
 * ignore, or events the analyser consumes, is set by catchMotionTarget.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.priberix.wms.picker.touchanalizer.BehaviorListener;
import com.priberix.wms.picker.touchanalizer.TouchAnalizer;

public class SlashableFrameLayout extends FrameLayout implements BehaviorListener {

    /**
     * One analyser per view; initTouch registers this view for SLASH behaviour only.
     */
    private TouchAnalizer touchAnalizer = new TouchAnalizer();

    private OnSlashListener slashListener;

    /**
     * Returned from dispatchTouchEvent when the analyser consumes an event or no child handles it.
     * Defaults to false.
     */
    private boolean catchMotionTarget = false;

    public SlashableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouch(context);
    }

    public SlashableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouch(context);
    }

    public SlashableFrameLayout(Context context) {
        super(context);
        initTouch(context);
    }

    private void initTouch(Context context) {
        touchAnalizer.setListener(TouchAnalizer.BehaviorType.SLASH, this);
    }

    /*
    *(non-Javadoc)
    *@see android.view.ViewGroup#dispatchTouchEvent(android.view.MotionEvent)
    */

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children never receive an event the analyser claims.
        if (touchAnalizer.inputTouchEvent(event)) {
            return catchMotionTarget;
        }
        // Otherwise the children get the event, and if none of them handles it, catchMotionTarget
        // decides whether this view still claims it.
        return super.dispatchTouchEvent(event) ? true : catchMotionTarget;
    }

    @Override
    public boolean onInvoke(TouchAnalizer.BehaviorType behavior, float x, float y, int type) {
        if (behavior == TouchAnalizer.BehaviorType.SLASH) {
            // horizontal slash flags
            if ((type & 0x20) == 0x20 ||
                    (type & 0x40) == 0x40) {
                // Only the low four bits of type are passed on, so type 0x23 gives 0x23 & 15 = 3.
                // With no listener set, false goes back to the analyser.
                if (slashListener != null)
                    return slashListener.onSlash(x, y, type & 15);
            }
        }
        return false;
    }

    public void setCatchMotionTarget(boolean catchMotionTarget) {
        this.catchMotionTarget = catchMotionTarget;
    }

    public void setOnSlashListener(OnSlashListener listener) {
        slashListener = listener;
    }

}
