/*
 * Narrows ResultListener so implementers receive every outcome as one O2OResult through
 * LogicResult.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import com.priberix.wms.picker.callback.ResultListener;
import com.priberix.wms.picker.model.O2OResult;

/**
 * 扫描商品查询结果的接口
 */

public interface AddWareResultListener extends ResultListener {
    @Override
    void LogicResult(O2OResult logicResult);
}
