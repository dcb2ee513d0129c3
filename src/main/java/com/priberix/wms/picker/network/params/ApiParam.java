/*
 * Base for request parameters: toJson serializes the runtime object with fastjson, so subclass
 * fields are included alongside the pageNum and pageSize strings.
 */
package com.priberix.wms.picker.network.params;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * API 请求参数基类
 */
public class ApiParam implements Serializable {

    //分页数据
    public String pageNum;
    public String pageSize;

    public String toJson() {
        return JSON.toJSONString(this);
    }

}
