/*
 * Tracks the angle of the line from the first finger to the second and reports it to
 * TouchAnalizer.onBehavior under ROTATE. The second finger's down stores the starting angle and
 * reports the midpoint with phase 0. Two-finger moves report phase 1, and any finger lifting
 * reports phase 2 with zero coordinates. Reported events return 3 when handled and 4 otherwise;
 * other events return 0.
 */
package com.priberix.wms.picker.touchanalizer;

import android.view.MotionEvent;

public class RotateBehavior extends BaseTouchHandler {

    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    private float centerX;
    private float centerY;
    private float lastAngle = 0;

    public RotateBehavior(TouchAnalizer touchAnalizer) {
        super(touchAnalizer);
        behaviorType = TouchAnalizer.BehaviorType.ROTATE;
    }

    /**
     * atan of dy over |dx| gives an angle between -π/2 and π/2, and a leftward line is mirrored to
     * π minus that angle. For first (0,0) and second (-10,10), atan(1) is π/4 and the result is
     * 3π/4. A zero dx is treated as rightward.
     */
    private float currentAngle() {

        float currentX = secondX - firstX;

        if (currentX == 0) {
            currentX = (float) 1e-7;
        }

        float angle = (float) Math.atan((secondY - firstY) / (Math.abs(secondX - firstX)));

        if (currentX < 0) {
            angle = (float) (Math.PI - angle);
        }

        return angle;
    }


    @Override
    public int analizeTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                firstX = event.getX();
                firstY = event.getY();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                firstX = event.getX();
                firstY = event.getY();

                lastAngle = currentAngle();
                break;

            case MotionEvent.ACTION_POINTER_2_DOWN:

                secondX = event.getX(1);
                secondY = event.getY(1);

                centerX = (firstX + secondX) / 2;
                centerY = (firstY + secondY) / 2;

                lastAngle = currentAngle();
                if (touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.ROTATE, centerX,
                        centerY, 0)) {
                    return 3;
                }
                return 4;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:

                if (touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.ROTATE, 0, 0, 2)) {
                    return 3;
                }
                return 4;

            case MotionEvent.ACTION_MOVE:

                firstX = event.getX();
                firstY = event.getY();

                if (event.getPointerCount() == 2) {

                    secondX = event.getX(1);
                    secondY = event.getY(1);

                    float currentAngle = currentAngle();

                    // lastAngle is not advanced on moves, so each report pairs the angle stored at
                    // the second finger's down with the current one.
                    if (touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.ROTATE, lastAngle, currentAngle, 1)) {
                        return 3;
                    }
                    return 4;
                }

                break;

            case MotionEvent.ACTION_UP:

                if (touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.ROTATE, 0, 0, 2)) {
                    return 3;
                }
                return 4;

            default:

                break;
        }

        return 0;
    }
}
