/*
 * Request parameters for a print call. The constructor fills every public field, and the list is
 * stored as given, not copied. TAG is a constant name for the class.
 */
package com.priberix.wms.picker.assetback2stock;

import com.priberix.wms.picker.network.params.ApiParam;

import java.util.List;

public class AssetPrintOrdersParams extends ApiParam {

    public String deviceId;
    public String userId;
    public String userName;
    public long printType;
    public List<String> printIdList;
    public static final String TAG = "AssetPrintOrdersParams";

    public AssetPrintOrdersParams(String deviceId, long printType, String  userId, String  userName,
                                  List<String> printIdList) {
        this.deviceId = deviceId;
        this.printType = printType;
        this.userId = userId;
        this.userName = userName;
        this.printIdList = printIdList;
    }
}
