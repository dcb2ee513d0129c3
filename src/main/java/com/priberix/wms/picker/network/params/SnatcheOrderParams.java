/*
 * Carries a single task id on top of BaseUserParam.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.api.BaseUserParam;

public class SnatcheOrderParams extends BaseUserParam {
    public long taskId;

    public SnatcheOrderParams(long taskId){
        this.taskId = taskId;
    }
}
