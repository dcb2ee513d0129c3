/*
 * Detects a long press by posting a delayed Handler message on down and cancelling it if the
 * finger lifts or moves past the slop first. When the message fires after 600 ms, it pauses the
 * single and double click behaviors and reports LONG_CLICK at the down position. Once it has
 * fired, further moves no longer end the gesture; only an up or another action returns 1.
 */
package com.priberix.wms.picker.touchanalizer;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

public class LongClickBehavior extends BaseTouchHandler {

    /**
     * Compared against the squared distance from the down point, so it is a squared length.
     */
    private static final int touchSlop = TouchAnalizer.TOUCH_SLOP_SQUARE;

    private boolean longPressFired = false;
    private float downX = -1f;
    private float downY = -1f;

    /**
     * Created without a Looper, so messages run on the thread that constructed this behavior;
     * behaviorType is read when the message fires.
     */
    private Handler longPressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            longPressFired = true;
            touchAnalizer.pauseBehavior(TouchAnalizer.BehaviorType.SINGLE_CLICK);
            touchAnalizer.pauseBehavior(TouchAnalizer.BehaviorType.DOUBLE_CLICK);
            touchAnalizer.onBehavior(behaviorType, msg.arg1, msg.arg2);
        }
    };

    public LongClickBehavior(TouchAnalizer touchAnalizer) {
        super(touchAnalizer);
        behaviorType = TouchAnalizer.BehaviorType.LONG_CLICK;
    }

    private boolean hasMoved(MotionEvent event) {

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

        int action = event.getAction();
        int returnType = 0;

        switch (action) {

            case MotionEvent.ACTION_DOWN:

                downX = event.getX();
                downY = event.getY();
                longPressFired = false;
                // Coordinates are truncated to ints to fit the message arguments.
                longPressHandler.sendMessageDelayed(longPressHandler.obtainMessage(0, (int) event.getX(), (int) event.getY()),
                        600);
                break;

            case MotionEvent.ACTION_UP:

                longPressHandler.removeMessages(0);
                returnType = 1;

                break;

            case MotionEvent.ACTION_MOVE:

                boolean moved = hasMoved(event);
                if (!longPressFired && moved) {
                    longPressHandler.removeMessages(0);
                    returnType = 1;
                }
                break;

            default:
                returnType = 1;
                longPressHandler.removeMessages(0);
                break;
        }

        if ((1 == returnType || 2 == returnType)) {
            downX = -1;
            downY = -1;
        }

        return returnType;
    }
}
