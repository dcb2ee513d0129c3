/*
 * Holds five int values for one picker id: grab-pick count and category sum, and wait-pick count
 * and category sum, with plain accessors.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class SnatceCountBean extends BaseModel {

    /**
     * Each counter is 0 when never set, so a real 0 cannot be told apart from a missing value.
     */
    private int grabPickCategorySum;
    private int grabPickCount;
    private int pickerId;
    private int waitCategorySum;
    private int waitPickCount;

    /**
     * Getters return stored values without any checks; negative counts pass through unchanged.
     */
    public int getGrabPickCategorySum() {
        return grabPickCategorySum;
    }

    public int getGrabPickCount() {
        return grabPickCount;
    }

    public int getPickerId() {
        return pickerId;
    }

    public int getWaitCategorySum() {
        return waitCategorySum;
    }

    public int getWaitPickCount() {
        return waitPickCount;
    }

    public void setGrabPickCategorySum(int grabPickCategorySum) {
        this.grabPickCategorySum = grabPickCategorySum;
    }

    public void setGrabPickCount(int grabPickCount) {
        this.grabPickCount = grabPickCount;
    }

    public void setPickerId(int pickerId) {
        this.pickerId = pickerId;
    }

    public void setWaitCategorySum(int waitCategorySum) {
        this.waitCategorySum = waitCategorySum;
    }

    public void setWaitPickCount(int waitPickCount) {
        this.waitPickCount = waitPickCount;
    }
}
