/*
 * Event carrying an update action name and a map of payload values.
 */
package com.priberix.wms.picker.BusEvent;

import java.util.Map;

public class PickTaskWareDetailEvent extends BaseEvent {

    public String updateAction;
    public Map<String,Object> datas;

}
