/*
 * Holds a single batchCode string, which is null until assigned.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class PauseOrderResult extends BaseModel {
    public String batchCode;
}
