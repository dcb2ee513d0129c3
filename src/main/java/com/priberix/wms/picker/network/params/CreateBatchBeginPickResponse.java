/*
 * Extends the begin-pick response with batch results: a code, error text, status, order ids,
 * per-task entries, and two maps keyed by Long ids.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.model.PickTask;

import java.util.List;
import java.util.Map;

public class CreateBatchBeginPickResponse extends BeginPickResponse{
    public String batchCode;

    public String errMsg;

    public Integer batchStatus;

    public List<Long> orderIds;

    public List<PickTask> seqNos;

    public Map<Long, String> hideNums;

    public Map<Long, Integer> waresMap;
}
