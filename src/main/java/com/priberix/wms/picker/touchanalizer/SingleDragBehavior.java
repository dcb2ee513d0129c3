/*
 * Follows a one-finger drag and reports the start point plus the accumulated movement to
 * TouchAnalizer.onBehavior, with phase 0 on down, 1 on each move and 2 on up. Reports go out under
 * DRAG, and the up also pauses DRAG. A handled report returns 3; other actions are ignored and
 * return 0.
 */
package com.priberix.wms.picker.touchanalizer;

import android.view.MotionEvent;

public class SingleDragBehavior extends BaseTouchHandler {

    private float startX;
    private float startY;
    private float lastX;
    private float lastY;
    private float offsetX;
    private float offsetY;

    public SingleDragBehavior(TouchAnalizer touchAnalizer) {
        super(touchAnalizer);
        behaviorType = TouchAnalizer.BehaviorType.SINGLE_DRAG;
    }

    @Override
    public int analizeTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                startX = lastX = event.getX();
                startY = lastY = event.getY();

                offsetX = 0;
                offsetY = 0;

                if (touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.DRAG, startX, startY, 0)) {
                    return 3;
                }

                break;

            case MotionEvent.ACTION_MOVE:

                offsetX += event.getX() - lastX;
                offsetY += event.getY() - lastY;

                lastX = event.getX();
                lastY = event.getY();

                if (touchAnalizer.onBehavior(TouchAnalizer.BehaviorType.DRAG, startX + offsetX, startY + offsetY, 1)) {
                    return 3;
                }

                break;

            case MotionEvent.ACTION_UP:

                // The final position is reported before the offset is cleared, so the up carries
                // where the drag ended; for example, a start at (50,50) moved by (20,-10) reports
                // (70,40).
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
