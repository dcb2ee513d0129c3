/*
 * Carries one order awaiting review, holding its delivery details, its wares and a local status
 * that the list screen sorts and colours by. Two orders are equal when their task ids match, and
 * the hash code comes from the task id too. hasFreeze scans the wares for storage types 2 and 3,
 * and isBlack reads single characters of the review flag string as yes/no switches. The list
 * adapter and the detail screen both read these checks.
 */
package com.priberix.wms.picker.dmscheck;

import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.util.StringUtil;

import java.util.Date;
import java.util.List;

/**
 * 待复核订单列表数据
 */
public class DmsReviewOrderInfo extends BaseDto {
    private static final long serialVersionUID = 1L;
    private String carrierName;//承运商名称
    private Date checkTime;
    /**
     * Starts as "" rather than null.
     */
    private String confluenceCode = "";//波次编码
    private Long deliveryId;//配送员ID
    /**
     * Starts as "", so the reissue row shows an empty name until one is set.
     */
    private String deliveryName = "";//配送员名称
    private String deliveryPhone;//配送员手机号
    private int exceptionCode;//异常商品code
    private String exceptionPerson;//异常商品处理人
    private long exceptionPersonId;//异常商品处理人id
    /**
     * A string of '0'/'1' characters that isBlack reads by position.
     */
    private String reviewFlag;//复核黑名单标记
    private String taskId;//运单号
    private List<DmsWareInfo> wares;//商品信息
    private Integer waybillStatusCode;//运单状态
    private Integer wareTotal = 0;//商品总数

    private Integer skuNum = 0;//SKU个数
    private Integer storageType = 1;//存储类型

    /**
     * 0 by default; the adapter treats 1 as exception and 2 as checked, sorts higher values first
     * and uploads orders in state 1 or 2.
     */
    private int localOrderStatue = 0;//本地订单状态
    /**
     * Boxed and starts at 0 rather than null.
     */
    private Integer interceptYn = 0;//是否拦截

    @Override
    public boolean equals(Object obj) {
        // Equality rests on taskId alone; if this order's taskId is null it equals nothing, not
        // even itself.
        DmsReviewOrderInfo info = (DmsReviewOrderInfo) obj;
        if (getTaskId() != null) {
            return getTaskId().equals(info.getTaskId());
        } else {
            return false;
        }

    }

    public String getCarrierName() {
        return carrierName;
    }

    public Date getCheckTime() {
        return checkTime;
    }

    public String getConfluenceCode() {
        return confluenceCode;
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

    public int getExceptionCode() {
        return exceptionCode;
    }

    public String getExceptionPerson() {
        return exceptionPerson;
    }

    public long getExceptionPersonId() {
        return exceptionPersonId;
    }

    public Integer getInterceptYn() {
        return interceptYn;
    }

    public int getLocalOrderStatue() {
        return localOrderStatue;
    }

    public String getReviewFlag() {
        return reviewFlag;
    }

    public Integer getSkuNum() {
        return skuNum;
    }

    public Integer getStorageType() {
        return storageType;
    }

    public String getTaskId() {
        return taskId;
    }

    public Integer getWareTotal() {
        return wareTotal;
    }

    public List<DmsWareInfo> getWares() {
        return wares;
    }

    public Integer getWaybillStatusCode() {
        return waybillStatusCode;
    }

    /**
     * 包含冻品（存储类型为 2 或 3 的商品）
     */
    public boolean hasFreeze() {
        // Returns true at the first ware whose storage type is 2 or 3; wares with a null type are
        // skipped, and a null or empty list gives false.
        if (StringUtil.listHaveValue(wares)) {
            for (int i = 0; i < wares.size(); i++) {
                DmsWareInfo info = wares.get(i);
                if (info.getStorageType() != null) {
                    int type = info.getStorageType();
                    if (type == 2 || type == 3) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes taskId, matching equals, so orders with the same taskId land in the same hash
        // bucket.
        return getTaskId().hashCode();
    }

    /**
     * reviewFlag 中第 type 位为 '1' 时返回 true
     */
    public boolean isBlack(int type) {
        // A null or empty flag means no switch is set at any index.
        if (StringUtil.isEmpty(reviewFlag)) {
            return false;
        }
        // Example: reviewFlag "010" gives isBlack(1) true, isBlack(0) false and isBlack(5) false,
        // because index 5 is past the end.
        if (type < reviewFlag.length() &&
                reviewFlag.charAt(type) == '1') {
            return true;
        } else {
            return false;
        }
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public void setConfluenceCode(String confluenceCode) {
        this.confluenceCode = confluenceCode;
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

    public void setExceptionCode(int exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public void setExceptionPerson(String exceptionPerson) {
        this.exceptionPerson = exceptionPerson;
    }

    public void setExceptionPersonId(long exceptionPersonId) {
        this.exceptionPersonId = exceptionPersonId;
    }

    public void setInterceptYn(Integer interceptYn) {
        this.interceptYn = interceptYn;
    }

    public void setLocalOrderStatue(int localOrderStatue) {
        this.localOrderStatue = localOrderStatue;
    }

    public void setReviewFlag(String reviewFlag) {
        this.reviewFlag = reviewFlag;
    }

    public void setSkuNum(Integer skuNum) {
        this.skuNum = skuNum;
    }

    public void setStorageType(Integer storageType) {
        this.storageType = storageType;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setWareTotal(Integer wareTotal) {
        this.wareTotal = wareTotal;
    }

    public void setWares(List<DmsWareInfo> wares) {
        this.wares = wares;
    }

    public void setWaybillStatusCode(Integer waybillStatusCode) {
        this.waybillStatusCode = waybillStatusCode;
    }

}
