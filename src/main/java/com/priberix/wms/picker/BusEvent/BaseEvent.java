/*
 * Base event type that holds an integer event code and serializes the runtime object, including
 * subclass public fields, to JSON through fastjson.
 */
package com.priberix.wms.picker.BusEvent;

import com.alibaba.fastjson.JSON;
import com.ixlevia.picker.common.model.BaseModel;

public class BaseEvent extends BaseModel {

    public static final String TAG = "BaseEvent";

    public int eventType;


    @Override
    public String toJson() {
        return JSON.toJSONString(this);
    }

    public BaseEvent(int eventType) {
        this.eventType = eventType;
    }

    public BaseEvent() {
    }
}
