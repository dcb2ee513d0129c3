/*
 * Sends a code together with a freshly created ApiContext; because the class extends ApiParam,
 * toJson writes both as fields.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.api.BaseAppProxyParam;

public class CodeWareInfoParams extends ApiParam {
    public BaseAppProxyParam.ApiContext context;
    public String code;

    public CodeWareInfoParams(String code) {
        this.code = code;
        this.context = new BaseAppProxyParam.ApiContext();
    }
}
