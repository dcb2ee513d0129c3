/*
 * Shows the picker's in-progress tasks as batches in an expandable list and turns taps on those
 * batches into picking actions. Incoming tasks are sorted, filtered to pick status 10 or 11 with a
 * batch code, and grouped by batch into PickTaskGroup2 objects that feed the static adapter.
 * Adapter row actions come back through the listener field. Starting a batch runs an intercept
 * check, then either asks the server to begin picking (when any task still has status 10) or goes
 * straight to a batch scan screen, sometimes after fetching house codes. createContentView must
 * run before hasTasks, because grouping needs the adapter and list view it creates.
 */
package com.priberix.wms.picker.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.activity.PickTaskDetailActivity;
import com.priberix.wms.picker.adapter.picking.BatchExpandableAdapter;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.batchscandetail.globalselect.GlobalSelectBatchScanDetailActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.PauseOrderLogic;
import com.priberix.wms.picker.common.AppEventHelper;
import com.priberix.wms.picker.common.OrderViewKt;
import com.priberix.wms.picker.constants.Constants;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.Batch;
import com.priberix.wms.picker.model.HouseCodeParams;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareHouseCode;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.BeginPickParams;
import com.priberix.wms.picker.network.params.BeginPickResponse;
import com.priberix.wms.picker.orderconfirm.globalselect.GlobalSelectScanOrderWareDetailActivity;
import com.priberix.wms.picker.orderconfirm.o2omarket.ScanOrderWareDetailActivity;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.OrderUtil;
import com.priberix.wms.picker.util.PickTaskInterceptUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.VenderSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PauseOrderHost so PauseOrderLogic can reach the hosting BaseActivity and report a
 * successful pause back to this fragment.
 */
public class PickingTaskFragment extends PickListFragment implements PauseOrderLogic.PauseOrderHost {

    private static final String TAG = "PickingTaskFragment";


    private ExpandableListView taskListView;
    /**
     * Static, so it is shared by every instance; each call to initAdapter overwrites it, which is
     * why onDestroy clears it only while it is still this fragment's list adapter.
     */
    public static BatchExpandableAdapter adapter;

