/*
 * Declares the data operations behind adding wares: asynchronous calls that report an O2OResult
 * through a ResultCallback (looking up a spec ware by store, a task for a ware, and updating all
 * wares and codes after new codes are added), and synchronous calls that return an O2OResult
 * directly.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import android.content.Context;

import com.priberix.wms.picker.order.callback.ResultCallback;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;

import java.util.List;

public interface AddWareModel {

    void getSpecWareFromDB(Ware ware, long storeId, ResultCallback<O2OResult> resultListener);

    void suspendedTask(Ware ware, ResultCallback<O2OResult> resultListener);

    /**
     * Gets the ware, the scanned code string, picked and per-code counts, all wares and an order
     * tag, and returns an O2OResult right away rather than through a callback.
     */
    O2OResult checkPerFormAddCode(Context context,
                                  boolean isSanShouCode,
                                  Ware ware,
                                  String wareCode,
                                  int pickWaresCount,
                                  int thisCodeWareCount,
                                  List<Ware> allWares,
                                  String orderTagID);

    void updateAllDataExecute(long userId, Ware ware,
                              List<WareCode> newAddCode, List<Ware> allWar,
                              List<WareCode> allCode,
                              ResultCallback<O2OResult> callback);

    O2OResult checkIsFrontOrder(long userId);

}
