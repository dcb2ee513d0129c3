/*
 * Base class for touch handlers. onTouchEvent passes each event to the subclass's
 * analizeTouchEvent and maps the result code to whether the event is consumed. Code 2 forwards
 * behaviorType and the touch position to the shared TouchAnalizer. Codes 1 and unknown codes stop
 * analysis until the next ACTION_DOWN.
 */
package com.priberix.wms.picker.touchanalizer;

import android.view.MotionEvent;

public abstract class BaseTouchHandler {

    protected TouchAnalizer touchAnalizer;
    protected TouchAnalizer.BehaviorType behaviorType;
    private boolean paused = false;

    public BaseTouchHandler(TouchAnalizer touchAnalizer) {
        this.touchAnalizer = touchAnalizer;
    }

    /**
     * <pre>
     * 分析屏幕触摸动作：0-未识别到有效手势但继续分析手势 1-未识别到有效手势且不分析直至ACTION_DOWN 2-识别到有效行为
     * 3-消费事件 4-不消费事件 其他-不分析直至ACTION_DOWN
     * </pre>
     */
    public abstract int analizeTouchEvent(MotionEvent event);

    public boolean onTouchEvent(MotionEvent event) {
        // While paused, events other than ACTION_DOWN return false at once. An ACTION_DOWN clears
        // the pause and is analysed in the same call.
        if (paused) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) // 重新恢复
                paused = false;
            else
                return false;
        }
        int result = analizeTouchEvent(event);
        if (result == 0)
            return false;
        if (result == 1) {
            paused = true;
            return false;
        }
        if (result == 2)
            return touchAnalizer.onBehavior(behaviorType, event.getX(), event.getY());
        if (result == 3)
            return true;
        if (result == 4)
            return false;
        else
            paused = true;
        return false;
    }

    public void pause() {
        paused = true;
    }
}