    /**
     * Created lazily by pauseOrder on the first pause request, then reused for later ones.
     */
    private PauseOrderLogic pauseOrderPresenter;

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        // Only clear the shared adapter if it still belongs to this fragment's list view.
        if (adapter != null && taskListView != null
                && taskListView.getExpandableListAdapter() == adapter) {
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getTaskCount() {
        int count = 0;
        if (adapter != null) {
            List<PickTaskGroup2> groupList = adapter.getBatchList();
            if (groupList != null && groupList.size() > 0) {
                for (PickTaskGroup2 g : groupList) {
                    count += g.tasks.size();
                }
            }
        }
        return count;
    }

    @Override
    protected boolean hasTasks(List<PickTask> tasks) {
        return refreshBatchGroups(tasks);
    }

    @Override
    protected View createContentView() {
        // Inflates with the application context, then points the refresh, orientation and
        // scroll-to-top callbacks at this fragment.
        View contentView = View.inflate(DPApplication.getApplication(), R.layout.picking_task_layout, null);
        taskListView = contentView.findViewById(R.id.pick_list_view);
        refreshLayout = contentView.findViewById(R.id.pick_refresh_layout);
        topImage = contentView.findViewById(R.id.up_top_img);
        tipImage = contentView.findViewById(R.id.pick_top_divider);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnBottomTopListener(this);
        refreshLayout.setOnOrientationListener(this);
        topImage.setOnClickListener(this);
        // Must come after taskListView is found, because the adapter is bound to that list view.
        initAdapter();
        return contentView;
    }

    @Override
    protected String getEmptyDesc() {
        return getActivity().getString(R.string.pick_product_picking_empty_label);
    }

    /**
     * Sorts the caller's list in place, groups the eligible tasks by batch, pushes the groups to
     * the adapter and expands them. Returns true when the result has no groups.
     */
    private boolean refreshBatchGroups(List<PickTask> tasks) {
        if (tasks != null && tasks.size() > 0) {
            List<PickTaskGroup2> groupList = new ArrayList<>();
            // Empty batch codes sort first, then shorter codes before longer, then by string
            // order. So "9" comes before "10" (length 1 against 2), and "10" before "12".
            Collections.sort(tasks, new Comparator<PickTask>() {
                @Override
                public int compare(PickTask pickTask, PickTask otherTask) {
                    if (TextUtils.isEmpty(pickTask.getBatchCode()) && TextUtils.isEmpty(otherTask.getBatchCode())) {
                        return 0;
                    } else if (TextUtils.isEmpty(pickTask.getBatchCode())) {
                        return -1;
                    } else if (TextUtils.isEmpty(otherTask.getBatchCode())) {
                        return 1;
                    } else {
                        if (pickTask.getBatchCode().length() != otherTask.getBatchCode().length()) {
                            return pickTask.getBatchCode().length() - otherTask.getBatchCode().length();
                        } else {
                            return pickTask.getBatchCode().compareTo(otherTask.getBatchCode());
                        }
                    }
                }
            });
            // LinkedHashMap keeps the groups in the order their batch codes first appear in the
            // sorted list.
            Map<String, PickTaskGroup2> groupMap = new LinkedHashMap<>();
            for (PickTask t : tasks) {
                // Only statuses 10 and 11 are kept. pickGroup later sends groups with any
                // status-10 task through beginPickBatch, and markGroupPicking moves tasks to 11.
                if (t.getPickStatus() != 10
                        && t.getPickStatus() != 11) {
                    continue;
                }
                // Tasks that fail OrderUtil.isHaveBatchCode are dropped, so a batch with no
                // qualifying tasks produces no group.
                if (!OrderUtil.isHaveBatchCode(t.getBatchCode())) {
                    continue;
                }
                String batchCode = String.valueOf(t.getBatchCode());
                PickTaskGroup2 batchGroup = groupMap.get(batchCode);
                if (batchGroup == null) {
                    batchGroup = new PickTaskGroup2();
                    groupMap.put(batchCode, batchGroup);
                }
                batchGroup.tasks.add(t);
            }
            Iterator<Map.Entry<String, PickTaskGroup2>> it = groupMap.entrySet().iterator();
            while (it.hasNext()) {
                PickTaskGroup2 item = it.next().getValue();
                // Within a batch, tasks are ordered by ascending sortSerialNum.
                Collections.sort(item.tasks, new Comparator<PickTask>() {
                    @Override
                    public int compare(PickTask pickTask, PickTask item) {
                        return Integer.compare(pickTask.getSortSerialNum(), item.getSortSerialNum());
                    }
                });
                groupList.add(item);
            }
            adapter.refreshData(groupList);
            // Every group is expanded after the refresh so all tasks are visible without a tap.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                taskListView.expandGroup(i);
            }
            return groupList.size() <= 0;
        } else {
            // A null or empty input clears the list and reports it as empty.
            adapter.refreshData(Collections.<PickTaskGroup2>emptyList());
            return true;
        }
    }

    private void initAdapter() {
        // The adapter gets this fragment and the list view, and it is published through the static
        // field before it is set on the list.
        adapter = new BatchExpandableAdapter(getBaseActivity(), this, taskListView);
        adapter.setListener(listener);
        taskListView.setAdapter(adapter);

        moveTopImageUp();
        moveTopImageDown();
    }

    /**
     * Maps each adapter row action to a fragment method; it is attached to the adapter in
     * initAdapter.
     */
    private BatchExpandableAdapter.OrderActionListener listener = new BatchExpandableAdapter.OrderActionListener() {
        @Override
        public void onPauseOrderClick(PickTaskGroup2 group, PickTask task) {
            pauseOrder(task);
        }

        @Override
        public void onConfirmModifyClick(PickTaskGroup2 group, PickTask task) {
            checkInterceptThenOpenDetail(task);
        }

        @Override
        public void onOrderItemLongClick(PickTaskGroup2 group, PickTask task) {
            PickTaskDetailActivity.actionToOrderDetailAct(
                    PickingTaskFragment.this.getActivity(),
                    task.getTaskId());
        }

        @Override
        public void onDeleteClick(PickTaskGroup2 group, PickTask task) {
            confirmRemoveOrder(group, task);
        }

        @Override
        public void onPickStatusClick(final PickTaskGroup2 group) {
            BaseActivity activity = getBaseActivity();
            // Copies the latest block and intercept fields from the database onto the group's
            // tasks, so the intercept check sees current values.
            List<PickTask> tasks = refreshOrderInfo(group.tasks);
            PickTaskInterceptUtil.checkOrderIntercept(activity,
                    tasks,
                    new PickTaskInterceptUtil.InterceptListener() {
                        @Override
                        public void onIntercept(boolean isBatchOrder) {
                            // When intercepted, the click ends here apart from this log line; only
                            // onNoNeedToIntercept goes on to picking.
                            Logger2.debug(TAG, "onIntercept:"
                                    + isBatchOrder);
                        }

                        @Override
                        public void onNoNeedToIntercept() {
                            Logger2.debug(TAG, "onNoNeedToIntercept");

                            pickGroup(group);
                        }
                    });
        }
    };

