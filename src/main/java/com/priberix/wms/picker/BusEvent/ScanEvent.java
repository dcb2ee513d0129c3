/*
 * Plain holder for one scanned code string, outside the BaseEvent hierarchy.
 */
package com.priberix.wms.picker.BusEvent;

public class ScanEvent {

    public String scanCode;

    public ScanEvent(String scanCode) {
        this.scanCode = scanCode;
    }
}
