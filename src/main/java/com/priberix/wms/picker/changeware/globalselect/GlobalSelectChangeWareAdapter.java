/*
 * RecyclerView adapter for a change-ware list, where each Ware's attachment batch change type
 * picks one of three row layouts. Type 1 is an editable ware row with a count selector and an
 * out-of-stock toggle, type 2 is a read-only updated ware row, and type 3 is a scanned code row
 * with its weight and a delete button. Count changes and deletes go straight to the
 * GlobalSelectChangeWareListener. Taps on the out-of-stock reason and status go to
 * OosReasonClickListener and WareStatusClickListener. Those classes and their callbacks edit the
 * shared data list, refresh the row and then notify the same listener.
 */
package com.priberix.wms.picker.changeware.globalselect;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.common.OrderViewKt;
import com.priberix.wms.picker.dialog.OosReasonDialog;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.DevModeUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.view.ImageTextView;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.view.SelectCountView;

import java.util.List;

public class GlobalSelectChangeWareAdapter extends BaseRecycleAdapter<Ware> {

    /**
     * Holds the same object as the base adapter's context; it is kept as a BaseActivity so that
     * OrderApi can receive it in loadLackReasons.
     */
    private BaseActivity activity;
    private Drawable freshCtIcon;
    private Drawable sanShouIcon;
    /**
     * Package-private so that the click and select callback classes in this package can read it.
     * While it is null, count, delete and state events are dropped.
     */
    GlobalSelectChangeWareListener listener;

    public GlobalSelectChangeWareAdapter(List<Ware> datalist, BaseActivity context) {
        super(datalist, context);

        // Each icon is loaded once and given bounds equal to its minimum size, because
        // setCompoundDrawables draws a drawable only within the bounds it already has.
        sanShouIcon = context.getResources().getDrawable(R.drawable.san);
        sanShouIcon.setBounds(0, 0, sanShouIcon.getMinimumWidth(), sanShouIcon.getMinimumHeight());
        freshCtIcon = context.getResources()
                .getDrawable(R.drawable.fcsware_icon);
        freshCtIcon.setBounds(0, 0, freshCtIcon.getMinimumWidth(),
                freshCtIcon.getMinimumHeight());
        activity = context;
    }


    /**
     * Used by both reason click listeners to open the lack-reason list. The current reason code
     * (null for a fresh pick) and the select callback are passed unchanged to
     * OrderApi.getLackReasonList together with the activity.
     */
    final void loadLackReasons(@Nullable String initReasonCode, @Nullable OosReasonDialog.OnReasonSelectListener callback) {
        OrderApi.getLackReasonList(activity, initReasonCode, callback);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the ware's batch change type, which onCreateViewHolder maps to a
        // layout: 1 is a scan row, 2 is an updated row and 3 is a code row.
        return items.get(position).getAttchInfo().getBatchChangeType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Ware ware = items.get(position);

        // Editable ware row: each visibility and drawable is set in both branches, because holders
        // are recycled and would otherwise keep state from a previous ware.
        if (holder instanceof ScanWareViewHolder) {
            final ScanWareViewHolder scanHolder = (ScanWareViewHolder) holder;
            scanHolder.orderIdTxt.setVisibility(View.GONE);
            String itemNum = ware.getItemNum();
            // Only the last four characters of the item number are coloured red; shorter numbers
            // are red throughout. For example, "123456" colours "3456" and "AB" colours "AB".
            SpannableString ss = new SpannableString(itemNum);
            // 波次明细改变商品字体颜色
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)), itemNum.length() >= 4 ? itemNum.length() - 4 : 0, itemNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            scanHolder.proCodeTxt.setText(ss);
            // Fresh CT wares show the left icon. Other wares clear it, so a recycled holder does
            // not keep it.
            if (ware.isFreshCtWare()) {
                scanHolder.proCodeTxt.setCompoundDrawables(freshCtIcon, null, null, null);
            } else {
                scanHolder.proCodeTxt.setCompoundDrawables(null, null, null, null);

            }
            scanHolder.proIdTxt.setText(ware.getMatnr());
            scanHolder.proNameView.setImageTxt(ware.getWareName(), WareUtil.getPromotionTags(ware));
            // A long press hands this ware to DevModeUtil.WareInfoLongClickListener.
            scanHolder.proNameView.setOnLongClickListener(new DevModeUtil.WareInfoLongClickListener(ware));

