/*
 * Shows the goods of one picking batch as an expandable list of groups and turns scans into pick
 * updates through GlobalSelectPresenter, which answers through the GlobalSelectView callbacks
 * here. A code arrives from the camera listener, the PDA scan key, the input box's confirm button,
 * a posted BarcodeEvent or the exception report dialog. Most of these first run the
 * order-intercept check on the batch's uncancelled orders and reload the list if an order is
 * intercepted. The fields groupWares, wareViewHolder and scanInputMode are shared between the
 * scan, count-change and detail-panel paths. Pressing the left button of the input bar fetches the
 * batch orders, submits the batch, broadcasts a wait-pick refresh and closes the screen.
 */
package com.priberix.wms.picker.batchscandetail.globalselect;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.BarcodeEvent;
import com.priberix.wms.picker.BusEvent.PickTaskWareDetailEvent;
import com.priberix.wms.picker.BusEvent.WareExceptionEvent;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.batchscandetail.o2omarket.GroupWare;
import com.priberix.wms.picker.batchscandetail.o2omarket.PauseOrderLogic;
import com.priberix.wms.picker.batchscandetail.o2omarket.OrderWareChangeUtil;
import com.priberix.wms.picker.batchscandetail.o2omarket.ReportLackPresenter;
import com.priberix.wms.picker.changeware.globalselect.GlobalSelectScanChangeWareActivity;
import com.priberix.wms.picker.common.AppEventHelper;
import com.priberix.wms.picker.common.CancelOrderView;
import com.priberix.wms.picker.common.OrderCancelLogic;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.exception.report.ExceptionReportActivity;
import com.priberix.wms.picker.exception.report.ExceptionReportDialog;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.BatchInitResult;
import com.priberix.wms.picker.model.CheckWareResultBean;
import com.priberix.wms.picker.model.ContainerPickQueryResponse;
import com.priberix.wms.picker.model.DetailChangeCountResult;
import com.priberix.wms.picker.model.PerformAddBean;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.SingleSaveCodeResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.ContainerPickStatisticsParams;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.PickTaskInterceptUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.view.AnimatedExpandableListView;
import com.priberix.wms.picker.view.AnimationEndListener;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.ScanInputLayout;
import com.priberix.wms.picker.view.TipView;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.DialogEventListener;
import com.ixlevia.picker.common.VenderSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
 * 全局挑选批次扫码详情界面
 */
