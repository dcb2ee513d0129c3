/*
 * Bundles an audio type code, an input source code, a PLUParseResult, a Ware, a WareCode and an
 * int update position in public fields.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.ixlevia.picker.common.model.BaseModel;

public class SingleSaveCodeResult extends BaseModel {
    public static final String TAG = "SingleSaveCodeResult";
    public int audioType;
    public int inputSource;
    public PLUParseResult pluResult;
    public Ware sWare;
    public int updatePos;
    public WareCode wCode;
}
