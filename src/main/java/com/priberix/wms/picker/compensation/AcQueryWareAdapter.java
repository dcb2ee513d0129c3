/*
 * Shows wares as a single-choice list where each row shows the code, the name and, when above one,
 * the spec count, with colours that follow the item's choosed flag. A row click rewrites the flag
 * on every item and redraws the whole list, so after a click at most one item is chosen.
 * getChoosedWare reads the choice back from those same flags.
 */
package com.priberix.wms.picker.compensation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.picker.R;

import java.util.List;

public class AcQueryWareAdapter extends BaseRecycleAdapter<AcQueryWareModel2> {


    public AcQueryWareAdapter(List<AcQueryWareModel2> items, Context context) {
        super(items, context);

    }

    /**
     * Scans in list order and returns the first item whose choosed flag is set. Returns null when
     * no flag is set or when StringUtil.listHaveValue rejects the list.
     */
    public AcQueryWareModel2 getChoosedWare() {
        if (StringUtil.listHaveValue(items)) {
            for (AcQueryWareModel2 item: items) {
                if (item.choosed) return item;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WareViewHolder holder1 = (WareViewHolder) holder;
        if (holder == null) return;
        AcQueryWareModel2 info = items.get(position);
        holder1.wareCodeView.setText(info.matnr != null ? info.matnr : "");
        holder1.wareNameView.setText(info.wareName != null ? info.wareName : "");
        int count = info.specNum;
        // A spec count of 0 or 1 hides the view. For example, specNum 6 shows ac_ware_ea_count
        // filled with "6". Visibility is set in both branches because a recycled row may carry the
        // other state.
        if (count <= 1) {
            holder1.wareCountView.setVisibility(View.GONE);
        } else {
            holder1.wareCountView.setText(context.getString(R.string.ac_ware_ea_count, String.valueOf(count)));
            holder1.wareCountView.setVisibility(View.VISIBLE);
        }
        // Chosen rows get the blue background with white text, and other rows get the gray-stroked
        // white background with gray code and black name and count. Every colour is set in both
        // branches, since a recycled holder may still show the previous item's colours.
        if (info.choosed) {
            holder1.chooseRoot.setBackgroundResource(R.drawable.common_blue_round_normal);
            holder1.wareCodeView.setTextColor(context.getResources().getColor(R.color.white));
            holder1.wareCountView.setTextColor(context.getResources().getColor(R.color.white));
            holder1.wareNameView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder1.chooseRoot.setBackgroundResource(R.drawable.common_white_stoke_gray_round_bg);
            holder1.wareCodeView.setTextColor(context.getResources().getColor(R.color.text_gray));
            holder1.wareCountView.setTextColor(context.getResources().getColor(R.color.text_black));
            holder1.wareNameView.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        // The listener is set again on each bind and captures this bind's position. The loop
        // clears every flag except the clicked row's, which flips. For example, with A chosen,
        // clicking B leaves only B chosen, and clicking B again leaves none chosen.
        holder1.chooseRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0; i < items.size(); i++) {
                    boolean origChoosed = items.get(i).choosed;
                    if (i == position && !origChoosed) {
                        items.get(i).choosed = true;
                    } else {
                        items.get(i).choosed = false;
                    }
                }
                // Rebinds every row, so each background and text colour is redrawn from the new
                // flags.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WareViewHolder(inflater.inflate(R.layout.ac_query_ware_item_layout, parent, false));
    }


    /**
     * Finds the four views once per holder, so each bind only sets text, colour and visibility.
     */
    static class WareViewHolder extends BaseRecycleViewHolder {
        LinearLayout chooseRoot;
        TextView wareCodeView, wareNameView, wareCountView;
        public WareViewHolder(View itemView) {
            super(itemView);
            chooseRoot = (LinearLayout) find(R.id.ac_choose_root);
            wareCodeView = (TextView) find(R.id.ac_ware_code);
            wareNameView = (TextView) find(R.id.ac_ware_name);
            wareCountView = (TextView) find(R.id.ac_ware_count);
        }
    }

}
