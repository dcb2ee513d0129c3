/*
 * Shows tasks that are waiting to be picked in a two-level expandable list, lets the picker select
 * tasks that fit together, and turns the selection into a pick batch. hasTasks keeps only pickable
 * tasks, buckets them by store plus trade type, splits each bucket into groups by production type,
 * and restores earlier selections. selectedTasks is the state that the list callbacks, select-all,
 * the summary bar and batch creation all share. Creating a batch runs a fixed chain: an
 * unpacked-package check, network and size checks, an intercept check, sorting, the server call,
 * local database updates, and finally a scan detail screen, sometimes after a house-code fetch.
 * Numeric task numbers that are scanned or typed start a grab-order request instead.
 */
package com.priberix.wms.picker.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.TextEvent;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.activity.PickTaskDetailActivity;
import com.priberix.wms.picker.adapter.waitpick.WaitPickAdapter;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.BaseUserParam;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.base.PDAScanDispatcher;
import com.priberix.wms.picker.batchscandetail.globalselect.GlobalSelectBatchScanDetailActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.common.OrderViewKt;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.constants.Constants;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.dialog.PackagePopupHelper;
import com.priberix.wms.picker.getui.GetuiPushMsg;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.Batch;
import com.priberix.wms.picker.model.HouseCodeParams;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareHouseCode;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.CreateBatchBeginPickParams;
import com.priberix.wms.picker.network.params.CreateBatchBeginPickResponse;
import com.priberix.wms.picker.network.params.SnatcheOrderParams;
import com.priberix.wms.picker.pickup.CheckPackResult;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.CoroutineUtils;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.EventTracker;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.NotificationUtil;
import com.priberix.wms.picker.util.OrderUpdateUtil;
import com.priberix.wms.picker.util.OrderUtil;
import com.priberix.wms.picker.util.PickTaskInterceptUtil;
import com.priberix.wms.picker.util.PrintUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.TimeUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.util.UiUtils;
import com.priberix.wms.picker.view.ScanInputLayout;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.session.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zbar.commcon.scan.pda.KeyCallBack;
import zbar.commcon.scan.pda.ScanCallbacks;
import zbar.commcon.scan.pda.ScanDispatcher;
import zbar.commcon.scan.pda.ScanListenerBase;

/**
 * Implements the scan-input and hardware-scanner callbacks so that typed input, camera scans and
 * PDA scans all reach scanConfirm.
 */
