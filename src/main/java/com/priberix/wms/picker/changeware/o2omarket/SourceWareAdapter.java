/*
 * Binds the change-ware list, where each Ware's batch change type picks one of three row kinds:
 * the source ware with its counter and out-of-stock toggle, the changed ware with demanded and
 * picked counts, and a scanned code row with its weight and delete icon. Taps on source rows go to
 * the package's listener classes, which edit the list item, redraw it and call back through
 * sourceUpdateListener. Counter changes and code deletions go straight to that listener.
 * setViewHolderType filters source and changed rows by hiding their root layouts, and rows only
 * pick up a new filter when they are bound again.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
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

public class SourceWareAdapter extends BaseRecycleAdapter<Ware> {
    /**
     * Row filter: -1 shows every source and changed row, 1 leaves only source rows visible, 2 only
     * changed rows; code rows ignore it.
     */
    private int viewHolderType = -1;
    /**
     * Icons shown left of the item number, loaded once in the constructor and reused by every
     * bound row.
     */
    private Drawable sanDrawable;
    private Drawable fsWareDrawable;
    private Drawable fcsWareDrawable;
    private BaseActivity activity;
    /**
     * Package-private so the click and select listeners in this package can notify it; it may stay
     * null, so each caller checks it first.
     */
    SourceUpdateListener sourceUpdateListener;

    public SourceWareAdapter(List<Ware> mList, BaseActivity mActivity) {
        super(mList, mActivity);
        this.activity = mActivity;
        sanDrawable = activity.getResources().getDrawable(R.drawable.san);
        fsWareDrawable = activity.getResources().getDrawable(R.drawable.fsware_icon);
        fcsWareDrawable = activity.getResources().getDrawable(R.drawable.fcsware_icon);
        // setCompoundDrawables draws each icon at its own bounds, so the bounds are set here to
        // the minimum size; with empty bounds an icon would take no space.
        sanDrawable.setBounds(0, 0, sanDrawable.getMinimumWidth(), sanDrawable.getMinimumHeight());
        fsWareDrawable.setBounds(0, 0, fsWareDrawable.getMinimumWidth(), fsWareDrawable.getMinimumHeight());
        fcsWareDrawable.setBounds(0, 0, fcsWareDrawable.getMinimumWidth(), fcsWareDrawable.getMinimumHeight());
    }

    /**
     * Forwards to OrderApi.getLackReasonList with the hosting activity; the code is the reason
     * already on the row, or null, and the listener receives the picked reason.
     */
    final void requestLackReasons(@Nullable String selectedReasonCode,
                                   @Nullable OosReasonDialog.OnReasonSelectListener listener) {
        OrderApi.getLackReasonList(activity, selectedReasonCode, listener);
    }

    @Override
    public int getItemViewType(int position) {
        // The batch change type from the attach info is used directly as the view type, so it must
        // be 1, 2 or 3 to match a case in onCreateViewHolder.
        return items.get(position).getAttchInfo().getBatchChangeType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Ware item = items.get(position);
        if (holder instanceof SourceWareViewHolder) {
            SourceWareViewHolder goodHolder = (SourceWareViewHolder) holder;
            goodHolder.orderIdText.setVisibility(View.GONE);
            // Tag 9 gets black text and every other tag white text, set against the background
            // that WareUtil.getOrderBackground picks for the tag.
            int orderColorTag = item.getAttchInfo().getOrderColorTag();
            goodHolder.orderIdText.setBackgroundResource(WareUtil.getOrderBackground(orderColorTag));
            if (orderColorTag == 9) {// 白色
                goodHolder.orderIdText.setTextColor(context.getResources().getColor(R.color.text_black));
            } else {
                goodHolder.orderIdText.setTextColor(context.getResources().getColor(R.color.text_white));
            }
            // 商品编码
            String proCodeStr = item.getItemNum();
            SpannableString styleStr = new SpannableString(proCodeStr);
            // Colours the last four characters red: item number 12345678 gives the span 4 to 8,
            // which is 5678; a number shorter than four, such as AB, is red in full from index 0.
            styleStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)), proCodeStr.length() >= 4 ? proCodeStr.length() - 4 : 0, proCodeStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            goodHolder.proCodeText.setText(styleStr);
            // 商品ID
            goodHolder.proIdText.setText(item.getMatnr());
            // The icon is chosen by ware kind; a ware matching none of these branches leaves the
            // compound drawables untouched.
            if (item.isSanShou()) {//三手商品
                goodHolder.proCodeText.setCompoundDrawables(sanDrawable, null, null, null);
            } else if (item.isStWare() || item.isFreshCtWare()) {//标品,生鲜计价
                goodHolder.proCodeText.setCompoundDrawables(null, null, null, null);
            } else if (item.isFreshStWare()) {//生鲜称重
                goodHolder.proCodeText.setCompoundDrawables(fsWareDrawable, null, null, null);
            }
            // 商品名称
            if (item.isFreshStWare()) {
                goodHolder.proNameView.setImageTxt(WareUtil.wareNameWithWeightRange(item), WareUtil.getPromotionTags(item));
            } else {
                goodHolder.proNameView.setImageTxt(item.getWareName(), WareUtil.getPromotionTags(item));
            }
            goodHolder.proNameView.setOnLongClickListener(new DevModeUtil.WareInfoLongClickListener(item));
            // 分类
            String sortName = item.getSortName();
            // An empty category hides the label instead of showing a blank line.
            if (!StringUtil.isEmpty(sortName)) {
                goodHolder.orderCateNameText.setText(sortName);
                goodHolder.orderCateNameText.setVisibility(View.VISIBLE);
            } else {
                goodHolder.orderCateNameText.setVisibility(View.GONE);
            }

            // The demanded count goes through the multiply template and SystemUtils.setTextStyle1;
            // the unit price is held in fen and shown converted to yuan.
            String wnumStr = context.getString(R.string.math_multiply_param, item.getPickNum());
            goodHolder.wareCountText.setText(SystemUtils.setTextStyle1(context, wnumStr));
            goodHolder.warePriceText.setText(context.getString(R.string.pick_single_price_param, StringUtil.getFenToYuan(item.getWarePrice())));

            int wareStatus = item.getWareStatus(); //0-默认；1-缺货
            String oosReasonDesc = item.getOosReasonDesc(); //缺货原因
            // An out-of-stock row shows a checked box plus its reason text if it has one; a normal
            // row gets an unchecked box and an empty reason, which also clears text left on a
            // recycled view.
            if (wareStatus == 1) {//缺货
                goodHolder.proNocheckImage.setBackgroundResource(R.drawable.checkbox_select);
                if (!TextUtils.isEmpty(oosReasonDesc)) {
                    goodHolder.oosReasonText.setText(oosReasonDesc);
                } else {
                    goodHolder.oosReasonText.setText("");
                }
            } else {
                goodHolder.proNocheckImage.setBackgroundResource(R.drawable.checkbox_unselect);
                goodHolder.oosReasonText.setText("");
            }
            // mCount is the scanned-code count from the attach info for SanShou wares and the
            // picked count otherwise; wCount is the demand and pCount the modified count.
            int mCount = item.isSanShou() ? item.getAttchInfo().getWareCodecount() : item.getPickWareCount();
            int wCount = item.getPickNum();
            int pCount = item.getModifiedWareCount();
            int pickCount = item.getPickWareCount();
            // The count area is hidden only when nothing is counted and the modified count still
            // equals the demand, e.g. mCount 0, pCount 5, wCount 5; INVISIBLE keeps its space, so
            // the row height stays the same.
            if (mCount == 0 && pCount == wCount) {
                goodHolder.pickCountLayout.setVisibility(View.INVISIBLE);
            } else {
                goodHolder.pickCountLayout.setVisibility(View.VISIBLE);
                // SanShou rows show the modified count as the first figure, other rows their
                // picked count; the second figure is mCount in both cases.
                if (item.isSanShou()) {
                    goodHolder.modifiedCountText.setText(String.valueOf(pCount));//应配数
                } else {
                    goodHolder.modifiedCountText.setText(String.valueOf(mCount));//应配数
                }
                goodHolder.pickCountOrCodeCountText.setText(String.valueOf(mCount));//实配数
            }
            Logger2.d("SourceWareAdapter", ">>>>>>>wCount: " + wCount + " mCount: " + pCount + " pCount: " + pickCount);
            // Counter bounds: SanShou wares range from 0 up to the demand, fresh weighed wares are
            // pinned to the picked amount with min equal to max, and standard or fresh counted
            // wares range from 0 up to the modified count.
            if (!item.isStWare() && !item.isFreshCtWare()) {
                if (item.isSanShou()) {//三手不可多配
                    goodHolder.selectCountView.setmMaxNumber(wCount);
                    goodHolder.selectCountView.setmMinNumber(0);
                } else if (item.isFreshStWare()) {
                    goodHolder.selectCountView.setmMaxNumber(pickCount);
                    goodHolder.selectCountView.setmMinNumber(pickCount);
                }
            } else {
                goodHolder.selectCountView.setmMaxNumber(pCount);
                goodHolder.selectCountView.setmMinNumber(0);
            }
            // Counter value: rows that need the SanShou check and fresh weighed rows show the
            // picked count, and every other row shows the modified count.
            if (WareUtil.isNeedCheckSanshouLoginc(item)) {
                goodHolder.selectCountView.setCountValue(pickCount);
            } else if (!item.isStWare() && !item.isFreshCtWare()) {//三手和非标品显示称重重量或数量
                if (item.isFreshStWare()) {
                    goodHolder.selectCountView.setCountValue(pickCount);
                } else {
                    goodHolder.selectCountView.setCountValue(pCount);
                }
            } else {
                goodHolder.selectCountView.setCountValue(pCount);
            }

            int storageType = item.getStorageType();
            OrderViewKt.setStorageState(context, goodHolder.storageTypeText, storageType);

            // Listeners are rebuilt on each bind so they hold the current position; the click
            // listeners look the row up again by that index in getDatas().
            goodHolder.oosReasonText.setOnClickListener(new OosReasonClickListener(this, position));
            goodHolder.proNothaveLayout.setOnClickListener(new WareStatusClickListener(this, item, position));
            // 选择数量
            goodHolder.selectCountView.setOnClickStartCallBack(new CountChangeListener(position));
            // Hides source rows when the filter is set to another kind, and shows them
            // otherwise.
            if (viewHolderType != -1 && viewHolderType != 1) {
                goodHolder.rootLayout.setVisibility(View.GONE);
            } else {
                goodHolder.rootLayout.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof CodeViewHolder) {
            CodeViewHolder codeHolder = (CodeViewHolder) holder;
            // A code row is visible only for SanShou or fresh weighed wares with a non-zero id;
            // other code rows are still bound but hidden.
            if ((item.isSanShou() || item.isFreshStWare()) && item.getId() != 0) {
                codeHolder.codeRootLayout.setVisibility(View.VISIBLE);
            } else {
                codeHolder.codeRootLayout.setVisibility(View.GONE);
            }
            // Only the first WareCode is shown, so a code row needs at least one; an empty list
            // makes get(0) throw IndexOutOfBoundsException.
            WareCode code = item.getAttchInfo().getWareCodes().get(0);
            final PLUParseResult posProduct = code.getParsedCodeJson();
            codeHolder.wareCodeText.setText(code.getWareCode());
            if (posProduct != null) {
                // Fresh counted wares show the parsed number with 0 shown as 1; other wares show a
                // value such as 250 through weight_gram_param as grams, and 0 as a bare 1.
                int weight = StringUtil.getIntValue(posProduct.getWeightOrNum());
                if (item.isFreshCtWare()) {
                    codeHolder.wareCodeWeightText.setText(String.valueOf(weight != 0 ? weight : 1));
                } else {
                    if (weight == 0) {
                        codeHolder.wareCodeWeightText.setText("1");
                    } else {
                        codeHolder.wareCodeWeightText.setText(context.getString(R.string.weight_gram_param, weight));
                    }
                }
            } else {
                // A code without a parsed result gets an empty weight, which clears text left on a
                // recycled view.
                codeHolder.wareCodeWeightText.setText("");
            }
            // The delete icon only reports the bound position to the listener; this adapter does
            // not change its list here.
            codeHolder.wareCodeDeleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sourceUpdateListener != null) {
                        sourceUpdateListener.deleCode(position);
                    }
                }
            });
        } else if (holder instanceof ChangeWareViewHolder) {
            ChangeWareViewHolder goodsHolder = (ChangeWareViewHolder) holder;
            goodsHolder.orderIdText.setVisibility(View.GONE);
            String proCodeStr = item.getItemNum();
            SpannableString styleStr = new SpannableString(proCodeStr);
            styleStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)), proCodeStr.length() >= 4 ? proCodeStr.length() - 4 : 0, proCodeStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            goodsHolder.proCodeText.setText(styleStr);
            goodsHolder.proIdText.setText(item.getMatnr());
            String wnumStr = context.getString(R.string.math_multiply_param, item.getPickNum());
            // Unlike the source row, fresh counted wares get their own icon here.
            if (item.isSanShou()) {
                goodsHolder.proCodeText.setCompoundDrawables(sanDrawable, null, null, null);
            } else if (item.isStWare()) {
                goodsHolder.proCodeText.setCompoundDrawables(null, null, null, null);
            } else if (item.isFreshStWare()) {
                goodsHolder.proCodeText.setCompoundDrawables(fsWareDrawable, null, null, null);
            } else if (item.isFreshCtWare()) {
                goodsHolder.proCodeText.setCompoundDrawables(fcsWareDrawable, null, null, null);
            }
            int storageType = item.getStorageType();
            OrderViewKt.setStorageState(context, goodsHolder.storageTypeText, storageType);
            // The picked count uses the same multiply template as the demand, so both figures read
            // alike side by side.
            String pwnumStr = context.getString(R.string.math_multiply_param, item.getPickWareCount());
            // The not-have label appears only for status 1.
            if (item.getWareStatus() == 1) {
                goodsHolder.proNocheckText.setVisibility(View.VISIBLE);
            } else {
                goodsHolder.proNocheckText.setVisibility(View.GONE);
            }
            goodsHolder.wareCountText.setText(String.valueOf(wnumStr));
            // The demanded count is struck through, and the picked count is shown beside it.
            goodsHolder.wareCountText.setPaintFlags(goodsHolder.wareCountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            goodsHolder.pickedCountText.setText(String.valueOf(pwnumStr));
            if (item.isFreshStWare()) {
                goodsHolder.proNameView.setImageTxt(WareUtil.wareNameWithWeightRange(item), WareUtil.getPromotionTags(item));
            } else {
                goodsHolder.proNameView.setImageTxt(item.getWareName(), WareUtil.getPromotionTags(item));
            }
            // Unlike the source row, the category is set even when it is empty.
            goodsHolder.orderCateNameText.setText(item.getSortName());
            goodsHolder.proNameView.setOnLongClickListener(new DevModeUtil.WareInfoLongClickListener(item));

            // Hidden when the filter selects another kind; a filter of 2 or -1 shows it.
            if (viewHolderType != -1 && viewHolderType != 2) {
                goodsHolder.scanItemRootLayout.setVisibility(View.GONE);
            } else {
                goodsHolder.scanItemRootLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the source row, 2 the changed row and 3 the code row; any other type
        // returns null.
        switch (viewType) {
            case 1:
                View mainItemView = inflater.inflate(R.layout.scan_change_ware_source_item_layout, null);
                return new SourceWareViewHolder(mainItemView);
            case 2:
                View slaveItemView = inflater.inflate(R.layout.change_source_updated_ware_layout, null);
                return new ChangeWareViewHolder(slaveItemView);
            case 3:
                View codeItemView = inflater.inflate(R.layout.scan_change_ware_scodes_item_layout, null);
                return new CodeViewHolder(codeItemView);
        }
        return null;
    }

    /**
     * Views of a source row; only the views kept in fields are used when binding, other lookups
     * stay local to the constructor.
     */
    class SourceWareViewHolder extends BaseRecycleViewHolder {
        LinearLayout rootLayout;
        TextView orderIdText;
        ImageTextView proNameView;
        TextView orderCateNameText;
        TextView proCodeText;
        TextView proIdText;
        TextView storageTypeText;

        TextView oosReasonText;
        LinearLayout proNothaveLayout;
        ImageView proNocheckImage;

        TextView wareCountText;
        TextView warePriceText;
        LinearLayout pickCountLayout;
        TextView modifiedCountText;
        TextView pickCountOrCodeCountText;
        SelectCountView selectCountView;

        public SourceWareViewHolder(View itemView) {
            super(itemView);
            rootLayout = find(R.id.root_layout);
            orderIdText = find(R.id.order_id_txt);
            proNameView = find(R.id.pro_name_view);
            orderCateNameText = find(R.id.order_cate_name_txt);
            proCodeText = find(R.id.pro_code_txt);
            proIdText = find(R.id.pro_id_txt);
            storageTypeText = find(R.id.ware_storage_type);
            ImageView wareHouseIconImage = find(R.id.ware_house_icon_img);
            RelativeLayout oosPicLayout = find(R.id.oos_pic_layout);
            ImageView cameraTagIcon = find(R.id.camera_tag_icon);
            ImageView oosProImage = find(R.id.oos_pro_img);
            oosReasonText = find(R.id.pro_oos_reason);
            proNothaveLayout = find(R.id.pro_nothave_layout);
            proNocheckImage = find(R.id.pro_nocheck_img);
            TextView proNocheckText = find(R.id.pro_nocheck_txt);
            wareCountText = find(R.id.ware_count_txt);
            warePriceText = find(R.id.ware_price_txt);
            pickCountLayout = find(R.id.pro_pickcount_layout);
            modifiedCountText = find(R.id.pro_modified_count_txt);
            pickCountOrCodeCountText = find(R.id.pro_pickcount_or_codecount_txt);
            selectCountView = find(R.id.select_count_view);
        }
    }

    /**
     * Views of a changed row; scanItemRootLayout is the view the filter hides.
     */
    class ChangeWareViewHolder extends BaseRecycleViewHolder {

        public TextView orderIdText;
        public LinearLayout scanItemRootLayout;
        public ImageTextView proNameView;
        public TextView orderCateNameText;
        public TextView proCodeText;
        public TextView proIdText;
        public TextView storageTypeText;
        public TextView wareCountText;
        public TextView pickedCountText;
        public TextView proNocheckText;

        public ChangeWareViewHolder(View itemView) {
            super(itemView);

            orderIdText = find(R.id.order_id_txt);
            scanItemRootLayout = find(R.id.scan_item_root);
            proNameView = find(R.id.pro_name_view);
            orderCateNameText = find(R.id.order_cate_name_txt);
            proCodeText = find(R.id.pro_code_txt);
            proIdText = find(R.id.pro_id_txt);
            storageTypeText = find(R.id.ware_storage_type);

            ImageView wareHouseIconImage = find(R.id.ware_house_icon_img);
            wareCountText = find(R.id.ware_count_txt);
            pickedCountText = find(R.id.picked_count_txt);
            proNocheckText = find(R.id.pro_nocheck_txt);
        }
    }

    /**
     * Passes counter clicks to the update listener with the old and new values and the ware at the
     * bound position; the item itself is not changed here.
     */
    class CountChangeListener implements SelectCountView.OnClickStartCallBack {

        private int position;

        public CountChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onClickStart(int oldcount, int newcount) {
            Logger2.d("SourceWareAdapter", "onClickStart position: " + position);
            if (sourceUpdateListener != null) {
                sourceUpdateListener.adjustCount(oldcount, newcount, items.get(position));
            }
        }
    }

    /**
     * Without a listener, counter changes and code deletions report nothing, while status and
     * reason taps still edit and redraw their rows.
     */
    public void setSourceUpdateWareListener(SourceUpdateListener sourceUpdateListener) {
        this.sourceUpdateListener = sourceUpdateListener;
    }

    /**
     * Callbacks for the screen hosting the list: adjustCount on counter clicks, deleCode when a
     * code row's delete icon is tapped, and updateState after a row's status or reason changes.
     */
    public interface SourceUpdateListener {
        void adjustCount(int oldValue, int newValue, Ware ware);

        void deleCode(int position);

        void updateState(int position);
    }

    class CodeViewHolder extends BaseRecycleViewHolder {
        /**
         * These initializers run after super(itemView) returns, so each lookup happens once per
         * created holder.
         */
        private LinearLayout codeRootLayout = find(R.id.code_root_item_layout);
        private TextView wareCodeText = find(R.id.ware_code_tv);
        private TextView wareCodeWeightText = find(R.id.ware_code_weight_tv);
        private ImageView wareCodeDeleteImage = find(R.id.ware_code_delete_img);

        public CodeViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only stores the filter; rows already on screen apply it on their next bind.
     */
    public void setViewHolderType(int type) {
        viewHolderType = type;
    }
}
