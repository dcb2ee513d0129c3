/*
 * Shows the picker's completed pick tasks and lets the user print their labels, choose a default
 * printer and resend unfinished uploads. The list is driven by an ObjectBox query of completed
 * tasks, shown through PickTaskAdapter inside a LoadMoreAdapter that pages 15 rows at a time.
 * Pages come from the getTaskList endpoint and are merged into the local pick-task and ware tables
 * by updateLocalCompleteData for page 1 and updateCompleteOrders for later pages. Print state is
 * shared across methods in unPrintTasks, checkedTasks, printedOrderIds and the static
 * defaultPrintInfo. onInitView must run first, because bindViews, initListener,
 * registerPrintReceiver and initData set up the views, receiver and adapters that every other
 * method uses.
 */
package com.priberix.wms.picker.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.loadmore.LoadMoreAdapter;
import com.priberix.wms.loadmore.LoadMoreListener;
import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.activity.PickTaskDetailActivity;
import com.priberix.wms.picker.activity.callback.ResultCallback;
import com.priberix.wms.picker.adapter.PickTaskActionListener;
import com.priberix.wms.picker.adapter.PickTaskAdapter;
import com.priberix.wms.picker.adapter.PickTaskViewHolder;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.common.AppEventHelper;
import com.priberix.wms.picker.common.BackTopScrollListener;
import com.priberix.wms.picker.common.HavePickedHeader;
import com.priberix.wms.picker.common.OrderPrintLogic;
import com.priberix.wms.picker.common.OrderPrintView;
import com.priberix.wms.picker.common.TimeChangeListener;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.config.DataConfig;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.dao.ObjectBoxHelper;
import com.priberix.wms.picker.dialog.PackageReprintPopup;
import com.priberix.wms.picker.dialog.PkgAlterPopup;
import com.priberix.wms.picker.dialog.PrintPopupWindow;
import com.priberix.wms.picker.dialog.ScanPrintDialog;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.model.BasePage;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.PickedTimeBean1;
import com.priberix.wms.picker.model.PrintInfo1;
import com.priberix.wms.picker.model.PrintOrderPackEntity;
import com.priberix.wms.picker.model.PrintOrderVo;
import com.priberix.wms.picker.model.Task;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WmsPrintData;
import com.priberix.wms.picker.network.PrintOrdersParams;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.DefPrintParams;
import com.priberix.wms.picker.network.params.HavePickedParams;
import com.priberix.wms.picker.network.params.PkgInfoParams;
import com.priberix.wms.picker.network.params.QueryPrinterListParams;
import com.priberix.wms.picker.network.params.SendNotifyPrintOrderStatusParams;
import com.priberix.wms.picker.network.params.UpdatePrintParams;
import com.priberix.wms.picker.pickup.NewUiPackageUpListAct;
import com.priberix.wms.picker.pickup.PackageUpListAct;
import com.priberix.wms.picker.task.TaskManager;
import com.priberix.wms.picker.task.TaskObserver;
import com.dalrolor.collect.util.ClickUtils;
import com.priberix.wms.picker.util.ClickUtil2;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.PrintUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.view.PickRateView;
import com.priberix.wms.picker.view.SwitchButton.PrintChooseDialog;
import com.material.widget.CircularProgress;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.ktx.KtxExtends2Kt;
import com.ixlevia.picker.common.model.StoreInfo;
import com.ixlevia.picker.common.session.UserSession;

import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * 已完成拣货任务列表界面
 */
public class HavePickedFragment extends PickBaseFragment implements SwipeRefreshLayout.OnRefreshListener, OrderPrintView, LoadMoreListener {

    /**
     * Static, so one default printer is shared by every instance of this fragment and outlives a
     * recreated view; the popups created here receive it, and each print path refuses to run while
     * it is null. It is set by resolveDefaultPrinter and setDefaultPrinter.
     */
    public static PrintInfo1 defaultPrintInfo;  // 默认打印机

    private HavePickedHeader headerView;
    PickRateView pickRateView;
    private RecyclerView recyclerView;
    private PickTaskAdapter haveTaskAdapter;
    private SwipeRefreshLayout refreshLayout;
    private ImageView upTopImage;
    private TextView reissueButton, printButton, defaultPrintText;
    private PaperButton emptyButton;

    private View expandButton;
    private View bottomCountLayout;
    private View animLayout;
    /**
     * Highest page of 15 tasks loaded so far. initData restores it from the persisted string,
     * getHaveTaskFromNet saves it back after each non-empty page, and onLoadMore asks for pageNum
     * + 1.
     */
    private int pageNum = 1;
    private CircularProgress loadingProgress;

    public RelativeLayout haveContentLayout;
    private RelativeLayout emptyContentLayout;
    private TextView emptyDescText;

    private PrintChooseDialog choosePrintDialog;

    /**
     * Live query over completed tasks in the local store. The adapter renders from it, and
     * loadTasksPage uses count() to choose between the list and the empty view.
     */
    private Query<PickTask> allDoneTaskQuery;
    private List<PickTask> allPickTasks;  //所有已完成任务

    private List<PrintInfo1> printInfoList;
    private long storeId;
    private OrderPrintLogic orderPrintLogic;
    /**
     * Ids of tasks confirmed printed in the current print run. It is a synchronized list because
     * printSucc adds to it on the UI thread while the printInThread worker copies it for the
     * onOrderPrinted report. printOrders clears it at the start of each run.
     */
    private List<Long> printedOrderIds;

    private LoadMoreAdapter<PickTaskViewHolder> loadMoreAdapter;

    private PrintUtil localPrinter;

    /**
     * True after page 1 is loaded, or when initData uses local data; false after a later page. It
     * is passed to OrderScanUtil when check states are recomputed, and updatePrintBtnView only
     * persists the auto-selected checkbox while it is true.
     */
    private boolean firstLoad = true;

    /**
     * Unprinted tasks. updatePrintBtnView reloads them from the DAO, and item checks narrow them
     * to a single task. F2 prints this list directly.
     */
    private List<PickTask> unPrintTasks;    // 未打印的分拣任务
    /**
     * Tasks chosen for the print button. The code keeps at most one entry, and the button uses
     * only its first element.
     */
    private List<PickTask> checkedTasks;    // 选中的分拣任务

    private View pickUpPackageView;

    private View scanPrintButton;
    private ScanPrintDialog scanPrintDialog;

    /**
     * Adds a task unless one with the same taskId is already present. The list is replaced by a
     * new one when listHaveValue reports it as having no value, so this also handles a list that
     * is null or not yet created.
     */
    private void addUnPrintTask(PickTask task) {
        if (!StringUtil.listHaveValue(unPrintTasks)) {
            unPrintTasks = new ArrayList<>();
        }
        boolean exist = false;
        for (int i = 0; i < unPrintTasks.size(); i++) {
            if (task.getTaskId() == unPrintTasks.get(i).getTaskId()) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            unPrintTasks.add(task);
        }
    }

    /**
     * 加载已分拣任务列表
     *
     * @param pageNum
     */
    private void loadTasksPage(int pageNum) {
        // Paging is done by widening the adapter's window from offset 0 rather than by moving it,
        // so page 3 gives a limit of 3 * 15 = 45 rows. A pageNum of 0 or less leaves the window
        // unchanged and only updates the content or empty view.
        if (pageNum > 0) {
            haveTaskAdapter.setOffsetAndLimit(0L, pageNum * 15);
        }
        // Checks the local query instead of the network result, so the empty view appears only
        // when the store holds no completed task.
        if (allDoneTaskQuery != null && allDoneTaskQuery.count() > 0) {
            showContent(false, true, LocalDataManager.getLastTimeOptionDesc());
        } else {
            showContent(false, false, LocalDataManager.getLastTimeOptionDesc());
        }
    }

    /**
     * 从网络加载已分拣任务项
     *
     * @param reqOption
     * @param firstPageNum
     */
    private void refreshFromNet(String reqOption, String firstPageNum) {
        // Called when the header's time option changes. It refreshes the header statistics for the
        // new option id, then reloads page 1 with a loading dialog; getHaveTaskFromNet persists
        // the option only after a successful response.
        updateHeaderStatistics(firstPageNum);
        getHaveTaskFromNet(true, 1, reqOption, firstPageNum);
    }

