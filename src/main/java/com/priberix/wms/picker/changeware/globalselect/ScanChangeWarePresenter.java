/*
 * Connects a view to O2OScanChangeWareModel and forwards every result to view.LogicResult. The
 * synchronous operations pass the model's return value straight through. loadInitData and
 * updateWareData take this presenter as their callback; loadInitData's result arrives later on a
 * pool thread. Failures are wrapped as a kind 0 result that carries the message and state code as
 * a KeyValue.
 */
package com.priberix.wms.picker.changeware.globalselect;

import android.content.Context;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.model.KeyValue;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;

import java.util.List;

public class ScanChangeWarePresenter implements WareOperationCallback {

    private ChangeWareService model;
    private ChangeWareResultCallback  view;

    public ScanChangeWarePresenter(ChangeWareResultCallback view) {
        this.view = view;
        // The model is created here, so every presenter uses this implementation.
        this.model = new O2OScanChangeWareModel();
    }

    /**
     * Returns at once; the list arrives later through success.
     */
    public void initAllData(Ware ware) {
        model.loadInitData(ware, this);
    }

    public void stWareConfirm(List<Ware> Wares, PLUParseResult parseResult, int checkType) {
        this.view.LogicResult(model.stWareConfirm(Wares, parseResult, checkType));
    }

    public void adjustSourceCount(List<Ware> Wares, int counts, int showDialog) {
        this.view.LogicResult(model.adjustCount(Wares, counts, showDialog));
    }

    public void deleteWareCode(int wareCodeIndex, List<Ware> Wares) {
        this.view.LogicResult(model.deleteCode(wareCodeIndex, Wares));
    }

    public void updateAllData(Context context, List<Ware> batchList) {
        model.updateWareData(context, batchList, this);
    }

    public void peformAddCode(Context context, Ware filterWare, String scanCode, int checkType) {
        this.view.LogicResult(model.checkPerFormAddCode(context, filterWare, scanCode, checkType));
    }

    @Override
    public void success(O2OResult result) {
        if (view != null) {
            view.LogicResult(result);
        }
    }

    @Override
    public void resultFailed(String msg, int stateCode) {
        if (view != null) {
            // Kind 0 marks a failure; the message becomes the key and the state code the value.
            view.LogicResult(new O2OResult.Builder(0)
                    .KeyValue(new KeyValue<Integer>(msg, stateCode))
                    .build());
        }
    }
}
