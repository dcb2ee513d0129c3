/*
 * Tracks a drag that may switch between one and two fingers, and reports a continuous position to
 * TouchAnalizer.onBehavior under DRAG. The phase is 0 on down, 1 on each move and 2 on up. The
 * reported point is the start point plus an accumulated offset. Each pointer change only resets
 * the reference point, so adding or lifting a finger does not make the point jump. A handled
 * report returns 3, otherwise 0.
 */
package com.priberix.wms.picker.touchanalizer;

import android.view.MotionEvent;

public class DragBehavior extends BaseTouchHandler {

    private float startX;
    private float startY;
    private float lastX;
    private float lastY;
    private float offsetX;
    private float offsetY;
    /**
     * 0 and 1 mean a single finger is tracked; 2 means the midpoint of two fingers is tracked.
     */
    private int pointerCount = -1;

    public DragBehavior(TouchAnalizer touchAnalizer) {
        super(touchAnalizer);
        behaviorType = TouchAnalizer.BehaviorType.DRAG;
    }

    @Override
    public int analizeTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                pointerCount = 0;

                startX = lastX = event.getX();
                startY = lastY = event.getY();

                offsetX = 0;
                offsetY = 0;

                if (touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.DRAG, startX, startY, 0)) {
                    return 3;
                }

                break;

            // getAction keeps the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
            // match pointer index 0 and the _2_ variants match index 1. Each up case re-bases on
            // the pointer that stays down.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:

                pointerCount = 2;

                lastX = (event.getX() + event.getX(1)) / 2;
                lastY = (event.getY() + event.getY(1)) / 2;
                break;

            case MotionEvent.ACTION_POINTER_UP:

                pointerCount = 1;

                lastX = event.getX(1);
                lastY = event.getY(1);
                break;

            case MotionEvent.ACTION_POINTER_2_UP:

                pointerCount = 0;

                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:

                if (pointerCount == 2) {

                    // Only the change since the last event is added: a midpoint moving from
                    // (100,100) to (110,105) adds (10,5) to the offset.
                    offsetX += (event.getX() + event.getX(1)) / 2 - lastX;
                    offsetY += (event.getY() + event.getY(1)) / 2 - lastY;

                    lastX = (event.getX() + event.getX(1)) / 2;
                    lastY = (event.getY() + event.getY(1)) / 2;

                } else if (pointerCount == 0) {

                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;

                    lastX = event.getX();
                    lastY = event.getY();

                } else if (pointerCount == 1) {

                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;

                    lastX = event.getX();
                    lastY = event.getY();
                }

                if (touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.DRAG, startX + offsetX, startY + offsetY, 1)) {
                    return 3;
                }

                break;

            case MotionEvent.ACTION_UP:

                boolean handled = touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.DRAG, startX + offsetX, startY + offsetY, 2);

                offsetX = 0;
                offsetY = 0;

                touchAnalizer.pauseBehavior(TouchAnalizer.BehaviorType.DRAG);

                if (handled) {
                    return 3;
                }

                break;
        }

        return 0;
    }
}
