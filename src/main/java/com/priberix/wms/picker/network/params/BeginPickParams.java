/*
 * Request body listing task ids, with the current user as pickerId. The array is kept by
 * reference, so later changes to it show up in the request.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

public class BeginPickParams extends ApiParam {

    public long[] taskIds;
    public long pickerId;

    public BeginPickParams(long[] taskIds) {
        this.taskIds = taskIds;
        this.pickerId = LocalDataManager.getUserId();
    }

}
