/*
 * Request parameters naming a store and a picker, both as boxed Long values.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.network.params.ApiParam;

public class DeleteHouseCodeParams extends ApiParam {

    public static final String TAG = "DeleteHouseCodeParams";

    // 门店ID
    public Long erpStoreId;
    // 拣货员id
    public Long pickerId;

    /**
     * Both ids are stored as passed. Because the fields are boxed, either can be null.
     */
    public DeleteHouseCodeParams(Long erpSId, Long pId) {
        erpStoreId = erpSId;
        pickerId = pId;
    }
}
