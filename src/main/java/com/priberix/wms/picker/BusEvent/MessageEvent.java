/*
 * Event carrying a message text, with its event code passed up to BaseEvent.
 */
package com.priberix.wms.picker.BusEvent;

public class MessageEvent extends BaseEvent {

    public String msg;

    public MessageEvent(int eventType, String msg) {
        super(eventType);
        this.msg = msg;
    }

}
