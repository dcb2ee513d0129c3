/*
 * Entity with eleven instance fields and matching getters and setters, persisted through
 * WareHouseCodeCursor, which reads each value through the getters. The record key is not declared
 * here: the cursor reads and writes dbId, which is inherited from DatabaseModel.
 */
package com.priberix.wms.picker.model;

import io.objectbox.annotation.Entity;

@Entity
public class WareHouseCode extends DatabaseModel {

    /**
     * Being static, TAG is not stored with the entity.
     */
    public static final String TAG = "WareHouseCode";
    /**
     * 库位码
     */
    public String storehouseId;
    /**
     * 条码
     */
    public String itemNum;
    /**
     * 货号
     */
    public String matnr;
    /**
     * 商品数量
     */
    public int wareNum;
    /**
     *skuId
     */
    public long skuId;
    /**
     * 集货笼的ID
     */
    public String containerId;
    /**
     * 所属任务货品id
     */
    public long orderWareId;
    /**
     * 已拣货品数量
     */
    public int pickedCount;
    /**
     * 任务id
     */
    public long taksId;
    /**
     * 扫描来源
     */
    public int inputSource;
    /**
     * 最大可分拣的数量
     */
    public int maxCount;

    /**
     * Gives an instance with null strings and zero numbers, to be filled through the setters.
     */
    public WareHouseCode() {
    }

    /**
     * These getters are what WareHouseCodeCursor.put calls, so whatever a getter returns is what
     * gets stored.
     */
    public String getContainerId() {
        return containerId;
    }

    public int getInputSource() {
        return inputSource;
    }

    public String getItemNum() {
        return itemNum;
    }

    public String getMatnr() {
        return matnr;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public long getOrderWareId() {
        return orderWareId;
    }

    public int getPickedCount() {
        return pickedCount;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getStorehouseId() {
        return storehouseId;
    }

    public long getTaksId() {
        return taksId;
    }

    public int getWareNum() {
        return wareNum;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setInputSource(int inputSource) {
        this.inputSource = inputSource;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setMatnr(String matnr) {
        this.matnr = matnr;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOrderWareId(long orderWareId) {
        this.orderWareId = orderWareId;
    }

    public void setPickedCount(int pickedCount) {
        this.pickedCount = pickedCount;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setStorehouseId(String storehouseId) {
        this.storehouseId = storehouseId;
    }

    public void setTaksId(long taksId) {
        this.taksId = taksId;
    }

    public void setWareNum(int wareNum) {
        this.wareNum = wareNum;
    }

    /**
     * Lists all eleven stored fields but not the inherited dbId.
     */
    @Override
    public String toString() {
        return "WareHouseCode{" +
                "storehouseId='" + storehouseId + '\'' +
                ", itemNum='" + itemNum + '\'' +
                ", matnr='" + matnr + '\'' +
                ", wareNum=" + wareNum +
                ", skuId=" + skuId +
                ", containerId='" + containerId + '\'' +
                ", orderWareId=" + orderWareId +
                ", pickedCount=" + pickedCount +
                ", taksId=" + taksId +
                ", inputSource=" + inputSource +
                ", maxCount=" + maxCount +
                '}';
    }

    /**
     * taksId comes before skuId here, unlike the field order. Both are long, so swapped arguments
     * compile without error and must be checked at each call site. containerId stays null and
     * maxCount stays 0 until they are set.
     */
    public WareHouseCode(String storehouseId, String itemNum, String matnr, int wareNum, long orderWareId, int pickedCount, long taksId,long skuId, int inputSource ) {
        this.storehouseId = storehouseId;
        this.itemNum = itemNum;
        this.wareNum = wareNum;
        this.matnr = matnr;
        this.orderWareId = orderWareId;
        this.pickedCount = pickedCount;
        this.taksId = taksId;
        this.skuId = skuId;
        this.inputSource = inputSource;
    }
}
