/*
 * Wraps another ApiParam so that its JSON is nested under a key, such as {"train": {...}}, instead
 * of being sent flat.
 */
package com.priberix.wms.picker.network.params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priberix.wms.picker.api.BaseUserParam;

public class ApiParamWrapper extends ApiParam {
    private String name;
    private ApiParam mApiParam;

    private ApiParamWrapper(ApiParam param) {
        this.mApiParam = param;
    }

    public static ApiParamWrapper wrap(ApiParam param, String key) {
        ApiParamWrapper wrapper = new ApiParamWrapper(param);
        wrapper.name = key;
        return wrapper;
    }

    public static ApiParamWrapper train() {
        return wrap(new BaseUserParam(), "train");
    }

    /**
     * No param is wrapped, so toJson returns an empty object, {}.
     */
    public static ApiParamWrapper empty() {
        return new ApiParamWrapper(null);
    }

    public static ApiParamWrapper train(ApiParam param) {
        return wrap(param, "train");
    }

    @Override
    public String toJson() {
        // Replaces the inherited serialization: the wrapper's own pageNum and pageSize are never
        // written, only the wrapped param under name.
        JSONObject json = new JSONObject();
        if (mApiParam != null) {
            json.put(name, mApiParam);
        }
        return JSON.toJSONString(json);
    }
}
