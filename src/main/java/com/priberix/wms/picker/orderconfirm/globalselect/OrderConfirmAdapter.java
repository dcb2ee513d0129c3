/*
 * Turns a list of Ware records into RecyclerView rows for an order-confirm screen. Each ware's
 * batch-change type picks either a group row or a detailed ware row. Ware rows show codes, price,
 * counts, storage and box tags, plus a background that follows the ware's scan state. Trunk wares
 * also get an expandable detail panel and a toggle that marks picking done or undone: it saves
 * through TaskHelper and the ware-code DAO, posts an EventBus event and redraws the row. Actions
 * that need the host screen go out through the OrderConfirmListener, and bindWareData with
 * getWareViewHolder fills one ware row outside the list.
 */
package com.priberix.wms.picker.orderconfirm.globalselect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.PickTaskWareDetailEvent;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.common.OrderViewKt;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.dialog.WareHouseCodeDialog;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.DevModeUtil;
import com.priberix.wms.picker.util.ImageLoader;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.view.AnimateTextView;
import com.priberix.wms.picker.view.ImageTextView;
import com.priberix.wms.picker.view.LineBreakLayout;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.view.SelectCountView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Reads rows from the inherited items list and inflates layouts with the inherited inflater; the
 * inherited context field is used in a few places alongside context2.
 */
public class OrderConfirmAdapter extends BaseRecycleAdapter<Ware> {

    /**
     * Holder for view type 2. Binding only hides its count text, so no ware data appears in these
     * rows.
     */
    public static class GroupViewHolder extends BaseRecycleViewHolder {

