/*
 * Requests removal of the given task ids from a batch, adding the operator name, operator id and
 * store id from LocalDataManager at construction.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

import java.util.ArrayList;

public class RemoveOrderFromBatchParams extends ApiParam {

    public ArrayList<String> taskIds;

    public String batchCode;

    public String opUserName;

    public long opUserId;

    public long erpStoreId;

    public RemoveOrderFromBatchParams(ArrayList<String> taskIds, String batchCode) {
        // The list is kept by reference, so later changes by the caller show in this object.
        this.taskIds = taskIds;
        this.batchCode = batchCode;
        this.opUserName = LocalDataManager.getUserName();
        this.opUserId = LocalDataManager.getUserId();
        this.erpStoreId = LocalDataManager.getStoreId();
    }



}
