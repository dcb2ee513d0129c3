/*
 * Request parameters for container statistics: a store id as text and a shipment date, both set in
 * the constructor and held in public fields.
 */
package com.priberix.wms.picker.containerstatistics;

import com.priberix.wms.picker.api.BaseAppProxyParam;

import java.util.Date;

/**
 * 获取周转箱统计数据
 */

public class ContainerCountParams extends BaseAppProxyParam {
    public String erpStoreId;
    public Date shipmentDate;

    public ContainerCountParams(String erpStoreId, Date shipmentDate) {
        this.erpStoreId = erpStoreId;
        this.shipmentDate = shipmentDate;
    }
}
