/*
 * Wraps a list of batch task entries together with the operator name, operator id and store id,
 * which are read from local login data when the object is built.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.model.BatchTaskInfo;

import java.util.ArrayList;

public class CreateBatchParams extends ApiParam {
    public ArrayList<BatchTaskInfo> batchInfo;
    public String opUserName;
    public long opUserId;
    public long erpStoreId;

    public CreateBatchParams(ArrayList<BatchTaskInfo> batchInfo) {
        this.batchInfo = batchInfo;
        // These values are read once in the constructor, so they keep the login state of that
        // moment even if it changes later.
        this.opUserName = LocalDataManager.getUserName();
        this.opUserId = LocalDataManager.getUserId();
        this.erpStoreId = LocalDataManager.getStoreId();
    }
}
