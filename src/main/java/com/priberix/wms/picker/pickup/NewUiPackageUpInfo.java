/*
 * Holds one container's package-up summary as a plain model: task and container identifiers,
 * consignee address, road area name, a shipment type code, the total package count and two count
 * maps split into packed and unpacked. Values are filled through setters and read back through
 * getters with no checks or conversion. shipmentByDeliver derives a boolean from shipmentType, and
 * toString lists every field for logging.
 */
package com.priberix.wms.picker.pickup;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.HashMap;

public class NewUiPackageUpInfo extends BaseModel {
    /**
     * 任务id
     */
    private long taskId;
    /**
     * confluenceCode and serialNumber carry no rules here; they are stored and returned unchanged,
     * and null is allowed.
     */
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
     * Read by shipmentByDeliver; an unset value stays 0, which makes that method return false.
     */
    private int shipmentType;
    /**
     * 区域名称
     */
    private String roadAreaName;
    /**
     * 包裹总数
     */
    private int packageCount;

    /**
     * 包裹状态统计信息-已装箱
     */
    private HashMap<String, Long> packedPackageStatInfo;

    /**
     * 包裹状态统计信息-未装箱
     */
    private HashMap<String, Long> unPackPackageStatInfo;

    /**
     * 配送
     */
    public boolean shipmentByDeliver() {
        // True only for shipmentType exactly 1; every other value, including the default 0, gives
        // false.
        return shipmentType == 1;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getConfluenceCode() {
        return confluenceCode;
    }

    public String getContainerCode() {
        return containerCode;
    }

    public int getContainerType() {
        return containerType;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getShipmentType() {
        return shipmentType;
    }

    public String getRoadAreaName() {
        return roadAreaName;
    }

    public int getPackageCount() {
        return packageCount;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller that modifies it changes this
     * object's statistics; it is null until the setter is called.
     */
    public HashMap<String, Long> getPackedPackageStatInfo() {
        return packedPackageStatInfo;
    }

    public HashMap<String, Long> getUnPackPackageStatInfo() {
        return unPackPackageStatInfo;
    }

    public void setContainerCode(String containerCode) {
        this.containerCode = containerCode;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setConfluenceCode(String confluenceCode) {
        this.confluenceCode = confluenceCode;
    }

    public void setContainerType(int containerType) {
        this.containerType = containerType;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setShipmentType(int shipmentType) {
        this.shipmentType = shipmentType;
    }

    public void setRoadAreaName(String roadAreaName) {
        this.roadAreaName = roadAreaName;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    /**
     * Keeps the caller's map reference rather than copying it, so later changes made by the caller
     * show through here too.
     */
    public void setPackedPackageStatInfo(HashMap<String, Long> packedPackageStatInfo) {
        this.packedPackageStatInfo = packedPackageStatInfo;
    }

    public void setUnPackPackageStatInfo(HashMap<String, Long> unPackPackageStatInfo) {
        this.unPackPackageStatInfo = unPackPackageStatInfo;
    }

    @Override
    public String toString() {
        // The maps print through HashMap.toString, so entries appear in hash order, not insertion
        // order; null fields print as the text null.
        return "NewUiPackageUpInfo{" +
                "taskId=" + taskId +
                ", confluenceCode='" + confluenceCode + '\'' +
                ", containerCode='" + containerCode + '\'' +
                ", containerType=" + containerType +
                ", consigneeAddress='" + consigneeAddress + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", shipmentType=" + shipmentType +
                ", roadAreaName='" + roadAreaName + '\'' +
                ", packageCount=" + packageCount +
                ", packedPackageStatInfo=" + packedPackageStatInfo +
                ", unPackPackageStatInfo=" + unPackPackageStatInfo +
                '}';
    }
}
