/*
 * Request parameters for container details: a store id, a shipment date and two query type codes,
 * all set in the constructor. Here erpStoreId is a long, while ContainerCountParams holds it as a
 * String.
 */
package com.priberix.wms.picker.containerstatistics;

import com.priberix.wms.picker.api.BaseAppProxyParam;

import java.util.Date;

/**
 * 周转箱信息请求实体
 */

public class ContainerInfoParams extends BaseAppProxyParam {
    public long erpStoreId;
    public Date shipmentDate;
    public int queryType;
    public int subQueryType;

    public ContainerInfoParams(long erpStoreId, Date shipmentDate, int queryType, int subQueryType) {
        this.erpStoreId = erpStoreId;
        this.shipmentDate = shipmentDate;
        this.queryType = queryType;
        this.subQueryType = subQueryType;
    }
}
