/*
 * Declares the picking-batch operations a batch detail screen uses; seven of them take the
 * caller's current GroupWare list, so implementations work on data the caller holds rather than on
 * shared state.
 */
package com.priberix.wms.picker.batchscandetail.globalselect;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.batchscandetail.o2omarket.GroupWare;
import com.priberix.wms.picker.batchscandetail.o2omarket.OperationCallback;
import com.priberix.wms.picker.batchscandetail.o2omarket.StWareResultCallback;
import com.priberix.wms.picker.model.BatchInitResult;
import com.priberix.wms.picker.model.CheckWareResultBean;
import com.priberix.wms.picker.model.DeleteCodeResult;
import com.priberix.wms.picker.model.DetailChangeCountResult;
import com.priberix.wms.picker.model.PerformAddBean;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.SingleSaveCodeResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;

import java.util.List;

/**
 * 仓内分拣批次详情服务类：检查Ware集合，适配成 GroupWare 集合。
 */
public interface GlobalSelectBatchService {

    /**
     * 数组列表的数据更新
     */
    List<GroupWare> updateGroup(List<GroupWare> groupWareLives);

    /**
     * 重新获取分组数组列表数据
     */
    List<GroupWare> groupWares(List<Ware> wareLives);

    /**
     * Looks up grouped items by batch number alone, unlike groupWares, which regroups a Ware list
     * the caller already has.
     */
    List<GroupWare> findAllSortDatas(String batchNo);

    BatchInitResult checkBatchState(List<GroupWare> wareLives);

    /**
     * Returns nothing and is the only method that takes a LifecycleOwner, so its outcome reaches
     * the caller solely through the OperationCallback.
     */
    void oosCancelOrder(LifecycleOwner owner, long batchId, int dNo, OperationCallback callback);

    DetailChangeCountResult upateDetailStChangeCount(List<GroupWare> wareLives, Ware changeWare);

    SingleSaveCodeResult  singleSaveCode(List<GroupWare> wareLives, Ware saveWare, WareCode OperatorCode);

    PerformAddBean performCheck(Context mContext, String bNo, int dNo, List<GroupWare> wareLives);

    DeleteCodeResult deleteCode(int position, Ware stTask, List<GroupWare> wareLives);

    /**
     * Gives results two ways, the returned CheckWareResultBean and the StWareResultCallback, so a
     * caller may need to handle both.
     */
    CheckWareResultBean checkStWareDetailResult(Ware stTask, PLUParseResult pluParseResult, List<GroupWare> wareLives, int position, StWareResultCallback callback);

    boolean checkSubmitBatch(String bNo, long id);

    /**
     * Returns orders as PickTask objects for a batch number.
     */
    List<PickTask> getBatchOrders(String batchNo);
}
