/*
 * Generic event carrying an action name and a map of payload values.
 */
package com.priberix.wms.picker.BusEvent;

import java.util.Map;

public class DefaultEvent extends BaseEvent {

    private static final String TAG = "DefaultEvent";

    public String action;
    public Map<String,Object> datas;

}
