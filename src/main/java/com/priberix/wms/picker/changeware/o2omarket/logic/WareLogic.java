/*
 * Contract for the change-ware logic: pricing a ware list, classifying a scanned code against an
 * order's wares, merging scanned wares with a promotion, and looking up ware details. Three
 * operations answer asynchronously through a ResultCallback, while interceptInputCode returns its
 * result directly.
 */
package com.priberix.wms.picker.changeware.o2omarket.logic;

import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.order.callback.ResultCallback;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;

import java.util.List;

/**
 * Logic for adding wares to an order and merging them with promotions.
 */

public interface WareLogic {
    void MoneyTrial(LifecycleOwner owner, List<Ware> allWares, long orderId, int type, ResultCallback<O2OResult> callback);

    /**
     * Synchronous; it may modify allWares and addCodes in place.
     */
    O2OResult interceptInputCode(PLUParseResult plu, long orderId, Ware promotionWare, List<Ware> allWares, List<WareCode> addCodes);

    void mergeToPromotion(LifecycleOwner owner, long taskId, String taskNo, long batchId, long orderId, List<Ware> addWares, List<WareCode> addCodes, Ware promotionWare, int removeWS, PLUParseResult plu, boolean isDel, ResultCallback<O2OResult> callback);

    void queryWareDetail(LifecycleOwner owner, PLUParseResult plu, String viewTag, String ware, long orderId, ResultCallback<O2OResult> callback);
}
