/*
 * Declares the change-ware operations on a list of Ware items. They load and save ware data,
 * change a row's count by a step, delete a scanned code at a position, confirm a weighed ware
 * against its parsed code, and add a typed code to a ware.
 */
package com.priberix.wms.picker.changeware.globalselect;

import android.content.Context;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;

import java.util.List;

/**
 * Loading and updating report through WareOperationCallback. The other operations return an O2OResult
 * straight away.
 */
public interface ChangeWareService {

    void loadInitData(Ware ware, WareOperationCallback callback);

    void updateWareData(Context context, List<Ware> proList, WareOperationCallback callback);


    O2OResult adjustCount(List<Ware> currentData, int position, int step);


    /**
     * The position comes before the list here, which is the reverse of the order used by
     * adjustCount.
     */
    O2OResult deleteCode(int position, List<Ware> currentData);

    O2OResult stWareConfirm(List<Ware> proList, PLUParseResult sourceWeightJson, int position);

    O2OResult checkPerFormAddCode(Context context, Ware ware, String trim, int i);

}
