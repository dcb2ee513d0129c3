/*
 * Request parameters naming asset codes and a store id, kept in public fields that the constructor
 * sets; TAG is a fixed label string.
 */
package com.priberix.wms.picker.assetback2stock;

import com.priberix.wms.picker.network.params.ApiParam;

import java.util.List;

public class CreateAssetRefundOrderParams extends ApiParam {

    public static final String TAG = "CreateAssetRefundOrderParams";
    public CreateAssetRefundOrderParams(List<String> assetsCodeList, long storeId){
        this.assetsCodeList = assetsCodeList;
        this.storeId = storeId;
    }

    //资产编码
    public List<String> assetsCodeList;
    //门店ID
    public long storeId;
}
