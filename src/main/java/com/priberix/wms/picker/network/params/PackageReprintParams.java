/*
 * Holds the data to reprint chosen packages of a task: device, task, package ids and the
 * containerPack flag. Everything except containerPack is private and reached only through the
 * getters and setters.
 */
package com.priberix.wms.picker.network.params;

import java.util.List;

/**
 * 包装数据（重打印）
 */

public class PackageReprintParams extends ApiParam {
    /**
     * wms-pick设备id
     */
    private String deviceId;

    /**
     * taskId
     */
    private long taskId;

    /**
     * Public, unlike the other fields, so it can also be set without its setter.
     */
    public boolean containerPack;

    /**
     * Package ids as strings; the constructor stores the caller's list reference.
     */
    private List<String> packageIds;


    /**
     * Sets all four fields; nothing is checked, so null ids or lists are kept as given.
     */
    public PackageReprintParams(String deviceId, long taskId, List<String> packageIds, boolean containerPack) {
        this.deviceId = deviceId;
        this.taskId = taskId;
        this.packageIds = packageIds;
        this.containerPack = containerPack;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<String> getPackageIds() {
        return packageIds;
    }

    public long getTaskId() {
        return taskId;
    }

    public boolean isContainerPack() {
        return containerPack;
    }

    public void setContainerPack(boolean containerPack) {
        this.containerPack = containerPack;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageIds(List<String> packageIds) {
        this.packageIds = packageIds;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
