/*
 * Binds an expandable list whose groups are orders (GroupWare) and whose children are wares. Each
 * row is styled by its scan, out-of-stock and suspend state, and taps on a row go to a
 * BatchScanListener. Alongside the list it keeps a working list for one flow ware: that ware at
 * index 0, followed by the type-3 wares derived from its codes, shown through a SourceWareAdapter
 * in the activity's flowWareHolder. Presenter results come back through LogicResult, which routes
 * them by logicType to rebuild or refresh that panel or to post an EventBus update. Row actions
 * change the Ware fields directly, then sync through rigtMenuLogic or the presenter. setData and
 * setBatchScanListener have to be called before rows are shown, and wareTabHelper only exists once
 * a child row has been bound.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.BusEvent.PickTaskWareDetailEvent;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.wrapperware.SanWareWrapper;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.changeware.globalselect.ChangeWareResultCallback;
import com.priberix.wms.picker.changeware.globalselect.ScanChangeWarePresenter;
import com.priberix.wms.picker.changeware.o2omarket.AddWareResultListener;
import com.priberix.wms.picker.changeware.o2omarket.O2OMarketPresenter;
import com.priberix.wms.picker.changeware.o2omarket.SourceWareAdapter;
import com.priberix.wms.picker.changeware.o2omarket.sourceware.SourceWarePresenter;
import com.priberix.wms.picker.common.OrderViewKt;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.dialog.HouseCodeDetailDialog;
import com.priberix.wms.picker.dialog.OosReasonDialog;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.PickStoreConfig;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.popup.BatchPickMenuPopup;
import com.priberix.wms.picker.popup.WareActionListener;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.ImageLoader;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.DevModeUtil;
import com.priberix.wms.picker.util.OrderUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.view.AnimateTextView;
import com.priberix.wms.picker.view.AnimatedExpandableListView;
import com.priberix.wms.picker.view.ImageTextView;
import com.priberix.wms.picker.view.LineBreakLayout;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.view.SelectCountView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Besides the expandable-list overrides, LogicResult, adjustCount, deleCode and updateState are
 * the callbacks of the implemented interfaces; adjustCount and deleCode take positions into the
 * wares list, where position 0 is the flow ware.
 */
public class BatchScanDetailAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements AddWareResultListener, SourceWareAdapter.SourceUpdateListener, ChangeWareResultCallback {

    /**
     * Order groups shown by the list, held by reference from setData; getGroupCount, getGroup,
     * getChild and getRealChildrenCount read it without a null check, so setData has to run before
     * the list asks for its size.
     */
    private List<GroupWare> groups;
    /**
     * Working list for the flow-ware panel: index 0 is the flow (target) ware and the rest are its
     * source wares. initTabDataResult clears and refills this same list object, which is also
     * handed to SourceWareAdapter and to sourceHelper, so all three see the same entries.
     */
    private List<Ware> wares = new ArrayList<>();
    /**
     * context and activity hold the same BatchScanDetailActivity passed to the constructor;
     * context is used for resources and for casts to BaseActivity, activity for flowWareHolder,
     * dialogs and colours.
     */
    Context context;
    BatchScanDetailActivity activity;
    private LayoutInflater inflater;
    /**
     * Set through setBatchScanListener; some handlers check it for null and others, such as the
     * suspend confirmation, the wait-scan tap and the out-of-stock selection, call it directly, so
     * it has to be set before rows are shown.
     */
    BatchScanListener listener;
    /**
     * Icons loaded once in the constructor with bounds set to their minimum size, which a drawable
     * needs before it can be drawn as a compound drawable of a TextView.
     */
    private Drawable sanDrawable;
    private Drawable fsWareDrawable;
    private Drawable fcsWareDrawable;
    /**
     * Presenter for source-ware edits, built with this adapter in the constructor; adjustCount and
     * deleCode forward to it together with the wares list.
     */
    private SourceWarePresenter sourceHelper;
    /**
     * Passed with each ware to O2OMarketWareUtils.getWareHouseCodeStr to build the location string
     * shown in the place row.
     */
    private int warehouseType;

    /**
     * 用来标识是否要对来源商品操作（1：对来源商品操作）
     */
    public int sourceMode = 1;

    /**
     * Adapter of the flow-ware panel, created only by initTabDataResult and only for SanShou or
     * fresh standard flow wares; adjustScoutResult and deleteCodeResult call it directly, so those
     * results assume the panel was built first.
     */
    SourceWareAdapter sourceAdapter;
    /**
     * Menu popup created on the first menu tap and then reused for every row; each show call is
     * given the ware of the tapped row.
     */
    private BatchPickMenuPopup popup;

    /**
     * Uses the activity for both context fields, loads the three icons and creates the presenters;
     * the ScanChangeWarePresenter receives this adapter but is not kept in a field.
     */
    public BatchScanDetailAdapter(BatchScanDetailActivity context,int warehouseType) {
        this.context = context;
        this.activity = context;
        this.warehouseType = warehouseType;
        inflater = LayoutInflater.from(context);
        sanDrawable = context.getResources().getDrawable(R.drawable.san);
        fsWareDrawable = context.getResources().getDrawable(R.drawable.fsware_icon);
        fcsWareDrawable = context.getResources().getDrawable(R.drawable.fcsware_icon);
        sanDrawable.setBounds(0, 0, sanDrawable.getMinimumWidth(), sanDrawable.getMinimumHeight());
        fsWareDrawable.setBounds(0, 0, fsWareDrawable.getMinimumWidth(), fsWareDrawable.getMinimumHeight());
        fcsWareDrawable.setBounds(0, 0, fcsWareDrawable.getMinimumWidth(), fcsWareDrawable.getMinimumHeight());

        this.sourceHelper = new SourceWarePresenter(this);
        new ScanChangeWarePresenter(this);
    }

    /**
     * Stores the given list itself rather than a copy, so later changes by the caller appear the
     * next time rows are bound.
     */
    public void setData(List<GroupWare> groups) {
        this.groups = groups;
    }

    /**
     * Inflates without attaching to parent, since the list attaches returned views itself; parent
     * only supplies layout parameters, and a null parent, as in the holder factories below, gives
     * the root none.
     */
    public View inflateView(int id, ViewGroup parent) {
        return inflater.inflate(id, parent, false);
    }

    /**
     * Replaced by a new O2OMarketPresenter every time bindWareData runs, so it is null until the
     * first row is bound and afterwards holds the presenter made by the most recent bind,
     * whichever row that was. initTwoTabWares checks it for null; onOosClick, the suspend
     * confirmation, the picked-count tap and rigtMenuLogic do not.
     */
    O2OMarketPresenter wareTabHelper;

