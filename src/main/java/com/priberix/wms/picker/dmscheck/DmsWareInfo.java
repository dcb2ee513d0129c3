/*
 * Carries one ware line of an order under review; DmsReviewOrderInfo holds a list of these.
 */
package com.priberix.wms.picker.dmscheck;

import com.priberix.wms.picker.model.BaseDto;

/**
 * 待复核商品信息
 */
public class DmsWareInfo extends BaseDto {
    private static final long serialVersionUID = 1L;

    private String itemNum;
    private Long orderId;//订单id
    private Long skuId;//商品Id
    /**
     * hasFreeze in the order counts types 2 and 3 as frozen; a null value is skipped there.
     */
    private Integer storageType;//存储类型
    private String wareImgUrl;//商品图片Url
    private String wareName;//商品名称
    /**
     * Boxed, so it may be null when absent.
     */
    private Integer wareNum;//商品数量

    public String getItemNum() {
        return itemNum;
    }

    public Long getOrderId() {
        return orderId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public Integer getStorageType() {
        return storageType;
    }

    public String getWareImgUrl() {
        return wareImgUrl;
    }

    public String getWareName() {
        return wareName;
    }

    public Integer getWareNum() {
        return wareNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public void setStorageType(Integer storageType) {
        this.storageType = storageType;
    }

    /**
     * The parameter name differs from the field, but the setter still stores into wareImgUrl.
     */
    public void setWareImgUrl(String ware_img_url) {
        this.wareImgUrl = ware_img_url;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public void setWareNum(Integer wareNum) {
        this.wareNum = wareNum;
    }

}
