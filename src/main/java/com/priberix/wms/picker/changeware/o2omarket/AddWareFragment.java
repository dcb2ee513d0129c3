/*
 * Drives the add-ware tab of a change flow: it owns the addWares and addWareCodes lists, hands
 * them to the base scan fragment and to a WareLogicPresenter, and receives every presenter outcome
 * through LogicResult, which dispatches on logicType. A scan goes handleScanResult,
 * interceptInputCode, interceptInputCodeResult, querWareDetail, scanQueryWareDetailSuccess, a
 * confirm dialog, mergePlusToPromotion, and finally mergeToPromotionResult, which replaces the
 * lists in place. Deletions go through mergeLessToPromotion or clear everything. Money-trial
 * results set returnMoney and returnMoneyShown, which together block further scans. model is
 * created in initModel and used by setAddWares, deleteWare and handleScanResult, so initModel must
 * run before them.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.MessageEvent;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.changeware.o2omarket.logic.WareLogicCallback;
import com.priberix.wms.picker.changeware.o2omarket.logic.WareLogicPresenter;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.KeyValue;
import com.priberix.wms.picker.model.MoneyTrialBean;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.WareUtil;
import com.rta.wms.picker.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddWareFragment extends BaseScanFragment implements AddWareAdapter.WareDeleteListener, WareLogicCallback {

    /**
     * Null until setAddWares runs; deleteWare, subtype 4 of interceptInputCodeResult and
     * mergeToPromotionResult all dereference it.
     */
    private AddWareAdapter wareAdapter;
    /**
     * The adapter is built over this same list object, so in-place edits show up after a notify,
     * while reassigning the field leaves the current adapter on the old list until setAddWares
     * makes a new one.
     */
    private List<Ware> addWares = new ArrayList<>();
    private List<WareCode> addWareCodes = new ArrayList<>();
    private RelativeLayout returnMoneyLayout;
    private TextView returnOrderIdTxt;
    private TextView returnMoneyTxt;
    /**
     * Last non-zero waitPay from a money trial; read with returnMoneyShown in handleScanResult.
     */
    private long returnMoney;
    private boolean returnMoneyShown = false;

    private WareLogicPresenter model;

    /**
     * The progress dialog is dismissed before the toast; the KeyValue key is the text and its
     * value, cast to int, the toast duration.
     */
    private void showResultToast(O2OResult logicResult) {
        activity.dismissDialog();
        if (logicResult != null) {
            KeyValue strRes = logicResult.keyValue;
            BaseActivity.showToastSafe(strRes.key, (int) strRes.value);
        }
    }

    @Override
    public void LogicResult(O2OResult logicResult) {
        if (logicResult != null) {
            int logicType = logicResult.logicType;
            // Logic types not listed here are ignored without any feedback.
            switch (logicType) {
                case 0:
                    showResultToast(logicResult);
                    break;
                case 39:
                    interceptInputCodeResult(logicResult);
                    break;
                case 40:
                    scanQueryWareDetailSuccess(logicResult);
                    break;
                case 41:
                    //合并加码拆码请求
                    mergeToPromotionResult(logicResult);
                    break;
                case 20:
                    //商品试算
                    moneyTrialResult(logicResult);
                    break;
            }
        }
    }

    @Override
    protected List<WareCode> getWareCodes() {
        return addWareCodes;
    }

    @Override
    protected List<Ware> getWares() {
        return addWares;
    }

    @Override
    protected void initModel() {
        model = new WareLogicPresenter(this);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        returnMoneyLayout = SystemUtils.find(view, R.id.return_money_layout);
        returnOrderIdTxt = SystemUtils.find(view, R.id.return_order_id);
        returnMoneyTxt = SystemUtils.find(view, R.id.return_money);
    }

    @Override
    public void deleteWare(int pos) {
        boolean isDelNoramlWare = false;
        int waresSize = addWares.size() - 1;
        if (waresSize != 0) {
            isDelNoramlWare = WareUtil.isExistsNormalWare(addWares, pos);
        }
        if (!isDelNoramlWare) {
            addWares.clear();
            addWareCodes.clear();
            wareAdapter.updateNormalData();
            activity.hasChanged = true;
            showEmptyView(getString(R.string.scan_change_no_add_ware));
        } else {
            //删除普通商品
            activity.showDialog(activity.getString(R.string.scan_change_promotion_query2));
            model.mergeLessToPromotion(activity, LocalDataManager.getUserId(), LocalDataManager.getUserName(),
                    StringUtil.getLongValue(activity.storeId), activity.orderId, addWares, addWareCodes, pos);
        }
    }

    @Override
    protected void setAddWares(List<Ware> neeAddWares, List<WareCode> neeAddCodes) {
        if (StringUtil.listHaveValue(neeAddWares)) {
            hideEmptyView();
            addWares = neeAddWares;
            addWareCodes = neeAddCodes;
        } else {
            showEmptyView(getString(R.string.scan_change_no_add_ware));
        }
        wareAdapter = new AddWareAdapter(addWares, activity);
        wareAdapter.setAddWareAdapterListener(AddWareFragment.this);
        recyclerView.setAdapter(wareAdapter);
        model.MoneyTrial(this, addWares, activity.orderId, 11);
    }

    @Override
    protected void handleScanResult(O2OResult logicState) {
        Logger2.d("AddWareFragment", "addware scanWare >>>>>>>>>>: " + activity.scanChannel);
        // returnMoneyShown is true only after a non-zero waitPay, so this blocks only positive
        // amounts: waitPay 500 blocks the scan with a sound and dialog, waitPay -300 lets it
        // through.
        if (returnMoneyShown && returnMoney >= 0) {
            //有金额流入，不允许加商品
            PlayAudioManager.getInstance(activity).playNoticeSound(27);
            DialogUtil.customDialog(activity, R.string.system_tips, R.string.return_money_flowed_notice);
        } else {
            model.interceptInputCode(logicState.pluParseResult, activity.orderId,
                    activity.transCurSourceWare(), addWares, addWareCodes);
        }
    }

    /**
     * Subtype 1 reports a ware that already exists, 5 offers a jump to tab 0, 4 refreshes the row
     * at IntValue1 and marks the order changed, and 3 shows progress and queries the ware's
     * details; other subtypes do nothing.
     */
    public void interceptInputCodeResult(O2OResult logicResult) {
        if (logicResult != null) {
            Logger2.d("AddWareFragment", "queryResultState  state: " + logicResult.toString());
            switch (logicResult.subLogicType) {
                case 1:
                    String msg = getString(R.string.change_batch_add_ware_exists_notice2, logicResult.strValue1);
                    DialogUtil.customDialog(activity, R.string.change_batch_add_ware_exists_title, msg);
                    break;
                case 5:
                    DialogUtil.customDialog(activity, R.string.change_batch_add_ware_exists_title,
                            activity.getString(R.string.change_add_ware_unfull_notice3),
                            new DialogUtil.ClickCallback() {
                                @Override
                                public void onClickLeft() {

                                }

                                @Override
                                public void onClickRight() {
                                    activity.jumpToTab(0);
                                }
                            }
                    );
                    break;
                case 4:
                    wareAdapter.updateItemChanged(logicResult.IntValue1);
                    activity.hasChanged = true;
                    break;
                case 3:
                    Logger2.d("AddWareFragment", "matnr: " + logicResult.pluParseResult.getMatnr() + " bCode: " + logicResult.pluParseResult.getItemNum());
                    if (DPApplication.debugFlag) {
                        EventBus.getDefault().post(new MessageEvent(20,
                                getString(R.string.change_add_ware_query_info)));
                    } else {
                        // In debug builds the progress message goes out as a MessageEvent on
                        // EventBus instead of a dialog; scanQueryWareDetailSuccess mirrors this
                        // when it closes it.
                        activity.showDialog(getString(R.string.change_add_ware_query_info));
                    }
                    model.querWareDetail(activity, logicResult.pluParseResult, activity.storeId, activity.venderId, activity.orderId);
                    break;
            }
        }
    }


    /**
     * Runs its body on the UI thread because it changes views and the lists the adapter reads.
     */
    public void mergeToPromotionResult(final O2OResult logicResult) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (logicResult != null) {
                    MoneyTrialBean moneyTrialBean = logicResult.moneyTrialBean;
                    if (moneyTrialBean != null) {
                        // This local shadows the returnMoney field and does not update it; only
                        // moneyTrialResult writes the field.
                        long returnMoney = moneyTrialBean.getWaitPay();
                        Logger2.d("AddWareFragment", "returnMoney: " + returnMoney);
                        String returnMoneyStr = StringUtil.getFenToYuan(Math.abs(returnMoney));
                        // A positive waitPay rejects the merge: sound, notice with the absolute
                        // amount, and an early return that leaves both lists untouched. Zero or
                        // negative goes on to refresh the banner and apply the result.
                        if (returnMoney > 0) {
                            PlayAudioManager.getInstance(activity).playNoticeSound(27);
                            activity.dismissDialog();
                            DialogUtil.showCommonNoticeDialog(activity, R.string.system_tips,
                                    getString(R.string.return_money_flow_notice, returnMoneyStr));
                            return;
                        } else {
                            moneyTrialResult(logicResult);
                        }
                    }

                    Logger2.d("AddWareFragment", "this.addWareSize: " + addWares.size());
                    Logger2.d("AddWareFragment", "this.addCodeSize: " + addWareCodes.size());
                    if (logicResult.allWares != null) {
                        Logger2.d("AddWareFragment", "newAddWaresSize: " + logicResult.allWares.size());
                    }
                    if (logicResult.wareCodes != null) {
                        Logger2.d("AddWareFragment", "newAddCodesSize: " + logicResult.wareCodes.size());
                    }

                    // If the list was empty the empty view was showing, so it is hidden before the
                    // new content arrives.
                    if (StringUtil.listHaveValue(addWares)) {
                        addWares.clear();
                    } else {
                        hideEmptyView();
                    }
                    // Clearing and refilling in place, rather than reassigning, keeps the adapter
                    // pointed at the same lists.
                    addWareCodes.clear();
                    addWareCodes.addAll(logicResult.wareCodes);
                    addWares.addAll(logicResult.allWares);
                    wareAdapter.notifyDataSetChanged();
                    activity.hasChanged = true;
                }
                // Also reached when logicResult is null, so the progress dialog is always closed
                // except on the positive-waitPay path, which closes it itself.
                activity.dismissDialog();
            }
        });
    }

    /**
     * A non-zero waitPay shows the return-money banner and sets returnMoneyShown; a null result, a
     * null trial bean or zero hides it and resets the flag.
     */
    public void moneyTrialResult(O2OResult logicResult) {
        if (logicResult != null) {
            MoneyTrialBean moneyTrialBean = logicResult.moneyTrialBean;
            if (moneyTrialBean != null && moneyTrialBean.getWaitPay() != 0) {
                returnMoney = logicResult.moneyTrialBean.getWaitPay();
                Logger2.d("AddWareFragment", "return money: " + returnMoney);
                returnMoneyLayout.setVisibility(View.VISIBLE);
                String orderId = String.valueOf(activity.orderId);
                // orderColorTag is shown one-based, so tag 0 is displayed as 1.
                String returnOrder = activity.getResources().getString(R.string.order_no_2,
                        String.valueOf(activity.orderColorTag + 1), String.valueOf(orderId));
                if (!TextUtils.isEmpty(orderId) && orderId.length() > 4) {
                    // The split is made on the whole formatted text, so it separates the id's last
                    // four digits only when order_no_2 ends with the id, e.g. "...12345678"
                    // becomes "...1234 5678".
                    returnOrder = "" + returnOrder.substring(0, returnOrder.length() - 4)
                            + " " + returnOrder.substring(returnOrder.length() - 4);
                }

                SpannableString ss = new SpannableString(returnOrder);
                int orderTag = activity.orderColorTag;
                returnMoneyLayout.setBackgroundResource(WareUtil.getTagBackground(orderTag));
                // Tag 9 gets black text and every other tag white, to contrast with the background
                // from getTagBackground; the last four characters get the larger style in either
                // case.
                if (orderTag == 9) {
                    ss.setSpan(new TextAppearanceSpan(activity, R.style.text_black_large_text),
                            returnOrder.length() - 4, returnOrder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    returnOrderIdTxt.setTextColor(activity.getResources().getColor(R.color.text_black));
                    returnMoneyTxt.setTextColor(activity.getResources().getColor(R.color.text_black));
                } else {
                    returnMoneyTxt.setTextColor(activity.getResources().getColor(R.color.text_white));
                    ss.setSpan(new TextAppearanceSpan(activity, R.style.text_white_large_text),
                            returnOrder.length() - 4, returnOrder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    returnOrderIdTxt.setTextColor(activity.getResources().getColor(R.color.text_white));
                }
                returnOrderIdTxt.setText(ss);
                // The sign is shown the other way round: waitPay 250 displays "-" plus
                // getFenToYuan(250), while waitPay -250 displays getFenToYuan(250) with no sign.
                if (returnMoney > 0) {
                    returnMoneyTxt.setText(getString(R.string.order_return_money, "-" + StringUtil.getFenToYuan(returnMoney)));
                } else {
                    returnMoneyTxt.setText(getString(R.string.order_return_money, StringUtil.getFenToYuan(Math.abs(returnMoney))));
                }
                returnMoneyShown = true;
                return;
            }
        }
        returnMoneyShown = false;
        returnMoneyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the fragment's own teardown.
        model.onDestroy();
    }

    public void scanQueryWareDetailSuccess(O2OResult logicResult) {
        // In debug builds progress is closed by posting events 21 and 17 instead of calling
        // dismissDialog.
        if (DPApplication.debugFlag) {
            EventBus.getDefault().post(new BaseEvent(21));
            EventBus.getDefault().post(new BaseEvent(17));
        } else {
            activity.dismissDialog();
        }

        // Without a bean2 or SKU object there is nothing to show, and the method returns quietly.
        if (logicResult.QWresult.bean2 == null || logicResult.QWresult.bean2.getSkuWareVO() == null) {
            return;
        }
        Logger2.d("AddWareFragment", "scanQueryWareDetailSuccess: " + logicResult.toString());
        String logicMsg = logicResult.QWresult.bean2.getSkuWareVO().getMsg();
        if (!StringUtil.isEmpty(logicMsg)) {
            BaseActivity.showToastSafe(logicMsg, Toast.LENGTH_LONG);
        }

        Ware ware = null;
        ware = WareUtil.pieceWareInfo(logicResult.QWresult.bean2.getSkuWareVO(), activity.orderId);
        boolean isSell = logicResult.QWresult.bean2.getSkuWareVO().isSell();

        // The checks run in order and the first match wins: not for sale, sanShou ware, fresh
        // ware, box ratio above 1, then the price check; only a ware that passes all of them
        // reaches the detail dialog.
        if (ware != null) {
            WareUtil.printLog("AddWareFragment", "QueryWareInfo: ", ware);
            if (!isSell) {
                DialogUtil.customDialog(activity, R.string.system_tips, R.string.qp_not_for_sale);
            } else {
                if (ware.isSanShou()) {
                    DialogUtil.customDialog(activity, R.string.system_tips, R.string.qp_input_or_scan_sanshou_ware_notice);
                } else if (ware.isFreshStWare()) {
                    DialogUtil.customDialog(activity, R.string.system_tips, R.string.fs_picked_forbit_add_fsware);
                } else if (logicResult.QWresult.bean2.getSkuWareVO().getRatio() > 1) {
                    //箱规大于1时，提示箱转散
                    DialogUtil.customDialog(activity, R.string.system_tips, R.string.box_ratio_error_notice);
                } else {
                    Logger2.d("AddWareFragment", "SHOW!");
                    // The ware is wrapped with its parse result and weight-taking on; any non-null
                    // result from combinationVerify blocks adding and shows the price notice.
                    if (PosPreScanManager.ins(activity)
                            .wrapperWare(ware, logicResult.QWresult.reslut)
                            .takeWeight(true)
                            .combinationVerify() != null) {
                        DialogUtil.customDialog(activity, R.string.system_tips, R.string.st_ware_price_h_notice);
                    } else {
                        showAddWareDetialDialog(ware, logicResult.QWresult.reslut);
                    }
                }
            }
        }
    }

    /**
     * Confirming shows progress and asks the presenter to merge the new ware into the current
     * lists; the left button does nothing.
     */
    public void showAddWareDetialDialog(final Ware ware, final PLUParseResult pluParseResult) {
        DialogUtil.showQueryWareDialog(activity, ware, new DialogUtil.ClickCallback() {
            @Override
            public void onClickLeft() {

            }

            @Override
            public void onClickRight() {
                activity.showDialog(activity.getString(R.string.scan_change_promotion_query));
                model.mergePlusToPromotion(activity, LocalDataManager.getUserId(), LocalDataManager.getUserName(),
                        StringUtil.getLongValue(activity.storeId), activity.orderId, addWares, addWareCodes, ware, pluParseResult);
            }
        });
    }

}
