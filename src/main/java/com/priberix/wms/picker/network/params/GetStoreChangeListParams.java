/*
 * Holds the user id for a store-change list query, with accountDictId set to 31 by default.
 */
package com.priberix.wms.picker.network.params;

public class GetStoreChangeListParams extends ApiParam {
    public long userId;
    public long accountDictId = 31L;

    public GetStoreChangeListParams(long userId) {
        this.userId = userId;
    }
}