    /**
     * Resolves the default printer by asking the server for the user's default device in the first
     * store, then accepting it only if its deviceId appears in printInfoList. Passing null, as
     * queryDevicesByStore does on error, still sends the request, but a successful answer then
     * always clears the saved printer. Without any user store, it only dismisses the loading
     * dialog.
     */
    private void resolveDefaultPrinter(List<PrintInfo1> printInfoList) {
        List<StoreInfo> stores = UserSession.getUserInfo().stores;
        if (!StringUtil.listHaveValue(stores)) {
            if (getBaseActivity() != null) {
                getBaseActivity().dismissDialog();
            }
            return;
        }
        // This local storeId shadows the field. It is the first store's ERP id and is also the key
        // under which the device config saves and reads the printer JSON.
        StoreInfo storeInfo = stores.get(0);
        long storeId = storeInfo.getErpStoreId();
        DefPrintParams defPrintParams = new DefPrintParams(LocalDataManager.getUserId(), storeId);

        ApiClient.appProxyRequest(getBaseActivity(),
                "priberix-fulfillment-print-api-DeviceService-queryDefaultDevice",
                AppProxyParamWrapper.wrap(defPrintParams, "request"),
                new com.priberix.wms.picker.network.ResultCallback<PrintInfo1>() {
                    @Override
                    public void onResultError(String errMsg, int respCode) {
                        if (getBaseActivity() != null) {
                            getBaseActivity().dismissDialog();
                        }
                        // When the request fails, it falls back to the printer JSON saved earlier
                        // for this store. Text that cannot be parsed, or an empty value, leaves
                        // the label in its "set printer" state and keeps the previous static
                        // value.
                        String printInfo = ConfigManager.getPrintDeviceConfig().getCurDefalutPrintSet(storeId);
                        Logger2.d("HavePickFragment", "onResultError local print:" + printInfo);
                        if (!StringUtil.isEmpty(printInfo)) {
                            try {
                                defaultPrintInfo = JSON.parseObject(printInfo, PrintInfo1.class);
                                updateDefaultPrintText(defaultPrintInfo);
                            } catch (Exception e) {
                                Logger2.e("HavePickFragment", "onResultError get local default error!");
                                updateDefaultPrintText(null);
                            }
                        } else {
                            updateDefaultPrintText(null);
                        }
                    }

                    @Override
                    public void onResult(PrintInfo1 result) {
                        if (getBaseActivity() != null) {
                            getBaseActivity().dismissDialog();
                        }
                        // A null server default or an empty device list clears the locally saved
                        // printer so the label and config stay consistent; defaultPrintInfo itself
                        // is left as it was.
                        if (result == null || !StringUtil.listHaveValue(printInfoList)) {
                            ConfigManager.getPrintDeviceConfig().clearPickerPrint();
                            updateDefaultPrintText(null);
                            return;
                        }
                        // Matching needs both ids to be non-empty and equal. For example, a server
                        // default of "P2" against a device list of ["P1","P2"] sets printExist,
                        // while an empty server id never matches.
                        boolean printExist = false;
                        for (PrintInfo1 info : printInfoList) {
                            String printId = result.getDeviceId();
                            String serverPrintId = info.getDeviceId();
                            if (!StringUtil.isEmpty(printId) && !StringUtil.isEmpty(serverPrintId)) {
                                if (printId.equals(serverPrintId)) {
                                    printExist = true;
                                    break;
                                }
                            }
                        }
                        Logger2.d("HavePickFragment", "def print exists: " + printExist);

                        if (printExist) {
                            updateDefaultPrintText(result);
                            ConfigManager.getPrintDeviceConfig().savePrintDeviceId(storeId, result.toJson().toString());
                            defaultPrintInfo = result;
                        } else {
                            updateDefaultPrintText(null);
                            ConfigManager.getPrintDeviceConfig().clearPickerPrint();
                        }
                    }
                });
    }

    /**
     * Loads the package and bag list for one task, then opens either the reprint popup (with
     * packages and bags) or the first-print popup (with the task), as the response's isReprint
     * flag decides. Errors only toast the message. The loading dialog is dismissed on both
     * outcomes before anything else runs.
     */
    private void fetchPrintPackages(PickTask pickTask, boolean isScanOrderId) {
        getBaseActivity().showDialog(getActivity().getString(R.string.share_loading));
        PkgInfoParams params = new PkgInfoParams(pickTask.getTaskId());
        ApiClient.appProxyRequest(getActivity(), "priberix-fulfillment-print-api-PrintService-list", AppProxyParamWrapper.wrap(params, "request"), new com.priberix.wms.picker.network.ResultCallback<PrintOrderPackEntity>() {
            @Override
            public void onResultError(final String errMsg, final int respCode) {
                getBaseActivity().dismissDialog();
                ToastUtils.showShort(errMsg);
            }

            @Override
            public void onResult(final PrintOrderPackEntity response) {
                getBaseActivity().dismissDialog();
                Logger2.d("franksight", "response.isReprint()=" + response.isReprint());
                // For a scanned id, it looks the task up in allPickTasks. Whether or not it is
                // found, the same popup is shown once with the scanned task, so the result does
                // not depend on the local list.
                if (isScanOrderId) {
                    boolean orderIdNotFound = true;
                    List<PickTask> taskList = new ArrayList<>();
                    if (StringUtil.listHaveValue(allPickTasks)) {
                        for (PickTask pickTask1 : allPickTasks) {
                            if (pickTask.getTaskId() == pickTask1.getTaskId()) {
                                orderIdNotFound = false;
                                taskList.add(pickTask1);
                                showPrintPopup(response.isReprint(), pickTask, response.getPackageList(), response.getBagList());
                                break;
                            }
                        }
                    }
                    if (orderIdNotFound) {
                        showPrintPopup(response.isReprint(), pickTask, response.getPackageList(), response.getBagList());
                    }
                } else {
                    showPrintPopup(response.isReprint(), pickTask, response.getPackageList(), response.getBagList());
                }
            }
        });
    }

    /**
     * Returns distinct task ids in first-seen order and skips null entries. For example, tasks
     * with ids [5, 7, 5] give [5, 7]. An empty result makes printOrders stop with an "order not
     * exist" toast.
     */
    private List<Long> collectTaskIds(List<PickTask> taskList) {
        List<Long> taskIds = new ArrayList<>();
        if (StringUtil.listHaveValue(taskList)) {
            for (PickTask task : taskList) {
                if (task != null && !taskIds.contains(task.getTaskId())) {
                    taskIds.add(task.getTaskId());
                }
            }
        }
        return taskIds;
    }

    private List<PrintOrderVo> buildPrintOrderVos(List<PickTask> taskList) {
        List<PrintOrderVo> orderVos = new ArrayList<>();
        if (StringUtil.listHaveValue(taskList)) {
            for (PickTask task : taskList) {
                if (task != null) {
                    PrintOrderVo orderVo = new PrintOrderVo();
                    orderVo.taskId = task.getTaskId();
                    // The index sent to the print service is the batch colour tag shifted by one,
                    // so a tag of 0 is sent as 1.
                    orderVo.indexId = task.getBatchColorTag() + 1;
                    orderVos.add(orderVo);
                }
            }
        }
        return orderVos;
    }

