/*
 * Request body with a string task id, plus the current user's id as pickerId, read from
 * LocalDataManager at construction.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

public class BackTaskParams extends ApiParam {
    public String taskId;
    public long pickerId;

    public BackTaskParams(String taskId) {
        this.taskId = taskId;
        this.pickerId = LocalDataManager.getUserId();
    }
}
