/*
 * Carries an input string, an int code for its scan input source and a related Ware in public
 * fields.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class SSdialogResultBean extends BaseModel {
    public static final String TAG = "SSdialogResultBean";
    public String inputStr;
    public int scanInputSource;
    public Ware sWare;
}
