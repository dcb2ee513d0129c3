/*
 * Event carrying a result string; the constructor sets eventType directly after the implicit
 * no-argument BaseEvent constructor.
 */
package com.priberix.wms.picker.BusEvent;

public class DmsCheckResult extends BaseEvent {

    private static final String TAG = "DmsCheckResult";

    public String data;

    public DmsCheckResult(String data, int eventType) {
        this.data = data;
        this.eventType = eventType;
    }

}
