/*
 * Connects a GlobalSelectView to a GlobalSelectBatchService that the constructor creates. Most
 * public methods pass their arguments to a model call and hand its return value straight to the
 * matching view method. oosCancelOrder and updateStWareDetial also pass the presenter itself to
 * the model, which can then report back through showStWareResult, onCancelSuccess or resultFailed;
 * those callbacks reach the view only while one is attached. detachView clears the view, and
 * afterwards only the callback methods stay usable, because the other methods use the view without
 * a null check.
 */
package com.priberix.wms.picker.batchscandetail.globalselect;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.batchscandetail.o2omarket.GroupWare;
import com.priberix.wms.picker.batchscandetail.o2omarket.OperationCallback;
import com.priberix.wms.picker.batchscandetail.o2omarket.StWareResultCallback;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;

import java.util.List;

public class GlobalSelectPresenter implements StWareResultCallback, OperationCallback {

    private GlobalSelectBatchService model;
    private GlobalSelectView view;

    public GlobalSelectPresenter(GlobalSelectView view) {
        this.view = view;
        // Each presenter builds its own concrete model instance, so the model cannot be swapped
        // through the constructor.
        this.model = new GlobalSelectBatchScanDetailModel();
    }


    @Override
    public void showStWareResult(Ware ware) {
        if (view != null) {
            view.showStWareDisPlayResult(ware);
        }
    }


    /**
     * Only the boolean outcome reaches the view; the sortId the model reports back is not
     * forwarded.
     */
    @Override
    public void onCancelSuccess(boolean result, long sortId) {

        if (view != null) {
            view.oosCancelOrderResult(result);
        }

    }

    /**
     * Clearing the reference lets model callbacks that arrive after the screen is gone be dropped
     * by the null checks below.
     */
    public void detachView() {
        view = null;
    }

    @Override
    public void resultFailed(String msg, int errorCode) {
        if (view != null) {
            view.queryFailed(msg, errorCode);
        }
    }

    public void oosCancelOrder(LifecycleOwner mLifecycleOwner, long sortId, int id) {
        // Asynchronous: the outcome comes back later through onCancelSuccess, not as a return
        // value.
        model.oosCancelOrder(mLifecycleOwner, sortId, id, this);

    }

    public void initAllData(String taskCode) {
        // Calls the view without a null check, so this must run while a view is attached.
        view.getAllSortData(model.findAllSortDatas(taskCode));
    }

    public void getBatchOrders(String taskCode) {
        view.getBatchOrdersResult(model.getBatchOrders(taskCode));
    }


    public void submitBatch(String taskCode, long typeId) {
        view.submitChekResult(model.checkSubmitBatch(taskCode, typeId));
    }


    public void getCurBatchTaskState(List<GroupWare> groupWares) {
        view.curBatchsState(model.checkBatchState(groupWares));
    }


    public void updateStWareDetial(Ware stWare, PLUParseResult pluParseResult, List<GroupWare> groupWares, int scanMode) {
        // The model's return value goes to view.showStWareResult. The same call gives the model
        // this presenter, so single-ware results can also arrive later through the callback
        // showStWareResult, which routes them to showStWareDisPlayResult.
        view.showStWareResult(model.checkStWareDetailResult(stWare, pluParseResult, groupWares, scanMode, this));
    }


    public void saveCode(List<GroupWare> groupWares, Ware stWare, WareCode code) {
        view.singleSaveCodeResult(model.singleSaveCode(groupWares, stWare, code));
    }

    public void detailStWareChangeCount(List<GroupWare> groupWares, Ware stWare) {
        view.detailStWareChangeCountResult(model.upateDetailStChangeCount(groupWares, stWare));
    }


    public void performAddCode(Context context, String barcode, int scanMode, List<GroupWare> groupWares) {
        // The Context is passed through to the model's performCheck unchanged.
        view.performAddCodeResult(model.performCheck(context, barcode, scanMode, groupWares));
    }

}
