/*
 * Describes one stocked ware: image URI, item number, matnr, a long price, sku and vender ids,
 * stock count, name and status code, through plain accessors.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class StockWare extends BaseModel {
    private String imgUri;
    private String itemNum;
    private String matnr;
    /**
     * price is a long, unlike the String warePrice in QueryProDetailBean, so a value cannot pass
     * between the two without conversion.
     */
    private long price;
    private long skuId;
    /**
     * stock is an int here but a long in StockCountInfo, so a copy from there narrows the value.
     */
    private int stock;
    private long venderId;
    private String wareName;
    /**
     * wareStatus is a raw int code; this class maps it to nothing.
     */
    private int wareStatus;

    public String getImgUri() {
        return imgUri;
    }

    public String getItemNum() {
        return itemNum;
    }

    public String getMatnr() {
        return matnr;
    }

    public long getPrice() {
        return price;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getStock() {
        return stock;
    }

    public long getVenderId() {
        return venderId;
    }

    public String getWareName() {
        return wareName;
    }

    public int getWareStatus() {
        return wareStatus;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setMatnr(String matnr) {
        this.matnr = matnr;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setVenderId(long venderId) {
        this.venderId = venderId;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public void setWareStatus(int wareStatus) {
        this.wareStatus = wareStatus;
    }
}
