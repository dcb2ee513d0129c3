/*
 * Event object holding one string key, set by its constructor.
 */
package com.priberix.wms.picker.event;

public class MessageKeyEvent {
    public MessageKeyEvent(String key){
        this.key = key;
    }
    public String key;
}
