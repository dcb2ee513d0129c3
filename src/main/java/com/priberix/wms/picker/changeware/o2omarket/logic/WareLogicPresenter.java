/*
 * Connects a WareLogicCallback to a WareLogicImpl. Each request is forwarded with the presenter
 * itself as the callback, so asynchronous successes and errors reach the listener's LogicResult.
 * Errors become an O2OResult of logic type 0 that carries the message, the code and the
 * operation's tag. onDestroy clears the listener, and asynchronous replies that arrive afterwards
 * are dropped.
 */
package com.priberix.wms.picker.changeware.o2omarket.logic;

import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.order.callback.ResultCallback;
import com.priberix.wms.picker.model.KeyValue;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;

import java.util.List;

public class WareLogicPresenter implements ResultCallback<O2OResult> {
    private WareLogicCallback listener;
    private WareLogic logic;

    public WareLogicPresenter(WareLogicCallback callback) {
        this.listener = callback;
        this.logic = new WareLogicImpl();
    }

    public void MoneyTrial(LifecycleOwner owner, List<Ware> allWares, long orderId, int type) {
        this.logic.MoneyTrial(owner, allWares, orderId, type, this);
    }

    @Override
    public void error(String errorMsg, int errorCode, int fixedTag) {
        if (listener != null) {
            // fixedTag identifies the failed operation (40 for detail queries, 41 for merges) and
            // is placed in IntValue1.
            listener.LogicResult((new O2OResult.Builder(0)).KeyValue(new KeyValue<>(errorMsg, errorCode)).IntValue1(fixedTag).build());
        }
    }

    /**
     * Delivers its result synchronously. Unlike result, it reads the listener without a null
     * check, so it belongs before onDestroy.
     */
    public void interceptInputCode(PLUParseResult plu, long orderId, Ware promotionWare, List<Ware> allWares, List<WareCode> addCodes) {
        O2OResult result = this.logic.interceptInputCode(plu, orderId, promotionWare, allWares, addCodes);
        this.listener.LogicResult(result);
    }

    /**
     * Removes the entry at index removeWS, with no promotion ware or scan.
     */
    public void mergeLessToPromotion(LifecycleOwner owner, final long taskId, final String orderNum, long skuId, long orderId, List<Ware> addWares,
                                     List<WareCode> addCodes, int removeWS) {
        this.logic.mergeToPromotion(owner, taskId, orderNum, skuId, orderId, addWares, addCodes, null, removeWS, null, true, this);
    }

    public void mergePlusToPromotion(LifecycleOwner owner, final long taskId, final String orderNum, long skuId, long orderId, List<Ware> addWares,
                                     List<WareCode> addCodes, Ware promotionWare, PLUParseResult plu) {
        // Adds one pick for promotionWare's SKU from the scan; the index -1 is not read on the add
        // path.
        this.logic.mergeToPromotion(owner, taskId, orderNum, skuId, orderId, addWares, addCodes, promotionWare, -1, plu, false, this);
    }

    public void onDestroy() {
        this.listener = null;
    }

    public void querWareDetail(LifecycleOwner owner, PLUParseResult result, String cityArea1Code, String dc, long orderId) {
        // cityArea1Code is passed as the view tag and dc as the ware sign.
        this.logic.queryWareDetail(owner, result, cityArea1Code, dc, orderId, this);
    }

    @Override
    public void result(O2OResult result) {
        if (listener != null) {
            listener.LogicResult(result);
        }
    }
}
