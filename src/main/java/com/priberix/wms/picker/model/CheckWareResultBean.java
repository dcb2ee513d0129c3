/*
 * Bundles what a ware check hands back: the ware to show, its code, an update position, and
 * scan-add and audio type codes.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class CheckWareResultBean extends BaseModel {
    public static final String TAG = "CheckWareResultBean";

    public Ware showWare;
    public WareCode wCode;

    public int updatePos;
    public int scanAddType;
    public int audioType;
}
