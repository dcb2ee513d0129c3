/*
 * Forwards each screen action to a SourceWareModelImpl created in the constructor, then hands the
 * returned O2OResult to the ResultListener through LogicResult on the calling thread. Some names
 * differ from the model's; for example, updateSSwareDetial calls showSSwareResult and saveCode
 * calls singleSaveCode. The model changes the wares and lists passed in before the listener sees
 * the result.
 */
package com.priberix.wms.picker.changeware.o2omarket.sourceware;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.callback.ResultListener;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;

import java.util.List;

public class SourceWarePresenter {
    private ResultListener resultCallback;
    private SourceWareModel model;

    public SourceWarePresenter(ResultListener callback) {
        this.resultCallback = callback;
        model = new SourceWareModelImpl();
    }

    public void adjustSourceCount(List<Ware> modifyWares, int count, int type, Ware ware) {
        O2OResult result = model.adjustCount(modifyWares, count, type, ware);
        resultCallback.LogicResult(result);
    }


    /**
     * sdPos comes back unchanged in the result's IntValue1.
     */
    public void deleteWareCode(WareCode code, int sdPos, Ware ware, List<Ware> modifyWares) {
        O2OResult result = model.deleteCode(code, sdPos, ware, modifyWares);
        resultCallback.LogicResult(result);
    }

    /**
     * Nulls both the listener and the model, so any later call fails with a NullPointerException
     * and this must be the last call.
     */
    public void destory(){
        this.resultCallback = null;
        this.model = null;
    }

    public void saveCode(List<Ware> modifyWares, Ware ware, PLUParseResult data, int changewareSource) {
        O2OResult result = model.singleSaveCode(modifyWares, ware, data, changewareSource);
        resultCallback.LogicResult(result);
    }

    public void ssDialogScanConfirm(PLUParseResult data, boolean isFrontPickTask, int changeCodeType, String scanCode, Ware ware, List<Ware> modifyWares) {
        O2OResult result = model.ssScanDialogConfirm(data, isFrontPickTask, changeCodeType, scanCode, ware, modifyWares);
        resultCallback.LogicResult(result);
    }

    public void stWareConfirm(List<Ware> modifyWares, PLUParseResult data, int changewareSource) {
        O2OResult result = model.stWareConfirm(modifyWares, data, changewareSource);
        resultCallback.LogicResult(result);
    }


    public void updateSSwareDetial(Ware ware, List<Ware> modifyWares) {
        O2OResult result = model.showSSwareResult(ware, modifyWares);
        resultCallback.LogicResult(result);
    }

}
