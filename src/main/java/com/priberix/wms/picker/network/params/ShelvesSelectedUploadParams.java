/*
 * Uploads a shelving selection for a picker: warehouse and store ids as strings, with container
 * ids and product codes as two separate lists.
 */
package com.priberix.wms.picker.network.params;

import java.util.List;

public class ShelvesSelectedUploadParams extends ApiParam {
    public static final String TAG = "ShelvesUploadParams";
    /**
     * pickerId is a boxed Long, so unlike a primitive id it can be null.
     */
    public Long pickerId;
    public String storeHouseId;
    public String erpStoreId;
    public List<String> containerIdList;
    public List<String> productCodeList;

    public ShelvesSelectedUploadParams(Long pickerId, String storeHouseId, String erpStoreId,
                                       List<String> containerIdList, List<String> productCodeList) {
        this.pickerId = pickerId;
        this.storeHouseId = storeHouseId;
        this.containerIdList = containerIdList;
        this.productCodeList = productCodeList;
        this.erpStoreId = erpStoreId;
    }
}
