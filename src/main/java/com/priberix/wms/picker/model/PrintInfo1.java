package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * A printer of the store (DeviceService): deviceId is what print requests send, code is the
 * printer's name shown to the picker. Stored as JSON as the store's default printer.
 */
public class PrintInfo1 extends BaseModel {

    private String code;
    private String deviceId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