    /**
     * Routes a presenter result by logicType: 7 rebuilds the flow-ware panel, 8 reports a count
     * adjustment, 9 broadcasts a merge update and 31 finishes a code deletion; a null result or
     * any other type is ignored.
     */
    @Override
    public void LogicResult(final O2OResult result) {
        if (result != null) {
            int logicType = result.logicType;
            switch (logicType) {
                case 7:
                    // Posted to the UI thread because initTabDataResult changes views; the first
                    // source ware of the result is used as the flow ware, together with the
                    // result's codes.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initTabDataResult(result.tdBean.sourceWares.get(0), result.tdBean.sourceCodes);
                        }
                    });
                    break;
                case 8:
                    // Unlike case 7, this runs on whichever thread delivered the result.
                    adjustScoutResult(result);
                    break;
                case 9:
                    // Subscribers to PickTaskWareDetailEvent learn of the merge through event type
                    // 3 and this action string; nothing in the adapter changes here.
                    PickTaskWareDetailEvent event = new PickTaskWareDetailEvent();
                    event.eventType = 3;
                    event.updateAction = "com.priberix.mws.picker.CHANGE_WARE_MERGE_UPADTE_WARE";
                    EventBus.getDefault().post(event);
                    break;
                case 31:
                    deleteCodeResult(result);
                    break;
            }
        }
    }

    /**
     * Rebuilds wares and the flow-ware panel from a flow ware and its codes. The recycler is
     * hidden first and stays hidden unless the flow ware is SanShou or fresh standard. For
     * example, a SanShou flow ware with two codes whose converted wares both have batch change
     * type 3 gives wares = [flow, s1, s2]; the first code of s1 goes to setWareCode and a new
     * SourceWareAdapter shows all three.
     */
    public void initTabDataResult(final Ware flowWare, final List<WareCode> flowWareCodes) {
        if (activity != null && activity.flowWareHolder != null) {
            activity.flowWareHolder.weightRecyclerView.setVisibility(View.GONE);
            // A zero id or an empty code list leaves wares as the previous call built it, with the
            // panel hidden.
            if (flowWare.getId() != 0 && StringUtil.listHaveValue(flowWareCodes)) {
                List<Ware> changeFlowWareList = WareUtil.codesTransToWares(flowWare, flowWareCodes);
                wares.clear();
                wares.add(flowWare);
                if (StringUtil.listHaveValue(changeFlowWareList) && StringUtil.listHaveValue(flowWareCodes)) {
                    // Only converted wares of batch change type 3 count as source wares; the other
                    // wares from the conversion are dropped.
                    for (Ware waree : changeFlowWareList) {
                        if (waree.getAttchInfo().getBatchChangeType() == 3) {
                            wares.add(waree);
                        }
                    }
                    // For other ware kinds wares is still rebuilt, so getSourceWares and
                    // getSourceWareCodes see the new entries even though no panel is shown.
                    if (flowWare.isSanShou() || flowWare.isFreshStWare()) {
                        if (StringUtil.listHaveValue(wares)) {
                            // Pre-fills the listener with the first code of the first source ware,
                            // and only when at least one source ware was found.
                            if (wares.size() > 1) {
                                listener.setWareCode(wares.get(1).getAttchInfo().getWareCodes().get(0).getWareCode());
                            }
                            activity.flowWareHolder.weightRecyclerView.setVisibility(View.VISIBLE);
                            // A new adapter is made on each rebuild around the shared wares list;
                            // the listener set just below sends its update callbacks back to this
                            // adapter.
                            sourceAdapter = new SourceWareAdapter(wares, activity);
                            sourceAdapter.setViewHolderType(3);
                            activity.flowWareHolder.weightRecyclerView.setAdapter(sourceAdapter);
                            sourceAdapter.setSourceUpdateWareListener(BatchScanDetailAdapter.this);
                            sourceAdapter.updateNormalData();
                        } else {
                            activity.flowWareHolder.weightRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a row has been bound and wareTabHelper exists; the ware's own task id is
     * passed along.
     */
    public void initTwoTabWares(Ware ware) {
        if (wareTabHelper != null) {
            wareTabHelper.initTwoTabWares(ware, ware.getTaskId());
        }
    }

    /**
     * Handles a count adjustment result. When aBoolean1 is set, only a toast about wares sharing a
     * reference is shown and the panel is not refreshed. Otherwise the panel is refreshed and
     * subLogicType picks a notice: 1 shows the put-back text, 2 the delete-code text, and any
     * other value shows none.
     */
    public void adjustScoutResult(O2OResult result) {
        if (result != null) {
            Logger2.d("BatchScanDetailAdapter", "adjustScoutResult: " + result.toString());
            int msg = 0;
            if (result.aBoolean1) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.qp_same_ref_wares_notice), Toast.LENGTH_SHORT).show();
            } else {
                switch (result.subLogicType) {
                    case 1:
                        msg = R.string.qp_put_back;
                        break;
                    case 2:
                        msg = R.string.qp_delete_warecode_notice;
                        break;
                }

                // The refresh runs before the dialog opens, so the panel already shows the
                // adjusted counts behind it.
                sourceAdapter.updateNormalData();
                if (msg != 0) {
                    DialogUtil.customDialog(activity, R.string.system_tips, msg);
                }
            }

        }
    }

    /**
     * Positions here index wares, so 0 is the flow ware and source wares start at 1; the whole
     * list goes to sourceHelper.
     */
    @Override
    public void adjustCount(int updateClickPos, int beenModifiedWareNum, Ware targetWare) {
        sourceHelper.adjustSourceCount(wares, updateClickPos, beenModifiedWareNum, targetWare);
    }

    /**
     * Deletes the first code of the source ware at pos, passing -1, wares.get(0) as the flow ware,
     * and the full list.
     */
    @Override
    public void deleCode(int pos) {
        Ware deleteCodeWare = wares.get(pos);
        WareCode ware = deleteCodeWare.getAttchInfo().getWareCodes().get(0);
        sourceHelper.deleteWareCode(ware, -1, wares.get(0), wares);
    }

    /**
     * Collects the first code of every ware in wares with batch change type 3, which includes the
     * flow ware only if its own type is 3. An empty wares list gives null rather than an empty
     * list, and syncSourceUpdate and rigtMenuLogic pass that null on.
     */
    protected List<WareCode> getSourceWareCodes() {
        List<WareCode> codes = null;
        if (StringUtil.listHaveValue(wares)) {
            codes = new ArrayList<WareCode>();
            for (Ware ware : wares) {
                if (ware.getAttchInfo().getBatchChangeType() == 3) {
                    codes.add(ware.getAttchInfo().getWareCodes().get(0));
                }
            }
        }
        return codes;
    }

    /**
     * Returns a new list of wares without the flow ware at index 0. The first element is removed
     * only when there are at least two, so [flow] returns [flow], [flow, s1] returns [s1] and an
     * empty list returns an empty list.
     */
    protected List<Ware> getSourceWares() {
        List<Ware> sourceWare = new ArrayList<>();
        sourceWare.addAll(wares);
        // 排除掉目标商品
        if (sourceWare.size() > 1) {
            sourceWare.remove(0);
        }
        return sourceWare;
    }

    /**
     * Handles a finished code deletion. The panel is refreshed; a fresh standard ware also updates
     * the activity's detail and shows a toast. A non-negative IntValue1 is the panel position to
     * remove: with one item left the adapter uses removeUpdateNormalData, otherwise
     * removeSingleAndUpdateData.
     */
    public void deleteCodeResult(O2OResult result) {
        if (result != null) {
            Logger2.d("BatchScanDetailAdapter", "deleteCodeResult: " + result.toString());
            sourceAdapter.updateNormalData();
            if (result.filterWare != null && result.filterWare.isFreshStWare()) {
                //更新标品详情界面的已拣货数量
                activity.updateShowStandardDetail(result.filterWare);
                BaseActivity.showToastSafe(activity.getString(R.string.fs_picked_auto_less_1), Toast.LENGTH_SHORT);
            }
            if (result.IntValue1 >= 0) {
                if (sourceAdapter.getItemCount() == 1) {
                    sourceAdapter.removeUpdateNormalData(result.IntValue1);
                } else {
                    sourceAdapter.removeSingleAndUpdateData(result.IntValue1);
                }
            }
            // allWares must hold at least one ware; its first one goes through rigtMenuLogic with
            // the adapter's activity field, which syncs the change and redraws the list.
            Ware ware = result.allWares.get(0);
            rigtMenuLogic(ware,activity);
        }
    }

    /**
     * Binds a single ware card with an editable count, then fills the common fields through
     * bindWareData. Only standard or fresh CT wares get the count selector, bounded from 0 to
     * pickNum and starting at pickWareCount.
     */
    public void bindFlowWareData(final WareHolder holder, final Ware ware, PickStoreConfig config) {
        PickStoreConfig pickStoreConfig = ConfigManager.pickStoreConfig;
        if (pickStoreConfig != null && pickStoreConfig.openSuspendTask) {
            // Here suspendText is shown and suspendText2 hidden, the opposite of what the
            // WareHolder constructor sets for the same config.
            holder.suspendText.setVisibility(View.VISIBLE);
            holder.suspendText2.setVisibility(View.GONE);
        }
        if (!ware.isStWare() && !ware.isFreshCtWare()) {
            holder.selectCountView.setVisibility(View.GONE);
        } else {
            holder.selectCountView.setVisibility(View.VISIBLE);
            holder.selectCountView.setmMinNumber(0);
            holder.selectCountView.setIsCanInput(true);
            holder.selectCountView.setmMaxNumber(ware.getPickNum());
            holder.selectCountView.setInitCountValue(ware.getPickWareCount(), false);
            // 开启强制扫码且未扫够数量时，禁止手动修改数量
            final boolean forceScan = config != null && config.openScanBarcode && ware.getScanBarcode() == 1
                    && holder.selectCountView.getCurrentNum() < config.scanNum;
            // forceScan is true when barcode scanning is enforced, the ware requires it and fewer
            // than scanNum units are counted; for example, scanNum 3 with the selector at 1 locks
            // it. The value is fixed at bind time and captured by the listeners below, so it only
            // changes on the next bind.
            if (forceScan) {
                holder.selectCountView.countLayout.setBackgroundResource(R.color.dark_line);
                holder.selectCountView.countText.setBackgroundResource(R.color.dark_line);
                listener.setWareCode(null);
                holder.selectCountView.countText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Returning true consumes every touch on the count text, so it cannot be
                        // edited; the toast fires only on ACTION_DOWN, once per press.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ToastUtils.showShort(DPApplication.getApplication().getString(R.string.forced_scan_barcode_pick));
                        }
                        return true;
                    }
                });
            } else {
                // Unlocked state: the grey background is removed, and the touch listener returns
                // false so normal input handling continues.
                holder.selectCountView.countLayout.setBackground(null);
                holder.selectCountView.countText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        return false;
                    }
                });
            }
            holder.selectCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the selector itself are blocked the same way while locked, with a
                    // long toast; otherwise they open scan input for this ware.
                    if (forceScan) {
                        ToastUtils.showLong(DPApplication.getApplication().getString(R.string.forced_scan_barcode_pick));
                        return;
                    }
                    if (listener != null) {
                        listener.scanInputClick(ware);
                    }
                }
            });
            // Runs when a count change ends. The title shows the new count at once. A change from
            // 0 to 1 is reported with error=true and not stored. Otherwise pickWareCount takes the
            // new value, modifiedWareCount is only raised, never lowered, and reaching pickNum
            // clears out-of-stock and suspend state. Example: pickNum 5, modified 3, count set to
            // 4 stores 4 and 4; setting 5 also resets status to 0.
            holder.selectCountView.setSelectCountEndCallBack(new SelectCountView.SelectCountEndCallBack() {
                @Override
                public void end(int count) {
                    int modifiedWareCount = ware.getModifiedWareCount();
                    int currentNum = holder.selectCountView.getCurrentNum();
                    String pickTxt = context.getResources().getString(R.string.pick_product_picked) + " x";
                    holder.pickCountTitle.setText(pickTxt + currentNum + " >");
                    if (currentNum == 1 && ware.getPickWareCount() == 0) {
                        listener.selectCountUpdate(ware, true);
                        return;
                    }
                    ware.setPickWareCount(currentNum);
                    if (currentNum > modifiedWareCount) {
                        ware.setModifiedWareCount(currentNum);
                    }
                    // Completion is judged by the callback's count, while the stored value comes
                    // from the selector's current number.
                    if (count == ware.getPickNum()) {
                        ware.setWareStatus(0);
                        ware.setOosReasonCode(null);
                        ware.setOosReasonDesc(null);
                        ware.setSuspendStatus(0);
                        holder.noCheckText.setText(null);
                    }
                    if (listener != null) {
                        listener.selectCountUpdate(ware, false);
                    }
                }
            });
        }
        // bindWareData hides orderIdText for unscanned wares, so it is shown again for this card
        // afterwards.
        bindWareData(holder, ware);
        holder.orderIdText.setVisibility(View.VISIBLE);
    }

    /**
     * Binds one order header. groupState 1 hides the whole row; any other value shows it and makes
     * the root non-clickable. The label is built from order_no_2 with colorTag plus one and the
     * task id.
     */
    public void bindGroupData(int groupPosition, boolean isExpanded, GroupHolder holder, final GroupWare groupWare) {
        // 处理排序淡出效果Visibility
        if (groupWare.groupState == 1) {
            holder.groupRoot.setVisibility(View.GONE);
        } else {
            holder.groupRoot.setVisibility(View.VISIBLE);
            holder.groupRoot.setClickable(false);
        }

        String taskIdStr = String.valueOf(groupWare.taskId);
        String orderId = context.getResources().getString(R.string.order_no_2, String.valueOf(groupWare.colorTag + 1), String.valueOf(taskIdStr));
        // When the task id has more than four characters, a space goes before the last four
        // characters of the formatted label, e.g. text ending 12345678 becomes ...1234 5678;
        // shorter ids keep the label as it is.
        if (!TextUtils.isEmpty(taskIdStr) && taskIdStr.length() > 4) {
            //后四位分割
            orderId = orderId.substring(0, orderId.length() - 4) + " " + orderId.substring(orderId.length() - 4);
        }
        SpannableString idSpanStr = new SpannableString(orderId);
        int colorTag = groupWare.colorTag;
        holder.groupOrderIdText.setBackgroundResource(WareUtil.getOrderBackground(colorTag));
        // Colour tag 9 gets black text and every other tag white, on the background WareUtil picks
        // for that tag.
        if (colorTag == 9) {
            holder.groupOrderIdText.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            holder.groupOrderIdText.setTextColor(context.getResources().getColor(R.color.text_white));
        }

        int waitScaned = groupWare.wScanCount;
        // When scans are waiting, the count is shown and the header shows the bare task id instead
        // of the formatted label.
        if (waitScaned > 0) {
            holder.wScanCountText.setText(context.getString(R.string.order_wait_scan_count, String.valueOf(waitScaned)));
            holder.wScanCountText.setVisibility(View.VISIBLE);
            holder.groupOrderIdText.setText(taskIdStr);
        } else {
            holder.wScanCountText.setVisibility(View.GONE);
            holder.groupOrderIdText.setText(idSpanStr);
        }

        // Because of the short-circuit, the DAO lookup of the task only runs when groupWareStatus
        // is not 0.
        if (groupWare.groupWareStatus == 0
                || OrderUtil.isSysBatch(DaoProvider.getPickTaskDao().findPickTaskById(groupWare.taskId))) {
            // 系统批拣等情况下隐藏取消订单
            holder.cancelOrderText.setVisibility(View.GONE);
        }
        holder.expandImage.setVisibility(View.GONE);

        //待扫描
        holder.wScanCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.waitScanClick(groupWare.taskId, String.valueOf(groupWare.erpStroeId), String.valueOf(groupWare.venderId), groupWare.colorTag);
            }
        });
        //取消订单
        holder.cancelOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel(groupWare.taskId);
                }
            }
        });

        holder.groupOrderIdText.setOnLongClickListener(new DevModeUtil.OrderInfoLongClickListener(groupWare.taskId));

    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Reuses convertView when given; its holder is read back from the tag that BaseHolder sets.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupWare group = getGroup(groupPosition);
        GroupHolder holder;
        if (convertView == null) {
            convertView = inflateView(R.layout.group_ware_item_layout, parent);
            holder = new GroupHolder(convertView);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        bindGroupData(groupPosition, isExpanded, holder, group);

        return convertView;
    }

    /**
     * Binds with both positions 0, for callers outside the list.
     */
    public void bindWareData(WareHolder holder, Ware ware) {
        bindWareData(0, 0, holder, ware);
    }

    /**
     * Binds the shared fields of one ware row. Holders are recycled, so each visibility the row
     * depends on is set again on every bind. The scan state picks the background and order info,
     * and the ware kind picks the name and weight text. Each handler captures this ware, while
     * taps that use the presenter go through the wareTabHelper field.
     */
    public void bindWareData(int groupPosition, int childPosition, final WareHolder holder, final Ware ware) {

        //发货信息
        if (ware.getOrderAttchInfo() != null && PickTask.OrderExtendField.L_AND_Y.equals(ware.getOrderAttchInfo().getOrderMarkType())) {
            // First pass for the delivery-mark label; it is checked again after the scan-state
            // styling because state 2 hides it.
            holder.ylOrderText.setVisibility(View.VISIBLE);
        } else {
            holder.ylOrderText.setVisibility(View.GONE);
        }

        // Reset for recycled views: place and more-place start hidden and are shown again below
        // only if location data exists.
        holder.orderIdText.setVisibility(View.VISIBLE);
        holder.modifyText.setVisibility(View.VISIBLE);
        holder.noCheckText.setVisibility(View.VISIBLE);
        holder.place1Text.setVisibility(View.GONE);
        holder.morePlaceText.setVisibility(View.GONE);
        // Scan change states: 3 confirmed (grey, finish mark), 2 not scanned (light blue, order
        // info hidden), 1 unconfirmed (white). Any other value keeps the background and finish
        // mark the recycled view had.
        final int scanChangeStateConfirm = 3;
        final int scanChangeStateUnScan = 2;
        final int scanChangeStateUnConfirm = 1;
        //扫描状态 以便控制样式
        int scanChangeState = ware.getScanChangeState();
        if (scanChangeState == scanChangeStateConfirm) {
            holder.scanItemRoot.setBackgroundResource(R.color.bg_gray_2);
            holder.orderIdText.setVisibility(View.VISIBLE);
            holder.orderNumText.setVisibility(View.VISIBLE);
            holder.finishImage.setVisibility(View.VISIBLE);
        } else if (scanChangeState == scanChangeStateUnScan) {
            holder.scanItemRoot.setBackgroundResource(R.color.common_light_blue);
            holder.orderIdText.setVisibility(View.GONE);
            holder.orderNumText.setVisibility(View.GONE);
            holder.finishImage.setVisibility(View.GONE);
            holder.ylOrderText.setVisibility(View.GONE);
        } else if (scanChangeState == scanChangeStateUnConfirm) {
            holder.scanItemRoot.setBackgroundResource(R.color.white);
            holder.orderIdText.setVisibility(View.VISIBLE);
            holder.orderNumText.setVisibility(View.VISIBLE);
            holder.finishImage.setVisibility(View.GONE);
        }
        if (ware.getOrderAttchInfo() != null && PickTask.OrderExtendField.L_AND_Y.equals(ware.getOrderAttchInfo().getOrderMarkType())) {
            // Within this bind, marked orders show the delivery label and never the finish mark,
            // whatever the scan state.
            holder.ylOrderText.setVisibility(View.VISIBLE);
            holder.finishImage.setVisibility(View.GONE);
        } else {
            holder.ylOrderText.setVisibility(View.GONE);
        }

        // 状态
        if (1 != ware.getWareStatus() && (holder.selectCountView.getVisibility() == View.VISIBLE || ware.getScanChangeState() != scanChangeStateConfirm)) {
            // The status action is shown unless the ware is already out of stock (status 1), or is
            // confirmed while the count selector is not visible; e.g. status 0 in state 3 with the
            // selector gone hides it.
            holder.modifyText.setVisibility(View.VISIBLE);
        } else {
            holder.modifyText.setVisibility(View.GONE);
        }

        if (ware.getAttchInfo() != null) {
            int ypst = ware.getAttchInfo().getExptionStatus();
            int orderState = ware.getAttchInfo().getOrderStatus();
            /// 挑拣异常中(ypst=13) 并且小于32-待验货前的状态 置灰
            if (13 == ypst && orderState < 32) {
                // When attchInfo is null, the enabled state and colour keep whatever the recycled
                // view had.
                holder.modifyText.setTextColor(context.getResources().getColor(R.color.text_gray));
                holder.modifyText.setEnabled(false);
            } else {
                holder.modifyText.setTextColor(context.getResources().getColor(R.color.common_blue));
                holder.modifyText.setEnabled(true);
            }
        }

        // 商品名称
        if (ware.isFreshStWare()) {
            // 标品：Ware x（重量范围）kg
            holder.proNameView.setImageTxt(WareUtil.wareNameWithWeightRange(ware), WareUtil.getPromotionTags(ware));
            // Fresh standard wares show their weight range in the name and weight line, fresh CT
            // wares show EA as the unit, and all others hide the weight line.
            holder.weightText.setText(context.getString(R.string.picking_weight)+" "+ WareUtil.getStrWeightRange(ware));
            holder.weightText.setVisibility(View.VISIBLE);
        } else if (ware.isFreshCtWare()) {
            // 非标品
            holder.weightText.setText("EA");
            holder.weightText.setVisibility(View.VISIBLE);
            holder.proNameView.setImageTxt(ware.getWareName(), WareUtil.getPromotionTags(ware));
        } else {
            holder.weightText.setVisibility(View.GONE);
            holder.proNameView.setImageTxt(ware.getWareName(), WareUtil.getPromotionTags(ware));
        }
        holder.orderNumText.setOnLongClickListener(new DevModeUtil.OrderInfoLongClickListener(ware.getTaskId()));

        String taskIdStr = String.valueOf(ware.getTaskId());
        // The label is order_no_3 with the colour tag plus one, followed by the task id; the
        // colour rule matches the group header.
        String orderId = context.getResources().getString(R.string.order_no_3, String.valueOf(ware.getAttchInfo().getOrderColorTag() + 1));
        if (ware.getAttchInfo() != null) {
            int colorTag = ware.getAttchInfo().getOrderColorTag();
            holder.orderIdText.setBackgroundResource(WareUtil.getOrderBackground(colorTag));
            if (colorTag == 9) {
                holder.orderIdText.setTextColor(context.getResources().getColor(R.color.text_black));
            } else {
                holder.orderIdText.setTextColor(context.getResources().getColor(R.color.text_white));
            }
            holder.orderIdText.setText(orderId + taskIdStr);
        }
        // Out-of-stock wares show the reason text, which is also the tap target for changing it.
        if (ware.getWareStatus() == 1) {
            holder.noCheckText.setVisibility(View.VISIBLE);
            holder.noCheckText.setText(PickerAppHelper.getString(R.string.pick_detail_no_pro_state) + " :" + ware.getOosReasonDesc() + " >");
        } else {
            holder.noCheckText.setVisibility(View.GONE);
        }

        // A new presenter is made for every bound row and replaces the field; see wareTabHelper.
        wareTabHelper = new O2OMarketPresenter(this);

        //缺货
        holder.noCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOosClick(ware);
            }
        });

        //修改状态
        holder.modifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 订单信息隐藏状态
                if (ware.getOrderAttchInfo() != null && PickTask.OrderExtendField.L_AND_Y.equals(ware.getOrderAttchInfo().getOrderMarkType())) {
                    // Marked orders get a confirmation first. Three characters of the alert,
                    // starting at the first Y in its text, are coloured red. The title is applied
                    // in onShow, once the dialog is showing, and the right button continues to
                    // onOosClick.
                    String oosAlert = activity.getResources().getString(R.string.oos_alert);
                    int index = oosAlert.indexOf("Y");
                    SpannableString spannableString = new SpannableString(oosAlert);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)), index, index + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    CommonDialog dialog = CommonDialog.newDefaultInstance("11", "", R.string.dialog_negative, R.string.pick_detail_no_pro_state);
                    dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                        @Override
                        public void onClickLeft() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickRight() {
                            dialog.dismiss();
                            onOosClick(ware);
                        }
                    });
                    dialog.setOnShowCallBack(new CommonDialog.DialogShowListener() {
                        @Override
                        public void onShow() {
                            dialog.setTitle(spannableString);
                        }
                    });
                    dialog.showDialog(activity);
                } else {
                    onOosClick(ware);
                }
            }
        });

        // 上报缺货
        holder.reportLackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReportLack(ware);
                }
            }
        });
        holder.modifyMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popup == null) {
                    popup = new BatchPickMenuPopup(context, listener);
                }
                popup.show(view, ware);
            }
        });

        //原始拣货分区信息
        String sortName = ware.getSortName();
        // The last four characters of the item number are red, and a shorter number is red
        // throughout; e.g. A123456 shows 3456 in red.
        String sortStr = ware.getItemNum();
        SpannableString sortSpan = new SpannableString(sortStr);
        int sortLen = sortStr.length();
        sortSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)), sortStr.length() >= 4 ? sortLen - 4 : 0, sortStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.proCodeText.setText(sortSpan);
        holder.proIdText.setText(ware.getMatnr());

        //展示生产日期
        if (StringUtil.isEmpty(ware.getExpiryDate())) {
            ((ViewGroup) holder.expiryDateText.getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) holder.expiryDateText.getParent()).setVisibility(View.VISIBLE);
            holder.expiryDateText.setText(ware.getExpiryDate());
        }

        if (!StringUtil.isEmpty(ware.getWarehouseIcon())) {
            holder.warehouseIcon.setVisibility(View.VISIBLE);
            ImageLoader.load(holder.warehouseIcon, ware.getWarehouseIcon());
        } else {
            holder.warehouseIcon.setVisibility(View.GONE);
        }

        ImageLoader.load(holder.logoImage, ware.getWareImgUrl(), R.drawable.product_default_small);
        int needPickCount = ware.getPickNum();
        int pickCount = ware.getModifiedWareCount();
        holder.totalCountText.setText(String.valueOf(needPickCount));

        // The price is converted from fen to yuan and falls back to 0 when the result is empty.
        String warePrice = StringUtil.getFenToYuan(ware.getWarePrice());
        Logger2.d("BatchScanDetailAdapter", "warePrice:>>>> " + warePrice);
        if (!StringUtil.isEmpty(warePrice)) {
            holder.singlePriceText.setText(context.getString(R.string.pick_single_price_param, warePrice));
        } else {
            holder.singlePriceText.setText(context.getString(R.string.pick_single_price_param, "0"));
        }
        holder.singlePriceText.setVisibility(View.GONE);
        //store type
        int storeType = ware.getStorageType();
        OrderViewKt.setStorageState(context, holder.storageTypeText, storeType);

        //高端商品标识
        holder.highLevelIcon.setVisibility(StringUtil.isEmpty(ware.getHighguestType()) ? View.GONE : View.VISIBLE);
        //标品 订单
        if (ware.isStWare() || ware.isFreshCtWare()) {
            // Box descriptions are shown only for standard or fresh CT wares that have at least
            // one description.
            List<String> fclDes = WareUtil.getFclDesInfo(ware);

            if (!StringUtil.listHaveValue(fclDes)) {
                holder.boxRootLayout.setVisibility(View.GONE);
            } else {
                holder.boxRootLayout.setVisibility(View.VISIBLE);
                holder.tagLayout.setLables(fclDes, false, false);
            }
        } else {
            holder.boxRootLayout.setVisibility(View.GONE);
        }

        int pickCountReal = 0;
        //如果是三寿商品，已拣货件数改为已扫描
        if (ware.isSanShou()) {
            // SanShou wares count scanned units (modifiedWareCount) as picked, others use
            // pickWareCount; e.g. a SanShou ware with 2 scanned and 0 picked shows x2.
            pickCountReal = ware.getModifiedWareCount();
        } else {
            pickCountReal = ware.getPickWareCount();
        }

        String pickTxt = context.getResources().getString(R.string.pick_product_picked) + " x";
        holder.pickCountTitle.setText(pickTxt + pickCountReal + " >");
        // The tap confirms through the listener, then loads tab data through wareTabHelper, the
        // presenter of the most recently bound row; nothing happens when no listener is set.
        holder.pickCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.dispatchConfirm(ware);
                    wareTabHelper.initTwoTabWares(ware, ware.getTaskId());
                }
            }
        });

        String positionInfo = O2OMarketWareUtils.getWareHouseCodeStr(ware, warehouseType);

        holder.houseNumberText.setVisibility(View.GONE);
        holder.scanItemRoot.setOnClickListener(view -> showWareDetail(ware,view));

        holder.boxRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showBoxNotice();
                }
            }
        });
        // Both suspend labels are refreshed and wired; after a toggle only the first refreshes its
        // own text, while the second only changes colour.
        PickStoreConfig pickStoreConfig = ConfigManager.pickStoreConfig;
        if (pickStoreConfig != null && pickStoreConfig.openSuspendTask) {
            updateSuspendText(holder.suspendText, ware);
            bindSuspendClick(holder.suspendText, ware, true);
            updateSuspendText(holder.suspendText2, ware);
            bindSuspendClick(holder.suspendText2, ware, false);
        }

        // Locations come from the warehouse code string first and then from placeInfo, each split
        // on commas; for example A1,A2 and B1 give [A1, A2, B1], the first is shown, and a tap
        // opens all three in HouseCodeDetailDialog.
        if ((ware.getAttchInfo() != null && ware.getAttchInfo().getPlaceInfo() != null)
                || !TextUtils.isEmpty(positionInfo)) {
            String[] strings ;
            if (!TextUtils.isEmpty(positionInfo)) {
                strings = positionInfo.split(",");
                // attchInfo must be non-null here whenever positionInfo is non-empty.
                if (ware.getAttchInfo().getPlaceInfo() != null) {
                    String[] temp = ware.getAttchInfo().getPlaceInfo().split(",");
                    int length = strings.length;
                    strings = Arrays.copyOf(strings, strings.length + temp.length);
                    System.arraycopy(temp, 0, strings, length, temp.length);
                }
            } else {
                strings = ware.getAttchInfo().getPlaceInfo().split(",");
            }
            holder.place1Text.setVisibility(View.VISIBLE);
            holder.place1Text.setText(strings[0]);
            holder.placeLayout.setVisibility(View.VISIBLE);
            // With one location the layout is disabled, so a listener left from a recycled bind
            // cannot fire, and more-place stays hidden from the reset above.
            if (strings.length > 1) {
                holder.placeLayout.setEnabled(true);
                holder.morePlaceText.setVisibility(View.VISIBLE);
                final String[] places = strings;
                holder.placeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new HouseCodeDetailDialog((BaseActivity) context, places, ware.getAttchInfo().getErpStoreId()).show();
                    }
                });
            } else {
                holder.placeLayout.setEnabled(false);
            }

        } else {
            holder.placeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Status 0 shows the suspend action in blue; any other status shows the paused label in grey.
     */
    final void updateSuspendText(TextView view, Ware ware) {
        if (ware.getSuspendStatus() == 0) {
            view.setTextColor(activity.getResourceColor(R.color.common_deeper_blue));
            view.setText(activity.getResources().getString(R.string.order_suspend));
        } else {
            view.setTextColor(activity.getResourceColor(R.color.text_gray));
            view.setText(activity.getResources().getString(R.string.order_paused2));
        }
    }

    /**
     * Wires a suspend toggle. A fully picked ware (pickWareCount at or above wareNum, e.g. 3 of 3)
     * only gets a notice. Otherwise the current status picks the confirmation texts, and on
     * confirm the status is read again and flipped.
     */
    private void bindSuspendClick(final TextView view, final Ware ware, final boolean change) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ware.getPickWareCount() >= ware.getWareNum()) {
                    String message = activity.getString(R.string.dialog_set_out_of_stock_alert_tips);
                    DialogUtil.showCommonNoticeDialog(activity, 0, message);
                    return;
                }
                int titleResId;
                int msgResId;
                boolean suspend = ware.getSuspendStatus() == 0;
                if (suspend) {
                    titleResId = R.string.suspend_btn_title;
                    msgResId = R.string.suspend_title_notice;
                } else {
                    titleResId = R.string.suspend_cancel_btn_title;
                    msgResId = R.string.suspend_cancel_title_notice;
                }
                DialogUtil.showCommonNoticeDialog(activity, titleResId, msgResId, R.string.dialog_negative, R.string.dialog_positive, new DialogUtil.ClickCallback() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        boolean suspend = ware.getSuspendStatus() == 0;
                        if (suspend) {
                            // Suspending resets the ware to unscanned state 2 and clears its
                            // scanned count and any out-of-stock reason.
                            ware.setSuspendStatus(1);
                            view.setTextColor(activity.getResourceColor(R.color.text_gray));
                            ware.setScanChangeState(2);
                            ware.setModifiedWareCount(0);
                            ware.setWareStatus(0);
                            ware.setOosReasonCode(null);
                            ware.setOosReasonDesc(null);
                        } else {
                            // Resuming only restores status 0 and unconfirmed state 1; the scanned
                            // count cleared on suspend is not restored.
                            ware.setSuspendStatus(0);
                            view.setTextColor(activity.getResourceColor(R.color.common_deeper_blue));
                            ware.setScanChangeState(1);
                        }
                        // The listener and the presenter in wareTabHelper are told only after the
                        // ware fields have changed.
                        listener.isAllowHide(ware);
                        wareTabHelper.suspendedTask(ware);
                        // 更新文本
                        if (change) {
                            updateSuspendText(view, ware);
                        }
                    }
                });
            }
        });
    }

    private void showWareDetail(Ware ware, View v) {
        if (listener != null) {
            listener.showDetail(ware);
        }
    }

    /**
     * Starts the out-of-stock flow. A fully picked ware gets a notice and a missing connection
     * gets a toast, both without changes. Otherwise the presenter is set up with this ware and its
     * task, and the reason list is requested. A chosen reason sets status 1 with that code, clears
     * the scanned count and suspend state, then syncs through rigtMenuLogic; dismissing without a
     * choice changes nothing.
     */
    final void onOosClick(final Ware ware) {
        if (ware.getPickWareCount() >= ware.getWareNum()) {
            String message = activity.getString(R.string.dialog_set_out_of_stock_alert_tips);
            DialogUtil.showCommonNoticeDialog(activity, 0, message);
            return;
        }
        if (!NetworkUtil.hasConnection()) {
            Toast.makeText(context, context.getString(R.string.change_batch_network_pro_notice1), Toast.LENGTH_SHORT).show();
            return;
        }
        wareTabHelper.initTwoTabWares(ware, ware.getTaskId());
        OrderApi.getLackReasonList((BaseActivity) context, null, new OosReasonDialog.OnReasonSelectListener() {
            @Override
            public void onSelected(String code, String desc) {
                ware.setWareStatus(1);
                ware.setOosReasonCode(code);
                ware.setOosReasonDesc(desc);
                ware.setModifiedWareCount(0);
                ware.setSuspendStatus(0);
                listener.isAllowHide(ware);
                rigtMenuLogic(ware, (BaseActivity) context);
            }

            @Override
            public void onDismissWithoutSelecting() {
            }
        });

    }

    /**
     * A non-null ware is sent to haveSourceUpdate with its task id and the current source codes;
     * wareTabHelper must already exist.
     */
    private void syncSourceUpdate(Ware ware) {
        if (ware == null) {
            Logger2.d("BatchScanDetailAdapter", "noSourceUpdate data");
            wareTabHelper.noSourceUpdate(ware.getTaskId(), getSourceWares(), getSourceWareCodes());
        } else {
            Logger2.d("BatchScanDetailAdapter", "haveSourceUpdate data");
            wareTabHelper.haveSourceUpdate(ware.getTaskId(), ware, getSourceWareCodes(), null, null);
        }
    }

    /**
     * Syncs a changed ware and redraws the list. With sourceMode 1, a SanShou ware must first pass
     * the weight check against the source wares, or a warning stops here. An unfinished ware not
     * out of stock is synced and returns without notifyDataSetChanged. A fully picked ware still
     * marked out of stock is reset to status 0 first, and other cases are synced and redrawn.
     * Example: pickNum 5, modified 5, status 1 is reset, synced and redrawn.
     */
    public void rigtMenuLogic(Ware ware, BaseActivity activity) {
        if (sourceMode == 1) {
            int pickCount = ware.getPickNum();
            int modifyCount = ware.getModifiedWareCount();
            int waretatus = ware.getWareStatus();
            //三寿需要判断称重商品
            if (ware.isSanShou()) {
                // The cast relies on PosPreScanManager wrapping SanShou wares as SanWareWrapper.
                SanWareWrapper wrapper = (SanWareWrapper) PosPreScanManager.ins(activity).wrapperWare(ware, null);
                String warn = wrapper.sanWareWeightChangeVerify(getSourceWares());
                if (warn != null) {
                    DialogUtil.customDialog(activity, R.string.system_tips, warn);
                    return;
                }
            }
            if ((modifyCount < pickCount && waretatus != 1)) {
                syncSourceUpdate(ware);
                return;
            } else if (modifyCount >= pickCount && waretatus == 1) {
                Logger2.w("BatchScanDetailAdapter", "wareStatus: should not execute this way!!!! ");
                ware.setWareStatus(0);
                ware.setOosReasonCode(null);
                ware.setOosReasonDesc(null);
                listener.isAllowHide(ware);
                syncSourceUpdate(ware);
            } else {
                syncSourceUpdate(ware);
            }
        } else {
            // With any sourceMode other than 1, the weight check and status reset are skipped and
            // noSourceUpdate receives the source wares and codes.
            Logger2.d("BatchScanDetailAdapter", "no source update!");
            wareTabHelper.noSourceUpdate(ware.getTaskId(), getSourceWares(), getSourceWareCodes());
        }
        notifyDataSetChanged();

    }

    @Override
    public void updateState(int state) {
    }

    /**
     * Callbacks for row actions. selectCountUpdate gets error=true for a 0-to-1 change that was
     * not stored. setWareCode gets null under enforced scanning or the first source code
     * otherwise. waitScanClick receives the store and vender ids as strings.
     */
    public interface BatchScanListener extends WareActionListener {
        void scanInputClick(Ware ware);

        void selectCountUpdate(Ware ware, boolean error);

        void onChange(Ware ware);

        boolean isAllowHide(Ware ware);

        void setWareCode(String wareCode);

        void goonPickWare();

        void dispatchConfirm(Ware firstWare);

        void showDetail(Ware firstWare);

        void cancel(long taskId);

        void onReportLack(Ware ware);

        @Override
        void onPauseOrder(@NotNull Ware ware);

        @Override
        void onReportException(@NotNull Ware ware);

        void waitScanClick(long taskId, String erpStroeId, String venderId, int colorTage);

        void showBoxNotice();
    }

    public void setBatchScanListener(BatchScanListener listener) {
        this.listener = listener;
    }

    @Override
    public GroupWare getGroup(int groupPosition) {

        return groups.get(groupPosition);
    }

    @Override
    public Ware getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).itemWares.get(childPosition);
    }

    /**
     * Group and child ids are the positions themselves.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Real child count of a group, read by the animated list for that group's items.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).itemWares.size();
    }

    /**
     * Binds a child row, then sets the report-lack action. It is shown only when pickReplenishFlag
     * and replenishStatus are both positive: enabled in blue for status 1, disabled in grey for 2,
     * and hidden for other values.
     */
    @Override
    @SuppressWarnings("InflateParams")
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
        final Ware ware = getChild(groupPosition, childPosition);
        WareHolder holder;
        if (convertView == null) {
            convertView = inflateView(R.layout.picking_ware_detail_scan_item, parent);
            holder = new WareHolder(convertView);
        } else {
            holder = (WareHolder) convertView.getTag();
        }
        bindWareData(groupPosition, childPosition, holder, ware);
        if (ware.getAttchInfo().getPickReplenishFlag() > 0 && ware.getReplenishStatus() > 0) {
            holder.reportLackText.setVisibility(View.VISIBLE);
            if (ware.getReplenishStatus() == 1) {
                holder.reportLackText.setEnabled(true);
                holder.reportLackText.setText(R.string.report_lack);
                holder.reportLackText.setTextColor(context.getResources().getColor(R.color.common_blue));

            } else if (ware.getReplenishStatus() == 2) {
                holder.reportLackText.setEnabled(false);
                holder.reportLackText.setText(R.string.report_lacking);
                holder.reportLackText.setTextColor(context.getResources().getColor(R.color.text_gray));
            } else {
                holder.reportLackText.setVisibility(View.GONE);
            }
        } else {
            holder.reportLackText.setVisibility(View.GONE);
        }
        // With suspension enabled the menu is hidden for every row; otherwise it is shown.
        PickStoreConfig pickStoreConfig = ConfigManager.pickStoreConfig;
        if (pickStoreConfig != null && pickStoreConfig.openSuspendTask) {
            holder.modifyMenu.setVisibility(View.GONE);
        } else {
            holder.modifyMenu.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * There is one view type, so every child uses the same layout and any recycled view can be
     * rebound.
     */
    @Override
    public int getRealChildTypeCount() {
        return 1;
    }

    /**
     * Builds a holder from a layout inflated without a parent, so no layout parameters come from a
     * list.
     */
    public WareHolder getChildWareHolder(int layout) {
        return new WareHolder(inflateView(layout, null));
    }

    public O2OWareHolder getO2OWareHolder(int layout) {
        return new O2OWareHolder(inflateView(layout, null));
    }

    public void setTaskIdState(WareHolder holder, boolean visible) {
        if (visible) {
            holder.orderIdText.setVisibility(View.VISIBLE);
        } else {
            holder.orderIdText.setVisibility(View.GONE);
        }
    }

    /**
     * Holder with no view lookups; it only records the view and tags it through BaseHolder.
     */
    public static class O2OWareHolder extends BaseHolder {
        public O2OWareHolder(View convertView) {
            super(convertView);
        }
    }

    /**
     * Looks up all row views once and sets defaults that the bind methods later override.
     * modifyCountView and the view with id textView are hidden, the picked title starts at x0, the
     * status action gets its label, place1 is hidden, and the weight recycler gets a vertical
     * layout.
     */
    public static class WareHolder extends BaseHolder {
        public TextView orderIdText;
        //订单编号
        public TextView orderNumText;
        public ImageTextView proNameView;
        public TextView weightText;
        public TextView proCodeText;
        //生产日期
        public TextView expiryDateText;
        public TextView suspendText;
        public TextView suspendText2;
        public TextView proIdText;
        public TextView storageTypeText;
        public ImageView highLevelIcon;
        //温区图标
        public ImageView warehouseIcon;
        public TextView totalCountText;
        //数量输入框
        public SelectCountView selectCountView;
        public AnimateTextView modifyCountView;
        public TextView pickCountTitle;
        public TextView singlePriceText;
        public TextView noCheckText;
        public TextView modifyText;
        //上报缺货
        public TextView reportLackText;
        public View modifyMenu;
        //拣货按钮布局
        public LinearLayout pickCountLayout;
        public LinearLayout scanItemRoot;
        public TextView houseNumberText;
        public LineBreakLayout tagLayout;
        //盒子
        public LinearLayout boxRootLayout;
        public ImageView finishImage;
        public LinearLayout placeLayout;
        public TextView place1Text;
        public TextView morePlaceText;
        //三寿和标品商品的展示布局
        public RecyclerView weightRecyclerView;
        public ImageView logoImage;
        public TextView ylOrderText;

        public WareHolder(View view) {
            super(view);
            this.itemView = view;
            this.orderIdText = (TextView) SystemUtils.find(view, R.id.order_id_txt);
            this.orderNumText = (TextView) SystemUtils.find(view, R.id.tv_order_num);
            this.proNameView = (ImageTextView) SystemUtils.find(view, R.id.pro_name_view);
            this.weightText = (TextView) SystemUtils.find(view, R.id.tv_weight);
            TextView proCatNameText = (TextView) SystemUtils
                    .find(view, R.id.order_cate_name_txt);
            this.proCodeText = (TextView) SystemUtils.find(view, R.id.pro_code_txt);
            this.expiryDateText = (TextView) SystemUtils.find(view, R.id.expirty_date);
            this.suspendText = (TextView) SystemUtils.find(view, R.id.suspend_txt);
            this.suspendText2 = (TextView) SystemUtils.find(view, R.id.suspend_txt2);

            PickStoreConfig pickStoreConfig = ConfigManager.pickStoreConfig;
            //仓库开启暂停才可用
            if (pickStoreConfig != null && pickStoreConfig.openSuspendTask) {
                // Here suspendText2 is the label shown; bindFlowWareData swaps the two.
                suspendText2.setVisibility(View.VISIBLE);
                suspendText.setVisibility(View.GONE);
            }

            this.proIdText = (TextView) SystemUtils.find(view, R.id.pro_id_txt);
            this.storageTypeText = (TextView) SystemUtils.find(view, R.id.ware_storage_type);
            this.highLevelIcon = (ImageView) SystemUtils.find(view, R.id.img_high_ks);
            this.warehouseIcon = (ImageView) SystemUtils.find(view, R.id.ware_house_icon_img);
            this.totalCountText = (TextView) SystemUtils.find(view, R.id.pro_totalcount_txt);
            this.modifyCountView = (AnimateTextView) SystemUtils.find(view, R.id.scan_detail_modifycount);
            this.modifyCountView.setVisibility(View.GONE);
            SystemUtils.find(view, R.id.textView).setVisibility(View.GONE);
            this.pickCountTitle = (TextView) SystemUtils.find(view, R.id.pro_pickcount_title);
            pickCountTitle.setText(view.getResources().getString(R.string.pick_product_picked)+"x0 >");
            AnimateTextView proPickedCountText = (AnimateTextView) SystemUtils
                    .find(view, R.id.pro_pickcount_or_codecount_txt);
            this.singlePriceText = (TextView) SystemUtils.find(view, R.id.pro_singleprice_txt);
            this.noCheckText = (TextView) SystemUtils.find(view, R.id.pro_nocheck_txt);
            this.modifyText = (TextView) SystemUtils.find(view, R.id.pick_modify_txt);
            modifyText.setText(view.getResources().getString(R.string.pick_detail_no_pro_state));
            this.reportLackText = (TextView) SystemUtils.find(view, R.id.pick_report_lack_txt);
            this.modifyMenu = SystemUtils.find(view, R.id.pick_modify_menu);
            this.pickCountLayout = (LinearLayout) SystemUtils.find(view, R.id.pro_pickcount_layout);
            this.scanItemRoot = (LinearLayout) SystemUtils.find(view, R.id.scan_item_root);
            this.selectCountView = (SelectCountView) SystemUtils.find(view, R.id.select_count_view);

            this.houseNumberText = (TextView) SystemUtils.find(view, R.id.order_house_number);
            this.tagLayout = (LineBreakLayout) SystemUtils.find(view, R.id.tagLayout);
            LinearLayout boxNotice = (LinearLayout) SystemUtils.find(view, R.id.box_notice);
            this.boxRootLayout = (LinearLayout) SystemUtils.find(view, R.id.box_root_layout);
            this.finishImage = (ImageView) SystemUtils.find(view, R.id.imgFinish);
            this.placeLayout = (LinearLayout) SystemUtils.find(view, R.id.ll_place);
            this.place1Text = (TextView) SystemUtils.find(view, R.id.place1);
            this.place1Text.setVisibility(View.GONE);
            this.morePlaceText = (TextView) SystemUtils.find(view, R.id.more_place);
            this.weightRecyclerView = (RecyclerView) SystemUtils.find(view, R.id.weight_recycler_view);
            this.logoImage = (ImageView) SystemUtils.find(view, R.id.iv_logo);
            this.ylOrderText = (TextView) SystemUtils.find(view, R.id.yl_order);

            // A RecyclerView lays out nothing without a LayoutManager, so one is set here before
            // initTabDataResult attaches a SourceWareAdapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(weightRecyclerView.getContext(), RecyclerView.VERTICAL, false);
            weightRecyclerView.setLayoutManager(layoutManager);

        }
    }

    /**
     * The cancel action starts INVISIBLE; bindGroupData sets it GONE for some orders.
     */
    public static class GroupHolder extends BaseHolder {

        RelativeLayout groupRoot;
        TextView groupOrderIdText;
        TextView cancelOrderText;
        TextView wScanCountText;
        ImageView expandImage;

        public GroupHolder(View view) {
            super(view);
            this.groupOrderIdText = (TextView) SystemUtils.find(view, R.id.group_order_id);
            this.cancelOrderText = (TextView) SystemUtils.find(view, R.id.group_cancel_order);
            cancelOrderText.setVisibility(View.INVISIBLE);
            this.wScanCountText = (TextView) SystemUtils.find(view, R.id.group_wscan_cout);
            this.expandImage = (ImageView) SystemUtils.find(view, R.id.group_expand_img);
            LinearLayout layout = (LinearLayout) SystemUtils.find(view, R.id.group_expand_layout);
            LinearLayout layout2 = (LinearLayout) SystemUtils.find(view, R.id.group_wscan_layout);

            groupRoot = (RelativeLayout) SystemUtils.find(view, R.id.group_root);
        }
    }

    /**
     * Every holder stores itself as its view's tag, which getGroupView and getRealChildView read
     * back when a view is recycled.
     */
    public static abstract class BaseHolder {
        public BaseHolder(View convertView) {
            this.itemView = convertView;
            convertView.setTag(this);
        }

        public View itemView;

    }

}
