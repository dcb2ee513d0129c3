/*
 * Bus event subclass that carries one public string payload in data.
 */
package com.priberix.wms.picker.pickup;

import com.priberix.wms.picker.BusEvent.BaseEvent;

public class PackOrderEvent extends BaseEvent {
    public String data;
}
