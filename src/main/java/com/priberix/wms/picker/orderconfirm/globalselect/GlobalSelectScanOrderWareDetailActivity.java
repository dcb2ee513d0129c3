/*
 * Shows one pick task's wares for confirmation, takes codes from a hardware scanner, from
 * key-triggered input or from typed input, and raises each matched ware's picked count until the
 * order can be completed, changed or cancelled. A scan goes through handleScanCode, which checks
 * the code and matches it against wareList, and then through pickWare, which updates counts,
 * stores the scanned code and saves the ware. Manual count edits go through updatePickCount
 * instead. OrderConfirmPresenter sorts, changes, cancels and uploads, and reports back through the
 * view callbacks, which refresh the list and buttons or close the screen. wareList is the same
 * list object the adapter renders, so results refill it in place.
 */
package com.priberix.wms.picker.orderconfirm.globalselect;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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
import com.priberix.wms.picker.POSPreScan.EnumPLUType;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.batchscandetail.o2omarket.OrderWareChangeUtil;
import com.priberix.wms.picker.changeware.globalselect.GlobalSelectScanChangeWareActivity;
import com.priberix.wms.picker.common.SmsAskKt;
import com.priberix.wms.picker.constants.Constants;
import com.priberix.wms.picker.config.ConfigManager;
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
import com.priberix.wms.picker.orderconfirm.o2omarket.OrderConfirmPresenter;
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
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.rta.wms.picker.R;
import com.twotoasters.jazzylistview.JazzyListView;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.dialog.DialogEventListener;
import com.ixlevia.picker.common.session.ConfigHolder;
import com.ixlevia.picker.common.view.RippleButton;
import com.ixlevia.picker.common.view.SelectCountView;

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
 * Implements the presenter view callbacks and the scanner, key, input-layout, dialog and adapter
 * listeners, so every input source ends up calling methods on this one instance and its shared
 * fields.
 */
