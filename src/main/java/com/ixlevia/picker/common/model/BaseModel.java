/*
 * Serializable base for models that turns the object into a JSON string through fastjson.
 */
package com.ixlevia.picker.common.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class BaseModel implements Serializable{

    public String toJson() {
        return JSON.toJSONString(this);
    }

}
