/*
 * Value object that adds one public titleWebDesc string to BaseModel.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class WareTinyVO extends BaseModel {
    public String titleWebDesc;
}
