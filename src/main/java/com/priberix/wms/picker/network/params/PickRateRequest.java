/*
 * Holds the picker id from local login data and a force flag for a pick rate request.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

public class PickRateRequest extends ApiParam {
    public Long pickerId;
    public Boolean force;

    /**
     * The primitive argument is boxed, so force is never null after construction.
     */
    public PickRateRequest(boolean forceFlag) {
        this.force = forceFlag;
        this.pickerId = LocalDataManager.getUserId();
    }
}
