/*
 * Collects string key-value pairs for a request body in a mutable map.
 */
package com.dalrolor.collect.http.xutils.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @类名称: RequestParams
 * @类描述: 向服务器发送的参数信息
 */
public class RequestParams {

    public Map<String, String> bodyParams = new HashMap<>();

    public RequestParams(){
    }

    /**
     * A repeated key replaces the earlier value, because HashMap.put overwrites it.
     */
    public void addBodyParameter(String key, String value){
        bodyParams.put(key, value);
    }

}
