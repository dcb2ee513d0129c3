/*
 * Pairs a sku id with an int replenish status; the no-argument constructor leaves both at 0.
 */
package com.priberix.wms.picker.network.params;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * 商品仓库补货信息
 */
public class WareReplenishInfo extends BaseModel {

    // 商品skuId
    public long skuId;

    // 补货标识
    public int replenishStatus;

    //无参构造器
    public WareReplenishInfo() {
    }

    public WareReplenishInfo(long skuId, int replenishStatus) {
        this.skuId = skuId;
        this.replenishStatus = replenishStatus;
    }

}