@Instrumented
public class GlobalSelectScanOrderWareDetailActivity extends BaseActivity
        implements SingleOrderPicDetail.View, View.OnClickListener, ScanCallbacks.OnScanListener, KeyCallBack, ScanInputLayout.ScanCallback,
        ScanInputLayout.InputCallback, DialogEventListener, OrderConfirmAdapter.OrderConfirmListener {

    private static final String TAG = GlobalSelectScanOrderWareDetailActivity.class.getSimpleName();
    /**
     * The task being picked. initData reads it from the abnormal-order extra, and initViews falls
     * back to the normal extra. Before a change or cancel upload, wareList is attached to it.
     */
    private PickTask pickTask;
    private RecyclerView wareRecyclerView;
    private TextView orderNumberTxt;
    private HiddenNumView phoneTxt;
    /**
     * Read from the store configuration in initViews. When false, the input edit cannot take focus
     * and a tap on it only shows a notice.
     */
    private boolean allowHandInput = true;
    private View rightMenuView;
    private PopupWindow calculatePopup;
    private HiddenNumView calculatePeopleTxt;
    private TextView calculateTimeTxt;
    private LinearLayout scannedDetailLayout;
    private LinearLayout wareItemLayout;
    /**
     * Working copy of the task's wares and the list object the adapter draws.
     * initSortAllDatasResult refills it in place, pickWare and updatePickCount move entries within
     * it, and it goes back to the presenter for re-sorting after each pick.
     */
    private ArrayList<Ware> wareList;
    /**
     * 1 when opened through actionToAbnormalOrderDetailAct, otherwise 0 from the intent default.
     * It changes the title, hides the complete button and the calculate menu, picks change type 12
     * over 11, and feeds the cancel origin.
     */
    private int displayMode = 0;
    private RelativeLayout topLayout;
    private LinearLayout calculateLayout;
    private ImageView calculateImg;
    private RelativeLayout middleRootLayout;
    private LinearLayout pickCompleteLayout;
    private TextView newOrderTxt;
    private TextView oldOrderTxt;
    private RippleButton continueOrderBtn;
    private ImageView orderTypeImg;
    /**
     * Cancel reasons loaded once. Null means not loaded yet, so showCancelReasonDialog must ask
     * the presenter first.
     */
    private ArrayList<CancelOrderReasonBean> cancelReasons;
    private CommonTitleBar titleBar;
    private ImageView interceptImg;

    private TextView callOrderOffTxt;
    private TextView modifyOrderTxt;
    private TextView pickingCompleteTxt;
    private View lastDivideLine;
    private OrderConfirmAdapter wareAdapter;
    private CancelReasonAdapter cancelReasonAdapter;
    /**
     * Set by the reason adapter's row click and kept across dialog showings. If a reason was
     * already chosen, a reopened reason dialog starts with its positive button enabled.
     */
    private CancelOrderReasonBean selectedCancelReason;
    private OrderConfirmPresenter o2oPresenter;
    /**
     * Cleared in initViews for exception status 13 with an order status below 32. It is only read
     * when the adapter is first created.
     */
    private boolean canModifyOrder = true;
    /**
     * Stamped on each parsed code and saved with the ware code. scanConfirm sets 2, and the
     * scanner and key paths set 1 while the debug flag is on, otherwise 3.
     */
    private int scanSource = 2;
    private ScanInputLayout scanInputLayout;
    /**
     * Task id kept as a string. It is parsed back to a long for the reference-ware lookup and
     * shown as its absolute value in the header.
     */
    private String orderId = "";
    private int productionType;
    /**
     * Holder taken from the adapter. Its item view is moved into scannedDetailLayout on the first
     * scan and then rebound with each later scanned ware.
     */
    private OrderConfirmAdapter.WareViewHolder wareViewHolder;
    /**
     * Set by checkIsFrontOrder when the task's production type is 11. It controls whether
     * national-standard codes and hand input are allowed.
     */
    private boolean isFrontOrder = false;
    private int scanDeviceType;
    /**
     * Time of the last accepted press of the complete button. A press within 1000 ms of it is
     * dropped.
     */
    private long lastClickTime = 0;

    /**
     * Starts the change upload with the given type and a fixed last argument of 1, then shows a
     * waiting dialog. changeOrderResult, changeAndUploadResult and the failure callbacks each
     * dismiss that dialog.
     */
    private void changeOrder(PickTask pickTask, int type) {
        o2oPresenter.changeAndUploadOrder(this, pickTask, type, 1);
        showDialog(getString(R.string.qp_add_ware_is_changeorder), false);
    }

    /**
     * Runs the SMS prompt helper and cancels from its callback, passing through the int it reports
     * as sendSMS. Returning Unit.INSTANCE satisfies the Kotlin function type the helper expects.
     */
    private void askSmsThenCancelOrder(final int oosCancelReasonId, final String oosCancelReasonName) {
        SmsAskKt.askSendSMS(this, sendSMS -> {
            cancelOrder(oosCancelReasonId, oosCancelReasonName, sendSMS);
            return Unit.INSTANCE;
        });
    }

    /**
     * Puts the current wareList on the task before the upload so the presenter sends the picked
     * counts. The cancel origin is derived from displayMode, and the result comes back through the
     * view callbacks below.
     */
    private void cancelOrder(int oosCancelReasonId, String oosCancelReasonName, int sendSMS) {
        showDialog(getString(R.string.order_is_cancel_ing));
        pickTask.setWares(wareList);
        int from = OrderUtil.getCancelOrderFrom(displayMode);
        o2oPresenter.cancelAndUploadOrder(this, pickTask, oosCancelReasonId, oosCancelReasonName, from, sendSMS);
    }

    /**
     * Runs the given runnable only when the intercept check reports no interception. An
     * intercepted order closes the screen, onIntercept(false) does nothing, and a null task
     * returns before any check.
     */
    private void checkIntercept(PickTask pickTask, final Runnable a) {
        if (pickTask == null) return;
        final List<PickTask> list = Arrays.asList(pickTask);
        PickTaskInterceptUtil.checkOrderIntercept(this, list, new PickTaskInterceptUtil.InterceptListener() {
            @Override
            public void onIntercept(boolean isIntercept) {
                if (isIntercept) {
                    finish();
                }
            }

            @Override
            public void onNoNeedToIntercept() {
                if (a != null) {
                    a.run();
                }
            }
        });
    }

    /**
     * Returns false for a null ware without showing anything. For code type SCALE_COMMODITY_18 on
     * an st or fresh ct ware, the weight-or-number value divided by 1000 in integer arithmetic
     * must equal 1. For example, 1500 gives 1 and passes, while 999 gives 0 and 2000 gives 2, so
     * both are rejected with a sound and a dialog. Other code types pass unchecked.
     */
    private boolean checkPluCount(Ware ware, PLUParseResult plu) {
        boolean result = false;
        if (ware != null) {
            //对plu单品校验
            EnumPLUType pluType = EnumPLUType.getEnumsByKey(plu.getScanPluType());
            // When the check passes, control falls through into default, which only breaks, so
            // result is still set to true below.
            switch (pluType) {
                case SCALE_COMMODITY_18:
                    if ((ware.isStWare() || ware.isFreshCtWare()) && (StringUtil.getIntValue(plu.getWeightOrNum()) / 1000 != 1)) {
                        PlayAudioManager.getInstance(context).playNoticeSound(12);
                        DialogUtil.customDialog(GlobalSelectScanOrderWareDetailActivity.this, R.string.system_tips, R.string.qp_cheng_biao_count_not_1);
                        return false;
                    }
                default:
                    break;
            }
            result = true;
        }
        return result;
    }

    /**
     * Uses the cached reasons when present. Otherwise it shows a loading dialog, and
     * canceReasonResult later caches and displays the reply.
     */
    private void showCancelReasonDialog() {
        if (cancelReasons != null) {
            showCancelReasonList(cancelReasons);
        } else {
            showDialogResId(R.string.loading);
            o2oPresenter.getCancleOrderReason(this);
        }
    }

    /**
     * Acts only when both the container and the moved item view are visible. Both animations set
     * their view to GONE when they end, so showScannedWare can reveal them again on the next scan.
     */
    final void hideScannedDetail() {
        if (scannedDetailLayout != null && wareItemLayout != null) {
            if (scannedDetailLayout.getVisibility() == View.VISIBLE && wareItemLayout.getVisibility() == View.VISIBLE) {
                playAnimation(scannedDetailLayout, R.anim.common_alpha_anim_2);
                playAnimation(wareItemLayout, R.anim.list_translate_in_animation_3);
            }
        }
    }

    //初始化popupwindow
    private void initCalculatePopup() {
        // Builds the drop-down that a click on the calculate layout shows under the header. The
        // transparent background together with outside-touchable lets a tap outside dismiss it.
        // Dismissal rotates the arrow back to 0 degrees, undoing the 180-degree turn made in
        // onClick.
        View layoutView = View.inflate(this, R.layout.order_detail_caculate_layout, null);
        calculatePeopleTxt = (HiddenNumView) layoutView.findViewById(R.id.caculate_people_txt);
        calculateTimeTxt = (TextView) layoutView.findViewById(R.id.caculate_time_txt);
        calculatePopup = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        calculatePopup.setAnimationStyle(R.style.PopupWindowAnimation);
        calculatePopup.setFocusable(true);
        // 设置允许在外点击消失
        calculatePopup.setOutsideTouchable(true);
        // 设置背景
        calculatePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        calculatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (calculateImg != null) {
                    calculateImg.animate().setDuration(500).rotation(0).setInterpolator(new DecelerateInterpolator()).start();
                }
            }
        });
    }

    /**
     * 判断是否所有的商品已抓取完
     *
     * @param wareLists
     * @return
     */
    private boolean isAllWaresPicked(List<Ware> wareLists) {
        // A null or empty list counts as fully picked. Wares with batch change type 2 are ignored.
        // Any other ware with a non-zero pick number and an empty pick end time means picking is
        // unfinished; for example, pickNum 3 with no end time returns false.
        if (wareLists == null || wareLists.size() == 0) {
            return true;
        }

        for (Ware ware : wareLists) {
            if (ware.getAttchInfo().getBatchChangeType() == 2) {
                continue;
            }
            if (ware.getPickNum() != 0 && StringUtil.isEmpty(ware.getPickEndTime())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否存在有未拣货数量的正可售商品
     *
     * @param items
     * @return
     */
    private boolean hasCancelableWare(List<Ware> items) {
        // Null or empty gives false. Wares with batch change type 2 are skipped, and the first
        // ware with status 1 returns true. pickWare and updatePickCount set status 0 when a ware
        // reaches its full count, so finished wares stop counting here.
        if (items == null || items.size() == 0) {
            return false;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAttchInfo().getBatchChangeType() == 2) {
                continue;
            }
            if (items.get(i).getWareStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the screen for an abnormal order in display mode 1. The task goes under the bundle key
     * that initData reads, so initViews takes its abnormal branch.
     */
    public static void actionToAbnormalOrderDetailAct(Context ctx, PickTask pickTask, int prodType) {
        Intent in = new Intent(ctx, GlobalSelectScanOrderWareDetailActivity.class);
        in.putExtra("order_display_mode", 1);
        in.putExtra("PRODUCTION_TYPE", prodType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_display_order", pickTask);
        in.putExtras(bundle);
        ctx.startActivity(in);
    }

    /**
     * Opens the screen for normal picking. The task goes under the key that initViews reads when
     * initData found none, and display mode stays at its default of 0.
     */
    public static void actionToPicOrderDetailAct(Context context, PickTask pickTask, int prodType) {
        Intent intent = new Intent(context, GlobalSelectScanOrderWareDetailActivity.class);
        intent.putExtra("ORDER_ALL_INFO_BEAN", pickTask);
        intent.putExtra("PRODUCTION_TYPE", prodType);
        context.startActivity(intent);
    }

    /**
     * 换货(选中单个商品)
     *
     * @param ware
     */
    private void changeSingleWare(final Ware ware) {
        // Looks up the ware's own task in the database instead of using pickTask. Choosing cancel
        // cancels the current order as out of stock with reason 7, and continuing opens the
        // change-ware screen for this ware.
        PickTask pt = DaoProvider.getPickTaskDao().findPickTaskById(ware.getTaskId());
        OrderWareChangeUtil.onSingleChangeOrderWare(this, pt, new OrderWareChangeUtil.OrderWareChangeListener() {
            @Override
            public void onCancelOrder(PickTask pickTask) {
                askSmsThenCancelOrder(7, Constants.OosCancelConstants.oosCancel);
            }

            @Override
            public void onNext(PickTask sourcePt) {
                GlobalSelectScanChangeWareActivity.actionToO2OScanChangeAct(context, ware, productionType);
            }
        });
    }

    /**
     * 添加换货流程
     */
    private void changeOrderFlow(PickTask sourcePickTask) {
        // Runs the same change helper on the whole order. Continuing shows a confirmation, and
        // only confirming uploads the change through changeOrder.
        OrderWareChangeUtil.onSingleChangeOrderWare(this, sourcePickTask, new OrderWareChangeUtil.OrderWareChangeListener() {
            @Override
            public void onCancelOrder(PickTask pickTask) {
                askSmsThenCancelOrder(7, Constants.OosCancelConstants.oosCancel);
            }

            @Override
            public void onNext(PickTask sourcePickTask) {
                showConfirmDialog(R.string.dialog_pro_picked_change_order_content_2);
            }
        });
    }

    private void handleScanCode(String scanWareCode) {
        // Only the part before the first '&' is verified, so 'ABC&12' becomes 'ABC'. The limit -1
        // keeps empty fields, so index 0 exists even for '&12', which yields an empty code.
        String opc = scanWareCode;
        if (opc.contains("&")) {
            opc = opc.split("&", -1)[0];
        }
        // A failed verification stops here with a notice dialog, before any ware is matched.
        ScanResultHolder resultHolder = PosPreScanManager.ins(context).codeVerify(opc);
        if (resultHolder.getErrorMsg() != null) {
            psNoticeDialog(resultHolder.getErrorMsg(), 19);
            return;
        }
        PLUParseResult plu = resultHolder.getResult();
        // For front orders, a system parameter decides whether national-standard codes are
        // accepted; if not, the scan is refused with a sound and a dialog.
        if (isFrontOrder) {
            int scanPluType = plu.getScanPluType();
            boolean canInputNcFront = SystemParamManager.getManager().isCanInputNationalCode(isFrontOrder);
            if (scanPluType == EnumPLUType.NATIONAL_STANDARD_CODE.getKey() && !canInputNcFront) {
                Logger2.d(TAG, "front pickTask cant input national code!!!!!!!");
                PlayAudioManager.getInstance(context).playNoticeSound(27);
                psNoticeDialog(getString(R.string.dialog_front_order_cant_input), 19);
                return;
            }
        }

        // The source is stamped before matching so the ware code saved in pickWare records which
        // input path produced it.
        plu.setSource(scanSource);

        Logger2.e(TAG, "nnnnnn pluParseResult:" + plu.toJson() + " original warecode:" + opc);
        Ware ware = null;
        // Of the wares matching the code, the first one kept by filterWareToPick is preferred.
        // Otherwise the first match is used, and pickWare then decides from its counts whether the
        // scan fits.
        List<Ware> existingWares = WareUtil.isWareExists(plu, wareList, true);
        if (StringUtil.listHaveValue(existingWares)) {
            List<Ware> waresToPick = WareUtil.filterWareToPick(existingWares, plu);
            if (StringUtil.listHaveValue(waresToPick)) {
                ware = waresToPick.get(0);
            } else {
                ware = existingWares.get(0);
            }
        }

        if (ware == null) {
            showToastSafeShort(R.string.qp_wrong_scan);
            PlayAudioManager.getInstance(context).playNoticeSound(2);
            return;
        }

        // Cross-checks the chosen ware against the parsed code. Any non-null message rejects the
        // scan with a notice dialog.
        String exception = PosPreScanManager.ins(context).wrapperWare(ware, plu).combinationVerify();
        if (exception != null) {
            psNoticeDialog(exception, 19);
            return;
        }

        // A ware with a pick number of 0 is treated like an unmatched code.
        if (ware.getPickNum() == 0) {
            showToastSafeShort(R.string.qp_wrong_scan);
            PlayAudioManager.getInstance(context).playNoticeSound(2);
            return;
        }

        // Only st and fresh ct wares are accepted here. Fresh ct also requires isWMseriesStore,
        // and that rejection shows a toast without the sound the other rejections play.
        if (ware.isStWare() || ware.isFreshCtWare()) {
            if (ware.isFreshCtWare() && !WareUtil.isWMseriesStore()) {
                showToastSafeShort(R.string.usupport_types_except_st_2);
                return;
            }
        } else {
            showToastSafeShort(R.string.usupport_types_except_st);
            PlayAudioManager.getInstance(context).playNoticeSound(2);
            return;
        }

        // The debug flag is used up by the first scan that reaches this point, which posts event
        // 17 once.
        if (DPApplication.debugFlag) {
            DPApplication.debugFlag = false;
            EventBus.getDefault().post(new BaseEvent(17));
        }

        if (!checkPluCount(ware, plu)) {
            return;
        }
        pickWare(ware, plu);
    }

    /**
     * Broadcasts the waiting-list update first and posts event 5 last, whatever the status. Status
     * 2 completes the pick. Status 1 follows a successful order change and ignores newWares. Any
     * other value only sends the broadcast and the event.
     */
    private void finishPick(int status, List<Ware> newWares) {
        Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
        context.sendBroadcast(intent);

        if (status == 2) {// 拣货完成
            // Marks the task for sync, clears the modifying flag, and sets pick status 13, the end
            // time and the print check before the task is submitted and stored.
            pickTask.setSync(1);
            pickTask.setIsModifying(0);
            pickTask.setPickStatus(13);
            pickTask.setEndTime(System.currentTimeMillis());
            pickTask.setPrintCheck(OrderScanUtil.getOrderCheckState(pickTask));
            // 去掉第一个 batchChangeType 为 2 的商品
            if (StringUtil.listHaveValue(newWares)) {
                // Only the first ware with batch change type 2 is removed. When called with
                // wareList, as the complete button and the confirm dialog do, the shared list
                // loses that entry too.
                for (int i = 0; i < newWares.size(); i++) {
                    Ware ware = newWares.get(i);
                    if (ware.getAttchInfo().getBatchChangeType() == 2) {
                        newWares.remove(i);
                        break;
                    }
                }
            }
            pickTask.setWares(newWares);

            // Submits the task, then writes it to the database. The finish is delayed 500 ms, so
            // the toast and sound start before the screen closes.
            TaskHelper.submitPickingCompleteTask(pickTask);
            DaoProvider.getPickTaskDao().updateById(pickTask);
            showToastSafe(getString(R.string.order_pick_completed), Toast.LENGTH_LONG);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
            PlayAudioManager.getInstance(context).playNoticeSound(10, new PlayAudioManager.PlayCompleteListener() {
                @Override
                public void onComplete() {
                }
            });
        } else if (status == 1) {// 换单完成
            Intent intent1 = new Intent("com.priberix.wms.picker.UPDATE_PICKDED_COUNT_ACTION");
            PickerAppHelper.getContext().sendBroadcast(intent1);
            showToastSafe(getString(R.string.order_pick_completed), Toast.LENGTH_LONG);
        }
        EventBus.getDefault().post(new BaseEvent(5));
    }

    private void pickWare(Ware ware, PLUParseResult plu) {
        // A ware with a high-guest type plays sound 53 first, and the progress sounds below are
        // then skipped for it.
        if (!StringUtil.isEmpty(ware.getHighguestType())) {
            PlayAudioManager.getInstance(context).playNoticeSound(53);
        }

        int totalCount = ware.getPickNum();
        int count = ware.getPickWareCount();

        WareUtil.printLog(TAG, "CheckWareResultBean before: ", ware);

        // An st ware scanned with rate info adds its ratio instead of 1. For example, with 2
        // already picked, ratio 6 and pickNum 10, newCount is 8 and is accepted; with 6 picked it
        // would be 12, which exceeds the total and shows the mismatch dialog.
        int additionalCount = 1;
        if (ware.isStWare() && plu.getRateInfo() != null) {
            Logger2.d(TAG, "rateInfo: " + plu.getRateInfo().toString());
            additionalCount = plu.getRateInfo().getRatio();
        }
        int newCount = count + additionalCount;
        if (newCount <= totalCount) {
            // The first pick of a ware with more than one unit announces the total. Later picks
            // that still leave units play the progress sound. The pick that completes the ware
            // plays its own sound further down.
            if (count <= 0) {

                if (totalCount > 1 && StringUtil.isEmpty(ware.getHighguestType())) {
                    PlayAudioManager.getInstance(context).playNoticeSound(5, ware.getPickNum());
                }

            } else if (newCount < ware.getPickNum() && StringUtil.isEmpty(ware.getHighguestType())) {
                PlayAudioManager.getInstance(context).playNoticeSound(6);
            }

            ware.setPickWareCount(newCount);

            // modifiedWareCount keeps the highest count reached, so it never drops when the count
            // was lowered elsewhere and is then scanned back up.
            if (newCount > ware.getModifiedWareCount()) {
                ware.setModifiedWareCount(newCount);
            }

            // Rebinds the moved view holder with the updated ware before the list entry is
            // swapped.
            refreshWare(ware);

            //更新wares
            Ware matchedWare = null;
            // Finds the entry with the same task, sku and id, skipping batch change type 2 wares;
            // when several match, the last one wins. It is removed and the scanned object is
            // appended at the end, and updateSort is asked to re-sort further down.
            for (Ware w : wareList) {
                if (w.getAttchInfo().getBatchChangeType() == 2) {
                    continue;
                }
                if (w.getTaskId() == ware.getTaskId()
                        && w.getSkuId() == ware.getSkuId()
                        && w.getId() == ware.getId()) {
                    matchedWare = w;
                }
            }
            if (matchedWare != null) {
                wareList.remove(matchedWare);
                wareList.add(ware);
            }

            // Fresh st wares save a code record on every scan. Other wares save one only when no
            // record is stored for the ware yet.
            if (ware.isFreshStWare()) {
                TaskHelper.saveWareCode(new WareCode(ware.getTaskId(), ware.getSkuId(), ware.getId(),
                        ware.getBuyGiftSign(), ware.getWareType(), plu.getScanPlu(), plu, scanSource));
            } else {
                if (DaoProvider.getWareCodeDao().findWareCode(ware) == null) {
                    // When a multi-unit rate code belongs to a different item than the ware's
                    // matnr, the record is rewritten to the ware's own item number and matnr is
                    // cleared before saving. The stored code then names the ware itself rather
                    // than the pack code.
                    if (plu.getRateInfo() != null && plu.getRateInfo().getRatio() > 1
                            && !plu.getRateInfo().getItemNum().equalsIgnoreCase(ware.getMatnr())) {
                        Logger2.d(TAG, "wareRateInfo: " + plu.getRateInfo().toString());
                        Logger2.d(TAG, "switch to main code: " + plu.getItemNum() + " : " + plu.getMatnr());
                        plu.setItemNum(ware.getItemNum());
                        plu.setScanPlu(ware.getItemNum());
                        plu.setMatnr(null);
                    }
                    TaskHelper.saveWareCode(new WareCode(ware.getTaskId(), ware.getSkuId(),
                            ware.getId(), ware.getBuyGiftSign(), ware.getWareType(), plu.getScanPlu(), plu, scanSource));

                }
            }

            // The end time is set whenever this pick is the highest count so far, and set again
            // when the ware reaches its full count.
            if (ware.getModifiedWareCount() == newCount) {
                ware.setPickEndTime(System.currentTimeMillis() + "");
            }

            // Completing the ware sets status 0, which hasCancelableWare then skips. The whole
            // task is then written on a background thread through the instrumented AsyncTask
            // runner.
            if (newCount == totalCount) {
                Logger2.e(TAG, "更新拣货完成时间!: " + ware.getSkuId());
                ware.setPickEndTime(System.currentTimeMillis() + "");
                ware.setWareStatus(0);
                PlayAudioManager.getInstance(context).playNoticeSound(7);
                AsyncTaskInstrumentation.execute(new PickCompleteSaveTask(), new Void[0]);

            }

            // The ware is saved even when it is not yet complete. The list then goes back for
            // sorting, and updateSortResult refreshes the adapter and the buttons.
            TaskHelper.updateWare(ware);
            o2oPresenter.updateSort(wareList);
        } else {
            PlayAudioManager.getInstance(context).playNoticeSound(3);
            DialogUtil.customDialog(GlobalSelectScanOrderWareDetailActivity.this, R.string.system_tips, R.string.qp_count_not_match);
        }
    }

    /**
     * Used to hide the right menu in abnormal mode and after an order change.
     */
    private void setCalculateVisibility(int visibility) {
        if (rightMenuView != null) {
            rightMenuView.setVisibility(visibility);
        }
    }

    private void showScannedWare(final Ware ware) {
        // The first scan moves the adapter's item view into the detail container, starting hidden.
        // Later calls only reuse wareViewHolder and its already-moved view.
        if (scannedDetailLayout.getChildCount() == 0) {
            wareViewHolder = wareAdapter.getWareViewHolder();
            if (wareViewHolder != null) {
                wareItemLayout = (LinearLayout) wareViewHolder.itemView;
                wareViewHolder.modifyText.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                scannedDetailLayout.addView(wareItemLayout, layoutParams);
                if (wareItemLayout != null) {
                    wareItemLayout.setVisibility(View.GONE);
                }
            }
        }
        // The long-press listener is replaced on each call, so long-pressing the total count edits
        // the ware that was scanned most recently.
        if (wareViewHolder.totalCountText != null) {
            wareViewHolder.totalCountText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showModifyCountDialog(ware);
                    return true;
                }
            });
        }
        // Reveals the container with animation only while it is hidden; hideScannedDetail reverses
        // this.
        if (scannedDetailLayout.getVisibility() == View.GONE) {
            scannedDetailLayout.setVisibility(View.VISIBLE);
            if (wareItemLayout != null && wareItemLayout.getVisibility() == View.GONE) {
                wareItemLayout.setVisibility(View.VISIBLE);
                playAnimation(scannedDetailLayout, R.anim.common_alpha_anim);
                playAnimation(wareItemLayout, R.anim.list_alpha_translate_in_animation);
            }
        }
    }

    /**
     * 显示取消原因列表
     *
     * @param cancelOrderReasonBeans
     */
    private void showCancelReasonList(final List<CancelOrderReasonBean> cancelOrderReasonBeans) {
        // The positive button starts enabled only when reasons exist and one was chosen earlier.
        // Each row click re-evaluates it through the adapter's listener.
        boolean isCanBtnClick = true;
        if (cancelOrderReasonBeans == null || cancelOrderReasonBeans.size() <= 0) {
            isCanBtnClick = false;
        }
        View customDiaView = View.inflate(context, R.layout.cancel_order_reason_choose_layout, null);
        final CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.dialog_pro_picked_cancel_order_title, R.string.dialog_back,
                R.string.dialog_positive);
        JazzyListView cancelReasonListView = (JazzyListView) customDiaView.findViewById(R.id.cancel_reason_listview);
        // A new adapter is built over the same cached list object, so flags chosen in an earlier
        // showing are still marked.
        cancelReasonAdapter = new CancelReasonAdapter(this, cancelOrderReasonBeans);
        cancelReasonListView.setAdapter(cancelReasonAdapter);
        dialog.setContentView(customDiaView);
        dialog.showDialog(this);

        dialog.setBottomRightEnable(isCanBtnClick && selectedCancelReason != null);

        cancelReasonAdapter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.setBottomRightEnable(selectedCancelReason != null);
            }
        });
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
            }

            @Override
            public void onClickRight() {
                // The dialog closes either way. Without a selection, a toast explains why nothing
                // was cancelled.
                if (selectedCancelReason != null) {
                    askSmsThenCancelOrder(selectedCancelReason.getId(), selectedCancelReason.getName());
                } else {
                    showToastSafe(getString(R.string.order_detail_choose_cance_reason_notice), Toast.LENGTH_LONG);
                }
                dialog.dismiss();
            }
        });
    }

    /*提交换单前的确认弹窗*/
    private void showConfirmDialog(int messageId) {
        // Confirming sends change type 11, or 12 in abnormal display mode, after attaching
        // wareList to the task.
        final CommonDialog dialog = CommonDialog.newDefaultInstance(messageId, 0, R.string.dialog_negative, R.string.dialog_positive);
        dialog.showDialog(this);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
            }

            @Override
            public void onClickRight() {
                dialog.dismiss();

                String type = "11";
                if (1 == displayMode) {
                    type = "12";
                }
                Logger2.d(TAG, "wareList.size: " + wareList.size());
                pickTask.setWares(wareList);
                changeOrder(pickTask, StringUtil.getIntValue(type));
            }
        });
    }

    //计数器有最大限制
    private void showModifyCountDialog(final Ware ware) {
        // Lets the user set the picked count directly, limited to between 1 and the ware's pick
        // number, with typing disabled. The step callback accepts every value unchanged.
        // Confirming writes the chosen count into the ware and runs updatePickCount.
        View customView = View.inflate(context, R.layout.std_ware_modify_count_direct_layout, null);
        TextView proNameView = (TextView) customView.findViewById(R.id.pro_name_view);
        TextView totalCountView = (TextView) customView.findViewById(R.id.pro_totalcount_txt);
        TextView totalCountSign = (TextView) customView.findViewById(R.id.pro_totalcount_sign);
        final SelectCountView countSelectView = (SelectCountView) customView.findViewById(R.id.change_choose_count);
        proNameView.setText(ware.getWareName());
        totalCountView.setText(ware.getPickNum() + "");
        totalCountSign.setVisibility(View.VISIBLE);
        totalCountView.setVisibility(View.VISIBLE);
        countSelectView.setmMinNumber(1);
        countSelectView.setmMaxNumber(StringUtil.getIntValue("" + ware.getPickNum()));
        countSelectView.setIsCanInput(false);
        countSelectView.setCountValue(ware.getPickWareCount());
        countSelectView.setSelectCountCallBack(new SelectCountView.SelectCountCallback() {
            @Override
            public int selecCount(int preCount, int curCount) {
                return curCount;
            }
        });

        final CommonDialog dialog = CommonDialog.newDefaultInstance(0, R.string.dialog_negative, R.string.dialog_positive);
        dialog.setContentView(customView);
        dialog.showDialog(this);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
            }

            @Override
            public void onClickRight() {
                dialog.dismiss();
                // The count is written into the ware before updatePickCount, which reads it back
                // from the ware rather than taking it as an argument.
                int count = countSelectView.getCurrentNum();
                ware.setPickWareCount(count);
                updatePickCount(ware);
            }
        });
    }

    /*下一步提示框*/
    private void showNextStepDialog() {
        // Made non-cancellable so the user must choose. Left closes this screen; right returns to
        // MainActivity with clear-top and a flag asking it to refresh the waiting list.
        final CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.dialog_dealed_ab_order_next_step_title,
                R.string.dialog_dealed_ab_order_next_step_msg, R.color.common_blue,
                R.string.dialog_dealed_ab_order_next_step_left_btn,
                R.string.dialog_dealed_ab_order_next_step_right_btn);
        dialog.showDialog(this);
        dialog.setCancelable(false);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {

            @Override
            public void onClickLeft() {
                dialog.dismiss();
                GlobalSelectScanOrderWareDetailActivity.this.finish();
            }

            @Override
            public void onClickRight() {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("refresh_wait_pick", true);
                context.startActivity(intent);
            }
        });

    }

    /*带数量信息的下一步提示框*/

    private void showExceptionNextStepDialog(long count, long unNormalCount) {
        // Same choices as showNextStepDialog. The message text is formatted from the count
        // argument only.
        final CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.dialog_dealed_ab_order_next_step_title,
                StringUtil.getFormatedString(context, R.string.dialog_dealed_ab_order_next_step_msg_with_info, String.valueOf(count)),
                R.color.common_blue,
                R.string.dialog_dealed_ab_order_next_step_left_btn,
                R.string.dialog_dealed_ab_order_next_step_right_btn);
        dialog.showDialog(this);
        dialog.setCancelable(false);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();

                GlobalSelectScanOrderWareDetailActivity.this.finish();
            }

            @Override
            public void onClickRight() {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("refresh_wait_pick", true);
                context.startActivity(intent);
            }
        });
    }

    private void handleScanInput() {
        // Accepts key-triggered input only while the dialog show count is 3 or less, and onPause
        // resets that count. The edit text is read inside a try block and the cursor is moved to
        // the end. A non-empty trimmed code goes to handleScanCode without the intercept check
        // that scanConfirm applies.
        int recodeShowCount = ConfigHolder.getDialogShowState().getRecodeShowCount();
        Logger2.d(TAG, "showCount: " + recodeShowCount);
        if (recodeShowCount <= 3) {
            if (DPApplication.debugFlag) {
                scanSource = 1;
            } else {
                scanSource = 3;
            }
            String inputCode;
            try {
                inputCode = scanInputLayout.getInputEdit().getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                inputCode = "";
            }
            Logger2.e(TAG, "san input value: " + inputCode);
            scanInputLayout.getInputEdit().setSelection(scanInputLayout.getInputEdit().getText().length());
            if (!TextUtils.isEmpty(inputCode)) {
                handleScanCode(inputCode);
            }
        } else {
            PlayAudioManager.getInstance(context).playNoticeSound(27);
            showToastSafe(getString(R.string.dialog_close_notice), Toast.LENGTH_SHORT);
        }
    }

    private void showCompleteConfirm() {

        // Shown when the complete button is pressed while some ware is unfinished. Confirming
        // completes the pick anyway with the current wareList.
        final CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.dialog_pro_picked_compltete_title,
                R.string.dialog_pro_picked_compltete_content,
                R.string.dialog_negative,
                R.string.dialog_positive);
        dialog.showDialog(this);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {

            @Override
            public void onClickLeft() {
                dialog.dismiss();
            }

            @Override
            public void onClickRight() {
                dialog.dismiss();

                finishPick(2, wareList);
            }
        });
    }

    private void refreshWare(Ware ware) {
        // Shows the detail container first so wareViewHolder is set before the adapter binds the
        // ware into it.
        showScannedWare(ware);
        wareAdapter.bindWareData(wareViewHolder, ware);
    }

    private void playAnimation(final View view, int animationId) {
        // Two of the four animations set the view to GONE when they end, and the list-in animation
        // is forced to 300 ms. Any other id does nothing.
        switch (animationId) {
            case R.anim.list_alpha_translate_in_animation:
                Animation animtion = AnimationUtils.loadAnimation(context, animationId);
                animtion.setDuration(300);
                view.startAnimation(animtion);
                break;
            case R.anim.common_alpha_anim:
                view.startAnimation(AnimationUtils.loadAnimation(context, animationId));
                break;
            case R.anim.common_alpha_anim_2:
                Animation alphaHidenAnim = AnimationUtils.loadAnimation(context, animationId);
                view.startAnimation(alphaHidenAnim);
                alphaHidenAnim.setAnimationListener(new AnimationEndListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Logger2.d(TAG, "common_alpha_anim_2");
                        view.setVisibility(View.GONE);
                    }
                });
                break;
            case R.anim.list_translate_in_animation_3:
                Animation translateAnim = AnimationUtils.loadAnimation(context, animationId);
                view.startAnimation(translateAnim);
                translateAnim.setAnimationListener(new AnimationEndListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Logger2.d(TAG, "list_translate_in_animation_3");
                        view.setVisibility(View.GONE);
                    }
                });
                break;
        }
    }

    private void updateButtons(List<Ware> wareLists) {
        // The cancel button is re-enabled on every refresh, whatever state follows.
        callOrderOffTxt.setTextColor(getResourceColor(R.color.common_blue));
        callOrderOffTxt.setEnabled(true);
        // The state derived from the wares is capped at 2 when the order has reference wares, so 3
        // becomes 2 while 1 and 2 stay. State 3 shows the complete button in normal mode and a
        // greyed change button in abnormal mode. State 2 enables the change button, and state 1
        // shows it greyed. Any other value leaves the buttons as they are.
        int orderChangeState = OrderScanUtil.getOrderChangeState(wareLists);
        boolean hasRefWares = StringUtil.listHaveValue(DaoProvider.getWareDao().listAllRefWares(StringUtil.getLongValue(orderId)));
        int finalState = Math.min(orderChangeState, hasRefWares ? 2 : orderChangeState);
        Logger2.d(TAG, "finalState>>>: " + finalState);
        switch (finalState) {
            case 3:
                if (1 == displayMode) {
                    pickingCompleteTxt.setVisibility(View.GONE);
                    lastDivideLine.setVisibility(View.GONE);
                    modifyOrderTxt.setVisibility(View.VISIBLE);
                    modifyOrderTxt.setTextColor(context.getResources().getColor(R.color.text_gray));
                    modifyOrderTxt.setClickable(false);
                    modifyOrderTxt.setEnabled(false);
                    pickTask.setIsModifying(1);
                } else {
                    pickingCompleteTxt.setVisibility(View.VISIBLE);
                    modifyOrderTxt.setVisibility(View.GONE);
                    lastDivideLine.setVisibility(View.GONE);
                    pickingCompleteTxt.setTextColor(context.getResources().getColor(R.color.common_blue));
                    pickingCompleteTxt.setClickable(true);
                    pickingCompleteTxt.setEnabled(true);
                    pickTask.setIsModifying(0);
                }
                break;
            case 2:
                pickingCompleteTxt.setVisibility(View.GONE);
                lastDivideLine.setVisibility(View.GONE);
                modifyOrderTxt.setVisibility(View.VISIBLE);
                modifyOrderTxt.setTextColor(context.getResources().getColor(R.color.common_blue));
                modifyOrderTxt.setClickable(true);
                modifyOrderTxt.setEnabled(true);
                pickTask.setIsModifying(1);
                break;
            case 1:
                pickingCompleteTxt.setVisibility(View.GONE);
                lastDivideLine.setVisibility(View.GONE);
                modifyOrderTxt.setVisibility(View.VISIBLE);
                modifyOrderTxt.setTextColor(context.getResources().getColor(R.color.text_gray));
                modifyOrderTxt.setClickable(false);
                modifyOrderTxt.setEnabled(false);
                pickTask.setIsModifying(0);
                break;
        }
    }

    private void updatePickCount(Ware ware) {
        // Applies a count that the count dialog, the hand-input dialog or the adapter already
        // wrote into the ware. A count above the pick number is ignored entirely. The progress
        // sound plays only when at least two units remain: pickNum 5 with count 3 plays it, count
        // 4 does not. The remaining steps follow pickWare but save no ware code.
        int totalCount = ware.getPickNum();
        int count = ware.getPickWareCount();
        if (count <= totalCount) {
            if (count < ware.getPickNum() - 1) {
                PlayAudioManager.getInstance(context).playNoticeSound(6);
            }

            if (count > ware.getModifiedWareCount()) {
                ware.setModifiedWareCount(count);
            }

            refreshWare(ware);

            Ware matchedWare = null;
            for (Ware w : wareList) {
                if (w.getAttchInfo().getBatchChangeType() == 2) {
                    continue;
                }
                if (w.getTaskId() == ware.getTaskId()
                        && w.getSkuId() == ware.getSkuId()
                        && w.getId() == ware.getId()) {
                    matchedWare = w;
                }
            }
            if (matchedWare != null) {
                wareList.remove(matchedWare);
                wareList.add(ware);
            }

            if (ware.getModifiedWareCount() == count) {
                ware.setPickEndTime(System.currentTimeMillis() + "");
            }
            if (count == totalCount) {
                ware.setPickEndTime(System.currentTimeMillis() + "");
                ware.setWareStatus(0);
                PlayAudioManager.getInstance(context).playNoticeSound(7);
                AsyncTaskInstrumentation.execute(new CountCompleteSaveTask(), new Void[0]);
            }
            TaskHelper.updateWare(ware);
            o2oPresenter.updateSort(wareList);

        }

    }

    private boolean refreshHeader(MoneyTrialBean bean) {
        // Fills the popup's name and expected production time from pickTask. The bean only decides
        // the return value, and initViews passes null and ignores it.
        calculatePeopleTxt.setData(pickTask, HiddenNumView.ShowType.ShowNameOnly);
        calculateTimeTxt.setText(pickTask.getExpectedProductionTime());
        return bean != null;
    }

    /**
     * Called after the task is returned. It refreshes the waiting list by broadcast, posts event 5
     * and closes the screen.
     */
    @Override
    public void backTaskResult(PickTask pickTask) {
        dismissDialog();

        sendBroadcast(new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK"));
        showToastSafe(getString(R.string.pick_product_back_success_notice), 2000);
        EventBus.getDefault().post(new BaseEvent(5));
        finish();
    }

    /**
     * 获取取消原因callback
     */
    @Override
    public void canceReasonResult(CancelOrderReasonBean2 cancelOrderReasonBean2) {
        // A usable reply is cached, so later cancel attempts skip the request. A null reply or
        // reason list shows a failure toast and keeps the cache null, so the next attempt asks
        // again.
        dismissDialog();
        if (cancelOrderReasonBean2 != null && cancelOrderReasonBean2.getReason() != null) {
            cancelReasons = new ArrayList<CancelOrderReasonBean>(cancelOrderReasonBean2.getReason());
            showCancelReasonList(cancelReasons);
        } else {
            showToastSafe(getString(R.string.order_detail_get_cancel_reasons_failed), Toast.LENGTH_LONG);
        }
    }

    /**
     * 取消订单callback
     */
    @Override
    public void cancelOrderResult(BaseDto entity) {
        // A normal-order cancel refreshes the waiting list, posts event 5 and closes the screen.
        showToastSafe(context.getString(R.string.cancel_order_success), Toast.LENGTH_LONG);
        dismissDialog();

        Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
        context.sendBroadcast(intent);
        EventBus.getDefault().post(new BaseEvent(5));
        finish();
    }

    /**
     * 取消订单回callback(异常单)
     */
    @Override
    public void cancelOrderSuccessWithAbnormal() {
        // For abnormal orders the screen stays open behind the next-step dialog, which decides
        // whether to finish or go to the main screen. The picked-task list is told to update.
        showToastSafe(context.getString(R.string.cancel_order_success), Toast.LENGTH_LONG);
        dismissDialog();

        showNextStepDialog();

        Intent intent = new Intent("com.priberix.wms.picker.UPDATE_HAVE_PICKED_TASK_ACTION");
        PickerAppHelper.getContext().sendBroadcast(intent);
    }

    @Override
    public void changeAndUploadError2005(String msg) {
        // Shows the server message only when it is non-empty, and confirming it refreshes both
        // lists, posts event 5 and closes the screen. An IllegalStateException from showing the
        // dialog is logged as a destroyed activity and otherwise ignored.
        dismissDialog();
        if (!StringUtil.isEmpty(msg)) {
            try {
                DialogUtil.showCommonNoticeDialog(GlobalSelectScanOrderWareDetailActivity.this, R.string.system_tips, msg, new DialogUtil.ClickCallback() {

                    @Override
                    public void onClickLeft() {
                    }

                    @Override
                    public void onClickRight() {
                        Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                        context.sendBroadcast(intent);

                        Intent intent1 = new Intent("com.priberix.wms.picker.UPDATE_PICKDED_COUNT_ACTION");
                        PickerAppHelper.getContext().sendBroadcast(intent1);
                        EventBus.getDefault().post(new BaseEvent(5));
                        finish();
                    }
                });
            } catch (IllegalStateException e) {
                Log.d(TAG, "activity is destoryed");
            }
        }
    }

    /**
     * 换单上传完成callback
     */
    @Override
    public void changeAndUploadResult() {
        // Replaces the middle area with the done panel showing the task id and hides the right
        // menu. It then calls finishPick with status 1, which only broadcasts; the continue button
        // is what closes the screen.
        dismissDialog();
        newOrderTxt.setText(getString(R.string.pick_detail_order_modify_done, pickTask.getTaskId() + ""));
        oldOrderTxt.setVisibility(View.GONE);
        middleRootLayout.setVisibility(View.GONE);
        pickCompleteLayout.setVisibility(View.VISIBLE);
        Toast toast = Toast.makeText(this, R.string.pick_detail_change_order_notice_2, Toast.LENGTH_LONG);
        toast.show();

        setCalculateVisibility(View.INVISIBLE);

        finishPick(1, null);
    }

    /**
     * 异常订单换单callback
     */
    @Override
    public void changeExceptionOrderResult(long count, long count2) {
        // When both counts are zero, the plain next-step dialog is used; otherwise count2 is the
        // number shown in the message. The picked-task list is told to update in both cases.
        dismissDialog();
        if (count == 0 && count2 == 0) {
            showNextStepDialog();
        } else {
            showExceptionNextStepDialog(count2, count);
        }

        Intent intent = new Intent("com.priberix.wms.picker.UPDATE_HAVE_PICKED_TASK_ACTION");
        PickerAppHelper.getContext().sendBroadcast(intent);
    }

    /**
     * 换单完成callback
     */
    @Override
    public void changeOrderResult(PickTask entity, List<Ware> wares) {
        // Same panel switch as changeAndUploadResult, but it also removes the task's invalid begin
        // record before finishPick, which ignores the wares for status 1.
        dismissDialog();
        newOrderTxt.setText(getString(R.string.pick_detail_order_modify_done, pickTask.getTaskId() + ""));
        oldOrderTxt.setVisibility(View.GONE);
        middleRootLayout.setVisibility(View.GONE);
        pickCompleteLayout.setVisibility(View.VISIBLE);
        Toast toast = Toast.makeText(this, R.string.pick_detail_change_order_notice_2, Toast.LENGTH_LONG);
        toast.show();

        setCalculateVisibility(View.INVISIBLE);

        TaskHelper.removeInvalidBeginTask(pickTask);
        finishPick(1, wares);
    }

    /**
     * 区分是否为前置订单并做相关操作
     */
    public void checkIsFrontOrder() {
        // Reads the production type from the task itself, not from the intent extra, and treats
        // null as 0. Type 11 marks a front order. If hand input is not allowed for it, the input
        // edit is hidden and given no input type.
        if (this.pickTask != null) {
            int orderType = 0;
            if (pickTask.getProductionType() != null) {
                orderType = this.pickTask.getProductionType();
            }
            if (orderType == 11) {
                isFrontOrder = true;

                //判断如果前置订单拣货时不支持手动输码，将手动输码框置为不可输入状态
                if (!SystemParamManager.getManager().isCanHandInput(isFrontOrder)) {
                    scanInputLayout.getInputEdit().setVisibility(View.GONE);
                    scanInputLayout.getInputEdit().setInputType(InputType.TYPE_NULL);
                }
            }
        }
    }

    /**
     * A key event delivered while a dialog has focus is handled like a key-triggered scan.
     */
    @Override
    public void dialogEvent(int type, KeyEvent event) {
        Logger2.e(TAG, "dialogEvent");
        handleScanInput();
    }

    @Override
    protected void initData() {
        // Creates the presenter that initViews uses and reads the abnormal-mode task. For normal
        // mode that extra is absent, so pickTask stays null until initViews reads the other key.
        o2oPresenter = new OrderConfirmPresenter(this);
        getResources().getDrawable(R.drawable.pick_unsucess_state);
        getResources().getDrawable(R.drawable.pick_sucess_state);
        cancelReasons = null;
        cancelReasonAdapter = new CancelReasonAdapter(this, cancelReasons);
        displayMode = getIntent().getIntExtra("order_display_mode", 0);
        wareList = new ArrayList<Ware>();
        pickTask = (PickTask) getIntent().getSerializableExtra("order_display_order");
    }

    @Override
    public void initSortAllDatasResult(List<Ware> items) {
        WareUtil.printLogs(TAG, "initSortAllDatasResult>>", items);
        // Refills the list in place so the adapter, which holds the same object, sees the new
        // order. The adapter and layout manager are created only on the first result, so
        // canModifyOrder and productionType are fixed at that moment.
        if (wareList == null) {
            wareList = new ArrayList<Ware>();
        }
        wareList.clear();
        if (items != null) {
            wareList.addAll(items);
        }
        if (wareAdapter == null) {
            wareAdapter = new OrderConfirmAdapter(wareList, this, canModifyOrder, productionType);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            wareRecyclerView.setLayoutManager(layoutManager);
            wareRecyclerView.setAdapter(wareAdapter);
            wareAdapter.setConfirmAdapterListener(this);
        } else {
            wareAdapter.updateNormalData();
        }
        updateButtons(wareList);
    }

    @Override
    public void inputCallBack(int errorType) {
        // Hides the soft keyboard whenever hand input is not allowed for this order type.
        if (!SystemParamManager.getManager().isCanHandInput(isFrontOrder)) {
            // 不允许手动输码时隐藏软键盘
            SystemUtils.hideInputMethod(this, scanInputLayout.getInputEdit());
        }
    }

    @Override
    protected void initListeners() {
        calculateLayout.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        continueOrderBtn.setOnClickListener(this);
        callOrderOffTxt.setOnClickListener(this);
        modifyOrderTxt.setOnClickListener(this);
        pickingCompleteTxt.setOnClickListener(this);
        scannedDetailLayout.setOnClickListener(this);
        scanInputLayout.setScanCallBack(this);
        scanInputLayout.setInputCallBack(this);
        // Scanner type 0 delivers decoded text through onScanResult, and type 1 delivers key
        // events to onScanKeyCallBack. Any other value registers neither.
        scanDeviceType = ConfigManager.getGlobalConfig().getScanDeviceType();
        if (scanDeviceType == 0) {
            setOnScanListener(this);
        } else if (scanDeviceType == 1) {
            setOnScanKeyCallBack(this);
        }
    }

    @Override
    protected void initViews() {
        // Depends on initData having created o2oPresenter and read the abnormal extra, since both
        // are used below.
        middleRootLayout = (RelativeLayout) findViewById(R.id.middle_root_layout);
        pickCompleteLayout = (LinearLayout) findViewById(R.id.pick_complete_layout);
        newOrderTxt = (TextView) findViewById(R.id.pick_new_order);
        oldOrderTxt = (TextView) findViewById(R.id.pick_old_order);
        continueOrderBtn = (RippleButton) findViewById(R.id.pick_continue_order);
        ImageView topDivideLine = (ImageView) findViewById(R.id.pick_top_dividline);
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar_view);
        orderNumberTxt = (TextView) findViewById(R.id.detail_number_txt);
        phoneTxt = (HiddenNumView) findViewById(R.id.detail_phone_txt);
        calculateImg = (ImageView) findViewById(R.id.detail_caculate_img);
        calculateLayout = (LinearLayout) findViewById(R.id.detail_caculate_layout);
        topLayout = (RelativeLayout) findViewById(R.id.pick_detail_top);
        wareRecyclerView = (RecyclerView) findViewById(R.id.wares_recycleview);
        orderTypeImg = (ImageView) findViewById(R.id.order_type_img);
        callOrderOffTxt = (TextView) findViewById(R.id.tv_call_order_off);
        modifyOrderTxt = (TextView) findViewById(R.id.tv_modify_order);
        pickingCompleteTxt = (TextView) findViewById(R.id.tv_picking_complete);
        lastDivideLine = (View) findViewById(R.id.last_divide_line);
        interceptImg = (ImageView) findViewById(R.id.img_intercept);
        rightMenuView = findViewById(R.id.right_men2);
        scanInputLayout = (ScanInputLayout) findViewById(R.id.scan_input);
        scannedDetailLayout = (LinearLayout) SystemUtils.find(this, R.id.pick_scanned_detail);
        //添加光标定位
        scanInputLayout.getInputEdit().requestFocus();
        // Focus is requested first so hardware scanner text lands in the edit, where the watcher
        // processes it.
        scanInputLayout.getInputEdit().addTextChangedListener(new ScanTextWatcher(scanInputLayout.getInputEdit()));
        //初始化是否允许手动输码
        allowHandInput = ConfigManager.getStroeSetConfig().isAllowHandInput();
        // When the store forbids typed input, the edit cannot take focus, and a tap on it only
        // shows a notice.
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

        initCalculatePopup();

        if (1 == displayMode) {
            setCalculateVisibility(View.INVISIBLE);
        }
        productionType = getIntent().getIntExtra("PRODUCTION_TYPE", 0);
        // With no abnormal task, the normal extra is read and only the task is passed for sorting.
        // An abnormal task passes its own wares list as well.
        if (pickTask == null) {
            orderId = getIntent().getStringExtra("order_display_orderId");
            pickTask = (PickTask) getIntent().getSerializableExtra("ORDER_ALL_INFO_BEAN");
            if (pickTask != null) {
                orderId = pickTask.getTaskId() + "";
                o2oPresenter.initSortWares(pickTask);
            }
            Logger2.d(TAG, "订单id: " + orderId);
        } else {
            orderId = pickTask.getTaskId() + "";
            int exceptionStatus = pickTask.getExceptionStatus();
            int orderStatus = pickTask.getOrderStatus();
            // Exception status 13 with an order status below 32 makes the adapter read-only for
            // changes.
            if (13 == exceptionStatus && orderStatus < 32) {
                canModifyOrder = false;
            }
            o2oPresenter.initSortWares(pickTask.getWares(), pickTask);
        }

        if (1 == displayMode) {
            titleBar.setLeftTitleName(getString(R.string.unusual_title));
            pickingCompleteTxt.setVisibility(View.GONE);
            lastDivideLine.setVisibility(View.GONE);
        }

        // Block code 1 shows the intercept icon, and the cancel path later checks the same code.
        if (1 == pickTask.getBlockCode()) {
            interceptImg.setVisibility(View.VISIBLE);
        } else {
            interceptImg.setVisibility(View.GONE);
        }
        // Then picks the order type icon: types 21 to 23, 24 and 26 each have one, and any other
        // type hides the icon while keeping its space.
        phoneTxt.setData(pickTask, HiddenNumView.ShowType.ShowPhoneOnly);
        // 订单类型图标
        if (productionType == 21 || productionType == 22 || productionType == 23) {
            orderTypeImg.setBackgroundResource(R.drawable.pre_sale_warehouse);
        } else if (productionType == 24) {
            orderTypeImg.setBackgroundResource(R.drawable.ls_icon);
        } else if (productionType == 26) {
            orderTypeImg.setBackgroundResource(R.drawable.community_group);
        } else {
            orderTypeImg.setVisibility(View.INVISIBLE);
        }
        // The header shows the absolute value of the id, and a long press opens the development
        // order info for the same value.
        orderNumberTxt.setText(getString(R.string.order_id_label_param, String.valueOf(Math.abs(StringUtil.getLongValue(orderId)))));
        orderNumberTxt.setOnLongClickListener(new DevModeUtil.OrderInfoLongClickListener(Math.abs(StringUtil.getLongValue(orderId))));
        refreshHeader(null);
        checkIsFrontOrder();
    }

    @Override
    public void onChange(Ware ware) {
        changeSingleWare(ware);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the view id chooses the action.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.left_title_back:
                GlobalSelectScanOrderWareDetailActivity.this.finish();
                break;
            case R.id.pick_scanned_detail:
                hideScannedDetail();
                break;
            case R.id.detail_caculate_layout:
                // Closes the scanned detail before dropping the popup under the header, and turns
                // the arrow only if the popup actually opened.
                hideScannedDetail();
                if (calculatePopup != null) {
                    calculatePopup.showAsDropDown(topLayout, 0, 0);
                    if (calculatePopup.isShowing()) {
                        calculateImg.animate().setDuration(500).rotation(180.0f)
                                .setInterpolator(new DecelerateInterpolator()).start();
                    }
                }
                break;
            case R.id.pick_continue_order:
                // Asks the waiting list for a new task and closes this screen.
                sendBroadcast(new Intent("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_ACTION"));
                finish();
                break;
            case R.id.tv_call_order_off:
                // Cancelling needs a network connection and is refused for system batch orders.
                // The return leaves onClick just as break would.
                if (!NetworkUtil.hasConnection()) {
                    ToastUtils.showShort(R.string.net_error_cant_cancel_order);
                    break;
                }

                if (OrderUtil.isSysBatch(pickTask)) {
                    Toast.makeText(PickerAppHelper.getContext(), R.string.order_ware_change_tips_2, Toast.LENGTH_LONG).show();
                    return;
                }
                DialogUtil.showCommonNoticeDialog(GlobalSelectScanOrderWareDetailActivity.this,
                        R.string.order_cancel_order_title_notice, new DialogUtil.ClickCallback() {

                            @Override
                            public void onClickRight() {
                                // If no status-1 ware remains, a blocked order is cancelled
                                // through the intercept helper and any other order asks for a
                                // reason. Otherwise the cancel goes straight out as out of stock
                                // with reason 7.
                                boolean cancelable = hasCancelableWare(wareList);

                                if (!cancelable) {// 不存在可取消的正可售商品
                                    if (1 == pickTask.getBlockCode()) {
                                        PickTaskInterceptUtil.cancelOrder(GlobalSelectScanOrderWareDetailActivity.this, pickTask, new PickTaskInterceptUtil.OrderCanceledListener() {
                                            @Override
                                            public void onOrderCanceled(boolean isCanceled) {
                                                if (isCanceled) {
                                                    finish();
                                                }
                                            }
                                        });
                                    } else {
                                        showCancelReasonDialog();
                                    }
                                    return;
                                }

                                // 存在正可售的商品，那么选择取消类型为 "缺货取消"
                                askSmsThenCancelOrder(7, Constants.OosCancelConstants.oosCancel);
                            }

                            @Override
                            public void onClickLeft() {
                            }
                        });
                break;
            case R.id.tv_modify_order:
                hideScannedDetail();

                // Changing the order needs a network connection, and the intercept state is
                // checked again before the change flow starts.
                if (!NetworkUtil.hasConnection()) {
                    ToastUtils.showShort(R.string.net_error_cant_modify_order);
                    break;
                }
                // 先检测一遍订单拦截状态
                List<PickTask> list = Arrays.asList(pickTask);
                PickTaskInterceptUtil.checkOrderIntercept(this, list, new PickTaskInterceptUtil.InterceptListener() {
                    @Override
                    public void onIntercept(boolean isIntercept) {
                        if (isIntercept) {
                            finish();
                        }
                    }

                    @Override
                    public void onNoNeedToIntercept() {
                        // 添加换货流程
                        changeOrderFlow(pickTask);
                    }
                });
                break;
            case R.id.tv_picking_complete:
                // Presses within 1000 ms of the last accepted one are dropped. For example, taps
                // at 0 ms and 700 ms act once; a third at 1200 ms acts again.
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                } else {
                    break;
                }
                checkIntercept(pickTask, new Runnable() {
                    @Override
                    public void run() {
                        // Unfinished wares require confirmation, and a fully picked order
                        // completes at once.
                        if (!isAllWaresPicked(wareList)) {
                            showCompleteConfirm();
                        } else {
                            finishPick(2, wareList);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EventBus registration lasts from onCreate to onDestroy, so scan and ware-detail
        // events are received even while the screen is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 扫描监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanEvent event) {
        // Empty scan codes are dropped; others take the same gated path as direct scanner results.
        if (!TextUtils.isEmpty(event.scanCode)) {
            onScanResult(event.scanCode);
        }
    }

    /**
     * Event type 3 carries an action string. A merge reloads and re-sorts the task's wares, and a
     * block update hands the event data to OrderApi for the task and logs the resulting block
     * code. Type 16 only re-sorts the current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PickTaskWareDetailEvent event) {
        if (event == null) {
            return;
        }
        if (event.eventType == 3) {
            String action = event.updateAction;
            if (action.equals("com.priberix.mws.picker.CHANGE_WARE_MERGE_UPADTE_WARE")) {// 合并商品
                o2oPresenter.initSortWares(pickTask);
            } else if (action.equals("com.priberix.wws.picker.UPDATE_BLOCK_INFO")) {// 订单拦截状态更新
                Logger2.d(TAG, "订单拦截状态更新");
                if (OrderApi.updateOrderWhenBlocked(pickTask, event.datas)) {// 更新成功
                    Logger2.d(TAG, "blockCode>>>>>>>>>>>>>>>>>>: " + pickTask.getBlockCode());

                }
            }
        }

        if (event.eventType == 16) {
            o2oPresenter.updateSort(wareList);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.e(TAG, "onPause");
        // Resets the dialog show count that gates scanner and key input, so leaving and returning
        // lifts the limit.
        ConfigHolder.getDialogShowState().clearShowCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.e(TAG, "onResume");
    }

    @Override
    public void onScanKeyCallBack(KeyEvent event) {
        handleScanInput();
    }

    @Override
    public void onScanResult(String result) {
        // Uses the same show-count gate as handleScanInput. The result is shown trimmed in the
        // edit, but handleScanCode receives the untrimmed result.
        Logger2.d(TAG, "onScanResult>>>>>: " + result);
        int recodeShowCount = ConfigHolder.getDialogShowState().getRecodeShowCount();
        Logger2.d(TAG, "showCount: " + recodeShowCount);
        if (recodeShowCount <= 3) {
            if (DPApplication.debugFlag) {
                scanSource = 1;
            } else {
                scanSource = 3;
            }
            scanInputLayout.getInputEdit().setText(result.trim());
            if (!TextUtils.isEmpty(result)) {
                handleScanCode(result);
            }
        } else {
            PlayAudioManager.getInstance(context).playNoticeSound(27);
            showToastSafe(getString(R.string.dialog_close_notice), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void resultFailed(String message, int flag) {
        // A failed presenter call drops the waiting dialog and shows the message only when it is
        // non-empty.
        dismissDialog();
        if (!StringUtil.isEmpty(message)) {
            DialogUtil.showCommonNoticeDialog(GlobalSelectScanOrderWareDetailActivity.this, R.string.system_tips, message);
        }
    }

    @Override
    public void scanConfirm(final String inputCode, int errorType) {
        Logger2.d(TAG, "input\uff1a" + inputCode);
        // Typed or confirmed input is tagged source 2, normalised by transNotrimCode, and
        // processed only after the intercept check passes.
        scanSource = 2;
        if (!TextUtils.isEmpty(inputCode)) {
            checkIntercept(pickTask, new Runnable() {
                @Override
                public void run() {
                    handleScanCode(OrderScanUtil.transNotrimCode(inputCode));
                }
            });
        }
    }

    @Override
    public void scanInputClick(final Ware ware) {
        // The hand-input dialog returns a ware whose count it has set, and updatePickCount applies
        // it.
        DialogUtil.showHandInputDialog(GlobalSelectScanOrderWareDetailActivity.this, ware, new DialogUtil.ItemCallback<Ware>() {

            @Override
            public void onClickRight(Ware inputWare) {
                updatePickCount(inputWare);
            }

            @Override
            public void onClickLeft(Ware inputWare) {
            }
        });
    }

    @Override
    public void scanLeft(int errorType) {

    }

    @Override
    public void scanRight(int errorType) {

    }

    @Override
    public void selectCountUpdate(Ware ware) {
        updatePickCount(ware);
    }

    @Override
    public void showBoxNotice() {
        DialogUtil.customDialog(this, R.string.system_tips, getString(R.string.box_common_notice));
    }

    @Override
    public void showDetail(Ware ware) {
        DialogUtil.showWareProDetailDialog(this, ware);
    }

    @Override
    public void showWareLack(final Ware ware) {
        // Queries container pick statistics for this store, the ware's material number and today's
        // date, then shows the lack dialog with the returned status and pick number. An error with
        // empty text falls back to a generic server message, and a null reply shows nothing.
        showDialog(getString(R.string.pre_lack_info_loading));
        ApiClient.appProxyRequest(this, "priberix-container-api-PriberixContainerService-containerPickStatistics",
                new ContainerPickStatisticsParams(LocalDataManager.getStoreId(), ware.getMatnr(), StringUtil.DateToMYDSimple(new Date())),
                new ResultCallback<ContainerPickQueryResponse>() {
            @Override
            public void onResultError(String errorMsg, int flag) {
                dismissDialog();
                if (!StringUtil.isEmpty(errorMsg)) {
                    DialogUtil.customDialog(GlobalSelectScanOrderWareDetailActivity.this, R.string.system_tips, errorMsg);
                } else {
                    DialogUtil.customDialog(GlobalSelectScanOrderWareDetailActivity.this, R.string.system_tips, R.string.common_server_exception);
                }
            }

            @Override
            public void onResult(ContainerPickQueryResponse entity) {
                dismissDialog();
                if (entity != null) {
                    DialogUtil.showWareLackDialog(GlobalSelectScanOrderWareDetailActivity.this, ware, entity.operateStatus, entity.pickNum);
                }
            }
        });
    }

    @Override
    public void updateSortResult(boolean isSuccess) {
        // The success flag is not checked; the adapter and buttons are redrawn from wareList
        // either way.
        Logger2.d(TAG, "updateSortResult size: " + (StringUtil.listHaveValue(wareList) ? wareList.size() : 0));
        wareAdapter.updateNormalData();
        updateButtons(wareList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.global_select_order_confirm_layout;
    }

    /**
     * Single-selection adapter for the reason dialog. It writes the choice into each reason's
     * chosen flag and into the activity's selectedCancelReason, and both persist across later
     * showings.
     */
    class CancelReasonAdapter extends BaseAdapter {
        private List<CancelOrderReasonBean> reasons;
        private Context context;
        private LayoutInflater inflator;
        private View.OnClickListener listener;

        public CancelReasonAdapter(Context context, List<CancelOrderReasonBean> reasons) {
            this.context = context;
            // Keeps the given list reference, so flag changes made here are visible in the
            // activity's cache.
            this.reasons = reasons;
            if (context != null) {
                inflator = LayoutInflater.from(context);
            }
        }

        @Override
        public int getCount() {
            // initData builds the first adapter with a null list, which shows no rows.
            if (reasons == null) {
                return 0;
            }
            return reasons.size();
        }

        @Override
        public Object getItem(int index) {
            return reasons.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Rows are recycled through the tag holder. The click listener is replaced on every
            // bind, so it always refers to the row's current position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflator.inflate(R.layout.cancel_reason_item_layout, null);
                holder.reasonIcon = (ImageView) convertView.findViewById(R.id.reason_choose_img);
                holder.reasonText = (TextView) convertView.findViewById(R.id.reason_value_txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CancelOrderReasonBean reason = (CancelOrderReasonBean) getItem(position);

            if (reason.isChoosed()) {
                holder.reasonIcon.setBackgroundResource(R.drawable.choose_checked_img);
            } else {
                holder.reasonIcon.setBackgroundResource(R.drawable.choose_check_normal_img);
            }
            holder.reasonText.setText(reason.getName());
            convertView.setClickable(true);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Marks only the tapped row as chosen, redraws, then lets the dialog re-check
                    // its positive button.
                    for (int i = 0; i < reasons.size(); i++) {
                        if (i == position) {
                            reasons.get(i).setIsChoosed(true);
                            selectedCancelReason = reasons.get(i);
                        } else {
                            reasons.get(i).setIsChoosed(false);
                        }
                    }

                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            return convertView;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        class ViewHolder {
            ImageView reasonIcon;
            TextView reasonText;
        }

    }

    // 扫码拣完商品后在后台保存拣货任务
    class PickCompleteSaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Writes the current pickTask on a background thread after a scan completes a ware. It
            // reads the activity field when it runs, not when it was queued.
            DaoProvider.getPickTaskDao().updateById(pickTask);
            return null;
        }
    }

    // 修改数量拣完商品后在后台保存拣货任务
    class CountCompleteSaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Writes the current pickTask on a background thread after a count edit completes a
            // ware, reading the field when it runs.
            DaoProvider.getPickTaskDao().updateById(pickTask);
            return null;
        }
    }
}
