/*
 * Immutable pair of a Ware and its ExceptionType, set once; it is not a BaseEvent, so it has no
 * event code or toJson.
 */
package com.priberix.wms.picker.BusEvent;

import com.priberix.wms.picker.exception.report.ExceptionType;
import com.priberix.wms.picker.model.Ware;

public class WareExceptionEvent {

    public final Ware ware;
    public final ExceptionType exceptionType;

    public WareExceptionEvent(Ware ware, ExceptionType exceptionType) {
        this.ware = ware;
        this.exceptionType = exceptionType;
    }
}
