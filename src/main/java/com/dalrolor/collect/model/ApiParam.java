/*
 * Base for proxy request parameters: it carries a method code and turns a parameter object into
 * JSON with Gson.
 */
package com.dalrolor.collect.model;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Serializable;

/**
 * DUBBO 类网络请求 json -> data
 *
 */
@Instrumented
public class ApiParam implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * This field is transient, so Gson and Java serialization both skip it, and the method code
     * never appears in the JSON that toJson produces.
     */
    private transient String methodCode;

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    /**
     * Serializes the argument, not this, and builds a new Gson on each call.
     */
    public String toJson(ApiParam apiParam) {
        Gson gson = new Gson();
        return GsonInstrumentation.toJson(gson, apiParam);

    }
}
