/*
 * Carries one public integer count field on a BaseModel subclass.
 */
package com.priberix.wms.picker.pickup;

import com.ixlevia.picker.common.model.BaseModel;

public class CheckPackResult extends BaseModel {
    public int count;
}
