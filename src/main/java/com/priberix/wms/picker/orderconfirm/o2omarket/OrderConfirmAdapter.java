/*
 * Binds a list of picking wares to RecyclerView rows for the order-confirm screen, using either a
 * ware row or a group header row chosen by each ware's batch change type. Ware rows show the code
 * with its last four characters in red, the name, counts, price, storage state, warehouse
 * position, box tags and a lack label. Group rows show how many items still wait for a scan. User
 * actions are passed to a single ConfirmListener set through setConfirmAdapterListener, so clicks
 * fired before a listener is set are dropped by the null checks. bindWareData lets a caller fill a
 * standalone row from getWareViewHolder, adding an editable count selector for some ware kinds.
 */
package com.priberix.wms.picker.orderconfirm.o2omarket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.O2OMarketWareUtils;
import com.priberix.wms.picker.common.OrderViewKt;
import com.priberix.wms.picker.dialog.WareHouseCodeDialog;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.util.DevModeUtil;
import com.priberix.wms.picker.util.ImageLoader;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.view.AnimateTextView;
import com.priberix.wms.picker.view.ImageTextView;
import com.priberix.wms.picker.view.LineBreakLayout;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.view.SelectCountView;

import java.util.List;

public class OrderConfirmAdapter extends BaseRecycleAdapter<Ware> {

    /**
     * When false, the modify button on every ware row is greyed and disabled.
     */
    private boolean editable = true;
    private ConfirmListener listener;
    /**
     * Icons placed left of the ware code, chosen by the ware's kind in attachWareToView.
     */
    private Drawable sanDrawable;
    private Drawable fsWareDrawable, fcsWareDrawable;
    private Context context3;
    //拣货方式
    private int pickMode;

