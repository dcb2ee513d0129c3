/*
 * Builds the request to start picking a batch of tasks, taking the picker, operator and store from
 * the locally stored login data when it is constructed.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

public class CreateBatchBeginPickParams extends ApiParam{
    public long[] taskIds; //拣货任务taskId 集合
    public long pickerId;//拣货员ID
    public String opUserName;//操作人名称
    public long opUserId;//操作人id
    public long erpStoreId;//门店id

    public CreateBatchBeginPickParams(long[] taskIds) {
        this.taskIds = taskIds;
        // pickerId and opUserId both come from getUserId, so they always hold the same value.
        this.pickerId = LocalDataManager.getUserId();
        this.opUserName = LocalDataManager.getUserName();
        this.opUserId = LocalDataManager.getUserId();
        this.erpStoreId = LocalDataManager.getStoreId();
    }
}
