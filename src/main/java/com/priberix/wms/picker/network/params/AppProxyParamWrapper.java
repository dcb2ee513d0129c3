/*
 * Nests a wrapped ApiParam under a key, the same way ApiParamWrapper does, but on a
 * BaseAppProxyParam base. Its toJson writes the wrapped param under its key, and the context field
 * inherited from the base is added to every result.
 */
package com.priberix.wms.picker.network.params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priberix.wms.picker.api.BaseAppProxyParam;
import com.priberix.wms.picker.api.BaseUserParam;

public class AppProxyParamWrapper extends BaseAppProxyParam {
    private String name;
    private ApiParam mApiParam;

    private AppProxyParamWrapper(ApiParam param) {
        this.mApiParam = param;
    }

    public static AppProxyParamWrapper wrap(ApiParam param, String key) {
        AppProxyParamWrapper wrapper = new AppProxyParamWrapper(param);
        wrapper.name = key;
        return wrapper;
    }

    public static AppProxyParamWrapper train() {
        return wrap(new BaseUserParam(), "train");
    }

    public static AppProxyParamWrapper empty() {
        // No param is wrapped, so the JSON holds only the context entry.
        return new AppProxyParamWrapper(null);
    }

    public static AppProxyParamWrapper train(ApiParam param) {
        return wrap(param, "train");
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        if (mApiParam != null) {
            json.put(name, mApiParam);
        }
        // Written even when mApiParam is null; the wrapper's other inherited fields are not
        // serialized.
        json.put("context", context);
        return JSON.toJSONString(json);
    }
}
