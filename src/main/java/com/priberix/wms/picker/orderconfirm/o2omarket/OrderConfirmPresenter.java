/*
 * Sits between the order-detail view and a SingleOrderPicDetailModel it creates itself, forwarding
 * view requests to the model and model results back to the view. Sorting calls are answered at
 * once with the model's return value. Cancel, reason, back-task and change requests pass this
 * presenter as the callback, and the overridden callback methods relay each result to the matching
 * view method unchanged. A lifecycle owner is passed to every model call that takes a callback.
 */
package com.priberix.wms.picker.orderconfirm.o2omarket;

import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.order.callback.BackTaskCallback;
import com.priberix.wms.picker.order.callback.CancelOrderCallback;
import com.priberix.wms.picker.order.callback.CancelReasonCallback;
import com.priberix.wms.picker.order.callback.ChangeOrderCallback;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.model.CancelOrderReasonBean2;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.UImodel.SingleOrderPicDetailModel;
import com.priberix.wms.picker.model.UImodel.contract.SingleOrderPicDetail;
import com.priberix.wms.picker.model.Ware;

import java.util.List;

/**
 * Implements each callback interface itself, so a single instance is handed to the model for every
 * asynchronous request.
 */
public class OrderConfirmPresenter implements SingleOrderPicDetail.Presenter, CancelOrderCallback, CancelReasonCallback, BackTaskCallback, ChangeOrderCallback {
    private SingleOrderPicDetail.View view;
    private SingleOrderPicDetail.Model model;

    static {
        OrderConfirmPresenter.class.getClass().getSimpleName();
    }

    public OrderConfirmPresenter(SingleOrderPicDetail.View view) {
        this.view = view;
        model = new SingleOrderPicDetailModel();
    }

    /**
     * Failures reported through the callbacks reach the view with their message and code
     * unchanged.
     */
    @Override
    public void resultFailed(String msg, int code) {
        view.resultFailed(msg, code);
    }


    /**
     * Sorting is synchronous: the model's result is handed straight to the view.
     */
    public void initSortWares(PickTask task) {
        view.initSortAllDatasResult(model.initSortWares(task));
    }

    public void initSortWares(List<Ware> wares, PickTask pickTask) {
        view.initSortAllDatasResult(model.initSortWares(wares, pickTask));
    }

    public void updateSort(List<Ware> wares) {
        view.updateSortResult(model.updateSort(wares));
    }

    @Override
    public void changeExceptionOrderSuccess(long waitCount, long errorCount) {
        view.changeExceptionOrderResult(waitCount, errorCount);
    }

    /**
     * The reasons arrive later through getReasonSuccess.
     */
    public void getCancleOrderReason(LifecycleOwner owner) {
        model.getCancelReason(owner, this);
    }

    @Override
    public void getReasonSuccess(CancelOrderReasonBean2 serverBean) {
        view.canceReasonResult(serverBean);
    }

    @Override
    public void changeAndUploadSuccess() {
        view.changeAndUploadResult();
    }

    @Override
    public void changeAndUploadError2005(String msg) {
        view.changeAndUploadError2005(msg);
    }

    @Override
    public void cancelOrderSucessWithAbnormal() {
        view.cancelOrderSuccessWithAbnormal();
    }

    /**
     * The result arrives through backTaskSuccess with the returned pick task.
     */
    public void backTask(LifecycleOwner owner, PickTask pickTask) {
        model.backTask(owner, pickTask, this);
    }

    @Override
    public void backTaskSuccess(PickTask pickTask) {
        view.backTaskResult(pickTask);
    }

    /**
     * The reason, pick status and error label are passed on in the same order, with this presenter
     * as the callback.
     */
    public void cancelAndUploadOrder(LifecycleOwner owner, PickTask pickTask, int operType, String resason, int pickStatus, int erroLabel) {
        model.cancelAndUploadOrder(owner, pickTask, operType, resason, pickStatus, erroLabel, this);
    }

    @Override
    public void cancelOrderSuccess(BaseDto dto) {
        view.cancelOrderResult(dto);
    }

    public void changeAndUploadOrder(LifecycleOwner owner, PickTask currentPickTask, int operType, int exceptionType) {
        // The exception type goes after the callback in the model's argument order.
        model.changeAndUplodOrder(owner, currentPickTask, operType, this, exceptionType);
    }

    @Override
    public void changeOrderSuccess(PickTask pickTask, List<Ware> wares) {
        view.changeOrderResult(pickTask, wares);
    }
}
