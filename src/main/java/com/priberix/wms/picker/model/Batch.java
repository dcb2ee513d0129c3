/*
 * ObjectBox entity for a batch. Only batchCode, batchStatus and the fields inherited from
 * DatabaseModel are stored. Every @Transient field (task ids, removed and other order ids, hidden
 * numbers, ware counts and error message) lives only in memory and is not written to the box.
 */
package com.priberix.wms.picker.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Transient;

import java.util.ArrayList;
import java.util.Map;

/**
 * 对应的是批量唯一码表
 */
@Entity
public class Batch extends DatabaseModel {

    private String batchCode;
    private int batchStatus;//批量生鲜单拣货状态（unKnow:0,abnormal:-1,unAbnormal:1,finish:2）

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public int getBatchStatus() {
        return batchStatus;
    }

    public void setBatchStatus(int batchStatus) {
        this.batchStatus = batchStatus;
    }

    /**
     * Transient fields are never read back from the store, so they are null on a Batch loaded from
     * the box until a setter fills them.
     */
    @Transient
    private ArrayList<Long> taskIds;

    @Transient
    private ArrayList<Long> removeOrders;

    @Transient
    private ArrayList<Long> otherOrders;

    @Transient
    private Map<Long, String> hideNums;//返回存托网点码隐藏的数字

    /**
     * Maps a Long key to an Integer count; there is no null or key check, and the getter returns
     * the stored map itself.
     */
    @Transient
    private Map<Long, Integer> waresMap;

    @Transient
    private String errMsg;


    public ArrayList<Long> getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(ArrayList<Long> taskIds) {
        this.taskIds = taskIds;
    }

    public ArrayList<Long> getRemoveOrders() {
        return removeOrders;
    }

    public void setRemoveOrders(ArrayList<Long> removeOrders) {
        this.removeOrders = removeOrders;
    }

    public ArrayList<Long> getOtherOrders() {
        return otherOrders;
    }

    public void setOtherOrders(ArrayList<Long> otherOrders) {
        this.otherOrders = otherOrders;
    }

    public Map<Long, String> getHideNums() {
        return hideNums;
    }

    public void setHideNums(Map<Long, String> hideNums) {
        this.hideNums = hideNums;
    }

    public Map<Long, Integer> getWaresMap() {
        return waresMap;
    }

    public void setWaresMap(Map<Long, Integer> waresMap) {
        this.waresMap = waresMap;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

}