    /**
     * Fetches the printers of a store and caches a non-empty result in printInfoList; an empty
     * result keeps the previous cache. With refreshDeafult it goes on to resolve the default
     * printer, and otherwise it opens the chooser for the label click that started it. The loading
     * dialog is dismissed here only in the chooser path, because resolveDefaultPrinter dismisses
     * it itself.
     */
    private void queryDevicesByStore(long storeId, boolean refreshDeafult) {
        ApiClient.appProxyRequest(this, "priberix-fulfillment-print-api-DeviceService-queryDeviceByStoreId",
                AppProxyParamWrapper.wrap(new QueryPrinterListParams(storeId, LocalDataManager.getUserId()), "request"),
                new com.priberix.wms.picker.network.ResultCallback<List<PrintInfo1>>() {
                    @Override
                    public void onResultError(String errMsg, int respCode) {
                        // On failure during a default refresh, it still resolves the default with
                        // a null list, so the label ends up either cleared or restored from local
                        // config.
                        if (refreshDeafult) {
                            resolveDefaultPrinter(null);
                        } else {
                            getBaseActivity().dismissDialog();
                            if (!StringUtil.isEmpty(errMsg)) {
                                ToastUtils.showShort(errMsg);
                            }
                        }
                    }

                    @Override
                    public void onResult(List<PrintInfo1> printInfoList) {
                        // The list is only replaced when non-empty, so a transient empty answer
                        // keeps the devices the chooser showed before.
                        if (StringUtil.listHaveValue(printInfoList)) {
                            HavePickedFragment.this.printInfoList = printInfoList;
                            Logger2.d("HavePickFragment", "print1s.size: " + HavePickedFragment.this.printInfoList.size());
                        } else {
                            Logger2.d("HavePickFragment", "no prints!!");
                        }
                        if (refreshDeafult) {
                            resolveDefaultPrinter(HavePickedFragment.this.printInfoList);
                        } else {
                            getBaseActivity().dismissDialog();
                            if (StringUtil.listHaveValue(HavePickedFragment.this.printInfoList)) {
                                if (getBaseActivity() != null) {
                                    showChoosePrintDialog();
                                }
                            } else {
                                ToastUtils.showShort(R.string.hp_nohave_prints_notice);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Order matters here. Printers are queried first, then the saved page number and
        // completed-task query are restored, and the adapters are built before any network load
        // calls loadMoreAdapter. The lists used by later callbacks are created before the data
        // source is chosen.
        containerPattern = ConfigUtil.isPackagePrintStrategy();
        storeId = LocalDataManager.getStoreId();
        queryDevicesByStore(storeId, true);
        // The page number is stored as a string, so it is parsed back here.
        pageNum = Integer.valueOf(LocalDataManager.getLastTimeOptionPagenum());
        allDoneTaskQuery = DaoProvider.getPickTaskDao().queryCompletedPickTasks();
        haveTaskAdapter = new PickTaskAdapter(getContext(), ObjectBoxHelper.getBoxStore(),
                allDoneTaskQuery, taskItemListener);

        loadTasksPage(1);

        loadMoreAdapter = new LoadMoreAdapter<>(haveTaskAdapter);
        loadMoreAdapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(loadMoreAdapter);
        updateUnUploadView();
        // Observer id 1233 is released again in onDestroy. Notifications can arrive off the UI
        // thread, so the unupload count is refreshed on it, and only while the fragment is still
        // attached.
        TaskManager.getInstance().registerObserver(1233, new TaskObserver() {
            @Override
            public void notify(final Task task) {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) updateUnUploadView();
                    }
                });
            }
        });

        localPrinter = PrintUtil.instance();
        // The list is created here, before any print run can start.
        printedOrderIds = Collections.synchronizedList(new ArrayList<>());
        allPickTasks = new ArrayList<>();
        unPrintTasks = new ArrayList<>();

        checkedTasks = new ArrayList<>();
        updatePrintBtnView(true);
        Logger2.d("franksight", "initData.isfirstload=" + firstLoad);
        headerView.prefetch(getBaseActivity());
        updateHeaderStatistics(null);
        // Chooses the data source. If the last successful refresh was not today, it fetches page 1
        // from the network. Otherwise it uses the local completed tasks when any exist,
        // recomputing their check states and reloading page 1 from the store. With no local tasks,
        // it fetches only when a connection exists.
        if (!DateUtils.isToday(LocalDataManager.getLastTimeRefreshHP())) {
            getHaveTaskFromNet(false, 1, LocalDataManager.getLastTimeOptionDesc(), LocalDataManager.getLastTimeOption());
        } else {
            if (allDoneTaskQuery.count() > 0) {
                Logger2.d("franksight", "更新订单打印状态");
                firstLoad = true;
                allPickTasks = DaoProvider.getPickTaskDao().findHavePickedTasks();
                OrderScanUtil.updateDaoOrdersCheckState2(DaoProvider.getPickTaskDao().findHavePickedTasks(), firstLoad);
                loadTasksPage(1);
            } else {
                if (NetworkUtil.hasConnection()) {
                    getHaveTaskFromNet(false, 1, LocalDataManager.getLastTimeOptionDesc(), LocalDataManager.getLastTimeOption());
                }
            }
        }
    }

    @Override
    protected void onInitData() {
        queryDevicesByStore(storeId, true);
        Logger2.d("franksight", "onInitData");
    }

    public static HavePickedFragment newInstance() {
        return new HavePickedFragment();
    }

    /**
     * Row callbacks from PickTaskAdapter. A row click opens the detail screen, alter opens the
     * package alter popup with the current default printer, and reprint goes through the same
     * network and printer checks as scan printing.
     */
    private PickTaskActionListener taskItemListener = new PickTaskActionListener() {

        @Override
        public void onItemClick(@NotNull PickTask task) {
            PickTaskDetailActivity.actionToOrderDetailAct(getBaseActivity(), task.getTaskId());
        }

        @Override
        public void onAlterClick(@NotNull PickTask task) {
            PkgAlterPopup pkgAlterPopup = new PkgAlterPopup(HavePickedFragment.this, defaultPrintInfo, getBaseActivity(), task.getTaskId());
            pkgAlterPopup.showPopupWindow(haveContentLayout);
        }

        @Override
        public void onRepeatPrintClick(@NotNull PickTask task) {
            repeatPrint(task);
        }

        @Override
        public void onItemCheckClick(@NotNull PickTask task, boolean isChecked) {
            getBaseActivity().showDialog(HavePickedFragment.this.getActivity().getString(R.string.share_loading));

            long taskId = task.getTaskId();
            int checkedState;
            // Checking selects exactly this task. It is added to unPrintTasks if missing,
            // updateCheckStates then removes every other task from that list and marks them 4 and
            // this one 3, and checkedTasks becomes just this task. In this branch the new states
            // are set only on the in-memory objects.
            if (isChecked) {
                checkedState = 3;
                Logger2.d("HavePickFragment", "add pickTasks: " + taskId);
                addUnPrintTask(task);
                updateCheckStates(task);
                checkedTasks.clear();
                checkedTasks.add(task);
                DataConfig dataConfig = new DataConfig();
                dataConfig.saveString("checkboxStatusStr", task.getTaskId() + ",true");
            } else {
                DataConfig dataConfig = new DataConfig();
                dataConfig.saveString("checkboxStatusStr", task.getTaskId() + ",false");
                checkedState = 4;
                removeCheckedTask(taskId);
                checkedTasks.clear();
                PickTask uncheckedTask = DaoProvider.getPickTaskDao().getOrderById(taskId);
                uncheckedTask.setPrintCheck(checkedState);
                DaoProvider.getPickTaskDao().updateOrder(uncheckedTask);
            }
            Logger2.d("HavePickFragment", "onCheckedChanged: " + isChecked + " orderId: " + taskId + " checkState: " + checkedState);
            haveTaskAdapter.notifyDataSetChanged();
            updatePrintBtnView(false);
            getBaseActivity().dismissDialog();
        }
    };

    /**
     * Receives the two actions registered in registerPrintReceiver. A pick-count update also
     * refreshes the header statistics and the unupload count, and both actions trigger a page-1
     * reload through onRefresh.
     */
    private BroadcastReceiver printReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Logger2.d("franksight", "BroadcastReceiver,action=" + intent.getAction());
                if (intent.getAction().equals("com.priberix.wms.picker.UPDATE_PICKDED_COUNT_ACTION")) {
                    //拣货成功更新拣货总数量
                    Logger2.d("franksight", "拣货总数量更新");
                    updateHeaderStatistics(null);
                    updateUnUploadView();
                    onRefresh();
                } else if (intent.getAction().equals("com.priberix.wms.picker.UPDATE_HAVE_PICKED_TASK_ACTION")) {
                    onRefresh();
                }
                // These steps run for every received intent: the printer label is redrawn from the
                // static default, stored check states are recomputed, and the print selection is
                // rebuilt from the DAO.
                updateDefaultPrintText(defaultPrintInfo);
                OrderScanUtil.updateDaoOrdersCheckState2(DaoProvider.getPickTaskDao().findHavePickedTasks(), firstLoad);
                updatePrintBtnView(true);
            }
        }
    };

    @Override
    public BaseActivity getBaseActivity() {
        return super.getBaseActivity();
    }

    /**
     * Requests one page of 15 completed tasks for the time option firstPage. Page 1 replaces the
     * local completed data, while later pages only add tasks not yet stored. On success or
     * failure, the loading dialog, the load-more footer and the swipe indicator are all reset.
     * listHeader is the option's description, saved so that later refreshes and the empty view
     * reuse it.
     */
    public void getHaveTaskFromNet(boolean loading, int firstPageNum, String listHeader, String firstPage) {
        if (loading) {
            getBaseActivity().showDialogResId(R.string.loading);
        }

        final HavePickedParams havePickedParams = new HavePickedParams(firstPageNum, 15, firstPage);
        ApiClient.appProxyRequest(HavePickedFragment.this, "priberix-fulfillment-pick-api-AllotTaskDubbo-getTaskList", AppProxyParamWrapper.train(havePickedParams),
                new com.priberix.wms.picker.network.ResultCallback<BasePage<PickTask>>() {
                    @Override
                    public void onResultError(String errMsg, int respCode) {
                        ToastUtils.showShort(errMsg);
                        getBaseActivity().dismissDialog();
                        loadMoreAdapter.onLoadSuccess(true);
                        setRefreshing(false);
                    }

                    @Override
                    public void onResult(BasePage<PickTask> taskBasePage) {
                        // The option, its description and the refresh time are persisted on every
                        // successful response, including an empty page. The refresh time is what
                        // later makes initData and switchRefresh skip network loads on the same
                        // day.
                        LocalDataManager.setLastTimeOption(firstPage);
                        LocalDataManager.setLastTimeOptionDesc(listHeader);
                        LocalDataManager.setLastTimeRefreshHP(System.currentTimeMillis());
                        if (taskBasePage != null) {
                            if (StringUtil.listHaveValue(taskBasePage.getData())) {
                                // A later page updates pageNum only when it returns data, so an
                                // empty page leaves onLoadMore asking for the same next page
                                // again.
                                if (firstPageNum == 1) {
                                    firstLoad = true;
                                    updateLocalCompleteData(taskBasePage.getData());
                                    pageNum = 1;
                                    LocalDataManager.setLastTimeOptionPagenum("" + pageNum);
                                } else {
                                    firstLoad = false;
                                    updateCompleteOrders(taskBasePage.getData());
                                    pageNum = firstPageNum;
                                    LocalDataManager.setLastTimeOptionPagenum("" + pageNum);
                                }
                            } else {
                                // An empty first page still runs updateLocalCompleteData with an
                                // empty list, which deletes the stored completed rows it lists and
                                // their wares; nothing new is saved.
                                if (firstPageNum == 1) {
                                    allPickTasks = null;
                                    updateLocalCompleteData(Collections.<PickTask>emptyList());
                                }
                            }
                        }
                        getBaseActivity().dismissDialog();
                        loadMoreAdapter.onLoadSuccess(true);
                        setRefreshing(false);
                        updateUnUploadView();
                        // The adapter window is widened to the page just requested, for example to
                        // 30 rows after page 2.
                        loadTasksPage(firstPageNum);
                        if (taskBasePage != null && taskBasePage.getData() != null && taskBasePage.getData().size() > 0) {
                            for (PickTask pickTask : taskBasePage.getData()) {
                                Logger2.d("franksight", pickTask.getTaskId() + ",printStatus=" + pickTask.getPrintStatus());
                            }
                            Logger2.d("franksight", "allPickTasks.size()=" + allPickTasks.size());
                        }

                    }
                });
    }

    /**
     * Set in initData from ConfigUtil.isPackagePrintStrategy(). It decides which package pick-up
     * list screen the pick-up button opens.
     */
    private boolean containerPattern;

    /**
     * 打印订单
     */
    private void printOrders(PrintInfo1 printInfo1, int type, final List<PickTask> pickTasks) {
        // pickTasks is the caller's list and is changed in place: it is deduplicated here, emptied
        // after a server-side success, and shrunk as local jobs succeed. From the F2 key this list
        // is unPrintTasks itself. Type 1 is the value the F2 path passes.
        removeDuplicateWithOrder(pickTasks);
        if (printedOrderIds != null && printedOrderIds.size() > 0) {
            printedOrderIds.clear();
        }
        List<Long> taskIds = collectTaskIds(pickTasks);
        if (!StringUtil.listHaveValue(taskIds)) {
            ToastUtils.showShort(R.string.order_not_exist);
            return;
        }
        getBaseActivity().showDialog(getString(R.string.pls_wait));
        // The request carries the printer's deviceId, the print type, the user's id and name, and
        // one entry per task built by buildPrintOrderVos.
        final PrintOrdersParams printOrdersParams = new PrintOrdersParams(printInfo1.getDeviceId(), type, LocalDataManager.getUserId() + "", LocalDataManager.getUserName(), buildPrintOrderVos(pickTasks));

        ApiClient.appProxyRequest(getBaseActivity(), "priberix-fulfillment-print-api-PrintService-printOrders",
                AppProxyParamWrapper.wrap(printOrdersParams, "request"),
                new com.priberix.wms.picker.network.ResultCallback<List<WmsPrintData>>() {
                    @Override
                    public void onResultError(String errMsg, int respCode) {
                        if (getBaseActivity() != null) {
                            getBaseActivity().dismissDialog();
                            DialogUtil.showCommonNoticeDialog(getBaseActivity(), errMsg);
                        }
                    }

                    @Override
                    public void onResult(List<WmsPrintData> response) {
                        getBaseActivity().dismissDialog();
                        if (StringUtil.listHaveValue(response)) {
                            // A non-empty reply is a list of jobs to send to printers on the local
                            // network, so it is only run on Wi-Fi; otherwise the user is asked to
                            // join the shop Wi-Fi and nothing is marked printed.
                            if (NetworkUtil.isWifiConnected()) {
                                printInThread(response, pickTasks);
                            } else {
                                ToastUtils.showShort(R.string.connect_shop_wifi);
                            }
                        } else {
                            // An empty job list is treated as done. Every task gets printStatus 2
                            // and a recomputed check state, is recorded in printedOrderIds and is
                            // saved in one batch, and then the list is cleared and the button
                            // updated.
                            ToastUtils.showLong(getBaseActivity().getString(R.string.hp_print_success_notice, defaultPrintInfo.getCode()));
                            for (PickTask pickTask : pickTasks) {
                                pickTask.setPrintStatus(2);
                                pickTask.setPrintCheck(OrderScanUtil.getOrderCheckState(pickTask));
                                if (!printedOrderIds.contains(pickTask.getTaskId())) {
                                    printedOrderIds.add(pickTask.getTaskId());
                                }
                            }
                            DaoProvider.getPickTaskDao().updateList(pickTasks);

                            pickTasks.clear();
                            updatePrintBtnView(false);
                        }
                    }
                });
    }

    /**
     * 本地打印
     */
    private void printInThread(final List<WmsPrintData> wmsPrintDatas, final List<PickTask> pickTasks) {
        // Sends each print job to its LAN printer from a worker thread, one at a time. It waits
        // 3.5 s after a one-page job and 8 s after any other, so three one-page jobs take about
        // 10.5 s. When the loop ends, it reports a copy of printedOrderIds to the onOrderPrinted
        // endpoint, and any ids returned in the reply trigger a print-failure toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<WmsPrintData> printData = wmsPrintDatas;
                for (int i = 0; i < printData.size(); i++) {
                    // The loop stops once the fragment no longer has an activity, but the final
                    // status report below still runs.
                    if (getBaseActivity() == null) {
                        break;
                    }
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getBaseActivity().showDialog(getBaseActivity().getString(R.string.hp_reapeatprint_loading));
                        }
                    });
                    final WmsPrintData data = printData.get(i);
                    // Failure is reported as a log event with this device's IP, the printer IP and
                    // the target id. Success marks the matching task printed on the UI thread.
                    localPrinter.doLocalPrint(data.getLanIp(), data.getCommand(), new PrintUtil.PrintCallback() {
                        @Override
                        public void printFail(String errorReason) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("myIp", SystemUtils.getHostIPaddress());
                            param.put("lanIp", data.getLanIp());
                            param.put("printTargetId", data.getPrintTargetId());
                            param.put("msg", errorReason);
                            param.put("from", "HavePickFragment");
                            AppEventHelper.INSTANCE.reportLog("[DF]picked-print-fail", param);
                            Logger2.e("HavePickFragment", "printTargetId = " + data.getPrintTargetId() + "print fail");
                            if (getBaseActivity() == null) {
                                return;
                            }
                            getBaseActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getBaseActivity().dismissDialog();
                                }
                            });
                            ToastUtils.showShort(errorReason);
                        }

                        @Override
                        public void printSucc() {
                            Logger2.e("HavePickFragment", "printTargetId = " + data.getPrintTargetId() + "print succ");
                            if (getBaseActivity() == null) {
                                return;
                            }
                            getBaseActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getBaseActivity().dismissDialog();
                                    ToastUtils.showShort(getBaseActivity().getString(R.string.hp_print_success_notice, defaultPrintInfo.getCode()));

                                    boolean deleteOrder = false;
                                    PickTask pickTask = null;

                                    for (PickTask task : pickTasks) {
                                        // Targets are matched by the decimal text of taskId, so
                                        // taskId 1024 matches printTargetId "1024". The matched
                                        // task is removed after the loop, and the button is
                                        // updated when none remain.
                                        if (String.valueOf(task.getTaskId()).equals(data.getPrintTargetId())) {
                                            int checkState = OrderScanUtil.getOrderCheckState(task);
                                            task.setPrintCheck(checkState);
                                            task.setPrintStatus(2);
                                            DaoProvider.getPickTaskDao().updateOrder(task);
                                            if (!printedOrderIds.contains(task.getTaskId())) {
                                                printedOrderIds.add(task.getTaskId());
                                            }
                                            pickTask = task;
                                            deleteOrder = true;
                                        }
                                    }
                                    if (deleteOrder) {
                                        pickTasks.remove(pickTask);
                                    }
                                    if (pickTasks != null && pickTasks.size() == 0) {
                                        updatePrintBtnView(false);
                                    }
                                }
                            });
                        }
                    });
                    try {
                        // The pause is fixed by page count and does not wait for the printer
                        // callback. A callback for job n can therefore arrive after job n+1 has
                        // started.
                        long sleepTime = data.getPrintPage() == 1 ? 3500 : 8000;
                        Thread.sleep(sleepTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //打印完毕
                SendNotifyPrintOrderStatusParams params = new SendNotifyPrintOrderStatusParams(LocalDataManager.getUserId() + "", LocalDataManager.getUserName(), new ArrayList<>(printedOrderIds));
                ApiClient.appProxyRequest("priberix-fulfillment-print-api-PrintService-onOrderPrinted", AppProxyParamWrapper.wrap(params, "request"),
                        new com.priberix.wms.picker.network.ResultCallback<List<Long>>() {
                            @Override
                            public void onResultError(String errMsg, int respCode) {
                                ToastUtils.showLong(errMsg);
                            }

                            @Override
                            public void onResult(List<Long> response) {
                                if (StringUtil.listHaveValue(response)) {
                                    ToastUtils.showLong(R.string.mq_print_fail);
                                }
                            }
                        });
            }
        }).start();
    }

    /**
     * 更新打印按钮状态
     */
    public void updatePrintBtnView(boolean forceUpdate) {
        // Returns early until bindViews has run. With forceUpdate, it reloads unprinted tasks from
        // the DAO and auto-selects the first one. For example, unprinted ids [7, 9] leave
        // checkedTasks as [7], and "7,true" is saved only while firstLoad is true. Without
        // forceUpdate, it only redraws the button from the current selection.
        if (printButton == null) return;
        if (forceUpdate) {
            unPrintTasks = DaoProvider.getPickTaskDao().findUnPrintTasks();
            if (unPrintTasks.size() > 0) {
                checkedTasks.clear();
                checkedTasks.add(unPrintTasks.get(0));
                if (firstLoad) {
                    DataConfig dataConfig = new DataConfig();
                    dataConfig.saveString("checkboxStatusStr", unPrintTasks.get(0).getTaskId() + ",true");
                }
            }
        }
        Logger2.d("franksight", "updatePrintBtnView.isFirstLoad=" + firstLoad);
        updatePrintButtonState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.havepicked_task_child_layout;
    }

    @Override
    protected void onInitView(View view) {
        // Views must be bound before listeners and the receiver are attached, and initData relies
        // on both the views and the registered receiver.
        bindViews(view);
        initListener();
        registerPrintReceiver();
        initData();
        Logger2.d("franksight", "onInitView");
    }

    private void bindViews(View view) {
        // The rate view is looked up from the root view, so it may lie outside this fragment's own
        // layout. onRefresh checks it for null.
        pickRateView = view.getRootView().findViewById(R.id.pick_rate_view);
        headerView = view.findViewById(R.id.top_root_layout);
        recyclerView = view.findViewById(R.id.pick_list_view);
        refreshLayout = view.findViewById(R.id.pick_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.common_blue);
        upTopImage = view.findViewById(R.id.up_top_img);
        reissueButton = view.findViewById(R.id.reissue_btn);
        haveContentLayout = view.findViewById(R.id.have_content_layout);
        emptyContentLayout = view.findViewById(R.id.empty_content_layout);
        emptyDescText = view.findViewById(R.id.empty_desc_txt);
        emptyButton = view.findViewById(R.id.paper_empty_btn);
        loadingProgress = view.findViewById(R.id.picked_loading_progress);
        defaultPrintText = view.findViewById(R.id.hp_print_default);
        CheckBox checkBoxChooseAll = view.findViewById(R.id.hp_chooseall_checkbox);
        printButton = view.findViewById(R.id.print_btn);
        pickUpPackageView = view.findViewById(R.id.pick_up_package);
        bottomCountLayout = view.findViewById(R.id.bottom_count_reissue_layout);
        animLayout = view.findViewById(R.id.lay_bottom_anim);
        expandButton = view.findViewById(R.id.btn_expand_option);
        scanPrintButton = view.findViewById(R.id.btn_scan_print);
        // A new time option in the header reloads page 1 for that option, using its name as the
        // list description and its id as the query value.
        headerView.setListener(new TimeChangeListener() {
            @Override
            public void onTimeChanged(@NotNull PickedTimeBean1 times) {
                refreshFromNet(times.getName(), "" + times.getId());
            }
        });
    }

    private void showPrintPopup(boolean isRePrint, PickTask pickTask, List<PrintOrderPackEntity.PrintPkgEntity> packages, List<PrintOrderPackEntity.PrintBagEntity> bags) {
        // isRePrint chooses the popup. A reprint shows the existing packages and bags for the task
        // id, while a first print hands the whole task to PrintPopupWindow. Both receive the
        // current default printer.
        if (isRePrint) {
            PackageReprintPopup popup = new PackageReprintPopup(this, getBaseActivity(),
                    defaultPrintInfo, pickTask.getTaskId(), packages, bags);
            popup.showPopupWindow(haveContentLayout);
        } else {
            PrintPopupWindow popup = new PrintPopupWindow(this, getBaseActivity(), defaultPrintInfo, pickTask);
            popup.showPopupWindow(haveContentLayout);
        }
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
        upTopImage.setOnClickListener(this);
        reissueButton.setOnClickListener(this);
        emptyButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(new BackTopScrollListener(upTopImage));
        printButton.setOnClickListener(this);
        defaultPrintText.setOnClickListener(this);
        pickUpPackageView.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        scanPrintButton.setOnClickListener(this);
    }

    @Override
    public void onKeyDownF1() {
        super.onKeyDownF1();
    }

    /**
     * 快捷键F2
     */
    @Override
    public void onKeyDownF2() {
        // F2 prints every unprinted task to the default printer in one request. It does nothing
        // without a connection, a default printer or any unprinted task.
        super.onKeyDownF2();
        Logger2.d("HavePickFragment", "onKeyDownF2>>>>>>");
        if (!NetworkUtil.hasConnection()) {
            Toast.makeText(getBaseActivity(), getBaseActivity().getString(R.string.hp_print_network_notice), Toast.LENGTH_SHORT).show();
            return;
        }
        if (defaultPrintInfo == null) {
            DialogUtil.showCommonNoticeDialog(getBaseActivity(), R.string.hp_repeat_print_notice);
            return;
        }
        if (!StringUtil.listHaveValue(unPrintTasks))
            return;
        printOrders(defaultPrintInfo, 1, unPrintTasks);
    }

    @Override
    public void onDestroy() {
        // Undoes what initData and registerPrintReceiver set up. The unregister call is wrapped
        // because the receiver may already be gone, and the adapter's query subscription is
        // cancelled so it stops delivering data.
        TaskManager.getInstance().unRegisterObserver(1233);
        if (printReceiver != null && getBaseActivity() != null) {
            try {
                getBaseActivity().unregisterReceiver(printReceiver);
            } catch (Exception e) {
                Logger2.e("HavePickFragment", "unregisterReceiver failed" + e.getMessage());
            }
        }
        if (haveTaskAdapter != null) {
            haveTaskAdapter.cancelSubscription();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Check states of still-unprinted tasks are written back before the view is torn down.
        updateUnprintedStatus();
        super.onDestroyView();
        Logger2.d("franksight", "onDestroyView>>>>>>");
    }

    @Override
    public void onOrderPrintCompleted() {
        // Callback from the print popups after they finish, used to rebuild the selection from the
        // DAO.
        updatePrintBtnView(true);
    }

    /**
     * 注册已拣货数据更新广播
     */
    private void registerPrintReceiver() {
        // Only these two actions are delivered to printReceiver. Both lead to a page-1 reload.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.priberix.wms.picker.UPDATE_PICKDED_COUNT_ACTION");
        filter.addAction("com.priberix.wms.picker.UPDATE_HAVE_PICKED_TASK_ACTION");
        getBaseActivity().registerReceiver(printReceiver, filter);
    }

    /**
     * Removes only the first unprinted task whose id matches; null entries are skipped.
     */
    private void removeCheckedTask(long orderId) {
        if (StringUtil.listHaveValue(unPrintTasks)) {
            Iterator iterator = unPrintTasks.iterator();
            while (iterator.hasNext()) {
                PickTask pickTask = (PickTask) iterator.next();
                if (pickTask != null && pickTask.getTaskId() == orderId) {
                    iterator.remove();
                    Logger2.d("HavePickFragment", "removePrintOrder " + orderId);
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        Logger2.e("franksight", "onRefresh");
        // Reloads page 1 for the saved time option. Without a connection it only stops the swipe
        // indicator; otherwise it also refreshes the pick rate view.
        if (!NetworkUtil.hasConnection()) {
            ToastUtils.showShort(R.string.picked_task_get_net_error_tips);
            setRefreshing(false);
            return;
        }
        if (pickRateView != null) {
            pickRateView.updateRate(getBaseActivity());
        }
        getHaveTaskFromNet(false, 1, LocalDataManager.getLastTimeOptionDesc(), LocalDataManager.getLastTimeOption());
    }

    /**
     * 判断是否重新刷新已拣货列表
     */
    public void switchRefresh() {
        // Decides whether to reload when the fragment is shown again. A hidden content layout
        // shows the loading state and reloads; otherwise it reloads only if the last refresh was
        // not today. The header statistics are refreshed in both cases, but nothing happens
        // offline or before the views exist.
        if (!NetworkUtil.hasConnection())
            return;
        if (haveContentLayout != null) {
            if (haveContentLayout.getVisibility() == View.GONE) {
                showContent(true, false, LocalDataManager.getLastTimeOptionDesc());
                onRefresh();
            } else {
                if (!DateUtils.isToday(LocalDataManager.getLastTimeRefreshHP())) {
                    onRefresh();
                }
            }
            updateHeaderStatistics(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.up_top_img:
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.reissue_btn:
                if (!NetworkUtil.hasConnection()) {
                    ToastUtils.showShort(R.string.pick_reissue_net_error_tips);
                } else {
                    // The double-click guard keeps a repeated tap from calling manualResume on the
                    // task queue twice.
                    if (!ClickUtil2.isDoubleClick()) {
                        ToastUtils.showShort(R.string.picked_task_send_tips);
                        TaskManager.getInstance().manualResume();
                    }
                }
                break;
            case R.id.paper_empty_btn:
                if (!NetworkUtil.hasConnection()) {
                    ToastUtils.showShort(R.string.picked_task_get_net_error_tips);
                    break;
                }
                getBaseActivity().sendBroadcast(new Intent("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_ACTION"));
                break;
            case R.id.print_btn:
                Log.d("franksight", "print isContainerPattern=" + containerPattern);
                if (!NetworkUtil.hasConnection()) {
                    Toast.makeText(getBaseActivity(), getBaseActivity().getString(R.string.hp_print_network_notice), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (defaultPrintInfo == null) {
                    DialogUtil.showCommonNoticeDialog(getBaseActivity(), R.string.hp_repeat_print_notice);
                    return;
                }
                // Only the first checked task is sent, and it goes through the package popup
                // rather than printOrders.
                if (StringUtil.listHaveValue(checkedTasks)) {
                    fetchPrintPackages(checkedTasks.get(0), false);
                } else {
                    Toast.makeText(getBaseActivity(), getBaseActivity().getString(R.string.hp_havenoprint_notice), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pick_up_package:
                // The package-print strategy read in initData selects the newer pick-up list
                // screen.
                if (containerPattern) {
                    NewUiPackageUpListAct.PickUpListActionTo(getBaseActivity());
                } else {
                    PackageUpListAct.PickUpListActionTo(getBaseActivity());
                }
                break;
            case R.id.btn_expand_option:
                toggleOptionPanel(false);
                break;
            case R.id.btn_scan_print:
                // The scan dialog is created once and reused; each scanned id is passed to
                // scanPrint.
                if (scanPrintDialog == null) {
                    scanPrintDialog = new ScanPrintDialog(id -> scanPrint(id));
                }
                KtxExtends2Kt.showSafely(scanPrintDialog, getFragmentManager(), "ScanPrintDialog");
                break;
            case R.id.hp_print_default:
                getBaseActivity().showDialogResId(R.string.hp_getprint_loading);
                queryDevicesByStore(storeId, false);
                break;
            default:
                break;
        }
        // Runs after the switch for every handled view. The early returns in the print case skip
        // this call.
        ClickUtils.avoidDuplicateSubmit(v);
    }

    /**
     * Reprints one row after checking for a network and a default printer; the popup chosen
     * depends on the server's reprint flag.
     */
    private void repeatPrint(PickTask task) {
        if (!SystemUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showShort(R.string.hp_print_network_notice_2);
            return;
        }
        if (defaultPrintInfo == null) {
            DialogUtil.showCommonNoticeDialog(getBaseActivity(), R.string.hp_repeat_print_notice);
            return;
        }
        fetchPrintPackages(task, false);
    }

    private void updateUnprintedStatus() {
        // Recomputes and stores check states only when the DAO returns unprinted tasks.
        List<PickTask> unPrintTask = DaoProvider.getPickTaskDao().findUnPrintTasks();
        if (StringUtil.listHaveValue(unPrintTask)) {
            OrderScanUtil.updateDaoOrdersCheckState2(unPrintTask, firstLoad);
        }
    }

    private void saveWares(List<Ware> wares, long orderId) {
        // Does nothing for an empty ware list or an order id of 0. Otherwise it stamps each ware
        // with the order id before the batch save, so the wares can later be deleted by that id.
        if (wares == null || wares.size() == 0) {
            return;
        }
        if (orderId == 0) {
            return;
        }

        for (int i = 0; i < wares.size(); i++) {
            Ware ware = wares.get(i);
            ware.setTaskId(orderId);
        }
        DaoProvider.getWareDao().batchSave(wares);
        Logger2.d("HavePickFragment", "保存订单详情信息成功");
    }

    /**
     * 扫码打印
     */
    private void scanPrint(long orderId) {
        if (!SystemUtils.isNetworkAvailable(getBaseActivity())) {
            ToastUtils.showShort(R.string.hp_print_network_notice_2);
            return;
        }
        if (defaultPrintInfo == null) {
            DialogUtil.showCommonNoticeDialog(getBaseActivity(), R.string.hp_repeat_print_notice);
            return;
        }
        if (orderPrintLogic == null) {
            orderPrintLogic = new OrderPrintLogic(this);
        }
        Logger2.d("franksight", "scanPrint.orderId=" + orderId);
        // A scanned id need not be a loaded row, so a placeholder task with both taskId and
        // orderId set to the scanned value is built, and the package list is fetched for it.
        PickTask orderDao = new PickTask();
        orderDao.setTaskId(orderId);
        orderDao.setOrderId(orderId);
        fetchPrintPackages(orderDao, true);
    }

    /**
     * 更新订单勾选状态
     */
    private void updateCheckStates(PickTask pickTask) {
        // Leaves unPrintTasks holding only the chosen task. Every other task is set to state 4 and
        // removed, and the chosen one is set to 3. Removal happens in a second loop so the list is
        // not changed while it is being iterated.
        List<PickTask> removeList = new ArrayList<>();
        if (StringUtil.listHaveValue(unPrintTasks)) {
            for (PickTask task : unPrintTasks) {
                int checkState = 4;
                if (pickTask.getTaskId() != task.getTaskId()) {
                    removeList.add(task);
                } else {
                    checkState = 3;
                }
                task.setPrintCheck(checkState);
            }
            for (PickTask task : removeList) {
                unPrintTasks.remove(task);
            }
        }
    }

    private void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * 更新头部信息
     *
     * @param time
     */
    private void updateHeaderStatistics(String time) {
        headerView.updateStatistics(getBaseActivity(), time);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the highest one loaded, using the saved time option and
        // description.
        Logger2.e("HavePickFragment", "onLoadMore");
        // 加载列表项数据
        getHaveTaskFromNet(false, pageNum + 1, LocalDataManager.getLastTimeOptionDesc(), LocalDataManager.getLastTimeOption());
    }

    /**
     * 展示拣货池
     *
     * @param isRefreshing
     * @param hasData
     */
    private void showContent(boolean isRefreshing, boolean hasData, String desc) {
        // Shows only the loading indicator while refreshing. Otherwise it shows either the list or
        // the empty view, changing visibility only where it differs, and then hides the indicator.
        if (haveContentLayout == null || emptyContentLayout == null) {
            return;
        }
        if (isRefreshing) {
            loadingProgress.setVisibility(View.VISIBLE);
            haveContentLayout.setVisibility(View.GONE);
            emptyContentLayout.setVisibility(View.GONE);
        } else {
            if (hasData) {
                if (haveContentLayout.getVisibility() == View.GONE) {
                    haveContentLayout.setVisibility(View.VISIBLE);
                }
                if (emptyContentLayout.getVisibility() == View.VISIBLE) {
                    emptyContentLayout.setVisibility(View.GONE);
                }
            } else {
                if (haveContentLayout.getVisibility() == View.VISIBLE) {
                    haveContentLayout.setVisibility(View.GONE);
                }
                if (emptyContentLayout.getVisibility() == View.GONE) {
                    emptyContentLayout.setVisibility(View.VISIBLE);
                }
                // The empty label always names today; desc only decides whether the label is set
                // at all.
                if (!StringUtil.isEmpty(desc)) {
                    emptyDescText.setText(getString(R.string.pick_product_empty_label_param, getString(R.string.today)));
                }
            }
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }
        }
    }

    private void setDefaultPrinter(long storeId, String printId, PrintInfo1 print1) {
        // Saves the chosen device as the user's default on the server. Only after the server
        // succeeds does it close the chooser, save the printer JSON for the first store and update
        // the label and the static default.
        UpdatePrintParams updatePrintParams = new UpdatePrintParams(storeId, LocalDataManager.getUserId(), printId);
        ApiClient.appProxyRequest(getBaseActivity(), "priberix-fulfillment-print-api-DeviceService-createDefaultDevice", AppProxyParamWrapper.wrap(updatePrintParams, "request"),
                new com.priberix.wms.picker.network.ResultCallback<BaseDto>() {
                    @Override
                    public void onResultError(String errMsg, int respCode) {
                        getBaseActivity().dismissDialog();
                        if (!StringUtil.isEmpty(errMsg)) {
                            ToastUtils.showShort(errMsg);
                        }
                    }

                    @Override
                    public void onResult(BaseDto response) {
                        // choosePrintDialog is set by showChoosePrintDialog, the only caller of
                        // this method.
                        choosePrintDialog.dismissAllowingStateLoss();
                        getBaseActivity().dismissDialog();
                        if (StringUtil.listHaveValue(UserSession.getUserInfo().stores)) {
                            ConfigManager.getPrintDeviceConfig().savePrintDeviceId(UserSession.getUserInfo().stores.get(0).getErpStoreId(), print1.toJson().toString());
                            updateDefaultPrintText(print1);
                            defaultPrintInfo = print1;
                            ToastUtils.showShort(R.string.hp_udapte_default_set_print);
                        }
                    }
                });
    }

    /**
     * A null printer shows the "set printer" prompt, and that branch only runs while an activity
     * is attached.
     */
    private void updateDefaultPrintText(PrintInfo1 print1) {
        if (print1 != null) {
            String showText = getBaseActivity().getString(R.string.hp_default_print, print1.getCode());
            defaultPrintText.setText(showText);
        } else {
            if (getBaseActivity() != null) {
                defaultPrintText.setText(getBaseActivity().getString(R.string.hp_default_set_print));
            }
        }
    }

    private void updateLocalCompleteData(List<PickTask> pickTasks) {
        Logger2.d("HavePickFragment", "updateLocalCompleteData");
        String message;
        boolean removeOrder = false;
        // The rows are listed before they are deleted so that their wares can still be deleted by
        // task id afterwards. Statuses 13, 14 and 131 with final argument 0 are the stored
        // completed tasks, which are dropped before page 1 is merged.
        List<PickTask> daoOlderPickTasks = DaoProvider.getPickTaskDao().listSyncedPickTaskByPickStatus(13, 14, 131, 0);
        DaoProvider.getPickTaskDao().deleteOrderByPickState(13, 14, 131, 0);
        Map<Long, PickTask> taskMap = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            taskMap = pickTasks.stream().collect(Collectors.toMap(PickTask::getTaskId, Function.identity()));
        }
        for (PickTask task : daoOlderPickTasks) {
            DaoProvider.getWareDao().deleteWaresById(task.getTaskId());
        }
        // Any server task that also appears among the stored tasks with statuses 9, 11 or 10, or
        // among the completed tasks listed with final argument 1, is deleted from the pick-task,
        // ware and task tables. One broadcast per group then tells the waiting list to reload.
        List<PickTask> waitPickTasks = DaoProvider.getPickTaskDao().listTaskByPickStatus(9, 11, 10);
        List<PickTask> unUpOrders = DaoProvider.getPickTaskDao().listSyncedPickTaskByPickStatus(13, 14, 131, 1);
        if (pickTasks != null && pickTasks.size() > 0) {
            if (waitPickTasks != null && waitPickTasks.size() > 0) {
                boolean removeWaitOrder = false;
                for (PickTask waitPickTask : waitPickTasks) {
                    for (PickTask pickedTask : pickTasks) {
                        if (waitPickTask.getTaskId() == pickedTask.getTaskId()) {
                            //已完成订单与待拣货中的订单重复
                            removeWaitOrder = true;
                            message = "!!!!!!!!!待拣货有重复订单,订单id: " + waitPickTask.getTaskId();
                            Logger2.e("HavePickFragment", message);
                            DaoProvider.getPickTaskDao().deleteOrderByListStatus(waitPickTask.getTaskId(), new int[]{9, 11, 10});
                            DaoProvider.getWareDao().deleteWaresById(waitPickTask.getTaskId());
                            DaoProvider.getTaskDao().deleteByRefObjId(waitPickTask);
                        }
                    }
                }
                if (removeWaitOrder) {
                    Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                    getBaseActivity().sendBroadcast(intent);
                }
            }
            if (unUpOrders != null && unUpOrders.size() > 0) {
                for (PickTask unUpOrder : unUpOrders) {
                    for (PickTask pickedTask : pickTasks) {
                        if (unUpOrder.getTaskId() == pickedTask.getTaskId()) {
                            //已完成订单与未上传的订单重复
                            removeOrder = true;
                            message = "!!!!!!!!!有未上传的重复订单,订单id: " + unUpOrder.getTaskId();
                            Logger2.e("HavePickFragment", message);
                            DaoProvider.getPickTaskDao().deleteSyncedPickTaskByPickStatus(unUpOrder.getTaskId(), 13, 14, 131, 1);
                            DaoProvider.getWareDao().deleteWaresById(unUpOrder.getTaskId());
                            DaoProvider.getTaskDao().deleteByRefObjId(unUpOrder);
                        }
                    }
                }
                if (removeOrder) {
                    Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                    getBaseActivity().sendBroadcast(intent);
                }
            }
        }
        // Saving is left to updateCompleteOrders. By this point the rows listed with final
        // argument 0 are gone, so the stored rows that remain decide which branch it takes.
        if (pickTasks != null && pickTasks.size() > 0) {
            updateCompleteOrders(pickTasks);
        }
    }

    private void showChoosePrintDialog() {
        // The chooser gets the cached device list and the first store's ERP id. A pick shows a
        // progress dialog and saves the device as the default.
        choosePrintDialog = PrintChooseDialog.getChoosePrintDialog(printInfoList, UserSession.getUserInfo().stores.get(0).getErpStoreId());
        choosePrintDialog.setOnResultListener(new ResultCallback<PrintInfo1>() {
            @Override
            public void onResult(final PrintInfo1 response) {
                getBaseActivity().showDialogResId(R.string.hp_print_set_ing);
                setDefaultPrinter(storeId, response.getDeviceId(), response);
            }
        });
        choosePrintDialog.showAllowStateDialog(getBaseActivity());
    }

    private void toggleOptionPanel(boolean onlyExpand) {
        // Expands or collapses the bottom panel. Expanding grows animLayout from one to two option
        // heights, for example 49 px to 98 px, over 250 ms; at the same time the button moves up
        // one height in 250 ms and then turns 180 degrees in 125 ms. With onlyExpand, it returns
        // early when the panel is already open.
        int dp49 = getResources().getDimensionPixelSize(R.dimen.hp_lay_option_height);
        if (onlyExpand && bottomCountLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (bottomCountLayout.getVisibility() == View.GONE) {
            bottomCountLayout.setVisibility(View.VISIBLE);
            // The count layout is made visible before the animation starts, so it is shown while
            // the height grows.
            ValueAnimator heightAnimator = ValueAnimator.ofInt(dp49, dp49 * 2);

            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int offset = (int) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams betweenParams = animLayout.getLayoutParams();
                    betweenParams.height = offset;
                    animLayout.setLayoutParams(betweenParams);
                }
            });
            heightAnimator.setDuration(250);
            Animator expandAnimator = ObjectAnimator.ofFloat(expandButton, "translationY", -dp49);
            expandAnimator.setDuration(250);
            Animator rotateAnimator = ObjectAnimator.ofFloat(expandButton, "rotation", 180);
            rotateAnimator.setDuration(125);
            AnimatorSet nextAnimator = new AnimatorSet();
            nextAnimator.playSequentially(expandAnimator, rotateAnimator);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.playTogether(heightAnimator, nextAnimator);
            animatorSet.start();
        } else {
            // When collapsing, the count layout is hidden only when the height animation ends, so
            // it stays visible while the panel shrinks.
            ValueAnimator heightAnimator = ValueAnimator.ofInt(dp49 * 2, dp49);

            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int offset = (int) valueAnimator.getAnimatedValue();

                    ViewGroup.LayoutParams betweenParams = animLayout.getLayoutParams();
                    betweenParams.height = offset;
                    animLayout.setLayoutParams(betweenParams);
                }
            });
            heightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    bottomCountLayout.setVisibility(View.GONE);
                }
            });
            heightAnimator.setDuration(250);
            Animator collapseAnimator = ObjectAnimator.ofFloat(expandButton, "translationY", 0);
            collapseAnimator.setDuration(250);
            Animator rotateAnimator = ObjectAnimator.ofFloat(expandButton, "rotation", 0);
            rotateAnimator.setDuration(125);
            AnimatorSet nextAnimator = new AnimatorSet();
            nextAnimator.playSequentially(collapseAnimator, rotateAnimator);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.playTogether(heightAnimator, nextAnimator);
            animatorSet.start();
        }
    }

    /**
     * Merges one page into the local store. If no completed tasks with statuses 13, 14 or 131 are
     * stored, every task is saved and allPickTasks is rebuilt from the page. Otherwise only tasks
     * whose id is not yet stored are saved and appended. Each saved task's wares are deleted and
     * saved again, and check states and the print button are refreshed on the UI thread.
     */
    private void updateCompleteOrders(final List<PickTask> pickTasks) {
        int i;
        Logger2.d("HavePickFragment", "updateCompleteOrders");
        if (pickTasks == null || pickTasks.size() == 0) {
            Logger2.d("HavePickFragment", "updateCompleteOrders empty!");
        } else {
            boolean isAlreadyExist;
            List<PickTask> daoOlderPickTasks = DaoProvider.getPickTaskDao().listTaskByPickStatus(13, 14, 131);
            if (daoOlderPickTasks == null || daoOlderPickTasks.size() == 0) {
                Logger2.e("HavePickFragment", "已完成首次订单新数据全部存入订单和商品表");
                if (allPickTasks == null) {
                    allPickTasks = new ArrayList<>();
                } else {
                    allPickTasks.clear();
                }
                DaoProvider.getPickTaskDao().batchSave(pickTasks);
                for (i = 0; i < pickTasks.size(); i++) {
                    DaoProvider.getWareDao().deleteWaresById(pickTasks.get(i).getTaskId());
                    saveWares(pickTasks.get(i).getWares(), pickTasks.get(i).getTaskId());
                    allPickTasks.add(pickTasks.get(i));
                }
            } else {
                Logger2.e("HavePickFragment", "分页的订单新数据全部存入订单和商品表");
                List<PickTask> saveOrders = null;
                if (allPickTasks == null) {
                    allPickTasks = new ArrayList<>();
                }
                // A task counts as new only if no stored row has the same taskId. For example,
                // page ids [3, 4] against stored [4] save only 3.
                for (i = 0; i < pickTasks.size(); i++) {
                    Logger2.e("HavePickFragment", "当前订单id：" + pickTasks.get(i).getTaskId());
                    isAlreadyExist = false;
                    for (int j = 0; j < daoOlderPickTasks.size(); j++) {
                        if (pickTasks.get(i).getTaskId() == daoOlderPickTasks.get(j).getTaskId()) {
                            isAlreadyExist = true;
                        }
                    }
                    if (!isAlreadyExist) {
                        Logger2.e("HavePickFragment", "有新的已完成订单------>： " + pickTasks.get(i).getTaskId());
                        PickTask newPickTask = pickTasks.get(i);
                        if (saveOrders == null) {
                            saveOrders = new ArrayList<>();
                        }
                        allPickTasks.add(newPickTask);
                        saveOrders.add(newPickTask);
                        DaoProvider.getWareDao().deleteWaresById(newPickTask.getTaskId());
                        saveWares(pickTasks.get(i).getWares(), pickTasks.get(i).getTaskId());
                    }
                }
                if (saveOrders != null && saveOrders.size() > 0) {
                    Logger2.e("HavePickFragment", "新存入的已完成订单个数: " + saveOrders.size());
                    OrderScanUtil.updateRamOrerCheckState(pickTasks);
                    DaoProvider.getPickTaskDao().batchSave(saveOrders);
                }
            }
            // This is posted to the UI thread because it updates the print button.
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger2.d("HavePickFragment", "updatePrintBtnView execute!");
                    OrderScanUtil.updateDaoOrdersCheckState2(pickTasks, firstLoad);
                    updatePrintBtnView(true);
                }
            });
        }
    }

    /**
     * The button is enabled only when a task is checked. The two states use different backgrounds
     * but the same label, and the disabled styling is applied only while an activity is attached.
     */
    private void updatePrintButtonState() {
        int siz = 0;
        if (checkedTasks != null) {
            siz = checkedTasks.size();
        }
        if (siz > 0) {
            printButton.setEnabled(true);
            printButton.setBackgroundResource(R.drawable.single_blue_bg_selector);
            printButton.setText(DPApplication.getApplication().getString(R.string.hp_print_count_label));
        } else {
            printButton.setEnabled(false);
            if (getBaseActivity() != null) {
                printButton.setBackgroundResource(R.drawable.single_gray_bg_selector);
                printButton.setText(getBaseActivity().getString(R.string.hp_print_count_label));
            }
        }
    }

    /**
     * Removes duplicates in place while keeping the first occurrence of each, using the elements'
     * equals and hashCode. For example, [a, b, a, c] becomes [a, b, c].
     */
    public static void removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Object element : list) {
            if (set.add(element)) {
                newList.add(element);
            }
        }
        list.clear();
        list.addAll(newList);
    }

    /**
     * Shows the number of tasks whose completed-picking upload is unfinished. A positive count
     * also opens the bottom panel, but never closes it. It returns early until the reissue button
     * is bound.
     */
    public void updateUnUploadView() {
        if (reissueButton == null)
            return;
        long uncompleteCounts = DaoProvider.getTaskDao().listUnfinishedCompletePickingTaskCount();
        if (uncompleteCounts > 0) {
            String text = DPApplication.getApplication().getString(R.string.pick_reissue_count, uncompleteCounts);
            reissueButton.setText(text);
            toggleOptionPanel(true);
        } else {
            reissueButton.setText(DPApplication.getApplication().getString(R.string.pick_reissue_count, 0));
        }
    }

}
