/*
 * Copies userId from the nested request Data into opUserId once, at construction; later changes to
 * request.userId are not reflected here.
 */
package com.dalrolor.collect.model.param;

import com.dalrolor.collect.model.BaseDubboApiParam;
import com.dalrolor.collect.model.BaseRequestData;

public class CCPermissionParam extends BaseDubboApiParam {

    public Long opUserId;
    public Data request = new Data();

    public CCPermissionParam() {
        opUserId = request.userId;
    }

    public class Data extends BaseRequestData {
    }
}
