/*
 * Holds one order's id, task batch code, color tag, pick start and end times as longs, production
 * type and its SimpleWare list, all public fields set through one of two constructors.
 */
package com.priberix.wms.picker.model;

import java.util.List;

public class SimpleOrder {
    public long batchColorTag;
    public long orderId;
    public long pickEndTime;
    public long pickStartTime;
    public int productionType;
    public String taskBatchCode;
    public List<SimpleWare> wareList;

    /**
     * Leaves productionType at 0; the second constructor is needed when a production type is
     * known.
     */
    public SimpleOrder(long orderId, String taskBatchCode, long batchColorTag, long pickStartTime, long pickEndTime, List<SimpleWare> wareList) {
        this.orderId = orderId;
        this.taskBatchCode = taskBatchCode;
        this.batchColorTag = batchColorTag;
        this.pickStartTime = pickStartTime;
        this.pickEndTime = pickEndTime;
        this.wareList = wareList;
    }

    /**
     * Same assignments as the first constructor, plus productionType.
     */
    public SimpleOrder(long orderId, String taskBatchCode, long batchColorTag, long pickStartTime, long pickEndTime, List<SimpleWare> wareList, int productionType) {
        this.orderId = orderId;
        this.taskBatchCode = taskBatchCode;
        this.batchColorTag = batchColorTag;
        this.pickStartTime = pickStartTime;
        this.pickEndTime = pickEndTime;
        this.wareList = wareList;
        this.productionType = productionType;
    }
}
