/*
 * Runs a two-page screen where a picker replaces one order line's source ware with scanned wares
 * (mode 1) or adds wares to an order (mode 2). Page 0 holds the source ware and its codes, and
 * page 1 holds the target or added wares. initData reads the intent extras and initViews builds
 * the pager. The first layout pass then fetches the fragments and asks the presenter to load both
 * pages. Every presenter reply comes back through LogicResult and is dispatched by logicType.
 * Scans arrive from the scanner listener, the scan key, event-bus code events, dialog key events
 * or the input layout's confirm button, and all of them reach presenter.peformAddCode through
 * addWareCode. addWareType decides which page a scan is for, and tabFragments stays null until
 * that first layout. The right menu runs the out-of-stock check, and a successful update closes
 * the screen.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.CodeEvent;
import com.priberix.wms.picker.BusEvent.PickTaskWareDetailEvent;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.wrapperware.SanWareWrapper;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.dialog.OosReasonDialog;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.manager.SystemParamManager;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.OrderUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.CustomScrollViewPager;
import com.priberix.wms.picker.view.PagerSlidingTabStrip;
import com.priberix.wms.picker.view.ScanInputLayout;
import com.priberix.wms.picker.weighing.CodeWeighHelper;
import com.priberix.wms.picker.weighing.ResultCallback;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.DialogEventListener;
import com.ixlevia.picker.common.session.ConfigHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zbar.commcon.scan.pda.KeyCallBack;
import zbar.commcon.scan.pda.ScanCallbacks.OnScanListener;
import zbar.commcon.scan.pda.ScanTextWatcher;

/**
 * 商品置换页面
 */
