/*
 * Request body with a caller-supplied long user id and int record id.
 */
package com.priberix.wms.picker.network.params;

public class CancelStoreChangeParam extends ApiParam {
    public long userId;
    public int recordId;

    public CancelStoreChangeParam(long userId, int recordId) {
        this.userId = userId;
        this.recordId = recordId;
    }
}
