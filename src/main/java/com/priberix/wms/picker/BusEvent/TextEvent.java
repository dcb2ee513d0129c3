/*
 * Plain holder for one text string, outside the BaseEvent hierarchy.
 */
package com.priberix.wms.picker.BusEvent;

public class TextEvent {

    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
