/*
 * Lists order ids split into success and fail.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class StopOrderResult extends BaseModel {
    public List<Long> fail;
    public List<Long> success;

    /**
     * Returns both lists as new empty ArrayLists, whereas the default constructor leaves them
     * null.
     */
    public static StopOrderResult empty() {
        StopOrderResult stopOrderResult = new StopOrderResult();
        stopOrderResult.success = new ArrayList<>();
        stopOrderResult.fail = new ArrayList<>();
        return stopOrderResult;
    }
}
