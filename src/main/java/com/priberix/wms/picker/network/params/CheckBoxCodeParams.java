/*
 * Request body pairing a box code with a task and a store; pickerId is taken from LocalDataManager
 * at construction.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

public class CheckBoxCodeParams extends ApiParam {
    public String boxCode;
    public Long taskId;
    public Long pickerId;
    public Long erpStoreId;

    public CheckBoxCodeParams(String boxCode, Long taskId, Long erpStoreId) {
        this.boxCode = boxCode;
        this.taskId = taskId;
        // The user id is boxed into the Long field, so it is never null here.
        this.pickerId = LocalDataManager.getUserId();
        this.erpStoreId = erpStoreId;
    }
}
