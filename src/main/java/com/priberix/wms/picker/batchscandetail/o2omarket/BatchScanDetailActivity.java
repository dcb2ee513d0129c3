/*
 * Drives the picking screen for one batch: wares loaded through O2OMarketPresenter appear grouped
 * in an expandable list, next to a draggable sort sidebar and, in box-code mode, a row of order
 * groups. Scans and typed codes first pass an order-intercept check and then become presenter
 * calls. Presenter replies return through LogicResult, which dispatches on result.logicType to
 * handlers that refresh lists, show a ware in the floating detail area or open dialogs. Shared
 * fields such as curSort, boxWare, restoreWare, pendingOrderId and canProceed decide whether the
 * detail area may close, whether back is allowed and whether an order's next ware is fetched
 * automatically.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.BusEvent.BarcodeEvent;
import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.PickTaskWareDetailEvent;
import com.priberix.wms.picker.BusEvent.WareExceptionEvent;
import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.POSPreScan.wrapperware.SanWareWrapper;
import com.priberix.wms.picker.POSPreScan.wrapperware.VwrapperWare;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.activity.callback.ResultCallback;
import com.priberix.wms.picker.adapter.touch.ItemTouchCallback;
import com.priberix.wms.picker.adapter.WareCodeCursorAdapter;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.order.callback.CancelOrderCallback;
import com.priberix.wms.picker.order.callback.ChangeOrderCallback;
import com.priberix.wms.picker.changeware.o2omarket.ScanChangeOrderWareActivity;
import com.priberix.wms.picker.common.AppEventHelper;
import com.priberix.wms.picker.common.CancelOrderView;
import com.priberix.wms.picker.common.OrderCancelLogic;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.constants.Constants;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.exception.report.ExceptionReportActivity;
import com.priberix.wms.picker.exception.report.ExceptionReportDialog;
import com.priberix.wms.picker.layout.LoadStatusView;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.manager.SystemParamManager;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.ClickUtil2;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.OrderUtil;
import com.priberix.wms.picker.util.PickTaskInterceptUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.view.AnimatedExpandableListView;
import com.priberix.wms.picker.view.AnimationEndListener;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.PickRateView;
import com.priberix.wms.picker.view.ScanInputLayout;
import com.priberix.wms.picker.view.TipView;
import com.priberix.wms.picker.weighing.CodeWeighHelper;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.dialog.DialogEventListener;
import com.ixlevia.picker.common.session.ConfigHolder;
import com.ixlevia.picker.common.session.UserSession;
import com.ixlevia.picker.common.thread.ThreadPools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import zbar.commcon.scan.pda.KeyCallBack;
import zbar.commcon.scan.pda.ScanCallbacks;
import zbar.commcon.scan.pda.ScanTextWatcher;

/**
 * 批量扫描 O2O 拣货详情页，展示批次下所有订单的商品列表，支持分拣顺序切换、称重、扫码投递等操作
 */
