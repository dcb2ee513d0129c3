/*
 * Passes screen requests to an AddWareModel, which is always an O2OMarketWareModel built in the
 * constructor, and sends every outcome to the AddWareResultListener through LogicResult. The scan
 * checks are synchronous: the O2OResult the model returns goes straight to the listener. Data
 * loading, updating and suspending pass this presenter as the ResultCallback, so their outcomes
 * come back through result or error. Once onDestory clears the listener, those callbacks are
 * dropped.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import android.content.Context;

import com.priberix.wms.picker.order.callback.ResultCallback;
import com.priberix.wms.picker.model.KeyValue;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;

import java.util.List;

public class O2OMarketPresenter implements ResultCallback<O2OResult> {

    private AddWareModel model;
    private AddWareResultListener listener;

    public O2OMarketPresenter(AddWareResultListener l) {
        this.listener = l;
        model = new O2OMarketWareModel();
    }

    public void checkIsFrontOrder(long taskId) {
        this.listener.LogicResult(model.checkIsFrontOrder(taskId));
    }


    public void peformAddCode(boolean isPreScan, Ware filterWare, String code, int opttype, int from, List<Ware> alladdWares, String inputCode) {
        // The listener given to the constructor must also be an android Context, because this cast
        // throws ClassCastException otherwise.
        this.listener.LogicResult(model.checkPerFormAddCode((Context) listener, isPreScan, filterWare, code, opttype, from, alladdWares, inputCode));
    }

    /**
     * Result call
     *
     * @param error      logic fail msg
     * @param fullResult error code
     * @param intResult  logic step of the failed operation
     */
    @Override
    public void error(String error, int fullResult, int intResult) {
        // The listener is copied to a local before the null check because updateAllDataExecute
        // calls back from a pool thread while onDestory may clear the field.
        AddWareResultListener l = this.listener;
        // Failures are wrapped as a type 0 result: the message and fullResult form the KeyValue,
        // and intResult goes into IntValue1. For example, a failed update arrives here as ("update
        // data failed(Code:1)", 1, 9).
        if (null != l)
            l.LogicResult(new O2OResult.Builder(0).
                    KeyValue(new KeyValue<Integer>(error, fullResult)).
                    IntValue1(intResult).build());
    }

    @Override
    public void result(O2OResult businessLogicObject) {
        AddWareResultListener l = this.listener;
        if (null != l)
            l.LogicResult(businessLogicObject);
    }

    public void onDestory() {
        this.listener = null;
    }

    /**
     * 初始化扫码替换的两个Tab商品
     */
    public void initTwoTabWares(Ware newAddWare, long orderId) {
        // The model answers synchronously on the caller's thread through result.
        model.getSpecWareFromDB(newAddWare, orderId, this);
    }

    /**
     * 有来源商品更新
     *
     * @param sourceWare  来源主商品
     * @param sourceCodes 来源主商品关联码
     * @param addWares    扩展商品
     * @param addCodes    扩展商品关联码
     */
    public void haveSourceUpdate(final long orderId, final Ware sourceWare, final List<WareCode> sourceCodes,
                                 final List<Ware> addWares, final List<WareCode> addCodes) {
        model.updateAllDataExecute(orderId, sourceWare, sourceCodes, addWares, addCodes, this);
    }

    /**
     * 无来源商品更新
     *
     * @param addWares 扩展商品
     * @param addCodes 扩展商品关联码
     */
    public void noSourceUpdate(final long orderId, final List<Ware> addWares, final List<WareCode> addCodes) {
        // Passing null source arguments means only the order's ref wares and codes are replaced.
        model.updateAllDataExecute(orderId, null, null, addWares, addCodes, this);
    }

    /**
     * 挂起订单
     */
    public void suspendedTask(Ware newAddWare) {
        model.suspendedTask(newAddWare, this);
    }
}
