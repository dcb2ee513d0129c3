/*
 * Request parameters naming a store, a picker and a list of order ids.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.api.BaseAppProxyParam;

import java.util.List;

public class HouseCodeParams extends BaseAppProxyParam {

    public static final String TAG = "HouseCodeParams";

    // 订单IDs
    public List<Long> orderIds;
    // 门店ID
    public long erpStoreId;
    // 拣货员id
    public long pickerId;

    /**
     * The ids are primitive long, so neither can be null. The orderIds list is kept as the same
     * reference the caller passed.
     */
    public HouseCodeParams(long erpSId, long pId, List<Long> oIds) {
        erpStoreId = erpSId;
        pickerId = pId;
        orderIds = oIds;
    }
}
