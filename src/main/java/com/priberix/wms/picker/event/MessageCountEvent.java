/*
 * Carries a fetched message-count result and the caller's refresh flag to event-bus subscribers;
 * both fields are public and mutable.
 */
package com.priberix.wms.picker.event;

import com.priberix.wms.picker.messagecenter.model.MessageCountVO;

public class MessageCountEvent {

    public MessageCountEvent(MessageCountVO message, boolean refresh){
        this.message = message;
        this.refresh = refresh;
    }
    public MessageCountVO message;

    public boolean refresh;
}
