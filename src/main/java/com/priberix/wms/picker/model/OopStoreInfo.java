/*
 * Holds one store's identifiers and names behind plain getters and setters, and converts itself
 * into a Store through toStore. The no-argument constructor leaves every field at its default, so
 * callers fill it through the setters.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class OopStoreInfo extends BaseModel {
    private String sapId;
    private int storeId;
    private String storeName;
    private int venderId;
    private String venderName;

    public OopStoreInfo() {
    }

    /**
     * Returns an empty string instead of null, so callers can use the value without a null check.
     */
    public String getSapId() {
        return sapId == null ? "" : sapId;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getVenderId() {
        return venderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setSapId(String sapId) {
        this.sapId = sapId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    /**
     * Copies storeId and storeName into the Store's erp fields. sapId is passed as stored, so it
     * can be null here even though getSapId never returns null.
     */
    public Store toStore() {
        Store store = new Store();
        store.setErpStoreId(this.storeId);
        store.setErpStoreName(this.storeName);
        store.setSapId(this.sapId);
        store.setVenderId(this.venderId);
        store.setVenderName(this.venderName);
        return store;
    }
}
