/*
 * One container record in a statistics list: ids for the record, container, store, task and
 * vendor; import, upload and report times; and the difference reason with its code. Images are
 * kept both as one URL string and as a string-to-string map. Each field is private, with a plain
 * getter and setter and no checks, so nulls and zeros pass through unchanged.
 */
package com.priberix.wms.picker.containerstatistics;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.Date;
import java.util.Map;

/**
 * 单个周转箱数据
 */

public class ContainerData extends BaseModel {
    /**
     * The numeric ids here are 0 until set.
     */
    private long id;
    private String containerId;  //周转箱编号
    private long erpStoreId;  //ERP门店编号
    private String ewmId; //WES任务条码
    private Date importDate; //导入时间
    private String imgUrl; //图片地址
    private Date uploadTime; //上传时间
    private String reason; //差异原因
    private Date reportTime; //上报时间
    private String reasonCode;  //差异原因Code
    private long venderId; //商家Id
    /**
     * Keyed image URLs kept alongside the single imgUrl.
     */
    private Map<String, String> imgUrlMap;

    public String getContainerId() {
        return containerId;
    }

    public long getErpStoreId() {
        return erpStoreId;
    }

    public String getEwmId() {
        return ewmId;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns the stored map itself, so a caller that changes it changes this record.
     */
    public Map<String, String> getImgUrlMap() {
        return imgUrlMap;
    }

    public Date getImportDate() {
        return importDate;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public Date getReportTime() {
        return reportTime;
    }

    public Date getUploadTime() {
        return uploadTime;
    }

    public long getVenderId() {
        return venderId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setErpStoreId(long erpStoreId) {
        this.erpStoreId = erpStoreId;
    }

    public void setEwmId(String ewmId) {
        this.ewmId = ewmId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Stores the given map reference, so later changes by the caller show up here.
     */
    public void setImgUrlMap(Map<String, String> imgUrlMap) {
        this.imgUrlMap = imgUrlMap;
    }

    public void setImportDate(Date importDate) {
        this.importDate = importDate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReportTime(Date reportTime) {
        this.reportTime = reportTime;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setVenderId(long venderId) {
        this.venderId = venderId;
    }
}
