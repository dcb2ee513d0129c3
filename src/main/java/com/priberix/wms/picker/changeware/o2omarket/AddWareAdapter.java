/*
 * Binds each Ware in the shared items list into one row showing the item code with its last four
 * characters in red, the material number, the pick quantity, the unit price passed through
 * StringUtil.getFenToYuan, the name with promotion tags and a storage-type label. A row switches
 * between an unscanned look (wait-scan tag, white background, delete hidden) and a scanned look
 * (delete shown, light blue background) purely on pickWareCount. Taps on the delete area are
 * forwarded, with the row's bind-time position, to the WareDeleteListener set through
 * setAddWareAdapterListener.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.common.OrderViewKt;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.util.DevModeUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.view.ImageTextView;
import com.rta.wms.picker.R;

import java.util.List;

public class AddWareAdapter extends BaseRecycleAdapter<Ware> {

    /**
     * Stays null until setAddWareAdapterListener is called; while null, delete taps are silently
     * ignored.
     */
    private WareDeleteListener deleteListener;

    public AddWareAdapter(List<Ware> datas, Context context) {
        super(datas, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Ware ware = items.get(position);
        WareViewHolder holder = (WareViewHolder) viewHolder;
        String itemCode = ware.getItemNum();
        SpannableString ss = new SpannableString(itemCode);
        // Start of the red span: for "12345678" (length 8) it is 4, so "5678" is coloured; a code
        // shorter than four, e.g. "123", gives 0 and the whole code turns red.
        int lastNumPos = itemCode.length() >= 4 ? itemCode.length() - 4 : 0;
        // INCLUSIVE_EXCLUSIVE only matters if text is inserted at the span edges; the string is
        // not edited afterwards, so the span stays on exactly the last characters.
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)), lastNumPos, itemCode.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.proCodeTxt.setText(ss);
        holder.proIdTxt.setText(ware.getMatnr());
        String pickWareCountStr = context.getString(R.string.math_multiply_param, ware.getPickNum());
        holder.wareCountTxt.setText(SystemUtils.setTextStyle1(context, pickWareCountStr));
        holder.priceTxt.setText(context.getString(R.string.pick_single_price_param, StringUtil.getFenToYuan(ware.getWarePrice())));
        holder.proNameView.setImageTxt(ware.getWareName(), WareUtil.getPromotionTags(ware));
        // Long-pressing the name attaches a DevModeUtil listener built around this exact Ware
        // instance, so it reflects the object as it was at bind time.
        holder.proNameView.setOnLongClickListener(new DevModeUtil.WareInfoLongClickListener(ware));

        int type = ware.getStorageType();
        //标签颜色
        OrderViewKt.setStorageState(context, holder.wareStorageType, type);

        int pickWareCount = ware.getPickWareCount();
        // Zero picked units means the row has not been scanned yet; any positive count flips all
        // three views together, so the branches must stay in sync.
        if (pickWareCount == 0) {
            holder.waitScanTxt.setVisibility(View.VISIBLE);
            holder.deleteLayout.setVisibility(View.GONE);
            holder.rootItemLayout.setBackgroundResource(R.color.white);
        } else {
            holder.waitScanTxt.setVisibility(View.GONE);
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.rootItemLayout.setBackgroundResource(R.color.common_light_blue);
        }

        final int pickCount = ware.getPickWareCount();
        //商品需要拣货的数量
        final int proNeedCount = ware.getPickNum();
        //商品修改后的所需拣货数量
        final int proModifiedCount = ware.getModifiedWareCount();
        // The count row is hidden only when nothing is picked and the modified count still equals
        // the needed count; e.g. pickNum 3, modified 3, picked 0 hides it, while modified 2 shows
        // it. INVISIBLE keeps its space so row height does not jump.
        if (pickCount == 0 && proModifiedCount == proNeedCount) {
            holder.pickCountLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.pickCountLayout.setVisibility(View.VISIBLE);
            // Both count views are filled with the picked count, not with proModifiedCount.
            holder.proModifiedCountTxt.setText(String.valueOf(pickWareCount));
            holder.pickCountOrCodeCountTxt.setText(String.valueOf(pickWareCount));
        }

        // The listener captures the position from this bind, so after items are removed the rows
        // must be rebound (for example by notifyDataSetChanged) or a tap will report a stale
        // index.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.deleteWare(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WareViewHolder(inflater.inflate(R.layout.scan_change_ware_new_item_layout, null));
    }

    /**
     * Replaces any earlier listener; only one receiver is kept.
     */
    public void setAddWareAdapterListener(WareDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Looks up every row view once through find so binding does not search the hierarchy again;
     * deleteImg is only looked up, not kept.
     */
    class WareViewHolder extends BaseRecycleViewHolder {

        ImageTextView proNameView;//名称
        TextView proCodeTxt;//识别码
        TextView proIdTxt;//产品id
        TextView wareStorageType;//仓库状态
        TextView wareCountTxt;//单品数量
        TextView proModifiedCountTxt;
        TextView pickCountOrCodeCountTxt;
        LinearLayout pickCountLayout;
        TextView priceTxt;//价格
        RelativeLayout deleteLayout;
        TextView waitScanTxt;
        LinearLayout rootItemLayout;

        public WareViewHolder(View view) {
            super(view);
            proNameView = (ImageTextView) find(R.id.pro_name_view);
            proCodeTxt = (TextView) find(R.id.pro_code_txt);
            proIdTxt = (TextView) find(R.id.pro_id_txt);
            wareStorageType = (TextView) find(R.id.ware_storage_type);
            wareCountTxt = (TextView) find(R.id.ware_count_txt);
            proModifiedCountTxt = (TextView) find(R.id.pro_modified_count_txt);
            pickCountOrCodeCountTxt = (TextView) find(R.id.pro_pickcount_or_codecount_txt);
            pickCountLayout = (LinearLayout) find(R.id.pro_pickcount_layout);
            priceTxt = (TextView) find(R.id.pro_price_txt);
            deleteLayout = (RelativeLayout) find(R.id.pro_delete_layout);
            ImageView deleteImg = (ImageView) find(R.id.pro_delete_img);
            waitScanTxt = (TextView) find(R.id.tag_wait_scan);
            rootItemLayout = (LinearLayout) find(R.id.add_root_item_layout);
        }
    }

    /**
     * Receives the adapter position of the row whose delete area was tapped; the implementer
     * decides what removal means.
     */
    public interface WareDeleteListener {
        void deleteWare(int pos);
    }
}
