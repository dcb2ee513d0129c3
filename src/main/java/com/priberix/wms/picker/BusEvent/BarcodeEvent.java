/*
 * Plain holder carrying one barcode string in a public mutable field.
 */
package com.priberix.wms.picker.BusEvent;

public class BarcodeEvent {

    public String barcode;

    public BarcodeEvent(String barcode) {
        this.barcode = barcode;
    }
}