public class ScanChangeOrderWareActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        ScanInputLayout.ScanCallback, ScanInputLayout.InputCallback, AddWareResultListener,
        KeyCallBack, DialogEventListener, OnScanListener {
    /**
     * Root view whose first global layout pass triggers the fragment lookup and the data load in
     * initTwoTabsWares.
     */
    private RelativeLayout rootLayout;

    /**
     * Two-page pager; swiping is enabled only when OrderUtil.isShowAddWare accepts the order, but
     * setCurrentItem can still move it when swiping is off.
     */
    private CustomScrollViewPager wareViewPager;

    private PagerSlidingTabStrip tabStrip;

    private ScanChangePagerAdapter tabPagerAdapter;

    private ImageView orderTypeImg;

    /**
     * Index 0 is the source-ware page and index 1 the target/added page; it is assigned only in
     * the first onGlobalLayout callback, so anything that indexes it must run after that.
     */
    BaseScanFragment[] tabFragments;

    private CommonTitleBar titleBar;

    public ScanInputLayout scanInputLayout;

    /**
     * Filled from the intent only in mode 1 and left null in mode 2; the scan gates test this
     * copy, while submit and addWareCode read the loaded ware from page 0 instead.
     */
    private Ware sourceWare;

    public String venderId;

    /**
     * Set here when the out-of-stock dialog is answered and public for other callers; while false,
     * both back paths and submit just finish without sending anything.
     */
    public boolean hasChanged = false;

    /**
     * Routes scans: 1 to the source page, 2 to the added page, and 0 blocks scanning with a toast;
     * page selection, scanLeft/scanRight and the front-order result all overwrite it.
     */
    public int addWareType = 1;

    // 1:源商品置换 2:追加商品
    public int modeType = 1;

    /**
     * Becomes true only for order-type result 11; it is passed to peformAddCode and to the
     * hand-input permission check.
     */
    public boolean frontOrderFlag = false;

    /**
     * Last selected page; it picks which fragment receives a scan while that fragment has a
     * confirm dialog open.
     */
    private int curPosition = 0;

    /**
     * Set after both pages are loaded; until then the right-menu submit returns early with only a
     * warning log.
     */
    private boolean dataLoaded = false;

    /**
     * The source ware's task id in mode 1, or the COMMON_ORDER_ID extra (default -1) in mode 2.
     */
    public long orderId;

    public int orderColorTag;

    public String storeId;

    /**
     * Read in bindListeners: 0 registers the scan listener, 1 registers the key callback, and any
     * other value registers neither.
     */
    private int scanDeviceType;

    /**
     * Source tag passed with each scan: 2 for the input layout's confirm button, and 1 or 3 for
     * scanner or key input depending on DPApplication.debugFlag.
     */
    public int scanChannel = 2;

    /**
     * Does the data and network work and reports back through LogicResult; it is released in
     * onDestroy.
     */
    O2OMarketPresenter presenter;

    /**
     * From the store config; when false the input field cannot take focus and tapping it only
     * shows a notice toast.
     */
    private boolean allowHandInput = true;

    @Override
    protected int getLayoutId() {
        return R.layout.change_order_ware_layout;
    }

    /**
     * Reads the launch extras into the mode, order and ware fields that initViews and the
     * presenter depend on.
     */
    @Override
    protected void initData() {
        // Created first because every later callback and the delayed load go through it.
        presenter = new O2OMarketPresenter(this);
        if (null != intent) {
            // MODE_TYPE defaults to 1, so the first starter overload, which never puts it, opens
            // in replace mode.
            this.modeType = intent.getIntExtra("MODE_TYPE", 1);
            Logger2.debug("ScanChangeOrderWareActivity", "inModeType>>>: " + this.modeType);
            if (this.modeType == 1) { // 置换
                // Mode 1 needs this extra; the following lines dereference the ware and its attach
                // info without a check.
                sourceWare = (Ware) intent.getSerializableExtra("WARE_SOURCE_INFO_BEAN");
                // 源商品为称重或三收商品时，修改数量默认为拣货数量
                if (sourceWare.isStWare() || sourceWare.isFreshStWare() || sourceWare.isFreshCtWare()
                        || WareUtil.isNeedCheckSanshouLoginc(sourceWare)) {
                    // For weighed, fresh or isNeedCheckSanshouLoginc wares the edited quantity
                    // starts at the picked quantity, and the pick end time is stamped with the
                    // current epoch milliseconds.
                    sourceWare.setModifiedWareCount(sourceWare.getPickWareCount());
                    sourceWare.setPickEndTime(String.valueOf(System.currentTimeMillis()));
                }
                /** 商品颜色标记的序号 */
                orderColorTag = sourceWare.getAttchInfo().getOrderColorTag();
                orderId = sourceWare.getTaskId();
            } else if (this.modeType == 2) { // 新增
                // Add mode starts with scans routed to the added page, matching the page opened in
                // initViews.
                addWareType = 2;
                orderId = intent.getLongExtra("COMMON_ORDER_ID", -1);
                /** 颜色标记的序号 */
                orderColorTag = intent.getIntExtra("ORDER_COLOR_TAG", 1);
            }
            // Store and vendor ids are read in both modes, whatever MODE_TYPE is.
            storeId = intent.getStringExtra("COMMON_STORE_ID");
            venderId = intent.getStringExtra("COMMON_VENDER_ID");
        }
    }

    @Override
    protected void initViews() {
        rootLayout = (RelativeLayout) SystemUtils.find(this, R.id.root_layout);
        titleBar = (CommonTitleBar) SystemUtils.find(this, R.id.title_bar_view);
        // The tag is shown one-based, so an orderColorTag of 0 appears as 1 next to the order id.
        titleBar.setLeftTitleName(
                getString(R.string.change_ware_title, String.valueOf(orderColorTag + 1), String.valueOf(orderId)));
        wareViewPager = (CustomScrollViewPager) SystemUtils.find(this, R.id.ware_viewpager);
        scanInputLayout = (ScanInputLayout) SystemUtils.find(this, R.id.bc_bottom_layout);
        tabStrip = (PagerSlidingTabStrip) SystemUtils.find(this, R.id.ware_tabs);
        orderTypeImg = (ImageView) SystemUtils.find(this, R.id.order_type_img);
        // The order is looked up locally by orderId to decide whether the add page's tab strip is
        // shown and the pager can be swiped.
        PickTask pt = DaoProvider.getPickTaskDao().getOrderById(orderId);
        tabPagerAdapter = new ScanChangePagerAdapter(this, getSupportFragmentManager());
        if (OrderUtil.isShowAddWare(pt)) {
            tabStrip.setVisibility(View.VISIBLE);
            wareViewPager.setCanScroll(true);
        } else {
            tabStrip.setVisibility(View.GONE);
            wareViewPager.setCanScroll(false);
        }
        wareViewPager.setAdapter(tabPagerAdapter);
        // A limit of 2 keeps both pages' fragments alive, so the references taken into
        // tabFragments stay attached while switching pages.
        wareViewPager.setOffscreenPageLimit(2);
        tabStrip.setViewPager(wareViewPager);
        /** 追加模式直接跳转追加商品页 */
        if (modeType == 2) {
            // Add mode opens straight on page 1, which holds the wares being added.
            wareViewPager.setCurrentItem(1);
        }
        // Only registers a layout listener; the real load waits until the views have been laid
        // out.
        initTwoTabsWares();
        scanInputLayout.getInputEdit().addTextChangedListener(new ScanTextWatcher(scanInputLayout.getInputEdit()));
        // 允许录入功能
        allowHandInput = ConfigManager.getStroeSetConfig().isAllowHandInput();
        // With hand input allowed the field takes focus so typed or wedge-scanned text lands in
        // it; otherwise focus is removed and a tap just explains why.
        if (allowHandInput) { // 可以手动录入
            scanInputLayout.getInputEdit().requestFocus();
        } else {
            scanInputLayout.getInputEdit().setFocusable(false);
            scanInputLayout.getInputEdit().setFocusableInTouchMode(false);
            scanInputLayout.getInputEdit().clearFocus();
            scanInputLayout.getInputEdit().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToastSafe(getString(R.string.allow_input_state_notice), Toast.LENGTH_LONG);
                }
            });
        }

    }

    /**
     * Replace-mode starter: it puts no MODE_TYPE or ORDER_COLOR_TAG, so initData uses mode 1 and
     * takes both the order id and the color tag from the ware.
     */
    public static void actionToScanChangeOrderWareAct(Context context, Ware sourceWareBean, String storeId,
                                                      String venderId) {
        Intent intent = new Intent(context, ScanChangeOrderWareActivity.class);
        intent.putExtra("WARE_SOURCE_INFO_BEAN", sourceWareBean);
        intent.putExtra("COMMON_STORE_ID", storeId);
        intent.putExtra("COMMON_VENDER_ID", venderId);
        context.startActivity(intent);
    }

    /**
     * Starter that passes no ware; with modeType 2 the screen opens in add mode on page 1.
     */
    public static void actionToScanChangeOrderWareAct(Context context, long orderId, String storeId, String venderId, int modeType, int orderColorTag) {
        Intent intent = new Intent(context, ScanChangeOrderWareActivity.class);
        intent.putExtra("COMMON_ORDER_ID", orderId);
        intent.putExtra("COMMON_STORE_ID", storeId);
        intent.putExtra("COMMON_VENDER_ID", venderId);
        intent.putExtra("MODE_TYPE", modeType);
        intent.putExtra("ORDER_COLOR_TAG", orderColorTag);
        context.startActivity(intent);
    }

    /**
     * Wires the title bar, the page listener and the input-layout callbacks, then picks the
     * hardware scan path from the global scan device type.
     */
    @Override
    protected void bindListeners() {
        titleBar.setOnClickListener(this);
        tabStrip.setOnPageChangeListener(this);
        scanInputLayout.setScanCallBack(this);
        scanInputLayout.setInputCallBack(this);
        scanDeviceType = ConfigManager.getGlobalConfig().getScanDeviceType();
        if (scanDeviceType == 0) {
            setOnScanListener(this);
        } else if (scanDeviceType == 1) {
            setOnScanKeyCallBack(this);
        }
    }

    /**
     * Smooth-scrolls the pager; the wrong-source-scan dialog uses it to move to page 1.
     */
    public void jumpToTab(int position) {
        wareViewPager.setCurrentItem(position, true);
    }

    /**
     * Single funnel for every scan: it checks the routing type, the source ware and the code, then
     * calls peformAddCode with the page-0 wares so the presenter can match against them.
     */
    private void addWareCode(String scanCode, int addType, int scanSource) {
        if (addWareType == 0) {
            showToastSafeShort(R.string.qp_pick_change_addware_type_notice);
            return;
        }
        // Local copy that shadows the field: the first ware loaded on page 0 in mode 1, or null
        // otherwise.
        Ware sourceWare = transCurSourceWare();
        if (addWareType == 1) {
            if (sourceWare == null || modeType == 2) {
                showToastSafe(R.string.scan_change_no_source_ware, Toast.LENGTH_LONG);
                return;
            }
        }
        if (StringUtil.isEmpty(scanCode))
            return;
        WareUtil.printLog("ScanChangeOrderWareActivity", "new source wareInfo:", sourceWare);

        // A weighing barcode first has its PLU resolved by CodeWeighHelper, and the add runs only
        // from onSuccess; a plain code goes straight on with an empty PLU.
        if (CodeWeighHelper.isWeighingGoods(ScanChangeOrderWareActivity.this, scanCode)) {
            CodeWeighHelper.getWareCodeInfo(scanCode, new ResultCallback() {

                @Override
                public void onSuccess(String weightPlu) {
                    // Moved to the UI thread so the presenter and the fragments are reached from
                    // the main thread whatever thread the callback runs on.
                    runOnUiThread(() -> presenter.peformAddCode(frontOrderFlag, sourceWare, scanCode, addType, scanSource,
                            tabFragments[0].getWares(), weightPlu));
                }
            });
        } else {
            presenter.peformAddCode(frontOrderFlag, sourceWare, scanCode, addType, scanSource, tabFragments[0].getWares(), "");
        }
    }

    /**
     * Handles logicType 26 by subLogicType: -1 toast, 2 and 9 sound plus notice, 1 server message
     * or a dialog that jumps to page 1, 6 to page 1, and 3/4/5/10/13 to page 0; other values are
     * ignored.
     */
    public void perFormAddCodeResult(O2OResult result) {
        if (result != null) {
            Logger2.debug("ScanChangeOrderWareActivity", "perFormAddCodeResult: " + result.toString());
            switch (result.subLogicType) {
                case -1: {
                    BaseActivity.showToastSafe(R.string.error_scan_type, Toast.LENGTH_SHORT);
                    break;
                }
                case 2: {
                    PlayAudioManager.getInstance(context).playNoticeSound(1);
                    psNoticeDialog(R.string.qp_wrong_scan, 19);
                    break;
                }
                case 1: {
                    if (!StringUtil.isEmpty(result.strValue1)) {
                        psNoticeDialog(result.strValue1, 19);
                    } else {
                        PlayAudioManager.getInstance(context).playNoticeSound(2);
                        psNoticeDialog(getString(R.string.scan_change_source_scan_wrong_notice), 19,
                                new DialogUtil.ClickCallback() {

                                    @Override
                                    public void onClickRight() {
                                        // 聚焦到目标商品
                                        jumpToTab(1);
                                    }

                                    @Override
                                    public void onClickLeft() {

                                    }
                                });
                    }
                    break;
                }
                case 9: {
                    PlayAudioManager.getInstance(context).playNoticeSound(27);
                    psNoticeDialog(R.string.dialog_front_order_cant_input, 19);
                    break;
                }
                case 6: // a code scanned on the add tab
                    tabFragments[1].onScanWareResult(result);
                    break;
                case 3:
                case 4:
                case 5:
                case 10:
                case 13: {
                    // A set debug flag is cleared here and one BaseEvent with code 17 is posted,
                    // so this fires only once per time the flag is set.
                    if (DPApplication.debugFlag) {
                        DPApplication.debugFlag = false;
                        EventBus.getDefault().post(new BaseEvent(17));
                    }
                    if (tabFragments[0] != null) {
                        tabFragments[0].onScanWareResult(result);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 提交商品变更，无变更则直接关闭
     */
    final void submitWareChange(Ware curSourceWare) {
        if (hasChanged) {
            showDialog(getString(R.string.change_add_ware_save_notice), false);
            if (curSourceWare == null) {
                Logger2.debug("ScanChangeOrderWareActivity", "noSourceUpdate data");
                ArrayList<WareCode> newSourceCodes = new ArrayList<>();
                ArrayList<Ware> targetWares = new ArrayList<>();
                // Add mode has no source ware, so only page 1's wares and codes are sent.
                presenter.noSourceUpdate(orderId, tabFragments[1].getWares(), tabFragments[1].getWareCodes());
            } else {
                Logger2.debug("ScanChangeOrderWareActivity", "haveSourceUpdate data");
                ArrayList<WareCode> newSourceCodes = new ArrayList<>();
                ArrayList<Ware> targetWares = new ArrayList<>();
                // Sends the source ware with its selected codes from page 0 together with page 1's
                // wares and codes.
                presenter.haveSourceUpdate(orderId, curSourceWare, tabFragments[0].getSelectedWareCodes(), tabFragments[1].getWares(), tabFragments[1].getWareCodes());
            }
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Page 0 routes scans to the source ware (type 1) and page 1 to added wares (type 2),
     * overwriting any earlier choice.
     */
    @Override
    public void onPageSelected(int position) {
        curPosition = position;
        switch (position) {
            case 0: {
                addWareType = 1;
                break;
            }
            case 1: {
                addWareType = 2;
                break;

            }
            default:
                break;
        }
        Logger2.debug("ScanChangeOrderWareActivity", "curPosition: " + curPosition);
        Logger2.debug("ScanChangeOrderWareActivity", "addWareType: " + addWareType);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A key event raised inside a dialog is handled like a scan key, so the text in the input
     * field is read and added.
     */
    @Override
    public void dialogEvent(int dialogType, KeyEvent event) {
        Logger2.error("ScanChangeOrderWareActivity", "dialogEvent");
        handleScanInput();
    }

    @Override
    public void onScanKeyCallBack(KeyEvent keyEvent) {
        handleScanInput();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        switch (viewId) {
            // In mode 1 a page-0 ware that passes isNeedCheckSanshouLoginc blocks leaving with a
            // notice; otherwise pending changes need confirmation before finishing.
            case R.id.left_title_back: {
                if (modeType == 1) {
                    if (tabFragments[0] != null) {
                        Ware curSourceWare = tabFragments[0].getWare(0);
                        if (curSourceWare != null && WareUtil.isNeedCheckSanshouLoginc(curSourceWare)) {
                            DialogUtil.customDialog(ScanChangeOrderWareActivity.this, R.string.system_tips, getString(R.string.dialog_sansou_change_go_surebtn_content));
                            return;
                        }
                    }
                }
                if (hasChanged) {
                    showBackConfirmDialog();
                } else {
                    finish();
                }
                break;
            }
            case R.id.right_men1:
                rigtMenuLogic();
                break;
            default:
                break;
        }

    }

    /**
     * Submit path: it waits for the load, validates isSanShou weight changes, then compares the
     * required count (getPickNum) with the edited count. For example 5 required, 3 edited and
     * status 0 asks for an out-of-stock reason, while 5 and 5 with status 1 resets the status to 0
     * and clears the reasons before submitting.
     */
    public void rigtMenuLogic() {
        Logger2.debug("ScanChangeOrderWareActivity", "changeTag: " + hasChanged);
        if (!dataLoaded) {
            Logger2.warning("ScanChangeOrderWareActivity", "load data not finished!!");
            return;
        }
        // 追加模式没有源商品
        if (modeType == 1) {
            Ware curSourceWare = tabFragments[0].getWare(0);
            WareUtil.printLog("ScanChangeOrderWareActivity", "curSourceWare>> ", curSourceWare);
            /** 根据拣货数与修改数量判断是否缺货 */
            int curWarePickCount = curSourceWare.getPickNum();
            int orderPickedWareCount = curSourceWare.getModifiedWareCount();
            int wareStatus = curSourceWare.getWareStatus();
            if (curSourceWare.isSanShou()) {
                // 三收商品重量变更校验
                PosPreScanManager presMgr = PosPreScanManager.ins(context);
                // The cast relies on wrapperWare returning a SanWareWrapper for isSanShou wares; a
                // non-null verify message blocks the submit.
                SanWareWrapper curSanwrapper = (SanWareWrapper) presMgr.wrapperWare(curSourceWare, null);
                String sanValidateMsg = curSanwrapper.sanWareWeightChangeVerify(tabFragments[0].getWares());
                if (sanValidateMsg != null) {
                    DialogUtil.customDialog(this, R.string.system_tips, sanValidateMsg);
                    return;
                }
            }
            /** 没拣够，并且拣货状态不为缺货 */
            if ((orderPickedWareCount < curWarePickCount) && wareStatus != 1) {
                showOosDialog(curSourceWare);
            } else {
                /** 已拣够但状态为缺货时，将拣货状态修复为0(未拣货的状态) */
                if (orderPickedWareCount >= curWarePickCount && wareStatus == 1) {
                    Logger2.warning("ScanChangeOrderWareActivity", "wareStatus: should not execute this way!!!! ");
                    curSourceWare.setWareStatus(0);
                    curSourceWare.setOosReasonCode(null);
                    curSourceWare.setOosReasonDesc(null);
                }
                submitWareChange(curSourceWare);
            }
        } else {
            Logger2.debug("ScanChangeOrderWareActivity", "no source update!");
            submitWareChange(null);
        }
    }

    /**
     * The prompt text is a string resource followed by the ware's attach-info tip, or empty when
     * there is no tip. Both buttons run the same path: mark changed, fetch reasons, and on a
     * choice set status 1 with the reason and submit.
     */
    private void showOosDialog(Ware curSourceWare) {
        String message = null;
        StringBuilder sb = null;
        if (curSourceWare.getAttchInfo() != null && !StringUtil.isEmpty(curSourceWare.getAttchInfo().getLactTipStr())) {
            sb = new StringBuilder(context.getString(R.string.tv_order_cancel_type2));
            sb.append(curSourceWare.getAttchInfo().getLactTipStr());
        }
        if (sb != null) {
            message = sb.toString();
        } else {
            message = "";
        }
        DialogUtil.showNoticeOOSdialog(this, message, new DialogUtil.ClickCallback() {
            @Override
            public void onClickLeft() {
                // Set before a reason is chosen, so dismissing the reason list still leaves later
                // back presses asking for confirmation and makes a later submit send an update.
                hasChanged = true;
                getLackReasons(null, new OosReasonDialog.OnReasonSelectListener() {
                    @Override
                    public void onDismissWithoutSelecting() {
                    }

                    @Override
                    public void onSelected(String reason, String description) {
                        curSourceWare.setWareStatus(1);
                        curSourceWare.setOosReasonCode(reason);
                        curSourceWare.setOosReasonDesc(description);
                        submitWareChange(curSourceWare);
                    }
                });
            }

            @Override
            public void onClickRight() {
                hasChanged = true;
                getLackReasons(null, new OosReasonDialog.OnReasonSelectListener() {
                    @Override
                    public void onDismissWithoutSelecting() {
                    }

                    @Override
                    public void onSelected(String reason, String description) {
                        curSourceWare.setWareStatus(1);
                        curSourceWare.setOosReasonCode(reason);
                        curSourceWare.setOosReasonDesc(description);
                        submitWareChange(curSourceWare);
                    }
                });
            }
        });
    }

    /**
     * 获取缺货原因列表
     */
    final void getLackReasons(@Nullable String warePlu, @Nullable OosReasonDialog.OnReasonSelectListener operationListener) {
        // Passes this activity as context and forwards the user's choice to operationListener;
        // every caller here passes a null PLU.
        OrderApi.getLackReasonList(this, warePlu, operationListener);
    }

    /**
     * 返回确认弹窗，确定后关闭页面
     */
    private void showBackConfirmDialog() {
        // Only the right (positive) button closes the screen; the left one just dismisses the
        // dialog.
        DialogUtil.showCommonNoticeDialog(this, R.string.system_tips, R.string.qp_input_or_scan_changeware_back_notice,
                R.string.dialog_negative, R.string.dialog_positive, new DialogUtil.ClickCallback() {

                    @Override
                    public void onClickRight() {
                        finish();
                    }

                    @Override
                    public void onClickLeft() {
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy so the bus stops delivering CodeEvents to
        // this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodeEvent event) {
        if (!TextUtils.isEmpty(event.code)) {
            onScanResult(event.code);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (WareUtil.isNeedCheckSanshouLoginc(sourceWare)) {
                    DialogUtil.customDialog(ScanChangeOrderWareActivity.this, R.string.system_tips, getString(R.string.dialog_sansou_change_go_surebtn_content));
                    return true;
                } else if (hasChanged) {
                    showBackConfirmDialog();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onScanResult(String scanCode) {
        Logger2.debug("ScanChangeOrderWareActivity", "onScanResult>>>>>: " + scanCode);

        int showCount = ConfigHolder.getDialogShowState().getRecodeShowCount();
        Logger2.debug("ScanChangeOrderWareActivity", "showCount: " + showCount);
        if (showCount <= 3) {
            if (addWareType == 0) {
                showToastSafe(R.string.qp_add_ware_type_not_choosen, Toast.LENGTH_LONG);
                return;
            }
            if (addWareType == 1) {
                if (sourceWare == null || modeType == 2) {
                    showToastSafe(R.string.scan_change_no_source_ware, Toast.LENGTH_LONG);
                    return;
                }
            }

            if (DPApplication.debugFlag) {
                scanChannel = 1;
            } else {
                scanChannel = 3;
            }

            // 处理弹窗
            Logger2.debug("ScanChangeOrderWareActivity", "curPosition: " + curPosition);
            // True when the current page has a confirm dialog open; the raw code then goes to that
            // fragment instead of being added.
            boolean isDialogHide = tabFragments[curPosition].hasConfirmDialog();
            if (isDialogHide) {
                Logger2.debug("ScanChangeOrderWareActivity", "addWareType: " + addWareType + " ssDialog is showing!!");
                tabFragments[curPosition].onScanInput(scanCode);
            } else {
                // The field shows the trimmed code, but the untrimmed scanCode is what goes to
                // addWareCode.
                scanInputLayout.getInputEdit().setText(scanCode.trim());
                if (!TextUtils.isEmpty(scanCode)) {
                    addWareCode(scanCode, addWareType, scanChannel);
                }
            }
        } else {
            PlayAudioManager.getInstance(context).playNoticeSound(27);
            showToastSafe(getString(R.string.dialog_close_notice), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void inputCallBack(int inputResult) {
        boolean allowHandInput = SystemParamManager.getManager().isCanHandInput(frontOrderFlag);
        if (!allowHandInput) {
            SystemUtils.hideInputMethod(this, scanInputLayout.getInputEdit());
        }
    }

    @Override
    public void scanConfirm(String value, int deviceType) {
        scanChannel = 2;
        addWareCode(OrderScanUtil.transNotrimCode(value), addWareType, scanChannel);
    }

    @Override
    public void scanLeft(int orderType) {
        addWareType = 1;
    }

    @Override
    public void scanRight(int orderType) {
        addWareType = 2;
    }

    /**
     * The first ware on page 0 in mode 1; null in mode 2 or before the fragments are known.
     */
    public Ware transCurSourceWare() {
        if (modeType == 1) {
            if (tabFragments != null && tabFragments.length > 0) {
                return tabFragments[0].getWare(0);
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Needs tabFragments to be set and position to be 0 or 1.
     */
    public List<Ware> transTabWares(int position) {
        return tabFragments[position].getWares();
    }

    /**
     * Returns the ware at wareIndex when the page has any wares; the index itself is not
     * range-checked, so callers must keep it below the list size.
     */
    public Ware transTabWarePos(int position, int wareIndex) {
        List<Ware> curWareList = tabFragments[position].getWares();
        if (StringUtil.listHaveValue(curWareList)) {
            if (curWareList.size() > 0) {
                Logger2.debug("ScanChangeOrderWareActivity", "transTabWarePos>>>> ");
                return curWareList.get(wareIndex);
            }
        }
        return null;
    }

    /**
     * Scan-key counterpart of onScanResult with the same gates. With a confirm dialog open it
     * calls onScanConfirm; otherwise it reads and trims the input field, and a failure while
     * reading leaves the code empty so nothing is added.
     */
    private void handleScanInput() {
        int showCount = ConfigHolder.getDialogShowState().getRecodeShowCount();
        Logger2.debug("ScanChangeOrderWareActivity", "showCount: " + showCount);
        if (showCount <= 3) {
            if (addWareType == 0) {
                showToastSafe(R.string.qp_add_ware_type_not_choosen, Toast.LENGTH_LONG);
                return;
            }
            if (addWareType == 1) {
                if (sourceWare == null || modeType == 2) {
                    showToastSafe(R.string.scan_change_no_source_ware, Toast.LENGTH_LONG);
                    return;
                }
            }
            if (DPApplication.debugFlag) {
                scanChannel = 1;
            } else {
                scanChannel = 3;
            }

            // 处理弹窗
            Logger2.debug("ScanChangeOrderWareActivity", "curPosition: " + curPosition);
            boolean isDialogHide = tabFragments[curPosition].hasConfirmDialog();
            if (isDialogHide) {
                Logger2.debug("ScanChangeOrderWareActivity", "addWareType: " + addWareType + " ssDialog is showing!!");
                tabFragments[curPosition].onScanConfirm();
            } else {
                String scanCode = "";
                try {
                    scanCode = scanInputLayout.getInputEdit().getText().toString().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.error("ScanChangeOrderWareActivity", "st ware input value: " + scanCode);
                if (!TextUtils.isEmpty(scanCode)) {
                    addWareCode(scanCode, addWareType, scanChannel);
                }
            }
        } else {
            PlayAudioManager.getInstance(context).playNoticeSound(27);
            showToastSafe(getString(R.string.dialog_close_notice), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fills page 0 with source wares and codes and page 1 with target ones, then asks for the
     * order type (replied as logicType 42). dataLoaded is set last, so submit cannot run on empty
     * pages.
     */
    public void InitTabDataResult(O2OResult result) {
        if (result != null) {
            Logger2.debug("ScanChangeOrderWareActivity", "InitTabDataResult: " + result.toString());
            if (result != null) {
                tabFragments[0].onWaresLoaded(result.tdBean.sourceWares, result.tdBean.sourceCodes);
                tabFragments[1].onWaresLoaded(result.tdBean.targetWares, result.tdBean.targetCodes);
            }
            presenter.checkIsFrontOrder(orderId);
            dataLoaded = true;
        }
    }

    /**
     * Type 11 shows the pre-sale icon, sets the front-order flag and takes addWareType from the
     * left-button selection that matches the hand-input permission. The other listed types enable
     * the input field and confirm button and pick an icon; unlisted types change nothing.
     */
    public void isFrontOrderResult(O2OResult result) {
        if (result != null) {
            Logger2.debug("ScanChangeOrderWareActivity", "isFrontOrderResult: " + result.toString());
            switch (result.IntValue1) {
                case 11: {
                    orderTypeImg.setBackgroundResource(R.drawable.pre_sale_red);
                    boolean allowCanalHandInput = SystemParamManager.getManager().isCanHandInput(true);
                    if (!allowCanalHandInput) {
                        addWareType = scanInputLayout.selectLeftBtnDisableHand();
                    } else {
                        addWareType = scanInputLayout.selectLeftBtnEnableHand();
                    }
                    frontOrderFlag = true;
                    break;
                }
                case 10:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 24:
                case 26:
                case 50:// 便当
                    scanInputLayout.getInputEdit().setEnabled(true);
                    scanInputLayout.getPbConfirm().setEnabled(true);
                    switch (result.IntValue1) {
                        case 10:
                        case 13:
                        case 14: {
                            orderTypeImg.setBackgroundResource(R.drawable.sale_blue);
                            break;
                        }
                        case 12:
                        case 15: {
                            orderTypeImg.setBackgroundResource(R.drawable.back_warehouse);
                            break;
                        }
                        case 50: {
                            orderTypeImg.setBackgroundResource(R.drawable.bento);
                            break;
                        }
                        case 16: {
                            orderTypeImg.setBackgroundResource(R.drawable.icon_ele);
                            break;
                        }
                        case 24: {
                            orderTypeImg.setBackgroundResource(R.drawable.ls_icon);
                            break;
                        }
                        case 26: {
                            orderTypeImg.setBackgroundResource(R.drawable.community_group);
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void LogicResult(O2OResult results) {
        if (results != null) {
            switch (results.logicType) {
                case 7: {
                    InitTabDataResult(results);
                    break;
                }
                case 26: {
                    perFormAddCodeResult(results);
                    break;
                }
                case 9: {
                    updateDataSuccess(results);
                    break;
                }
                case 0: {
                    showResultToast(results);
                    break;
                }
                case 42: {
                    isFrontOrderResult(results);
                    break;
                }
            }
        }
    }

    /**
     * Closes the progress dialog opened by submit, then shows the key text with the value cast to
     * a toast duration unless IntValue1 is 20.
     */
    private void showResultToast(O2OResult result) {
        dismissDialog();
        if (result != null) {
             if(result.IntValue1 != 20){
                 showToastSafe(result.keyValue.key, (int) result.keyValue.value);
             }
        }

    }

    /**
     * Defers the load until the first global layout, when the adapter's fragments exist. The
     * listener removes itself so later layouts do not reload. If page 0 is missing nothing loads
     * and dataLoaded stays false.
     */
    public void initTwoTabsWares() {
        ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Logger2.debug("ScanChangeOrderWareActivity", "onGlobalLayout>>>>: ");
                rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                tabFragments = tabPagerAdapter.getFragments();
                Logger2.debug("ScanChangeOrderWareActivity", "fragment1_initTwoTabsWares: " + tabFragments[0]);
                if (tabFragments != null && tabFragments[0] != null) {
                    tabFragments[0].showLoading(getString(R.string.share_loading));
                    // After 250 ms the presenter loads both pages for this source ware and order;
                    // the reply arrives as logicType 7.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            presenter.initTwoTabWares(sourceWare, orderId);
                        }
                    }, 250);
                }
            }

        });
    }

    /**
     * Acts only when aBoolean1 is true: on the UI thread it closes the dialog and posts a type-3
     * PickTaskWareDetailEvent with the merge-update action for other subscribers, then finishes.
     */
    public void updateDataSuccess(O2OResult result) {
        if (result != null) {
            if (result.aBoolean1) {
                Logger2.debug("ScanChangeOrderWareActivity", "updateDataSuccess: " + result.toString());
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dismissDialog();
                        PickTaskWareDetailEvent event = new PickTaskWareDetailEvent();
                        event.eventType = 3;
                        event.updateAction = "com.priberix.mws.picker.CHANGE_WARE_MERGE_UPADTE_WARE";
                        EventBus.getDefault().post(event);
                        dismissDialog();
                        finish();
                    }

                });
            }
        }
    }
}
