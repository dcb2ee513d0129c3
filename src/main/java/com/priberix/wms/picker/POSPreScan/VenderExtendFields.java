/*
 * Holds extra vendor options, carried inside PickVenderConfig.extendFields: after-warehouse
 * sorting, fresh back price, the timeout type and value for after-sale premium orders, the premium
 * threshold, and whether frozen goods may call cold storage.
 */
package com.priberix.wms.picker.POSPreScan;

import com.ixlevia.picker.common.model.BaseModel;

public class VenderExtendFields extends BaseModel {

    private int afterWarehouseSort;

    private int freshBackPrice;

    // 售后溢价订单超时类型
    private int overTimeType;

    // 售后溢价超时阀值
    private int overTimeValue;

    // 售后应退实物验证溢价阈值
    private float premiumThreshold;

    //超市冻品是否支持呼叫冷库
    private int callStorageSearch;

    public int getAfterWarehouseSort() {
        return afterWarehouseSort;
    }

    public int getCallStorageSearch() {
        return callStorageSearch;
    }

    public int getFreshBackPrice() {
        return freshBackPrice;
    }

    public int getOverTimeType() {
        return overTimeType;
    }

    public int getOverTimeValue() {
        return overTimeValue;
    }

    /**
     * The only float here; every other field is an int that reads 0 until set.
     */
    public float getPremiumThreshold() {
        return premiumThreshold;
    }

    public void setAfterWarehouseSort(int afterWarehouseSort) {
        this.afterWarehouseSort = afterWarehouseSort;
    }

    public void setCallStorageSearch(int callStorageSearch) {
        this.callStorageSearch = callStorageSearch;
    }

    public void setFreshBackPrice(int freshBackPrice) {
        this.freshBackPrice = freshBackPrice;
    }

    public void setOverTimeType(int overTimeType) {
        this.overTimeType = overTimeType;
    }

    public void setOverTimeValue(int overTimeValue) {
        this.overTimeValue = overTimeValue;
    }

    public void setPremiumThreshold(float premiumThreshold) {
        this.premiumThreshold = premiumThreshold;
    }

    @Override
    public String toString() {
        // Every value, numeric ones included, is wrapped in single quotes, and the label reads
        // ExtendFields rather than the class name.
        return "ExtendFields{" +
                "afterWarehouseSort='" + afterWarehouseSort + '\'' +
                ", freshBackPrice='" + freshBackPrice + '\'' +
                ", overTimeType='" + overTimeType + '\'' +
                ", premiumThreshold='" + premiumThreshold + '\'' +
                ", overTimeValue='" + overTimeValue + '\'' +
                ", callStorageSearch='" + callStorageSearch + '\'' +
                '}';
    }
}
