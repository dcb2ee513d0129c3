/*
 * Holds the store, item code and date string for a container pick statistics query.
 */
package com.priberix.wms.picker.network.params;

public class ContainerPickStatisticsParams extends ApiParam{
    public long erpStoreId;

    public String matnr;

    public String statisticalDate;

    public ContainerPickStatisticsParams(long erpStoreId, String matnr, String statisticalDate) {
        this.erpStoreId = erpStoreId;
        this.matnr = matnr;
        this.statisticalDate = statisticalDate;
    }
}
