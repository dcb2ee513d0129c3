/*
 * Describes a single package within a package-up task as a plain model: the task, container and
 * consignee data also found in the summary model, plus package id, type and description, pack
 * status and time, an end time and a store name and image. Fields are set and read through plain
 * setters and getters with no validation. Two helpers turn the integer codes shipmentType and
 * packagePackStatus into booleans.
 */
package com.priberix.wms.picker.pickup;

import com.ixlevia.picker.common.model.BaseModel;

public class PackageUpInfo extends BaseModel {
    /**
     * 任务id
     */
    private long taskId;
    private String confluenceCode;

    /**
     * 容器号
     */
    private String containerCode;
    /**
     * 容器类型
     */
    private int containerType;
    /**
     * 收货人地址
     */
    private String consigneeAddress;
    private String serialNumber;
    /**
     * Only shipmentByDeliver interprets this code; every other getter and setter passes it through
     * untouched.
     */
    private int shipmentType;
    /**
     * 区域名称
     */
    private String roadAreaName;

    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 包裹打包时间
     */
    private long packTime;
    /**
     * 包裹id
     */
    private String packageId;
    /**
     * 包裹打包状态
     */
    private int packagePackStatus;
    /**
     * 包裹类型
     */
    private int packageType;
    /**
     * 包裹类型描述
     */
    private String packageTypeDesc;
    /**
     * 门店名称
     */
    private String storeName;
    /**
     * 门店图片
     */
    private String storeImg;


    /**
     * 配送
     */
    public boolean shipmentByDeliver() {
        // Exact match on 1; the zero default of an unset field returns false.
        return shipmentType == 1;
    }

    /**
     * 包裹是否完成打包
     */
    public boolean isPacked() {
        // Returns true only when packagePackStatus equals 1, so a freshly built object with the
        // default 0 reads as not packed.
        return packagePackStatus == 1;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getConfluenceCode() {
        return confluenceCode;
    }

    public void setConfluenceCode(String confluenceCode) {
        this.confluenceCode = confluenceCode;
    }

    public String getContainerCode() {
        return containerCode;
    }

    public void setContainerCode(String containerCode) {
        this.containerCode = containerCode;
    }

    public int getContainerType() {
        return containerType;
    }

    public void setContainerType(int containerType) {
        this.containerType = containerType;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getShipmentType() {
        return shipmentType;
    }

    public void setShipmentType(int shipmentType) {
        this.shipmentType = shipmentType;
    }

    public String getRoadAreaName() {
        return roadAreaName;
    }

    public void setRoadAreaName(String roadAreaName) {
        this.roadAreaName = roadAreaName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * packTime is a raw long with no unit conversion here, while endTime is kept as a string, so
     * this class offers no way to compare the two times.
     */
    public long getPackTime() {
        return packTime;
    }

    public void setPackTime(long packTime) {
        this.packTime = packTime;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public int getPackagePackStatus() {
        return packagePackStatus;
    }

    /**
     * This status is what isPacked reads; no other field is updated alongside it.
     */
    public void setPackagePackStatus(int packagePackStatus) {
        this.packagePackStatus = packagePackStatus;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getPackageTypeDesc() {
        return packageTypeDesc;
    }

    /**
     * packageTypeDesc is stored independently of packageType; setting one never updates the other.
     */
    public void setPackageTypeDesc(String packageTypeDesc) {
        this.packageTypeDesc = packageTypeDesc;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreImg() {
        return storeImg;
    }

    /**
     * storeImg is stored exactly as given; nothing here checks its format.
     */
    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }
}
