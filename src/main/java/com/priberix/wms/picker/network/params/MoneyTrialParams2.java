/*
 * Wraps the ware entries for an amount calculation of one order, along with a source value and the
 * operator and store from local login data.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

import java.util.List;

public class MoneyTrialParams2 extends ApiParam {
    public long orderId;//拣货任务ID
    public long opUserId;//拣货员ID
    public long storeId;//门店id
    public int from;//来自

    public List<MoneyTrialParams1> wares;//拣货详情

    public MoneyTrialParams2(long orderId, List<MoneyTrialParams1> wares, int from) {
        this.orderId = orderId;
        this.wares = wares;
        this.from = from;
        // Both ids are read once in the constructor.
        this.opUserId = LocalDataManager.getUserId();
        this.storeId = LocalDataManager.getStoreId();
    }
}
