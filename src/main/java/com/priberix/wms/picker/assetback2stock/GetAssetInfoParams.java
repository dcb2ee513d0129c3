/*
 * Request parameters holding a single asset code in a public field.
 */
package com.priberix.wms.picker.assetback2stock;

import com.priberix.wms.picker.network.params.ApiParam;

public class GetAssetInfoParams extends ApiParam {
    public static final String TAG = "GetAssetInfo";
    public GetAssetInfoParams(String assetsCode){
        this.assetsCode = assetsCode;
    }

    public String assetsCode;
}
