/*
 * Holds the store id and shipment date string for a batch query.
 */
package com.priberix.wms.picker.network.params;

public class QueryPtBatchParams extends ApiParam {
    public long erpStoreId;
    public String shipmentDate;

    public QueryPtBatchParams(long erpStoreId, String shipmentDate) {
        this.erpStoreId = erpStoreId;
        this.shipmentDate = shipmentDate;
    }

}
