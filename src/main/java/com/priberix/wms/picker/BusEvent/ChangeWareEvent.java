/*
 * Marker event with no payload of its own; its eventType stays 0 unless assigned.
 */
package com.priberix.wms.picker.BusEvent;

/**
 * Description: <p>点击商品切换事件
 */
public class ChangeWareEvent extends BaseEvent {
    public static final String TAG = "ChangeWareEvent";
}
