/*
 * The view contract for the O2O scan detail screen: it shows a single ware, and it receives
 * O2OResult through LogicResult, which it redeclares from ResultListener.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import com.priberix.wms.picker.callback.ResultListener;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;

public interface O2OWareView extends ResultListener {


    void showStWareDisPlayResult(Ware ware);


    @Override
    void LogicResult(O2OResult result);

}