public class GlobalSelectBatchScanDetailActivity extends BaseActivity implements GlobalSelectView,
        ScanInputLayout.ScanCallback, ScanInputLayout.InputCallback,
        KeyCallBack, ScanCallbacks.OnScanListener, DialogEventListener,
        GlobalSelectBatchScanDetailAdapter.BatchScanListener,
        PauseOrderLogic.PauseOrderHost, ReportLackPresenter.ReportLackView, CancelOrderView {
    /**
     * Log tag used by every Logger2 call in this class.
     */
    private static final String TAG = "GlobalSelectBatchScanDetailActivity";

    /**
     * 标题栏
     */
    private CommonTitleBar titleBar;

    /**
     * 商品列表
     */
    private AnimatedExpandableListView groupListView;

    /**
     * 信息展示界面（背景）
     */
    private LinearLayout bcDetailLayout;

    /**
     * Bottom bar holding the scan input box and the left button; its left button is enabled or
     * disabled by curBatchsState and triggers scanLeft.
     */
    private ScanInputLayout scanInputLayout;

    /**
     * 订单类型图标
     */
    private ImageView orderTypeImg;


    /**
     * 信息展示界面
     */
    private LinearLayout detailLayout;

    /**
     * Created on the first non-empty data load in getAllSortData and reused afterwards, so later
     * loads only call notifyDataSetChanged on it.
     */
    private GlobalSelectBatchScanDetailAdapter wareListAdapter;

    /**
     * Holder for the single detail panel, inflated once in showWareDetail and rebound to whichever
     * ware was scanned or changed last.
     */
    private GlobalSelectBatchScanDetailAdapter.ChildWareHolder wareViewHolder;

    /**
     * The same list instance is given to the adapter, so getAllSortData refills it in place rather
     * than replacing it, and the presenter reads it on every scan and count change.
     */
    private List<GroupWare> groupWares;

    private String batchCode;

    /**
     * Read from the PRODUCTION_TYPE extra, defaulting to 0; it picks the order type icon and is
     * passed to the adapter, the change-ware screen and the event reports.
     */
    private int productionType;//单据类型

    private GlobalSelectPresenter presenter;

    /**
     * 扫码输入方式
     */
    private int scanInputMode = 2;

    /**
     * The floating tip shown by showTip; every touch down or key down dismisses it.
     */
    private TipView tipPopup;

    /**
     * 输入方式： 0 摄像头扫描 1PDA扫描
     */
    private int scanDeviceType;


    /**
     * Set in onCreate and sent with the batch submit, so the submit carries the time since this
     * screen was created.
     */
    private long startTime;

    private OrderCancelLogic orderCancelLogic;//缺货取消

    private PauseOrderLogic pauseOrderHelper;//暂停订单

    private ReportLackPresenter reportLackHelper;//上报缺货

    /**
     * Store setting read in initViews; when false the input box cannot take focus and tapping it
     * only shows a notice.
     */
    private boolean allowHandInput = true;

    /**
     * Set while an exception report is open so that a successful scan can be checked against the
     * reported ware before the dialog is closed.
     */
    private ExceptionReportDialog exceptionReportDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.batch_scan_detail_main_layout;
    }

    @NonNull
    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * With no launching intent, batchCode stays null and productionType stays 0, so the title
     * shows the text "null" and the type icon is hidden.
     */
    @Override
    protected void initParams() {
        if (intent != null) {
            batchCode = intent.getStringExtra("BATCHE_CODE");
            productionType = intent.getIntExtra("PRODUCTION_TYPE", 0);
        }

        presenter = new GlobalSelectPresenter(this);

    }

    /**
     * Called after initViews has found the views, so titleBar, bcDetailLayout and scanInputLayout
     * are non-null here; the adapter usually does not exist yet and gets its listener when it is
     * created.
     */
    @Override
    protected void bindListeners() {
        titleBar.setOnClickListener(this);
        bcDetailLayout.setOnClickListener(this);

        if (wareListAdapter != null) wareListAdapter.setBatchScanListener(this);

        //扫码方式
        scanDeviceType = ConfigManager.getGlobalConfig().getScanDeviceType();
        // Value 0 registers the camera scan listener and 1 registers the PDA key callback; any
        // other value registers neither, leaving only the input bar and the BarcodeEvent
        // subscription as code sources.
        if (scanDeviceType == 0) {


            setOnScanListener(this);
        } else if (scanDeviceType == 1) {// PDA设置
            setOnScanKeyCallBack(this);
        }

        // The input bar callbacks are set whatever the scan device type is.
        scanInputLayout.setScanCallBack(this);
        scanInputLayout.setInputCallBack(this);
    }

    @Override
    protected void initViews() {
        titleBar = (CommonTitleBar) SystemUtils.find(this, R.id.title_bar_view);
        // String.valueOf turns a null batch code into the text "null" instead of throwing.
        titleBar.setLeftTitleName(getString(R.string.change_batch_pro_title_name_3, String.valueOf(batchCode)));

        bcDetailLayout = (LinearLayout) SystemUtils.find(this, R.id.bc_detail_bg);
        scanInputLayout = (ScanInputLayout) SystemUtils.find(this, R.id.bc_bottom_layout);
        orderTypeImg = (ImageView) SystemUtils.find(this, R.id.order_type_img);

        groupListView = (AnimatedExpandableListView) SystemUtils.find(this, R.id.group_list);
        // Returning true consumes the group click, so taps cannot collapse the groups that
        // getAllSortData expands.
        groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Focus is requested before the hand-input setting is read; when hand input is disallowed
        // the focus is removed again below.
        scanInputLayout.getInputEdit().requestFocus();
        scanInputLayout.getInputEdit().addTextChangedListener(new ScanTextWatcher(scanInputLayout.getInputEdit()));

        // When hand input is disallowed the box is made unfocusable and a click listener shows a
        // notice instead, while codes from the scan paths are still written into the box by
        // submitScanCode.
        allowHandInput = ConfigManager.getStroeSetConfig().isAllowHandInput();
        if (allowHandInput) {
            scanInputLayout.getInputEdit().requestFocus();

        } else {
            scanInputLayout.getInputEdit().setFocusable(false);
            scanInputLayout.getInputEdit().setFocusableInTouchMode(false);
            scanInputLayout.getInputEdit().clearFocus();
            scanInputLayout.getInputEdit().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showToastSafe(getString(R.string.allow_input_state_notice), Toast.LENGTH_LONG);//配置不允许手动输入
                }
            });
        }

        // Starts the first data load; the presenter answers through getAllSortData, which creates
        // the adapter.
        presenter.initAllData(batchCode);


        // Types 21, 22 and 23 share one icon, 24 and 26 each have their own, and every other type,
        // including the default 0, hides the icon while keeping its space.
        if (productionType == 21 ||
                productionType == 22 ||
                productionType == 23)
        {
            orderTypeImg.setBackgroundResource(R.drawable.pre_sale_warehouse);
        } else if (productionType == 24) {
            orderTypeImg.setBackgroundResource(R.drawable.ls_icon);
        } else if (productionType == 26) {
            orderTypeImg.setBackgroundResource(R.drawable.community_group);
        }else {
            orderTypeImg.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * A tap on the dimmed background closes the detail panel; the back button in the title bar
     * closes the screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.bc_detail_bg) {
            hideDetailLayouts();

        } else if (id == R.id.left_title_back) {
            finish();
        }
    }

    /**
     * 隐藏信息展示view
     */
    private void hideDetailLayouts() {
        // Runs only while the background and the panel are both visible; each animation sets its
        // view to GONE when it ends, which is the state showWareDetail checks before showing the
        // panel again.
        if (bcDetailLayout != null && detailLayout != null
                && bcDetailLayout.getVisibility() == View.VISIBLE
                && detailLayout.getVisibility() == View.VISIBLE) {
            playAnimation(bcDetailLayout, R.anim.common_alpha_anim_2);
            playAnimation(detailLayout, R.anim.list_translate_in_animation_3);
        }
    }

    /**
     * Left button of the input bar: after the intercept check it shows a blocking progress dialog
     * and fetches the batch orders, whose result in getBatchOrdersResult triggers the batch
     * submit.
     */
    @Override
    public void scanLeft(int index) {
        PickTaskInterceptUtil.checkOrderIntercept(this, DaoProvider.getPickTaskDao().getOrdersByBatchIdUnCancelOrder(batchCode), new PickTaskInterceptUtil.InterceptListener() {
            @Override
            public void onIntercept(boolean isIntercept) {
                if (isIntercept) {
                    presenter.initAllData(batchCode);
                } else {

                    showDialog(context.getString(R.string.qp_pick_submit_batching), false);
                    presenter.getBatchOrders(batchCode);
                }
            }

            @Override
            public void onNoNeedToIntercept() {
                showDialog(context.getString(R.string.qp_pick_submit_batching), false);
                presenter.getBatchOrders(batchCode);
            }
        });

    }

    /**
     * The right button of the input bar has no action on this screen.
     */
    @Override
    public void scanRight(int scanMode) {

    }

    /**
     * Confirm button of the input bar: scans typed or pasted here always use mode 2, unlike the
     * hardware paths, and skip the dialog-count limit that those paths apply.
     */
    @Override
    public void scanConfirm(String inputStr, int scanMode) {
        dismissTipPopup();
        PickTaskInterceptUtil.checkOrderIntercept(this, DaoProvider.getPickTaskDao().getOrdersByBatchIdUnCancelOrder(batchCode), new PickTaskInterceptUtil.InterceptListener() {
            @Override
            public void onIntercept(boolean isIntercept) {
                if (isIntercept) {
                    presenter.initAllData(batchCode);
                } else {
                    // The mode is stored in the field because performAddCodeResult later passes
                    // scanInputMode to the presenter's ware update.
                    scanInputMode = 2;
                    performScanCode(OrderScanUtil.transNotrimCode(inputStr), scanInputMode);
                }
            }

            @Override
            public void onNoNeedToIntercept() {
                scanInputMode = 2;
                performScanCode(OrderScanUtil.transNotrimCode(inputStr), scanInputMode);
            }
        });

    }

    @Override
    public void inputCallBack(int inputStrId) {

    }

    /**
     * Entry for camera scans, BarcodeEvent codes and codes rescanned inside the exception report
     * dialog; after the intercept check the code goes through submitScanCode and its dialog-count
     * limit.
     */
    @Override
    public void onScanResult(final String barcode) {
        Logger2.d(TAG, "onScanResult>>>>>>>>: " + barcode);
        dismissTipPopup();
        PickTaskInterceptUtil.checkOrderIntercept(this, DaoProvider.getPickTaskDao().getOrdersByBatchIdUnCancelOrder(batchCode), new PickTaskInterceptUtil.InterceptListener() {
            @Override
            public void onIntercept(boolean isIntercept) {
                if (isIntercept) {
                    presenter.initAllData(batchCode);
                } else {
                    submitScanCode(barcode);
                }
            }

            @Override
            public void onNoNeedToIntercept() {
                submitScanCode(barcode);
            }
        });


    }

    /**
     * Posted barcodes are delivered on the main thread; empty or null barcodes are dropped here
     * before any intercept check runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BarcodeEvent cradleresponseevent) {
        if (!TextUtils.isEmpty(cradleresponseevent.barcode)) {
            onScanResult(cradleresponseevent.barcode);
        }
    }


    /**
     * The PDA scanner writes its code into the input box, so the key callback reads the box
     * instead of receiving the code.
     */
    @Override
    public void onScanKeyCallBack(KeyEvent event) {
        autoInputScanCode();
    }

    /**
     * Any touch down first removes the tip popup and is then dispatched as usual, so the tip never
     * blocks the touch that closes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dismissTipPopup();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Same as the touch path: a key down dismisses the tip and the event is still dispatched
     * normally.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            dismissTipPopup();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 自动输入扫码内容
     */
    private void autoInputScanCode() {
        /** 弹窗显示超过了3次就不让操作了*/
        int showCount = VenderSession.getDialogShowState().getRecodeShowCount();
        Logger2.d(TAG, "showCount: " + showCount);
        // Example: with a recorded count of 3 the scan goes ahead, with 4 it only plays sound 27
        // and shows a notice; onPause resets the count.
        if (showCount <= 3) {
            if (DPApplication.debugFlag) {
                scanInputMode = 1;
            } else {
                scanInputMode = 3;
            }
            String input = "";
            // Failures while reading the box are only printed, leaving input empty so that no scan
            // is performed.
            try {
                input = scanInputLayout.getInputEdit().getText().toString().trim();
            } catch (Exception e) {

                e.printStackTrace();

            }
            Logger2.e(TAG, "auto input value: " + input);
            // Moves the cursor to the end of the box so that the next characters from the scanner
            // are appended after the current text.
            scanInputLayout.getInputEdit().setSelection(scanInputLayout.getInputEdit().getText().length());
            if (!TextUtils.isEmpty(input)) {
                performScanCode(input, scanInputMode);
            }
        } else {
            PlayAudioManager.getInstance(context).playNoticeSound(27);
            showToastSafe(getString(R.string.dialog_close_notice), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Shares the dialog-count limit and the debug-dependent mode with autoInputScanCode, but takes
     * the code as a parameter and writes the trimmed code into the box for display.
     */
    private void submitScanCode(String input) {
        int showCount = VenderSession.getDialogShowState().getRecodeShowCount();
        Logger2.d(TAG, "showCount: " + showCount);
        if (showCount <= 3) {
            if (DPApplication.debugFlag) {
                scanInputMode = 1;
            } else {
                scanInputMode = 3;
            }

            // The box shows the trimmed code while performScanCode receives the untrimmed input.
            scanInputLayout.getInputEdit().setText(input.trim());
            if (!TextUtils.isEmpty(input)) {
                performScanCode(input, scanInputMode);
            }
        } else {
            PlayAudioManager.getInstance(context).playNoticeSound(27);
            showToastSafe(getString(R.string.dialog_close_notice), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Common end of every scan path; empty input is ignored, and otherwise the code is checked
     * against groupWares by the presenter, which answers in performAddCodeResult.
     */
    private void performScanCode(String input, int mode) {
        Logger2.d(TAG, "scanConfirm input: " + input);
        if (!StringUtil.isEmpty(input)) {
            // Only the text before the first ampersand is used, e.g. "A123&B9" is sent as "A123".
            if (input.contains("&")) {
                String[] parts = input.split("&");
                // String.split drops trailing empty strings, so an input made only of ampersands
                // such as "&&" yields zero parts and the scan is dropped.
                if (parts.length == 0) {
                    return;
                }
                input = parts[0];
            }
            presenter.performAddCode(this, input, mode, groupWares);
        }
    }

    /**
     * Shows a progress dialog that stays open until oosCancelOrderResult dismisses it after the
     * presenter's cancel request finishes.
     */
    @Override
    public void onCancelOrder(long taskId, int breakType) {
        showDialog(getString(R.string.order_is_cancel_ing));
        presenter.oosCancelOrder(this, taskId, breakType);
    }

    /**
     * Adapter action for changing a ware; the intercept check covers only the order that owns this
     * ware, looked up by its task id, rather than the whole batch.
     */
    @Override
    public void onChange(Ware ware) {
        hideDetailLayouts();
        PickTaskInterceptUtil.checkOrderIntercept(this, Arrays.asList(DaoProvider.getPickTaskDao().getOrderById(ware.getTaskId())), new PickTaskInterceptUtil.InterceptListener() {
            @Override
            public void onIntercept(boolean isIntercept) {
                if (isIntercept) {
                    presenter.initAllData(batchCode);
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

    /**
     * Presenter callback with the sorted batch groups; an empty or null list closes the screen,
     * otherwise the list is refilled, fully expanded and the batch state is refreshed.
     */
    @Override
    public void getAllSortData(List<GroupWare> allData) {
        if (groupWares == null) {
            groupWares = new ArrayList<>();
        }
        if (StringUtil.listHaveValue(allData)) {
            groupWares.clear();
            groupWares.addAll(allData);

            // The first non-empty load builds and attaches the adapter; later loads reuse it
            // because it already holds the shared groupWares list.
            if (wareListAdapter == null) {
                wareListAdapter = new GlobalSelectBatchScanDetailAdapter(this, productionType);
                wareListAdapter.setBatchScanListener(this);
                wareListAdapter.setData(groupWares);
                groupListView.setAdapter(wareListAdapter);
            } else {

                wareListAdapter.notifyDataSetChanged();
            }

            //全部展开
            for (int i = 0; i < groupWares.size(); i++) {
                // Runs for every group after each load, so groups collapsed earlier are expanded
                // again after a reload.
                groupListView.expandGroup(i);
            }

            // Asks the presenter for the batch state, which arrives in curBatchsState and enables
            // or disables the submit button.
            presenter.getCurBatchTaskState(groupWares);

            /** bi */
            AppEventHelper.INSTANCE.reportBatchScanForGlobalSelect(batchCode, productionType, allData);
        } else {

            // An empty result, such as after every order has been cancelled or paused away, leaves
            // nothing to pick, so the screen closes.
            finish();
        }
    }

    /**
     * The fetched orders are not used; their arrival only starts the batch submit, which answers
     * in submitChekResult.
     */
    @Override
    public void getBatchOrdersResult(List<PickTask> pickTasks) {

        presenter.submitBatch(batchCode, startTime);

    }

    /**
     * The button it toggles is the batch submit button from scanLeft.
     */
    @Override
    public void curBatchsState(BatchInitResult result) {
        Logger2.d(TAG, "curBatchsState: " + result.toJson());
        // State 1 disables submitting and states 2 and 3 enable it; any other value leaves the
        // button as it was.
        switch (result.changeState) {
            case 1:
                scanInputLayout.getLeftBtn().setEnabled(false);

                break;
            case 2:
            case 3:
                scanInputLayout.getLeftBtn().setEnabled(true);
                break;
        }
    }

    /**
     * Answer to a count change from the long-press dialog, the hand-input dialog or the adapter's
     * selectCountUpdate.
     */
    @Override
    public void detailStWareChangeCountResult(DetailChangeCountResult result) {
        Logger2.d(TAG, "detailStWareChangeCountResult: " + result.toJson());
        // When the change completes the ware and carries a sound, the panel closes; otherwise the
        // open panel is rebound with the updated ware.
        if (result.audioType != 0 && result.isComplete) {
            PlayAudioManager.getInstance(context).playNoticeSound(result.audioType);
            hideDetailLayouts();
        } else {
            wareListAdapter.bindWareData(wareViewHolder, result.uWare);
        }
        wareListAdapter.notifyDataSetChanged();
        presenter.getCurBatchTaskState(groupWares);
    }

    /**
     * Ends the batch flow started in scanLeft: the progress dialog is closed, a result toast and a
     * report event are sent, and the screen closes whether the submit passed or not.
     */
    @Override
    public void submitChekResult(boolean resultOK) {
        dismissDialog();
        Logger2.d(TAG, "submitChekResult: " + resultOK);
        if (resultOK) {
            showToastSafe(getResources().getString(R.string.batch_all_complete, batchCode + ""), Toast.LENGTH_LONG);
        } else {
            showToastSafe(R.string.batch_notify_notice, Toast.LENGTH_LONG);
        }


        AppEventHelper.INSTANCE.reportBatchScanSubmitForGlobalSelect(batchCode, productionType, resultOK);

        // Notifies listeners for this broadcast action that the wait-pick data changed;
        // oosCancelOrderResult sends the same action after a cancel.
        Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
        context.sendBroadcast(intent);
        finish();
    }

    /**
     * Opens the panel for one ware on top of the list, building it on first use and re-wiring its
     * house-number text and its click handlers for the given ware each time.
     */
    private void showWareDetail(final Ware ware) {

        //inflate出订单详细信息View
        if (bcDetailLayout.getChildCount() == 0) {
            // The panel is inflated only while the background holds no child, so later calls reuse
            // the same holder and view.
            wareViewHolder = wareListAdapter.getChildWareHolder(R.layout.global_select_order_detail_item_layout);

            if (wareViewHolder != null) {
                detailLayout = (LinearLayout) wareViewHolder.itemView;
                wareViewHolder.modifyText.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                // The panel is added hidden so that the GONE check further down runs its entry
                // animation the first time it is shown.
                bcDetailLayout.addView(detailLayout, params);

                if (detailLayout != null) {
                    detailLayout.setVisibility(View.GONE);
                }
            }
        }

        // The storehouse text is hidden when the ware has no storehouse codes, so a panel reused
        // from an earlier ware does not keep its codes.
        String houseList = WareUtil.getWareHouseCodeStr(ware.getPickStorehouseList());//展示商品仓库号
        if (!StringUtil.isEmpty(houseList)) {
            wareViewHolder.houseNumberText.setVisibility(View.VISIBLE);
            wareViewHolder.houseNumberText.setText(houseList);
        } else {
            wareViewHolder.houseNumberText.setVisibility(View.GONE);
        }

        // Listeners are set again on each call so that they act on the ware now shown rather than
        // on the one shown when the panel was built.
        if (wareViewHolder.totalCountText != null) {
            wareViewHolder.totalCountText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showChangeCountDialog(ware);
                    return true;
                }
            });
        }
        if (wareViewHolder.modifyText != null) {
            wareViewHolder.modifyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Changing a ware from the panel requires a network connection; offline only a
                    // toast is shown.
                    if (NetworkUtil.hasConnection()) {
                        showChangeOrderDialog(ware);
                    } else {
                        Toast.makeText(context, getString(R.string.change_batch_network_pro_notice1), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }

        // The entry animations run only when the background was hidden, so scanning again while
        // the panel is open just rebinds it without animating.
        if (bcDetailLayout.getVisibility() == View.GONE) {

            bcDetailLayout.setVisibility(View.VISIBLE);

            if (detailLayout != null && detailLayout.getVisibility() == View.GONE) {
                detailLayout.setVisibility(View.VISIBLE);

                playAnimation(bcDetailLayout, R.anim.common_alpha_anim);
                playAnimation(detailLayout, R.anim.list_alpha_translate_in_animation);
            }
        }
    }

    /**
     * The change dialog leads either to cancelling the ware's order through cancel, or to the
     * change-ware screen for this ware and production type.
     */
    private void showChangeOrderDialog(Ware ware) {
        OrderWareChangeUtil.onBatchChangeOrderWare(this, ware, new OrderWareChangeUtil.OrderWareChangeListener() {
            @Override
            public void onCancelOrder(PickTask pickTask) {
                GlobalSelectBatchScanDetailActivity.this.cancel(pickTask.getTaskId());

            }

            @Override
            public void onNext(PickTask pickTask) {
                GlobalSelectScanChangeWareActivity.actionToO2OScanChangeAct(GlobalSelectBatchScanDetailActivity.this.context, ware, productionType);
            }
        });
    }

    /**
     * The cancel helper is built on first use and kept, so repeated cancels reuse one
     * OrderCancelLogic bound to this screen.
     */
    @Override
    public void cancel(long taskId) {
        Logger2.d(TAG, "cancel pickTask id: " + taskId);
        if (orderCancelLogic == null) {
            orderCancelLogic = new OrderCancelLogic(this);
        }
        orderCancelLogic.cancelOrderAsk(taskId);
    }

    /**
     * Shows the ware as a floating tip and closes the detail panel.
     */
    @Override
    public void showStWareDisPlayResult(Ware ware) {
        showTip(buildWareTitle(ware));
        hideDetailLayouts();
    }

    /**
     * Sound plays only when the ware's high-guest type is empty; audio type 5 also passes the pick
     * count.
     */
    @Override
    public void showStWareResult(CheckWareResultBean result) {
        Logger2.d(TAG, "showStWareResult: " + result.toJson());
        //播放对应声音
        if (StringUtil.isEmpty(result.showWare.getHighguestType())) {
            if (result.audioType == 5) {
                PlayAudioManager.getInstance(context).playNoticeSound(result.audioType, result.showWare.getPickNum());
            } else {
                PlayAudioManager.getInstance(context).playNoticeSound(result.audioType);
            }
        }
        // Add type 1 refreshes the list, the batch state and the detail panel, add type 2 shows a
        // count mismatch dialog, and any other type changes nothing on screen.
        switch (result.scanAddType) {
            case 1:
                wareListAdapter.notifyDataSetChanged();
                presenter.getCurBatchTaskState(groupWares);
                refreshWareItem(result.showWare);
                break;
            case 2:
                DialogUtil.customDialog(this, R.string.system_tips, R.string.qp_count_not_match);
                break;
        }
    }

    /**
     * Presenter answer to performAddCode: result 1 is a wrong scan, 2 a recognised ware and 3 a
     * code that cannot be entered here.
     */
    @Override
    public void performAddCodeResult(PerformAddBean resultData) {
        Logger2.d(TAG, "performAddCodeResult: " + resultData.toJson());
        switch (resultData.resultCode) {
            case 1: //扫码错误

                PlayAudioManager.getInstance(context).playNoticeSound(2);
                String errorMsg = getString(R.string.qp_wrong_scan);
                psNoticeDialog(StringUtil.isEmpty(resultData.msg) ? errorMsg : resultData.msg,
                        19);
                break;
            case 2: //扫码成功
                // A ware is accepted only if it is an st ware or a fresh ct ware, and a fresh one
                // only in a store where WareUtil.isWMseriesStore is true; otherwise the matching
                // notice stops the scan.
                int errorId = 0;
                if (!resultData.passedWare.isStWare() && !resultData.passedWare.isFreshCtWare()) {
                    errorId = R.string.usupport_types_except_st;
                }
                // 鲜食判断
                if (resultData.passedWare.isFreshCtWare() && !WareUtil.isWMseriesStore()) {
                    errorId = R.string.usupport_types_except_st_2;
                }

                // For a fresh ct ware outside such a store the second check sets the error text,
                // so that notice is the one shown.
                if (errorId != 0) {
                    psNoticeDialog(errorId, 19);
                    return;
                }
                // The first recognised scan clears the debug flag and posts BaseEvent 17, so later
                // hardware scans use mode 3.
                if (DPApplication.debugFlag) {
                    DPApplication.debugFlag = false;

                    EventBus.getDefault().post(new BaseEvent(17));
                }
                // While a report dialog is open, a scan of another ware is refused with a toast
                // and the dialog stays; a matching scan closes the dialog and carries on with the
                // update.
                if (exceptionReportDialog != null && exceptionReportDialog.isAdded()) {
                    if (!exceptionReportDialog.isWareEqual(resultData.passedWare)) {
                        ToastUtils.showShort(R.string.exception_report_ware_not_equal);
                        return;

                    }
                    exceptionReportDialog.dismiss();
                    exceptionReportDialog = null;
                }

                // The presenter updates the ware using the mode of the scan that produced it and
                // answers through showStWareResult.
                presenter.updateStWareDetial(resultData.passedWare, resultData.mResult, groupWares, scanInputMode);
                //播放对应声音
                if (StringUtil.isEmpty(resultData.passedWare.getHighguestType())) {
                    PlayAudioManager.getInstance(context).playNoticeSound(53);
                }

                break;
            case 3:

                PlayAudioManager.getInstance(context).playNoticeSound(27);

                psNoticeDialog(R.string.dialog_front_order_cant_input,
                        19);
                break;
        }
    }

    /**
     * Sound 8 also passes the ware's pick count; after the sound the whole list is redrawn.
     */
    @Override
    public void singleSaveCodeResult(SingleSaveCodeResult result) {
        Logger2.d(TAG, "singleSaveCodeResult: " + result.toJson());
        if (result.audioType == 8) {
            PlayAudioManager.getInstance(context).playNoticeSound(result.audioType, result.sWare.getPickNum());
        } else {
            PlayAudioManager.getInstance(context).playNoticeSound(result.audioType);
        }

        wareListAdapter.notifyDataSetChanged();

    }

    /**
     * Adapter count change, sent to the presenter together with the shared list; the answer
     * arrives in detailStWareChangeCountResult.
     */
    @Override
    public void selectCountUpdate(final Ware ware) {
        presenter.detailStWareChangeCount(groupWares, ware);
    }


    /**
     * Safe to call at any time: it does nothing when no tip exists or the tip is already gone.
     */
    private void dismissTipPopup() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.remove();
        }
    }

    /**
     * Builds the tip text from the order color tag plus 1, the order sequence label, the ware
     * name, a multiply sign and the pick count.
     */
    private String buildWareTitle(Ware ware) {
        String wareNameStr = ware.getWareName();
        // Names longer than 8 characters are cut, e.g. "ABCDEFGHIJ" becomes "ABCDEFGH..."; a name
        // of exactly 8 characters is kept whole.
        if (wareNameStr != null && wareNameStr.length() > 8) {
            wareNameStr = wareNameStr.substring(0, 8) + "...";
        }

        return ware.getAttchInfo().getOrderColorTag() + 1 + getString(R.string.order_seq_param) + wareNameStr +
                getString(R.string.math_multiply) + ware.getPickNum();
    }

    /**
     * Shows the panel and binds the ware into it in a posted task, so the work runs after the list
     * refresh that precedes it in showStWareResult.
     */
    private void refreshWareItem(final Ware ware) {
        post(new Runnable() {

            @Override
            public void run() {

                showWareDetail(ware);
                wareListAdapter.bindWareData(wareViewHolder, ware);
                wareListAdapter.setOrderIdState(wareViewHolder, true);
            }
        });
    }

    /**
     * Long press on the panel's total count; the right button sends the change to the presenter
     * and the left button does nothing.
     */
    private void showChangeCountDialog(final Ware ware) {
        DialogUtil.showStChangeCountDialog(this, ware,
                new DialogUtil.ClickCallback() {

                    @Override
                    public void onClickRight() {
                        presenter.detailStWareChangeCount(groupWares, ware);
                    }

                    @Override
                    public void onClickLeft() {

                    }

                });
    }

    /**
     * Only these four animation ids do anything, and the two that close the panel end by setting
     * their view to GONE.
     */
    private void playAnimation(final View view, int animId) {
        Animation animation;
        switch (animId) {
            case R.anim.common_alpha_anim:
                animation = AnimationUtils.loadAnimation(context, animId);
                view.startAnimation(animation);
                break;
            case R.anim.common_alpha_anim_2:
                animation = AnimationUtils.loadAnimation(context, animId);
                view.startAnimation(animation);
                animation.setAnimationListener(new AnimationEndListener() {//动画完成监听

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Logger2.d(TAG, "common_alpha_anim_2");

                        //在动画结束后把view隐藏
                        view.setVisibility(View.GONE);

                    }

                });
                break;
            case R.anim.list_alpha_translate_in_animation:
                animation = AnimationUtils.loadAnimation(context, animId);
                animation.setDuration(300);
                view.startAnimation(animation);
                break;
            case R.anim.list_translate_in_animation_3:
                animation = AnimationUtils.loadAnimation(context, animId);
                view.startAnimation(animation);
                animation.setAnimationListener(new AnimationEndListener() {//动画完成监听

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Logger2.d(TAG, "list_translate_in_animation_3");

                        //在动画结束后把view隐藏
                        view.setVisibility(View.GONE);
                    }

                });
                break;
        }

    }

    /**
     * Nothing is shown once the screen is finishing; an open tip is updated in place instead of a
     * second one being stacked.
     */
    private void showTip(String str) {
        if (!GlobalSelectBatchScanDetailActivity.this.isFinishing()) {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.updateContent(str);
            } else {
                // The tip is centred over the list and moved down 150 dp, e.g. 300 px at density
                // 2.0, and closes when tapped.
                tipPopup = new TipView(groupListView).content(str)
                        .location(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0,
                                (int) (getResources().getDisplayMetrics().density * 150))
                        .clickToRemove(true).show();

            }
        }
    }

    /**
     * Start helper whose extra keys must match those read in initParams; the type given here
     * selects the icon and is passed on to the adapter.
     */
    public static void actionToBatchGlobalSelectScaleDetailAct(Context ctx, String batchCode, int productionType) {
        Intent intent = new Intent(ctx, GlobalSelectBatchScanDetailActivity.class);
        intent.putExtra("BATCHE_CODE", batchCode);
        intent.putExtra("PRODUCTION_TYPE", productionType);
        ctx.startActivity(intent);
    }

    /**
     * The content layout is set up before registering for events, so subscriber callbacks that
     * touch views find them ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentLayout(0, R.id.rel_batch_scan);
        EventBus.getDefault().register(this);
        // Start of the timing that is sent with the batch submit in getBatchOrdersResult.
        startTime = System.currentTimeMillis();
    }

    /**
     * Undoes onCreate: the presenter is detached, the shared sound pool released and the event
     * subscription removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


        presenter.detachView();
        PlayAudioManager.getInstance(context).releaseSoundPool();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The dialog-count limit of the scan paths starts again from zero each time this screen leaves
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        VenderSession.getDialogShowState().clearShowCount();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Closes any progress dialog opened before the failed call; a failure with an empty message is
     * silent.
     */
    @Override
    public void queryFailed(String errorMsg, int type) {
        dismissDialog();
        if (!StringUtil.isEmpty(errorMsg)) {
            showToastSafe(errorMsg, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Queries the day's container pick statistics for this ware's material number in the current
     * store and shows them in a lack dialog.
     */
    @Override
    public void showWareLack(Ware ware) {//缺货提醒展示
        showDialog(getString(R.string.pre_lack_info_loading));
        ApiClient.appProxyRequest(this, "priberix-container-api-PriberixContainerService-containerPickStatistics",
                new ContainerPickStatisticsParams(LocalDataManager.getStoreId(), ware.getMatnr(),
                        StringUtil.DateToMYDSimple(new Date())),
                new ResultCallback<ContainerPickQueryResponse>() {
                    @Override
                    public void onResultError(String errorString, int resultCode) {
                        dismissDialog();
                        if (!StringUtil.isEmpty(errorString)) {
                            DialogUtil.customDialog(GlobalSelectBatchScanDetailActivity.this, R.string.system_tips, errorString);
                        } else {
                            DialogUtil.customDialog(GlobalSelectBatchScanDetailActivity.this, R.string.system_tips, R.string.common_server_exception);
                        }


                    }

                    @Override
                    public void onResult(ContainerPickQueryResponse data) {
                        dismissDialog();
                        // A successful call that returns no data only closes the progress dialog.
                        if (data != null) {
                            DialogUtil.showWareLackDialog(GlobalSelectBatchScanDetailActivity.this, ware, data.operateStatus, data.pickNum);
                        }

                    }
                });
    }

    @Override
    public void showBoxNotice() {
        DialogUtil.customDialog(this, R.string.system_tips, getString(R.string.box_common_notice));
    }

    /**
     * Type 3 reloads only for the merge-update action after a ware change, type 17 always reloads,
     * and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PickTaskWareDetailEvent event) {

        if (event != null) {
            switch (event.eventType) {

                case 3:
                    Logger2.d(TAG, "onEventMainThread update!");
                    if (event.updateAction.equals("com.priberix.mws.picker.CHANGE_WARE_MERGE_UPADTE_WARE")) {

                        presenter.initAllData(batchCode);

                        presenter.getCurBatchTaskState(groupWares);
                    }
                    break;
                case 17:
                    presenter.initAllData(batchCode);
                    presenter.getCurBatchTaskState(groupWares);
                    break;
            }
        }
    }

    /**
     * Opens the report dialog for the ware; a barcode scanned inside it goes through onScanResult,
     * and performAddCodeResult closes the dialog when the ware matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExceptionReported(WareExceptionEvent event) {
        if (event != null && event.ware != null && event.exceptionType != null) {
            exceptionReportDialog = new ExceptionReportDialog(event.ware, event.exceptionType, (barcode) -> {
                onScanResult(barcode);
                return Unit.INSTANCE;
            });
            exceptionReportDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Opens the ware detail dialog after the intercept check on the ware's own order, or reloads
     * the list if that order is intercepted.
     */
    @Override
    public void showDetail(final Ware ware) {
        PickTaskInterceptUtil.checkOrderIntercept(this, Arrays.asList(DaoProvider.getPickTaskDao().getOrderById(ware.getTaskId())), new PickTaskInterceptUtil.InterceptListener() {
            @Override
            public void onIntercept(boolean isIntercept) {
                if (isIntercept) {
                    presenter.initAllData(batchCode);
                } else {
                    DialogUtil.showWareProDetailDialog(GlobalSelectBatchScanDetailActivity.this, ware);

                }
            }

            @Override
            public void onNoNeedToIntercept() {
                DialogUtil.showWareProDetailDialog(GlobalSelectBatchScanDetailActivity.this, ware);

            }
        });
    }

    /**
     * Hand-input dialog for one ware; confirming sends the edited ware to the presenter's count
     * change, cancelling does nothing.
     */
    @Override
    public void scanInputClick(final Ware ware) { //手动输入

        DialogUtil.showHandInputDialog(this, ware, new DialogUtil.ItemCallback<Ware>() {
            @Override
            public void onClickRight(Ware data) {

                presenter.detailStWareChangeCount(groupWares, data);
            }

            @Override
            public void onClickLeft(Ware data) {

            }
        });
    }


    /**
     * Confirming a dialog with a key re-reads the input box, so a code scanned while the dialog
     * was open is still processed.
     */
    @Override
    public void dialogEvent(int keyCode, KeyEvent event) {//弹窗确认监听
        Logger2.e(TAG, "dialogEvent");
        autoInputScanCode();
    }

    /**
     * Closes the panel and hands the ware to a report helper built on first use and reused
     * afterwards.
     */
    @Override
    public void onReportLack(Ware ware) {
        hideDetailLayouts();
        if (reportLackHelper == null) {
            reportLackHelper = new ReportLackPresenter(this);
        }
        reportLackHelper.onReportLack(ware);
    }

    /**
     * 暂停订单
     */
    @Override
    public void onPauseOrder(Ware ware) {

        hideDetailLayouts();
        // The pause helper is likewise created once; success comes back through
        // onPauseOrderSuccess, which reloads the batch.
        if (pauseOrderHelper == null) {
            pauseOrderHelper = new PauseOrderLogic(this);
        }
        pauseOrderHelper.onPauseOrderClick(ware.getTaskId());
    }

    @Override
    public void onPauseOrderSuccess() {

        presenter.initAllData(batchCode);

    }

    /**
     * Opens the exception report screen for the ware.
     */
    @Override
    public void onReportException(@NotNull Ware curOOSWare) {
        ExceptionReportActivity.Companion.callMe(this, curOOSWare);
    }

    /**
     * 透传一键订单取消结果
     */
    @Override
    public void oosCancelOrderResult(boolean resultOk) {
        dismissDialog();
        Logger2.d(TAG, "oosCancelOrderResult: " + resultOk);
        // Only a successful cancel broadcasts the wait-pick update and reloads the batch; a
        // failure just closes the progress dialog.
        if (resultOk) {
            Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
            sendBroadcast(intent);
            presenter.initAllData(batchCode);

        }
    }

    /**
     * An intercepted order is handled by reloading the batch from the presenter.
     */
    @Override
    public void onOrderIntercept() {
        presenter.initAllData(batchCode);

    }
}