public class WaitPickGroupedFragment extends PickListFragment implements
        ScanInputLayout.ScanCallback, ScanInputLayout.InputCallback, KeyCallBack, ScanCallbacks.OnScanListener {

    private static final String TAG = "WaitPickGroupedFragment";

    private WaitPickAdapter listAdapter;

    private ExpandableListView expandableListView;

    private TextView categoryNumText;

    private TextView itemsCountText;

    private ScanInputLayout scanInputLayout;

    /**
     * Static, so every instance shares one flag; setUserVisibleHint writes it each time this
     * page's visibility changes.
     */
    public static boolean isFragmentVisible;

    private PaperButton createBatchButton;

    private TextView printButton;

    /**
     * Selected tasks keyed by task id. setOrderSelected is the only place that adds entries. The
     * batch response clears the map and hasTasks removes tasks no longer listed. A concurrent map
     * is used because hasTasks removes entries while it iterates over them.
     */
    private final ConcurrentHashMap<Long, PickTask> selectedTasks = new ConcurrentHashMap<>();

    /**
     * Mirrors the select-all box. isAllSelected also overwrites it as a side effect, so reading
     * the field right after that call gives the same answer.
     */
    private boolean allSelected = false;

    private CheckBox selectAllCheckBox;

    /**
     * Time of the last accepted create-batch tap, used for a one-second debounce in onClick.
     */
    private long lastClickTime = 0L;

    /**
     * Scanner dispatcher currently registered with PDAScanDispatcher; null means nothing is
     * registered.
     */
    ScanListenerBase scanEvent = null;

    /**
     * Device type used when scanEvent was built. -1 means no type has been recorded yet, so the
     * first setScanEvent(true) never triggers an unregister.
     */
    int scanDeviceType = -1;

    ViewGroup crateNumberLayout;

    /**
     * Built in initAdapterAndPrint and used by the print button to load package info for the one
     * selected task.
     */
    PackagePopupHelper pkgInfoDialog;

    //region table item start

    /**
     * 一级分组。按单据类型分组
     */
    public static class GroupItem {
        /**
         * Tasks of one production type within one store and trade-type bucket, kept sorted by
         * allotTime in hasTasks.
         */
        public final List<TaskItem> items = new ArrayList<>();
        public boolean selected;

        GroupItem(boolean selected) {
            this.selected = selected;
        }

        /**
         * An empty group counts as not selected, so selecting a group never succeeds on zero
         * items.
         */
        public boolean isGroupAllSelected() {
            if (items.isEmpty()) {
                return false;
            } else {
                for (TaskItem item : items) {
                    if (!item.selected) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    /**
     * 二级成员
     */
    public static class TaskItem {
        public final PickTask task;
        /** 是否选中 */
        public boolean selected;

        /**
         * The selected flag is the one the adapter draws. setOrderSelected keeps it in step with
         * selectedTasks.
         */
        TaskItem(PickTask task, boolean selected) {
            this.task = task;
            this.selected = selected;
        }
    }

    //endregion table item end

    private WaitPickAdapter.ItemListener itemListener = new WaitPickAdapter.ItemListener() {
        // Group checkbox. Because && binds tighter than ||, the test reads: (a selection exists
        // and this group is selected), which allows deselecting, or (the group's first task
        // matches every selected task's production type and store), which allows selecting. With
        // nothing selected both helpers return false, so any group may be selected.
        @Override
        public void onGroupCheckClick(CheckBox checkBox, GroupItem groupItem) {
            // Groups built by hasTasks always hold at least one task, and every task in a group
            // shares production type, store and trade type, so the first task stands for the whole
            // group.
            TaskItem firstTask = groupItem.items.get(0);
            // 取消选中，或与已选单据的单据类型、门店都一致时才允许切换
            if (selectedTasks.size() > 0 && groupItem.selected || !hasDifferentProductionType(firstTask) && !hasDifferentStore(firstTask)) {
                // Each child goes through setOrderSelected so that the map and the summary bar
                // follow the group flag.
                groupItem.selected = !groupItem.selected;

                for (TaskItem task : groupItem.items) {
                    setOrderSelected(task, groupItem.selected);
                }

                // 如果全选状态取消选择，则要修改全选框状态
                if (selectAllCheckBox.isChecked() && !groupItem.selected) {
                    allSelected = false;
                    selectAllCheckBox.setChecked(allSelected);
                } else if (!selectAllCheckBox.isChecked() && groupItem.selected && isAllSelected()) {
                    // 全部选中时，勾选全选框
                    allSelected = true;
                    selectAllCheckBox.setChecked(allSelected);
                }
                // 更新本Fragment数据
                listAdapter.notifyDataSetChanged();
            } else {
                // The tap has already toggled the box on screen, so it is unticked here to match
                // the refused state.
                checkBox.setChecked(false);
                // Production type 24 gets its own refusal message. Every other conflict shows the
                // mixed-warehouse warning.
                if (firstTask.task.getProductionType() == 24) {
                    showExceptionDialog(getString(R.string.ls_create_batch_except_notice));
                } else {
                    showExceptionDialog(getString(R.string.warning_diff_warehouse_order_cannot_in_one_group));
                }
            }
        }

        @Override
        public void onOrderCheckClick(CheckBox checkBox, GroupItem groupItem, TaskItem childItem) {
            // Conflicts are checked only when a task is being selected while others are already
            // selected. Here the trade type is compared as well. Deselecting is never refused.
            if (selectedTasks.size() > 0 && !childItem.selected && (hasDifferentProductionType(childItem) || hasDifferentStore(childItem) || hasDifferentTradeType(childItem))) {
                //选中。与已选有冲突。提示警告
                checkBox.setChecked(false);
                if(childItem.task.getProductionType() == 24){
                    showExceptionDialog(getString(R.string.ls_create_batch_except_notice));
                }else{
                    showExceptionDialog(getString(R.string.warning_diff_warehouse_order_cannot_in_one_group));
                }
                return;
            }

            // 取反
            boolean taskCurrentIsSelected = childItem.selected;
            boolean newIsSelected = !taskCurrentIsSelected;
            setOrderSelected(childItem, newIsSelected);

            // 组内不再全部选中时，取消大组选中
            if(groupItem.selected && !isGroupSelected(groupItem)){
                groupItem.selected = false;
            }else if(!groupItem.selected && isGroupSelected(groupItem)){
                // 组内全部选中时，设置大组选中
                groupItem.selected = true;
            }

            // 更新本Fragment数据
            listAdapter.notifyDataSetChanged();

            // 如果全选状态取消选择，则要修改全选框状态
            if (selectAllCheckBox.isChecked() && !newIsSelected) {
                allSelected = false;
                selectAllCheckBox.setChecked(allSelected);
            } else if (!selectAllCheckBox.isChecked() && newIsSelected && isAllSelected()) {
                // 全部选中时，勾选全选框
                allSelected = true;
                selectAllCheckBox.setChecked(allSelected);
            }

        }

        @Override
        public void onOrderClick(GroupItem groupItem, TaskItem childItem) {
            // Opens the task detail screen by task id. The selection is left unchanged.
            PickTaskDetailActivity.actionToOrderDetailAct(getActivity(), childItem.task.getTaskId());
        }
    };

    /**
     * 判断当前列表是否存在多个门店的单
     *
     * @return
     */
    private boolean hasMultipleStores() {
        // 用于记录列表中各组的门店
        Set<Long> storeIdSet = new HashSet<>();
        // Each group's first task stands for its store, since every group comes from a single
        // store bucket. It returns as soon as a second store id appears. For example, groups with
        // stores 5, 5 and 7 give the sets {5}, {5}, {5,7}, and it returns true on the third group.
        if (listAdapter != null && listAdapter.getList() != null) {
            for (GroupItem oneIsland : listAdapter.getList()) {
                if (oneIsland.items != null && oneIsland.items.size() > 0) {
                    storeIdSet.add(oneIsland.items.get(0).task.getStoreId());
                    if (storeIdSet.size() > 1) {
                        // 当前列表有不同门店的单，直接返回true
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 新增判断：与先前选择的单，是否是不同门店
     *
     * @param firstTask
     * @return
     */
    private boolean hasDifferentStore(TaskItem firstTask) {
        // 以店铺id判断是否是同门店
        for (Map.Entry<Long, PickTask> entry : selectedTasks.entrySet()) {
            // Compares against every selected task. One mismatch gives true, and an empty
            // selection gives false.
            PickTask curTask = entry.getValue();
            if (null != curTask) {
                if (curTask.getStoreId() != firstTask.task.getStoreId()) {
                    return true;
                }
            }
        }
        return false;
    }

    // 判断与已选订单的交易类型是否冲突，只与第一个已选订单比较
    private boolean hasDifferentTradeType(TaskItem firstTask) {
        // Only the first entry in the map's iteration order is compared, because the loop always
        // breaks after one pass. Both descriptions empty gives false. Selected "A" with candidate
        // "" gives true through the second branch, and selected "" with candidate "B" gives true
        // through the third. Equal descriptions fall through to the break and give false.
        for (Map.Entry<Long, PickTask> entry : selectedTasks.entrySet()) {
            PickTask curTask = entry.getValue();
            if (null != curTask && TextUtils.isEmpty(firstTask.task.getTradeTypeDesc()) && TextUtils.isEmpty(curTask.getTradeTypeDesc())) {
                return false;
            }else if (null != curTask && !TextUtils.isEmpty(curTask.getTradeTypeDesc()) && !curTask.getTradeTypeDesc().equals(firstTask.task.getTradeTypeDesc())) {
                return true;
            }else if(null != curTask && !TextUtils.isEmpty(firstTask.task.getTradeTypeDesc()) && !firstTask.task.getTradeTypeDesc().equals(curTask.getTradeTypeDesc())){
                return true;
            }
            break;
        }

        return false;
    }

    /**
     * 判断当前列表是否存在单据类型为多个的单
     *
     * @return
     */
    private boolean hasMultipleProductionTypes() {
        // 用于记录列表中各组的单据类型
        Set<Integer> productionTypeSet = new HashSet<>();
        // Same early-exit scan as hasMultipleStores, this time over production types. Every group
        // holds a single production type, so its first task is enough.
        if (listAdapter != null && listAdapter.getList() != null) {
            for (GroupItem oneIsland : listAdapter.getList()) {
                if (oneIsland.items != null && oneIsland.items.size() > 0) {
                    productionTypeSet.add(oneIsland.items.get(0).task.getProductionType());
                    if (productionTypeSet.size() > 1) {
                        // 当前列表有不同单据类型的单，直接返回true
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 新增判断：与先前选择的单，是否是不同单据类型
     *
     * @param firstTask
     * @return
     */
    private boolean hasDifferentProductionType(TaskItem firstTask) {
        // Any selected task with a different production type gives true. An empty selection gives
        // false, which lets the first selection through.
        for (Map.Entry<Long, PickTask> entry : selectedTasks.entrySet()) {
            PickTask curTask = entry.getValue();
            if (null != curTask) {
                if (curTask.getProductionType() != firstTask.task.getProductionType()) {
                    // 与已选单据的单据类型不同，直接返回true
                    return true;
                }
            }
        }
        return false;
    }

    //region 二层单据列表相关 start
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 勾选中图片。将所有当前显示的数据全部选中
            case R.id.check_box_select_all:
                // Select-all is refused only when turning it on. Turning it off always succeeds.
                if (listAdapter != null && listAdapter.getList() != null) {
                    // 不能勾选，要判断是否有多单据类型多门店
                    if (!allSelected && (hasMultipleProductionTypes() || hasMultipleStores())) {
                        selectAllCheckBox.setChecked(false);
                        showExceptionDialog(getString(R.string.warning_diff_warehouse_order_cannot_in_one_group));
                        break;
                    }

                    // Flips the flag and writes it to every group and task. Each task goes through
                    // setOrderSelected, so selectedTasks ends up holding all listed tasks, or
                    // none.
                    allSelected = !allSelected;
                    for (GroupItem oneIsland : listAdapter.getList()) {
                        oneIsland.selected = allSelected;
                        if (oneIsland.items != null && oneIsland.items.size() > 0) {
                            for (TaskItem task : oneIsland.items) {
                                setOrderSelected(task, oneIsland.selected);
                            }
                        }
                    }
                    // 更新本Fragment数据
                    listAdapter.notifyDataSetChanged();
                }
                break;
            // 生成批次号
            case R.id.create_batch_btn:
                // Taps within one second of the last accepted tap are ignored. A tap at 5000 ms
                // after one at 4200 ms gives a gap of 800, which is not over 1000, so nothing
                // happens. lastClickTime moves only on accepted taps.
                long currentClickTime = System.currentTimeMillis();
                if (currentClickTime - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    checkUnpackPackageCount();
                }
                break;
            case R.id.up_top_img:
                expandableListView.smoothScrollToPosition(0);
                break;
            // Retry button on the empty page. Without a connection it does nothing. Otherwise it
            // shows the loading state and broadcasts a list refresh request.
            case R.id.paper_button_empty:
                if (!NetworkUtil.hasConnection()) {
                    return;
                }
                loadingPage.setState(0);
                BaseActivity.showDownloadTaskToast();
                // 通知重新加载数据
                getActivity().sendBroadcast(new Intent("com.priberix.wms.picker.PICK_TASK_LIST_REFRESH"));
                break;
            // updateSummary enables this button only when exactly one task is selected, so the
            // iterator's first key is that task.
            case R.id.print_btn: {
                // 打印唯一选中的单据
                ConcurrentHashMap<Long, PickTask> tasks = this.selectedTasks;
                Iterator<Long> it = tasks.keySet().iterator();
                PickTask pkgOrderInfo = tasks.get(it.next());
                pkgInfoDialog.getPkgInfoByOrderid(pkgOrderInfo, false);
                break;
            }
            default:
                break;
        }
    }

    // 生成波次前先检查未打包的包裹
    private void checkUnpackPackageCount() {
        // Shows a progress dialog, then asks the server for the unpacked-package count. The
        // success path and the error path both dismiss the dialog and go on to
        // checkNetworkAndCreateBatch, so this step never stops batch creation.
        getBaseActivity().showDialog(getBaseActivity().getString(R.string.pick_up_checking));
        ApiClient.appProxyRequest(this, "priberix-fulfillment-produce-ProduceManagerService-getUnPackPackageCount",
                AppProxyParamWrapper.wrap(new BaseUserParam(), "request"),
                new ResultCallback<CheckPackResult>() {
                    @Override
                    public void onResultError(String message, int code) {
                        if (getBaseActivity() != null) {
                            getBaseActivity().dismissDialog();
                        }
                        checkNetworkAndCreateBatch();
                    }

                    @Override
                    public void onResult(CheckPackResult result) {
                        if (getBaseActivity() != null) {
                            getBaseActivity().dismissDialog();
                        }
                        if (result != null) {
                            int count = result.count;
                        }
                        checkNetworkAndCreateBatch();
                    }
                });
    }

    // 增加判断：是号箱任务还是订单任务
    private void routeToBackHouseOrScale(PickTask task, List<PickTask> batchOrders, int productionType) {
        // House code handling applies only to WM stores when the PribeRix back-house config is off.
        // Every other case opens the scan detail directly.
        if (Constants.isWMStore(UserSession.getVenderId()) && !ConfigUtil.isPribeRixBackHouse()) {
            // Only back-house production types, or any type when the ware-sort config is on, need
            // house codes. If any back-storehouse ware lacks codes locally, the method fetches
            // them and returns. fetchBackHouseCodes then opens the screen from its callback, so
            // the screen is opened exactly once.
            if (Constants.isBackHouse(productionType)) {
                List<Ware> wares = listWaresOfTasks(batchOrders);

                boolean boxCodesExist = allBackHouseCodesExist(wares);
                if (!boxCodesExist) {
                    // 本地缺少号箱数据，先从服务端拉取
                    fetchBackHouseCodes(task, batchOrders, wares);
                    return;
                }
            } else if (ConfigUtil.isBackHouseWareSort()) {
                List<Ware> wares = listWaresOfTasks(batchOrders);
                boolean boxCodesExist = allBackHouseCodesExist(wares);
                if (!boxCodesExist) {
                    fetchBackHouseCodes(task, batchOrders, wares);
                    return;
                }
            }
        }


        openBatchScaleDetail(task);
    }

    //开始波次拣料
    private void startBatchScanDetail(List<PickTask> batchOrders) {
        // Tasks are saved as picking before any screen opens. The first task's batch code and
        // production type stand for the whole batch, since they were all set from one batch
        // response.
        markTasksAsPicking(batchOrders);
        PickTask firstTask = batchOrders.get(0);

        int productionType = firstTask.getProductionType();
        // Global-select production types skip the house-code step and open their own batch scan
        // screen.
        if (OrderViewKt.isGlobalSelectOrder(productionType)) {
            GlobalSelectBatchScanDetailActivity.actionToBatchGlobalSelectScaleDetailAct(
                    getActivity(), firstTask.getBatchCode(), firstTask.getProductionType());
        } else {
            routeToBackHouseOrScale(firstTask, batchOrders, productionType);
        }
    }

    private void beginPickAndCreateBatch(final ArrayList<PickTask> selectedOrders) {
        // The request takes a plain array of task ids, in the sorted order set by
        // createBatchAfterCheckIntercept.
        long[] taskIds = new long[selectedOrders.size()];
        for (int i = 0; i < selectedOrders.size(); i++) {
            taskIds[i] = selectedOrders.get(i).getTaskId();
        }
        ApiClient.appProxyRequest(this, "priberix-fulfillment-pick-api-AllotTaskDubbo-beginPickAutoBath", AppProxyParamWrapper.train(new CreateBatchBeginPickParams(taskIds)),
                new ResultCallback<CreateBatchBeginPickResponse>() {
                    @Override
                    public void onResultError(String message, int code) {
                        // On failure the selection is kept, so the picker can tap create-batch
                        // again.
                        getBaseActivity().dismissDialog();
                        showToastText(message, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(CreateBatchBeginPickResponse data) {
                        getBaseActivity().dismissDialog();
                        // A null response keeps the selection and changes nothing locally.
                        if (data == null) return;
                        // The selection is cleared before the list is rebuilt, so reLoadData does
                        // not restore the tasks that went into the batch.
                        selectedTasks.clear();
                        allSelected = false;
                        // 保存拣货顺序,修改订单的状态--进入拣货中
                        List<PickTask> orders = data.seqNos;
                        // Maps task id to pick sequence number. The value may be null, and
                        // handleCreateBatchResponse copies it onto each order as it is.
                        final LongSparseArray<Integer> seqDictionary = new LongSparseArray<>();
                        if (orders != null && orders.size() > 0) {
                            for (PickTask order : orders) {
                                // Null entries are reported with task id -1 and skipped.
                                if (order == null) {
                                    EventTracker.onEventWrongBatchOrder(-1L, data.batchCode);
                                    continue;
                                }
                                Integer seqNo = order.getSeqNo();
                                seqDictionary.put(order.getTaskId(), seqNo);
                                // Only orders that have a sequence number get the batch code,
                                // status, sequence and sort pack info written to the database.
                                // Orders without one are only reported.
                                if (seqNo != null) {
                                    Map<Long, String> sortPackInfoMap = data.hideNums;
                                    String sortPackInfo = null;
                                    if (sortPackInfoMap != null) {
                                        sortPackInfo = sortPackInfoMap.get(order.getTaskId());
                                    }
                                    Batch batch = new Batch();
                                    batch.setBatchCode(data.batchCode);
                                    batch.setBatchStatus(data.batchStatus);
                                    DaoProvider.getPickTaskDao().updateOrderWhenAddToBatch(order.getTaskId(), batch, seqNo, sortPackInfo);
                                } else {
                                    // 上报没有拣货顺序的订单
                                    EventTracker.onEventWrongBatchOrder(order.getTaskId(), data.batchCode);
                                }
                            }
                        }

                        //删除状态或者已释放的订单
                        List<Long> removeTaskIds = data.removeTaskIds;
                        // Tasks the server dropped are deleted from the task table and the ware
                        // table.
                        DaoProvider.getPickTaskDao().deletePickTaskIds(removeTaskIds);
                        DaoProvider.getWareDao().deleteWaresBytaskIds(removeTaskIds);

                        // 更新wares的batchCode维度的skuSortCode排序code。
                        Map<Long, Integer> orderWareIdSkuSortCodeMap = data.waresMap;
                        // Keys are order-ware ids and values are the batch-level sort codes,
                        // written onto each ware.
                        if (orderWareIdSkuSortCodeMap != null) {
                            for (Map.Entry<Long, Integer> entry : orderWareIdSkuSortCodeMap.entrySet()) {
                                System.out.println("orderWareid = " + entry.getKey() + ", batchSortCode = " + entry.getValue());
                                DaoProvider.getWareDao().updateSourceWareBatchCode(entry.getKey(), entry.getValue());
                            }
                        } else {
                            Logger2.e(TAG, "waresMap is null!!!!");
                        }

                        //更新本地缓存
                        OrderViewKt.removeOrderFromGroup(listAdapter.getList(), selectedOrders);

                        listAdapter.notifyDataSetChanged();

                        reLoadData();
                        resetSummaryViews();

                        // A server error message is shown and stops the flow:
                        // handleCreateBatchResponse does not run, so no scan screen opens. That
                        // handler also needs a non-empty batch code.
                        if (!TextUtils.isEmpty(data.errMsg)) {
                            ToastUtils.showLong(data.errMsg);
                        } else {
                            if (!TextUtils.isEmpty(data.batchCode)) {
                                handleCreateBatchResponse(data, selectedOrders, seqDictionary);
                            }
                        }
                    }
                });
    }

    //检查单据是否被拦截
    private void checkInterceptBeforeCreateBatch() {
        // Reloads each selected task from the database by id, so the intercept check sees stored
        // state rather than the list's copies.
        List<PickTask> selectedOrders = new ArrayList<>();
        if (selectedTasks != null) {
            for (Long key : selectedTasks.keySet()) {
                selectedOrders.add(DaoProvider.getPickTaskDao().getOrderById(key));
            }
        }
        PickTaskInterceptUtil.checkOrderIntercept(getBaseActivity(), selectedOrders, new PickTaskInterceptUtil.InterceptListener() {
            @Override
            public void onNoNeedToIntercept() {
                createBatchAfterCheckIntercept();
            }

            @Override
            public void onIntercept(boolean releaseSuccess) {
            }
        });
    }

    // endregion 二层单据列表相关  拣货列表操作 end


    /**
     * 按门店与交易类型分组
     */
    private Map<String, List<PickTask>> groupTasksByStoreAndTradeType(List<PickTask> tasks) {
        // LinkedHashMap keeps buckets in the order each key first appears. Store 1001 with trade
        // description "X" gives the key "1001_X", and a null description becomes the text "null"
        // in the key. Null tasks are skipped.
        Map<String, List<PickTask>> orderGroup = new LinkedHashMap<>();
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                PickTask order = tasks.get(i);
                if (order != null) {
                    String key = order.getStoreId() + "_" + order.getTradeTypeDesc();

                    List<PickTask> fixOrders = orderGroup.get(key);
                    if (fixOrders == null) {
                        fixOrders = new ArrayList<>();
                        orderGroup.put(key, fixOrders);
                    }
                    fixOrders.add(order);
                }
            }
        }
        Logger2.d(TAG, "doGroupOrderByType().size = " + orderGroup.size());
        return orderGroup;
    }

    private boolean allBackHouseCodesExist(List<Ware> wares) {
        for (Ware ware : wares) {
            // Only back-storehouse wares need codes. If any one has no stored code the result is
            // false. An empty ware list gives true.
            if (ware.isBackStoreHouse() && DaoProvider.getWareHouseCodeDao().getWareHoseCodeCount(ware) <= 0) {
                return false;
            }
        }
        return true;
    }

    private List<Ware> listWaresOfTasks(List<PickTask> tasks) {
        List<Ware> result = new ArrayList<>();
        // Collects the source wares of every task from the local database, in task order. A null
        // or empty list gives an empty result.
        if(StringUtil.listHaveValue(tasks)) {
            for(PickTask task : tasks)
                result.addAll(DaoProvider.getWareDao().listAllSourceWares(task.getTaskId()));
        }
        return result;
    }

    /**
     * 过滤出可拣货的单据
     */
    private List<PickTask> filterPickableTasks(List<PickTask> tasks) {
        List<PickTask> newTasks = new ArrayList<>();
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                PickTask task = tasks.get(i);
                // && binds tighter than ||, so a task is kept when its status is 9, or when its
                // status is 10 and it has no batch code. Status 10 with a batch code is dropped.
                // Status 9 is kept whether or not it has one.
                if (task.getPickStatus() == 9
                        || task.getPickStatus() == 10
                        && !OrderUtil.isHaveBatchCode(task.getBatchCode())) {
                    newTasks.add(task);
                }
            }
        }
        return newTasks;
    }

    /**
     * 初始化ListView
     */
    private void initAdapterAndPrint() {
        // A failure while loading the store's printer list is swallowed so that the list still
        // gets set up.
        try{
            PrintUtil.getStorePrintsList(LocalDataManager.getStoreId(), getBaseActivity());
        } catch (Exception e){
            // 获取打印机列表失败时忽略
        }
        pkgInfoDialog = new PackagePopupHelper(getBaseActivity(), this, expandableListView);
        boolean openHeadPrint = false;
        // 内存中有配置
        if (ConfigManager.pickStoreConfig != null) {
            openHeadPrint = ConfigManager.pickStoreConfig.openHeadPrint;
        } else if (ConfigUtil.getConfigInfoFromDB() != null && ConfigUtil.getConfigInfoFromDB().pickStoreConfig != null) {
            openHeadPrint = ConfigUtil.getConfigInfoFromDB().pickStoreConfig.isOpenHeadPrint();
        } else {
            // 内存与本地库中都没有配置，从网络获取
            CoroutineUtils.Companion.getNetConfigInfo();
        }

        if(openHeadPrint){
            printButton.setVisibility(View.VISIBLE);
        }else {
            printButton.setVisibility(View.GONE);
        }


        // Needs expandableListView, printButton and the summary views, which createContentView
        // binds before calling this method.
        listAdapter = new WaitPickAdapter(getContext());
        listAdapter.setItemListener(itemListener);
        expandableListView.setAdapter(listAdapter);
        moveTopImageUp();
        moveTopImageDown();

        resetSummaryViews();
    }

    private boolean isAllSelected() {
        // Walks every non-empty group and requires both its flag and every task's flag to be set.
        // Empty groups are skipped. A missing or empty list gives false. Every return also stores
        // its result in allSelected.
        allSelected = true;

        if (null == listAdapter || !StringUtil.listHaveValue(listAdapter.getList())) {
            return allSelected = false;
        }
        for (GroupItem group : listAdapter.getList()) {
            if (group.items != null && group.items.size() > 0) {
                if (!group.selected) {
                    // 当前分组不是空，但是未被选中。直接返回
                    return allSelected = false;
                }

                for (WaitPickGroupedFragment.TaskItem task : group.items) {
                    if (!task.selected) {
                        return allSelected = false;
                    }
                }
            }
        }
        return allSelected;
    }

    /**
     * Same test as GroupItem.isGroupAllSelected, and also tolerates a null group or a null item
     * list.
     */
    private boolean isGroupSelected(GroupItem group){
        if(group == null || group.items == null || group.items.isEmpty()){
            return false;
        }

        for(TaskItem item : group.items){
            if(!item.selected){
                return false;
            }
        }
        return true;
    }

    private void notifyWaitPickAdapter() {
        // Refreshes the adapter that PickingTaskFragment exposes statically, if that page has
        // created one.
        if (PickingTaskFragment.adapter != null) {
            PickingTaskFragment.adapter.notifyDataSetChanged();
        }
    }

    private void checkNetworkAndCreateBatch() {
        if (NetworkUtil.hasConnection()) {
            // 添加最大建波次的单量
            if (selectedTasks.size() > 10) {
                final CommonDialog dialog = CommonDialog.newDefaultInstance(
                        getString(R.string.warning_order_count_exceed_max_limit, "10"),
                        "", R.string.dialog_negative, R.string.confirm_create);
                dialog.showDialog(getActivity());
                dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                    @Override
                    public void onClickLeft() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight() {
                        dialog.dismiss();
                        checkInterceptBeforeCreateBatch();
                    }
                });
            } else {
                checkInterceptBeforeCreateBatch();
            }
        } else {
            // Without a connection the flow stops and the selection is kept.
            showToastText(getString(R.string.warning_cannot_create_batch_for_network_exception), Toast.LENGTH_LONG);
        }
    }

    //region 选择订单  start

    /**
     * 订单选择或未选择
     *
     * @param task
     * @param isChecked
     */
    private void setOrderSelected(final TaskItem task, boolean isChecked) {
        // The flag and the map change together here, and the summary bar is rebuilt after every
        // change, including each task of a group or select-all toggle.
        task.selected = isChecked;

        if (isChecked) {
            selectedTasks.put(task.task.getTaskId(), task.task);
        } else {
            selectedTasks.remove(task.task.getTaskId());
        }
        // 每次选择/取消选择都刷新一次下方数据
        updateSummary();
    }

    private void applyCutDeadline(List<PickTask> tasks) {
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                PickTask task = tasks.get(i);
                if (task != null) {
                    // Each task's cut deadline is derived from its expected production time. Null
                    // tasks are skipped.
                    task.setCutDeadline(TimeUtils.handleOverTime(task.getExpectedProductionTime()));
                }
            }
        }
    }
    //endregion 选择订单  end

    /**
     * 订单抢单
     *
     * @param taskId
     */
    private void snatchOrder(long taskId) {
        // A detached fragment has no activity to host the dialog, so the request is not sent.
        if (getBaseActivity() == null) {
            return;
        }
        getBaseActivity().showDialog(getContext().getString(R.string.snatche_order_snatching), false);
        ApiClient.appProxyRequest(
                this,
                "priberix-fulfillment-pick-api-GrabOrderDubbo-grabOrderProcess",
                AppProxyParamWrapper.train(new SnatcheOrderParams(taskId)),
                new ResultCallback<Void>() {
                    @Override
                    public void onResultError(String message, int code) {
                        getBaseActivity().dismissDialog();
                        // Uses the server message when there is one, otherwise a generic failure
                        // text. Each outcome plays its own notice sound.
                        if (StringUtil.isEmpty(message)) {
                            showToastText(getContext().getString(R.string.snatche_order_action_failed), 2000);
                        } else {
                            showToastText(message, 2000);
                        }

                        PlayAudioManager
                                .getInstance(getContext())
                                .playNoticeSound(14);
                    }

                    @Override
                    public void onResult(Void data) {

                        getBaseActivity().dismissDialog();

                        PlayAudioManager
                                .getInstance(getContext())
                                .playNoticeSound(13);

                        // 抢单成功，刷新待拣货列表
                        Intent intent = new Intent("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_FROM_SERVER_ACTION");
                        getBaseActivity().sendBroadcast(intent);
                    }
                });
    }

    private void handleCreateBatchResponse(CreateBatchBeginPickResponse data, List<PickTask> selectedOrders, final LongSparseArray<Integer> seqDictionary) {

        // Called from the batch response callback, after the progress dialog was already dismissed
        // there.
        getBaseActivity().dismissDialog();

        // 保存后台返回的订单状态,并删除波次中的取消订单

        for (int i = 0; i < selectedOrders.size(); i++) {
            // Writes status 11, the batch code, batch status and sequence number onto the
            // in-memory orders that the scan screen routing reads.
            selectedOrders.get(i).setPickStatus(11);
            selectedOrders.get(i).setBatchCode(data.batchCode);
            selectedOrders.get(i).setBatchStatus(data.batchStatus);
            //设置拣货顺序
            Integer seqNo = seqDictionary.get(selectedOrders.get(i).getTaskId());
            selectedOrders.get(i).setSeqNo(seqNo);
        }
        List<Long> removedTaskIds = data.removeTaskIds;
        // When the server dropped tasks, it lists them and stops. No scan screen opens, so the
        // picker starts from the refreshed list. Ids [3, 8] produce the prefix text followed by
        // "3，8。".
        if (StringUtil.listHaveValue(removedTaskIds)) {
            StringBuilder errMsg = new StringBuilder(getString(R.string.those_orders_have_been_canceled));
            for (int i = 0; i < data.removeTaskIds.size(); i++) {
                errMsg.append(data.removeTaskIds.get(i));
                if (i == (data.removeTaskIds.size() - 1)) {
                    errMsg.append("。");
                } else {
                    errMsg.append("，");
                }
            }
            DialogUtil.showCommonNoticeDialog(getBaseActivity(), R.string.system_tips, errMsg.toString());

            // 删除本地库中存在的订单
            for (long removeId : data.removeTaskIds) {
                DaoProvider.getWareDao().deleteWaresById(removeId);
                DaoProvider.getPickTaskDao().deletePickTaskByPickTaskId(removeId);
            }

            //删除selectedOrders中的订单
            for (int i = selectedOrders.size() - 1; i >= 0; i--) {
                Long id = selectedOrders.get(i).getTaskId();
                if (data.removeTaskIds.contains(id)) {
                    selectedOrders.remove(i);
                }
            }

            listAdapter.notifyDataSetChanged();
            notifyWaitPickAdapter();

            // 广播更新待拣货
            PickerAppHelper.broadcastUpdateWaitPick();
        } else {
            startBatchScanDetail(selectedOrders);
        }
    }

    private void markTasksAsPicking(List<PickTask> tasks) {
        // One timestamp is shared by the whole batch. Pick status and batch status both become 11
        // before the list is saved.
        long startTime = System.currentTimeMillis();
        for (PickTask orderInfo : tasks) {
            orderInfo.setStartTime(startTime);
            orderInfo.setPickStatus(11);
            orderInfo.setBatchStatus(11);
        }
        DaoProvider.getPickTaskDao().updateList(tasks);

        TaskHelper.resumeTask();
        PickerAppHelper.broadcastUpdateWaitPick();
    }


    /**
     * 更新下方工具栏数据
     */
    private void updateSummary() {
        // skusMap counts distinct SKU ids. That count, not the number of categories, is what the
        // category label shows.
        HashMap<Long, Long> skusMap = new HashMap<>();
        HashMap<Long, String> categoryNamesMap = new HashMap<>();

        int totalItems = 0;
        int totalNum = 0;
        Iterator<Map.Entry<Long, PickTask>> iterator = selectedTasks.entrySet().iterator();
        // Keyed by the view ids of the four crate text views, starting at 0, so setCrateTxtView
        // can write each total into its view.
        Map<Integer, Integer> crateMap = new HashMap<>();
        crateMap.put(R.id.ambient_txt, 0);
        crateMap.put(R.id.chill_txt, 0);
        crateMap.put(R.id.frozen_txt, 0);
        crateMap.put(R.id.bulky_txt, 0);
        while (iterator.hasNext()) {
            PickTask pickTask = iterator.next().getValue();
            totalItems += pickTask.getWareSum();
            if (null != pickTask) {
                // 查询出单据中所有本地缓存的wares
                List<Ware> wares = DaoProvider.getWareDao().listWareUnZeroByTask(pickTask.getTaskId());
                if (wares != null) {
                    for (Ware ware : wares) {
                        skusMap.put(ware.getSkuId(), ware.getSkuId());
                        categoryNamesMap.put(ware.getCategoryIdL2(), ware.getCategoryNameL2());
                    }
                }

                PickTask.BoxInfo boxInfo = pickTask.getExtendFields().boxInfo;
                // Only tasks with pickBoxNum above 0 add crates. Two such tasks with Ambient 2,
                // Chilled 1 and Ambient 1, Frozen 3 give ambient 3, chill 1, frozen 3, bulky 0,
                // and totalNum 7.
                if (pickTask.getPickBoxNum() > 0) {
                    totalNum += boxInfo.Ambient + boxInfo.Chilled + boxInfo.Frozen + boxInfo.Bulky;
                    crateMap.put(R.id.ambient_txt, crateMap.get(R.id.ambient_txt) + boxInfo.Ambient);
                    crateMap.put(R.id.chill_txt, crateMap.get(R.id.chill_txt) + boxInfo.Chilled);
                    crateMap.put(R.id.frozen_txt, crateMap.get(R.id.frozen_txt) + boxInfo.Frozen);
                    crateMap.put(R.id.bulky_txt, crateMap.get(R.id.bulky_txt) + boxInfo.Bulky);
                }
            }
        }

        int totalCategories = skusMap.size();

        String categoryString = getString(R.string.category_num, totalCategories);
        // Colors the first place where the number's digits appear in the formatted text. For 12,
        // the span covers the two characters where "12" is first found.
        int categoryN = categoryString.indexOf(String.valueOf(totalCategories));
        SpannableString categorySpannable = new SpannableString(categoryString);
        categorySpannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.common_blue)),
                categoryN,
                categoryN + String.valueOf(totalCategories).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (categoryNumText != null) {
            categoryNumText.setText(categorySpannable);
        }

        String skuString = getString(R.string.items_num, totalItems);
        int itemsN = skuString.indexOf(String.valueOf(totalItems));
        SpannableString itemsSpannable = new SpannableString(skuString);
        itemsSpannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.common_blue)),
                itemsN,
                itemsN + String.valueOf(totalItems).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (itemsCountText != null) {
            itemsCountText.setText(itemsSpannable);
        }

        // INVISIBLE rather than GONE keeps the layout's space when no crates are counted.
        if (totalNum > 0) {
            crateNumberLayout.setVisibility(View.VISIBLE);
            UiUtils.Companion.setCrateTxtView(crateNumberLayout, crateMap);
        } else {
            crateNumberLayout.setVisibility(View.INVISIBLE);
        }

        if (createBatchButton != null) {
            if (selectedTasks.size() > 0) {
                createBatchButton.setEnabled(true);
            } else {
                createBatchButton.setEnabled(false);
            }
            createBatchButton.setText(getString(R.string.create_batch, selectedTasks.size()));
        }
        // Printing needs exactly one selected task, which the print click handler relies on.
        if (selectedTasks.size() == 1) {
            printButton.setEnabled(true);
            printButton.setBackgroundColor(getResources().getColor(R.color.common_blue));
        } else {
            printButton.setEnabled(false);
            printButton.setTextColor(getResources().getColor(R.color.text_white));
            printButton.setBackgroundColor(getResources().getColor(R.color.bg_pre_common));
        }
    }

    /**
     * 扩大checkbox的触控范围。使用此法可能会拉大checkbox与选择按钮的距离
     */
    public static void expandCheckBoxTouchDelegate(final View checkBox) {
        ((View) checkBox.getParent()).post(new Runnable() {
            // Posted so that it runs after layout, when getHitRect returns the box's real bounds.
            // Bounds of (100,200,160,260) grow to (-50,50,210,410). A parent holds only one
            // delegate, so this replaces any earlier one.
            @Override
            public void run() {
                final Rect rect = new Rect();
                checkBox.setEnabled(true);
                checkBox.getHitRect(rect);
                rect.top -= 150;    // increase top hit area
                rect.bottom += 150; // increase bottom hit area
                rect.left -= 150;   // increase left hit area
                rect.right += 50;  // increase right hit area
                // set the bounds for hit area
                TouchDelegate touchDelegate = new TouchDelegate(rect, checkBox);
                if (checkBox.getParent() instanceof View) {
                    ((View) checkBox.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * 推送警告通知
     */
    public static void sendWarringNotice() {
        // Turns notification sound on before sending, so this warning is heard.
        GetuiPushMsg msg = new GetuiPushMsg();
        msg.pushId = 2019;    // 任务警告
        msg.content = PickerAppHelper.getString(R.string.order_will_be_delayed);
        msg.title = PickerAppHelper.getString(R.string.order_pick_notification);
        LocalDataManager.setNotiSoundEnable(true);
        NotificationUtil.getInstance(PickerAppHelper.getContext()).sendPushNotify(msg);
    }

    public void createBatchAfterCheckIntercept() {
        // The connection is checked again, because the intercept check may have taken time.
        if (!NetworkUtil.hasConnection()) {
            showToastText(getString(R.string.warning_cannot_create_batch_for_network_exception), Toast.LENGTH_SHORT);
            return;
        }
        getBaseActivity().showDialog(R.string.create_batch_ing, false);
        new ArrayList<>();
        new LongSparseArray<>();
        ArrayList<PickTask> selectedOrders = new ArrayList<>();
        // Copies the selected tasks from the map, whose order is not defined, so the two sorts
        // below fix the final order.
        for (Long key : selectedTasks.keySet()) {
            selectedOrders.add(selectedTasks.get(key));
        }

        // 1.先按 sortSerialNum 排序
        Collections.sort(selectedOrders, new Comparator<PickTask>() {
            @Override
            public int compare(PickTask order1, PickTask order2) {
                return order1.getSortSerialNum() - order2.getSortSerialNum();
            }
        });
        // 2.再按 allotTime 从小到大排序
        Collections.sort(selectedOrders, new Comparator<PickTask>() {
            @Override
            public int compare(PickTask order1, PickTask order2) {
                return (int) (order1.getAllotTime() - order2.getAllotTime());
            }
        });

        beginPickAndCreateBatch(selectedOrders);
    }

    @Override
    protected View createContentView() {
        // Binds the views, wires click, refresh and scan listeners, and calls initAdapterAndPrint
        // last, because that step uses the views bound here.
        View contentView = View.inflate(getBaseActivity(), R.layout.wait_task_grouped_layout, null);
        expandableListView = contentView.findViewById(R.id.pick_list_view);
        refreshLayout = contentView.findViewById(R.id.pick_refresh_layout);
        topImage = contentView.findViewById(R.id.up_top_img);
        tipImage = contentView.findViewById(R.id.pick_top_divider);
        selectAllCheckBox = contentView.findViewById(R.id.check_box_select_all);
        scanInputLayout = contentView.findViewById(R.id.scan_input);
        scanInputLayout.setEditInitTxt(getString(R.string.tips_task_num_input));
        scanInputLayout.getPbConfirm().setText(getString(R.string.tab_snatch));

        categoryNumText = contentView.findViewById(R.id.category_num);
        itemsCountText = contentView.findViewById(R.id.items_count);
        createBatchButton = contentView.findViewById(R.id.create_batch_btn);
        printButton = contentView.findViewById(R.id.print_btn);
        crateNumberLayout = contentView.findViewById(R.id.crate_number);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnBottomTopListener(this);
        refreshLayout.setOnOrientationListener(this);

        topImage.setOnClickListener(this);

        // Create-batch and print start disabled until updateSummary sees a selection.
        createBatchButton.setEnabled(false);
        createBatchButton.setOnClickListener(this);
        scanInputLayout.setScanCallBack(this);
        scanInputLayout.setInputCallBack(this);
        printButton.setEnabled(false);
        printButton.setOnClickListener(this);


        // Enlarges the select-all box's touch area before its click listener is set.
        expandCheckBoxTouchDelegate(selectAllCheckBox);
        selectAllCheckBox.setOnClickListener(this);
        OrderUpdateUtil.updateWaitPickFragment();

        initAdapterAndPrint();
        return contentView;
    }

    @Override
    protected String getEmptyDesc() {
        return getActivity().getString(R.string.pick_product_empty_label);
    }

    @Override
    protected int getTaskCount() {
        // Counts tasks across all groups. Groups with a null item list add nothing.
        int count = 0;
        if (listAdapter != null && listAdapter.getList() != null) {
            for (GroupItem oneIsland : listAdapter.getList()) {
                if (oneIsland.items != null) {
                    count += oneIsland.items.size();
                }
            }
        }

        return count;
    }

    /**
     * 把单据添加到对应的分组中
     * @return true 没有可显示的单据
     */
    @Override
    protected boolean hasTasks(List<PickTask> sourceTasks) {
        // Builds the list's groups from the source tasks and returns true when there is nothing to
        // show.
        List<GroupItem> l1Groups = new ArrayList<>();
        List<PickTask> tasks=filterPickableTasks(sourceTasks);
        Map<String, List<PickTask>> mergedOrderGroup = groupTasksByStoreAndTradeType(tasks);

        applyCutDeadline(tasks);

        // 分组显示
        for (List<PickTask> tempTasks : mergedOrderGroup.values()) {
            // Within one store and trade-type bucket, groups are keyed by production type as text,
            // in first-seen order.
            Map<String, GroupItem> tempKeyGroup = new LinkedHashMap<>();

            for(PickTask task: tempTasks) {
                GroupItem childGroup;
                String getProductionType = task.getProductionType() + "";
                if (tempKeyGroup.containsKey(getProductionType)) {
                    childGroup = tempKeyGroup.get(getProductionType);
                } else {
                    childGroup = new GroupItem(false);
                    tempKeyGroup.put(getProductionType, childGroup);
                }

                // 判断该task是否是被选择上了。默认值为false。如果在任务列表刷新后，曾经被选择过的订单，将会被继续选择上
                boolean isSelected = selectedTasks != null && selectedTasks.containsKey(task.getTaskId());
                childGroup.items.add(new TaskItem(task, isSelected));

                // 按 allotTime 从小到大排序
                Collections.sort(childGroup.items, new Comparator<TaskItem>() {
                    @Override
                    public int compare(TaskItem item1, TaskItem item2) {
                        return (int) (item1.task.getAllotTime() - item2.task.getAllotTime());
                    }
                });

            }

            for (Map.Entry<String, GroupItem> entry : tempKeyGroup.entrySet()) {
                GroupItem childGroup = entry.getValue();
                // The group flag is set only when all of its restored tasks are selected.
                if (isGroupSelected(childGroup)) {
                    childGroup.selected = true;
                } else {
                    childGroup.selected = false;
                }

                // 将子组添加进去
                l1Groups.add(childGroup);
            }
        }

        //删除已选择的订单中无效的订单
        for (Map.Entry<Long, PickTask> entry : selectedTasks.entrySet()) {
            PickTask selectTask = entry.getValue();
            //遍历列表中是否包含该已选订单
            boolean iInclude = false;
            for(PickTask task : tasks){
                if(task.getTaskId() == selectTask.getTaskId()){
                    iInclude = true;
                    break;
                }
            }
            //如果不包含则删除该订单
            if(!iInclude) {
                selectedTasks.remove(selectTask.getTaskId());
            }
        }


        if(selectAllCheckBox != null && getActivity() != null) {
            // Posted, so it runs after refreshData below has replaced the adapter list that
            // isAllSelected reads.
            selectAllCheckBox.post(new Runnable() {
                @Override
                public void run() {
                    boolean newState = isAllSelected();
                    selectAllCheckBox.setChecked(newState);
                }
            });
        }

        // 更新页面相关数据
        if(tasks != null && tasks.size() > 0 && getActivity() != null) {
            // The summary is rebuilt only when tasks remain. With none, the bar keeps its last
            // values.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateSummary();
                }
            });
        }

        listAdapter.refreshData(l1Groups);
        // All groups are expanded so that every task shows without extra taps.
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }

        // With no groups, the scanInputLayout field is switched to the empty page's input and set
        // up the same way, so grabbing still works. The field keeps pointing there on later calls.
        if (l1Groups.size() <= 0) {
            scanInputLayout = loadingPage.findViewById(R.id.scan_input_empty);
            scanInputLayout.setVisibility(View.VISIBLE);
            scanInputLayout.getLeftBtn().setVisibility(View.GONE);
            scanInputLayout.getIvZxingScan().setVisibility(View.VISIBLE);
            scanInputLayout.getIvZxingScan().setEnabled(true);
            scanInputLayout.setDisMode(9);
            scanInputLayout.setEditInitTxt(getString(R.string.tips_task_num_input));
            scanInputLayout.getPbConfirm().setText(getString(R.string.tab_snatch));
            scanInputLayout.setScanCallBack(this);
            scanInputLayout.setInputCallBack(this);
        }

        // 刷新数据时，清空扫码框
        scanInputLayout.setInputValue("");

        //空数据时，返回true
        return  (l1Groups.size()>0) ? false : true;
    }

    @Override
    public void onRefresh() {
        // Posts event 23 before the parent class runs its refresh.
        BaseActivity.showDownloadTaskToast();
        EventBus.getDefault().post(new BaseEvent(23));
        super.onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so text events reach the page for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        EventBus.getDefault().post(new BaseEvent(23));
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextEvent event) {
        // Text events take the same path as a scan: the text is shown in the input and then sent
        // to scanConfirm in mode 1.
        scanInputLayout.setInputValue(event.text);
        scanConfirm(event.text, 1);
    }

    @Override
    public void inputCallBack(int disMode) {
    }

    @Override
    public void scanLeft(int disMode) {
    }

    @Override
    public void scanRight(int disMode) {
    }

    @Override
    public void onScanResult(String s) {
        // Empty scan results are ignored.
        if (!TextUtils.isEmpty(s)) {
            scanInputLayout.setInputValue(s);
            scanConfirm(s, 1);
        }
    }

    @Override
    public void onScanKeyCallBack(@NonNull KeyEvent event) {

    }

    /**
     * 注册扫码器结果
     */
    public void registerScanEvent(ScanListenerBase s) {
        // A null listener is ignored, which covers device types that setScanEvent has no
        // dispatcher for.
        if (s == null) return;

        PDAScanDispatcher.INSTANCE.addScanCallback(this, s);
    }

    @Override
    public void scanConfirm(String s, int disMode) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

        // Accepts only digits after trimming, leading zeros included, so "  00123 " grabs task
        // 123. Text like "12a" shows the wrong-number toast. A digit string too long for a long
        // makes parseLong throw, which the catch turns into the same toast.
        Pattern pattern = Pattern.compile("^[0-9]\\d*$");

        try {
            if (pattern.matcher(s.trim()).matches()) {
                snatchOrder(Long.parseLong(s.trim()));
            } else {
                ToastUtils.showLong(getString(R.string.order_num_wrong));
            }
        } catch (Exception e) {
            ToastUtils.showLong(getString(R.string.order_num_wrong));
        }
    }

    /**
     * 设置扫码器监听
     *
     * @param scan
     */
    public void setScanEvent(boolean scan) {
        // If the configured device type changed since the last registration, the old dispatcher is
        // removed so that a new one matching the type gets built. Registered under type 0 and now
        // configured as 1: unregister, record 1, build a key-callback dispatcher. Types other than
        // 0 and 1 leave scanEvent null. The same type with a dispatcher already in place changes
        // nothing.
        if (scan) {
            int currentScanDevice = ConfigManager.getGlobalConfig().getScanDeviceType();
            if (scanDeviceType > -1 && currentScanDevice != scanDeviceType) {
                unRegisterScanEvent();
            }
            scanDeviceType = currentScanDevice;
            if (scanEvent == null) {
                if (scanDeviceType == 0) {
                    scanEvent = new ScanDispatcher((ScanCallbacks.OnScanListener) this);
                } else if (scanDeviceType == 1) {
                    scanEvent = new ScanDispatcher((KeyCallBack) this);
                }
                registerScanEvent(scanEvent);
            }
        } else {
            unRegisterScanEvent();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The scanner is registered while this page is visible and removed while it is hidden.
        isFragmentVisible = isVisibleToUser;
        OrderUpdateUtil.updateWaitPickFragment();
        setScanEvent(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void unRegisterScanEvent() {
        // Clearing the field lets the next setScanEvent(true) build a fresh dispatcher.
        if (scanEvent == null) return;
        PDAScanDispatcher.INSTANCE.removeScanCallback(scanEvent);
        scanEvent = null;
    }

    private void fetchBackHouseCodes(final PickTask pickTask, final List<PickTask> batchOrders, final List<Ware> wares) {
        // Fetches house codes for every task in the batch. Success and error both open the batch
        // scan screen, so a failed fetch does not block picking.
        getBaseActivity().showDialog(getBaseActivity().getString(R.string.o2o_backhouse_geting_notice), false);
        final List<Long> taskIds = new ArrayList<>();
        for (PickTask task : batchOrders) taskIds.add(task.getTaskId());
        ApiClient.appProxyRequest(this, "priberix-fulfillment-pick-api-O2oStorehouseDubbo-getByOrderIds",
                new HouseCodeParams(LocalDataManager.getStoreId(), LocalDataManager.getUserId(), taskIds),
                new ResultCallback<Map<String, List<WareHouseCode>>>() {
                    @Override
                    public void onResult(Map<String, List<WareHouseCode>> codeMap) {
                        if (codeMap != null) {
                            // When a map arrives, each task's stored codes are deleted before
                            // saving, so a new fetch replaces the old codes. With a null map the
                            // old codes stay.
                            for (Long taskId : taskIds) DaoProvider.getWareHouseCodeDao().deleteWareHouseCode(taskId);
                            for (Ware ware : wares) {
                                // The server map is keyed by the ware's material number. A null or
                                // empty number is normalized before the lookup.
                                String skuId = ware.getMatnr();
                                if (StringUtil.isEmpty(skuId)) skuId = "";
                                List<WareHouseCode> codeList = codeMap.get(skuId);
                                if (StringUtil.listHaveValue(codeList)) {
                                    for (WareHouseCode code : codeList) {
                                        // Each code gets dbId 0 and is stamped with the ware's
                                        // task id, ware id and SKU, and with its pick count as
                                        // maxCount.
                                        code.dbId = 0;
                                        code.taksId = ware.getTaskId();
                                        code.orderWareId = ware.getId();
                                        code.skuId = ware.getSkuId();
                                        code.maxCount = ware.getPickNum();
                                    }
                                    Logger2.d(TAG, "house code wareName: " + ware.getWareName());
                                    DaoProvider.getWareHouseCodeDao().batchSave(codeList);
                                }
                            }
                        }
                        getBaseActivity().dismissDialog();
                        openBatchScaleDetail(pickTask);
                    }

                    @Override
                    public void onResultError(String err, int retCode) {
                        getBaseActivity().dismissDialog();
                        openBatchScaleDetail(pickTask);
                    }
                });
    }

    private void openBatchScaleDetail(PickTask task) {
        // Opens the batch scan screen using the given task's batch code, production type and trade
        // type.
        BatchScanDetailActivity.actionToBatchScaleDetailAct(
                getActivity(),
                task.getBatchCode(),
                task.getProductionType(),
                task.getTradeType());
    }

    /**
     * 还原底部统计栏到初始状态
     */
    private void resetSummaryViews() {
        // Called after the adapter is set up and after each batch response. It zeroes the counts
        // and the create-batch label, unticks select-all, and disables create-batch and print.
        String categoryString = getString(R.string.category_num, 0);
        int categoryN = categoryString.indexOf(String.valueOf(0));
        SpannableString categorySpannable = new SpannableString(categoryString);
        categorySpannable.setSpan(
                new ForegroundColorSpan(getBaseActivity().getResources().getColor(R.color.common_blue)),
                categoryN,
                categoryN + String.valueOf(0).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        categoryNumText.setText(categorySpannable);

        String skuString = getString(R.string.items_num, 0);
        int itemsN = skuString.indexOf(String.valueOf(0));
        SpannableString itemsSpannable = new SpannableString(skuString);
        itemsSpannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.common_blue)),
                itemsN,
                itemsN + String.valueOf(0).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        itemsCountText.setText(itemsSpannable);

        createBatchButton.setText(getString(R.string.create_batch, 0));
        selectAllCheckBox.setChecked(false);
        createBatchButton.setEnabled(false);
        printButton.setEnabled(false);

    }

}
