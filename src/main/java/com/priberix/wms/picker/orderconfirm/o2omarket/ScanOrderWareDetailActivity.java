package com.priberix.wms.picker.orderconfirm.o2omarket;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.PickTaskWareDetailEvent;
import com.priberix.wms.picker.BusEvent.ScanEvent;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.adapter.BaseCursorAdapter;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.batchscandetail.o2omarket.OrderWareChangeUtil;
import com.priberix.wms.picker.changeware.o2omarket.ScanChangeOrderWareActivity;
import com.priberix.wms.picker.common.SmsAskKt;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.constants.Constants;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.manager.SystemParamManager;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.model.CancelOrderReasonBean;
import com.priberix.wms.picker.model.CancelOrderReasonBean2;
import com.priberix.wms.picker.model.ContainerPickQueryResponse;
import com.priberix.wms.picker.model.MoneyTrialBean;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.UImodel.contract.SingleOrderPicDetail;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.ContainerPickStatisticsParams;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.DevModeUtil;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.OrderUtil;
import com.priberix.wms.picker.util.PickTaskInterceptUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.view.AnimationEndListener;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.HiddenNumView;
import com.priberix.wms.picker.view.ScanInputLayout;
import com.priberix.wms.picker.weighing.CodeWeighHelper;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.rta.wms.picker.R;
import com.twotoasters.jazzylistview.JazzyListView;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.dialog.DialogEventListener;
import com.ixlevia.picker.common.session.ConfigHolder;
import com.ixlevia.picker.common.view.RippleButton;
import com.ixlevia.picker.common.view.SelectCountView;

import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zbar.commcon.scan.pda.KeyCallBack;
import zbar.commcon.scan.pda.ScanCallbacks;
import zbar.commcon.scan.pda.ScanTextWatcher;

/**
 * Acts as the presenter's view, the click handler for every bottom button, the receiver for all
 * three scanner styles (listener, key callback, ScanInputLayout), the dialog key listener and the
 * listener for per-row actions in OrderConfirmAdapter, so most behaviour enters through one of
 * those interface methods.
 */
