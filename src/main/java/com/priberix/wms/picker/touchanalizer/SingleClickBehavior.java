/*
 * Recognises a tap: analizeTouchEvent returns 2 when the up lands within the squared slop of the
 * down point. It returns 1 once the finger strays too far or any other action arrives. Both
 * outcomes clear the stored down point, so later events in the same gesture also report 1.
 */
package com.priberix.wms.picker.touchanalizer;

import android.view.MotionEvent;

public class SingleClickBehavior extends BaseTouchHandler {

    private static final int touchSlop = TouchAnalizer.TOUCH_SLOP_SQUARE;

    private float downX = -1f;
    private float downY = -1f;

    public SingleClickBehavior(TouchAnalizer touchAnalizer) {
        super(touchAnalizer);
        behaviorType = TouchAnalizer.BehaviorType.SINGLE_CLICK;
    }

    private boolean hasMoved(MotionEvent event) {

        // With no stored down point the event counts as moved, which keeps an already abandoned
        // gesture abandoned.
        if (event == null || downX == -1f || downY == -1f) {
            return true;
        }

        float diffX = downX - event.getX();
        float diffY = downY - event.getY();
        if (diffX * diffX + diffY * diffY > touchSlop) {
            return true;
        }
        return false;
    }

    @Override
    public int analizeTouchEvent(MotionEvent event) {

        int returnType = 0;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_UP:

                if (!hasMoved(event)) {
                    returnType = 2;
                } else {
                    returnType = 1;
                }

                break;

            case MotionEvent.ACTION_MOVE:

                boolean moved = hasMoved(event);
                if (moved) {
                    returnType = 1;
                }
                break;

            default:
                returnType = 1;
                break;
        }

        if ((1 == returnType || 2 == returnType)) {
            downX = -1;
            downY = -1;
        }

        return returnType;
    }
}
