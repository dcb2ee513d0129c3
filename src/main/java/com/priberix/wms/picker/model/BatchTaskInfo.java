/*
 * Pairs an order id with its batch colour tag; the constructor sets both, and both public fields
 * remain writable afterwards.
 */
package com.priberix.wms.picker.model;

/**
 * 用来存储与订单相关联的颜色类别数据
 */
public class BatchTaskInfo {

    public long orderId;
    public int batchColorTag;

    public BatchTaskInfo(long orderId, int batchColorTag){
        this.orderId = orderId;
        this.batchColorTag = batchColorTag;
    }

}
