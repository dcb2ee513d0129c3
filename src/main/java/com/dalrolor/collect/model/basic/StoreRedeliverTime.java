/*
 * Per-store redelivery availability: a store id and its time spans grouped by trade type, held in
 * DMSBasicData's stored list.
 */
package com.dalrolor.collect.model.basic;

import java.util.List;

public class StoreRedeliverTime {


    private String storeId;

    /**
     * Each entry holds one trade type's selectable dates, and entries are compared by trade type
     * only.
     */
    private List<TimeSpansByTradeType> timeSpansByTradeType;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<TimeSpansByTradeType> getTimeSpansByTradeType() {
        return timeSpansByTradeType;
    }

    public void setTimeSpansByTradeType(List<TimeSpansByTradeType> timeSpansByTradeType) {
        this.timeSpansByTradeType = timeSpansByTradeType;
    }

    @Override
    public String toString() {
        return "StoreRedeliverTime{" +
                "storeId='" + storeId + '\'' +
                ", timeSpansByTradeType=" + timeSpansByTradeType +
                '}';
    }
}
