/*
 * Recognises a double tap with a small state machine fed one MotionEvent at a time.
 * analizeTouchEvent moves clickState through down, up and second down, and reports 2 on the second
 * up. A move past the slop, a late or distant second tap, or an unexpected action reports 1. Both
 * outcomes clear the state and the stored position and time, so the next event starts fresh.
 */
package com.priberix.wms.picker.touchanalizer;

import android.view.MotionEvent;

public class DoubleClickBehavior extends BaseTouchHandler {

    private long lastClickTime = -1L;
    private float lastX = -1f;
    private float lastY = -1f;

    //clickState=0->down=1
    //clickState=1->up=2
    //clickState=2->down=3(success)
    private int clickState = 0;

    DoubleClickBehavior(TouchAnalizer touchAnalizer) {
        super(touchAnalizer);
        behaviorType = TouchAnalizer.BehaviorType.DOUBLE_CLICK;
    }

    /**
     * Phase 0 allows 20 px of drift from the last recorded down or up, since 400 is the squared
     * distance. Phase 1, used for the second down, allows 30 px and 500 ms since the first up. For
     * example, drift from (100,100) to (112,116) gives 144+256=400, which still counts as not
     * moved. With no stored position the event counts as moved.
     */
    private boolean hasMoved(MotionEvent event, int phase) {

        if (event == null || lastX == -1f || lastY == -1f) {
            return true;
        }

        float deltaX = lastX - event.getX();
        float deltaY = lastY - event.getY();

        if (phase == 0) {
            if (deltaX * deltaX + deltaY * deltaY > 400f) {
                return true;
            }
        } else {
            if (deltaX * deltaX + deltaY * deltaY > 900f) {
                return true;
            }
            if ((System.currentTimeMillis() - lastClickTime) > 500) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int analizeTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int returnType;
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                if (clickState == 0) {
                    clickState = 1;
                    returnType = 0;
                } else if (clickState == 2 && !hasMoved(event, 1)) {
                    clickState = 3;
                    returnType = 0;
                } else {
                    returnType = 1;
                }

                lastClickTime = System.currentTimeMillis();
                lastX = event.getX();
                lastY = event.getY();

                break;

            case MotionEvent.ACTION_MOVE:

                if (hasMoved(event, 0)) {
                    returnType = 1;
                } else {
                    returnType = 0;
                }
                break;

            case MotionEvent.ACTION_UP:

                if (!hasMoved(event, 0)) {
                    if (clickState == 1) {
                        clickState = 2;
                        returnType = 0;
                    } else if (clickState == 3) {
                        returnType = 2;
                    } else {
                        returnType = 1;
                    }

                    lastClickTime = System.currentTimeMillis();
                    lastX = event.getX();
                    lastY = event.getY();
                } else {

                    returnType = 1;
                }
                break;

            default:
                returnType = 1;
                break;
        }

        // A finished or failed gesture resets the state machine
        if (returnType == 1 || returnType == 2) {
            clickState = 0;
            lastClickTime = -1L;
            lastY = -1f;
            lastX = -1f;
        }

        return returnType;
    }
}
