package com.priberix.wms.picker.dmscheck;

import com.priberix.wms.picker.model.BaseDto;

/**
 * Courier behind a scanned order (queryDeliveryInfo). A negative deliveryId marks a carrier rather
 * than a store courier; the review records then also take deliveryPhone and carrierName.
 */
public class DmsPersonInfo extends BaseDto {

    private static final long serialVersionUID = 1L;

    public String carrierName;//承运商名称
    public String deliveryPhone;//配送员手机号
    private long deliveryId;//配送员ID
    private String deliveryName;//配送员名称
    private Integer interceptYn = 0;//是否拦截
    private boolean black;//是否复核黑名单

    public long getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(long deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    /**
     * Only 1 means intercepted; null or any other value does not.
     */
    public boolean isInterceptYn() {
        return interceptYn != null && interceptYn == 1;
    }

    public void setInterceptYn(Integer interceptYn) {
        this.interceptYn = interceptYn;
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    @Override
    public String toString() {
        return "DmsPersonInfo{deliveryId=" + deliveryId + ", deliveryName=" + deliveryName
                + ", carrierName=" + carrierName + ", interceptYn=" + interceptYn + ", black=" + black + '}';
    }
}
