/*
 * Summarizes one task for display: task id, category count, expected production time as text,
 * storage, production and shipment type codes, and store and vendor names with a vendor logo. The
 * accessors are plain, but several setters take parameters whose names differ from the fields they
 * fill.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class SnatcheResultBean2 extends BaseModel {
    public static final String TAG = "SnatcheResultBean2";

    private int categorySum;
    /**
     * Kept as an unparsed String; no date handling is done here.
     */
    private String expectedProductionTime;
    private int orderStorageType;
    private int productionType;
    private int shipmentType;
    private String storeName;
    private long taskId;
    private String venderLogo;
    private String vendorName;

    public int getCategorySum() {
        return categorySum;
    }

    public String getExpectedProductionTime() {
        return expectedProductionTime;
    }

    public int getOrderStorageType() {
        return orderStorageType;
    }

    public int getProductionType() {
        return productionType;
    }

    public int getShipmentType() {
        return shipmentType;
    }

    public String getStoreName() {
        return storeName;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getVenderLogo() {
        return venderLogo;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setCategorySum(int categorySum) {
        this.categorySum = categorySum;
    }

    public void setExpectedProductionTime(String expectedProductionTime) {
        this.expectedProductionTime = expectedProductionTime;
    }

    public void setOrderStorageType(int orderStorageType) {
        this.orderStorageType = orderStorageType;
    }

    public void setProductionType(int productionType) {
        this.productionType = productionType;
    }

    public void setShipmentType(int shipmentType) {
        this.shipmentType = shipmentType;
    }

    /**
     * The merchantsName argument becomes storeName as given.
     */
    public void setStoreName(String merchantsName) {
        this.storeName = merchantsName;
    }

    /**
     * The argument named orderId is stored as taskId, so getTaskId returns whatever value is
     * passed here.
     */
    public void setTaskId(long orderId) {
        this.taskId = orderId;
    }

    /**
     * storeIcon is stored as venderLogo.
     */
    public void setVenderLogo(String storeIcon) {
        this.venderLogo = storeIcon;
    }

    /**
     * storeTitle is stored as vendorName; the fields are spelled venderLogo and vendorName, so the
     * two names differ.
     */
    public void setVendorName(String storeTitle) {
        this.vendorName = storeTitle;
    }
}
