/*
 * Reports a code deletion's outcome: the ware position to refresh and a remaining-codes count.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class DeleteCodeResult extends BaseModel {
    public static final String TAG = "DeleteCodeResult";
    public int updateWarePos;
    public int remindCodes;
}
