/*
 * Container statistics result holding a total count, an uploaded count and an upload rate, filled
 * by setters. The rate is stored as received, and nothing here computes it from the two counts.
 */
package com.priberix.wms.picker.containerstatistics;

import com.priberix.wms.picker.model.BaseDto;

/**
 * 周转箱统计结果
 */

public class ContainerCountResult extends BaseDto {
    private long totalCount;
    private long uploadCount;
    private double uploadRate;

    public long getTotalCount() {
        return totalCount;
    }

    public long getUploadCount() {
        return uploadCount;
    }

    public double getUploadRate() {
        return uploadRate;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setUploadCount(long uploadCount) {
        this.uploadCount = uploadCount;
    }

    public void setUploadRate(double uploadRate) {
        this.uploadRate = uploadRate;
    }
}
