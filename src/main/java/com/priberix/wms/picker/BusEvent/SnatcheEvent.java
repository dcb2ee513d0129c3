/*
 * Event carrying a pick state code together with an event code, both set by the constructor.
 */
package com.priberix.wms.picker.BusEvent;

public class SnatcheEvent extends BaseEvent{

    public static final String TAG = "PickActivtyEvent";
    public int pickStateCode;

    public SnatcheEvent(int pickStateCode, int eventType) {
        this.pickStateCode = pickStateCode;
        this.eventType = eventType;
    }
}
