/*
 * Holds an app id, a client id and an alias in public fields, all set together by the one
 * constructor.
 */
package com.priberix.wms.picker.getui;

import com.priberix.wms.picker.api.BaseAppProxyParam;

public class BindGetuiParams extends BaseAppProxyParam {

    public int appId;
    public String clientId;
    public String alias;

    public BindGetuiParams(int appId, String clientId, String alias) {
        this.appId = appId;
        this.clientId = clientId;
        this.alias = alias;
    }
}