    private void pauseOrder(PickTask task) {
        // One PauseOrderLogic serves every pause request made while this fragment lives.
        if (pauseOrderPresenter == null) {
            pauseOrderPresenter = new PauseOrderLogic(this);
        }
        pauseOrderPresenter.onPauseOrderClick(task.getTaskId());

    }

    @Override
    public void onPauseOrderSuccess() {
    }

    private void pickGroup(PickTaskGroup2 group) {
        // If any task in the group still has status 10, the server must first accept the start
        // through beginPickBatch. Otherwise the group goes straight to routing.
        if (OrderViewKt.hasAnyPickStatus(group.tasks, 10)) {
            beginPickBatch(group);
        } else {
            routeGroup(group);
        }
    }

    private void removeOrderFromGroup(final PickTaskGroup2 group, final PickTask task) {
        // Checked here as well as in confirmRemoveOrder, because the connection can drop while the
        // dialog is open.
        if (!NetworkUtil.hasConnection()) {
            BaseFragment.showToast(getString(R.string.warning_cannot_remove_order_from_batch), Toast.LENGTH_LONG);
            return;
        }
        getBaseActivity().showDialog(R.string.removing_order_from_batch_ing, false);
        // The loading dialog is dismissed on both outcomes. On error the server message is shown.
        // If the result batch is null, nothing else happens.
        OrderApi.removeOrderFromBatch(this, task, new ResultCallback<Batch>() {
            @Override
            public void onResultError(String errorMsg, int errorCode) {
                getBaseActivity().dismissDialog();
                getBaseActivity().showToastSafe(errorMsg, 2);
            }

            @Override
            public void onResult(Batch batch) {
                getBaseActivity().dismissDialog();
                if (batch != null) {
                    BaseFragment.showToast(getBaseActivity().getString(R.string.pick_remove_order_success_notice), Toast.LENGTH_LONG);
                    // The task is removed from the local group first. The whole group is then
                    // dropped if the server batch has no task ids left or the group is now empty.
                    group.tasks.remove(task);
                    if (!StringUtil.listHaveValue(batch.getTaskIds())
                            || !StringUtil.listHaveValue(group.tasks)) {
                        adapter.removeItem(group);
                    }
                    adapter.notifyDataSetChanged();
                    // After the local update, reLoadData reloads the list so it matches the new
                    // server state.
                    reLoadData();
                }
            }
        });
    }

