/*
 * Returns a ware after a detail count change, with a completion flag and an audio type code.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class DetailChangeCountResult extends BaseModel {
    public static final String TAG = "DetailChangeCountResult";

    public Ware uWare;
    /**
     * Starts as true, so it reads complete unless a caller sets it to false.
     */
    public boolean isComplete = true;
    public int audioType;
}
