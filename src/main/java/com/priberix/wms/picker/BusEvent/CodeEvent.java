/*
 * Plain holder for one code string; it is not a BaseEvent, so it has no eventType.
 */
package com.priberix.wms.picker.BusEvent;

public class CodeEvent {

    public String code;

    public CodeEvent(String code) {
        this.code = code;
    }
}
