/*
 * Receives a recognised behavior with its position and pointer count.
 */
package com.priberix.wms.picker.touchanalizer;

public interface BehaviorListener {

    boolean onInvoke(TouchAnalizer.BehaviorType behaviorType, float xPos, float yPos, int pointerCount);
}
