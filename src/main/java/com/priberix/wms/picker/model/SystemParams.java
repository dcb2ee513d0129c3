package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.Map;

/**
 * Server-side switches by name, kept as JSON in SystemParamConfig; the values are strings.
 */
public class SystemParams extends BaseModel {

    private Map<String, Object> params;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
