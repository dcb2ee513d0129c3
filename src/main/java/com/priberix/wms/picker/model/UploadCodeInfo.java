/*
 * Pairs a warehouse code with a total pick count, both set through the constructor and kept in
 * public fields.
 */
package com.priberix.wms.picker.model;

public class UploadCodeInfo {
    public static final String TAG = "UploadCodeInfo";

    /**
     * 仓号
     */
    public String storehouseCode;

    /**
     * 拣货总数量，如果为分拣则是所有拣货件数
     */
    public int pickCount;

    public UploadCodeInfo(String storehouseCode, int pickCount) {
        this.storehouseCode = storehouseCode;
        this.pickCount = pickCount;
    }
}
