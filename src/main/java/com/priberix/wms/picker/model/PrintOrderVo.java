/*
 * Pairs an index id with a task id as two public long fields, both 0 until they are assigned.
 */
package com.priberix.wms.picker.model;

// 打印订单实体
public class PrintOrderVo {

    public long indexId;

    public long taskId;

}
