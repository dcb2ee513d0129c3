/*
 * Difference reason as an int key with its text, using plain accessors with no checks; key is 0
 * until set.
 */
package com.priberix.wms.picker.containerstatistics;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * 差异原因
 */

public class ExceptReason extends BaseModel {
    private int key;
    private String reason;

    public int getKey() {
        return key;
    }

    public String getReason() {
        return reason;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
