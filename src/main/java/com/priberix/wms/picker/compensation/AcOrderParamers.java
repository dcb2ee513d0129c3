/*
 * Request parameters for fetching compensation orders, keyed by ERP store id and vendor id, both
 * set in the constructor.
 */
package com.priberix.wms.picker.compensation;

import com.priberix.wms.picker.network.params.ApiParam;

public class AcOrderParamers extends ApiParam {
    private static final String TAG = "AcOrderParamers";
    public AcOrderParamers(long erpStoreId, long venderId) {
        this.erpStoreId = erpStoreId;
        this.venderId = venderId;
    }

    public long erpStoreId;//	erp门店id	long
    public long venderId;//	商家id	long
}
