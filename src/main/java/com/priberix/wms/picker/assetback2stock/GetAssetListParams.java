/*
 * Request parameters holding one store id; loadRefundBatches builds it from the selected store's
 * ERP id.
 */
package com.priberix.wms.picker.assetback2stock;

import com.priberix.wms.picker.network.params.ApiParam;

public class GetAssetListParams extends ApiParam{
    public static final String TAG = "GetAssetListParams";
    public GetAssetListParams(long storeId){
        this.storeId = storeId;
    }
    public long storeId;
}
