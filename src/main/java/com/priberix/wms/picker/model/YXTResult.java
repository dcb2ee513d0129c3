/*
 * Value object that adds one public appUrl string to BaseModel.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class YXTResult extends BaseModel {
    public String appUrl;
}
