/*
 * Holds one review record to send to the server: who reviewed which task, when, with what status
 * and exception code, and who delivers it. DmsUploadCheckDataParams carries one of these as its
 * uploadData. The fields are plain data with no checks, and any value may be null except
 * reviewCode.
 */
package com.priberix.wms.picker.dmscheck;

import com.priberix.wms.picker.network.params.ApiParam;

import java.util.Date;

/**
 * <p>配送中心复核详情</p>
 */
public class ReviewRecordReq extends ApiParam {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 承运商名称
     */
    private String carrierName;

    /**
     * 配送员ID
     */
    private Long deliveryId;

    /**
     * 配送员名字
     */
    private String deliveryName;

    /**
     * 配送员电话
     */
    private String deliveryPhone;

    /**
     * 门店ID
     */
    private Long erpStoreId;

    /**
     * 复核异常码
     */
    private int reviewCode;

    /**
     * 复核状态
     */
    private Integer reviewStatus;

    /**
     * 复核时间
     */
    private Date reviewTime;

    /**
     * 操作人ID
     */
    private Long reviewerId;

    /**
     * 操作者姓名
     */
    private String reviewerName;

    /**
     * 运单号
     */
    private String taskId;

    public String getCarrierName() {
        return carrierName;
    }

    public Long getDeliveryId() {
        return deliveryId;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public Long getErpStoreId() {
        return erpStoreId;
    }

    public int getReviewCode() {
        return reviewCode;
    }

    public Integer getReviewStatus() {
        return reviewStatus;
    }

    public Date getReviewTime() {
        return reviewTime;
    }

    public Long getReviewerId() {
        return reviewerId;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setDeliveryId(Long deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public void setErpStoreId(Long erpStoreId) {
        this.erpStoreId = erpStoreId;
    }

    public void setReviewCode(int reviewCode) {
        this.reviewCode = reviewCode;
    }

    public void setReviewStatus(Integer reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    /**
     * The Date is stored by reference, so later changes to it through another reference also show
     * here.
     */
    public void setReviewTime(Date reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setReviewerId(Long reviewerId) {
        this.reviewerId = reviewerId;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
