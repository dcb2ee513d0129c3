/*
 * Push-message extension data; the click receiver routes on type and forwards it as JSON.
 */
package com.priberix.wms.picker.getui;

import com.priberix.wms.picker.model.BaseDto;

public class PushMsgExtra extends BaseDto {

    public int type;
    public String message;
    public String taskIds;
    public int pickStatus;
    public String msgId;
    public String data;
}
