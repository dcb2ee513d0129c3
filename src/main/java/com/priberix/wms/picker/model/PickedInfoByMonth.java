/*
 * Holds a list of PickedInfoByDate records; the list is null until it is set.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.ArrayList;

//一月已拣信息model
public class PickedInfoByMonth extends BaseModel {
    public ArrayList<PickedInfoByDate> list;
}
