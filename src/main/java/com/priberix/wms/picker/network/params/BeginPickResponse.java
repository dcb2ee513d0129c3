/*
 * Model holding two lists of task ids read from a server response; extends BaseModel.
 */
package com.priberix.wms.picker.network.params;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public class BeginPickResponse extends BaseModel {
    /**
     * success
     * 操作成功的任务id
     */
    public List<Long> successTaskIds;

    public List<Long> removeTaskIds;
}