    private void confirmRemoveOrder(final PickTaskGroup2 group, final PickTask task) {
        // A null task is ignored silently.
        if (task == null) {
            return;
        }
        if (NetworkUtil.hasConnection()) {
            final CommonDialog dialog = CommonDialog.newDefaultInstance(
                    getString(R.string.dialog_title_remove_order_from_batch, task.getTaskId() + ""),
                    getString(R.string.hint_remove_order_from_batch),
                    R.color.common_red, R.string.dialog_negative, R.string.dialog_positive);
            // The dialog is shown only when an activity is attached, but the callback is set
            // either way.
            if (getBaseActivity() != null) {
                dialog.showAllowStateDialog(getBaseActivity());
            }
            dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                @Override
                public void onClickLeft() {
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onClickRight() {
                    // The right-hand button confirms; the dialog is closed before the removal
                    // request starts.
                    dialog.dismissAllowingStateLoss();
                    removeOrderFromGroup(group, task);
                }
            });
        } else {
            BaseFragment.showToast(getString(R.string.warning_cannot_remove_order_from_batch), Toast.LENGTH_LONG);
        }

    }

    private void beginPickBatch(final PickTaskGroup2 group) {
        getBaseActivity().showDialog(R.string.start_picking_tips, false);
        // Assumes the group has at least one task; the first task supplies the batch code.
        PickTask firstTask = group.tasks.get(0);
        final List<PickTask> tasks = group.tasks;

        // Counts local orders in this batch with status 10 or 11. A mismatch with the group size
        // is only reported as a log event; picking still starts.
        long orderCount = DaoProvider.getPickTaskDao().getOrderCountByBatchId(
                firstTask.getBatchCode(), new int[]{10, 11});
        if (tasks.size() != orderCount) {
            final Map<String, String> paramMap = new HashMap<>();
            paramMap.put("batchCode", firstTask.getBatchCode());
            AppEventHelper.INSTANCE.reportLog("[DF]start-picking-batch-pickTasks-wrong", paramMap);
        }

        // The server request carries the task ids of every task in the group, in group order.
        long[] orderIds = new long[tasks.size()];
        for (int i = 0; i < tasks.size(); i++) {
            orderIds[i] = tasks.get(i).getTaskId();
        }
        BeginPickParams requestParam = new BeginPickParams(orderIds);
        ApiClient.appProxyRequest(this, "priberix-fulfillment-pick-api-AllotTaskDubbo-beginPickBatch",
                AppProxyParamWrapper.train(requestParam),
                new ResultCallback<BeginPickResponse>() {
                    @Override
                    public void onResultError(String errorMsg, int errorCode) {
                        getBaseActivity().dismissDialog();
                        BaseFragment.showToast(errorMsg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(BeginPickResponse result) {
                        getBaseActivity().dismissDialog();
                        // When the server reports removed task ids, the picker is told which ones,
                        // they are deleted locally and dropped from the group, and no scan screen
                        // opens, so the picker has to tap the batch again.
                        if (StringUtil.listHaveValue(result.removeTaskIds)) {
                            StringBuilder content = new StringBuilder(getString(R.string.those_orders_have_been_canceled));
                            // The ids are joined with a full-width comma, and a full-width period
                            // follows the last one; for ids 5 and 7 this appends "5，7。".
                            for (int i = 0; i < result.removeTaskIds.size(); i++) {
                                content.append(result.removeTaskIds.get(i));
                                if (i == result.removeTaskIds.size() - 1) {
                                    content.append("。");
                                } else {
                                    content.append("，");
                                }
                            }
                            DialogUtil.showCommonNoticeDialog(getBaseActivity(),
                                    R.string.system_tips,
                                    content.toString());
                            // Both the wares and the task rows of each removed id are deleted from
                            // the local database.
                            for (long removeTaskId : result.removeTaskIds) {
                                DaoProvider.getWareDao().deleteWaresById(removeTaskId);
                                DaoProvider.getPickTaskDao().deletePickTaskByPickTaskId(removeTaskId);
                            }
                            // Iterates backwards so that removing index i does not shift the
                            // indices still to be visited. tasks is the group's own list, so the
                            // group shrinks too.
                            for (int i = tasks.size() - 1; i >= 0; i--) {
                                long orderId = tasks.get(i).getTaskId();
                                if (result.removeTaskIds.contains(orderId)) {
                                    tasks.remove(i);
                                }
                            }
                            // A group emptied by the removals is taken out of the adapter
                            // altogether.
                            if (!StringUtil.listHaveValue(group.tasks)) {
                                adapter.removeItem(group);
                            }
                            adapter.notifyDataSetChanged();
                            PickerAppHelper.broadcastUpdateWaitPick();
                        } else {
                            // With nothing removed, the group is marked as picking and opened
                            // through routeGroup.
                            routeGroup(group);
                        }
                    }
                });
    }

    private void checkInterceptThenOpenDetail(PickTask task) {
        final PickTask fTask = task;
        // The intercept check reads the database copy of the task, but the detail screen is opened
        // with the adapter's task object.
        PickTaskInterceptUtil.checkOrderIntercept(getBaseActivity(), Arrays.asList(DaoProvider
                        .getPickTaskDao()
                        .getOrderById((task.getTaskId()))
        ), new PickTaskInterceptUtil.InterceptListener() {
            @Override
            public void onIntercept(boolean isBatchOrder) {

            }

            @Override
            public void onNoNeedToIntercept() {
                openOrderDetail(fTask);
            }
        });
    }

    private void openOrderDetail(PickTask task) {
        // The detail screen needs a connection; without one only a short toast is shown.
        if (!NetworkUtil.hasConnection()) {
            ToastUtils.showShort(R.string.dialog_pro_change_pro_network_notice);
            return;
        }
        // The task's production type decides between the global-select screen and the standard
        // order detail screen.
        if (OrderViewKt.isGlobalSelectOrder(task.getProductionType())) {
            GlobalSelectScanOrderWareDetailActivity.actionToPicOrderDetailAct(
                    getActivity(), task, task.getProductionType());
        } else {
            ScanOrderWareDetailActivity.actionToPicOrderDetailAct(getActivity(), task);
        }
    }

    private void markGroupPicking(PickTaskGroup2 group) {
        // Runs only when some task still has status 10. Every task in the group then gets the same
        // start time and pick and batch status 11; the change is saved, the task helper resumes,
        // and the wait-pick view is told to update.
        if (OrderViewKt.hasAnyPickStatus(group.tasks, 10)) {
            long startTime = System.currentTimeMillis();
            for (PickTask item : group.tasks) {
                item.setStartTime(startTime);
                item.setPickStatus(11);
                item.setBatchStatus(11);
            }
            adapter.notifyDataSetChanged();
            DaoProvider.getPickTaskDao().updateList(group.tasks);
            TaskHelper.resumeTask();
            PickerAppHelper.broadcastUpdateWaitPick();
        }
    }

    private void routeGroup(PickTaskGroup2 group) {
        markGroupPicking(group);
        // The first task's production type and batch code stand for the whole group.
        PickTask task = group.tasks.get(0);
        int productionType = task.getProductionType();
        if (OrderViewKt.isGlobalSelectOrder(productionType)) {
            GlobalSelectBatchScanDetailActivity.actionToBatchGlobalSelectScaleDetailAct(
                    getActivity(), task.getBatchCode(), task.getProductionType());
        } else {
            routeToBatchDetail(task, group.tasks, productionType);
        }
    }

    private void routeToBatchDetail(PickTask firstTask, List<PickTask> tasks, int productionType) {
        // House codes are fetched only for a WM store when ConfigUtil.isPribeRixBackHouse() is false.
        // They are needed for back-house production types, or for other types when
        // isBackHouseWareSort() is on.
        if (Constants.isWMStore(VenderSession.UserSession.getVenderId())
                && !ConfigUtil.isPribeRixBackHouse()) {
            // Both branches collect the source wares of all tasks and fetch house codes only when
            // some back-store-house ware has none stored; otherwise they fall through to open the
            // screen directly.
            if (Constants.isBackHouse(productionType)) {
                List<Ware> wares = collectWares(tasks);
                if (!allBackHouseCodesPresent(wares)) {
                    loadHouseCodesThenOpen(firstTask, tasks, wares);
                    return;
                }
            } else if (ConfigUtil.isBackHouseWareSort()) {
                List<Ware> wares = collectWares(tasks);
                if (!allBackHouseCodesPresent(wares)) {
                    loadHouseCodesThenOpen(firstTask, tasks, wares);
                    return;
                }
            }
        }
        // Reached when no fetch is needed, either because of store or configuration, or because
        // every needed code is already stored.
        openBatchScanDetail(firstTask);
    }

    private boolean allBackHouseCodesPresent(List<Ware> wares) {
        // Only wares flagged as back store house must have at least one stored code. An empty list
        // counts as complete.
        for (Ware w : wares) {
            if (w.isBackStoreHouse()
                    && DaoProvider.getWareHouseCodeDao().getWareHoseCodeCount(w) <= 0) {
                return false;
            }
        }
        return true;
    }

    private List<Ware> collectWares(List<PickTask> tasks) {
        // Concatenates the source wares of each task from the database; the result is empty for a
        // null or empty task list.
        List<Ware> wares = new ArrayList<>();
        if (StringUtil.listHaveValue(tasks)) {
            for (PickTask t : tasks) {
                wares.addAll(DaoProvider.getWareDao().listAllSourceWares(t.getTaskId()));
            }
        }
        return wares;
    }

    private void loadHouseCodesThenOpen(final PickTask firstTask,
                                        final List<PickTask> tasks,
                                        final List<Ware> wares) {
        // The loading dialog stays up until the request finishes either way.
        getBaseActivity().showDialog(getBaseActivity().getString(R.string.o2o_backhouse_geting_notice), false);
        final List<Long> taskIds = new ArrayList<>();
        for (PickTask t : tasks) {
            taskIds.add(t.getTaskId());
        }
        ResultCallback<Map<String, List<WareHouseCode>>> rc =
                new ResultCallback<Map<String, List<WareHouseCode>>>() {
                    @Override
                    public void onResult(Map<String, List<WareHouseCode>> map) {
                        // A null map skips the whole update, so the existing stored codes are
                        // kept.
                        if (map != null) {
                            // Old codes are deleted for every task in the group before any new
                            // ones are saved, so a task with no returned codes ends up with none.
                            for (Long taskId : taskIds) {
                                DaoProvider.getWareHouseCodeDao().deleteWareHouseCode(taskId);
                            }
                            for (Ware w : wares) {
                                // Codes are keyed by the ware's matnr; a missing matnr is looked
                                // up under an empty-string key.
                                String skuId = w.getMatnr();
                                if (StringUtil.isEmpty(skuId)) {
                                    skuId = "";
                                }
                                List<WareHouseCode> codes = map.get(skuId);
                                if (StringUtil.listHaveValue(codes)) {
                                    for (WareHouseCode code : codes) {
                                        // Each returned code is tied to this ware's task, ware id,
                                        // sku and pick count, and its dbId is reset to 0 before
                                        // batchSave.
                                        code.dbId = 0L;
                                        code.taksId = w.getTaskId();
                                        code.orderWareId = w.getId();
                                        code.skuId = w.getSkuId();
                                        code.maxCount = w.getPickNum();
                                    }
                                    Logger2.debug(TAG, "house code wareName: " + w.getWareName());
                                    DaoProvider.getWareHouseCodeDao().batchSave(codes);
                                }
                            }
                        }
                        // Success and error both open the batch scan screen, so a failed fetch
                        // does not block picking.
                        getBaseActivity().dismissDialog();
                        openBatchScanDetail(firstTask);
                    }

                    @Override
                    public void onResultError(String errorMsg, int errorCode) {
                        getBaseActivity().dismissDialog();
                        // On error the old stored codes are left as they were.
                        openBatchScanDetail(firstTask);
                    }
                };

        ApiClient.appProxyRequest(
                this,
                "priberix-fulfillment-pick-api-O2oStorehouseDubbo-getByOrderIds",
                new HouseCodeParams(LocalDataManager.getStoreId(),
                        LocalDataManager.getUserId(),
                        taskIds
                ),
                rc);
    }

    private void openBatchScanDetail(PickTask task) {
        // Batch code, production type and trade type are all taken from the single task passed in.
        BatchScanDetailActivity.actionToBatchScaleDetailAct(getActivity(),
                task.getBatchCode(), task.getProductionType(), task.getTradeType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paper_button_empty:
                // The empty-state button asks for new tasks by broadcast, and only when online;
                // offline taps do nothing.
                if (NetworkUtil.hasConnection()) {
                    getActivity().sendBroadcast(new Intent("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_ACTION"));
                }
                break;
            case R.id.up_top_img:
                // The scroll-to-top image scrolls the list back to its first row.
                taskListView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    // Copies the latest block/intercept state and box codes from the local database onto the given tasks
    private List<PickTask> refreshOrderInfo(List<PickTask> tasks) {
        // Updates the given tasks in place and returns the same list. Tasks not found in the
        // database keep their current values.
        if (StringUtil.listHaveValue(tasks)) {
            for (PickTask task : tasks) {
                PickTask latestTask = DaoProvider.getPickTaskDao().getOrderById(task.getTaskId());
                if (latestTask != null) {
                    task.setBlockCode(latestTask.getBlockCode());
                    task.setBlockReason(latestTask.getBlockReason());
                    task.setInterceptBlockCode(latestTask.getInterceptBlockCode());
                    task.setInterceptBlockReason(latestTask.getInterceptBlockReason());
                    task.setBoxCodes(latestTask.getBoxCodes());
                }
            }
        }

        return tasks;
    }

    /**
     * Holds one batch's tasks; the adapter and removal code work on the same group objects and
     * mutate the tasks list directly.
     */
    public static class PickTaskGroup2 {
        public final List<PickTask> tasks = new ArrayList<PickTask>();
    }
}
