package com.priberix.wms.picker.touchanalizer;

import android.view.MotionEvent;

import java.util.EnumMap;
import java.util.Map;

/**
 * Turns raw touch events into gestures. A view registers a BehaviorListener per gesture with
 * setListener and feeds every MotionEvent to inputTouchEvent; each registered gesture has its own
 * handler (SingleClickBehavior, DragBehavior, ...) that reports back through onBehavior.
 */
public class TouchAnalizer {

    /**
     * Squared distance (20 px) a finger may drift and still count as not moved.
     */
    public static final int TOUCH_SLOP_SQUARE = 20 * 20;

    public enum BehaviorType {
        SINGLE_CLICK, DOUBLE_CLICK, LONG_CLICK, DRAG, SINGLE_DRAG, PINCH, ROTATE, SLASH, MULTI_SLASH
    }

    private final Map<BehaviorType, BaseTouchHandler> handlers = new EnumMap<>(BehaviorType.class);
    private final Map<BehaviorType, BehaviorListener> listeners = new EnumMap<>(BehaviorType.class);

    /**
     * Starts recognising behaviorType and reports it to listener; null stops it.
     */
    public void setListener(BehaviorType behaviorType, BehaviorListener listener) {
        if (listener == null) {
            listeners.remove(behaviorType);
            handlers.remove(behaviorType);
            return;
        }
        listeners.put(behaviorType, listener);
        if (!handlers.containsKey(behaviorType)) {
            handlers.put(behaviorType, createHandler(behaviorType));
        }
    }

    private BaseTouchHandler createHandler(BehaviorType behaviorType) {
        switch (behaviorType) {
            case SINGLE_CLICK:
                return new SingleClickBehavior(this);
            case DOUBLE_CLICK:
                return new DoubleClickBehavior(this);
            case LONG_CLICK:
                return new LongClickBehavior(this);
            case DRAG:
                return new DragBehavior(this);
            case SINGLE_DRAG:
                return new SingleDragBehavior(this);
            case PINCH:
                return new PinchBehavior(this);
            case ROTATE:
                return new RotateBehavior(this);
            case MULTI_SLASH:
                return new MultiSlashBehavior(this);
            case SLASH:
            default:
                return new SlashBehavior(this);
        }
    }

    /**
     * Feeds an event to every registered gesture; true when one of them consumed it.
     */
    public boolean inputTouchEvent(MotionEvent event) {
        boolean consumed = false;
        for (BaseTouchHandler handler : handlers.values()) {
            consumed |= handler.onTouchEvent(event);
        }
        return consumed;
    }

    public boolean onBehavior(BehaviorType behaviorType, float x, float y) {
        return onBehavior(behaviorType, x, y, 0);
    }

    /**
     * Reports a recognised gesture to its listener. The meaning of x, y and type depends on the
     * gesture (a position, a distance and speed, a phase or flags); returns the listener's answer.
     */
    public boolean onBehavior(BehaviorType behaviorType, float x, float y, int type) {
        BehaviorListener listener = listeners.get(behaviorType);
        return listener != null && listener.onInvoke(behaviorType, x, y, type);
    }

    /**
     * Stops analysing behaviorType until the next ACTION_DOWN.
     */
    public void pauseBehavior(BehaviorType behaviorType) {
        BaseTouchHandler handler = handlers.get(behaviorType);
        if (handler != null) {
            handler.pause();
        }
    }

    /**
     * A quick one-finger swipe of at least 60 px within 500 ms. Reported as
     * onBehavior(SLASH, distance, speed in px/ms, direction | fingers): direction is 0x10 up,
     * 0x20 left, 0x40 right or 0x80 down, and the low four bits hold the finger count.
     */
    static class SlashBehavior extends BaseTouchHandler {

        private static final float MIN_DISTANCE = 60f;
        private static final long MAX_DURATION = 500L;

        private float downX;
        private float downY;
        private long downTime;

        SlashBehavior(TouchAnalizer touchAnalizer) {
            super(touchAnalizer);
            behaviorType = BehaviorType.SLASH;
        }

        @Override
        public int analizeTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    downTime = event.getEventTime();
                    return 0;
                case MotionEvent.ACTION_MOVE:
                    return event.getEventTime() - downTime > MAX_DURATION ? 1 : 0;
                case MotionEvent.ACTION_UP:
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    float distance = (float) Math.sqrt(dx * dx + dy * dy);
                    long duration = Math.max(1L, event.getEventTime() - downTime);
                    if (distance < MIN_DISTANCE || duration > MAX_DURATION) {
                        return 1;
                    }
                    int direction;
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        direction = dx < 0 ? 0x20 : 0x40;
                    } else {
                        direction = dy < 0 ? 0x10 : 0x80;
                    }
                    boolean handled = touchAnalizer.onBehavior(behaviorType, distance, distance / duration, direction | 1);
                    return handled ? 3 : 1;
                default:
                    return 1;
            }
        }
    }
}
