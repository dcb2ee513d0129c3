/*
 * Tracks the distance between two fingers and reports it to TouchAnalizer.onBehavior under PINCH.
 * The second finger's down reports the midpoint with phase 0. Each two-finger move reports the
 * current and previous distance with phase 1. Any finger lifting reports phase 2 with zero
 * coordinates. Reported events return 3 when the analyzer handled them and 4 otherwise; all other
 * events return 0.
 */
package com.priberix.wms.picker.touchanalizer;

import android.view.MotionEvent;

public class PinchBehavior extends BaseTouchHandler {

    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    private float centerX;
    private float centerY;
    private float lastDistance = 0;

    public PinchBehavior(TouchAnalizer touchAnalizer) {
        super(touchAnalizer);
        behaviorType = TouchAnalizer.BehaviorType.PINCH;
    }


    /**
     * Plain Euclidean distance between the stored first and second points; for example, (0,0) and
     * (30,40) give 50.
     */
    private float pinchDistance() {
        return (float) Math.sqrt((secondX - firstX) * (secondX - firstX) + (secondY - firstY) * (secondY - firstY));
    }

    @Override
    public int analizeTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                firstX = event.getX();
                firstY = event.getY();
                break;

            // Index 0 went down, so the first point is replaced while the second point keeps its
            // earlier value.
            case MotionEvent.ACTION_POINTER_DOWN:

                firstX = event.getX();
                firstY = event.getY();

                lastDistance = pinchDistance();
                break;

            case MotionEvent.ACTION_POINTER_2_DOWN:

                secondX = event.getX(1);
                secondY = event.getY(1);

                centerX = (firstX + secondX) / 2;
                centerY = (firstY + secondY) / 2;

                lastDistance = pinchDistance();

                if (touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.PINCH, centerX, centerY, 0)) {
                    return 3;
                }
                return 4;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:

                if (touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.PINCH, 0, 0, 2)) {
                    return 3;
                }
                return 4;


            case MotionEvent.ACTION_MOVE:


                firstX = event.getX();
                firstY = event.getY();


                if (event.getPointerCount() == 2) {

                    secondX = event.getX(1);
                    secondY = event.getY(1);

                    float pinchDistance = pinchDistance();

                    // lastDistance moves on whether or not the analyzer handled the report, so
                    // each move reports one step: fingers spreading from 50 to 60 apart report
                    // (60, 50).
                    if (touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.PINCH, pinchDistance, lastDistance, 1)) {
                        lastDistance = pinchDistance;
                        return 3;
                    } else {
                        lastDistance = pinchDistance;
                        return 4;
                    }
                }

                break;

            case MotionEvent.ACTION_UP:

                if (touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.PINCH, 0, 0, 2)) {
                    return 3;
                }
                return 4;

            default:

                break;
        }

        return 0;
    }
}
