/*
 * Binds an animated expandable list of pick orders: each group row is one GroupWare and its
 * children are the Ware items in that group's itemWares list. The caller supplies the data through
 * setData and the action callbacks through setBatchScanListener, and should do both before the
 * list asks for counts or rows. The list calls getGroupView and getRealChildView, which inflate a
 * row or reuse a recycled one and recover its holder from the view tag that BaseHolder sets. They
 * then bind the row, choosing colors, counts and visible sections from the ware's fields. Most
 * user actions are passed on to BatchScanListener. The whole-unit "pick complete" toggle instead
 * changes the Ware itself, saves it, stores or deletes its ware code, posts a refresh event and
 * rebinds the list.
 */
package com.priberix.wms.picker.batchscandetail.globalselect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.PickTaskWareDetailEvent;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.GroupWare;
import com.priberix.wms.picker.batchscandetail.o2omarket.O2OMarketWareUtils;
import com.priberix.wms.picker.common.OrderViewKt;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.dialog.WareHouseCodeDialog;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.popup.BatchPickMenuPopup;
import com.priberix.wms.picker.popup.WareActionListener;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.DevModeUtil;
import com.priberix.wms.picker.util.ImageLoader;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.OrderUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.view.AnimatedExpandableListView;
import com.priberix.wms.picker.view.ImageTextView;
import com.priberix.wms.picker.view.LineBreakLayout;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.view.SelectCountView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import static com.priberix.wms.picker.util.SystemUtils.find;

/**
 * The groups list is read directly by position in every count and getter, so setData must have
 * supplied a list before the list view first asks for the group count.
 */
public class GlobalSelectBatchScanDetailAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private Drawable sanIcon;// 普标图标
    /**
     * Unlike sanIcon and freshCtIcon, this icon gets no explicit bounds, because it is only drawn
     * through setCompoundDrawablesWithIntrinsicBounds, which sizes it itself.
     */
    private Drawable unsuccessStateIcon;// 未完成整件商品图标
    private Drawable successStateIcon;// 已完成整件商品图标
    /**
     * Shown to the left of the product code for fresh wares; it is drawn with
     * setCompoundDrawables, which uses the drawable's own bounds, so the constructor must set
     * them.
     */
    private Drawable freshCtIcon;

    /**
     * Held as the caller's list reference; positions passed in by the list index straight into it
     * and into each group's itemWares.
     */
    private List<GroupWare> groupWares;
    /**
     * Created lazily on the first menu click and then reused for every row, so it keeps the
     * listener that was set at the time it was created.
     */
    private BatchPickMenuPopup wareActionPopup;

    /**
     * May be null; each click handler that calls it directly checks it first, so clicks before
     * setBatchScanListener do nothing.
     */
    private BatchScanListener batchScanListener;

    /**
     * Fixed at construction; getRealChildView passes it to O2OMarketWareUtils to decide whether
     * the report-lack action is shown.
     */
    private int scanMode;

    /**
     * All drawables are loaded once here so that binding a recycled row only reassigns them rather
     * than reading resources again.
     */
    public GlobalSelectBatchScanDetailAdapter(Context context, int scanMode) {
        this.context = context;
        this.scanMode = scanMode;
        layoutInflater = LayoutInflater.from(context);
        sanIcon = context.getResources().getDrawable(R.drawable.san);
        // 这一步必须要做,否则不会显示.
        sanIcon.setBounds(0, 0, sanIcon.getMinimumWidth(), sanIcon.getMinimumHeight());

        unsuccessStateIcon = context.getResources().getDrawable(R.drawable.pick_unsucess_state);
        successStateIcon = context.getResources().getDrawable(R.drawable.pick_sucess_state);

        freshCtIcon = context.getResources().getDrawable(R.drawable.fcsware_icon);
        // Same reason as for sanIcon: proCodeText later uses setCompoundDrawables, which draws
        // nothing useful for a drawable whose bounds are still empty.
        freshCtIcon.setBounds(0, 0, freshCtIcon.getMinimumWidth(), freshCtIcon.getMinimumHeight());
    }

    /**
     * Fills one order header; a group whose groupState is 1 has its whole header hidden, and any
     * other value shows it as a non-clickable row.
     */
    public void bindGroupData(int groupPosition, final boolean isExpanded, final GroupHolder holder, final GroupWare group) {
        if (group.groupState == 1) {
            holder.groupRootLayout.setVisibility(View.GONE);
        } else {
            holder.groupRootLayout.setVisibility(View.VISIBLE);
            holder.groupRootLayout.setClickable(false);
        }
        // The header text comes from the order_no_2 string with a one-based color number (colorTag
        // + 1) and the task id.
        String orderId = String.valueOf(group.taskId);
        String tempOrderId = context.getResources().getString(R.string.order_no_2, String.valueOf((group.colorTag + 1)), String.valueOf(orderId));// 需要展示的order_id
        // The space is inserted four characters from the end of the formatted text, not of the
        // bare id; for taskId 123456789, text ending "123456789" becomes "...12345 6789". Ids of
        // four digits or fewer get no space.
        if (!TextUtils.isEmpty(orderId) && orderId.length() > 4) {
            tempOrderId = tempOrderId.substring(0, tempOrderId.length() - 4) + " " + tempOrderId.substring(tempOrderId.length() - 4);
        }
        SpannableString spannableString = new SpannableString(tempOrderId);
        int colorTag = group.colorTag;
        holder.groupOrderIdText.setBackgroundResource(WareUtil.getOrderBackground(colorTag));
        // Tag 9 gets black text and the black large style on the last four characters; every other
        // tag gets white. The span covers the same final four characters that were split off
        // above.
        if (colorTag == 9) {
            //黑色订单
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_black_large_text), tempOrderId.length() - 4, tempOrderId.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.groupOrderIdText.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_white_large_text), tempOrderId.length() - 4, tempOrderId.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.groupOrderIdText.setTextColor(context.getResources().getColor(R.color.text_white));
        }
        holder.groupOrderIdText.setText(spannableString);
        holder.groupOrderIdText.setOnLongClickListener(new DevModeUtil.OrderInfoLongClickListener(group.taskId));
        holder.groupWscanCountText.setVisibility(View.GONE);

        // The cancel action needs a non-zero groupWareStatus and a task that OrderUtil does not
        // treat as a system batch; the task is looked up through the DAO on every bind.
        if (group.groupWareStatus != 0 && !OrderUtil.isSysBatch(DaoProvider.getPickTaskDao().findPickTaskById(group.taskId))) {
            holder.groupCancelText.setVisibility(View.VISIBLE);
        } else {
            holder.groupCancelText.setVisibility(View.GONE);
        }
        holder.groupExpandImage.setVisibility(View.GONE);
        // Re-set on every bind so the listener captures the current group; a recycled header would
        // otherwise cancel the task of the group it showed before.
        holder.groupCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (batchScanListener != null) {
                    batchScanListener.cancel(group.taskId);
                }
            }
        });
    }

    /**
     * Prepares the count selector for st and fresh wares, hides it for all others, and then runs
     * the shared binding with both positions passed as 0.
     */
    public void bindWareData(final ChildWareHolder holder, final Ware ware) {
        if (ware.isStWare() || ware.isFreshCtWare()) {
            //st商品展示选择数量view
            holder.selectCountView.setVisibility(View.VISIBLE);
            // The selector is limited to 0 through pickNum and starts at the ware's current picked
            // count, so a ware with pickNum 5 and 2 picked opens at 2.
            holder.selectCountView.setmMinNumber(0);
            holder.selectCountView.setIsCanInput(true);
            holder.selectCountView.setmMaxNumber(ware.getPickNum());
            holder.selectCountView.setInitCountValue(ware.getPickWareCount(), false);

            holder.selectCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (batchScanListener != null) {
                        batchScanListener.scanInputClick(ware);
                    }
                }
            });

            // When a selection ends, the picked count takes the selector value and the modified
            // count is only ever raised. With modified 5, choosing 3 gives picked 3 and modified
            // 5, while choosing 7 gives picked 7 and modified 7.
            holder.selectCountView.setSelectCountEndCallBack(new SelectCountView.SelectCountEndCallBack() {
                @Override
                public void end(int selectCount) {
                    int modifyCountCurrent = ware.getModifiedWareCount();
                    // Reads the value from the view instead of using the callback argument.
                    int selectNumCurrent = holder.selectCountView.getCurrentNum();
                    ware.setPickWareCount(selectNumCurrent);
                    if (selectNumCurrent > modifyCountCurrent) {
                        ware.setModifiedWareCount(selectNumCurrent);
                    }
                    if (batchScanListener != null) {
                        batchScanListener.selectCountUpdate(ware);
                    }
                }
            });
        } else {
            holder.selectCountView.setVisibility(View.GONE);
        }
        bindWareData(0, 0, holder, ware);
    }


    /**
     * Inflated with no parent, so the root's layout params are not resolved against any container;
     * the holder constructor also tags the view.
     */
    public ChildWareHolder getChildWareHolder(int resource) {
        return new ChildWareHolder(inflateView(resource, null));
    }

    /**
     * Same inflation path as getChildWareHolder; the holder keeps only the root view.
     */
    public GlobalSelectWareHolder getGlobalSelectWareHolder(int resource) {
        return new GlobalSelectWareHolder(inflateView(resource, null));
    }

    @Override
    public int getGroupCount() {
        // Throws a NullPointerException if setData has not been called yet.
        return groupWares.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupWare group = getGroup(groupPosition);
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


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Ware ware = getChild(groupPosition, childPosition);
        ChildWareHolder holder;
        if (convertView == null) {
            convertView = inflateView(R.layout.global_select_order_detail_item_layout, parent);
            holder = new ChildWareHolder(convertView);
        } else {
            holder = (ChildWareHolder) convertView.getTag();
        }
        bindWareData(groupPosition, childPosition, holder, ware);
        if (O2OMarketWareUtils.isNeedShowLackReport(scanMode)) {
            holder.reportLackText.setVisibility(View.VISIBLE);
        } else {
            holder.reportLackText.setVisibility(View.GONE);
        }
        holder.modifyMenuView.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Each group's child count is the size of its own itemWares list.
        return groupWares.get(groupPosition).itemWares.size();
    }

    @Override
    public Ware getChild(int groupPosition, int childPosition) {
        return groupWares.get(groupPosition).itemWares.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public GroupWare getGroup(int groupPosition) {
        return groupWares.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Looks up the header views once per inflated row; the constructor of BaseHolder stores this
     * holder on the root view for reuse.
     */
    public static class GroupHolder extends BaseHolder {
        TextView groupOrderIdText;// 订单id
        TextView groupCancelText;// 取消动作
        TextView groupWscanCountText;// 剩余商品数
        ImageView groupExpandImage;
        RelativeLayout groupRootLayout;

        public GroupHolder(View convertView) {
            super(convertView);
            groupOrderIdText = (TextView) find(convertView, R.id.group_order_id);
            groupCancelText = (TextView) find(convertView, R.id.group_cancel_order);
            groupWscanCountText = (TextView) find(convertView, R.id.group_wscan_cout);
            groupExpandImage = (ImageView) find(convertView, R.id.group_expand_img);
            LinearLayout groupExpandLayout = (LinearLayout) find(convertView, R.id.group_expand_layout);
            LinearLayout groupWscanLayout = (LinearLayout) find(convertView, R.id.group_wscan_layout);
            groupRootLayout = (RelativeLayout) find(convertView, R.id.group_root);
        }
    }

    /**
     * Holds every view of a ware row so that binding does no view lookups on recycled rows.
     */
    public static class ChildWareHolder extends BaseHolder {
        public TextView orderIdText;// 订单id
        public ImageTextView proNameView;// 商品名称
        public TextView houseNumberText;// 预分仓
        public TextView cateNameText;// 商品类目
        public TextView proCodeText;// 商品编码
        public TextView proIdText;// 商品matnr
        public TextView storageTypeText;// 交运方式文字
        public ImageView highKsImage;// 标签之高开img
        public ImageView houseIconImage;// 拣货图标
        public TextView totalCountText;// 总数量字眼
        public TextView modifyCountText;// 扫码改图总数
        public TextView pickCountText;// 随拣图总数
        public TextView singlePriceText;// 商品单价
        public TextView noCheckText;// 是否需要质检
        public TextView modifyText;// 扫码改的文字
        public TextView reportLackText;// 缺货上报
        public View modifyMenuView;
        public LinearLayout pickCountLayout;// 随拣挎
        public LinearLayout itemRootLayout;// 商品跟布局的线性控件
        public SelectCountView selectCountView;         /** 数量选择器 */

        //整件商品相关view
        public View trunkTitleLayout;//整件商品的标题布局
        public View trunkExpandLayout;//整件商品标题栏可扩展收缩的点击区域
        public ImageView trunkExpandImage;//展开收缩图标
        public View trunkDetailLayout;//整件商品的详情布局

        public TextView trunkWareNumText; //ea_ware_num
        public TextView trunkWareNameText; //ea_ware_name
        public TextView trunkItemNumText; //ea_item_num
        public TextView trunkMatnrText; //ea_matnr

        public View trunkUnitView;//整件单位
        public TextView pickSuccessText;//拣货完成
        public View splitLineView;

        public LineBreakLayout tagLayout;//标签布局
        public LinearLayout boxRootLayout;//包装信息总体布局对象

        //缺货提示view
        public View proLackView;

        /**
         * The super call tags the root view with this holder before the lookups run, which
         * getRealChildView relies on when it casts the tag back.
         */
        public ChildWareHolder(View convertView) {
            super(convertView);
            orderIdText = (TextView) find(convertView, R.id.order_id_txt);
            proNameView = (ImageTextView) find(convertView, R.id.pro_name_view);
            houseNumberText = (TextView) find(convertView, R.id.order_house_number);
            cateNameText = (TextView) find(convertView, R.id.order_cate_name_txt);
            proCodeText = (TextView) find(convertView, R.id.pro_code_txt);
            proIdText = (TextView) find(convertView, R.id.pro_id_txt);
            storageTypeText = (TextView) find(convertView, R.id.ware_storage_type);
            highKsImage = (ImageView) find(convertView, R.id.img_high_ks);
            houseIconImage = (ImageView) find(convertView, R.id.ware_house_icon_img);
            totalCountText = (TextView) find(convertView, R.id.pro_totalcount_txt);
            modifyCountText = (TextView) find(convertView, R.id.scan_detail_modifycount);
            pickCountText = (TextView) find(convertView, R.id.pro_pickcount_or_codecount_txt);
            singlePriceText = (TextView) find(convertView, R.id.pro_singleprice_txt);
            noCheckText = (TextView) find(convertView, R.id.pro_nocheck_txt);
            modifyText = (TextView) find(convertView, R.id.pick_modify_txt);
            reportLackText = (TextView) find(convertView, R.id.pick_report_lack_txt);
            modifyMenuView = find(convertView, R.id.pick_modify_menu);
            pickCountLayout = (LinearLayout) find(convertView, R.id.pro_pickcount_layout);
            itemRootLayout = (LinearLayout) find(convertView, R.id.scan_item_root);
            selectCountView = (SelectCountView) find(convertView, R.id.select_count_view);

            trunkTitleLayout = find(convertView, R.id.trunk_ea_title_layout);
            trunkExpandLayout = find(convertView, R.id.trunk_ea_expand_layout);
            trunkExpandImage = (ImageView) find(convertView, R.id.trunk_ea_expand_img);
            trunkDetailLayout = find(convertView, R.id.trunk_ea_detail_layout);
            trunkWareNumText = (TextView) find(convertView, R.id.trunk_ea_ware_num_txt);
            trunkWareNameText = (TextView) find(convertView, R.id.trunk_ea_ware_name_txt);
            trunkItemNumText = (TextView) find(convertView, R.id.trunk_ea_ware_item_num_txt);
            trunkMatnrText = (TextView) find(convertView, R.id.trunk_ea_ware_matnr_txt);
            trunkUnitView = find(convertView, R.id.trunk_unit_txt);
            pickSuccessText = (TextView) find(convertView, R.id.pick_success_txt);
            splitLineView = find(convertView, R.id.split_line_iv);
            tagLayout = (LineBreakLayout) find(convertView, R.id.tagLayout);
            LinearLayout boxNoticeLayout = (LinearLayout) find(convertView, R.id.box_notice);
            boxRootLayout = (LinearLayout) find(convertView, R.id.box_root_layout);

            proLackView = find(convertView, R.id.pro_lack_txt);
        }

    }

    /**
     * Carries only the root view inherited from BaseHolder.
     */
    public static class GlobalSelectWareHolder extends BaseHolder {

        public GlobalSelectWareHolder(View convertView) {
            super(convertView);

        }
    }

    /**
     * The base constructor stores the holder as the view's tag; the adapters' reuse paths cast
     * that tag back, so a view only ever carries one holder.
     */
    public static abstract class BaseHolder {
        public View itemView;

        public BaseHolder(View itemView) {
            this.itemView = itemView;
            this.itemView.setTag(this);
        }
    }

    /**
     * attachToRoot is false because the list adds the returned view itself; the parent, when
     * given, only supplies layout params.
     */
    public View inflateView(int layoutResourceId, ViewGroup viewGroup) {
        return layoutInflater.inflate(layoutResourceId, viewGroup, false);
    }

    public void setBatchScanListener(BatchScanListener batchScanListener) {
        this.batchScanListener = batchScanListener;
    }

    /**
     * Stores the reference as given; later changes to the list become visible once the list is
     * asked to refresh.
     */
    public void setData(List<GroupWare> groupWares) {
        this.groupWares = groupWares;
    }

    /**
     * Lets a caller show or hide the order badge on a row after binding.
     */
    public void setOrderIdState(ChildWareHolder holder, boolean isShow) {
        holder.orderIdText.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Extends WareActionListener and re-declares its pause and exception callbacks; the same
     * object is handed to BatchPickMenuPopup, so it receives the popup's actions as well.
     */
    public interface BatchScanListener extends WareActionListener {
        void cancel(long currentTaskId);

        void onReportLack(Ware ware);

        void onChange(Ware ware);

        @Override
        void onPauseOrder(@NotNull Ware ware);

        @Override
        void onReportException(@NotNull Ware ware);

        void scanInputClick(Ware ifShelves);

        void selectCountUpdate(Ware ware);

        void showWareLack(Ware ware);

        void showBoxNotice();

        void showDetail(Ware ware);


    }

    /**
     * Shared binding for every ware row. Because rows are recycled, the order badge, modify text
     * and no-check text are first made visible again, and later steps hide them as needed.
     */
    public void bindWareData(int groupPosition, int childPosition, final ChildWareHolder holder, final Ware ware) {
        holder.orderIdText.setVisibility(View.VISIBLE);
        holder.modifyText.setVisibility(View.VISIBLE);
        holder.noCheckText.setVisibility(View.VISIBLE);
        // Change state 3 gives a gray row, 2 a light-blue row with the order badge hidden, and 1 a
        // white row; any other value leaves the background the recycled view already had.
        int changeState = ware.getScanChangeState();
        if (changeState == 3) {
            holder.itemRootLayout.setBackgroundResource(R.color.bg_gray_2);
            holder.orderIdText.setVisibility(View.VISIBLE);
        } else if (changeState == 2) {
            holder.itemRootLayout.setBackgroundResource(R.color.common_light_blue);
            holder.orderIdText.setVisibility(View.GONE);
        } else if (changeState == 1) {
            holder.itemRootLayout.setBackgroundResource(R.color.white);
            holder.orderIdText.setVisibility(View.VISIBLE);
        }

        // 根据异常单的状态设置是否允许改图
        if (ware.getAttchInfo() != null) {
            int exception = ware.getAttchInfo().getExptionStatus();
            int orderStatus = ware.getAttchInfo().getOrderStatus();
            if (13 == exception && orderStatus < 32) {
                holder.modifyText.setTextColor(context.getResources().getColor(R.color.text_gray));
                holder.modifyText.setEnabled(false);
            } else {
                holder.modifyText.setTextColor(context.getResources().getColor(R.color.common_blue));
                holder.modifyText.setEnabled(true);
            }
        }

        // The packing-information box appears only for st or fresh wares whose WareUtil
        // description list has values; it is hidden in every other case.
        if (ware.isStWare() || ware.isFreshCtWare()) {
            List<String> desList = WareUtil.getFclDesInfo(ware);
            if (StringUtil.listHaveValue(desList)) {
                holder.boxRootLayout.setVisibility(View.VISIBLE);
                holder.tagLayout.setLables(desList, false, false);//不可点击关闭

            } else {
                holder.boxRootLayout.setVisibility(View.GONE);
            }
        } else {
            holder.boxRootLayout.setVisibility(View.GONE);
        }

        // The last four characters are colored red, or the whole string when it is shorter:
        // "12345678" gets "5678" in red, while "123" is red throughout. The span stays null when
        // the value is empty.
        SpannableString eaItemNumSpan = null;
        String eaItemNum = ware.getEaItemNum();
        if (!StringUtil.isEmpty(eaItemNum)) {
            eaItemNumSpan = new SpannableString(eaItemNum);
            eaItemNumSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)), eaItemNum.length() >= 4 ? eaItemNum.length() - 4 : 0, eaItemNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //显示整件商品区域
        if (ware.isTrunk()) {
            holder.trunkUnitView.setVisibility(View.VISIBLE);
            holder.pickSuccessText.setVisibility(View.VISIBLE);
            holder.splitLineView.setVisibility(View.VISIBLE);

            // State 3 shows the picked text with no icon and stays clickable. State 2 shows only
            // the success icon and cannot be clicked. Any other state shows the unfinished icon,
            // resets the row background to white and stays clickable.
            if (changeState == 3) {
                //已经拣货完成的
                holder.pickSuccessText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.pickSuccessText.setText(R.string.picked);
                holder.pickSuccessText.setEnabled(true);
                holder.pickSuccessText.setClickable(true);

            } else if (changeState == 2) {
                //本身为完成状态
                holder.pickSuccessText.setCompoundDrawablesWithIntrinsicBounds(successStateIcon, null, null, null);
                holder.pickSuccessText.setText("");
                holder.pickSuccessText.setEnabled(false);
                holder.pickSuccessText.setClickable(false);

            } else {
                //未完成的
                holder.itemView.setBackgroundResource(R.color.white);
                holder.pickSuccessText.setCompoundDrawablesWithIntrinsicBounds(unsuccessStateIcon, null, null, null);
                holder.pickSuccessText.setText("");
                holder.pickSuccessText.setEnabled(true);
                holder.pickSuccessText.setClickable(true);

            }

            holder.trunkTitleLayout.setVisibility(View.VISIBLE);
            holder.trunkWareNumText.setText(context.getString(R.string.trunk_ea_ware_num, "" + ware.getEaWareNum()));
            holder.trunkWareNameText.setText(ware.getEaWareName());
            holder.trunkMatnrText.setText(ware.getEaMatnr());
            // Toggles the detail section and turns the arrow to 180 degrees when opening and back
            // to 0 when closing, each over 500 ms.
            holder.trunkExpandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.trunkDetailLayout.getVisibility() == View.GONE) {
                        holder.trunkDetailLayout.setVisibility(View.VISIBLE);

                        //执行动画
                        holder.trunkExpandImage.animate().setDuration(500).rotation(180).setInterpolator(new DecelerateInterpolator()).start();
                    } else {
                        holder.trunkDetailLayout.setVisibility(View.GONE);

                        //执行动画
                        holder.trunkExpandImage.animate().setDuration(500).rotation(0).setInterpolator(new DecelerateInterpolator()).start();
                    }
                }
            });

            if (eaItemNumSpan != null) {
                holder.trunkItemNumText.setText(eaItemNumSpan);
            } else {
                holder.trunkItemNumText.setText("");
            }

            //设置拣货完成功能
            holder.pickSuccessText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isEmpty(ware.getPickEndTime())) {
                        //标记为拣货完成:
                        Logger2.e("GlobalSelectBatchScanDetailAdapter", "更新拣货完成!: " + ware.getSkuId());
                        // Completing sets the picked and modified counts to pickNum, records the
                        // current epoch milliseconds as the end time, sets ware status 0 and plays
                        // a notice sound.
                        ware.setPickWareCount(ware.getPickNum());
                        ware.setModifiedWareCount(ware.getPickNum());
                        String time = System.currentTimeMillis() + "";
                        ware.setPickEndTime(time);
                        Logger2.e("GlobalSelectBatchScanDetailAdapter", "更新拣货完成时间!: " + ware.getSkuId());
                        ware.setWareStatus(0);
                        PlayAudioManager.getInstance(context).playNoticeSound(7);

                        //判断是否需要存入格式化码
                        WareCode existWareCode = DaoProvider.getWareCodeDao().findWareCode(ware);
                        if (existWareCode == null) {
                            // The scanned value is the item number, or the matnr when the item
                            // number is empty, cut at the first '&'; "ABC&2" becomes "ABC".
                            String data = TextUtils.isEmpty(ware.getItemNum()) ? ware.getMatnr() : ware.getItemNum();
                            if (data.contains("&")) {
                                data = data.split("&")[0];
                            }
                            // 这里走自己的规则解析
                            final PLUParseResult parseResult = PosPreScanManager.ins(context).configParse(data);
                            WareCode wareCode = new WareCode(ware.getTaskId(), ware.getSkuId(), ware.getId(), ware.getBuyGiftSign(),
                                    ware.getWareType(), parseResult.getScanPlu(), parseResult, parseResult.getSource());
                            TaskHelper.saveWareCode(wareCode);
                        }

                        // The change state is recomputed only after the counts and end time are
                        // updated, so it is derived from the new values before the ware is saved.
                        ware.setScanChangeState(OrderScanUtil.singleWareUpdate(ware));
                        TaskHelper.updateWare(ware);

                    } else {
                        // Undoing clears the end time and the picked count but keeps the modified
                        // count. It then recomputes the change state, deletes the stored ware code
                        // and saves the ware.
                        Logger2.e("GlobalSelectBatchScanDetailAdapter", "取消拣货完成!: " + ware.getSkuId());
                        ware.setPickEndTime("");
                        ware.setPickWareCount(0);
                        Logger2.e("GlobalSelectBatchScanDetailAdapter", "更新拣货完成时间!: " + ware.getSkuId());

                        //删除格式化信息
                        ware.setScanChangeState(OrderScanUtil.singleWareUpdate(ware));
                        DaoProvider.getWareCodeDao().deleteCodeByWare(ware);

                        TaskHelper.updateWare(ware);

                    }


                    //通知整个拣货详情列表更新
                    BaseEvent eventBusBean = new PickTaskWareDetailEvent();
                    // Event type 17 tells the rest of the pick detail screen to refresh.
                    // Notifying a data change makes this list rebind every row with the new
                    // state.
                    eventBusBean.eventType = 17;
                    EventBus.getDefault().post(eventBusBean);
                    notifyDataSetChanged();
                }
            });

        } else {
            // Non-trunk rows hide all whole-unit views; this also closes a detail section left
            // open by a recycled trunk row.
            holder.trunkTitleLayout.setVisibility(View.GONE);
            holder.trunkDetailLayout.setVisibility(View.GONE);
            holder.trunkUnitView.setVisibility(View.GONE);
            holder.pickSuccessText.setVisibility(View.GONE);
            holder.splitLineView.setVisibility(View.GONE);

        }

        // The warehouse code text is cut to its first 16 characters and wrapped in the
        // back_house_order_light1 string when longer; an empty result hides the view.
        String houseNumberStr = WareUtil.getWareHouseCodeStr(ware.getPickStorehouseList());
        if (!StringUtil.isEmpty(houseNumberStr)) {
            holder.houseNumberText.setVisibility(View.VISIBLE);
            if (houseNumberStr.length() > 16) {
                holder.houseNumberText.setText(context.getString(R.string.back_house_order_light1, houseNumberStr.substring(0, 16)));
            } else {
                holder.houseNumberText.setText(houseNumberStr);
            }
            holder.houseNumberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog needs a BaseActivity, so taps do nothing when the adapter was
                    // built with any other context.
                    if (context instanceof BaseActivity) {
                        WareHouseCodeDialog wareHouseCodeDialog = new WareHouseCodeDialog(((BaseActivity) context), ware.getPickStorehouseList(),ware.getAttchInfo().getErpStoreId());

                        wareHouseCodeDialog.show();
                    }
                }
            });

        } else {
            holder.houseNumberText.setVisibility(View.GONE);
        }

        // 商品名称
        holder.proNameView.setImageTxt(ware.getWareName(), WareUtil.getPromotionTags(ware));
        holder.proNameView.setOnLongClickListener(new DevModeUtil.WareInfoLongClickListener(ware));

        String orderIdText = String.valueOf(ware.getTaskId());
        // Same layout as the group header, but the color number comes from the attach info, and is
        // 0 when there is none.
        String order_id_2_txt = context.getResources().getString(R.string.order_no_2, String.valueOf((ware.getAttchInfo() != null ? ware.getAttchInfo().getOrderColorTag() + 1 : 0)), String.valueOf(orderIdText));// 需要展示的order_id
        if (!TextUtils.isEmpty(orderIdText) && orderIdText.length() > 4) {
            order_id_2_txt = order_id_2_txt.substring(0, order_id_2_txt.length() - 4) + " " + order_id_2_txt.substring(order_id_2_txt.length() - 4);
        }

        // Without attach info the formatted text is built but never applied, so the badge keeps
        // whatever text and background it had.
        if (ware.getAttchInfo() != null) {
            SpannableString spannableString = new SpannableString(order_id_2_txt);
            int colorTag = ware.getAttchInfo().getOrderColorTag();
            holder.orderIdText.setBackgroundResource(WareUtil.getOrderBackground(colorTag));
            if (colorTag == 9) {
                //黑色订单
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_black_large_text), order_id_2_txt.length() - 4, order_id_2_txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.orderIdText.setTextColor(context.getResources().getColor(R.color.text_black));
            } else {
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_white_large_text), order_id_2_txt.length() - 4, order_id_2_txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.orderIdText.setTextColor(context.getResources().getColor(R.color.text_white));
            }
            holder.orderIdText.setText(spannableString);
        }

        holder.orderIdText.setOnLongClickListener(new DevModeUtil.OrderInfoLongClickListener(ware.getTaskId()));
        // 是否需要检验
        if ((ware.getWareStatus() == 1)) {
            holder.noCheckText.setVisibility(View.VISIBLE);
        } else {
            holder.noCheckText.setVisibility(View.GONE);
        }
        // 扫码改
        holder.modifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection a toast is shown and the listener is not called.
                if (!NetworkUtil.hasConnection()) {
                    Toast.makeText(context, context.getString(R.string.change_batch_network_pro_notice1), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (batchScanListener != null) {
                    batchScanListener.onChange(ware);
                }
            }
        });

        // 上报缺货点击监听
        holder.reportLackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (batchScanListener != null) {
                    batchScanListener.onReportLack(ware);
                }
            }
        });

        // 整体扫码改view的点击监听
        holder.modifyMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first tap with the listener current at that moment. A later
                // setBatchScanListener call does not reach an existing popup.
                if (wareActionPopup == null) {
                    wareActionPopup = new BatchPickMenuPopup(context, batchScanListener);
                }
                wareActionPopup.show(v, ware);
            }
        });

        // 商品的类目, 如果类目为空则类目控件隐藏
        String category = ware.getSortName();
        if (!StringUtil.isEmpty(category)) {
            holder.cateNameText.setVisibility(View.VISIBLE);
            holder.cateNameText.setText(category);
        } else {
            holder.cateNameText.setVisibility(View.GONE);
        }


        // 商品编码,末四位标红,生鲜商品显示对应图标
        String itemNum = ware.getItemNum();
        // Uses the same last-four-red rule as the whole-unit item number above.
        SpannableString itemNumSpan = new SpannableString(itemNum);
        itemNumSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)), itemNum.length() >= 4 ? itemNum.length() - 4 : 0, itemNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.proCodeText.setText(itemNumSpan);

        // The fresh icon is drawn with setCompoundDrawables and therefore depends on the bounds
        // set in the constructor; other wares clear it.
        if (ware.isFreshCtWare()) {
            holder.proCodeText.setCompoundDrawables(freshCtIcon, null, null, null);
        } else {
            holder.proCodeText.setCompoundDrawables(null, null, null, null);
        }


        holder.proIdText.setText(ware.getMatnr());
        // 展示商品的仓库图标
        if (!StringUtil.isEmpty(ware.getWarehouseIcon())) {
            holder.houseIconImage.setVisibility(View.VISIBLE);
            ImageLoader.load(holder.houseIconImage, ware.getWarehouseIcon());
        } else {
            holder.houseIconImage.setVisibility(View.GONE);
        }
        // 商品的拣货类型
        int storageType = ware.getStorageType();
        // OrderViewKt sets the storage-type text and look from the numeric type.
        OrderViewKt.setStorageState(context, holder.storageTypeText, storageType);

        // The high-open tag image shows whenever the ware's high-guest type is non-empty.
        holder.highKsImage.setVisibility(StringUtil.isEmpty(ware.getHighguestType()) ? View.GONE : View.VISIBLE);

        // 总的拣货数量
        int willPickCount = ware.getPickNum();
        // Final because the selector callbacks may capture it; it is also the count compared
        // against the planned total below.
        final int modifyCount = ware.getModifiedWareCount();
        holder.totalCountText.setText(String.valueOf(willPickCount));

        // 设置商品的单价
        String price = StringUtil.getFenToYuan(ware.getWarePrice());
        Logger2.d("GlobalSelectBatchScanDetailAdapter","warePrice:>>>> "+price);
        if (!StringUtil.isEmpty(price)) {
            holder.singlePriceText.setText(context.getString(R.string.pick_single_price_param, price));
        } else {
            holder.singlePriceText.setText(context.getString(R.string.pick_single_price_param, "0"));

        }


        int pickWareCount = ware.getPickWareCount();
        // The picked count is hidden when nothing is picked and the modified count still equals
        // the planned count. INVISIBLE keeps its space so the row layout does not shift. Otherwise
        // they show the modified count and the pick count.
        if ((pickWareCount == 0) && (modifyCount == willPickCount)) {// 如果数量都未更改还是原预藏数,不需要显示

            holder.pickCountLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.pickCountLayout.setVisibility(View.VISIBLE);
            holder.modifyCountText.setText(String.valueOf(modifyCount));
            holder.pickCountText.setText(String.valueOf(pickWareCount));
        }


        // Returns true to consume the long press even when no listener is set, so no further
        // long-click handling runs.
        holder.itemRootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (batchScanListener != null) {
                    batchScanListener.showDetail(ware);
                }
                return true;
            }
        });


        // Set on every row, but the box layout is only visible for st or fresh wares that have
        // packing descriptions.
        holder.boxRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (batchScanListener != null) {
                    batchScanListener.showBoxNotice();
                }
            }
        });


        // The lack hint and its click handler appear only when WareUtil reports the ware as
        // lacking.
        if (!WareUtil.isWareLack(ware)) {
            holder.proLackView.setVisibility(View.GONE);
        } else {
            holder.proLackView.setVisibility(View.VISIBLE);

            holder.proLackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (batchScanListener != null) {
                        batchScanListener.showWareLack(ware);
                    }
                }
            });
        }

    }

}
