/*
 * Event announcing a store, optionally with a currentStoreSapId string; both fields are private
 * and read only through getters, and the one-argument constructor leaves currentStoreSapId null.
 */
package com.priberix.wms.picker.BusEvent;

import com.priberix.wms.picker.model.Store;

public class StoreChangeEvent extends BaseEvent {

    private Store store;
    private String currentStoreSapId;

    public StoreChangeEvent(Store store) {
        super();
        this.store = store;
        // Both constructors fix the event code at 31, so callers cannot choose it.
        this.eventType = 31;
    }

    public String getCurrentStoreSapId() {
        return currentStoreSapId;
    }

    public Store getStore() {
        return store;
    }

    public StoreChangeEvent(Store store, String currentStoreSapId) {
        super();
        this.store = store;
        this.currentStoreSapId = currentStoreSapId;
        this.eventType = 31;
    }
}
