/*
 * Plain mutable data holder extending BaseModel that carries a container code, an exception
 * reason, a house code, three time values and an integer type, each read and written through a
 * getter/setter pair that applies no validation or conversion.
 */
package com.priberix.wms.picker.containerstatistics;

import com.ixlevia.picker.common.model.BaseModel;

public class SSContUpInfo extends BaseModel {

    private String containerCode;
    private String exceptReason;

    private String houseCode;
    /**
     * The three time fields are plain strings, so no format is enforced or parsed here; whatever
     * text a caller sets is returned unchanged.
     */
    private String reportTime;
    private String sendTime;
    private String shelvesTime;
    /**
     * As a primitive int this defaults to 0 when never set, so an unset value cannot be told apart
     * from an explicit 0.
     */
    private int shelvesType;

    public String getContainerCode() {
        return containerCode;
    }

    public String getExceptReason() {
        return exceptReason;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getShelvesTime() {
        return shelvesTime;
    }

    public int getShelvesType() {
        return shelvesType;
    }

    public void setContainerCode(String containerCode) {
        this.containerCode = containerCode;
    }

    public void setExceptReason(String exceptReason) {
        this.exceptReason = exceptReason;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setShelvesTime(String shelvesTime) {
        this.shelvesTime = shelvesTime;
    }

    public void setShelvesType(int shelvesType) {
        this.shelvesType = shelvesType;
    }
}
