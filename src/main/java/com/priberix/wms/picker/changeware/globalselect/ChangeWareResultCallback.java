/*
 * Callback interface that receives the O2OResult of a change-ware operation.
 */
package com.priberix.wms.picker.changeware.globalselect;

import com.priberix.wms.picker.model.O2OResult;

public interface ChangeWareResultCallback {
    void LogicResult(O2OResult result);
}
