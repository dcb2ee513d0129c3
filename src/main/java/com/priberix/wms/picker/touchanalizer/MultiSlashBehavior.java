/*
 * Records the paths of up to two fingers as flat lists of alternating x and y values. A down, or
 * an index-0 pointer down, clears and restarts a list. Moves append the current positions of
 * pointers 0 and 1, and ups append the last point, so each list keeps its stroke until the next
 * one starts. A down of pointer index 1 pauses MULTI_SLASH, and every event returns 0.
 */
package com.priberix.wms.picker.touchanalizer;

import android.view.MotionEvent;

import java.util.ArrayList;

public class MultiSlashBehavior extends BaseTouchHandler {

    /**
     * Even indexes hold x and odd indexes hold y.
     */
    private ArrayList<Float> firstPath;
    private ArrayList<Float> secondPath;

    public MultiSlashBehavior(TouchAnalizer touchAnalizer) {
        super(touchAnalizer);
        behaviorType = TouchAnalizer.BehaviorType.MULTI_SLASH;
    }

    @Override
    public int analizeTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                if (firstPath == null) {
                    firstPath = new ArrayList<Float>();
                }

                firstPath.clear();
                firstPath.add(event.getX());
                firstPath.add(event.getY());

                long currentTime = System.currentTimeMillis();

                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                if (secondPath == null) {
                    secondPath = new ArrayList<Float>();
                }

                // The list is cleared rather than replaced, so the same list object is reused
                // across strokes.
                secondPath.clear();
                secondPath.add(event.getX());
                secondPath.add(event.getY());
                break;

            case MotionEvent.ACTION_POINTER_UP:

                // Created here if ACTION_POINTER_DOWN has not created secondPath yet.
                if (secondPath == null) {
                    secondPath = new ArrayList<Float>();
                }
                secondPath.add(event.getX());
                secondPath.add(event.getY());
                break;

            case MotionEvent.ACTION_MOVE:

                firstPath.add(event.getX(0));
                firstPath.add(event.getY(0));

                // Pointer 1 is recorded only after a second path exists and while at least two
                // pointers are down.
                if (secondPath != null && event.getPointerCount() > 1) {
                    secondPath.add(event.getX(1));
                    secondPath.add(event.getY(1));
                }

                break;

            case MotionEvent.ACTION_UP:

                firstPath.add(event.getX());
                firstPath.add(event.getY());
                break;

            case MotionEvent.ACTION_POINTER_2_DOWN:

                touchAnalizer.pauseBehavior(TouchAnalizer.BehaviorType.MULTI_SLASH);
                break;

            default:
                break;
        }

        return 0;
    }
}
