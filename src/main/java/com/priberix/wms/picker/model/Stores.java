package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

/**
 * The stores the user may choose, kept as JSON in StockConfig.
 */
public class Stores extends BaseModel {

    private List<Store> stores;

    public Stores() {
    }

    public List<Store> getStores() {
        return stores;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }
}
