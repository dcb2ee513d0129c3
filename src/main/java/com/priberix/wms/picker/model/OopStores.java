/*
 * Wraps a list of OopStoreInfo entries behind a getter and setter. The reference is stored and
 * returned as is, and stays null until set.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

/**
 * 描述：oop门店
 *
 */

public class OopStores extends BaseModel {

    public final static String TAG = OopStores.class.getSimpleName();

    private List<OopStoreInfo> stores;

    public OopStores() {
    }

    public List<OopStoreInfo> getStores() {
        return stores;
    }

    public void setStores(List<OopStoreInfo> stores) {
        this.stores = stores;
    }
}
