/*
 * Callback surface through which GlobalSelectPresenter hands results to the screen. Each method
 * receives the outcome of one presenter call, either the model's return value or a value the model
 * later reports through the presenter's callbacks.
 */
package com.priberix.wms.picker.batchscandetail.globalselect;

import com.priberix.wms.picker.batchscandetail.o2omarket.GroupWare;
import com.priberix.wms.picker.model.BatchInitResult;
import com.priberix.wms.picker.model.CheckWareResultBean;
import com.priberix.wms.picker.model.DetailChangeCountResult;
import com.priberix.wms.picker.model.PerformAddBean;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.SingleSaveCodeResult;
import com.priberix.wms.picker.model.Ware;

import java.util.List;

public interface GlobalSelectView {

    /**
     * 显示总拣货任务商品列表
     *
     * @param checkWareResultBean
     */
    void showStWareResult(CheckWareResultBean checkWareResultBean);

    /**
     * 显示总拣货任务商品列表单个商品数据
     *
     * @param ware
     */
    void showStWareDisPlayResult(Ware ware);

    /**
     * 获取所有分拣区的数据
     *
     * @param result
     */
    void getAllSortData(List<GroupWare> result);


    /**
     * 获取批任务列表
     *
     * @param result
     */
    void getBatchOrdersResult(List<PickTask> result);


    /**
     * 单项商品条码保存
     *
     * @param result
     */
    void singleSaveCodeResult(SingleSaveCodeResult result);

    /**
     * 提交批任务校验结果
     *
     * @param result
     */
    void submitChekResult(boolean result);


    /**
     * Receives the model's checkBatchState result for the group list passed to the presenter's
     * getCurBatchTaskState.
     */
    void curBatchsState(BatchInitResult batchInitResult);


    /**
     * Receives the message and code from the presenter's resultFailed; the parameter named type
     * carries that errorCode.
     */
    void queryFailed(String errMsg, int type);

    /**
     * 修改商品拣货数量
     *
     * @param detailChangeCountResult
     */
    void detailStWareChangeCountResult(DetailChangeCountResult detailChangeCountResult);


    /**
     * 商品总拣货任务出现称重商品扫描结果
     *
     * @param performAddBean
     */
    void performAddCodeResult(PerformAddBean performAddBean);


    /**
     * 大份商品取消订单
     *
     * @param result
     */
    void oosCancelOrderResult(boolean result);
}
