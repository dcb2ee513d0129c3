/*
 * Wraps a typed request payload with a DubboContext built in the constructor, so the parameter
 * object carries the caller context captured at that moment along with the request body.
 */
package com.dalrolor.collect.http.xutils.request;

import com.dalrolor.collect.model.ApiParam;
import com.dalrolor.collect.model.BaseRequestData;
import com.dalrolor.collect.model.DubboContext;

public class BaseSerialDubboApiParam <T extends BaseRequestData> extends ApiParam {

    public DubboContext context;
    public T request;

    public BaseSerialDubboApiParam(T request) {
        context = new DubboContext();
        this.request = request;
    }
}
