/*
 * Receives each O2OResult the presenter delivers, through LogicResult inherited from
 * ResultListener.
 */
package com.priberix.wms.picker.changeware.o2omarket.logic;

import com.priberix.wms.picker.callback.ResultListener;
import com.priberix.wms.picker.model.O2OResult;

public interface WareLogicCallback extends ResultListener {
    @Override
    void LogicResult(O2OResult result);
}
