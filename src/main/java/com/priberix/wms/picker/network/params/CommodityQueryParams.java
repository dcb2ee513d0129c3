/*
 * Holds the filters for a commodity query: item codes, vendor, store, sale and shipment types,
 * order status mark, and the page to fetch.
 */
package com.priberix.wms.picker.network.params;

public class CommodityQueryParams extends ApiParam {

    public String matnr;
    public String itemNum;
    public long venderId;
    public long erpStoreId;
    public String saleType;
    public String shipmentType;
    public String orderStatusMark;

    public CommodityQueryParams(String matnr, String itemNum, long venderId, long erpStoreId, String saleType, String shipmentType, String orderStatusMark, String pageNum, String pageSize) {
        this.matnr = matnr;
        this.itemNum = itemNum;
        this.venderId = venderId;
        this.erpStoreId = erpStoreId;
        this.saleType = saleType;
        this.shipmentType = shipmentType;
        this.orderStatusMark = orderStatusMark;
        // pageNum and pageSize are not declared in this class, so they are inherited fields; they
        // take the page values as strings.
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
