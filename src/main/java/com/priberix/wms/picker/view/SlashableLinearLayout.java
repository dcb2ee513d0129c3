/*
 * The LinearLayout counterpart of the slash-aware frame. Each touch event first goes to its own
 * TouchAnalizer, and a slash with either horizontal flag goes to the OnSlashListener.
 * catchMotionTarget sets the dispatch result for events that are consumed by the analyser or that
 * no child handles.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.priberix.wms.picker.touchanalizer.BehaviorListener;
import com.priberix.wms.picker.touchanalizer.TouchAnalizer;

public class SlashableLinearLayout extends LinearLayout implements BehaviorListener {

    /**
     * Set up in initTouch to call onInvoke for SLASH behaviour only.
     */
    private TouchAnalizer touchAnalizer = new TouchAnalizer();

    private OnSlashListener slashListener;

    /**
     * Dispatch result used when the analyser takes an event or the children leave it unhandled.
     */
    private boolean catchMotionTarget = false;

    public SlashableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouch(context);
    }

    public SlashableLinearLayout(Context context) {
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
        // A consumed event skips the children entirely.
        if (touchAnalizer.inputTouchEvent(event)) {
            return catchMotionTarget;
        }
        // An unhandled child dispatch falls back to catchMotionTarget instead of false.
        return super.dispatchTouchEvent(event) ? true : catchMotionTarget;

    }

    @Override
    public boolean onInvoke(TouchAnalizer.BehaviorType behavior, float x, float y, int type) {
        if (behavior == TouchAnalizer.BehaviorType.SLASH) {
            // horizontal slash flags
            if ((type & 0x20) == 0x20 ||
                    (type & 0x40) == 0x40) {
                // Passes type masked to its low four bits, for example 0x45 & 15 = 5, and returns
                // the listener's answer to the analyser.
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
