/*
 * Uploads a picker's scanned codes as one list, with warehouse and store ids given as strings; the
 * constructor stores every argument unchanged.
 */
package com.priberix.wms.picker.network.params;

import java.util.List;

public class ShelvesUploadParams extends ApiParam {
    public static final String TAG = "ShelvesUploadParams";
    public Long pickerId;
    public String storeHouseId;
    public String erpStoreId;
    public List<String> scanCodeList;

    public ShelvesUploadParams(Long pickerId, String storeHouseId,String erpStoreId, List<String> scanCodeList) {
        this.pickerId = pickerId;
        this.storeHouseId = storeHouseId;
        this.erpStoreId = erpStoreId;
        this.scanCodeList = scanCodeList;
    }
}