public class BatchScanDetailActivity extends BaseActivity implements O2OWareView, ScanInputLayout.ScanCallback,
        ScanInputLayout.InputCallback, ScanCallbacks.OnScanListener,
        KeyCallBack, DialogEventListener, BatchScanDetailAdapter.BatchScanListener,
        WareSortAdapter.SortItemClickListener, PickTaskGroupAdapter.OrderGroupItemClickListener,
        PauseOrderLogic.PauseOrderHost, ReportLackPresenter.ReportLackView, CancelOrderView {
    private CommonTitleBar titleBar;
    /**
     * Dimmed background that holds the floating detail view. Tapping it clears pendingOrderId and
     * then tries to hide the detail (see onClick).
     */
    private LinearLayout detailBgLayout;
    /**
     * The flowWareHolder's item view once showWareDetail has attached it to detailBgLayout. It
     * stays null before the first display, and hideWareDetail checks for that before animating.
     */
    private FrameLayout detailFrame;
    private ScanInputLayout scanInputLayout;
    /**
     * The open SanShou scan dialog, or null. While it is non-null, scans go into its input box
     * instead of the bottom input, and showShanShouDialog refuses to open a second one.
     */
    private CommonDialog scanDialog;
    private AnimatedExpandableListView groupListView;
    private TextView sortNameText;
    private View dividerView;
    private RecyclerView sortRecycler;
    private RecyclerView orderGroupRecycler;
    private LinearLayout contentLayout;
    /**
     * Created on the first successful load in initDataResult; later loads only replace its data.
     * Handlers such as updateSortGroupResult call it without a null check.
     */
    private BatchScanDetailAdapter groupAdapter;
    /**
     * Holds the floating detail view, taken from the group adapter after the first load.
     */
    protected BatchScanDetailAdapter.WareHolder flowWareHolder;
    private WareSortAdapter sortAdapter;
    private PickTaskGroupAdapter pickTaskAdapter;
    /**
     * Created in initParams. It does the loading, scanning, binding and submission work, and its
     * results come back through LogicResult.
     */
    protected O2OMarketPresenter presenter;
    /**
     * 批次编码，标识当前批量拣货的批次号
     */
    protected String batchCode;
    /**
     * 批次下按分组的商品列表
     */
    protected List<GroupWare> groupWares;
    /**
     * Loading overlay over the whole content layout, used for full reloads. listLoader covers only
     * the ware list and is used for sort and order-group switches.
     */
    private LoadStatusView titleLoader;
    private LoadStatusView listLoader;
    /**
     * 当前选中的分拣方式
     */
    private WareSort curSort;
    /**
     * 当前选中的订单分组
     */
    private PickTaskGroup curOrderGroup;
    /**
     * Tip view that dismissTouchDialog removes on any touch-down or key-down and before a scan is
     * handled.
     */
    private TipView batchDialog;
    /**
     * Production type from the intent. It picks the order-type icon in initViews, and type 11 also
     * switches the page to pre-sale mode. It is passed on to the adapter, the presenter and
     * analytics.
     */
    private int productionType;
    private ImageView closeImage;
    private ImageView orderTypeImage;
    /**
     * 当前扫码设备类型，值为 0 时使用扫描监听，值为 1 时使用扫描按键回调
     */
    private int scanDeviceType;
    /**
     * 是否由点击分拣方式触发的切换，为 true 时本次分组结果回调不自动切换到下一个分拣方式
     */
    private boolean sortSwitchPending;
    /**
     * 是否为外部订单
     */
    private boolean externalOrder;
    /**
     * 批量拣货开始时间戳，单位毫秒
     */
    private long batchStartTime;
    /**
     * 称重不足弹窗
     */
    private CommonDialog weightDialog;
    /**
     * 拣货数量不足弹窗
     */
    private CommonDialog countDialog;
    /**
     * 当前散手弹窗对应的商品
     */
    Ware pendingWare;
    /**
     * 订单取消逻辑处理类
     */
    private OrderCancelLogic orderCancelLogic;
    /**
     * 暂停订单逻辑处理类
     */
    private PauseOrderLogic pauseOrderHelper;
    /**
     * 缺货上报逻辑处理类
     */
    private ReportLackPresenter reportLackHelper;
    /**
     * 异常上报弹窗
     */
    private ExceptionReportDialog exceptionReportDialog;
    /**
     * Mode value sent to the presenter with each scan. Confirms through checkOrderIntercept set it
     * to 2. Hardware scans set it to 3, or to 1 while DPApplication.debugFlag is set.
     */
    protected int scanMode = 2;
    /**
     * Sort choices for the sidebar. Index 0 is the fallback when a scanned ware belongs to another
     * sort, and gotoNextCategory uses each WareSort.pos as an index into this list.
     */
    private List<WareSort> sorts = new ArrayList<>();
    /**
     * Order groups shown in box-code mode; the first load result replaces this list.
     */
    private List<PickTaskGroup> pickTaskGroups = new ArrayList<>();
    /**
     * Copied from the store config in initViews. When false, the bottom input can't take focus and
     * a tap on it only shows a notice.
     */
    private boolean allowHandInput = true;
    /**
     * 播箱码校验时当前展示的商品
     */
    Ware boxWare = null;
    /**
     * 外部订单当前展示的商品
     */
    Ware restoreWare = null;
    /**
     * Gate for leaving the current ware. performScanConfirm and a matched scan clear it; binding,
     * dispatchConfirm, isAllowHide and a hideWareDetail that gets through set it. While it is
     * false, hideWareDetail and onBackPressed refuse with a notice in box-code mode or when an
     * external-order restoreWare is held. curBatchsState also won't enable submit while it is
     * false.
     */
    public boolean canProceed = true;
    /**
     * 待自动继续拣货的订单号
     */
    private long pendingOrderId = 0L;
    /**
     * 是否为预售订单批次
     */
    protected boolean isPreSale = false;

    /**
     * 按下时移除提示视图
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch-down dismisses the tip first; the same event is still dispatched to the views
        // afterwards.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dismissTouchDialog();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key presses, including scan keys, close the tip the same way before normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            dismissTouchDialog();
        }
        return super.dispatchKeyEvent(event);
    }

    private void dismissTouchDialog() {
        if (batchDialog != null && batchDialog.isShowing()) {
            batchDialog.remove();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.batch_scan_detail_group_main_layout;
    }

    @NonNull
    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * 解析页面启动参数，获取批次号、生产类型和外部订单标识
     */
    @Override
    protected void initParams() {
        // These keys must match the ones actionToBatchScaleDetailAct writes. A missing batch code
        // leaves batchCode null, and a missing type defaults to 0.
        if (intent != null) {
            batchCode = intent.getStringExtra("BATCHE_CODE");
            productionType = intent.getIntExtra("PRODUCTION_TYPE", 0);
            String orderTradeType = intent.getStringExtra("PRDER_TRADE_TYPE");
            externalOrder = OrderUtil.isExternalOrder(orderTradeType);
        }
        // The presenter must exist before initViews calls initAllData, which posts a presenter
        // call.
        presenter = new O2OMarketPresenter(this);
        presenter.isWumeiBackhouse(UserSession.getVenderId(), productionType);
        presenter.getpickStoreConfig();
    }

    /**
     * 在指定延迟后加载批次中的全部商品数据
     */
    public synchronized void initAllData(long delayTime) {
        // Shows the title loader at once and posts the request with the current sort after
        // delayTime milliseconds. LogicResult hands type 1 results to initDataResult.
        titleLoader.showLoading(getString(R.string.share_loading));
        postDelayed(() -> presenter.initAllData(batchCode, curSort), delayTime);
    }

    /**
     * 处理获取全部商品数据的结果，更新商品列表和分拣方式
     */
    public synchronized void initDataResult(final O2OResult result) {
        // A null result is ignored, and the title loader keeps showing.
        if (result == null) {
            return;
        }
        Logger2.d("BatchScanDetailActivity", "initDataResult: " + result.toString());
        // All list and view work is moved onto the UI thread, because this method may be reached
        // from the presenter's callback thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (groupWares == null) {
                    groupWares = new ArrayList<>();
                }
                if (sorts == null) {
                    sorts = new ArrayList<>();
                }
                titleLoader.restore();
                // A null or empty ware list closes the page in the else branch. Otherwise the
                // shared groupWares and sorts lists are refilled in place rather than replaced.
                if (StringUtil.listHaveValue(result.groupWares)) {
                    groupWares.clear();
                    groupWares.addAll(result.groupWares);
                    sorts.clear();
                    if (StringUtil.listHaveValue(result.sorts)) {
                        sorts.addAll(result.sorts);
                    }

                    // First load: builds both adapters, hands them the shared lists and attaches
                    // drag support to the sidebar. Later loads only swap data and notify.
                    if (groupAdapter == null) {
                        sortAdapter = new WareSortAdapter(sorts, context);
                        groupAdapter = new BatchScanDetailAdapter(BatchScanDetailActivity.this, productionType);
                        groupAdapter.setBatchScanListener(BatchScanDetailActivity.this);
                        sortAdapter.setSortItemClickListener(BatchScanDetailActivity.this);
                        groupAdapter.setData(groupWares);
                        groupListView.setAdapter(groupAdapter);
                        sortRecycler.setAdapter(sortAdapter);

                        // 分拣方式列表支持长按拖拽
                        ItemTouchHelper.Callback callback = new ItemTouchCallback(sortAdapter);
                        ItemTouchHelper helper = new ItemTouchHelper(callback);
                        ((ItemTouchCallback) callback).setLongPressDragEnabled(true);
                        // 关闭滑动删除
                        ((ItemTouchCallback) callback).setItemViewSwipeEnabled(false);
                        helper.attachToRecyclerView(sortRecycler);

                        // 播箱码校验时展示订单分组
                        if (ConfigUtil.isScanBoxCode()) {
                            // pickTaskAdapter is created only in this branch, so it stays null
                            // when box-code scanning is off at the first load.
                            pickTaskGroups = result.pickTaskGroupList;
                            pickTaskAdapter = new PickTaskGroupAdapter(pickTaskGroups, BatchScanDetailActivity.this);
                            pickTaskAdapter.setSortItemClickListener(BatchScanDetailActivity.this);
                            orderGroupRecycler.setAdapter(pickTaskAdapter);
                            pickTaskAdapter.notifyDataSetChanged();
                        }

                    } else {
                        groupAdapter.setData(result.groupWares);
                        groupAdapter.notifyDataSetChanged();
                        sortAdapter.notifyDataSetChanged();
                        if (ConfigUtil.isScanBoxCode()) {
                            pickTaskAdapter.setDatas(result.pickTaskGroupList);
                            pickTaskAdapter.notifyDataSetChanged();
                        }
                    }

                    // Visibility is set again on every load, because ConfigUtil is read each time.
                    if (!ConfigUtil.isScanBoxCode()) {
                        orderGroupRecycler.setVisibility(View.GONE);
                    } else {
                        orderGroupRecycler.setVisibility(View.VISIBLE);
                    }

                    refreshPickCountTitle();
                    // Expands every group. findViews consumes group clicks, so the groups stay
                    // open.
                    for (int i = 0; i < groupWares.size(); i++) {
                        groupListView.expandGroup(i);
                    }
                    // Asks for the batch task state. LogicResult routes type 2 results to
                    // curBatchsState, which enables or disables the submit button.
                    presenter.getCurBatchTaskState(groupWares);

                    // Built on the first load only, since showWareDetail attaches a holder's view
                    // only while the detail area is empty.
                    if (flowWareHolder == null) {
                        flowWareHolder = groupAdapter.getChildWareHolder(R.layout.picking_ware_detail_scan_item);
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 按逻辑类型分发 presenter 返回的结果
     */
    @Override
    public void LogicResult(O2OResult result) {
        // Dispatches on result.logicType; a null result and unlisted types are ignored. Several
        // handlers call the presenter again (for example updateSortChoose), so one scan can lead
        // to a chain of results.
        if (result != null) {
            switch (result.logicType) {
                case 0:
                    handleDismissResult(result);
                    break;
                case 1:
                    initDataResult(result);
                    AppEventHelper.INSTANCE.reportBatchScan(batchCode, productionType, result.groupWares, result.sorts);
                    break;
                case 2:
                    curBatchsState(result);
                    break;
                case 4:
                    handleBindResult(result);
                    break;
                case 5:
                    oosCancelOrderResult(result);
                    break;
                case 43:
                    runOnUiThread(() -> handleSortGroupAndSwitch(result));
                    break;
                case 45:
                    refreshWareResult(result);
                    break;
                case 25:
                    handleFsResult(result);
                    break;
                case 26:
                    handlePerformCodeResult(result);
                    break;
                case 27:
                    // In box-code mode, while a ware is held in boxWare, a result whose ware
                    // number differs is refused with a notice and never reaches showStWareResult.
                    if (ConfigUtil.isScanBoxCode() && boxWare != null) {
                        if (boxWare.getWareNum() != result.filterWare.getWareNum()) {
                            ToastUtils.showShort(getString(R.string.restore_picked_quantity));
                            return;
                        }
                    }
                    showStWareResult(result);
                    break;
                case 28:
                    checkSScodeResult(result);
                    break;
                case 29:
                    showSSwareResult(result);
                    break;
                case 30:
                    scanContinueConfirmResult(result);
                    break;
                case 31:
                    deleteCodeResult(result);
                    break;
                case 32:
                    getBatchOrdersResult(result);
                    break;
                case 33:
                    submitChekResult(result);
                    break;
                case 34:
                    detailStWareChangeCountResult(result);
                    break;
                case 35:
                    singleSaveCodeResult(result);
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * 关闭加载 Dialog 并展示结果中的提示消息
     */
    private void handleDismissResult(O2OResult result) {
        // keyValue.key is the message text, and keyValue.value is cast to an int toast duration.
        dismissDialog();
        if (result != null) {
            showToastSafe(result.keyValue.key, (int) result.keyValue.value);
        }
    }

    /**
     * 处理绑定箱码相关结果
     */
    private void handleBindResult(O2OResult result) {
        // Box-code binding. Sub-type 1 binds the group box code of the order boxWare belongs to.
        // Sub-types 3 and 4 set canProceed back to true before hideWareDetail, so the detail area
        // is allowed to close.
        switch (result.subLogicType) {
            case 1:
                // A set debug flag is cleared and BaseEvent(17) is posted, the same reset that
                // handlePerformCodeResult does on a matched scan.
                if (DPApplication.debugFlag) {
                    DPApplication.debugFlag = false;
                    EventBus.getDefault().post(new BaseEvent(17));
                }

                if (boxWare == null) {
                    ToastUtils.showShort(getString(R.string.qp_input_code_hint));
                    break;
                }
                // The group is looked up by boxWare's task id. Without a held ware or a matching
                // group, nothing is bound and the input hint is shown.
                PickTaskGroup pickTaskGroup = pickTaskAdapter.getOrderGroup(boxWare.getTaskId());
                if (null != pickTaskGroup) {
                    String boxCode = pickTaskGroup.groupboxCode;
                    presenter.bindBoxCodes(result, boxCode, boxWare.getTaskId(), boxWare.getAttchInfo().getErpStoreId());
                } else {
                    ToastUtils.showShort(getString(R.string.qp_input_code_hint));
                    break;
                }
                break;
            case 2:
                // 网络异常
                ToastUtils.showShort(getString(R.string.dms_no_network));
                break;
            case 3:
                // 绑定成功
                ToastUtils.showShort(getString(R.string.bind_success));
                canProceed = true;
                hideWareDetail();
                break;
            case 4:
                // Posts the merge-update event that this activity also receives in
                // onEventMainThread, so the batch data reloads right away.
                PickTaskWareDetailEvent event = new PickTaskWareDetailEvent();
                event.eventType = 3;
                event.updateAction = "com.priberix.mws.picker.CHANGE_WARE_MERGE_UPADTE_WARE";
                EventBus.getDefault().post(event);
                canProceed = true;
                hideWareDetail();
                break;
            default:
                break;
        }
    }


    /**
     * 箱码未恢复或外部订单未恢复时阻止退出
     */
    @Override
    public void onBackPressed() {
        // Back is blocked while canProceed is false and either a box-code ware or an
        // external-order snapshot is held, the same condition under which hideWareDetail refuses.
        if (ConfigUtil.isScanBoxCode()) {
            if (!canProceed && boxWare != null) {
                ToastUtils.showShort(getString(R.string.restore_picked_quantity));
                return;
            }
        }
        if (restoreWare != null && !canProceed) {
            ToastUtils.showShort(getString(R.string.pls_restore_scan_task_no));
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void showStWareDisPlayResult(Ware ware) {
        // Toasts the ware summary. Outside box-code mode the detail area is also closed.
        showLongToast(buildWareNoticeText(ware));
        if (!ConfigUtil.isScanBoxCode()) {
            hideWareDetail();
        }
    }

    /**
     * 组装提示文本：显示「序号商品名 x 数量」格式
     */
    private String buildWareNoticeText(Ware ware) {
        // Example: order colour tag 2, name ABCDEFGHIJ (10 characters) and pick number 3 give 3,
        // the order-sequence text, ABCDEFGH..., the multiply text and 3. The tag is shown counting
        // from 1. A null name is appended as the text null.
        String wareName = ware.getWareName();
        String shortName = wareName;
        // 超过8个字符的名称截断并追加"..."
        if (wareName != null && wareName.length() > 8) {
            shortName = wareName.substring(0, 8) + "...";
        }
        return (ware.getAttchInfo().getOrderColorTag() + 1) + getString(R.string.order_seq_param) + shortName + getString(R.string.math_multiply) + ware.getPickNum();
    }

    private void showLongToast(String text) {
        ToastUtils.showLong(text);
    }

    /**
     * 展示修改拣货数量的 Dialog
     */
    private void showChangeCountDialog(final Ware ware) {
        // Confirming sends the edited ware to presenter.detailStWareChangeCount; LogicResult
        // routes type 34 results to detailStWareChangeCountResult. Cancelling does nothing.
        DialogUtil.showStChangeCountDialog(this, ware, new DialogUtil.ClickCallback() {
            @Override
            public void onClickLeft() {
            }

            @Override
            public void onClickRight() {
                presenter.detailStWareChangeCount(groupWares, ware);
            }
        });
    }

    /**
     * 标题展示已拣件数/总件数
     */
    private void refreshPickCountTitle() {
        // Counts only the first group's wares. SanShou wares add their modified count and other
        // wares their picked count. Example: required counts 3 and 2, one SanShou ware with
        // modified count 1 and another ware with picked count 2, give 3/5 followed by the pieces
        // text.
        int pickWareCount = 0;
        int totalPickNum = 0;
        List<Ware> itemWares = null;
        if (groupWares != null && groupWares.size() > 0) {
            itemWares = groupWares.get(0).itemWares;
            if (itemWares != null && itemWares.size() > 0) {
                for (Ware ware : itemWares) {
                    totalPickNum += ware.getPickNum();
                    pickWareCount += ware.isSanShou() ? ware.getModifiedWareCount() : ware.getPickWareCount();
                }
            }
        }

        titleBar.setMiddleTitleName(pickWareCount + "/" + totalPickNum + " " + getResources().getString(R.string.picking_pcs));
    }

    /**
     * 弹出散手称重不足弹窗
     */
    private void showWeightShortageDialog(final Ware ware, final WareCodeCursorAdapter wareCodeAdapter) {
        // Right button: a ware that can't be changed within the batch goes to the change-order
        // dialog instead. Otherwise the scan dialog and its adapter subscription are closed first,
        // presenter.updateSSwareDetial is called with false (a normal confirm passes true), and
        // the change-ware screen opens.
        weightDialog = DialogUtil.sansouScanWeightShortageDialog(this, new DialogUtil.ClickCallback() {

            @Override
            public void onClickLeft() {
            }

            @Override
            public void onClickRight() {
                if (!OrderWareChangeUtil.canBatchOrderWareBeChanged(ware)) {
                    showChangeOrderDialog(ware);
                    return;
                }

                if (scanDialog != null) {
                    if (wareCodeAdapter != null) {
                        wareCodeAdapter.cancelSubscription();
                    }
                    scanDialog.dismissAllowingStateLoss();
                    scanDialog = null;
                }
                presenter.updateSSwareDetial(ware, groupWares, false);
                gotoScanChangeOrder(ware);

            }
        });
    }

    /**
     * 弹出散手拣货数量不足弹窗
     */
    private void showCountShortageDialog(final Ware ware, final WareCodeCursorAdapter wareCodeAdapter) {
        // Same flow as the weight-shortage dialog, reached when the picked count is below the
        // required count.
        countDialog = DialogUtil.sansouScanCountShortageDialog(this, ware, new DialogUtil.ClickCallback() {
            @Override
            public void onClickLeft() {

            }

            @Override
            public void onClickRight() {
                if (!OrderWareChangeUtil.canBatchOrderWareBeChanged(ware)) {
                    showChangeOrderDialog(ware);
                    return;
                }

                if (scanDialog != null) {
                    if (wareCodeAdapter != null) {
                        wareCodeAdapter.cancelSubscription();
                    }
                    scanDialog.dismissAllowingStateLoss();
                    scanDialog = null;
                }
                presenter.updateSSwareDetial(ware, groupWares, false);

                gotoScanChangeOrder(ware);
            }

        });
    }

    private void showChangeOrderDialog(final Ware ware) {
        // Cancelling the order goes through cancel and OrderCancelLogic; continuing opens the
        // change-ware screen for this ware.
        OrderWareChangeUtil.onBatchChangeOrderWare(this, ware, new OrderWareChangeUtil.OrderWareChangeListener() {
            @Override
            public void onCancelOrder(PickTask task) {
                cancel(task.getTaskId());
            }

            @Override
            public void onNext(PickTask task) {
                gotoScanChangeOrder(ware);
            }
        });
    }

    private void gotoScanChangeOrder(Ware ware) {
        // The store and vender ids are taken from the ware's attached info and passed as strings.
        ScanChangeOrderWareActivity.actionToScanChangeOrderWareAct(context, ware,
                String.valueOf(ware.getAttchInfo().getErpStoreId()), String.valueOf(ware.getAttchInfo().getVenderId()));
    }

    /**
     * 切换分拣方式
     */
    private void switchSortDelayed(final WareSort wareSort) {
        // The list loader shows at once. After 100 ms the presenter regroups groupWares by the new
        // sort, and curSort and the sort label switch to it.
        runOnUiThread(() -> listLoader.showLoading(getString(R.string.share_loading)));

        postDelayed(() -> {
            presenter.updateSortChoose(groupWares, sorts, wareSort);
            curSort = wareSort;
            sortNameText.setText(curSort.sortName);
        }, 100L);
    }

    /**
     * 延迟重新加载批次数据
     */
    private synchronized void reloadInitDataDelayed(final long delayTime) {
        // Reloads with the current sorts and curSort; called after the merge-update event.
        listLoader.showLoading(getString(R.string.share_loading));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.reloadInitData(batchCode, sorts, curSort);
            }

        }, delayTime);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_title_back:
                toggleSortList();
                break;
            case R.id.bc_detail_bg:

                // Clearing the pending order number before hiding means goonPickWare won't type it
                // back in.
                pendingOrderId = 0L;

                hideWareDetail();
                break;
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 展开或收起分拣方式侧边栏
     */
    private void toggleSortList() {
        // Flips the sidebar and its divider together and swaps the menu icon to match the new
        // state.
        boolean visible = sortRecycler.getVisibility() == View.VISIBLE;
        sortRecycler.setVisibility(visible ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        titleBar.setLeftMenuIcon(visible ? R.drawable.menu_white_select : R.drawable.menu_white_normal);
    }

    @Override
    public void waitScanClick(long item, String batchCode, String centerOrderId, int pageSrc) {
        ScanChangeOrderWareActivity.actionToScanChangeOrderWareAct(this, item, batchCode, centerOrderId,
                2, pageSrc);
    }

    /**
     * 换品合并更新商品后重新加载数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PickTaskWareDetailEvent event) {
        // Only event type 3 with the merge-update action triggers a reload. handleBindResult posts
        // exactly this event after binding.
        if (event != null && event.eventType == 3
                && event.updateAction.equals("com.priberix.mws.picker.CHANGE_WARE_MERGE_UPADTE_WARE")) {
            reloadInitDataDelayed(0L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BarcodeEvent event) {
        Logger2.d("BatchScanDetailActivity", "PickDetailScanResult: " + event.barcode);
        // Empty barcodes are ignored; others take the same path as device scans.
        if (!TextUtils.isEmpty(event.barcode)) {
            onScanResult(event.barcode);
        }
    }

    /**
     * 展示异常上报弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExceptionReported(WareExceptionEvent event) {
        if (event == null || event.ware == null || event.exceptionType == null) {
            return;
        }
        // The dialog's scan callback feeds codes back into onScanResult. handlePerformCodeResult
        // then requires a matched ware to equal the reported one before closing the dialog.
        exceptionReportDialog = new ExceptionReportDialog(event.ware, event.exceptionType, this::scanFromExceptionReport);
        exceptionReportDialog.show(getSupportFragmentManager());
    }

    private Unit scanFromExceptionReport(String data) {
        onScanResult(data);
        return Unit.INSTANCE;
    }

    /**
     * 订单分组点击，再次点击同一分组则取消选中
     */
    @Override
    public void orderGroupItemClick(PickTaskGroup pickTaskGroup) {
        // Tapping the selected group again clears the selection and the adapter's check mark.
        // After 100 ms the presenter regroups by the chosen group, or by none.
        if (!ObjectsCompat.equals(curOrderGroup, pickTaskGroup)) {
            curOrderGroup = pickTaskGroup;
        } else {
            pickTaskAdapter.checkChoosed(null);
            curOrderGroup = null;
        }

        runOnUiThread(() -> listLoader.showLoading(getString(R.string.share_loading)));
        postDelayed(() -> presenter.updateOrderSortChoose(groupWares, sorts, curOrderGroup), 100L);
    }

    /**
     * 分拣方式点击，切换到对应分拣方式的商品列表
     */
    @Override
    public void sortItemClick(WareSort item) {
        // Choosing the current sort again does nothing. Otherwise sortSwitchPending stops
        // handleSortGroupAndSwitch from moving straight on to the next sort after this switch the
        // user made.
        if (ObjectsCompat.equals(curSort, item)) {
            Logger2.w("BatchScanDetailActivity", "same sort! do nothing!");
        } else {
            sortSwitchPending = true;
            switchSortDelayed(item);
        }
    }

    @Override
    public void inputCallBack(int keyCode) {
        // When hand input isn't allowed for this order kind, the soft keyboard is hidden again
        // after a key in the input.
        boolean bSystem = SystemParamManager.getManager().isCanHandInput(isPreSale);
        if (!bSystem) {
            SystemUtils.hideInputMethod(this, scanInputLayout.getInputEdit());
        }
    }

    /**
     * 判断商品与外部订单展示的商品状态是否一致
     */
    @Override
    public boolean isAllowHide(Ware ware) {
        // canProceed becomes false only when ware is the held restoreWare (same id) and its
        // suspend status, ware status or picked count differs from the snapshot. Any other ware,
        // or no snapshot, sets it true. Example: snapshot picked 0 and current picked 1 give
        // false, so hideWareDetail refuses until the order number is entered again.
        if (restoreWare != null && ware.getId() == restoreWare.getId() && (restoreWare.getSuspendStatus() != ware.getSuspendStatus()
                || restoreWare.getWareStatus() != ware.getWareStatus()
                || restoreWare.getPickWareCount() != ware.getPickWareCount())) {
            canProceed = false;
            return canProceed;
        }
        canProceed = true;
        return canProceed;
    }


    /**
     * 此方法用于dialog回调
     */
    @Override
    public void dialogEvent(int eventType, KeyEvent event) {
        // Key events passed on by a dialog are handled like the scan key.
        Logger2.d("BatchScanDetailActivity", "dialogEvent>>>>> " + eventType + " keyEvent: " + event.getAction());
        handleScanKeyCallBack();
    }

    /**
     * 处理扫码按键回调，散手弹窗打开时使用弹窗输入框的内容
     */
    private void handleScanKeyCallBack() {
        // Scan-key variant: the code is read from text already in an input, either the open
        // SanShou dialog's box or, with no dialog, the bottom input.
        int showCount = ConfigHolder.getDialogShowState().getRecodeShowCount();
        Logger2.d("BatchScanDetailActivity", "onScanKeyCallBack_showCount: " + showCount);
        // 弹窗次数过多时要求手动关闭
        if (showCount <= 3) {
            if (weightDialog != null) {
                weightDialog.dismiss();
            }
            if (countDialog != null) {
                countDialog.dismiss();
            }
            String input = "";
            // Dialog path: the text is checked as a code, then against pendingWare with weight
            // taken and the pick-number check off. If both checks pass, it is confirmed through
            // presenter.scanConfirm; otherwise the first error message is shown.
            if (scanDialog != null) {
                EditText editText = (EditText) scanDialog.rootView.findViewById(R.id.input_san_edt);
                try {
                    input = editText.getText().toString().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 光标移动到输入框末尾
                editText.setSelection(editText.getText().length());
                if (!TextUtils.isEmpty(input)) {
                    ScanResultHolder resultHolder = PosPreScanManager.ins(context).codeVerify(input);
                    if (resultHolder.getErrorMsg() != null) {
                        DialogUtil.customDialog(this, R.string.system_tips, resultHolder.getErrorMsg());
                        return;
                    }

                    String verifyMsg = PosPreScanManager.ins(context).wrapperWare(pendingWare, resultHolder.getResult())
                            .verifyWarePickNum(false)
                            .takeWeight(true)
                            .combinationVerify();
                    if (verifyMsg != null) {
                        DialogUtil.customDialog(this, R.string.system_tips, verifyMsg);
                        return;
                    }

                    Logger2.e("BatchScanDetailActivity", "shan ware auto input: " + input);
                    presenter.scanConfirm(resultHolder.getResult(), isPreSale, scanMode, input, pendingWare, groupWares);
                }
            } else {
                // Bottom-input path. scanMode changes only after performScanConfirm, so this
                // confirm uses the mode left by the previous input.
                try {
                    input = scanInputLayout.getInputEdit().getText().toString().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 光标移动到输入框末尾
                scanInputLayout.getInputEdit().setSelection(scanInputLayout.getInputEdit().getText().length());
                Logger2.e("BatchScanDetailActivity", "st ware auto input: " + input);
                performScanConfirm(input.trim(), scanMode, 0L);
                if (DPApplication.debugFlag) {
                    scanMode = 1;
                } else {
                    scanMode = 3;
                }
            }
        } else {
            // A warning sound and notice replace handling the scan; onPause resets the count.
            PlayAudioManager.getInstance(context).playNoticeSound(27);
            showToastSafe(getString(R.string.dialog_close_notice), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 处理扫描结果，散手弹窗打开时填入弹窗输入框
     */
    private void handlePdaScanResult(String code) {
        // Device-scan variant: the code comes in as a parameter and is written into the target
        // input first. Any open weight or count shortage dialog is dismissed.
        int showCount = ConfigHolder.getDialogShowState().getRecodeShowCount();
        Logger2.d("BatchScanDetailActivity", "PDAscan_showCount: " + showCount);
        if (showCount <= 3) {
            Logger2.d("BatchScanDetailActivity", "showCount <= Constants.POP_DIALOG_MAX_COUNT");
            if (weightDialog != null) {
                weightDialog.dismiss();
            }
            if (countDialog != null) {
                countDialog.dismiss();
            }
            // With the SanShou dialog open, scanMode is 3 and the code is checked and confirmed
            // for pendingWare without calling verifyWarePickNum. The method returns here even when
            // the code is empty.
            if (scanDialog != null) {
                scanMode = 3;
                EditText editText = (EditText) scanDialog.rootView.findViewById(R.id.input_san_edt);
                editText.setText(code.trim());
                editText.setSelection(editText.getText().length());
                if (!TextUtils.isEmpty(code)) {
                    ScanResultHolder resultHolder = PosPreScanManager.ins(context).codeVerify(code);
                    if (resultHolder.getErrorMsg() != null) {
                        DialogUtil.customDialog(this, R.string.system_tips, resultHolder.getErrorMsg());
                        return;
                    }
                    String verifyMsg = PosPreScanManager.ins(context).wrapperWare(pendingWare, resultHolder.getResult())
                            .takeWeight(true)
                            .combinationVerify();
                    if (verifyMsg != null) {
                        DialogUtil.customDialog(this, R.string.system_tips, verifyMsg);
                        return;
                    }
                    presenter.scanConfirm(resultHolder.getResult(), isPreSale, scanMode, code, pendingWare, groupWares);
                }
                return;
            }
            Logger2.e("BatchScanDetailActivity", "delay setText");
            // With no dialog, scanMode is set first and the code then goes into the bottom input
            // and through performScanConfirm.
            if (DPApplication.debugFlag) {
                scanMode = 1;
            } else {
                scanMode = 3;
            }
            if (!TextUtils.isEmpty(code)) {
                scanInputLayout.getInputEdit().setText(code.trim());
                scanInputLayout.getInputEdit().setSelection(scanInputLayout.getInputEdit().getText().length());
                performScanConfirm(code, scanMode, 0L);
            }
        } else {
            PlayAudioManager.getInstance(context).playNoticeSound(27);
            showToastSafe(getString(R.string.dialog_close_notice), Toast.LENGTH_SHORT);
        }
    }


    /**
     * 根据批次状态更新提交按钮是否可用
     */
    public void curBatchsState(O2OResult result) {
        // changeState 1 disables the submit button. States 2 and 3 enable it only while canProceed
        // is true; in every other case the button is left as it is.
        if (result == null) {
            return;
        }
        Logger2.d("BatchScanDetailActivity", "curBatchsState: " + result.toString());
        refreshPickCountTitle();
        switch (result.changeState) {
            case 1:
                scanInputLayout.getLeftBtn().setEnabled(false);
                break;
            case 2:
            case 3:
                if (canProceed) {
                    scanInputLayout.getLeftBtn().setEnabled(true);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void initViews() {
        // Vertical list for the sort sidebar; findViews gives the order-group row its horizontal
        // manager.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        sortRecycler.setLayoutManager(manager);

        // Starts on the all-wares sort, which the first load request also sends.
        curSort = WareSort.allSort();
        sortNameText.setText(curSort.sortName);

        // Picks the order-type icon by production type. Type 11 also turns on pre-sale mode, which
        // later changes hand-input checks and presenter calls; when pre-sale hand input is off, it
        // also hides the confirm button and blocks the keyboard. Unlisted types keep the layout's
        // icon.
        switch (productionType) {
            case 11:
                orderTypeImage.setBackgroundResource(R.drawable.pre_sale_red);
                orderTypeImage.setVisibility(View.INVISIBLE);
                if (!SystemParamManager.getManager().isCanHandInput(true)) {
                    scanInputLayout.getPbConfirm().setVisibility(View.GONE);
                    scanInputLayout.getInputEdit().setInputType(InputType.TYPE_NULL);
                }
                isPreSale = true;
                break;
            case 50:
                orderTypeImage.setBackgroundResource(R.drawable.bento);
                break;
            case 10:
            case 13:
            case 14:
                orderTypeImage.setBackgroundResource(R.drawable.sale_blue);
                break;
            case 16:
                orderTypeImage.setBackgroundResource(R.drawable.icon_ele);
                break;
            case 12:
            case 15:
                orderTypeImage.setBackgroundResource(R.drawable.back_warehouse);
                break;
            case 24:
                orderTypeImage.setBackgroundResource(R.drawable.ls_icon);
                break;
            case 26:
                orderTypeImage.setBackgroundResource(R.drawable.community_group);
                break;
            default:
                break;
        }

        // 不允许手动输入时点击输入框给出提示
        allowHandInput = ConfigManager.getStroeSetConfig().isAllowHandInput();
        if (allowHandInput) {
            scanInputLayout.getInputEdit().requestFocus();
        } else {
            scanInputLayout.getInputEdit().setFocusable(false);
            scanInputLayout.getInputEdit().setFocusableInTouchMode(false);
            scanInputLayout.getInputEdit().clearFocus();
            // The input can no longer take focus, so no keyboard opens, but taps still reach this
            // listener and show the notice.
            scanInputLayout.getInputEdit().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToastSafe(getString(R.string.allow_input_state_notice), Toast.LENGTH_LONG);
                }
            });
        }

        // 调整分拣侧边栏的宽度
        adjustSortListWidth();

        // First data load, with no delay, once the views and the starting sort are set.
        initAllData(0L);
    }

    /**
     * 调整分拣侧边栏的宽度，使其占屏幕宽度的 1/5
     */
    private void adjustSortListWidth() {
        Context context = this;
        DisplayMetrics dm = SystemUtils.getDisplayMetrics(context);
        // One fifth of the screen width, for example 216 px on a 1080 px wide screen. Nothing
        // changes if the width is 0 or there are no layout params. The cast requires the sidebar's
        // parent to be a LinearLayout.
        int w = dm.widthPixels / 5;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sortRecycler.getLayoutParams();
        if (w <= 0 || params == null) {
            return;
        }
        Logger2.d("BatchScanDetailActivity", "sort width: " + w);
        params.width = w;
        sortRecycler.setLayoutParams(params);
    }

    @Override
    protected void findViews() {
        titleBar = (CommonTitleBar) SystemUtils.find(this, R.id.title_bar_view);
        titleBar.setLeftTitleVisibility(false);
        titleBar.setLeftMenuIcon(R.drawable.menu_white_normal);
        detailBgLayout = (LinearLayout) SystemUtils.find(this, R.id.bc_detail_bg);
        scanInputLayout = (ScanInputLayout) SystemUtils.find(this, R.id.bc_bottom_layout);
        // Submit starts disabled until curBatchsState enables it from the batch state.
        scanInputLayout.getLeftBtn().setEnabled(false);
        closeImage = (ImageView) SystemUtils.find(this, R.id.iv_close);
        orderTypeImage = (ImageView) SystemUtils.find(this, R.id.order_type_img);
        sortNameText = (TextView) SystemUtils.find(this, R.id.tv_leftCategoryName);
        dividerView = SystemUtils.find(this, R.id.iv_divider_left);
        sortRecycler = (RecyclerView) SystemUtils.find(this, R.id.sort_recycler);
        orderGroupRecycler = (RecyclerView) SystemUtils.find(this, R.id.order_group_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        orderGroupRecycler.setLayoutManager(manager);

        groupListView = (AnimatedExpandableListView) SystemUtils.find(this, R.id.group_list);
        contentLayout = (LinearLayout) SystemUtils.find(this, R.id.content_layout);
        // titleLoader covers the whole content, and listLoader covers only the ware list.
        titleLoader = new LoadStatusView(contentLayout);
        listLoader = new LoadStatusView(groupListView);
        // Returning true consumes group clicks, so groups expanded by the loads can't be
        // collapsed.
        groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // 添加Text变化监听。
        scanInputLayout.getInputEdit().addTextChangedListener(new ScanTextWatcher(scanInputLayout.getInputEdit()));

        // Flips the sidebar from its layout visibility and sets the matching menu icon.
        toggleSortList();
        if (!ConfigUtil.isScanBoxCode()) {
            orderGroupRecycler.setVisibility(View.GONE);
        } else {
            orderGroupRecycler.setVisibility(View.VISIBLE);
        }
        PickRateView pickRateView = (PickRateView) SystemUtils.find(this, R.id.pick_rate_view);
        pickRateView.updateRate(getBaseActivity());
    }

    @Override
    protected void bindListeners() {
        closeImage.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        detailBgLayout.setOnClickListener(this);
        // The adapter is built on the first load, where initDataResult sets this listener too, so
        // it may still be null here.
        if (groupAdapter != null) {
            groupAdapter.setBatchScanListener(this);
        }
        // 0：使用扫描监听，1：使用扫描按键回调
        scanDeviceType = ConfigManager.getGlobalConfig().getScanDeviceType();
        // One scan source is registered: device scan results for type 0, scan-key callbacks for
        // type 1. Any other value registers neither.
        if (scanDeviceType == 0) {
            setOnScanListener(this);
        } else if (scanDeviceType == 1) {
            setOnScanKeyCallBack(this);
        }
        scanInputLayout.setScanCallBack(this);
        scanInputLayout.setInputCallBack(this);
    }

    /**
     * 打开批量扫描详情页
     */
    public static void actionToBatchScaleDetailAct(Context context, String batchCode, int productType, String orderTradeType) {
        // The extras use the same keys that initParams reads.
        Intent intent = new Intent(context, BatchScanDetailActivity.class);
        intent.putExtra("BATCHE_CODE", batchCode);
        intent.putExtra("PRODUCTION_TYPE", productType);
        intent.putExtra("PRDER_TRADE_TYPE", orderTradeType);
        context.startActivity(intent);
    }

    /**
     * 按分拣方式分组的结果刷新列表
     */
    private synchronized void updateSortGroupResult(final O2OResult result) {
        // result.groupWares fills the visible list. For sub-type 44, result.totalGroupWares also
        // replaces the shared groupWares that later presenter calls work on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    Logger2.d("BatchScanDetailActivity", "updateSortGroupResult_wareSort: " + result.sorts);
                    listLoader.restore();
                    if (result.groupWares != null) {
                        groupAdapter.setData(result.groupWares);
                        groupAdapter.notifyDataSetChanged();
                        for (int i = 0; i < result.groupWares.size(); i++) {
                            groupListView.expandGroup(i);
                        }
                    }
                    sortAdapter.notifyDataSetChanged();

                    if (result.subLogicType == 44) {
                        groupWares.clear();
                        groupWares.addAll(result.totalGroupWares);
                    }

                    if (StringUtil.listHaveValue(result.pickTaskGroupList)) {
                        pickTaskAdapter.setDatas((result.pickTaskGroupList));
                    }

                    if (ConfigUtil.isScanBoxCode()) {
                        pickTaskAdapter.notifyDataSetChanged();
                    }
                    // Asks for the batch state again, which may re-enable submit.
                    presenter.getCurBatchTaskState(groupWares);
                }

            }
        });

    }

    /**
     * 刷新批次全部商品
     */
    private synchronized void refreshWareResult(final O2OResult result) {
        // Full refresh: an empty total list closes the page. Otherwise curSort follows the
        // result's sort, and both the shared list and the visible list are replaced.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleLoader.restore();
                if (result != null) {
                    if (!StringUtil.listHaveValue(result.totalGroupWares)) {
                        finish();
                    } else {
                        if (!ObjectsCompat.equals(curSort, result.curWareSort)) {
                            Logger2.d("BatchScanDetailActivity", "sort changed!!!!");
                            curSort = result.curWareSort;
                        }
                        groupWares.clear();
                        groupWares.addAll(result.totalGroupWares);
                        if (result.groupWares != null) {
                            groupAdapter.setData(result.groupWares);
                            groupAdapter.notifyDataSetChanged();
                            for (int i = 0; i < result.groupWares.size(); i++) {
                                groupListView.expandGroup(i);
                            }
                        }
                        sortAdapter.notifyDataSetChanged();
                        if (ConfigUtil.isScanBoxCode()) {
                            pickTaskAdapter.setDatas(result.pickTaskGroupList);
                            pickTaskAdapter.notifyDataSetChanged();
                        }
                        presenter.getCurBatchTaskState(groupWares);
                    }
                }
            }
        });
    }

    /**
     * 处理生鲜称重校验结果
     */
    private void handleFsResult(O2OResult result) {
        // Fresh-weighing results: sub-types 1, 16 and 18 go on to presenter.updateStWareDetial.
        // Type 2 shows a count mismatch and closes the detail; 14 and 17 show the parsed weight or
        // count against result.range; 15 shows a price notice. Any other value stops here.
        int subLogicType = result.subLogicType;
        if (subLogicType != 1) {
            if (subLogicType == 2) {
                PlayAudioManager.getInstance(context).playNoticeSound(3);
                DialogUtil.customDialog(this, R.string.system_tips, getString(R.string.qp_count_not_match));
                hideWareDetail();
                return;
            }
            switch (subLogicType) {
                case 14:
                    PlayAudioManager.getInstance(context).playNoticeSound(43);
                    psNoticeFsDialog(this, result.range, String.valueOf(result.pluParseResult.getWeightOrNum()),
                            getString(R.string.fs_pick_erro_notice2));
                    return;
                case 15:
                    PlayAudioManager.getInstance(context).playNoticeSound(43);
                    DialogUtil.customDialog(this, R.string.system_tips, getString(R.string.fs_picked_price_too_hight));
                    return;
                case 16:
                case 18:
                    break;
                case 17:
                    PlayAudioManager.getInstance(context).playNoticeSound(43);
                    psNoticeFsDialog(result.range, String.valueOf(result.pluParseResult.getWeightOrNum()),
                            getString(R.string.fs_pick_erro_notice1));
                    return;
                default:
                    return;
            }
        }
        if (subLogicType == 18) {
            Logger2.w("BatchScanDetailActivity", "FS_NO_NEED_CHECK!!!!!");
        }
        presenter.updateStWareDetial(result.filterWare, result.pluParseResult, groupWares, scanMode);
    }

    /**
     * 处理扫码识别结果
     */
    private void handlePerformCodeResult(final O2OResult result) {
        Logger2.d("BatchScanDetailActivity", "initPerformCodeResult: " + result.toString());
        // Sub-type 1 shows a wrong-scan notice, 2 handles a matched ware, 3 plays a sound and a
        // notice, and 5 treats inputCode as an order number.
        switch (result.subLogicType) {
            case 1: {
                String notice = getString(R.string.qp_wrong_scan);
                // A message from the result replaces the default text and suppresses the sound.
                if (result.strValue1 != null) {
                    notice = result.strValue1;
                } else {
                    PlayAudioManager.getInstance(context).playNoticeSound(2);
                }
                psNoticeDialog(notice, 19);
                break;
            }
            case 2: {
                if (DPApplication.debugFlag) {
                    DPApplication.debugFlag = false;
                    EventBus.getDefault().post(new BaseEvent(17));
                }
                // While the exception-report dialog is open, the matched ware must be the reported
                // one. A match closes the dialog and handling continues.
                if (exceptionReportDialog != null && exceptionReportDialog.isAdded()) {
                    if (!exceptionReportDialog.isWareEqual(result.filterWare)) {
                        ToastUtils.showShort(R.string.exception_report_ware_not_equal);
                        return;
                    }
                    exceptionReportDialog.dismiss();
                    exceptionReportDialog = null;
                }
                // In box-code mode, codes whose length isn't 7 are checked against the held
                // boxWare. The code passes when it equals boxWare's matnr or item number, when the
                // matched ware has the same matnr, or when it appears in boxWare's sales code;
                // otherwise it is refused with a notice.
                if (ConfigUtil.isScanBoxCode() && !TextUtils.isEmpty(result.inputCode)
                        && result.inputCode.length() != 7) {
                    if (boxWare != null && !boxWare.getMatnr().equals(result.inputCode)
                            && !boxWare.getItemNum().equals(result.inputCode)
                            && (result.filterWare == null || !boxWare.getMatnr().equals(result.filterWare.getMatnr()))
                            && boxWare.getSalesCode().trim().indexOf(result.inputCode) <= -1) {
                        ToastUtils.showShort(getString(R.string.restore_picked_quantity));
                        return;
                    }
                }
                // While an external-order snapshot is held, a code that matches a different ware
                // is refused.
                if (!TextUtils.isEmpty(result.inputCode) && restoreWare != null
                        && result.filterWare.getId() != restoreWare.getId()) {
                    ToastUtils.showShort(getString(R.string.pls_restore_scan_task_no));
                    return;
                }
                // canProceed drops here, and an external order snapshots the ware the first time.
                // SanShou wares then open their scan dialog; standard and fresh wares go to the
                // presenter for a count update.
                canProceed = false;
                try {
                    if (restoreWare == null && externalOrder) {
                        restoreWare = (Ware) result.filterWare.clone();
                    }
                } catch (CloneNotSupportedException e) {
                    ToastUtils.showShort("exception\uff01");
                }
                if (result.filterWare.isSanShou()) {
                    checkSScodeResult(result);
                } else if (result.filterWare.isStWare() || result.filterWare.isFreshCtWare()
                        || result.filterWare.isFreshStWare()) {
                    presenter.updateStWareDetial(result.filterWare, result.pluParseResult, groupWares, scanMode);
                }
                if (groupAdapter != null) {
                    groupAdapter.initTwoTabWares(result.filterWare);
                }
                break;
            }
            case 3:
                PlayAudioManager.getInstance(context).playNoticeSound(27);
                psNoticeDialog(R.string.dialog_front_order_cant_input, 19);
                break;
            case 5:
                if (DPApplication.debugFlag) {
                    DPApplication.debugFlag = false;
                    EventBus.getDefault().post(new BaseEvent(17));
                }
                // Order-number path on the UI thread. inputCode must be a decimal number, because
                // it is parsed with Long.parseLong.
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With a snapshot held: the same order plus a next ware stores the number
                        // in pendingOrderId and clears the snapshot, so hideWareDetail's
                        // goonPickWare types it back in after 500 ms to show that ware. The same
                        // order with no ware left ends the continuation. Any other order number is
                        // refused.
                        if (restoreWare != null) {
                            if (restoreWare.getTaskId() == Long.parseLong(result.inputCode)
                                    && result.filterWare != null) {
                                pendingOrderId = Long.parseLong(result.inputCode);
                                restoreWare = null;
                                hideWareDetail();
                            } else if (restoreWare.getTaskId() == Long.parseLong(result.inputCode)) {
                                pendingOrderId = 0L;
                                canProceed = true;
                                restoreWare = null;
                                hideWareDetail();
                            } else {
                                ToastUtils.showShort(R.string.order_num_wrong);
                            }
                            presenter.getCurBatchTaskState(groupWares);
                            return;
                        }
                        // No snapshot and no ware: the order is reported finished and the detail
                        // closes.
                        if (result.filterWare == null) {
                            pendingOrderId = 0L;
                            ToastUtils.showLong(R.string.task_picked_completed);
                            restoreWare = null;
                            hideWareDetail();
                            presenter.getCurBatchTaskState(groupWares);
                            return;
                        }
                        // Otherwise snapshots the ware for external orders, remembers the order
                        // number and shows the ware.
                        try {
                            if (restoreWare == null && externalOrder) {
                                restoreWare = (Ware) result.filterWare.clone();
                            }
                            pendingOrderId = Long.parseLong(result.inputCode);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        dispatchConfirm(result.filterWare);
                        if (groupAdapter != null) {
                            groupAdapter.initTwoTabWares(result.filterWare);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Batch start time, sent with the submit calls; getBatchOrdersResult may reset it to 0.
        batchStartTime = System.currentTimeMillis();
        initContentView(0, R.id.rel_batch_scan);
        // Registers for the bus events handled above; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the popup show count that the scan handlers compare against 3.
        ConfigHolder.getDialogShowState().clearShowCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter, then releases the sound pool and stops bus events.
        presenter.detachView();
        PlayAudioManager.getInstance(context).releaseSoundPool();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void scanConfirm(String code, final int scanMode) {
        // A confirm from the bottom input runs the intercept check first.
        checkOrderIntercept(code, scanMode, 0L);
    }

    @Override
    public void scanRight(int type) {
    }

    /**
     * 先校验订单是否被拦截，再执行扫码确认
     */
    public void checkOrderIntercept(final String code, int type, final long taskId) {
        // Checks the batch's uncancelled orders for interception. When the check reports success,
        // waiting lists are told to refresh and sort data reloads instead of handling the code.
        // Otherwise the code goes through transNotrimCode and is confirmed with scanMode 2.
        dismissTouchDialog();
        PickTaskInterceptUtil.checkOrderIntercept(this,
                DaoProvider.getPickTaskDao().getOrdersByBatchIdUnCancelOrder(batchCode),
                new PickTaskInterceptUtil.InterceptListener() {
                    @Override
                    public void onIntercept(boolean success) {
                        if (success) {
                            Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                            sendBroadcast(intent);
                            cancelOrderSortRefresh(0);
                        } else {
                            scanMode = 2;
                            performScanConfirm(OrderScanUtil.transNotrimCode(code), scanMode, taskId);
                        }
                    }

                    @Override
                    public void onNoNeedToIntercept() {
                        scanMode = 2;
                        performScanConfirm(OrderScanUtil.transNotrimCode(code), scanMode, taskId);
                    }
                });
    }

    /**
     * 执行扫码确认，称重商品先查询条码信息
     */
    private void performScanConfirm(final String code, final int scanMode, final long taskId) {
        Logger2.d("BatchScanDetailActivity", "scanConfirm input: " + code);
        if (!StringUtil.isEmpty(code)) {
            // Weighing-goods codes first fetch code info through CodeWeighHelper, with
            // ScanCodeCallback receiving it. Other codes clear canProceed and go straight to
            // presenter.performAddCode.
            if (isWeighingGoods(code)) {
                CodeWeighHelper.getWareCodeInfo(code, new ScanCodeCallback(this, code, scanMode, taskId));
            } else {
                canProceed = false;
                presenter.performAddCode(this, isPreSale, code, scanMode, groupWares, "", taskId);
            }
        }
    }

    final boolean isWeighingGoods(String code) {
        return CodeWeighHelper.isWeighingGoods(this, code);
    }

    private boolean isScanDialogVisible() {
        return scanDialog != null && scanDialog.isVisible();
    }

    public void getBatchOrdersResult(O2OResult result) {
        // Handles the reply to scanLeft's getBatchOrders call. No orders means the batch is
        // already submitted. If the first order isn't pick-suspended, the start time is reset to 0
        // before checkAndSubmitBatch.
        if (result == null || !StringUtil.listHaveValue(result.pickTasks)) {
            dismissDialog();
            showToastSafe(getString(R.string.common_submit_haved_compleleted), Toast.LENGTH_LONG);
            return;
        }
        Logger2.d("BatchScanDetailActivity", "getBatchOrdersResult: " + result.toString());
        PickTask pickTask = result.pickTasks.get(0);
        if (!OrderUtil.isPickSuspend(pickTask)) {
            batchStartTime = 0L;
        }
        dismissDialog();
        checkAndSubmitBatch(batchCode);
    }

    /**
     * 隐藏商品详情区域，播箱码或外部订单未恢复时给出提示
     */
    protected void hideWareDetail() {
        // In box-code mode, or for an external order with a snapshot, the detail stays open and a
        // notice shows while canProceed is false. Once allowed, boxWare is released and the submit
        // button is shown again.
        if (ConfigUtil.isScanBoxCode() || restoreWare != null && externalOrder) {
            if (!canProceed) {
                ToastUtils.showShort(getString(ConfigUtil.isScanBoxCode() ? R.string.restore_picked_quantity : R.string.pls_restore_scan_task_no));
                return;
            }
            canProceed = true;
            boxWare = null;
            post(new Runnable() {
                @Override
                public void run() {
                    scanInputLayout.getLeftBtn().setVisibility(View.VISIBLE);
                }
            });
        }

        // The snapshot and the gate are reset on every path that reaches this point.
        restoreWare = null;
        canProceed = true;
        // Only a visible detail is animated out; both animations set their view to GONE when they
        // end.
        if (detailBgLayout != null && detailFrame != null
                && detailBgLayout.getVisibility() == View.VISIBLE
                && detailFrame.getVisibility() == View.VISIBLE) {
            playViewAnimation(detailBgLayout, R.anim.common_alpha_anim_2);
            playViewAnimation(detailFrame, R.anim.list_translate_in_animation_3);
        }

        // External orders may go on to the same order's next ware; see goonPickWare.
        if (externalOrder) {
            goonPickWare();
        }
    }

    /**
     * 展示商品详情区域
     */
    protected void showWareDetail(final Ware ware) {
        // The shared holder view is attached once, while the background has no children, and is
        // reused for every ware. It starts GONE so the first display animates it in.
        if (detailBgLayout.getChildCount() == 0) {
            BatchScanDetailAdapter.WareHolder holder = flowWareHolder;
            if (holder != null) {
                detailFrame = (FrameLayout) holder.itemView;
                holder.modifyText.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                detailBgLayout.addView(detailFrame, params);
                if (detailFrame != null) {
                    detailFrame.setVisibility(View.GONE);
                }
            }
        }
        // Listeners are set again on each display so they act on the ware now shown. The
        // long-press count dialog is offered only for the two ware kinds tested here.
        if (ware.isStWare() || ware.isFreshCtWare()) {
            TextView pickCountText = flowWareHolder.totalCountText;
            if (pickCountText != null) {
                pickCountText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        showChangeCountDialog(ware);
                        return true;
                    }
                });
            }
        }
        TextView changeOrderText = flowWareHolder.modifyText;
        if (changeOrderText != null) {
            changeOrderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Changing the order needs a network connection.
                    if (!NetworkUtil.hasConnection()) {
                        Toast.makeText(context, getString(R.string.change_batch_network_pro_notice1),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showChangeOrderDialog(ware);
                }
            });
        }
        // Animations run only when the area goes from hidden to shown; showing another ware while
        // it is open just rebinds.
        if (detailBgLayout.getVisibility() == View.GONE) {
            detailBgLayout.setVisibility(View.VISIBLE);
            if (detailFrame != null && detailFrame.getVisibility() == View.GONE) {
                detailFrame.setVisibility(View.VISIBLE);
                playViewAnimation(detailBgLayout, R.anim.common_alpha_anim);
                playViewAnimation(detailFrame, R.anim.list_alpha_translate_in_animation);
            }
        }
    }

    /**
     * 在详情区域展示商品
     */
    protected void displayWare(final Ware ware) {
        // Posted to the view queue, so callers such as dispatchConfirm finish and set canProceed
        // before the ware is bound.
        post(new Runnable() {
            @Override
            public void run() {
                // Box-code mode hides the submit button, refuses a ware whose number differs from
                // the held boxWare, and snapshots the first displayed ware as boxWare. A failed
                // clone only shows a notice and leaves the snapshot null.
                if (ConfigUtil.isScanBoxCode()) {
                    scanInputLayout.getLeftBtn().setVisibility(View.GONE);
                    if (boxWare != null && boxWare.getWareNum() != ware.getWareNum()) {
                        ToastUtils.showShort(getString(R.string.restore_picked_quantity));
                        return;
                    }
                    try {
                        if (boxWare == null) {
                            boxWare = (Ware) ware.clone();
                        }
                    } catch (CloneNotSupportedException e) {
                        ToastUtils.showShort("exception\uff01");
                    }
                }
                try {
                    if (restoreWare == null && externalOrder) {
                        restoreWare = (Ware) ware.clone();
                    }
                } catch (CloneNotSupportedException e) {
                    ToastUtils.showShort("exception\uff01");
                }
                showWareDetail(ware);
                // Binds the ware into the shared holder with the store pick config and sets its
                // task-id state.
                groupAdapter.bindFlowWareData(flowWareHolder, ware, ConfigManager.pickStoreConfig);
                groupAdapter.setTaskIdState(flowWareHolder, true);
            }
        });
    }

    private void playViewAnimation(final View view, int animId) {
        // The two hide animations set the view to GONE when they end. The show animations only
        // start, and list_alpha_translate_in_animation runs for 300 ms whatever its resource
        // duration.
        switch (animId) {
            case R.anim.common_alpha_anim:
                view.startAnimation(AnimationUtils.loadAnimation(context, animId));
                break;
            case R.anim.common_alpha_anim_2: {
                Animation animation = AnimationUtils.loadAnimation(context, animId);
                view.startAnimation(animation);
                animation.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation anim) {
                        Logger2.d("BatchScanDetailActivity", "common_alpha_anim_2");
                        view.setVisibility(View.GONE);
                    }
                });
                break;
            }
            case R.anim.list_alpha_translate_in_animation: {
                Animation animation = AnimationUtils.loadAnimation(context, animId);
                animation.setDuration(300L);
                view.startAnimation(animation);
                break;
            }
            case R.anim.list_translate_in_animation_3: {
                Animation animation = AnimationUtils.loadAnimation(context, animId);
                view.startAnimation(animation);
                animation.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation anim) {
                        Logger2.d("BatchScanDetailActivity", "list_translate_in_animation_3");
                        view.setVisibility(View.GONE);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * 有待继续的订单号时，延迟自动填入并确认
     */
    @Override
    public void goonPickWare() {
        // Box-code mode never continues automatically. Otherwise, 500 ms later, the stored order
        // number is typed into the input, the confirm button is clicked as if by hand, and the
        // stored number is cleared.
        if (pendingOrderId > 0L && !ConfigUtil.isScanBoxCode()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanInputLayout.setInputValue("" + pendingOrderId);
                    scanInputLayout.getPbConfirm().callOnClick();
                    pendingOrderId = 0L;
                }
            }, 500L);
        } else {
            pendingOrderId = 0L;
        }

    }

    @Override
    public void dispatchConfirm(Ware ware) {
        // SanShou and fresh standard wares leave the input empty; other wares put their matnr in
        // it. canProceed is set true here, before the work posted by displayWare runs.
        if (!ware.isSanShou() && !ware.isFreshStWare()) {
            scanInputLayout.setInputValue(ware.getMatnr());
        } else {
            scanInputLayout.setInputValue(null);
        }
        displayWare(ware);
        canProceed = true;
    }

    public void checkSScodeResult(final O2OResult result) {
        if (result == null) {
            return;
        }
        Logger2.d("BatchScanDetailActivity", "checkSScodeResult: " + result.toJson());
        // The detail closes first and the list is regrouped, falling back to the first sort when
        // the ware belongs to another. The dialog opens after the current UI work.
        hideWareDetail();
        // 商品不在当前分拣方式中时切换到第一个分拣方式
        if (!ObjectsCompat.equals(result.filterWare.getWareSort(), curSort)) {
            curSort = sorts.get(0);
            Logger2.d("BatchScanDetailActivity", "checkSScodeResult:sort changed!! ");
        }
        presenter.updateSortChoose(groupWares, sorts, curSort);
        post(new Runnable() {
            @Override
            public void run() {
                showShanShouDialog(result.filterWare, result.pluParseResult, scanMode);
            }
        });
    }

    /**
     * 弹出散手商品扫码弹窗
     */
    private void showShanShouDialog(final Ware ware, final PLUParseResult result, int scanMode) {
        // Only one dialog at a time: a SanShou result that arrives while one is open is dropped.
        // pendingWare tells the scan handlers which ware new codes belong to.
        if (scanDialog != null) {
            return;
        }
        pendingWare = ware;

        scanDialog = DialogUtil.showShanShouDialog(this, ware, result, scanMode, isPreSale,
                new DialogUtil.AdapterCallback() {
                    @Override
                    public void onClickLeft(final WareCodeCursorAdapter adapter) {
                        // The left button closes the dialog after the same checks as the right
                        // button, without confirming the ware. The checks run in order: no weight
                        // picked, weight below the bought weight, count below the required count.
                        // For example, bought 500 and picked 450 opens the weight-shortage dialog.
                        // A null check result closes at once.
                        SanWareWrapper scanWare = (SanWareWrapper) PosPreScanManager.ins(BatchScanDetailActivity.this).wrapperWare(ware, result);
                        VwrapperWare.WeightData ww = scanWare.pickDetailDialogVerify();
                        if (ww != null) {
                            if (ww.pickedWeight <= 0 && ware.getPickWareCount() >= 0) {
                                Logger2.w("BatchScanDetailActivity", "pickedWeight: "
                                        + ww.pickedWeight + " number: " + ware.getPickWareCount());
                                // 未录入小码时提示
                                DialogUtil.customDialog(BatchScanDetailActivity.this, R.string.system_tips, BatchScanDetailActivity.this.getString(R.string.no_scan_code_notice));
                                return;
                            }

                            // 称重不足
                            if (ww.pickedWeight < ww.wareBuyWeight) {
                                showWeightShortageDialog(ware, adapter);
                                return;
                            }

                            // 数量不足
                            if (ware.getPickWareCount() < ware.getPickNum()) {
                                showCountShortageDialog(ware, adapter);
                                return;
                            }
                        }

                        if (adapter != null) {
                            adapter.cancelSubscription();
                        }
                        scanDialog.dismissAllowingStateLoss();
                        scanDialog = null;
                    }

                    @Override
                    public void onClickRight(WareCodeCursorAdapter adapter) {
                        final SanWareWrapper scanWare = (SanWareWrapper) PosPreScanManager.ins(BatchScanDetailActivity.this).wrapperWare(ware, result);
                        VwrapperWare.WeightData ww = scanWare.pickDetailDialogVerify();
                        if (ww != null) {
                            if (ww.pickedWeight <= 0 && ware.getPickWareCount() >= 0) {
                                Logger2.w("BatchScanDetailActivity", "pickedWeight: "
                                        + ww.pickedWeight + " number: " + ware.getPickWareCount());
                                // 未录入小码时提示
                                DialogUtil.customDialog(BatchScanDetailActivity.this, R.string.system_tips, BatchScanDetailActivity.this.getString(R.string.no_scan_code_notice));
                                return;
                            }

                            // 称重不足
                            if (ww.pickedWeight < ww.wareBuyWeight) {
                                showWeightShortageDialog(ware, adapter);
                                return;
                            }

                            // 数量不足
                            if (ware.getPickWareCount() < ware.getPickNum()) {
                                showCountShortageDialog(ware, adapter);
                                return;
                            }
                        }
                        if (adapter != null) {
                            adapter.cancelSubscription();
                        }
                        scanDialog.dismissAllowingStateLoss();
                        scanDialog = null;

                        // The right button also confirms the ware through the presenter with true.
                        presenter.updateSSwareDetial(ware, groupWares, true);
                    }
                }, new ResultCallback<WareCode>() {
                    @Override
                    public void onResult(WareCode code) {
                        // Each code entered in the dialog is saved against the ware by the
                        // presenter.
                        presenter.saveCode(groupWares, ware, code);
                    }
                }, new SSDialogResultHandler(this), new DeleteCodeHandler(this, ware));

        // The dialog can't be closed with back or an outside tap.
        scanDialog.setCancelable(false);
    }

    /**
     * 提交批次前检查未完成订单，存在未拣商品时弹窗确认
     */
    private void checkAndSubmitBatch(String batchId) {
        boolean hasIndependentProcessOrder = false;
        // An order that needs independent handling changes which submit call is used below.
        List<PickTask> unFinishTasks = DaoProvider.getPickTaskDao().getOrdersByBatchIdNotComplete(batchId);
        if (StringUtil.listHaveValue(unFinishTasks)) {
            // 批次中是否有独立处理的订单
            for (PickTask task : unFinishTasks) {
                if (OrderUtil.isOrderNeedHandleIndependently(task)) {
                    hasIndependentProcessOrder = true;
                    break;
                }
            }
        }

        for (PickTask task : unFinishTasks) {
            List<Ware> wares = DaoProvider.getWareDao().listWareByTaskId(task.getTaskId());
            task.setWares(wares);
        }

        boolean hasUnpickedWare = false;
        List<PickTask> warePickedOrders = new ArrayList<>();
        List<PickTask> wareNullOrders = new ArrayList<>();
        final String[] orderIds = {""};

        // A ware counts as unpicked only when it isn't marked with batch change type 2, has status
        // 1 and has a picked count of 0.
        for (PickTask order : unFinishTasks) {
            int unpickedCount = 0;
            for (Ware ware : order.getWares()) {
                // 统计未拣且拣货数量为0的商品
                if (ware.getAttchInfo() != null && ware.getAttchInfo().getBatchChangeType() == 2
                        || ware.getWareStatus() != 1 || ware.getPickWareCount() != 0) {
                    continue;
                }
                unpickedCount++;
                hasUnpickedWare = true;
            }

            // Orders whose wares are all unpicked go to wareNullOrders. Order ids collect with a
            // leading comma, for example ,11,12.
            if (unpickedCount == order.getWares().size()) {
                wareNullOrders.add(order);
            } else {
                warePickedOrders.add(order);
            }
            orderIds[0] += "," + order.getTaskId();
        }

        // With no independent order and nothing unpicked, submitBatch2 runs, waiting lists refresh
        // and the page closes; an empty unfinished list also lands here. With independent orders
        // but nothing unpicked, submitBatch runs and its result comes later.
        if (!hasIndependentProcessOrder && !hasUnpickedWare) {
            presenter.submitBatch2(batchCode, batchStartTime);
            Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
            context.sendBroadcast(intent);
            finish();
            return;
        }
        if (hasIndependentProcessOrder && !hasUnpickedWare) {
            presenter.submitBatch(batchCode, batchStartTime);
            return;
        }

        // Strips the leading comma (,11,12 becomes 11,12), and the number of ids picks the dialog
        // text. Confirming calls submitBatch; the other button just closes the dialog.
        orderIds[0] = orderIds[0].substring(1);
        final CommonDialog cmd = CommonDialog.newDefaultInstance("",
                orderIds[0].split(",").length == 1
                        ? getResources().getString(R.string.dialog_stock_null_tips_with_orders)
                        : getResources().getString(R.string.dialog_stock_null_tips_without_orders, orderIds[0]),
                R.string.dialog_negative, R.string.dialog_positive);
        cmd.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                cmd.dismiss();
            }

            @Override
            public void onClickRight() {
                cmd.dismiss();
                presenter.submitBatch(batchCode, batchStartTime);
            }
        });
        cmd.showDialog(this);
    }

    private void checkStockOrdersOfBatch() {
        checkStockOrders(batchCode);
    }

    /**
     * 查询批次未完成订单，区分全部未拣的订单与其他订单后回到主线程处理
     */
    private void checkStockOrders(String batchId) {
        // Runs on the short thread pool from submitChekResult, so the DAO reads happen off the UI
        // thread, and the outcome is posted back through handler.
        List<PickTask> unFinishTasks = DaoProvider.getPickTaskDao().getOrdersByBatchIdNotComplete(batchId);
        for (PickTask task : unFinishTasks) {
            task.setWares(DaoProvider.getWareDao().listWareByTaskId(task.getTaskId()));
        }
        final List<PickTask> wareNullOrders = new ArrayList<>();
        final List<PickTask> warePickedOrders = new ArrayList<>();
        final String[] orderIds = {""};
        boolean allPicked = true;
        for (PickTask order : unFinishTasks) {
            int unpickedCount = 0;
            for (Ware ware : order.getWares()) {
                if (ware.getAttchInfo() != null && ware.getAttchInfo().getBatchChangeType() == 2
                        || ware.getWareStatus() != 1 || ware.getPickWareCount() != 0) {
                    continue;
                }
                unpickedCount++;
                allPicked = false;
            }
            // Same classification as checkAndSubmitBatch; allPicked stays true only if no ware
            // counts as unpicked.
            if (unpickedCount == order.getWares().size()) {
                wareNullOrders.add(order);
            } else {
                warePickedOrders.add(order);
            }
            orderIds[0] = orderIds[0] + "," + order.getTaskId();
        }
        final boolean allPickedResult = allPicked;
        handler.post(() -> handleStockCheckResult(allPickedResult, warePickedOrders, orderIds, wareNullOrders));
    }

    private void handleStockCheckResult(boolean allPicked, List<PickTask> warePickedOrders, String[] orderIds,
                                        List<PickTask> wareNullOrders) {
        // With nothing unpicked, only the remaining orders are modified; changeOrders closes the
        // page when none remain or the upload succeeds.
        if (allPicked) {
            changeOrders(warePickedOrders, true);
            return;
        }
        // The leading comma is stripped, then orders with every ware unpicked are cancelled before
        // the rest are changed.
        if (!orderIds[0].isEmpty()) {
            orderIds[0] = orderIds[0].substring(1);
            cancelUnpickedOrders(wareNullOrders, warePickedOrders);
        } else {
            Logger2.d("devtest", "checkStockOrderWithDialog() nothing to process!");
            finish();
        }
    }

    /**
     * 先取消全部未拣的订单，再修改其余订单
     */
    private void cancelUnpickedOrders(List<PickTask> wareNullOrders, final List<PickTask> warePickedOrders) {
        // Orders with nothing picked are cancelled in one request. On success waiting lists
        // refresh and the rest are changed with finishIfEmpty true. On failure they are still
        // changed, but the page stays open if none remain.
        if (wareNullOrders != null && !wareNullOrders.isEmpty()) {
            showDialog(getString(R.string.order_is_cancel_ing));
            presenter.cancelOrders(this, wareNullOrders, 7, Constants.OosCancelConstants.oosCancel, 1, 21, new CancelOrderCallback() {
                @Override
                public void cancelOrderSuccess(BaseDto baseDto) {
                    BaseActivity.showToastSafe(context.getString(R.string.cancel_order_success), Toast.LENGTH_LONG);
                    Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                    context.sendBroadcast(intent);

                    EventBus.getDefault().post(new BaseEvent(5));

                    changeOrders(warePickedOrders, true);
                }

                @Override
                public void resultFailed(String errMessage, int errType) {
                    BaseActivity.showToastSafe(errMessage, Toast.LENGTH_LONG);
                    changeOrders(warePickedOrders, false);
                }

                @Override
                public void cancelOrderSucessWithAbnormal() {

                }
            });
        } else {
            changeOrders(warePickedOrders, true);
        }
    }

    /**
     * 修改订单并上传，无订单时按需关闭页面
     */
    private void changeOrders(List<PickTask> orders, boolean finishIfEmpty) {
        // Any progress dialog from the cancel step is closed first. Success, and the confirm
        // button of the 2005 error, both broadcast refreshes, post BaseEvent(5) and close the
        // page. Other failures only show the message, and the page stays open.
        dismissDialog();
        if (orders != null && !orders.isEmpty()) {
            showDialog(getString(R.string.qp_add_ware_is_changeorder));
            presenter.modifyOrders(this, orders, 11, new ChangeOrderCallback() {
                @Override
                public void changeAndUploadError2005(String message) {
                    dismissDialog();
                    if (!StringUtil.isEmpty(message)) {
                        try {
                            DialogUtil.showCommonNoticeDialog(BatchScanDetailActivity.this,
                                    R.string.system_tips, message, new DialogUtil.ClickCallback() {
                                        @Override
                                        public void onClickRight() {
                                            Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                                            context.sendBroadcast(intent);
                                            Intent countIntent = new Intent("com.priberix.wms.picker.UPDATE_PICKDED_COUNT_ACTION");
                                            PickerAppHelper.getContext().sendBroadcast(countIntent);
                                            EventBus.getDefault().post(new BaseEvent(5));
                                            finish();
                                        }

                                        @Override
                                        public void onClickLeft() {
                                        }
                                    });
                        } catch (IllegalStateException e) {
                            Log.d("BatchScanDetailActivity", "activity is destoryed");
                        }
                    }
                }

                @Override
                public void changeAndUploadSuccess() {
                    dismissDialog();
                    BaseActivity.showToastSafe(context.getString(R.string.pick_detail_change_order_notice_2),
                            Toast.LENGTH_LONG);
                    Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                    context.sendBroadcast(intent);
                    Intent countIntent = new Intent("com.priberix.wms.picker.UPDATE_PICKDED_COUNT_ACTION");
                    PickerAppHelper.getContext().sendBroadcast(countIntent);
                    EventBus.getDefault().post(new BaseEvent(5));
                    finish();
                }

                @Override
                public void resultFailed(String message, int errType) {
                    dismissDialog();
                    if (!StringUtil.isEmpty(message)) {
                        try {
                            DialogUtil.customDialog(BatchScanDetailActivity.this, R.string.system_tips, message);
                        } catch (IllegalStateException e) {
                            Log.d("BatchScanDetailActivity", "activity is destoryed");
                        }
                    }
                }

                @Override
                public void changeExceptionOrderSuccess(long oldTaskId, long newTaskId) {
                }

                @Override
                public void changeOrderSuccess(PickTask task, List<Ware> wares) {
                }
            }, 1);
        } else {
            Log.d("BatchScanDetailActivity", "nothing to submit");
            if (finishIfEmpty) {
                finish();
            }
        }
    }

    /**
     * 缺货取消订单结果
     */
    public void oosCancelOrderResult(O2OResult result) {
        dismissDialog();
        if (result != null) {
            Logger2.d("BatchScanDetailActivity", "oosCancelOrderResult: " + result.toString());

            // Only a successful cancel refreshes the title, the waiting lists and the sort data.
            if (result.aBoolean1) {
                refreshPickCountTitle();
                sendBroadcast(new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK"));
                cancelOrderSortRefresh(0);
            }
        }
    }

    /**
     * 订单取消后延迟刷新分拣数据
     *
     * @param delayTime 延迟时间，单位毫秒
     */
    private synchronized void cancelOrderSortRefresh(final int delayTime) {
        // Reloads sort data through presenter.cancelOrderSortUpdate after delayTime ms; used after
        // cancels, pauses and interceptions.
        titleLoader.showLoading(getString(R.string.share_loading));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.cancelOrderSortUpdate(batchCode, sorts, curSort);
            }

        }, delayTime);
    }

    @Override
    public void cancel(long taskId) {
        Logger2.d("BatchScanDetailActivity", "cancel pickTask id: " + taskId);
        // OrderCancelLogic is created on first use and reused; cancelOrderAsk starts its cancel
        // flow.
        if (orderCancelLogic == null) {
            orderCancelLogic = new OrderCancelLogic(this);
        }
        orderCancelLogic.cancelOrderAsk(taskId);
    }

    public void deleteCodeResult(O2OResult result) {
        if (result != null) {
            Logger2.d("BatchScanDetailActivity", "deleteCodeResult: " + result.toString());
            // Regroups after a code is deleted, and puts result.codeCount into the open dialog's
            // confirm text.
            presenter.updateSortChoose(groupWares, sorts, curSort);
            if (isScanDialogVisible()) {
                String text = StringUtil.getFormatedString(context, R.string.qp_confirm_san, String.valueOf(result.codeCount));
                scanDialog.setBottomRightTitle(text);
            }
        }
    }

    public void detailStWareChangeCountResult(O2OResult result) {
        if (result != null) {
            Logger2.d("BatchScanDetailActivity", "detailStWareChangeCountResult: " + result.toString());
            // isAllowHide runs first so canProceed reflects the changed count before the detail
            // may close. With a sound and aBoolean1 set, the detail closes, except in box-code
            // mode, where it is rebound to show the new count.
            isAllowHide(result.filterWare);
            if (result.audioType != 0 && result.aBoolean1) {
                PlayAudioManager.getInstance(context).playNoticeSound(result.audioType);
                if (!ConfigUtil.isScanBoxCode()) {
                    hideWareDetail();
                } else {
                    groupAdapter.bindFlowWareData(flowWareHolder, result.filterWare, ConfigManager.pickStoreConfig);
                }
            } else {
                groupAdapter.bindFlowWareData(flowWareHolder, result.filterWare, ConfigManager.pickStoreConfig);
            }
            presenter.updateSortChoose(groupWares, sorts, curSort);
        }
    }

    @Override
    public void onCancelOrder(long taskId, int type) {
        // The progress dialog stays up until oosCancelOrderResult dismisses it.
        showDialog(getString(R.string.order_is_cancel_ing));
        presenter.oosCancelOrder(this, taskId, type);
    }

    @Override
    public void onChange(final Ware ware) {
        // The detail closes first. If the intercept check on the ware's order reports success,
        // data refreshes instead of the change dialog opening.
        hideWareDetail();
        PickTaskInterceptUtil.checkOrderIntercept(this,
                Arrays.asList(new PickTask[]{DaoProvider.getPickTaskDao().getOrderById(ware.getTaskId())}),
                new PickTaskInterceptUtil.InterceptListener() {
                    @Override
                    public void onIntercept(boolean success) {
                        if (success) {
                            Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                            sendBroadcast(intent);
                            cancelOrderSortRefresh(0);
                        } else {
                            showChangeOrderDialog(ware);
                        }
                    }

                    @Override
                    public void onNoNeedToIntercept() {
                        showChangeOrderDialog(ware);
                    }
                });
    }

    @Override
    public void onOrderIntercept() {
        cancelOrderSortRefresh(0);
    }

    @Override
    public void onPauseOrder(Ware ware) {
        // Pausing closes the detail and goes through PauseOrderLogic, created on first use.
        hideWareDetail();
        if (pauseOrderHelper == null) {
            pauseOrderHelper = new PauseOrderLogic(this);
        }
        pauseOrderHelper.onPauseOrderClick(ware.getTaskId());
    }

    @Override
    public void onPauseOrderSuccess() {
        cancelOrderSortRefresh(0);
    }

    @Override
    public void onReportException(@NotNull Ware ware) {
        ExceptionReportActivity.Companion.callMe(this, ware);
    }

    @Override
    public void onReportLack(Ware ware) {
        hideWareDetail();
        if (reportLackHelper == null) {
            reportLackHelper = new ReportLackPresenter(this);
        }
        reportLackHelper.onReportLack(ware);
    }

    @Override
    public void onScanKeyCallBack(KeyEvent event) {
        handleScanKeyCallBack();
    }

    @Override
    public void onScanResult(final String code) {
        // Device scans, bus barcodes and exception-report scans all enter here, and the intercept
        // check runs before handlePdaScanResult.
        Logger2.d("scantrace", "onScanResult>>>>>>>>: " + code);
        dismissTouchDialog();
        PickTaskInterceptUtil.checkOrderIntercept(this,
                DaoProvider.getPickTaskDao().getOrdersByBatchIdUnCancelOrder(batchCode),
                new PickTaskInterceptUtil.InterceptListener() {
                    @Override
                    public void onIntercept(boolean success) {
                        Logger2.d("BatchScanDetailActivity", "onIntercept,,,sucsess=" + success);
                        if (success) {
                            Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                            sendBroadcast(intent);
                            cancelOrderSortRefresh(0);
                        } else {
                            handlePdaScanResult(code);
                        }
                    }

                    @Override
                    public void onNoNeedToIntercept() {
                        Logger2.d("BatchScanDetailActivity", "onNoNeedToIntercept");
                        handlePdaScanResult(code);
                    }
                });
    }

    public void scanContinueConfirmResult(O2OResult result) {
        if (result != null) {
            Logger2.d("BatchScanDetailActivity", "CheckWareResultBean: " + result.toString());
            // Sound choice: a non-empty getHighguestType plays sound 53, audio type 8 plays with
            // the pick number, and other types play their own sound.
            if (!StringUtil.isEmpty(result.filterWare.getHighguestType())) {
                PlayAudioManager.getInstance(context).playNoticeSound(53);
            } else if (result.audioType == 8) {
                PlayAudioManager.getInstance(context).playNoticeSound(result.audioType, result.filterWare.getPickNum());
            } else {
                PlayAudioManager.getInstance(context).playNoticeSound(result.audioType);
            }
            switch (result.subLogicType) {
                // Sub-type 5 regroups and shows the saved code count in the dialog's confirm text;
                // the other sub-types show notices.
                case 5: {
                    presenter.updateSortChoose(groupWares, sorts, curSort);
                    int wareCodeCount = result.filterWare.getAttchInfo().getWareCodecount();
                    String text = StringUtil.getFormatedString(context, R.string.qp_confirm_san, String.valueOf(wareCodeCount));
                    if (scanDialog != null) {
                        scanDialog.setBottomRightTitle(text);
                    }
                    break;
                }
                case 6:
                    if (result.strValue1 != null) {
                        DialogUtil.customDialog(this, R.string.system_tips, result.strValue1);
                    } else {
                        DialogUtil.customDialog(this, R.string.system_tips, R.string.qp_wrong_scan);
                    }
                    break;
                case 11:
                case 19:
                    DialogUtil.customDialog(this, R.string.system_tips, R.string.qp_unsupport_6_san);
                    break;
                case 12:
                    PlayAudioManager.getInstance(context).playNoticeSound(12);
                    DialogUtil.customDialog(this, R.string.system_tips, R.string.qp_cheng_biao_count_not_1);
                    break;
                case 13:
                    PlayAudioManager.getInstance(context).playNoticeSound(27);
                    DialogUtil.customDialog(this, R.string.system_tips, R.string.dialog_front_order_cant_input);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void scanInputClick(Ware ware) {
        DialogUtil.showHandInputDialog(this, ware, new DialogUtil.ItemCallback<Ware>() {
            @Override
            public void onClickRight(Ware item) {
                // isAllowHide runs before the count update so canProceed tracks the edited ware.
                isAllowHide(item);
                presenter.detailStWareChangeCount(groupWares, item);
            }

            @Override
            public void onClickLeft(Ware item) {
            }
        });
    }

    @Override
    public void scanLeft(int type) {
        // Submit button. After the intercept check a progress dialog shows, and
        // ClickUtil2.isDoubleClick gates the getBatchOrders request, whose reply goes to
        // getBatchOrdersResult.
        PickTaskInterceptUtil.checkOrderIntercept(this,
                DaoProvider.getPickTaskDao().getOrdersByBatchIdUnCancelOrder(batchCode),
                new PickTaskInterceptUtil.InterceptListener() {
                    @Override
                    public void onIntercept(boolean success) {
                        if (success) {
                            Logger2.d("BatchScanDetailActivity", "\u62e6\u622a\u5230\u90e8\u5206\u8ba2\u5355");
                            Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                            sendBroadcast(intent);
                            cancelOrderSortRefresh(0);
                        } else {
                            showDialog(getString(R.string.qp_pick_submit_batching), false);
                            if (!ClickUtil2.isDoubleClick()) {
                                Logger2.d("BatchScanDetailActivity",
                                        "\u672a\u62e6\u622a\u5230\u8ba2\u5355\uff0c\u76f4\u63a5\u63d0\u4ea4\u6279\u6b21-2");
                                presenter.getBatchOrders(batchCode);
                            }
                        }
                    }

                    @Override
                    public void onNoNeedToIntercept() {
                        showDialog(getString(R.string.qp_pick_submit_batching), false);
                        if (!ClickUtil2.isDoubleClick()) {
                            Logger2.d("BatchScanDetailActivity",
                                    "\u65e0\u9700\u62e6\u622a\uff0c\u76f4\u63a5\u63d0\u4ea4\u6279\u6b21");
                            presenter.getBatchOrders(batchCode);
                        }
                    }
                });
    }

    @Override
    public void selectCountUpdate(Ware ware, boolean scan) {
        // A scan-style update goes through the intercept check with the ware's matnr, mode 1 and
        // its task id; otherwise the count is changed directly.
        if (scan) {
            checkOrderIntercept(ware.getMatnr(), 1, ware.getTaskId());
        } else {
            presenter.detailStWareChangeCount(groupWares, ware);
        }
    }

    @Override
    public void setWareCode(String code) {
        scanInputLayout.setInputValue(code);
    }

    @Override
    public void showBoxNotice() {
        DialogUtil.customDialog(this, R.string.system_tips, getString(R.string.box_common_notice));
    }

    @Override
    public void showDetail(final Ware ware) {
        // Ware details open only after the intercept check on the ware's own order.
        PickTaskInterceptUtil.checkOrderIntercept(this,
                Arrays.asList(new PickTask[]{DaoProvider.getPickTaskDao().getOrderById(ware.getTaskId())}),
                new PickTaskInterceptUtil.InterceptListener() {
                    @Override
                    public void onIntercept(boolean success) {
                        if (success) {
                            Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                            sendBroadcast(intent);
                            cancelOrderSortRefresh(0);
                        } else {
                            DialogUtil.showWareProDetailDialog(BatchScanDetailActivity.this, ware);
                        }
                    }

                    @Override
                    public void onNoNeedToIntercept() {
                        DialogUtil.showWareProDetailDialog(BatchScanDetailActivity.this, ware);
                    }
                });
    }

    public void showSSwareResult(O2OResult result) {
        if (result != null) {
            Logger2.d("BatchScanDetailActivity", "showSSwareResult: " + result.toString());
            // Audio type 7 also toasts the ware summary. Type 8 plays with the pick number; other
            // types play only when isPlayAuto is set.
            if (result.audioType == 7) {
                showLongToast(buildWareNoticeText(result.filterWare));
            }
            if (result.audioType == 8) {
                PlayAudioManager.getInstance(context).playNoticeSound(result.audioType, result.filterWare.getPickNum());
            } else if (result.isPlayAuto) {
                PlayAudioManager.getInstance(context).playNoticeSound(result.audioType);
            }
            presenter.updateSortChoose(groupWares, sorts, curSort);
        }
    }

    public void showStWareResult(O2OResult result) {
        if (result != null) {
            Logger2.d("BatchScanDetailActivity", "showStWareResult: " + result.toString());
            // Wares with a high-guest type play no sound here; type 5 plays with the pick number.
            if (StringUtil.isEmpty(result.filterWare.getHighguestType())) {
                if (result.audioType == 5) {
                    PlayAudioManager.getInstance(context).playNoticeSound(result.audioType, result.filterWare.getPickNum());
                } else {
                    PlayAudioManager.getInstance(context).playNoticeSound(result.audioType);
                }
            }

            // Sub-type 1 shows the ware. It switches to the first sort when the ware belongs to
            // another one (returning if there are no sorts), regroups and displays the ware. It
            // then clears canProceed, which isAllowHide at once sets again by comparing with
            // restoreWare.
            switch (result.subLogicType) {
                case 1:
                    // 商品不在当前分拣方式中时切换到第一个分拣方式
                    if (!ObjectsCompat.equals(result.filterWare.getWareSort(), curSort)) {
                        if (!StringUtil.listHaveValue(sorts)) {
                            return;
                        } else {
                            curSort = sorts.get(0);
                        }
                    }
                    presenter.updateSortChoose(groupWares, sorts, curSort);
                    displayWare(result.filterWare);
                    canProceed = false;
                    isAllowHide(result.filterWare);
                    break;
                case 2:
                    DialogUtil.customDialog(BatchScanDetailActivity.this, R.string.system_tips, getString(R.string.qp_count_not_match));
                    break;
                default:
                    break;
            }
        }
    }

    public void singleSaveCodeResult(O2OResult result) {
        if (result != null) {
            Logger2.d("BatchScanDetailActivity", "singleSaveCodeResult: " + result.toString());
            if (!StringUtil.isEmpty(result.filterWare.getHighguestType())) {
                PlayAudioManager.getInstance(context).playNoticeSound(53);
            } else {
                if (result.audioType == 8) {
                    PlayAudioManager.getInstance(context).playNoticeSound(result.audioType, result.filterWare.getPickNum());
                } else {
                    PlayAudioManager.getInstance(context).playNoticeSound(result.audioType);
                }
                presenter.updateSortChoose(groupWares, sorts, curSort);
            }
        }
    }

    public void submitChekResult(O2OResult result) {
        dismissDialog();
        if (result != null) {
            Logger2.d("BatchScanDetailActivity", "submitChekResult: " + result.toString());
            // On success, the batch is reported, waiting lists refresh and the page closes. On
            // failure, the unfinished orders are checked on the short thread pool, which may
            // cancel or change orders before closing.
            boolean success = result.success;
            if (success) {
                BaseActivity.showToastSafe(getResources()
                        .getString(R.string.batch_all_complete, String.valueOf(batchCode)), Toast.LENGTH_LONG);
            }
            AppEventHelper.INSTANCE.reportBatchScanSubmit(batchCode, productionType, result.success);
            Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
            context.sendBroadcast(intent);
            if (success) {
                finish();
            } else {
                ThreadPools.getShortPool().execute(() -> checkStockOrdersOfBatch());
            }
        }
    }

    public void updateShowStandardDetail(Ware ware) {
        // canProceed is true only when a box ware is held and its picked count is at least the
        // given ware's: 3 against 2 allows, 1 against 2 doesn't.
        if (boxWare != null && boxWare.getPickWareCount() >= ware.getPickWareCount()) {
            canProceed = true;
        } else {
            canProceed = false;
        }
    }


    /**
     * 切换到下一个分拣方式
     */
    private void gotoNextCategory() {
        Logger2.d("BatchScanDetailActivity", "gotoNextCategory");
        // Uses curSort.pos as the index into sorts; position 0 or an out-of-range value stops
        // here. A middle position moves to the next sort, and the last wraps to the first. Example
        // with 4 sorts: pos 1 moves to index 2, while pos 3 wraps to index 0 (pos becomes 4 and is
        // reset to 0).
        int customCount = sorts.size();
        int nextPos = curSort.pos;
        if (nextPos == 0 || nextPos >= sorts.size()) {
            return;
        }

        WareSort curWareSort = sorts.get(nextPos);
        WareSort nextSort = null;
        if (nextPos > 0 && nextPos < customCount - 1 && customCount >= 3) {
            nextSort = sorts.get(nextPos + 1);
        } else if (nextPos == customCount - 1) {
            // 已是最后一个时回到第一个
            nextSort = sorts.get(0);
            nextSort.pos = 0;
        }
        if (nextSort != null) {
            curWareSort.choosed = false;
            nextSort.choosed = true;
            nextSort.pos = nextPos + 1;
            if (nextSort.pos >= customCount) {
                nextSort.pos = 0;
            }

            // Redraws the old and new sidebar items, then switches the list to the new curSort.
            sortAdapter.notifyItemChanged(nextPos);
            sortAdapter.notifyItemChanged(nextSort.pos);
            curSort = nextSort;
        }
        switchSortDelayed(curSort);
    }


    /**
     * 刷新分组结果，当前分拣方式已完成时自动切换到下一个
     */
    private void handleSortGroupAndSwitch(final O2OResult result) {
        // Refreshes first. A curSort state of 2 or 3 then advances to the next sort unless the
        // user just chose this sort. The pending flag is cleared on every call.
        updateSortGroupResult(result);
        switch (curSort.sortState) {
            case 2:
            case 3:
                if (!sortSwitchPending) {
                    gotoNextCategory();
                }
                break;
            default:
                break;
        }
        sortSwitchPending = false;
    }

}
