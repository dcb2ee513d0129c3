/*
 * Event carrying an update action name and a map of payload values; both start null.
 */
package com.priberix.wms.picker.BusEvent;

import java.util.Map;

public class BatchChangeProEvent extends BaseEvent{

    public static final String TAG = "BatchChangeProEvent";
    public String updateAction;
    public Map<String,Object> datas;

}
