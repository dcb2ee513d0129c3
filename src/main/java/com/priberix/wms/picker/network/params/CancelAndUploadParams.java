/*
 * Wraps a single NewCancelOrderParams as cancelParam in a request that extends BaseAppProxyParam.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.api.BaseAppProxyParam;

public class CancelAndUploadParams extends BaseAppProxyParam {
    public NewCancelOrderParams cancelParam ;

    public CancelAndUploadParams(NewCancelOrderParams cancelParam) {
        this.cancelParam = cancelParam;
    }
}
