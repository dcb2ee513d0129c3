/*
 * Holds the task id to pause picking, with the store id read from local login data.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

/**
 * 叫停拣货参数
 */

public class PauseOrderParams extends ApiParam {
    public long taskId;
    public long erpStoreId;

    public PauseOrderParams(long taskId) {
        this.taskId = taskId;
        this.erpStoreId = LocalDataManager.getStoreId();
    }
}
