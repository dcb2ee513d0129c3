/*
 * Holds smart-assign settings: several int flags, a PickingTool, and a user id and name.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.smartassign.PickingTool;
import com.ixlevia.picker.common.model.BaseModel;

public class SmartAssignConfig extends BaseModel {
    public int preOrderFlag;
    public int storeAutoDist;
    public int storePreOrderFlag;
    public PickingTool tool;
    public int userId;
    public String username;
    public int workFlag;

    /**
     * Tests only the lowest bit, so preOrderFlag 3 gives 3 & 1 = 1, true, while 2 gives 0, false.
     */
    public boolean isPreOrderOn() {
        return (this.preOrderFlag & 1) == 1;
    }
}