        private TextView countView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            TextView cancelOrderTxt = (TextView) find(R.id.group_cancel_order);
            countView = (TextView) find(R.id.group_wscan_cout);
        }
    }

    /**
     * Looks up every child view of the single-order detail layout once, so binding doesn't search
     * the view tree again. Most lookups use the base holder's find; the tag, box-notice and
     * box-root views use SystemUtils.find on the root view.
     */
    public static class WareViewHolder extends BaseRecycleViewHolder {

        public TextView orderIdText;
        public ImageTextView proNameView;
        public TextView houseNumberText;
        public TextView cateNameText;
        public TextView proCodeText;
        public TextView proIdText;
        public TextView storageTypeText;
        public ImageView highKsImage;
        public ImageView houseIconImage;
        public TextView totalCountText;
        public AnimateTextView modifyCountView;
        public AnimateTextView pickCountView;
        public TextView singlePriceText;
        public TextView noCheckText;
        public TextView modifyText;
        public LinearLayout pickCountLayout;
        public LinearLayout rootLayout;
        public SelectCountView countSelectView;
        public View trunkTitleLayout;
        public View trunkExpandLayout;
        public ImageView trunkExpandImage;
        public View trunkDetailLayout;
        public TextView trunkWareNumText;
        public TextView trunkWareNameText;
        public TextView trunkItemNumText;
        public TextView trunkMatnrText;
        public View trunkUnitText;
        public TextView pickSuccessText;
        public View splitLine;
        public LineBreakLayout tagLayout;
        public LinearLayout boxRootLayout;
        public View proLackText;

        public WareViewHolder(View view) {
            super(view);
            orderIdText = (TextView) find(R.id.order_id_txt);
            proNameView = (ImageTextView) find(R.id.pro_name_view);
            houseNumberText = (TextView) find(R.id.order_house_number);
            cateNameText = (TextView) find(R.id.order_cate_name_txt);
            proCodeText = (TextView) find(R.id.pro_code_txt);
            proIdText = (TextView) find(R.id.pro_id_txt);
            storageTypeText = (TextView) find(R.id.ware_storage_type);
            highKsImage = (ImageView) find(R.id.img_high_ks);
            houseIconImage = (ImageView) find(R.id.ware_house_icon_img);

            totalCountText = (TextView) find(R.id.pro_totalcount_txt);
            modifyCountView = (AnimateTextView) find(R.id.scan_detail_modifycount);
            pickCountView = (AnimateTextView) find(R.id.pro_pickcount_or_codecount_txt);
            singlePriceText = (TextView) find(R.id.pro_singleprice_txt);
            noCheckText = (TextView) find(R.id.pro_nocheck_txt);
            modifyText = (TextView) find(R.id.pick_modify_txt);
            pickCountLayout = (LinearLayout) find(R.id.pro_pickcount_layout);
            rootLayout = (LinearLayout) find(R.id.scan_item_root);
            countSelectView = (SelectCountView) find(R.id.select_count_view);

            trunkTitleLayout = find(R.id.trunk_ea_title_layout);
            trunkExpandLayout = find(R.id.trunk_ea_expand_layout);
            trunkExpandImage = (ImageView) find(R.id.trunk_ea_expand_img);
            trunkDetailLayout = find(R.id.trunk_ea_detail_layout);
            trunkWareNumText = (TextView) find(R.id.trunk_ea_ware_num_txt);
            trunkWareNameText = (TextView) find(R.id.trunk_ea_ware_name_txt);
            trunkItemNumText = (TextView) find(R.id.trunk_ea_ware_item_num_txt);
            trunkMatnrText = (TextView) find(R.id.trunk_ea_ware_matnr_txt);
            trunkUnitText = find(R.id.trunk_unit_txt);
            pickSuccessText = (TextView) find(R.id.pick_success_txt);
            splitLine = find(R.id.split_line_iv);
            tagLayout = (LineBreakLayout) SystemUtils.find(view, R.id.tagLayout);
            LinearLayout linear_box_notice = (LinearLayout) SystemUtils.find(view, R.id.box_notice);
            boxRootLayout = (LinearLayout) SystemUtils.find(view, R.id.box_root_layout);
            proLackText = find(R.id.pro_lack_txt);
        }
    }

    private Drawable sanIcon;
    private Drawable unsuccessIcon;
    /**
     * Compound drawables for the trunk done toggle. They are applied with intrinsic bounds, so no
     * setBounds call is needed for them.
     */
    private Drawable successIcon;
    /**
     * May stay null; each click handler checks it before calling out.
     */
    private OrderConfirmListener listener;
    /**
     * Constructor context kept for colours, strings and the sound manager.
     */
    private Context context2;
    ////是否可以点击修改
    private boolean modifyEnabled = true;
    ////是否是生鲜 图标
    private Drawable fcsIcon;

    /**
     * Leaves modifyEnabled at its default of true and does not load the fresh-ware icon.
     */
    public OrderConfirmAdapter(List<Ware> list, Context context) {
        super(list, context);
        sanIcon = context.getResources().getDrawable(R.drawable.san);
        // setCompoundDrawables, unlike the IntrinsicBounds variant, draws with the drawable's own
        // bounds, so the bounds are set here to the icon's minimum size.
        sanIcon.setBounds(0, 0, sanIcon.getMinimumWidth(), sanIcon.getMinimumHeight());
        unsuccessIcon = context.getResources().getDrawable(R.drawable.pick_unsucess_state);
        successIcon = context.getResources().getDrawable(R.drawable.pick_sucess_state);
        this.context2 = context;
    }

    /**
     * Besides the work of the other constructor, stores whether the modify button is active and
     * loads the fresh-ware icon with bounds, ready for setCompoundDrawables.
     */
    public OrderConfirmAdapter(List<Ware> list, Context context, boolean modifyEnabled, int houseType) {
        super(list, context);
        sanIcon = context.getResources().getDrawable(R.drawable.san);
        sanIcon.setBounds(0, 0, sanIcon.getMinimumWidth(), sanIcon.getMinimumHeight());
        this.context2 = context;
        unsuccessIcon = context.getResources().getDrawable(R.drawable.pick_unsucess_state);
        successIcon = context.getResources().getDrawable(R.drawable.pick_sucess_state);
        this.modifyEnabled = modifyEnabled;
        fcsIcon = context.getResources().getDrawable(R.drawable.fcsware_icon);
        fcsIcon.setBounds(0, 0, fcsIcon.getMinimumWidth(), fcsIcon.getMinimumHeight());
    }

    /**
     * The row type is the ware's batch-change type. onCreateViewHolder maps 2 to a group row and 1
     * to a ware row.
     */
    @Override
    public int getItemViewType(int position) {
        Ware wareGroup = items.get(position);
        return wareGroup.getAttchInfo().getBatchChangeType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                View view = inflater.inflate(R.layout.confirm_group_ware_item_layout, null);
                return new GroupViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.global_select_single_order_detail_item_layout, null);
                return new WareViewHolder(view);
            // Any other batch-change type gets no holder.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Ware wareGroup = items.get(position);
        // Dispatches on the holder's class rather than the view type. The position is passed on so
        // the trunk toggle can refresh exactly this row.
        if (viewHolder instanceof WareViewHolder) {
            attachWareToView(wareGroup, (WareViewHolder) viewHolder, position);
        } else if (viewHolder instanceof GroupViewHolder) {
            attachGroupToView(wareGroup, (GroupViewHolder) viewHolder, position);
        }

    }

    public void setConfirmAdapterListener(OrderConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for actions the host screen handles; each receives the ware of the row that was
     * touched, except showBoxNotice.
     */
    public interface OrderConfirmListener {

        void onChange(Ware ware);

        void scanInputClick(Ware ware);

        void selectCountUpdate(Ware ware);

        void showDetail(Ware ware);

        void showBoxNotice();

        void showWareLack(Ware ware);
    }

    /**
     * Holders are recycled, so most views get both their shown and hidden states set on every
     * bind; otherwise a previous ware's state would show through.
     */
    public void attachWareToView(Ware wareGroup, final WareViewHolder holder, final int position) {
        final Ware ware = wareGroup;
        ////绑定商品信息
        holder.orderIdText.setVisibility(View.GONE);
        String itemNum = ware.getItemNum();
        // Highlights the last four characters in red. For "6901234" (length 7), start is 3 and
        // "1234" turns red; a code shorter than four characters is red throughout.
        if (!StringUtil.isEmpty(itemNum)) {
            SpannableString ss = new SpannableString(itemNum);
            int start = 0;
            if (itemNum.length() >= 4) {
                start = itemNum.length() - 4;
            }
            ss.setSpan(new ForegroundColorSpan(context2.getResources().getColor(R.color.common_red)), start,
                    itemNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.proCodeText.setText(ss);
        } else {
            holder.proCodeText.setText("");
        }
        // The scan state returned here drives both the row background and the trunk toggle further
        // down. Values other than 1, 2 or 3 set no background at this step.
        int scanState = OrderScanUtil.singleWareUpdate(ware);
        if (scanState == 3) {
            ////拣货完成
            holder.rootLayout.setBackgroundResource(R.color.bg_gray_2);

        } else if (scanState == 2) {
            ////点击拣货完成
            holder.rootLayout.setBackgroundResource(R.color.common_light_blue);

        } else if (scanState == 1) {
            ////重置为初始态
            holder.rootLayout.setBackgroundResource(R.color.white);
        }

        holder.proNameView.setImageTxt(ware.getWareName(), WareUtil.getPromotionTags(ware));
        holder.proNameView.setOnLongClickListener(new DevModeUtil.WareInfoLongClickListener(ware));
        holder.modifyText.setText(R.string.modify);
        // Clears any compound drawables left from an earlier bind.
        holder.modifyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // A disabled TextView does not deliver clicks, so the listener below fires only when
        // modifyEnabled is true.
        if (!modifyEnabled) {
            holder.modifyText.setTextColor(context2.getResources().getColor(R.color.text_gray));
            holder.modifyText.setEnabled(false);
        } else {
            holder.modifyText.setTextColor(context2.getResources().getColor(R.color.common_blue));
            holder.modifyText.setEnabled(true);
        }
        ////点击更换商品
        holder.modifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChange(ware);
                }
            }
        });
        // Status 1 shows the no-check label. The trunk done toggle sets status 0, which hides it
        // on the next bind.
        if (ware.getWareStatus() == 1) {
            holder.noCheckText.setVisibility(View.VISIBLE);
        } else {
            holder.noCheckText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ware.getSortName())) {
            holder.cateNameText.setText(ware.getSortName());
        } else {
            holder.cateNameText.setText("");
        }
        holder.proIdText.setText(ware.getMatnr());
        if (!TextUtils.isEmpty(ware.getWarehouseIcon())) {
            holder.houseIconImage.setVisibility(View.VISIBLE);
            ImageLoader.load(holder.houseIconImage, ware.getWarehouseIcon());
        } else {
            holder.houseIconImage.setVisibility(View.GONE);
        }
        // When pickNum is 0, the modified count is shown instead: pickNum 0 with modified count 3
        // shows "3".
        int totalCount = ware.getPickNum();
        int modifyCount = ware.getModifiedWareCount();
        if (totalCount != 0) {
            holder.totalCountText.setText(String.valueOf(totalCount));
        } else {
            holder.totalCountText.setText(String.valueOf(modifyCount));
        }
        // Formats the stored price with StringUtil.getFenToYuan; an empty result falls back to "0"
        // in the same single-price template.
        String tempFenPrice = StringUtil.getFenToYuan(ware.getWarePrice());
        Logger2.d("OrderConfirmAdapter", "warePrice:>>>> " + tempFenPrice);
        if (!StringUtil.isEmpty(tempFenPrice)) {
            holder.singlePriceText.setText(context2.getString(R.string.pick_single_price_param, tempFenPrice));
        } else {
            holder.singlePriceText.setText(context2.getString(R.string.pick_single_price_param, "0"));
        }

        if (ware.isFreshCtWare()) {
            // Relies on the bounds set in the constructor, because setCompoundDrawables draws
            // nothing for a drawable without bounds.
            holder.proCodeText.setCompoundDrawables(fcsIcon, null, null, null);
        } else {
            holder.proCodeText.setCompoundDrawables(null, null, null, null);
        }

        int pickCount = ware.getPickWareCount();
        int modifyWare = ware.getModifiedWareCount();
        // The counts row appears once anything is picked or the modified count differs from
        // pickNum; the fallback total above is not used here. With pickNum 5, picked 0 and
        // modified 5 it is hidden; with modified 4 it shows "4" and "0". INVISIBLE keeps its
        // space, so the layout does not shift.
        if (pickCount != 0 || modifyWare != totalCount) {
            holder.pickCountLayout.setVisibility(View.VISIBLE);
            holder.modifyCountView.setText(String.valueOf(modifyWare));
            holder.pickCountView.setText(String.valueOf(pickCount));
        } else {
            holder.pickCountLayout.setVisibility(View.INVISIBLE);
        }
        int storageType = ware.getStorageType();
        // Uses the inherited context field rather than context2.
        OrderViewKt.setStorageState(context, holder.storageTypeText, storageType);
        // The high-guest icon shows whenever getHighguestType is a non-empty string.
        holder.highKsImage.setVisibility(StringUtil.isEmpty(ware.getHighguestType()) ? View.GONE : View.VISIBLE);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ////点击商品详情
                if (listener != null) {
                    listener.showDetail(ware);
                }
            }
        });

        // Box tags appear only for st or fresh-ct wares, and only when WareUtil.getFclDesInfo
        // returns a non-empty list; every other case hides the box area.
        if (ware.isStWare() || ware.isFreshCtWare()) {
            List<String> list = WareUtil.getFclDesInfo(ware);
            if (StringUtil.listHaveValue(list)) {
                holder.boxRootLayout.setVisibility(View.VISIBLE);
                holder.tagLayout.setLables(list, false, false);
            } else {
                holder.boxRootLayout.setVisibility(View.GONE);
            }
        } else {
            holder.boxRootLayout.setVisibility(View.GONE);
        }

        // This uses the same last-four highlight as the item number. It stays null when eaItemNum
        // is empty, and the trunk item text is then cleared.
        String eaItemNum = ware.getEaItemNum();
        SpannableString ssEaItemNum = null;
        if (!StringUtil.isEmpty(eaItemNum)) {
            ssEaItemNum = new SpannableString(eaItemNum);
            int start = 0;
            if (eaItemNum.length() >= 4) {
                start = eaItemNum.length() - 4;
            }
            ssEaItemNum.setSpan(new ForegroundColorSpan(context2.getResources().getColor(R.color.common_red)), start,
                    eaItemNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Trunk wares show the unit text and the done toggle; the toggle's look follows the scan
        // state computed at the top.
        if (ware.isTrunk()) {
            holder.trunkUnitText.setVisibility(View.VISIBLE);
            holder.pickSuccessText.setVisibility(View.VISIBLE);
            holder.splitLine.setVisibility(View.GONE);
            // State 3 shows the picked text with no icon; state 2 shows the success icon and
            // cannot be clicked. Any other state shows the unsuccessful icon, stays clickable and
            // also whitens the whole item view.
            if (scanState == 3) {
                holder.pickSuccessText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.pickSuccessText.setText(R.string.picked);
                holder.pickSuccessText.setEnabled(true);
                holder.pickSuccessText.setClickable(true);
            } else if (scanState == 2) {
                holder.pickSuccessText.setCompoundDrawablesWithIntrinsicBounds(successIcon, null, null, null);
                holder.pickSuccessText.setText("");
                holder.pickSuccessText.setEnabled(false);
                holder.pickSuccessText.setClickable(false);
            } else {
                holder.itemView.setBackgroundResource(R.color.white);
                holder.pickSuccessText.setCompoundDrawablesWithIntrinsicBounds(unsuccessIcon, null, null, null);
                holder.pickSuccessText.setText("");
                holder.pickSuccessText.setEnabled(true);
                holder.pickSuccessText.setClickable(true);
            }
            holder.trunkTitleLayout.setVisibility(View.VISIBLE);
            holder.trunkWareNumText.setText(context2.getString(R.string.trunk_ea_ware_num, "" + ware.getEaWareNum()));
            holder.trunkWareNameText.setText(ware.getEaWareName());
            holder.trunkMatnrText.setText(ware.getEaMatnr());
            // The panel's current visibility decides the action, opening it and turning the arrow
            // to 180 degrees over 500 ms, or closing it and turning the arrow back to 0. The trunk
            // branch never resets the panel, so a recycled trunk row keeps its last open or closed
            // state.
            holder.trunkExpandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.trunkDetailLayout.getVisibility() == View.GONE) {
                        holder.trunkDetailLayout.setVisibility(View.VISIBLE);
                        holder.trunkExpandImage.animate().setDuration(500).rotation(180).setInterpolator
                                (new DecelerateInterpolator()).start();
                    } else {
                        holder.trunkDetailLayout.setVisibility(View.GONE);
                        holder.trunkExpandImage.animate().setDuration(500).rotation(0).setInterpolator
                                (new DecelerateInterpolator()).start();
                    }
                }
            });
            // Uses the span built above, or clears the text when there was no EA item number.
            if (ssEaItemNum != null) {
                holder.trunkItemNumText.setText(ssEaItemNum);
            } else {
                holder.trunkItemNumText.setText("");
            }
            // An empty pick end time means the ware is not done yet, so a click marks it done;
            // otherwise the click undoes it.
            holder.pickSuccessText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isEmpty(ware.getPickEndTime())) {
                        ///更新拣货完成
                        Logger2.e("OrderConfirmAdapter", "更新拣货完成!: " + ware.getSkuId());
                        // Marking done sets both the picked and modified counts to pickNum, stamps
                        // the current epoch milliseconds as the end time, resets the status to 0,
                        // plays a notice sound and saves the ware.
                        int pickNum = ware.getPickNum();
                        ware.setPickWareCount(pickNum);
                        ware.setModifiedWareCount(pickNum);
                        String endTimeStr = "" + System.currentTimeMillis();
                        ware.setPickEndTime(endTimeStr);
                        Logger2.e("OrderConfirmAdapter", "更新拣货完成时间!: " + ware.getSkuId());
                        ware.setWareStatus(0);
                        PlayAudioManager.getInstance(context2).playNoticeSound(7);
                        TaskHelper.updateWare(ware);

                        // A ware code is created only if none exists for this ware, so repeated
                        // done/undo cycles do not pile up codes.
                        WareCode code = DaoProvider.getWareCodeDao().findWareCode(ware);
                        if (code == null) {
                            String scanCode = "";
                            // The scan code is the item number, or the matnr when that is empty,
                            // cut at the first "&": "A123&B456" becomes "A123".
                            if (TextUtils.isEmpty(ware.getItemNum())) {
                                scanCode = ware.getMatnr();
                            } else {
                                scanCode = ware.getItemNum();
                            }
                            if (scanCode.contains("&")) {
                                String[] strArr = scanCode.split("&");
                                scanCode = strArr[0];
                            }
                            // Parses with the inherited context. The resulting PLU and parse
                            // result are stored in the new WareCode along with the ware's ids and
                            // types.
                            PLUParseResult parseResult = PosPreScanManager.ins(context).configParse(scanCode);
                            WareCode wareCode = new WareCode(ware.getTaskId(), ware.getSkuId(), ware.getId(),
                                    ware.getBuyGiftSign(), ware.getWareType(), parseResult.getScanPlu(),
                                    parseResult, 2);
                            TaskHelper.saveWareCode(wareCode);
                        }


                    } else {
                        ///取消拣货完成
                        Logger2.e("OrderConfirmAdapter", "取消拣货完成!: " + ware.getSkuId());
                        // Undo clears the end time and the picked count, but leaves the modified
                        // count and status as they are. It also deletes this ware's stored codes,
                        // which lets the next done click create a fresh one.
                        ware.setPickEndTime("");
                        ware.setPickWareCount(0);
                        Logger2.e("OrderConfirmAdapter", "更新拣货完成时间!: " + ware.getSkuId());
                        TaskHelper.updateWare(ware);
                        DaoProvider.getWareCodeDao().deleteCodeByWare(ware);

                    }
                    ///更新详情界面拣货状态
                    BaseEvent event = new PickTaskWareDetailEvent();
                    // Lets the ware detail screen refresh its pick state after either branch.
                    event.eventType = 16;
                    EventBus.getDefault().post(event);
                    // Redraws the row at the position captured at bind time; rows bound through
                    // bindWareData captured 0.
                    notifyItemChanged(position);

                }
            });

        } else {
            // Non-trunk rows hide every trunk-only view, including a detail panel a recycled trunk
            // row may have left open.
            holder.trunkTitleLayout.setVisibility(View.GONE);
            holder.trunkDetailLayout.setVisibility(View.GONE);
            holder.trunkUnitText.setVisibility(View.GONE);
            holder.pickSuccessText.setVisibility(View.GONE);
            holder.splitLine.setVisibility(View.GONE);
        }
        // Codes longer than 16 characters are cut to their first 16 and placed in the
        // back_house_order_light1 template. A 20-character string shows only 16 characters, while
        // a 16-character one is shown as it is.
        String houseNumber = WareUtil.getWareHouseCodeStr(ware.getPickStorehouseList());
        if (!StringUtil.isEmpty(houseNumber)) {
            holder.houseNumberText.setVisibility(View.VISIBLE);
            if (houseNumber.length() > 16) {
                holder.houseNumberText.setText(context.getString(R.string.back_house_order_light1, houseNumber
                        .substring
                                (0, 16)));
            } else {
                holder.houseNumberText.setText(houseNumber);
            }
            holder.houseNumberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog needs a BaseActivity, so it opens only when the inherited context
                    // is one; otherwise the click does nothing.
                    if (context instanceof BaseActivity) {
                        new WareHouseCodeDialog((BaseActivity) context, ware.getPickStorehouseList(), ware.getAttchInfo().getErpStoreId()).show();
                    }
                }
            });
        } else {
            holder.houseNumberText.setVisibility(View.GONE);

        }

        // The listener is set even when the box area is hidden; a GONE view receives no clicks.
        holder.boxRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.showBoxNotice();
                }
            }
        });

        // WareUtil.isWareLack decides whether the lack label shows; only a shown label gets a
        // click listener.
        final boolean isWareLack = WareUtil.isWareLack(ware);
        if (isWareLack) {
            holder.proLackText.setVisibility(View.VISIBLE);
            holder.proLackText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.showWareLack(ware);
                    }
                }
            });
        } else {
            holder.proLackText.setVisibility(View.GONE);
        }
    }

    /**
     * Group rows take nothing from the ware and only hide their count text.
     */
    public void attachGroupToView(Ware ware, GroupViewHolder holder, int position) {
        holder.countView.setVisibility(View.GONE);

    }

    /**
     * 绑定拣货数据
     */
    public void bindWareData(final WareViewHolder holder, final Ware ware) {
        // Only st or fresh-ct wares get the count selector; it is hidden for all other wares.
        if (ware.isStWare() || ware.isFreshCtWare()) {
            holder.countSelectView.setVisibility(View.VISIBLE);
            holder.countSelectView.setmMinNumber(0);
            holder.countSelectView.setIsCanInput(true);
            // The selector accepts typed input within the range 0 to pickNum and starts at the
            // picked count.
            holder.countSelectView.setmMaxNumber(ware.getPickNum());
            holder.countSelectView.setInitCountValue(ware.getPickWareCount(), false);
            holder.countSelectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.scanInputClick(ware);
                    }
                }
            });
            // After a selection, the picked count becomes the selected value, and the modified
            // count rises to match when the selection exceeds it: modified 3 with 5 selected
            // becomes 5, while 2 selected leaves it at 3.
            holder.countSelectView.setSelectCountEndCallBack(new SelectCountView.SelectCountEndCallBack() {
                @Override
                public void end(int currentCount) {
                    int totalCount = ware.getModifiedWareCount();
                    int selectCount = holder.countSelectView.getCurrentNum();
                    ware.setPickWareCount(selectCount);
                    if (selectCount > totalCount) {
                        ware.setModifiedWareCount(selectCount);
                    }
                    if (listener != null) {
                        listener.selectCountUpdate(ware);
                    }
                }
            });
        } else {
            holder.countSelectView.setVisibility(View.GONE);
        }
        // Then fills the rest of the row as a list row would, with position 0 as the row to
        // refresh.
        attachWareToView(ware, holder, 0);

    }

    /**
     * Builds a ware holder that is not attached to the list; a caller then fills it through
     * bindWareData.
     */
    public WareViewHolder getWareViewHolder() {
        View wareView = inflater.inflate(R.layout.global_select_single_order_detail_item_layout, null);
        return new WareViewHolder(wareView);
    }
}
