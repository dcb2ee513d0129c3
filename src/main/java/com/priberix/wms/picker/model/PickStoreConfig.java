/*
 * Holds a store's picking settings, identified by vender and ERP store ids, with integer strategy
 * codes and on/off flags.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class PickStoreConfig extends BaseModel {

    /**
     * Boxed Long values, so either id can be null and then prints as null in toString.
     */
    public Long venderId;
    public Long erpStoreId;

    /**
     * 1、前置仓
     * 2、wms
     */
    public int mergeStrategy;
    public int pickStrategy;
    public int packStrategy;
    public int printStrategy;
    public boolean openScanBarcode;
    public int scanNum;
    public boolean openSuspendTask;
    //是否打开小票头部打印
    public boolean openHeadPrint;

    /**
     * Lists all ten fields in declaration order on one line, for example venderId=1, erpStoreId=2,
     * followed by the strategies and flags.
     */
    @Override
    public String toString() {
        return "PickStoreConfig{" +
                "venderId=" + venderId +
                ", erpStoreId=" + erpStoreId +
                ", mergeStrategy=" + mergeStrategy +
                ", pickStrategy=" + pickStrategy +
                ", packStrategy=" + packStrategy +
                ", printStrategy=" + printStrategy +
                ", openScanBarcode=" + openScanBarcode +
                ", scanNum=" + scanNum +
                ", openSuspendTask=" + openSuspendTask +
                ", openHeadPrint=" + openHeadPrint +
                '}';
    }
}
