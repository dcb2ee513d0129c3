/*
 * Describes one store: ERP store id and name, sapId, sort letters, image, and vender id and name,
 * with plain accessors except getSapId.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class Store extends BaseModel {
    private int erpStoreId;
    private String erpStoreName;
    private String sapId;
    /**
     * Stored as given; this class does no sorting.
     */
    private String sortLetters;
    private String storeImg;
    private int venderId;
    private String venderName;

    public int getErpStoreId() {
        return this.erpStoreId;
    }

    public String getErpStoreName() {
        return this.erpStoreName;
    }

    public String getSapId() {
        // Substitutes "" for a null sapId on read but, unlike QueryProDetailBean.getBuyGiftSign,
        // does not write it back, so the field stays null; an empty string is returned unchanged.
        String sapId = this.sapId;
        return sapId == null ? "" : sapId;
    }

    public String getSortLetters() {
        return this.sortLetters;
    }

    public String getStoreImg() {
        return this.storeImg;
    }

    public int getVenderId() {
        return this.venderId;
    }

    public String getVenderName() {
        return this.venderName;
    }

    public void setErpStoreId(int erpStoreId) {
        this.erpStoreId = erpStoreId;
    }

    public void setErpStoreName(String erpStoreName) {
        this.erpStoreName = erpStoreName;
    }

    public void setSapId(String sapId) {
        // Null is accepted and kept; getSapId hides it from readers.
        this.sapId = sapId;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }
}
