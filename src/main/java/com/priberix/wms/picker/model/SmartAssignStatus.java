/*
 * Carries a user's id and name with the storeAutoDist and workFlag ints.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class SmartAssignStatus extends BaseModel {
    public int storeAutoDist;
    public long userId;
    public String userName;
    public int workFlag;
}