            // Stays null when there is no EA item number, and then the trunk item number text is
            // cleared.
            SpannableString eaItemNum = null;
            String eaflag = ware.getEaItemNum();
            if (!StringUtil.isEmpty(eaflag)) {
                // 波次明细改变商品字体颜色
                eaItemNum = new SpannableString(eaflag);
                eaItemNum.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.common_red)), eaflag.length() >= 4 ? eaflag.length() - 4 : 0, eaflag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }

            // Trunk wares show the unit label and the EA title with its details. Non-trunk wares
            // hide all three, and the detail layout is hidden as well so that a recycled expanded
            // section does not show.
            if (ware.isTrunk()) {
                scanHolder.trunkUnitTxt.setVisibility(View.VISIBLE);
                scanHolder.trunkEaTitleLayout.setVisibility(View.VISIBLE);

                scanHolder.trunkEaWareNumTxt.setText(activity.getString(R.string.trunk_ea_ware_num, String.valueOf(ware.getEaWareNum())));
                scanHolder.trunkEaWareNameTxt.setText(ware.getEaWareName());
                scanHolder.trunkEaWareMatnrTxt.setText(ware.getEaMatnr());
                // The tap toggles the EA detail section. On expand, the arrow rotates to 180
                // degrees over 500 ms; on collapse, it rotates back to 0.
                scanHolder.trunkEaExpandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (scanHolder.trunkEaDetailLayout.getVisibility() == View.GONE) {
                            scanHolder.trunkEaDetailLayout.setVisibility(View.VISIBLE);
                            scanHolder.trunkEaExpandImg.animate().setDuration(500).rotation(180).setInterpolator(new DecelerateInterpolator()).start();
                        } else {
                            scanHolder.trunkEaDetailLayout.setVisibility(View.GONE);
                            scanHolder.trunkEaExpandImg.animate().setDuration(500).rotation(0).setInterpolator(new DecelerateInterpolator()).start();
                        }
                    }
                });

                if (eaItemNum != null) {
                    scanHolder.trunkEaWareItemNumTxt.setText(eaItemNum);
                } else {
                    scanHolder.trunkEaWareItemNumTxt.setText("");
                }

            } else {
                scanHolder.trunkUnitTxt.setVisibility(View.GONE);
                scanHolder.trunkEaTitleLayout.setVisibility(View.GONE);
                scanHolder.trunkEaDetailLayout.setVisibility(View.GONE);
            }
            // The house code label is shown only when the warehouse code string built from the
            // pick storehouse list is non-empty.
            String storageNum = WareUtil.getWareHouseCodeStr(ware.getPickStorehouseList());
            if (!StringUtil.isEmpty(storageNum)) {
                scanHolder.houseCodeTxt.setVisibility(View.VISIBLE);
                scanHolder.houseCodeTxt.setText(storageNum);
            } else {
                scanHolder.houseCodeTxt.setVisibility(View.GONE);
            }

            String catName = ware.getSortName();
            if (!StringUtil.isEmpty(catName)) {
                scanHolder.cateNameTxt.setText(catName);
                scanHolder.cateNameTxt.setVisibility(View.VISIBLE);
            } else {
                scanHolder.cateNameTxt.setVisibility(View.GONE);
            }

            // The pick number is formatted with the multiply template and then styled by
            // SystemUtils. The price is stored in fen and shown in yuan.
            String pickNum = context.getString(R.string.math_multiply_param, ware.getPickNum());
            scanHolder.wareCountTxt.setText(SystemUtils.setTextStyle1(context, pickNum));
            scanHolder.warePriceTxt.setText(context.getString(R.string.pick_single_price_param, StringUtil.getFenToYuan(ware.getWarePrice())));

            int wareStatus = ware.getWareStatus();
            String reasonDesc = ware.getOosReasonDesc();
            // Status 1 is the out-of-stock state. It checks the box and shows the stored reason,
            // or an empty text if there is none. Any other status unchecks the box and clears the
            // reason text.
            if (wareStatus == 1) {// 没有
                scanHolder.noCheckImg.setBackgroundResource(R.drawable.checkbox_select);
                if (!TextUtils.isEmpty(reasonDesc)) {
                    scanHolder.oosReasonTxt.setText(
                            reasonDesc
                    );
                } else {
                    scanHolder.oosReasonTxt.setText("");
                }
            } else {
                scanHolder.noCheckImg.setBackgroundResource(R.drawable.checkbox_unselect);
                scanHolder.oosReasonTxt.setText("");
            }
            int storgeTypeCode = ware.getStorageType();
            OrderViewKt.setStorageState(context, scanHolder.storageTypeTxt, storgeTypeCode);

            int wareCodeCount;
            int pickWareCount = ware.getPickWareCount();
            int pickNum2 = ware.getPickNum();
            int modifiedWareCount = ware.getModifiedWareCount();
            // The code count comes from the attachment for bulk (sanShou) wares and from the
            // picked count for all other wares.
            if (ware.isSanShou()) {//散装商品
                wareCodeCount = ware.getAttchInfo().getWareCodecount();
            } else {
                wareCodeCount = ware.getPickWareCount();
            }
            // The count block is made INVISIBLE, which keeps its space, when no codes are counted
            // and the modified count still equals the pick number. For example, codes 0, modified
            // 5, pick 5 hides it, while codes 0, modified 3, pick 5 shows it. Bulk wares then show
            // the modified count, and other wares show the code count in both texts.
            if (wareCodeCount == 0 && modifiedWareCount == pickNum2) {
                scanHolder.pickCountLayout.setVisibility(View.INVISIBLE);
            } else {
                scanHolder.pickCountLayout.setVisibility(View.VISIBLE);
                if (ware.isSanShou()) {
                    scanHolder.modifiedCountTxt.setText(String.valueOf(modifiedWareCount));
                } else {
                    scanHolder.modifiedCountTxt.setText(String.valueOf(wareCodeCount));
                }
                scanHolder.pickOrCodeCountTxt.setText(String.valueOf(wareCodeCount));
            }
            // Sets the selector bounds. Weighed and fresh CT wares get 0 to the modified count.
            // Bulk wares get 0 to the pick number. Fresh ST wares are fixed at the picked count,
            // with minimum and maximum equal. Any other type keeps whatever bounds the holder
            // already had.
            if (ware.isStWare() || ware.isFreshCtWare()) {//称重或当日称校验拣货数量
                scanHolder.selectCountView.setmMaxNumber(modifiedWareCount);
                scanHolder.selectCountView.setmMinNumber(0);
            } else {//其他场景校验数量
                if (ware.isSanShou()) {
                    scanHolder.selectCountView.setmMaxNumber(pickNum2);
                    scanHolder.selectCountView.setmMinNumber(0);
                } else if (ware.isFreshStWare()) {//当日称拣货数量=扫码数量
                    scanHolder.selectCountView.setmMaxNumber(pickWareCount);
                    scanHolder.selectCountView.setmMinNumber(pickWareCount);
                }
            }
            // The starting value is the picked count when WareUtil says bulk logic applies, and
            // for fresh ST wares. Every other case starts at the modified count.
            if (WareUtil.isNeedCheckSanshouLoginc(ware)) {
                scanHolder.selectCountView.setCountValue(pickWareCount);
            } else {
                if (ware.isStWare() || ware.isFreshCtWare()) {//称重商品或当日称改变拣货数量
                    scanHolder.selectCountView.setCountValue(modifiedWareCount);
                } else if (ware.isFreshStWare()) {//当日称拣货数量=扫码数量
                    scanHolder.selectCountView.setCountValue(pickWareCount);
                } else {
                    scanHolder.selectCountView.setCountValue(modifiedWareCount);
                }
            }
            if (wareCodeCount == 0 && modifiedWareCount == pickNum2) {
                scanHolder.pickCountLayout.setVisibility(View.INVISIBLE);
            } else {
                scanHolder.pickCountLayout.setVisibility(View.VISIBLE);
                scanHolder.pickOrCodeCountTxt.setText(String.valueOf(wareCodeCount));
            }

            // New listeners are built on each bind, so every tap carries the position and Ware of
            // the current binding rather than those of a recycled holder.
            scanHolder.selectCountView.setOnClickStartCallBack(new CountChangeListener(position));
            scanHolder.oosReasonTxt.setOnClickListener(new OosReasonClickListener(this, position));
            scanHolder.noHaveLayout.setOnClickListener(new WareStatusClickListener(this, ware, position));

        } else if (holder instanceof CodeViewHolder) {
            final CodeViewHolder codeHolder = (CodeViewHolder) holder;
            // The code row is visible only for bulk or fresh ST wares whose id is non-zero. In
            // every other case it collapses to GONE.
            if (ware.isSanShou() || ware.isFreshStWare()) {
                if (ware.getId() != 0) {
                    codeHolder.codeRootLayout.setVisibility(View.VISIBLE);
                } else {
                    codeHolder.codeRootLayout.setVisibility(View.GONE);
                }
            } else {
                codeHolder.codeRootLayout.setVisibility(View.GONE);
            }


            // This requires at least one WareCode in the attachment: get(0) throws on an empty
            // list, even when the row is hidden.
            WareCode wareCode = ware.getAttchInfo().getWareCodes().get(0);
            PLUParseResult weightBean = wareCode.getParsedCodeJson();
            codeHolder.codeTxt.setText(wareCode.getWareCode());
            if (weightBean != null) {
                // A parsed weight-or-number of 0 is shown as "1". Any other value is shown in
                // grams, for example 250 through the weight_gram_param template. With no parsed
                // result, the text is cleared.
                int weightOrNum = StringUtil.getIntValue(weightBean.getWeightOrNum());
                if (weightOrNum == 0) {
                    codeHolder.weightTxt.setText("1");
                } else {
                    codeHolder.weightTxt.setText(context.getString(R.string.weight_gram_param, weightOrNum));
                }
            } else {
                codeHolder.weightTxt.setText("");
            }
            // The delete button reports only the bound position to the listener; the list itself
            // is left to the listener to change.
            codeHolder.deleteImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.delete(position);
                    }
                }
            });
        } else if (holder instanceof UpdatedWareViewHolder) {
            // Read-only row for a ware that is already updated: it shows the ordered count struck
            // through next to the picked count, and a label when the status is 1.
            final UpdatedWareViewHolder updatedWareHolder = (UpdatedWareViewHolder) holder;
            updatedWareHolder.orderIdTxt.setVisibility(View.GONE);
            String itemNum = ware.getItemNum();
            SpannableString ss = new SpannableString(itemNum);
            // 波次明细改变商品字体颜色
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)), itemNum.length() >= 4 ? itemNum.length() - 4 : 0, itemNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            updatedWareHolder.proCodeTxt.setText(ss);
            updatedWareHolder.proIdTxt.setText(ware.getMatnr());

            String storageNum = WareUtil.getWareHouseCodeStr(ware.getPickStorehouseList());
            if (!StringUtil.isEmpty(storageNum)) {
                updatedWareHolder.houseCodeTxt.setVisibility(View.VISIBLE);
                updatedWareHolder.houseCodeTxt.setText(storageNum);
            } else {
                updatedWareHolder.houseCodeTxt.setVisibility(View.GONE);
            }

            String orderCount = context.getString(R.string.math_multiply_param, ware.getPickNum());
            int storgeTypeCode = ware.getStorageType();
            OrderViewKt.setStorageState(context, updatedWareHolder.storageTypeTxt, storgeTypeCode);

            String beforeCount = context.getString(R.string.math_multiply_param, ware.getPickWareCount());

            if (ware.getWareStatus() == 1) {
                updatedWareHolder.noCheckTxt.setVisibility(View.VISIBLE);
            } else {
                updatedWareHolder.noCheckTxt.setVisibility(View.GONE);
            }

            updatedWareHolder.wareCountTxt.setText(String.valueOf(orderCount));
            // The strike-through flag is ORed into the existing paint flags, so other flags on the
            // view are kept.
            updatedWareHolder.wareCountTxt.setPaintFlags(updatedWareHolder.wareCountTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            updatedWareHolder.pickedCountTxt.setText(String.valueOf(beforeCount));
            updatedWareHolder.proNameView.setImageTxt(ware.getWareName(), WareUtil.getPromotionTags(ware));
            updatedWareHolder.proNameView.setOnLongClickListener(new DevModeUtil.WareInfoLongClickListener(ware));
            updatedWareHolder.cateNameTxt.setText(ware.getSortName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are inflated with a null parent, so layout params from the root are not applied.
        // A view type other than 1, 2 or 3 reaches the null return.
        switch (viewType) {
            case 1:
                View viewT = inflater.inflate(R.layout.global_select_scan_change_ware_source_item_layout, null);
                return new ScanWareViewHolder(viewT);
            case 2:
                View viewT2 = inflater.inflate(R.layout.global_select_change_source_updated_ware_layout, null);
                return new UpdatedWareViewHolder(viewT2);
            case 3:
                View viewT3 = inflater.inflate(R.layout.scan_change_ware_scodes_item_layout, null);
                return new CodeViewHolder(viewT3);
        }
        return null;
    }

    /**
     * Replaces any earlier listener; passing null stops all events from reaching the screen.
     */
    public void setGlobalSelectChangeWareListener(GlobalSelectChangeWareListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the editable row's views once, when the holder is created, through the base
     * holder's find.
     */
    class ScanWareViewHolder extends BaseRecycleViewHolder {
        TextView orderIdTxt;
        ImageTextView proNameView;
        TextView cateNameTxt;
        TextView houseCodeTxt;
        TextView proCodeTxt;
        TextView proIdTxt;
        TextView storageTypeTxt;
        TextView oosReasonTxt;
        LinearLayout noHaveLayout;
        ImageView noCheckImg;
        TextView wareCountTxt;
        TextView warePriceTxt;
        LinearLayout pickCountLayout;
        TextView modifiedCountTxt;
        TextView pickOrCodeCountTxt;

        SelectCountView selectCountView;

        View trunkUnitTxt;
        View trunkEaTitleLayout;
        View trunkEaExpandLayout;
        ImageView trunkEaExpandImg;
        View trunkEaDetailLayout;
        TextView trunkEaWareNumTxt;
        TextView trunkEaWareNameTxt;
        TextView trunkEaWareItemNumTxt;
        TextView trunkEaWareMatnrTxt;

        public ScanWareViewHolder(View itemView) {
            super(itemView);

            orderIdTxt = find(R.id.order_id_txt);
            proNameView = find(R.id.pro_name_view);
            cateNameTxt = find(R.id.order_cate_name_txt);
            houseCodeTxt = find(R.id.tv_house_code);
            proCodeTxt = find(R.id.pro_code_txt);
            proIdTxt = find(R.id.pro_id_txt);
            storageTypeTxt = find(R.id.ware_storage_type);

            ImageView wareHouseIconImg = find(R.id.ware_house_icon_img);
            RelativeLayout oosPicLayout = find(R.id.oos_pic_layout);
            ImageView cameraTagIcon = find(R.id.camera_tag_icon);
            ImageView oosProImg = find(R.id.oos_pro_img);
            oosReasonTxt = find(R.id.pro_oos_reason);
            noHaveLayout = find(R.id.pro_nothave_layout);
            noCheckImg = find(R.id.pro_nocheck_img);
            TextView proNoCheckTxt = find(R.id.pro_nocheck_txt);
            wareCountTxt = find(R.id.ware_count_txt);
            warePriceTxt = find(R.id.ware_price_txt);

            pickCountLayout = find(R.id.pro_pickcount_layout);
            modifiedCountTxt = find(R.id.pro_modified_count_txt);
            pickOrCodeCountTxt = find(R.id.pro_pickcount_or_codecount_txt);
            selectCountView = find(R.id.select_count_view);

            trunkEaTitleLayout = find(R.id.trunk_ea_title_layout);
            trunkEaExpandLayout = find(R.id.trunk_ea_expand_layout);
            trunkEaExpandImg = find(R.id.trunk_ea_expand_img);
            trunkEaDetailLayout = find(R.id.trunk_ea_detail_layout);
            trunkEaWareNumTxt = find(R.id.trunk_ea_ware_num_txt);
            trunkEaWareNameTxt = find(R.id.trunk_ea_ware_name_txt);
            trunkEaWareItemNumTxt = find(R.id.trunk_ea_ware_item_num_txt);
            trunkEaWareMatnrTxt = find(R.id.trunk_ea_ware_matnr_txt);
            trunkUnitTxt = find(R.id.trunk_unit_txt);

        }

    }

    /**
     * Forwards count selector taps to the listener with the selector's count and width. The
     * position is used only for the log line and is not passed on.
     */
    class CountChangeListener implements SelectCountView.OnClickStartCallBack {
        private int position;

        public CountChangeListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClickStart(int count, int width) {
            Logger2.d("GlobalSelectScanChangeWareAdapter", "onClickStart position: " + position);
            if (listener != null) {
                listener.adjustCount(count, width);
            }
        }
    }

    /**
     * Views of a scanned code row: the root used for showing or hiding it, the code text, the
     * weight text and the delete button.
     */
    class CodeViewHolder extends BaseRecycleViewHolder {
        private LinearLayout codeRootLayout;
        private TextView codeTxt;
        private TextView weightTxt;
        private ImageView deleteImg;

        public CodeViewHolder(View itemView) {
            super(itemView);
            codeRootLayout = find(R.id.code_root_item_layout);
            codeTxt = find(R.id.ware_code_tv);
            weightTxt = find(R.id.ware_code_weight_tv);
            deleteImg = find(R.id.ware_code_delete_img);
        }

    }

    /**
     * Views of a read-only updated ware row, looked up once when the holder is created.
     */
    class UpdatedWareViewHolder extends BaseRecycleViewHolder {
        public TextView orderIdTxt;
        public ImageTextView proNameView;
        public TextView cateNameTxt;
        public TextView houseCodeTxt;
        public TextView proCodeTxt;
        public TextView proIdTxt;
        public TextView storageTypeTxt;
        public TextView wareCountTxt;
        public TextView pickedCountTxt;
        public TextView noCheckTxt;

        public UpdatedWareViewHolder(View itemView) {
            super(itemView);
            orderIdTxt = find(R.id.order_id_txt);
            ImageView wareHouseIconImg = find(R.id.ware_house_icon_img);
            proNameView = find(R.id.pro_name_view);
            cateNameTxt = find(R.id.order_cate_name_txt);
            houseCodeTxt = find(R.id.tv_house_code);
            proCodeTxt = find(R.id.pro_code_txt);
            proIdTxt = find(R.id.pro_id_txt);
            storageTypeTxt = find(R.id.ware_storage_type);
            wareCountTxt = find(R.id.ware_count_txt);
            pickedCountTxt = find(R.id.picked_count_txt);
            noCheckTxt = find(R.id.pro_nocheck_txt);
            LinearLayout scanItemRoot = find(R.id.scan_item_root);

        }
    }

    /**
     * Screen-side hooks. adjustCount receives count selector taps, delete receives a code row's
     * delete tap, and updateState is called after the status or reason of a row has changed in the
     * data list.
     */
    public interface GlobalSelectChangeWareListener {
        void adjustCount(int count, int width);

        void delete(int position);

        void updateState(int position);
    }

}
