/*
 * Declares the operations behind the O2O market batch scan detail screen: grouping wares for
 * display, loading and reordering sort groups, confirming scans and entered codes, deleting codes,
 * checking batch state and submitting it, and cancelling out-of-stock orders. Most operations
 * return an O2OResult, so callers read each outcome from that object. The list-building methods
 * return GroupWare lists instead, and the rest return nothing or a plain value.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.PickStoreConfig;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;

import java.util.List;

public interface O2OMarketBatchService {

    /**
     * Returns the store picking configuration as a PickStoreConfig; no arguments are taken, so an
     * implementation has to hold or load it itself.
     */
    PickStoreConfig getpickStoreConfig();

    /**
     * 此方法用于将集合传进来，将数据封装到页面展示的数据类型中
     */
    List<GroupWare> groupWares(List<Ware> wareList);

    void doWareOrder(List<Ware> wares);

    /**
     * 获取批次下的订单
     */
    O2OResult getBatchOrders(String mBatchId);

    /**
     * in处理 分拣流程
     */
    O2OResult updateSortGroup(List<GroupWare> totalList ,List<WareSort> currentGroupList, WareSort wareSort);

    /**
     * out处理 更换组顺序 列表滚动
     */
    O2OResult updateOrderGroup(List<GroupWare> totalList , List<WareSort> lastGroupList, PickTaskGroup pickTaskGroup);

    /**
     * in处理 取消分拣流程
     */
    O2OResult cancelOrderSortUpdate(String mBatchId, List<WareSort> currentGroupList, WareSort wareSort);

    /**
     * 重新加载数据
     */
    O2OResult reloadData(String mBatchId, List<WareSort> lastGroupList, WareSort pickTaskGroup);

    /**
     * 扫描和商品点击 非称重 扫码流程
     */
    O2OResult scanConfirm(PLUParseResult waveInfo, boolean isClick, int pickType, String code, Ware ware, List<GroupWare> wareList);

    /**
     * st商品二次刷新
     */
    List<GroupWare> updateAllGroup(List<GroupWare> totalList);

    /**
     * 判断并提醒批次状态
     */
    O2OResult checkBatchState(List<GroupWare> totalList);

    /**
     * 此方法计算展示的数据
     */
    O2OResult upateDetailStChangeCount(List<GroupWare> groupList, Ware ware);

    /**
     * 更新订单箱码
     */
    void updateOrderBoxCodes(long pickTaskId, String boxCodes);

    /**
     * 此方法计算专版展示的数据
     */
    O2OResult showSSwareResult(Ware storeWare, List<GroupWare> groupList);


    /**
     * tips: 这个方法只做页面渲染 以及dialog出现进行查询
     * 1.查询存在商品的组
     * 2.展示对应商品组
     */
    O2OResult findAllSortDatas(String mBatchId, final WareSort wareSort);

    /**
     * 拣货提交订单
     */
    O2OResult checkSubmitBatch(String mBatchId, long pickTaskId);

    /**
     * 此方法用于下单数据更新
     */
    O2OResult performCheck(Context context, boolean isAdded, String inputCode, int wareSource, List<GroupWare> groupList, String vendorId, long pickTaskId);


    /**
     * 此方法用于数据更新
     */
    O2OResult singleSaveCode(List<GroupWare> groupList, Ware ware, WareCode inputCode);

    /**
     * 此方法用于无PLU码且有条码下的正条快速枪扫的预检查
     */
    O2OResult fsPreCheckCode(Ware editingWare, PLUParseResult bestData);

    /**
     * 此方法用于数据更新
     */
    O2OResult checkStWareDetailResult(Ware ware, PLUParseResult bestData, List<GroupWare> groupList, int count, StWareResultCallback callback);


    /**
     * 此方法删除条码
     */
    O2OResult deleteCode(long curCodeId, Ware ware, List<GroupWare> wareGroupList);

    /**
     * Makes the decision from a sale type and an order type together, both passed as plain int
     * codes.
     */
    boolean isWumeiBackhouse(int saleType, int orderType);

    /**
     * Has the same signature as O2OMarketWareUtils.getNumbers, where type selects which
     * dash-separated part of a storehouse code is returned.
     */
    String getNumbers(String str,int type);

    /**
     * Returns nothing, so the outcome reaches the caller only through the OperationCallback; a
     * LifecycleOwner is passed so the work can be bound to the caller's lifecycle.
     */
    void oosCancelOrder(LifecycleOwner lifecycleOwner, long taskId, int type, OperationCallback callback);
}