@Instrumented
public class ScanOrderWareDetailActivity extends BaseActivity implements SingleOrderPicDetail.View,
        View.OnClickListener, ScanCallbacks.OnScanListener, ScanInputLayout.ScanCallback, ScanInputLayout.InputCallback, KeyCallBack,
        DialogEventListener, OrderConfirmAdapter.ConfirmListener {

    private static final String TAG = "ScanOrderWareDetailAct";// 日志TAG

    // 订单模式
    private int orderDisplayMode = 0;// 普通订单：0 ; 异常订单：1;

    /**
     * When this is non-null, onScanResult and handleScanInput send the code to sanInputEdit and
     * sanWare instead of the main input field; the shortage dialogs set it back to null so that
     * later scans go to the main list again.
     */
    CommonDialog sanDialog;

    // 是否允许手动输入
    private boolean allowHandInput = true;

    // 基本订单UI
    private RelativeLayout topLayout;
    private CommonTitleBar titleBar;// 标题
    private TextView orderNumberText; // 订单编号
    private HiddenNumView phoneView; // 顾客电话
    private ImageView calculateImage; // 试算提示
    private LinearLayout calculateLayout; //试算提示布局
    private RecyclerView wareRecyclerView; // 商品列表
    private TextView callOrderOffText; // 叫单断货

    private TextView modifyOrderText; // 发起补单

    private TextView pickCompleteText; // 拣货完成

    private RelativeLayout middleRootLayout;
    private LinearLayout pickCompleteLayout;
    private TextView newOrderText; // 新订单
    private TextView oldOrderText; // 老订单
    private RippleButton continueOrderButton;// 继续拣货

    private ImageView orderTypeImage; // 订单类型标签

    private LinearLayout scannedDetailLayout;
    private FrameLayout scannedWareView;

    private View lastDivideLine;// 最后一条分隔线

    private ImageView interceptImage; // 拦截图标说明

    // 试算弹窗相关UI
    private HiddenNumView calculatePeopleView; // 配货人员
    private TextView calculateTimeText;

    /**
     * Created once in initData and never reassigned; initSortAllDatasResult refills it in place,
     * so the OrderConfirmAdapter built with this reference always sees the current contents.
     */
    ArrayList<Ware> wareList; // 商品列表
    private ScanInputLayout scanInputLayout; // 输入框布局、手动输入框、扫描区域
    /**
     * Comes from the "order_display_order" extra in initData (abnormal launch) or from
     * "ORDER_ALL_INFO_BEAN" in initViews (normal launch); most later methods dereference it
     * without a null check.
     */
    PickTask pickTask; // 订单信息


    // 真正的订单id
    private String orderId = "";

    // 控制拣货详情页编辑状态 true:可编辑  false:非编辑状态
    private boolean editable = true;
    /**
     * Hidden for abnormal orders and after a successful order change, through
     * setRightMenu2Visibility, which tolerates a missing view.
     */
    private View rightMenu2;

    // 试算弹窗
    private PopupWindow calculatePopup;

    // presenter实例
    OrderConfirmPresenter presenter;

    // 适配器
    private OrderConfirmAdapter orderConfirmAdapter;
    // 取消拣货原因
    private ArrayList<CancelOrderReasonBean> cancelReasons;
    /**
     * Set only by a row click in CancelReasonAdapter and never cleared here, so a reason chosen in
     * an earlier dialog stays selected when the dialog opens again.
     */
    private CancelOrderReasonBean selectedCancelReason;
    // 取消拣货原因适配器
    private CancelReasonAdapter cancelReasonAdapter;
    // 防止重复点击
    private long lastClickTime = 0L;

    //扫描类型
    private int scanDeviceType;

    /**
     * Lists the WareCode rows that back sanDialog; the shortage dialogs cancel its subscription
     * before they close that dialog.
     */
    WareCodeAdapter wareCodeAdapter;

    /**
     * The ware that codes typed or scanned into sanDialog are checked against; scanWeighingCode
     * passes this field on rather than its own ware argument.
     */
    Ware sanWare;

    // 扫码来源
    int scanSource = 2;

    /**
     * Set in onCreate and later sent as the continue-picking time by changeAndUpload.
     */
    private long openTime;
    /**
     * Fetched from the adapter the first time showScannedWare runs and reused afterwards, so the
     * floating scanned-ware panel always shows this one holder rebound to each new ware.
     */
    private OrderConfirmAdapter.WareViewHolder wareViewHolder;

    /**
     * Input field inside sanDialog; handleScanInput and onScanResult return early without doing
     * anything when it is null.
     */
    EditText sanInputEdit;

    /**
     * Kept as a field so that any new scan can dismiss an open count-shortage prompt before the
     * code is handled.
     */
    private CommonDialog countShortageDialog;
    private CommonDialog weightShortageDialog;

    /**
     * Loads the ware's task from the DAO by task id and lets OrderWareChangeUtil decide what comes
     * next: it can cancel the order as out of stock with reason id 7, or continue to the
     * change-ware screen for this one ware.
     */
    private void changeWareOrder(Ware ware) {
        PickTask pickTask = DaoProvider.getPickTaskDao().findPickTaskById(ware.getTaskId());
        OrderWareChangeUtil.onSingleChangeOrderWare(this, pickTask, new OrderWareChangeUtil.OrderWareChangeListener() {
            @Override
            public void onCancelOrder(PickTask task) {
                cancelOrder(7, Constants.OosCancelConstants.oosCancel);
            }

            @Override
            public void onNext(PickTask task) {
                openChangeWare(ware);
            }
        });
    }

    /**
     * Same decision as changeWareOrder but for a task already in hand; on the continue path it
     * asks to change the whole order instead of opening the single-ware screen.
     */
    private void changeOrderWare(PickTask pickTask) {
        OrderWareChangeUtil.onSingleChangeOrderWare(this, pickTask, new OrderWareChangeUtil.OrderWareChangeListener() {
            @Override
            public void onCancelOrder(PickTask task) {
                cancelOrder(7, Constants.OosCancelConstants.oosCancel);
            }

            @Override
            public void onNext(PickTask task) {
                showChangeOrderConfirm(R.string.dialog_pro_picked_change_order_content_2);
            }
        });
    }

    /**
     * Normal launch: the task goes in "ORDER_ALL_INFO_BEAN" with no display mode, so initData sees
     * mode 0 and no "order_display_order", and initViews then takes the task from this extra and
     * sorts its wares through the presenter.
     */
    public static void actionToPicOrderDetailAct(Context context, PickTask pickTask) {
        Intent intent = new Intent(context, ScanOrderWareDetailActivity.class);
        intent.putExtra("ORDER_ALL_INFO_BEAN", pickTask);
        context.startActivity(intent);
    }

    /**
     * Abnormal launch: display mode 1 and the task under "order_display_order", so initData sets
     * pickTask at once and initViews takes the branch that may lock editing and sorts the task's
     * own ware list.
     */
    public static void actionToAbnormalOrderDetailAct(Context context, PickTask pickTask) {
        Intent intent = new Intent(context, ScanOrderWareDetailActivity.class);
        intent.putExtra("order_display_mode", 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_display_order", pickTask);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Codes that CodeWeighHelper recognises as weighing codes are looked up asynchronously and
     * finished by ScanCodeCallback; any other code goes straight to processScanCode with no scale
     * code.
     */
    final void scanWeighingCode(String code, Ware ware) {
        if (CodeWeighHelper.isWeighingGoods(this, code)) {
            CodeWeighHelper.getWareCodeInfo(code, new ScanCodeCallback(this, code));
        } else {
            processScanCode(code, sanWare, "");
        }
    }

    /**
     * Handles a code entered for the ware shown in sanDialog. The code passes two checks: the
     * parse check in codeVerify, then a combined check that also takes the weight from the code.
     * After that the code is saved as a WareCode only if WareUtil matches it to the ware, and the
     * dialog title is updated. Each failure shows a dialog and stops with nothing saved.
     */
    final void processScanCode(String inputValue, Ware freshStrongWare, String weightBuff) {
        if (!TextUtils.isEmpty(inputValue)) {
            // 扫码校验1
            ScanResultHolder preVerifyResult = PosPreScanManager.ins(this).codeVerify(inputValue);
            // A non-null error message from the first check means the code could not be parsed, so
            // nothing further is attempted.
            if (preVerifyResult.getErrorMsg() != null) {
                DialogUtil.customDialog(this, R.string.system_tips, preVerifyResult.getErrorMsg());
                return;
            } else {
                // 扫码校验2
                String errorMsg = PosPreScanManager.ins(mContext)
                        .wrapperWare(freshStrongWare, preVerifyResult.getResult())
                        .takeWeight(true) // 根据条码获取商品重量信息，并校验
                        .combinationVerify();
                if (errorMsg != null) {
                    DialogUtil.customDialog(this, R.string.system_tips, errorMsg);
                    return;
                }
            }

            PLUParseResult pluParseResult = preVerifyResult.getResult(); // 扫描结果
            // Only a scale code exactly six characters long replaces the material number, recovery
            // code and item number, so the stored code points at the weighing lookup's item rather
            // than the raw barcode.
            if (pluParseResult != null && weightBuff.length() == 6) {
                pluParseResult.setMatnr(weightBuff);
                pluParseResult.setRecoveryCode(weightBuff);
                pluParseResult.setItemNum(weightBuff);
            }
            pluParseResult.setSource(scanSource);

            // Called with showRepeatNotice false, checkSanWare returns false only for a null ware,
            // so this return mainly guards against a missing sanWare.
            boolean isPckTskSkuAllReceived = checkSanWare(freshStrongWare, pluParseResult, false);
            if (!isPckTskSkuAllReceived) {
                return;
            }

            //扫描后判断校验，并记录WareCode
            boolean isWareCodeMatch = WareUtil.isCodeMatchWare(freshStrongWare, pluParseResult);
            if (isWareCodeMatch) {
                //记录WareCode
                WareCode wareCode = new WareCode(
                        freshStrongWare.getTaskId(),
                        freshStrongWare.getSkuId(),
                        freshStrongWare.getId(),
                        freshStrongWare.getBuyGiftSign(),
                        freshStrongWare.getWareType(),
                        pluParseResult.getScanPlu(),
                        pluParseResult,
                        scanSource
                );
                TaskHelper.saveWareCode(wareCode);

                // The prompt sound depends on the stored codes: a ware with a high-guest type
                // always plays 53; otherwise one stored code plays 8 with the pick number and two
                // or more play 6.
                List<WareCode> wareCodeList = DaoProvider.getWareCodeDao().getWareCodeList(freshStrongWare);
                if (wareCodeList != null) {
                    //高规属性语音提示
                    if (!StringUtil.isEmpty(freshStrongWare.getHighguestType())) {
                        PlayAudioManager.getInstance(mContext).playNoticeSound(53);
                    } else {
                        if (wareCodeList.size() <= 1) {
                            PlayAudioManager.getInstance(mContext).playNoticeSound(8, freshStrongWare.getPickNum());
                        } else {
                            PlayAudioManager.getInstance(mContext).playNoticeSound(6);
                        }
                    }
                }
                // 更新适配器
                presenter.updateSort(wareList);

                // The title count is the adapter's row count plus one; for example, with two rows
                // listed the title is formatted with "3".
                String title = StringUtil.getFormatedString(
                        mContext, R.string.qp_confirm_san, wareCodeAdapter.getCount() + 1 + "");
                sanDialog.setBottomRightTitle(title);

            } else {
                PlayAudioManager.getInstance(mContext).playNoticeSound(2);
                DialogUtil.customDialog(this, R.string.system_tips, R.string.qp_wrong_scan);
            }
        } else {
            showToastSafeShort(R.string.qp_input_or_scan_first);
        }
    }

    /**
     * Weighing codes are resolved asynchronously and handed to SuccessCallback; other codes go
     * straight to handleCodeScan with no scale code.
     */
    private void handleScanCode(String result) {
        if (CodeWeighHelper.isWeighingGoods(this, result)) {
            CodeWeighHelper.getWareCodeInfo(result, new SuccessCallback(this, result));
        } else {
            handleCodeScan(result, "");
        }
    }

    /**
     * 处理扫描的条码
     *
     * @param result
     */
    final void handleCodeScan(String result, String scaleCode) {
        //  将获取的code去除分隔
        String resultText = OrderScanUtil.transNotrimCode(result);
        //扫描结果精准校验
        ScanResultHolder preVerifyResult = PosPreScanManager.ins(this).codeVerify(resultText);
        // A code that fails the exact parse check plays error sound 2 and shows a notice with id
        // 19; no ware is touched.
        if (preVerifyResult.getErrorMsg() != null) {
            PlayAudioManager.getInstance(mContext).playNoticeSound(2);
            psNoticeDialog(getString(R.string.qp_wrong_scan), 19);
            return;
        }
        PLUParseResult pluParseResult = preVerifyResult.getResult();
        // As in processScanCode, only a six-character scale code overrides the parsed material,
        // recovery and item numbers.
        if (pluParseResult != null && scaleCode.length() == 6) {
            pluParseResult.setMatnr(scaleCode);
            pluParseResult.setRecoveryCode(scaleCode);
            pluParseResult.setItemNum(scaleCode);
        }
        pluParseResult.setSource(scanSource);
        Logger2.e(TAG, "nnnnnn pluParseResult:" + pluParseResult.toJson() + " original warecode:" + resultText);
        //精准查找并校验商品
        List<Ware> list = WareUtil.isWareExists(pluParseResult, wareList);
        Ware pickWare = null;
        if (StringUtil.listHaveValue(list)) {
            List<Ware> goodsList = WareUtil.filterWareToPick(list, pluParseResult);
            if (StringUtil.listHaveValue(goodsList)) {
                pickWare = goodsList.get(0);
            } else {
                pickWare = list.get(0);
            }
        }
        if (pickWare == null) {
            PlayAudioManager.getInstance(mContext).playNoticeSound(2);
            psNoticeDialog(R.string.qp_wrong_scan, 19);
            return;
        }
        // A matched ware whose pick number is 0 has nothing to pick and is treated as a wrong
        // scan.
        if (pickWare.getPickNum() == 0) {
            //商品数量为零
            PlayAudioManager.getInstance(mContext).playNoticeSound(2);
            psNoticeDialog(getString(R.string.qp_wrong_scan), 19);
            return;
        }

        // The chain checks, in order, the pick count for ordinary wares, the weight carried in the
        // code, and then the two together; the first error message stops the scan and is shown
        // with notice id 19.
        String verifyResult = PosPreScanManager.ins(mContext).wrapperWare(pickWare, pluParseResult)
                .verifyWarePickNum(true)    //非三殊商品数量校验
                .takeWeight(true)           //重量校验
                .combinationVerify();       //组合校验
        if (verifyResult != null) {
            psNoticeDialog(verifyResult, 19);
            return;
        }
        // The debug flag works once: it is reset here and BaseEvent(17) is posted, so only the
        // first code after it is set triggers the event.
        if (DPApplication.debugFlag) {
            DPApplication.debugFlag = false;
            EventBus.getDefault().post(new BaseEvent(17));
        }
        // Wares that keep one code per item go through checkSanWare with the repeat notice on, and
        // their detail view opens only when it returns true; every other ware is counted directly
        // by pickWare.
        if (pickWare.isSanShou()) {
            boolean isPckTskSkuAllReceived = checkSanWare(pickWare, pluParseResult, true);//三殊查重
            if (isPckTskSkuAllReceived) {
                postShowScanDetail(pickWare, pluParseResult);
            }
        } else {
            pickWare(pickWare, pluParseResult);
        }
    }

    /**
     * 三殊商品查重
     *
     * @param freshStrongWare  目标WARE
     * @param pluParseResult   PluParseResult
     * @param showRepeatNotice 是否显示扫码记录
     * @return 是否可继续处理
     */
    private boolean checkSanWare(Ware freshStrongWare, PLUParseResult pluParseResult, boolean showRepeatNotice) {
        // Returns true when the caller may go on, and false when the ware is null or when this
        // method has already queued the detail view of a partly picked entry.
        if (freshStrongWare != null) {
            // processScanCode passes false because it runs inside the dialog, so no further check
            // is needed there.
            if (!showRepeatNotice) {
                return true;
            }
            List<Ware> freshStWareList = DaoProvider.getWareDao().listPartPickedSanWares(
                    freshStrongWare.getTaskId(),
                    freshStrongWare.getId(),
                    freshStrongWare.getSkuId());

            // No partly picked entry for the same task, ware id and sku means this is a fresh
            // ware, so the caller shows its own detail.
            if (freshStWareList == null || freshStWareList.size() <= 0) {
                return true;
            }
            // While sanDialog is open, repeat scans go on normally instead of opening a second
            // detail view.
            if (sanDialog != null && sanDialog.isVisible()) {
                return true;
            }
            Ware innerFreshStrongWare = freshStWareList.get(0);

            List<WareCode> wareCodes = DaoProvider.getWareCodeDao().getWareCodeList(freshStrongWare);
            // If the partly picked entry has no stored codes yet, it is handled as fresh as well.
            if (wareCodes.size() <= 0) {
                return true;
            }
            // Otherwise the detail opens for the partly picked entry, not the ware the caller
            // passed, and false stops the caller from opening a second one.
            postShowScanDetail(innerFreshStrongWare, pluParseResult);
        }
        return false;
    }

    /**
     * 拣货
     *
     * @param mPickWare
     * @param parseResult
     */
    private void pickWare(Ware mPickWare, PLUParseResult parseResult) {
        // 高规语音提示
        if (!StringUtil.isEmpty(mPickWare.getHighguestType())) {
            // High-guest wares always play sound 53 at the start; the count sounds below skip
            // them.
            PlayAudioManager.getInstance(mContext).playNoticeSound(53);
        }
        // pickedNum is the target quantity for the ware and currentPickCount is what has been
        // picked so far; the names mean target and progress, not two counts of the same thing.
        int pickedNum = mPickWare.getPickNum();
        int currentPickCount = mPickWare.getPickWareCount();
        WareUtil.printLog(TAG, "CheckWareResultBean before: ", mPickWare);
        int pickWareCount;
        // A pack code with ratio information counts as its ratio in units, and any other scan
        // counts as one; for example, pick number 6 with 4 picked allows a ratio of 2 (6 ≤ 6) but
        // rejects a ratio of 3 (7 > 6).
        if (mPickWare.isStWare() && parseResult.getRateInfo() != null) {
            Logger2.d(TAG, "rateInfo: " + parseResult.getRateInfo().toString());
            // 更新拣货数量
            pickWareCount = parseResult.getRateInfo().getRatio();
        } else {
            pickWareCount = 1;// 扫码默认为1
        }
        // Over-scans fall to the else branch at the end, which plays sound 3 and shows a count
        // mismatch without changing any count.
        if ((currentPickCount + pickWareCount) <= pickedNum) {
            // 更新界面
            if (currentPickCount <= 0) {
                //非高规通知
                if (pickedNum > 1 && StringUtil.isEmpty(mPickWare.getHighguestType())) {
                    PlayAudioManager.getInstance(mContext).playNoticeSound(5, mPickWare.getPickNum());
                }
            } else {
                //非高规通知
                if ((currentPickCount + pickWareCount) < mPickWare.getPickNum()
                        && StringUtil.isEmpty(mPickWare.getHighguestType())) {
                    PlayAudioManager.getInstance(mContext).playNoticeSound(6);
                }
            }
            mPickWare.setPickWareCount(currentPickCount + pickWareCount);
            // The modified count only ever grows, so it keeps the highest count reached even if a
            // manual edit later lowers the picked count.
            if (currentPickCount + pickWareCount > mPickWare.getModifiedWareCount()) {
                mPickWare.setModifiedWareCount(currentPickCount + pickWareCount);
            }
            // 更新扫码区域显示
            refreshWare(mPickWare);

            Ware mNeedRemoveWare = null;
            //将wareList中需要更新的商品更新
            for (Ware ware : wareList) {
                if (ware.getAttchInfo().getBatchChangeType() != 2) {
                    if (ware.getTaskId() == mPickWare.getTaskId()
                            && ware.getSkuId() == mPickWare.getSkuId()
                            && ware.getId() == mPickWare.getId()) {
                        mNeedRemoveWare = ware;
                    }
                }
            }
            if (mNeedRemoveWare != null) {
                wareList.remove(mNeedRemoveWare);
                wareList.add(mPickWare);
            }

            // 处理WareCode
            if (mPickWare.isFreshStWare()) {
                // 三殊商品记录每一个商品码
                WareCode wareCode = new WareCode(
                        mPickWare.getTaskId(),
                        mPickWare.getSkuId(),
                        mPickWare.getId(),
                        mPickWare.getBuyGiftSign(),
                        mPickWare.getWareType(),
                        parseResult.getScanPlu(),
                        parseResult,
                        scanSource
                );
                TaskHelper.saveWareCode(wareCode);
            } else {
                WareCode searchedWareCode = DaoProvider.getWareCodeDao().findWareCode(mPickWare);
                if (searchedWareCode == null) {
                    // For a first code from a multi-unit pack whose item number differs from the
                    // ware's material number, the parse result is rewritten to the ware's own item
                    // number with no material number, so the stored code refers to the single
                    // unit.
                    if (parseResult.getRateInfo() != null
                            && parseResult.getRateInfo().getRatio() > 1
                            && !(parseResult.getRateInfo().getItemNum().equalsIgnoreCase(mPickWare.getMatnr()))) {
                        Logger2.d(TAG, "wareRateInfo: " + parseResult.getRateInfo().toString());
                        Logger2.d(TAG, "switch to main code: " + parseResult.getItemNum() + " : " + parseResult.getMatnr());
                        parseResult.setItemNum(mPickWare.getItemNum());
                        parseResult.setScanPlu(mPickWare.getItemNum());
                        parseResult.setMatnr(null);
                    }
                    WareCode wareCode = new WareCode(
                            mPickWare.getTaskId(),
                            mPickWare.getSkuId(),
                            mPickWare.getId(),
                            mPickWare.getBuyGiftSign(),
                            mPickWare.getWareType(),
                            parseResult.getScanPlu(),
                            parseResult,
                            scanSource
                    );
                    TaskHelper.saveWareCode(wareCode);
                }
            }

            // The end time is stamped whenever the new count equals the highest count reached, and
            // again below when the target is met.
            if (mPickWare.getModifiedWareCount() == (currentPickCount + pickWareCount)) {
                mPickWare.setPickEndTime(System.currentTimeMillis() + "");
            }
            // Reaching the target exactly marks the ware complete: status 0, sound 7 and a
            // PickEndTask run in the background.
            if (currentPickCount + pickWareCount == pickedNum) {
                Logger2.e(TAG, "更新拣货完成时间!: " + mPickWare.getSkuId());
                mPickWare.setPickEndTime(System.currentTimeMillis() + "");
                mPickWare.setWareStatus(0);
                PlayAudioManager.getInstance(mContext).playNoticeSound(7);
                AsyncTaskInstrumentation.execute(new PickEndTask(this), new Void[0]);
            }
            // 更新商品数量
            TaskHelper.updateWare(mPickWare);
            // 排序并更新适配器
            presenter.updateSort(wareList);

        } else {
            // 商品超扫，在此处校验商品拣货时的数量
            PlayAudioManager.getInstance(mContext).playNoticeSound(3);
            DialogUtil.customDialog(this, R.string.system_tips, R.string.qp_count_not_match);
        }
    }

    /**
     * showScannedWare comes first because it sets up wareViewHolder on first use, and bindWareData
     * then fills that holder with this ware's data.
     */
    void refreshWare(Ware ware) {
        showScannedWare(ware);
        orderConfirmAdapter.bindWareData(wareViewHolder, ware);
    }

    /**
     * Stamps the ware's end time before asking, so allWaresPicked already counts the ware as done
     * whichever button is chosen. "Back" only closes this prompt; "modify" leads to changing the
     * ware.
     */
    final void showCountShortageDialog(Ware ware) {
        ware.setPickEndTime(System.currentTimeMillis() + "");
        View layout = View.inflate(mContext, R.layout.san_ware_weight_shortage_dialog_layout, null);
        final TextView dialogLine1 = (TextView) layout.findViewById(R.id.text_line_1);
        final TextView dialogLine2 = (TextView) layout.findViewById(R.id.text_line_2);
        final TextView dialogLine3 = (TextView) layout.findViewById(R.id.text_line_3);
        dialogLine1.setText(R.string.dialog_sansou_count_shortage_content);
        dialogLine2.setText(R.string.dialog_sansou_count_shortage_modify_content);
        dialogLine3.setText(getString(R.string.dialog_sansou_count_shortage_back_content, String.valueOf(ware.getPickNum())));
        // The buttons are system-tips title, back on the left and modify on the right; the third
        // line of text includes the ware's pick number.
        countShortageDialog = CommonDialog.newDefaultInstance(R.string.system_tips, R.string.dialog_back, R.string.modify);
        countShortageDialog.setContentView(layout);
        countShortageDialog.showDialog(this);
        countShortageDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                countShortageDialog.dismiss();
                CommonDialog currentSanDialog = sanDialog;
            }

            @Override
            public void onClickRight() {
                // If the order allows single-ware changes, all dialogs are closed and the change
                // screen opens; otherwise changeWareOrder lets OrderWareChangeUtil choose between
                // cancelling and continuing.
                if (OrderWareChangeUtil.canSingleOrderWareBeChanged(pickTask)) {
                    countShortageDialog.dismissAllowingStateLoss();
                    if (sanDialog != null) {
                        if (wareCodeAdapter != null) {
                            // The code adapter's subscription is cancelled before sanDialog is
                            // dismissed and set to null, so scans that follow go back to the main
                            // input path.
                            wareCodeAdapter.cancelSubscription();
                        }
                        sanDialog.dismissAllowingStateLoss();
                        sanDialog = null;
                    }
                    openChangeWare(ware);
                } else {
                    changeWareOrder(ware);
                }
            }
        });
    }

    /**
     * Same flow as showCountShortageDialog, but with weight-shortage text and no pick number in
     * the message; the end time is still stamped first.
     */
    final void showWeightShortageDialog(Ware ware) {
        ware.setPickEndTime(System.currentTimeMillis() + "");
        View layout = View.inflate(mContext, R.layout.san_ware_weight_shortage_dialog_layout, null);
        final TextView dialogLine1 = (TextView) layout.findViewById(R.id.text_line_1);
        final TextView dialogLine2 = (TextView) layout.findViewById(R.id.text_line_2);
        final TextView dialogLine3 = (TextView) layout.findViewById(R.id.text_line_3);
        dialogLine1.setText(R.string.dialog_sansou_weight_shortage_content);
        dialogLine2.setText(R.string.dialog_sansou_weight_shortage_back_content);
        dialogLine3.setText(R.string.dialog_sansou_weight_shortage_modify_content);
        weightShortageDialog = CommonDialog.newDefaultInstance(R.string.system_tips,
                R.string.dialog_back,
                R.string.modify);
        weightShortageDialog.setContentView(layout);
        weightShortageDialog.showDialog(this);
        weightShortageDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                weightShortageDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                // Follows the same rule as the count-shortage dialog: it opens the change screen
                // directly when single-ware changes are allowed, otherwise it routes through
                // changeWareOrder.
                if (OrderWareChangeUtil.canSingleOrderWareBeChanged(pickTask)) {
                    weightShortageDialog.dismissAllowingStateLoss();
                    if (sanDialog != null) {
                        if (wareCodeAdapter != null) {
                            wareCodeAdapter.cancelSubscription();
                        }
                        sanDialog.dismissAllowingStateLoss();
                        sanDialog = null;
                    }
                    openChangeWare(ware);
                } else {
                    changeWareOrder(ware);
                }
            }
        });


    }

    @Override
    protected void initViews() {
        middleRootLayout = (RelativeLayout) this.findViewById(R.id.middle_root_layout);
        pickCompleteLayout = (LinearLayout) this.findViewById(R.id.pick_complete_layout);
        newOrderText = (TextView) this.findViewById(R.id.pick_new_order);
        oldOrderText = (TextView) this.findViewById(R.id.pick_old_order);

        continueOrderButton = (RippleButton) this.findViewById(R.id.pick_continue_order);

        ImageView topDivideLine = (ImageView) this.findViewById(R.id.pick_top_dividline);

        //----------------------常规订单属性
        titleBar = (CommonTitleBar) this.findViewById(R.id.title_bar_view);
        orderNumberText = (TextView) this.findViewById(R.id.detail_number_txt);
        phoneView = (HiddenNumView) this.findViewById(R.id.detail_phone_txt);
        calculateImage = (ImageView) this.findViewById(R.id.detail_caculate_img);
        calculateLayout = (LinearLayout) this.findViewById(R.id.detail_caculate_layout);
        topLayout = (RelativeLayout) this.findViewById(R.id.pick_detail_top);
        wareRecyclerView = (RecyclerView) this.findViewById(R.id.wares_recycleview);

        callOrderOffText = (TextView) this.findViewById(R.id.tv_call_order_off);
        modifyOrderText = (TextView) this.findViewById(R.id.tv_modify_order);
        pickCompleteText = (TextView) this.findViewById(R.id.tv_picking_complete);

        scannedDetailLayout = (LinearLayout) SystemUtils.find(this, R.id.pick_scanned_detail);
        lastDivideLine = this.findViewById(R.id.last_divide_line);

        interceptImage = (ImageView) this.findViewById(R.id.img_intercept);

        orderTypeImage = (ImageView) this.findViewById(R.id.order_type_img);
        rightMenu2 = this.findViewById(R.id.right_men2);

        //初始化输入框
        scanInputLayout = (ScanInputLayout) this.findViewById(R.id.scan_input);
        // The input field gets focus at once so that a scanner acting as a keyboard types into it;
        // ScanTextWatcher watches the same field.
        scanInputLayout.getInputEdit().requestFocus();
        scanInputLayout.getInputEdit().addTextChangedListener(new ScanTextWatcher(scanInputLayout.getInputEdit()));

        //是否允许手动输入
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
                    showToastSafe(getString(R.string.allow_input_state_notice), Toast.LENGTH_LONG);
                }
            });
        }

        // 初始化试算弹窗
        initCalculatePopup();

        //异常订单
        if (1 == orderDisplayMode) {
            setRightMenu2Visibility(View.INVISIBLE);
        }

        //获取订单并初始化订单列表
        if (pickTask == null) {
            orderId = getIntent().getStringExtra("order_display_orderId");
            pickTask = (PickTask) getIntent().getSerializableExtra("ORDER_ALL_INFO_BEAN");
            if (pickTask != null) {
                orderId = "" + pickTask.getTaskId();
                presenter.initSortWares(pickTask);
            }
            Logger2.d(TAG, "订单id: " + orderId);
        } else {
            // Abnormal launch: an exception status of 13 with an order status below 32 makes the
            // list read-only, and the flag is passed to the adapter when it is created.
            orderId = "" + pickTask.getTaskId();
            int exceptionStatus = pickTask.getExceptionStatus();
            int orderStatus = pickTask.getOrderStatus();
            if ((13 == exceptionStatus) && (orderStatus < 32)) {
                this.editable = false;
            }
            presenter.initSortWares(pickTask.getWares(), pickTask);
        }

        // Abnormal orders get their own title and never show the pick-complete button or the last
        // divider.
        if (1 == orderDisplayMode) {
            titleBar.setLeftTitleName(getString(R.string.unusual_title));
            pickCompleteText.setVisibility(View.GONE);
            lastDivideLine.setVisibility(View.GONE);//最后一条分割线
        }

        // 拦截标记
        if (1 == pickTask.getBlockCode()) {
            interceptImage.setVisibility(View.VISIBLE);
        } else {
            interceptImage.setVisibility(View.GONE);
        }

        phoneView.setData(pickTask, HiddenNumView.ShowType.ShowPhoneOnly);
        // The displayed number is the absolute value of the parsed id; for example, "-123" shows
        // as "123". The same value is used for the developer long-press info.
        orderNumberText.setText(getString(R.string.order_id_label_param, String.valueOf(Math.abs(StringUtil.getLongValue(orderId)))));

        orderNumberText.setOnLongClickListener(new DevModeUtil.OrderInfoLongClickListener(Math.abs(StringUtil.getLongValue(orderId))));

        // Fills the estimate popup from pickTask; passing null only affects the unused return
        // value.
        bindCalculateView(null);

        //初始化订单类型图标
        checkIsFrontOrder();
    }

    @Override
    protected void initListeners() {
        calculateLayout.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        continueOrderButton.setOnClickListener(this);
        callOrderOffText.setOnClickListener(this);
        modifyOrderText.setOnClickListener(this);
        pickCompleteText.setOnClickListener(this);
        scannedDetailLayout.setOnClickListener(this);
        scanInputLayout.setScanCallBack(this);
        scanInputLayout.setInputCallBack(this);
        // Device type 0 uses the scan listener (onScanResult) and type 1 uses the scan key
        // callback (handleScanInput); any other type registers neither here, which leaves the
        // input layout and the EventBus ScanEvent as the only sources.
        int deviceType = ConfigManager.getGlobalConfig().getScanDeviceType();
        scanDeviceType = deviceType;
        if (deviceType == 0) {
            setOnScanListener(this);
        } else if (deviceType == 1) {
            setOnScanKeyCallBack(this);
        }
    }

    /**
     * Shows the assigned person and expected production time from pickTask; the return value only
     * reports whether a bean was passed in.
     */
    private boolean bindCalculateView(MoneyTrialBean moneyTrialBean) {
        //显示配货人
        calculatePeopleView.setData(pickTask, HiddenNumView.ShowType.ShowNameOnly);
        calculateTimeText.setText(pickTask.getExpectedProductionTime());
        return moneyTrialBean != null;
    }

    /**
     * The popup is focusable and touchable outside with a background set, so a tap outside closes
     * it; on close the arrow turns back to 0 degrees, undoing the 180-degree turn made in onClick.
     */
    private void initCalculatePopup() {
        View contentView = View.inflate(this, R.layout.order_detail_caculate_layout, null);
        calculatePeopleView = (HiddenNumView) contentView.findViewById(R.id.caculate_people_txt);
        calculateTimeText = (TextView) contentView.findViewById(R.id.caculate_time_txt);

        calculatePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popupWindow出现和消失动画
        calculatePopup.setAnimationStyle(R.style.PopupWindowAnimation);
        calculatePopup.setFocusable(true);
        calculatePopup.setOutsideTouchable(true);
        calculatePopup.setBackgroundDrawable(new ColorDrawable(0));
        calculatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != calculateImage)
                    calculateImage.animate()
                            .setDuration(500)
                            .rotation(0)
                            .setInterpolator(new DecelerateInterpolator()).start();
            }
        });
    }


    /**
     * Cursor-style adapter over an ObjectBox query of WareCode rows, shown in sanDialog; each row
     * shows the scanned code, a weight or count, and a delete button.
     */
    class WareCodeAdapter extends BaseCursorAdapter<WareCode> {
        final ScanOrderWareDetailActivity activity = ScanOrderWareDetailActivity.this;

        public WareCodeAdapter(Context mContext, Query<WareCode> query) {
            super(mContext, query);
        }

        @Override
        public void bindView(View view, Context context, WareCode wareCode) {
            // The holder was attached as the tag in newView, so bindView can reuse the row's child
            // views without looking them up again.
            WareCodeViewHolder holder = (WareCodeViewHolder) view.getTag();
            String item = wareCode.getWareCode();
            long wareCodeId = wareCode.dbId;
            long skuId = wareCode.getSku();
            long taskId = wareCode.getTaksId();
            long orderWareId = wareCode.getOrderWareId();
            PLUParseResult parsedCodeJson = wareCode.getParsedCodeJson();
            // 扫描码
            holder.wareCodeText.setText(item);
            // 商品重量
            if (parsedCodeJson != null) {
                // A weight of 0 (including an unparsable value, if getIntValue returns 0 for it)
                // shows as "1"; any other value is formatted as grams, for example 350 goes into
                // weight_gram_param as 350.
                int intValue = StringUtil.getIntValue(parsedCodeJson.getWeightOrNum());
                if (intValue == 0) {
                    holder.weightText.setText("1");
                } else {
                    String content = ScanOrderWareDetailActivity.this.getString(R.string.weight_gram_param, intValue);
                    holder.weightText.setText(content);
                }
            }
            // 商品删除
            holder.deleteImage.setOnClickListener(new DeleteWareClickListener(this, wareCodeId, taskId, orderWareId, skuId));
        }

        @Override
        public View newView(Context context, WareCode item, ViewGroup parent) {
            View layout = View.inflate(context, R.layout.ware_code_item, null);
            WareCodeViewHolder holder = new WareCodeViewHolder();
            holder.wareCodeText = (TextView) layout.findViewById(R.id.ware_code_tv);
            holder.weightText = (TextView) layout.findViewById(R.id.ware_code_weight_tv);
            holder.deleteImage = (ImageView) layout.findViewById(R.id.ware_code_delete_img);
            //调用setTag将这个ViewHolder与一个View关联起来
            layout.setTag(holder);
            return layout;
        }

        //定义一个ViewHolder来保存对View的引用。
        class WareCodeViewHolder {
            TextView wareCodeText;
            TextView weightText;
            ImageView deleteImage;
        }
    }

    // 取消拣货原因的适配器
    class CancelReasonAdapter extends BaseAdapter {

        private View.OnClickListener clickListener;
        private Context context;
        private List<CancelOrderReasonBean> reasons;
        private LayoutInflater layoutInflater;

        public CancelReasonAdapter(Context context, List<CancelOrderReasonBean> reasons) {
            this.context = context;
            this.reasons = reasons;
            if (context != null) {
                layoutInflater = LayoutInflater.from(context);
            }
        }

        @Override
        public int getCount() {
            // A null reason list gives an empty view; the initial adapter made in initData is
            // built that way.
            return (reasons == null) ? 0 : reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard view recycling: rows are inflated only when convertView is null and
            // otherwise get their holder back from the tag.
            CancelReasonViewHolder holder = null;
            if (convertView == null) {
                holder = new CancelReasonViewHolder();
                convertView = layoutInflater.inflate(R.layout.cancel_reason_item_layout, null);
                holder.reasonChooseImg = (ImageView) convertView.findViewById(R.id.reason_choose_img);
                holder.reasonValueText = (TextView) convertView.findViewById(R.id.reason_value_txt);
                convertView.setTag(holder);
            } else {
                holder = (CancelReasonViewHolder) convertView.getTag();
            }

            CancelOrderReasonBean cancelOrderReasonBean = (CancelOrderReasonBean) getItem(position);
            boolean choosedState = cancelOrderReasonBean.isChoosed();
            if (choosedState) {
                holder.reasonChooseImg.setBackgroundResource(R.drawable.choose_checked_img);
            } else {
                holder.reasonChooseImg.setBackgroundResource(R.drawable.choose_check_normal_img);
            }
            holder.reasonValueText.setText(cancelOrderReasonBean.getName());

            // 给每一个选项绑定一个事件
            convertView.setClickable(true);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the choice on every other row and sets it on this one, so at most one
                    // reason is chosen; the outer listener then updates the confirm button.
                    for (int i = 0; i < reasons.size(); i++) {
                        if (i == position) {
                            reasons.get(i).setIsChoosed(true);
                            selectedCancelReason = reasons.get(i);
                        } else {
                            reasons.get(i).setIsChoosed(false);
                        }
                    }
                    notifyDataSetChanged();
                    if (clickListener != null)
                        clickListener.onClick(v);
                }
            });

            return convertView;
        }

        public void setOnClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        class CancelReasonViewHolder {
            ImageView reasonChooseImg;
            TextView reasonValueText;
        }
    }

    /**
     * Shared by dialogEvent and onScanKeyCallBack: it reads the code from whichever field is
     * active, not from a parameter. A show count above 3 blocks scanning with sound 27 and a
     * toast; onPause resets that count.
     */
    private void handleScanInput() {
        int showCount = ConfigHolder.getDialogShowState().getRecodeShowCount();
        Logger2.d(TAG, "showCount: " + showCount);
        if (showCount <= 3) {
            // Any new code closes an open shortage prompt first, so the new result is not hidden
            // behind it.
            if (weightShortageDialog != null) {
                weightShortageDialog.dismiss();
            }
            if (countShortageDialog != null) {
                countShortageDialog.dismiss();
            }
            // With sanDialog open, the text in sanInputEdit is handled for sanWare through the
            // weighing-code path, tagged as source 3.
            if (sanDialog != null) {
                scanSource = 3;
                String strInput = "";
                if (sanInputEdit == null) {
                    return;
                }
                try {
                    strInput = sanInputEdit.getText().toString().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.e(TAG, "san ware inputValue: " + strInput);
                sanInputEdit.setSelection(sanInputEdit.getText().length());
                scanWeighingCode(strInput, sanWare);
            } else {
                // Main input: source 1 while the debug flag is set, otherwise 3; an empty field is
                // ignored and the cursor is moved to the end of the text.
                if (DPApplication.debugFlag) {
                    scanSource = 1;
                } else {
                    scanSource = 3;
                }
                String detan = "";
                try {
                    detan = scanInputLayout.getInputEdit().getText().toString().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.e(TAG, "st input value: " + detan);
                scanInputLayout.getInputEdit().setSelection(scanInputLayout.getInputEdit().getText().length());

                if (!TextUtils.isEmpty(detan)) {
                    handleScanCode(detan);
                }
            }
        } else {
            PlayAudioManager.getInstance(mContext).playNoticeSound(27);
            showToastSafe(getString(R.string.dialog_close_notice), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示商品的信息页
     *
     * @param pluParseResult
     */
    private void postShowScanDetail(Ware ware, PLUParseResult pluParseResult) {
        if (ware == null) {
            return;
        }

        post(new ShowScanDetailTask(this, ware, pluParseResult));
    }

    /**
     * Chooses the order-type icon from the production type, treating null as 0; types not listed
     * leave the icon as it is. Only type 11 sets isFrontOrder, and it may also hide the input
     * field when hand input is not allowed for such orders.
     */
    public void checkIsFrontOrder() {
        if (pickTask != null) {
            int productionType = 0;
            if (pickTask.getProductionType() != null)
                productionType = pickTask.getProductionType();
            if (productionType == 11) {
                isFrontOrder = true;
                orderTypeImage.setBackgroundResource(R.drawable.pre_sale_red);
                if (!SystemParamManager.getManager().isCanHandInput(isFrontOrder)) {
                    scanInputLayout.getInputEdit().setVisibility(View.GONE);
                    scanInputLayout.getInputEdit().setInputType(InputType.TYPE_NULL);
                }
            } else if (productionType == 50) {
                orderTypeImage.setBackgroundResource(R.drawable.bento);
            } else if (productionType == 10
                    || productionType == 13
                    || productionType == 14) {
                orderTypeImage.setBackgroundResource(R.drawable.sale_blue);
            } else if (productionType == 16) {
                orderTypeImage.setBackgroundResource(R.drawable.icon_ele);
            } else if (productionType == 12 || productionType == 15) {
                orderTypeImage.setBackgroundResource(R.drawable.back_warehouse);
            } else if (productionType == 26) {
                orderTypeImage.setBackgroundResource(R.drawable.community_group);
            } else if (productionType == 24) {
                orderTypeImage.setBackgroundResource(R.drawable.ls_icon);
            }
        }

    }

    //  ============= 收到事件 =======================

    /**
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PickTaskWareDetailEvent event) {
        // Only event type 3 is handled: the first action string re-sorts the wares from pickTask,
        // and the second applies new block data to pickTask through OrderApi.
        if (event != null) {
            if (event.eventType == 3) {
                String action = event.updateAction;
                if (action.equals("com.priberix.mws.picker.CHANGE_WARE_MERGE_UPADTE_WARE")) {
                    presenter.initSortWares(pickTask);
                } else if (action.equals("com.priberix.wws.picker.UPDATE_BLOCK_INFO")) {
                    Logger2.d(TAG, "订单拦截状态更新");
                    if (OrderApi.updateOrderWhenBlocked(pickTask, event.datas)) {
                        Logger2.d(TAG, "blockCode>>>>>>>>>>>>>>>>>>: " + pickTask.getBlockCode());
                    }
                }
            }
        }
    }



    // 扫描校验
    @Override
    public void onScanResult(String tids) {
        Logger2.d(TAG, "onScanResult>>>>>: " + tids);
        int showCount = ConfigHolder.getDialogShowState().getRecodeShowCount();
        Logger2.d(TAG, "showCount: " + showCount);
        if (showCount <= 3) {
            if (weightShortageDialog != null) {
                weightShortageDialog.dismiss();
            }
            if (countShortageDialog != null) {
                countShortageDialog.dismiss();
            }
            if (sanDialog != null) {
                scanSource = 3;
                if (sanInputEdit == null) {
                    return;
                }
                sanInputEdit.setText(tids.trim());
                scanWeighingCode(tids, sanWare);
            } else {
                if (DPApplication.debugFlag) {
                    scanSource = 1;
                } else {
                    scanSource = 3;
                }
                scanInputLayout.getInputEdit().setText(tids.trim());

                if (!TextUtils.isEmpty(tids)) {
                    handleScanCode(tids);
                }
            }
        } else {
            PlayAudioManager.getInstance(mContext).playNoticeSound(27);
            showToastSafe(getString(R.string.dialog_close_notice), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void dialogEvent(int keyCode, KeyEvent event) {
        Logger2.e(TAG, "dialogEvent");
        handleScanInput();
    }

    @Override
    public void onScanKeyCallBack(KeyEvent event) {
        handleScanInput();
    }

    /**
     * Lets the picked count be set directly, from 1 up to the pick number, starting at the current
     * count; the callback accepts every change as it is. Confirming writes the count to the ware
     * and runs updateWarePickCount.
     */
    private void showModifyCountDialog(final Ware ware) {
        View layout = View.inflate(mContext, R.layout.std_ware_modify_count_direct_layout, null);
        TextView skuNameText = (TextView) layout.findViewById(R.id.pro_name_view);
        TextView skuCountText = (TextView) layout.findViewById(R.id.pro_totalcount_txt);
        TextView skuTermText = (TextView) layout.findViewById(R.id.pro_totalcount_sign);
        final SelectCountView selectCount = (SelectCountView) layout.findViewById(R.id.change_choose_count);

        skuNameText.setText(ware.getWareName());
        int skuCount = ware.getPickNum();
        skuCountText.setText(String.valueOf(skuCount));
        skuTermText.setVisibility(View.VISIBLE);
        skuCountText.setVisibility(View.VISIBLE);


        //设置最小购买为1
        selectCount.setmMinNumber(1);
        //设置最大购买值为商品总数
        selectCount.setmMaxNumber(StringUtil.getIntValue(skuCount + ""));
        //允许键盘输入
        selectCount.setIsCanInput(true);
        //初始化选择购买数量
        selectCount.setCountValue(ware.getPickWareCount());
        //设置数量商品实时变化监听器
        selectCount.setSelectCountCallBack(new SelectCountView.SelectCountCallback() {
            @Override
            public int selecCount(int previous, int current) {
                return current;
            }
        });

        final CommonDialog buyDialog = CommonDialog.newDefaultInstance(0, R.string.dialog_negative, R.string.dialog_positive);
        buyDialog.setContentView(layout);
        buyDialog.showDialog(this);
        buyDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                buyDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                buyDialog.dismiss();
                // 用户修改后的商品数量
                int modifiedCount = selectCount.getCurrentNum();
                ware.setPickWareCount(modifiedCount);
                updateWarePickCount(ware);
            }
        });
    }

    /**
     * Cannot be cancelled: left finishes this screen; right returns to MainActivity with CLEAR_TOP
     * and asks it to refresh the wait-pick list.
     */
    private void showNextStepDialog() {
        CommonDialog dialog = CommonDialog.newDefaultInstance(
                R.string.dialog_dealed_ab_order_next_step_title,
                R.string.dialog_dealed_ab_order_next_step_msg,
                R.color.common_blue,
                R.string.dialog_dealed_ab_order_next_step_left_btn,
                R.string.dialog_dealed_ab_order_next_step_right_btn);
        dialog.showDialog(this);
        dialog.setCancelable(false);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onClickRight() {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("refresh_wait_pick", true);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Same as showNextStepDialog, except that the message is formatted with the first argument.
     */
    private void showExceptionNextStepDialog(long orderId, long basketOrderId) {
        CommonDialog dialog = CommonDialog.newDefaultInstance(
                R.string.dialog_dealed_ab_order_next_step_title,
                StringUtil.getFormatedString(mContext, R.string.dialog_dealed_ab_order_next_step_msg_with_info, String.valueOf(orderId)),
                R.color.common_blue,
                R.string.dialog_dealed_ab_order_next_step_left_btn,
                R.string.dialog_dealed_ab_order_next_step_right_btn);
        dialog.showDialog(this);
        dialog.setCancelable(false);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onClickRight() {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("refresh_wait_pick", true);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 拣货完成或补单后的后续处理
     */
    private void finishPicking(int operType, List<Ware> wareList) {

        // 通知待拣货列表更新
        Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
        mContext.sendBroadcast(intent);

        if (2 == operType) {
            // 结束拣货
            pickTask.setSync(1);
            pickTask.setIsModifying(0);
            pickTask.setPickStatus(13);
            pickTask.setEndTime(System.currentTimeMillis());
            pickTask.setPrintCheck(OrderScanUtil.getOrderCheckState(pickTask));
            // Removes only the first ware with batch change type 2 before the list is stored on
            // the task; because the caller passes the wareList field, the field loses that entry
            // too.
            if (StringUtil.listHaveValue(wareList)) {
                for (int i = 0; i < wareList.size(); i++) {
                    Ware ware = wareList.get(i);
                    if (ware.getAttchInfo().getBatchChangeType() == 2) {
                        wareList.remove(i);
                        break;
                    }
                }
            }
            pickTask.setWares(wareList);
            TaskHelper.submitPickingCompleteTask(pickTask);
            DaoProvider.getPickTaskDao().updateById(pickTask);
            showToastSafe(getString(R.string.order_pick_completed), Toast.LENGTH_LONG);
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 500);

            PlayAudioManager.getInstance(mContext).playNoticeSound(10, new PlayAudioManager.PlayCompleteListener() {
                @Override
                public void onComplete() {
                }
            });

        } else if (1 == operType) {
            // 通知拣货列表更新已拣货数量
            Intent intent2 = new Intent("com.priberix.wms.picker.UPDATE_PICKDED_COUNT_ACTION");
            PickerAppHelper.getContext().sendBroadcast(intent2);
            showToastSafe(getString(R.string.order_pick_completed), Toast.LENGTH_LONG);
        }
        EventBus.getDefault().post(new BaseEvent(5));

    }

    @Override
    public void onChange(Ware ware) {
        this.hideScannedDetail();
        this.changeWareOrder(ware);
    }

    @Override
    public void selectCountUpdate(Ware ware) {
        this.updateWarePickCount(ware);
    }

    /**
     * 是否有待补货的商品
     *
     * @param goodsList
     * @return
     */
    private boolean hasWaitingWare(List<Ware> goodsList) {
        if (goodsList == null || goodsList.size() == 0) {
            return false;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            Ware wareDb = goodsList.get(i);
            if (wareDb.getAttchInfo().getBatchChangeType() == 2) {
                continue;
            }
            if (wareDb.getWareStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void scanConfirm(final String code, int type) {
        Logger2.d(TAG, "input：" + code);
        scanSource = 2;

        if (!TextUtils.isEmpty(code)) {
            checkInterceptThen(pickTask, new Runnable() {
                @Override
                public void run() {
                    handleScanCode(OrderScanUtil.transNotrimCode(code));
                }
            });
        }
    }

    @Override
    public void scanLeft(int type) {

    }

    @Override
    public void scanRight(int type) {

    }


    // 取消拣货
    private void cancelOrder(int cancelReasonId, String cancelReasonName) {
        // Asks whether to send an SMS and passes the chosen number to confirmCancelOrder; the
        // method returns Unit because the callback is a Kotlin function type.
        SmsAskKt.askSendSMS(this, (Integer smsNumber) -> this.confirmCancelOrder(cancelReasonId, cancelReasonName, smsNumber));
    }

    private Unit confirmCancelOrder(int reasonId, String reasonName, Integer it) {
        cancelOrderWithReason(reasonId, reasonName, it);
        return Unit.INSTANCE;
    }

    /**
     * Shows a progress dialog and stores the current ware list on the task before uploading, so
     * the cancel carries the latest pick counts. Who asked for the cancel is taken from the
     * display mode.
     */
    private void cancelOrderWithReason(int reasonId, String reasonName, int smsNumber) {
        showDialog(getString(R.string.order_is_cancel_ing));
        pickTask.setWares(wareList);
        int dueTo = OrderUtil.getCancelOrderFrom(orderDisplayMode);
        presenter.cancelAndUploadOrder(this, pickTask, reasonId, reasonName, dueTo, smsNumber);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.left_title_back:

                // 后退
                finish();
                break;
            // 订单信息UI
            case R.id.detail_caculate_layout:
                this.hideScannedDetail();
                // 试算弹窗按钮
                if (null != calculatePopup) {
                    calculatePopup.showAsDropDown(topLayout, 0, 0);
                    if (calculatePopup.isShowing()) {
                        calculateImage.animate()
                                .setDuration(500)
                                .rotation(180)
                                .setInterpolator(new DecelerateInterpolator()).start();
                    }
                }


                break;
            // Calling the order off needs a network connection and is refused for system batches.
            // After confirmation: with waiting wares it cancels as out of stock (reason 7);
            // without them, a blocked order goes through the intercept cancel and any other order
            // asks for a reason.
            case R.id.tv_call_order_off:
                // 叫单断货
                if (!NetworkUtil.hasConnection()) {
                    ToastUtils.showShort(R.string.net_error_cant_cancel_order);
                    break;
                }

                if (OrderUtil.isSysBatch(pickTask)) {
                    Toast.makeText(PickerAppHelper.getContext(),
                            R.string.order_ware_change_tips_2, Toast.LENGTH_LONG).show();
                    return;
                }

                String tips = pickTask.getLackTipStr();
                DialogUtil.showCommonNoticeDialog(this, R.string.order_cancel_btn_title, tips,
                        R.string.order_cancel_order_title_notice,
                        R.string.dialog_negative,
                        R.string.dialog_positive,
                        new DialogUtil.ClickCallback() {
                            @Override
                            public void onClickRight() {
                                if (!hasWaitingWare(wareList)) {
                                    if (1 == pickTask.getBlockCode()) {
                                        PickTaskInterceptUtil.cancelOrder(ScanOrderWareDetailActivity.this, pickTask,
                                                new PickTaskInterceptUtil.OrderCanceledListener() {
                                                    @Override
                                                    public void onOrderCanceled(boolean isAllCanceled) {
                                                        if (isAllCanceled) {
                                                            ScanOrderWareDetailActivity.this.finish();
                                                        }
                                                    }
                                                });
                                    } else {
                                        // 取消订单
                                        loadCancelReasons();
                                    }

                                } else {
                                    cancelOrder(7, Constants.OosCancelConstants.oosCancel);
                                }
                            }

                            @Override
                            public void onClickLeft() {
                            }
                        });

                break;
            // Modifying the order needs a network connection. If any added wares are still waiting
            // to be scanned, the notice offers to scan them first; otherwise the intercept check
            // runs and then changeOrderWare.
            case R.id.tv_modify_order:
                //补充订单
                hideScannedDetail();
                if (!NetworkUtil.hasConnection()) {
                    ToastUtils.showShort(R.string.net_error_cant_modify_order);
                    return;
                }

                if (OrderScanUtil.listAllWaitScanAddWares(StringUtil.getLongValue(orderId))) {
                    //存在待扫描补单商品
                    showWaitScanNotice();
                    return;
                }
                PickTaskInterceptUtil.checkOrderIntercept(
                        ScanOrderWareDetailActivity.this,
                        Arrays.asList(pickTask),
                        new PickTaskInterceptUtil.InterceptListener() {
                            @Override
                            public void onIntercept(boolean isAllIntercepted) {
                                if (isAllIntercepted) {
                                    ScanOrderWareDetailActivity.this.finish();
                                }
                            }

                            @Override
                            public void onNoNeedToIntercept() {
                                changeOrderWare(pickTask);
                            }
                        });
                break;
            // Taps less than 1000 ms after the last accepted one are ignored; for example, a
            // second tap after 800 ms does nothing. If some wares are unfinished, a confirmation
            // is shown before completing.
            case R.id.tv_picking_complete:
                //拣货完成
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    checkInterceptThen(pickTask, new Runnable() {
                        @Override
                        public void run() {
                            boolean allPicked = allWaresPicked(wareList);
                            if (!allPicked) {
                                // 弹对话框提示
                                showPickCompleteDialog();
                            } else {
                                finishPicking(2, wareList);
                            }
                        }
                    });
                }
                break;
            // Asks the list screen for a new task and closes this one.
            case R.id.pick_continue_order:
                //继续拣货
                sendBroadcast(new Intent("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_ACTION"));
                finish();
                break;

            case R.id.up_top_img:// 回到顶部
                Logger2.d(TAG, "up_top_img ONCLICK!");
                wareRecyclerView.smoothScrollToPosition(0);
                break;

            case R.id.pick_scanned_detail:
                hideScannedDetail();
                break;
            default:
                break;
        }
    }

    /**
     * 检查订单是否需要拦截，如果不需要，则执行任务，如果需要，则执行拦截流程。
     *
     * @param task    订单
     * @param runnable 执行任务
     */
    private void checkInterceptThen(PickTask task, final Runnable runnable) {
        // A null task runs nothing. If every order is intercepted the screen closes; the runnable
        // runs only when no intercept is needed, so a partial intercept runs neither.
        if (task == null) {
            return;
        }

        PickTaskInterceptUtil.checkOrderIntercept(
                ScanOrderWareDetailActivity.this,
                Arrays.asList(task),
                new PickTaskInterceptUtil.InterceptListener() {
                    @Override
                    public void onIntercept(boolean isAllIntercepted) {
                        if (isAllIntercepted) {
                            ScanOrderWareDetailActivity.this.finish();
                        }
                    }

                    @Override
                    public void onNoNeedToIntercept() {
                        if (null != runnable) {
                            runnable.run();
                        }
                    }
                });

    }

    /**
     * Reasons are fetched from the server only once: the first result is cached in
     * canceReasonResult and later calls show the cached list at once.
     */
    private void loadCancelReasons() {
        if (cancelReasons != null) {
            showCancelReasonDialog(cancelReasons);
            return;
        }
        showDialogResId(R.string.loading);
        presenter.getCancleOrderReason(this);
    }

    /**
     * Confirming here completes the order even though allWaresPicked returned false.
     */
    private void showPickCompleteDialog() {
        final CommonDialog commonDialog = CommonDialog.newDefaultInstance(
                R.string.dialog_pro_picked_compltete_title,
                R.string.dialog_pro_picked_compltete_content,
                R.string.dialog_negative,
                R.string.dialog_positive);
        commonDialog.showDialog(this);
        commonDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                commonDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                commonDialog.dismiss();
                finishPicking(2, wareList);
            }
        });
    }

    /**
     * Left opens the scan screen for added wares (mode 2) for this order; right checks intercepts
     * again and then asks to change the order anyway.
     */
    private void showWaitScanNotice() {
        DialogUtil.showCommonNoticeDialog(this,
                R.string.system_tips,
                R.string.pick_detail_wait_scan_notice,
                R.string.pick_detail_wait_scan_cancel,
                R.string.pick_detail_wait_scan_confirm,
                new DialogUtil.ClickCallback() {
                    @Override
                    public void onClickLeft() {
                        ScanChangeOrderWareActivity.actionToScanChangeOrderWareAct(
                                ScanOrderWareDetailActivity.this,
                                StringUtil.getLongValue(orderId),
                                String.valueOf(pickTask.getStoreId()),
                                String.valueOf(pickTask.getVendorId()),
                                2,
                                pickTask.getBatchColorTag()
                        );
                    }

                    @Override
                    public void onClickRight() {
                        PickTaskInterceptUtil.checkOrderIntercept(
                                ScanOrderWareDetailActivity.this,
                                Arrays.asList(pickTask),
                                new PickTaskInterceptUtil.InterceptListener() {
                                    @Override
                                    public void onIntercept(boolean isAllIntercepted) {
                                        if (isAllIntercepted) {
                                            ScanOrderWareDetailActivity.this.finish();
                                        }
                                    }

                                    @Override
                                    public void onNoNeedToIntercept() {
                                        showChangeOrderConfirm(R.string.dialog_pro_picked_change_order_content_2);
                                    }
                                });
                    }
                });
    }


    /**
     * 普通订单补货
     */
    private void showChangeOrderConfirm(int title) {
        // The message body is resource 0, so only the title shows; confirming uploads the change
        // with type 12 for abnormal orders and 11 for others, after storing the current wares on
        // the task.
        final CommonDialog commonDialog = CommonDialog.newDefaultInstance(
                title,
                0,
                R.string.dialog_negative,
                R.string.dialog_positive);
        commonDialog.showDialog(this);
        commonDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                commonDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                commonDialog.dismiss();
                String changeType = 1 == orderDisplayMode ? "12" : "11";

                Logger2.d(TAG, "wareList.size: " + wareList.size());

                pickTask.setWares(wareList);
                changeAndUpload(pickTask, StringUtil.getIntValue(changeType));

            }
        });
    }

    /**
     * Sends openTime from onCreate as the continue-picking time, then shows a progress message
     * while the presenter uploads the change.
     */
    private void changeAndUpload(PickTask task, int changeType) {
        task.setContinuePickingTime(openTime);
        presenter.changeAndUploadOrder(this, task, changeType, 1);
        showDialog(getString(R.string.qp_add_ware_is_changeorder), false);
    }

    /**
     * Opens the change screen for a single ware, using the ERP store id and vendor id from the
     * ware's attached info.
     */
    private void openChangeWare(Ware ware) {
        ScanChangeOrderWareActivity.actionToScanChangeOrderWareAct(
                this,
                ware,
                String.valueOf(ware.getAttchInfo().getErpStoreId()),
                String.valueOf(ware.getAttchInfo().getVenderId()));
    }

    @Override
    public void inputCallBack(int vis) {
        if (!SystemParamManager.getManager().isCanHandInput(isFrontOrder)) {
            SystemUtils.hideInputMethod(this, scanInputLayout.getInputEdit());
        }
    }

    @Override
    public void waitScanClick() {
        ScanChangeOrderWareActivity.actionToScanChangeOrderWareAct(
                this,
                StringUtil.getLongValue(orderId),
                String.valueOf(pickTask.getStoreId()),
                String.valueOf(pickTask.getVendorId()),
                2,
                pickTask.getBatchColorTag()
        );
    }

    @Override
    public void scanInputClick(Ware ware) {
        DialogUtil.showHandInputDialog(ScanOrderWareDetailActivity.this, ware,
                new DialogUtil.ItemCallback<Ware>() {
                    @Override
                    public void onClickRight(Ware ware) {
                        updateWarePickCount(ware);
                    }

                    @Override
                    public void onClickLeft(Ware ware) {

                    }
                });
    }

    @Override
    public void showDetail(Ware ware) {
        DialogUtil.showWareProDetailDialog(this, ware);
    }

    @Override
    public void showBoxNotice() {
        DialogUtil.customDialog(this, R.string.system_tips,
                getString(R.string.box_common_notice));
    }

    /**
     * Asks the container service for today's pick statistics for this store and material number.
     * An error shows the server message or a generic server error; a null response just closes the
     * progress dialog.
     */
    @Override
    public void showWareLack(final Ware ware) {
        showDialog(getString(R.string.pre_lack_info_loading));
        ApiClient.appProxyRequest(this,
                "priberix-container-api-PriberixContainerService-containerPickStatistics",
                new ContainerPickStatisticsParams(LocalDataManager.getStoreId(),
                        ware.getMatnr(),
                        StringUtil.DateToMYDSimple(new Date())),
                new ResultCallback<ContainerPickQueryResponse>() {
                    @Override
                    public void onResultError(String msg, int error) {
                        dismissDialog();
                        if (!StringUtil.isEmpty(msg)) {
                            DialogUtil.customDialog(ScanOrderWareDetailActivity.this,
                                    R.string.system_tips,
                                    msg);
                        } else {
                            DialogUtil.customDialog(ScanOrderWareDetailActivity.this, R.string.system_tips, R.string.common_server_exception);
                        }
                    }

                    @Override
                    public void onResult(ContainerPickQueryResponse response) {
                        dismissDialog();
                        if (response != null) {
                            DialogUtil.showWareLackDialog(ScanOrderWareDetailActivity.this, ware, response.operateStatus, response.pickNum);
                        }
                    }
                });
    }

    /**
     * Called after a dialog has already written the new count into the ware. It saves and re-sorts
     * only when the count is at most the pick number; a higher count is left on the ware object
     * but not saved. Sound 6 plays while count plus one is below the target; for example, with
     * pick number 5, count 3 plays it (4 < 5) and count 4 does not.
     */
    private void updateWarePickCount(Ware ware) {
        int pickedNum = ware.getPickNum();// 拣货总数
        int currentPickCount = ware.getPickWareCount();
        if (currentPickCount <= pickedNum) {
            // 更新界面
            if ((currentPickCount + 1) < (ware.getPickNum())) {
                PlayAudioManager.getInstance(mContext).playNoticeSound(6);
            }
            // 保存用户修改后的拣货数量
            int modified = ware.getModifiedWareCount();
            if (currentPickCount > modified) {
                ware.setModifiedWareCount(currentPickCount);
            }
            // 更新扫码区域显示
            refreshWare(ware);

            // Same replace-and-append update of the shared list as in pickWare, leaving out batch
            // change type 2 rows, so the list entry holds the edited ware.
            Ware mNeedRemoveWare = null;
            //将wareList中需要更新的商品更新
            for (Ware ware1 : wareList) {
                if (ware1.getAttchInfo().getBatchChangeType() != 2) {
                    if (ware1.getTaskId() == ware.getTaskId()
                            && ware1.getSkuId() == ware.getSkuId()
                            && ware1.getId() == ware.getId()) {
                        mNeedRemoveWare = ware1;
                    }
                }
            }

            if (mNeedRemoveWare != null) {
                wareList.remove(mNeedRemoveWare);
                wareList.add(ware);
            }

            if (ware.getModifiedWareCount() ==
                    currentPickCount) {
                ware.setPickEndTime(System.currentTimeMillis() + "");
            }

            // A count equal to the pick number completes the ware, as a scan would: status 0,
            // sound 7 and a WarePickEndTask.
            if (currentPickCount == pickedNum) {
                ware.setPickEndTime(System.currentTimeMillis() + "");
                ware.setWareStatus(0);
                PlayAudioManager.getInstance(mContext).playNoticeSound(7);
                AsyncTaskInstrumentation.execute(new WarePickEndTask(this), new Void[0]);
            }
            TaskHelper.updateWare(ware);
            presenter.updateSort(wareList);
        }
    }

    @Override
    public void updateSortResult(boolean isOperateSuccess) {
        Logger2.d(TAG, "updateSortResult size: " + (StringUtil.listHaveValue(wareList) ? wareList.size() : 0));
        orderConfirmAdapter.updateNormalData();
        refreshOrderState(wareList);
    }

    @Override
    public void initSortAllDatasResult(List<Ware> wareSortList) {
        WareUtil.printLogs(TAG, "initSortAllDatasResult>>", wareSortList);
        if (wareSortList == null) {
            wareSortList = new ArrayList<Ware>();
        }

        wareList.clear();
        wareList.addAll(wareSortList);

        if (orderConfirmAdapter == null) {
            orderConfirmAdapter = new OrderConfirmAdapter(wareList, this, editable, pickTask.getProductionType());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            wareRecyclerView.setLayoutManager(layoutManager);
            wareRecyclerView.setAdapter(orderConfirmAdapter);
            orderConfirmAdapter.setConfirmAdapterListener(this);
        } else {
            orderConfirmAdapter.updateNormalData();
        }

        refreshOrderState(wareList);
    }

    @Override
    public void changeAndUploadResult() {
        dismissDialog();
        newOrderText.setText(getString(R.string.pick_detail_order_modify_done, pickTask.getTaskId() + ""));
        oldOrderText.setVisibility(View.GONE);
        middleRootLayout.setVisibility(View.GONE);
        pickCompleteLayout.setVisibility(View.VISIBLE);

        Toast.makeText(ScanOrderWareDetailActivity.this, R.string.pick_detail_change_order_notice_2, Toast.LENGTH_LONG).show();
        this.setRightMenu2Visibility(View.INVISIBLE);
        finishPicking(1, null);
    }


    //发生2005，所做
    @Override
    public void changeAndUploadError2005(String detailMessage) {
        this.dismissDialog();
        if (!StringUtil.isEmpty(detailMessage)) {
            try {
                DialogUtil.showCommonNoticeDialog(this, R.string.system_tips, detailMessage,
                        new DialogUtil.ClickCallback() {
                            @Override
                            public void onClickLeft() {

                            }

                            @Override
                            public void onClickRight() {
                                Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                                mContext.sendBroadcast(intent);
                                // 通知拣货列表更新已拣货数量
                                Intent intent2 = new Intent("com.priberix.wms.picker.UPDATE_PICKDED_COUNT_ACTION");
                                PickerAppHelper.getContext().sendBroadcast(intent2);
                                EventBus.getDefault().post(new BaseEvent(5));
                                finish();

                            }
                        });

            } catch (IllegalStateException e) {
                Log.d(TAG, "activity is destoryed");
            }
        }
    }


    @Override
    public void changeOrderResult(PickTask task, List<Ware> list) {
        dismissDialog();
        newOrderText.setText(getString(R.string.pick_detail_order_modify_done, pickTask.getTaskId() + ""));
        oldOrderText.setVisibility(View.GONE);
        middleRootLayout.setVisibility(View.GONE);
        pickCompleteLayout.setVisibility(View.VISIBLE);

        Toast.makeText(ScanOrderWareDetailActivity.this, R.string.pick_detail_change_order_notice_2, Toast.LENGTH_LONG).show();
        this.setRightMenu2Visibility(View.INVISIBLE);
        TaskHelper.removeInvalidBeginTask(this.pickTask);
        finishPicking(1, list);
    }

    @Override
    public void changeExceptionOrderResult(long orderId, long basketOrderId) {
        dismissDialog();
        if (orderId == 0 && basketOrderId == 0) {
            showNextStepDialog();
        } else {
            showExceptionNextStepDialog(basketOrderId, orderId);
        }

        Intent intent = new Intent("com.priberix.wms.picker.UPDATE_HAVE_PICKED_TASK_ACTION");
        PickerAppHelper.getContext().sendBroadcast(intent);
    }

    @Override
    public void backTaskResult(PickTask pickTask1) {
        dismissDialog();
        sendBroadcast(new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK"));
        // 提示用户
        showToastSafe(getString(R.string.pick_product_back_success_notice), 2000);
        EventBus.getDefault().post(new BaseEvent(5));

        finish();
    }

    @Override
    public void canceReasonResult(CancelOrderReasonBean2 cancelReason) {
        dismissDialog();
        if (cancelReason == null || cancelReason.getReason() == null) {
            // 给用户提示失败
            showToastSafe(getString(R.string.order_detail_get_cancel_reasons_failed),
                    Toast.LENGTH_LONG);
            return;
        }

        cancelReasons = new ArrayList<>(cancelReason.getReason());

        // 展示对话框供用户选择原因
        showCancelReasonDialog(cancelReasons);
    }

    @Override
    public void cancelOrderResult(BaseDto baseDTO) {
        showToastSafe(mContext.getString(R.string.cancel_order_success), Toast.LENGTH_LONG);
        dismissDialog();
        mContext.sendBroadcast(new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK"));
        EventBus.getDefault().post(new BaseEvent(5));
        finish();
    }

    @Override
    public void cancelOrderSuccessWithAbnormal() {
        showToastSafe(mContext.getString(R.string.cancel_order_success), Toast.LENGTH_LONG);
        dismissDialog();

        showNextStepDialog();
        Intent intent = new Intent("com.priberix.wms.picker.UPDATE_HAVE_PICKED_TASK_ACTION");
        PickerAppHelper.getContext().sendBroadcast(intent);
    }

    @Override
    public void resultFailed(String msg, int res) {
        dismissDialog();
        if (!StringUtil.isEmpty(msg)) {
            try {
                DialogUtil.customDialog(this, R.string.system_tips, msg);
            } catch (IllegalStateException e) {
                Log.d(TAG, "activity is destoryed");
            }
        }
    }


    private void setRightMenu2Visibility(int visible) {
        if (rightMenu2 != null) {
            rightMenu2.setVisibility(visible);
        }
    }

    /**
     * 隐藏扫码区域信息
     */
    final void hideScannedDetail() {
        if (scannedDetailLayout != null
                && scannedWareView != null
                && scannedDetailLayout.getVisibility() == View.VISIBLE
                && scannedWareView.getVisibility() == View.VISIBLE) {
            playAnimation(scannedDetailLayout, R.anim.common_alpha_anim_2);
            playAnimation(scannedWareView, R.anim.list_translate_in_animation_3);

        }
    }

    /**
     * On first use, the adapter's view holder is moved into the empty panel and hidden. On every
     * call, the long press on the total count is set again so it edits the ware passed now. The
     * enter animations run only when the panel goes from GONE to visible.
     */
    private void showScannedWare(final Ware ware) {

        //第一次显示扫码数
        if (scannedDetailLayout.getChildCount() == 0) {
            wareViewHolder = orderConfirmAdapter.getWareViewHolder();
            if (wareViewHolder != null) {
                scannedWareView = (FrameLayout) wareViewHolder.itemView;
                wareViewHolder.modifyText.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                scannedDetailLayout.addView(scannedWareView, lp);

                if (scannedWareView != null) {
                    scannedWareView.setVisibility(View.GONE);
                }
            }
        }

        TextView totalCountText = wareViewHolder.totalCountText;
        if (totalCountText != null) {
            totalCountText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showModifyCountDialog(ware);
                    return true;
                }
            });
        }

        //添加状态
        if (scannedDetailLayout.getVisibility() == View.GONE) {
            scannedDetailLayout.setVisibility(View.VISIBLE);
            if (scannedWareView != null && scannedWareView.getVisibility() == View.GONE) {
                scannedWareView.setVisibility(View.VISIBLE);
                playAnimation(scannedDetailLayout, R.anim.common_alpha_anim);
                playAnimation(scannedWareView, R.anim.list_alpha_translate_in_animation);
            }
        }
    }

    /**
     * A new adapter is built for every dialog. The confirm button starts enabled only if the list
     * has items and a reason is already selected, and it becomes enabled once a row is tapped.
     * Confirming cancels with the chosen reason's id and name; the dialog closes either way.
     */
    private void showCancelReasonDialog(List<CancelOrderReasonBean> cancelReasons) {
        boolean isNoData = cancelReasons == null || cancelReasons.size() <= 0;

        View layout = View.inflate(mContext, R.layout.cancel_order_reason_choose_layout, null);
        JazzyListView cancelReasonListView = (JazzyListView) layout.findViewById(R.id.cancel_reason_listview);
        cancelReasonAdapter = new CancelReasonAdapter(this, cancelReasons);
        cancelReasonListView.setAdapter(cancelReasonAdapter);

        final CommonDialog commonDialog = CommonDialog.newDefaultInstance(R.string.dialog_pro_picked_cancel_order_title, R.string.dialog_back, R.string.dialog_positive);
        commonDialog.setContentView(layout);
        commonDialog.showDialog(this);

        commonDialog.setBottomRightEnable(!isNoData && selectedCancelReason != null);
        cancelReasonAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.setBottomRightEnable(selectedCancelReason != null);
            }
        });
        commonDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                commonDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                // 判断是否选择原因
                if (selectedCancelReason != null) {
                    // 执行取消
                    cancelOrder(selectedCancelReason.getId(), selectedCancelReason.getName());
                } else {
                    showToastSafe(getString(R.string.order_detail_choose_cance_reason_notice),
                            Toast.LENGTH_LONG);
                }
                commonDialog.dismiss();

            }
        });
    }

    /**
     * Set only in checkIsFrontOrder for production type 11; SystemParamManager uses it to decide
     * whether hand input is allowed.
     */
    boolean isFrontOrder = false; // 是否前置仓的订单，true -> 是

    @Override
    protected void initData() {
        // Creates what initViews depends on: the presenter, an empty reason adapter, the display
        // mode from the intent, a fresh wareList, and pickTask, which is null on the normal launch
        // path.
        this.presenter = new OrderConfirmPresenter(this);

        getResources().getDrawable(R.drawable.pick_unsucess_state);
        getResources().getDrawable(R.drawable.pick_sucess_state);

        cancelReasons = null;
        cancelReasonAdapter = new CancelReasonAdapter(ScanOrderWareDetailActivity.this, cancelReasons);

        //获取拣货模式
        orderDisplayMode = getIntent().getIntExtra("order_display_mode", 0);
        //初始化拣货商品列表
        wareList = new ArrayList<>();

        pickTask = (PickTask) getIntent().getSerializableExtra("order_display_order");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pick_task_confirm_layout;
    }

    // wareList可能为空
    private void refreshOrderState(List<Ware> goodsList) {
        callOrderOffText.setTextColor(getResourceColor(R.color.common_blue));
        callOrderOffText.setEnabled(true);

        int pickTaskState = OrderScanUtil.getOrderChangeState(goodsList);// 依据商品列表计算订单状态-本地
        boolean hasWritePickWares = StringUtil.listHaveValue(DaoProvider.getWareDao().listAllRefWares(StringUtil.getLongValue(orderId)));
        int finalState = Math.min(pickTaskState, hasWritePickWares ? 2 : pickTaskState);

        Logger2.d(TAG, "finalState>>>: " + finalState);

        // 1：等待状态 2：可发起补单  3：可拣货
        switch (finalState) {
            // State 1: the modify button shows but is grey and disabled, and the task is marked as
            // not modifying.
            case 1:
                pickCompleteText.setVisibility(View.GONE);
                lastDivideLine.setVisibility(View.GONE);
                modifyOrderText.setVisibility(View.VISIBLE);
                modifyOrderText.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                modifyOrderText.setClickable(false);
                modifyOrderText.setEnabled(false);

                pickTask.setIsModifying(0);
                break;
            // State 2: the modify button is active and the task is marked as modifying.
            case 2:
                pickCompleteText.setVisibility(View.GONE);
                lastDivideLine.setVisibility(View.GONE);
                modifyOrderText.setVisibility(View.VISIBLE);
                modifyOrderText.setTextColor(mContext.getResources().getColor(R.color.common_blue));
                modifyOrderText.setClickable(true);
                modifyOrderText.setEnabled(true);

                pickTask.setIsModifying(1);
                break;
            case 3:
                // State 3 on an abnormal order still keeps the complete button hidden and disables
                // modify, yet marks the task as modifying; normal orders get the active complete
                // button instead.
                if (1 == orderDisplayMode) {
                    pickCompleteText.setVisibility(View.GONE);
                    lastDivideLine.setVisibility(View.GONE);
                    modifyOrderText.setVisibility(View.VISIBLE);
                    modifyOrderText.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    modifyOrderText.setClickable(false);
                    modifyOrderText.setEnabled(false);

                    pickTask.setIsModifying(1);
                } else {
                    pickCompleteText.setVisibility(View.VISIBLE);
                    modifyOrderText.setVisibility(View.GONE);
                    lastDivideLine.setVisibility(View.GONE);
                    pickCompleteText.setTextColor(mContext.getResources().getColor(R.color.common_blue));
                    pickCompleteText.setClickable(true);
                    pickCompleteText.setEnabled(true);

                    pickTask.setIsModifying(0);
                }
                break;
        }
    }

    /*
     * 判断拣货任务中是否所有商品都拣货完成了
     * */
    private boolean allWaresPicked(List<Ware> wareList) {
        // An empty or null list counts as fully picked. Batch change type 2 rows and wares with
        // pick number 0 are skipped, and any other ware without an end time makes the result
        // false. The shortage dialogs stamp an end time too, so a ware confirmed as short counts
        // as done here.
        if (wareList == null || wareList.size() == 0) {
            return true;
        }
        for (Ware wareDb : wareList) {
            if (wareDb.getAttchInfo().getBatchChangeType() == 2) {
                continue;
            }
            if (wareDb.getPickNum() == 0) {
                continue;
            }
            if (StringUtil.isEmpty(wareDb.getPickEndTime())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // openTime is recorded at creation so changeAndUpload can report it. EventBus registration
        // here is matched by unregistration in onDestroy.
        openTime = System.currentTimeMillis();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.e(TAG, "onPause");
        //释放showCount
        ConfigHolder.getDialogShowState().clearShowCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.e(TAG, "onResume");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanEvent event) {
        // Scan events carrying a non-empty code go to onScanResult, the same path as the hardware
        // scan listener.
        if (!TextUtils.isEmpty(event.scanCode)) {
            onScanResult(event.scanCode);
        }
    }

    /**
     * Handles only four animation resources and ignores any other. The two exit animations set the
     * view to GONE when they end, and the list enter animation is forced to 300 ms.
     */
    private void playAnimation(View vAnim, int amination) {
        switch (amination) {
            case R.anim.common_alpha_anim: {
                Animation mAlpha = AnimationUtils.loadAnimation(mContext, amination);
                vAnim.startAnimation(mAlpha);
            }
            break;
            case R.anim.common_alpha_anim_2: {
                Animation mAlpha = AnimationUtils.loadAnimation(mContext, amination);
                vAnim.startAnimation(mAlpha);
                mAlpha.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 完全隐藏
                        Logger2.d(TAG, "common_alpha_anim_2");
                        vAnim.setVisibility(View.GONE);
                    }
                });
            }
            break;
            case R.anim.list_alpha_translate_in_animation: {
                Animation scaleAnim = AnimationUtils.loadAnimation(mContext, amination);
                scaleAnim.setDuration(300);
                vAnim.startAnimation(scaleAnim);
            }
            break;
            case R.anim.list_translate_in_animation_3: {
                Animation translateAnim = AnimationUtils.loadAnimation(mContext, amination);
                vAnim.startAnimation(translateAnim);
                translateAnim.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 完全隐藏
                        Logger2.d(TAG, "list_translate_in_animation_3");
                        vAnim.setVisibility(View.GONE);
                    }
                });
            }
            break;
            default:
                break;
        }
    }
}
