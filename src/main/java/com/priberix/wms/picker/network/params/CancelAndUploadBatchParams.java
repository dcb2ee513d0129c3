/*
 * Batch form of the cancel request: holds the caller's list of NewCancelOrderParams as
 * cancelParam, stored without copying.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.api.BaseAppProxyParam;

import java.util.List;

public class CancelAndUploadBatchParams extends BaseAppProxyParam {
    public List<NewCancelOrderParams> cancelParam;

    public CancelAndUploadBatchParams(List<NewCancelOrderParams> cancelParam) {
        this.cancelParam = cancelParam;
    }
}