    public OrderConfirmAdapter(List<Ware> wares, Context context, boolean edit, int pickMode2) {
        super(wares, context);
        pickMode = pickMode2;
        sanDrawable = context.getResources().getDrawable(R.drawable.san);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
        // bounds from its own minimum size here, once, instead of on every bind.
        sanDrawable.setBounds(0, 0, sanDrawable.getMinimumWidth(), sanDrawable.getMinimumHeight());
        fsWareDrawable = context.getResources().getDrawable(R.drawable.fsware_icon);
        fsWareDrawable.setBounds(0, 0, fsWareDrawable.getMinimumWidth(), fsWareDrawable.getMinimumHeight());

        fcsWareDrawable = context.getResources().getDrawable(R.drawable.fcsware_icon);
        fcsWareDrawable.setBounds(0, 0, fcsWareDrawable.getMinimumWidth(), fcsWareDrawable.getMinimumHeight());

        this.context3 = context;
        this.editable = edit;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 1 inflates a ware row and type 2 a group header, matching the values returned by
        // getItemViewType.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.picking_ware_detail_scan_item, null);
                return new WareViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.confirm_group_ware_item_layout, null);
                return new GroupViewHolder(view);
            default:
                break;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        Ware ware = items.get(position);
        // The row type comes straight from the ware's attach info, so one list can mix wares and
        // group headers.
        return ware.getAttchInfo().getBatchChangeType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Ware ware = items.get(position);
        if (holder instanceof WareViewHolder) {
            WareViewHolder wareViewHolder = (WareViewHolder) holder;
            attachWareToView(ware, wareViewHolder, position);
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            attachGroupToView(ware, groupViewHolder, position);
        }
    }

    /**
     * The waiting-scan count is shown only when it is non-zero, for example 3 becomes the
     * formatted text with "3"; with no attach info the view keeps whatever visibility it had.
     */
    public void attachGroupToView(final Ware ware, GroupViewHolder holder, int position) {

        //根据等待扫码的商品件数：
        //1： 件数为 0的，不显示
        //2：件数不为 0的，显示，并拼接在标题文字上
        if (ware.getAttchInfo() != null) {
            if (ware.getAttchInfo().getWaitScanCount() != 0) {
                holder.waitScanView.setVisibility(View.VISIBLE);
                holder.waitScanView.setText(context3.getString(R.string.order_wait_scan_count, ware.getAttchInfo().getWaitScanCount() + ""));
            } else {
                holder.waitScanView.setVisibility(View.GONE);
            }

        }
        holder.waitScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.waitScanClick();
            }
        });

    }

    public void attachWareToView(final Ware ware, final WareViewHolder holder, int position) {
        holder.orderIdText.setVisibility(View.GONE);
        String warecode = ware.getItemNum();
        if (!StringUtil.isEmpty(warecode)) {
            SpannableString spannableString = new SpannableString(warecode);
            // Colours the last four characters red, for example "123456" highlights "3456" (span 2
            // to 6); codes shorter than four characters start at 0 and are coloured whole.
            spannableString.setSpan(new ForegroundColorSpan(context3.getResources().getColor(R.color.common_red)), warecode.length() >= 4 ? warecode.length() - 4 : 0, warecode.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.proCodeText.setText(spannableString);
        } else {
            holder.proCodeText.setText("");
        }

        // The background colour follows the value returned by OrderScanUtil.singleWareUpdate: 3 is
        // grey, 2 light blue, 1 white; other values leave the recycled row's previous background.
        if (OrderScanUtil.singleWareUpdate(ware) == 3) {
            holder.itemRoot.setBackgroundResource(R.color.bg_gray_2);
        } else if (OrderScanUtil.singleWareUpdate(ware) == 2) {
            holder.itemRoot.setBackgroundResource(R.color.common_light_blue);
        } else if (OrderScanUtil.singleWareUpdate(ware) == 1) {
            holder.itemRoot.setBackgroundResource(R.color.white);
        }

        // Fresh standard wares show the name with its weight range; all others show the plain
        // name, both with promotion tags.
        if (ware.isFreshStWare()) {
            holder.proNameView.setImageTxt(WareUtil.wareNameWithWeightRange(ware),
                    WareUtil.getPromotionTags(ware));
        } else {
            holder.proNameView.setImageTxt(ware.getWareName(),
                    WareUtil.getPromotionTags(ware));
        }
        holder.proNameView.setOnLongClickListener(new DevModeUtil.WareInfoLongClickListener(ware));

        holder.modifyText.setText(R.string.modify);
        holder.modifyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Re-applied on every bind, so a recycled row always reflects the adapter's current
        // editable flag.
        if (!editable) {
            holder.modifyText.setTextColor(context3.getResources().getColor(R.color.text_gray));
            holder.modifyText.setEnabled(false);
        } else {
            holder.modifyText.setTextColor(context3.getResources().getColor(R.color.common_blue));
            holder.modifyText.setEnabled(true);
        }
        holder.modifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChange(ware);
                }
            }
        });
        if (ware.getWareStatus() == 1) {//未确认中显示
            holder.noCheckText.setVisibility(View.VISIBLE);
        } else {
            holder.noCheckText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(ware.getSortName())) {
            holder.orderCateNameText.setText(ware.getSortName());
        } else {
            holder.orderCateNameText.setText("");
        }
        holder.proIdText.setText(ware.getMatnr());
        if (!TextUtils.isEmpty(ware.getWarehouseIcon())) {
            holder.wareHouseIcon.setVisibility(View.VISIBLE);
            ImageLoader.load(holder.wareHouseIcon, ware.getWarehouseIcon());
        } else {
            holder.wareHouseIcon.setVisibility(View.GONE);
        }

        // Both values are final because the click and count logic below reads them.
        final int totalPickCount = ware.getPickNum();
        final int modifyCount = ware.getModifiedWareCount();

        // When the pick number is 0 the total falls back to the modified count, for example
        // pickNum 0 and modified 3 shows "3".
        if (totalPickCount != 0) {
            holder.totalCountText.setText(String.valueOf(totalPickCount));
        } else {
            holder.totalCountText.setText(String.valueOf(modifyCount));
        }

        String singlePrice = StringUtil.getFenToYuan(ware.getWarePrice());
        Logger2.d("OrderConfirmAdapter", "warePrice:>>>> " + singlePrice);

        if (StringUtil.isEmpty(singlePrice)) {
            holder.singlePriceText.setText(context3.getString(R.string.pick_single_price_param, "0"));
        } else {
            holder.singlePriceText.setText(context3.getString(R.string.pick_single_price_param, singlePrice));
        }

        // Checked in this order, so a ware that is both sanShou and another kind gets the san
        // icon; standard wares have their icon cleared, and a ware matching none keeps the
        // recycled row's icon.
        if (ware.isSanShou()) {
            holder.proCodeText.setCompoundDrawables(sanDrawable, null, null, null);
        } else if (ware.isStWare()) {
            holder.proCodeText.setCompoundDrawables(null, null, null, null);
        } else if (ware.isFreshStWare()) {
            holder.proCodeText.setCompoundDrawables(fsWareDrawable, null, null, null);
        } else if (ware.isFreshCtWare()) {
            holder.proCodeText.setCompoundDrawables(fcsWareDrawable, null, null, null);
        }


        int storageType = ware.getStorageType();
        OrderViewKt.setStorageState(context, holder.storageTypeText, storageType);
        // The high-customer image is shown only when the ware has a non-empty high-guest type.
        holder.highKsImage.setVisibility(StringUtil.isEmpty(ware.getHighguestType()) ? View.GONE : View.VISIBLE);

        //判断够不够
        if (ware.isSanShou()) {
            // SanShou wares hand their count display to SanShouCountTask, built with the ware, the
            // total and the holder.
            new SanShouCountTask(ware, totalPickCount, holder).execute();
        } else {

            final int currentCount = ware.getPickWareCount();
            // The count area is hidden but keeps its space when nothing is scanned and the
            // modified count equals the total, for example total 5, modified 5, scanned 0; with 2
            // scanned it shows "5" and "2".
            if (currentCount == 0 && modifyCount == totalPickCount) {//判断当前扫码处理数量是否为0 当前数量和需要拣货数量是否一致
                holder.pickCountLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.pickCountLayout.setVisibility(View.VISIBLE);

                // The modified-count text shows the modified count; the pick-count text shows the
                // current scanned count.
                holder.modifyCountText.setText(String.valueOf(modifyCount));
                holder.pickCountText.setText(String.valueOf(currentCount));
            }
        }

        // Box tags appear only for standard or fresh-CT wares whose FCL description list has
        // values; every other case hides the box area.
        if (ware.isStWare() || ware.isFreshCtWare()) {
            List<String> desList = WareUtil.getFclDesInfo(ware);
            if (StringUtil.listHaveValue(desList)) {
                holder.boxRootLayout.setVisibility(View.VISIBLE);
                holder.tagLayout.setLables(desList, false, false);
            } else {
                holder.boxRootLayout.setVisibility(View.GONE);
            }
        } else {
            holder.boxRootLayout.setVisibility(View.GONE);
        }

        holder.boxRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.showBoxNotice();
                }
            }
        });


        String wareHouseCodeStr = O2OMarketWareUtils.getWareHouseCodeStr(ware, pickMode);

        //仓位号
        if (!StringUtil.isEmpty(wareHouseCodeStr)) {
            holder.houseNumberText.setVisibility(View.VISIBLE);

            // Codes longer than 16 characters are cut to their first 16 and wrapped in the
            // formatted string; the full position list is in the dialog opened on click.
            if (wareHouseCodeStr.length() > 16) {
                holder.houseNumberText.setText(context.getString(R.string.back_house_order_light1, wareHouseCodeStr.substring(0, 16)));
            } else {
                holder.houseNumberText.setText(wareHouseCodeStr);
            }

            holder.houseNumberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog needs a BaseActivity, so with any other context a click does
                    // nothing.
                    if (context instanceof BaseActivity) {
                        WareHouseCodeDialog wareHouseCodeDialog = new WareHouseCodeDialog((BaseActivity) context, ware.getPickStorehouseList(), ware.getAttchInfo().getErpStoreId());
                        wareHouseCodeDialog.show();
                    }
                }
            });
        } else {
            holder.houseNumberText.setVisibility(View.GONE);
        }

        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.showDetail(ware);
                }

            }
        });

        // The lack label and its click handler exist only for wares WareUtil reports as lacking.
        if (WareUtil.isWareLack(ware)) {
            holder.lackText.setVisibility(View.VISIBLE);
            holder.lackText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.showWareLack(ware);
                    }
                }
            });
        } else {
            holder.lackText.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a ware row outside any RecyclerView, for a caller that fills it with bindWareData.
     */
    public WareViewHolder getWareViewHolder() {
        View layout = inflater.inflate(R.layout.picking_ware_detail_scan_item, null);

        return new WareViewHolder(layout);
    }


    /**
     * The count selector is shown for standard and fresh-CT wares, limited to 0 to pickNum and
     * starting at the current pick count; other wares hide it.
     */
    public void bindWareData(WareViewHolder holder, final Ware ware) {
        if (ware.isStWare() || ware.isFreshCtWare()) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setmMinNumber(0);
            holder.countView.setIsCanInput(true);
            holder.countView.setmMaxNumber(ware.getPickNum());
            holder.countView.setInitCountValue(ware.getPickWareCount(), false);
            holder.countView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.scanInputClick(ware);
                    }
                }
            });
            holder.countView.setSelectCountEndCallBack(new SelectCountView.SelectCountEndCallBack() {
                @Override
                public void end(int count) {
                    // The pick count takes the selector's value, and the modified count only
                    // rises, never falls, for example modified 3 and selected 5 sets both to 5,
                    // while selected 2 sets the pick count to 2 and keeps 3.
                    int modifyCoundt = ware.getModifiedWareCount();
                    int currentPickCount = holder.countView.getCurrentNum();

                    ware.setPickWareCount(currentPickCount);
                    if (currentPickCount > modifyCoundt) {
                        ware.setModifiedWareCount(currentPickCount);
                    }
                    if (listener != null)
                        listener.selectCountUpdate(ware);
                }
            });
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        // attachWareToView does not read its position argument, so 0 is passed.
        attachWareToView(ware, holder, 0);
    }

    /**
     * Holds the header row's waiting-scan text view.
     */
    public static class GroupViewHolder extends BaseRecycleViewHolder {
        private TextView waitScanView;

        public GroupViewHolder(View view) {
            super(view);
            TextView cancelView = find(R.id.group_cancel_order);
            waitScanView = find(R.id.group_wscan_cout);
        }
    }

    /**
     * Holds every view of a ware row, looked up once when the holder is created so binds only set
     * values.
     */
    public static class WareViewHolder extends BaseRecycleViewHolder {
        public LinearLayout itemRoot;
        public TextView orderIdText;
        public ImageTextView proNameView;
        public TextView orderCateNameText;
        public TextView proCodeText;
        public TextView proIdText;
        public TextView storageTypeText;
        public TextView totalCountText;
        public ImageView wareHouseIcon;
        public ImageView highKsImage;
        public AnimateTextView modifyCountText;
        public AnimateTextView pickCountText;
        public TextView singlePriceText;
        public TextView noCheckText;
        public TextView modifyText;
        public LinearLayout pickCountLayout;
        public SelectCountView countView;
        private TextView houseNumberText;
        public LinearLayout boxRootLayout;
        public LineBreakLayout tagLayout;
        private TextView lackText;

        public WareViewHolder(View view) {
            super(view);
            itemRoot = find(R.id.scan_item_root);
            orderIdText = find(R.id.order_id_txt);
            proNameView = find(R.id.pro_name_view);
            orderCateNameText = find(R.id.order_cate_name_txt);
            proCodeText = find(R.id.pro_code_txt);
            proIdText = find(R.id.pro_id_txt);
            storageTypeText = find(R.id.ware_storage_type);
            highKsImage = find(R.id.img_high_ks);
            wareHouseIcon = find(R.id.ware_house_icon_img);
            totalCountText = find(R.id.pro_totalcount_txt);
            modifyCountText = find(R.id.scan_detail_modifycount);
            pickCountText = find(R.id.pro_pickcount_or_codecount_txt);
            singlePriceText = find(R.id.pro_singleprice_txt);
            noCheckText = find(R.id.pro_nocheck_txt);
            modifyText = find(R.id.pick_modify_txt);
            pickCountLayout = find(R.id.pro_pickcount_layout);
            countView = find(R.id.select_count_view);
            houseNumberText = find(R.id.order_house_number);
            boxRootLayout = find(R.id.box_root_layout);
            tagLayout = find(R.id.tagLayout);
            LinearLayout boxNotice = find(R.id.box_notice);
            lackText = find(R.id.pro_lack_txt);
        }
    }

    /**
     * Replaces any earlier listener; rows bound later and existing click handlers both read the
     * field at click time.
     */
    public void setConfirmAdapterListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Receives every user action raised by rows; each method gets the ware of the row when one
     * applies.
     */
    public interface ConfirmListener {
        void onChange(Ware ware);

        void waitScanClick();

        void scanInputClick(Ware ware);

        void selectCountUpdate(Ware ware);

        void showDetail(Ware ware);

        void showBoxNotice();

        void showWareLack(Ware ware);
    }


}
