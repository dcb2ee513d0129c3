/*
 * Lists scanned ware codes from an ObjectBox query through BaseCursorAdapter, one row each with
 * the code, a weight or count text and a delete icon. newView inflates a row and tags it with a
 * holder; bindView reads that tag, so it depends on newView having built the view. Tapping delete
 * hands the record's ids to the listener given at construction.
 */
package com.priberix.wms.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.picker.R;

import io.objectbox.query.Query;

/**
 * 商品条码CursorAdapter
 */
public class WareCodeCursorAdapter extends BaseCursorAdapter<WareCode> {

    private WareCodeDeleteListener deleteListener;

    public WareCodeCursorAdapter(Context context, Query<WareCode> query, WareCodeDeleteListener deleteListener) {
        super(context, query);
        this.deleteListener = deleteListener;
    }

    @Override
    public void bindView(View view, Context context, WareCode wareCode) {
        CursorViewHolder viewHolder = (CursorViewHolder) view.getTag();

        String wareCodeStr = wareCode.getWareCode();
        // Captured at bind time so the click sends the ids of the record shown in this row when it
        // was bound.
        final long dbId = wareCode.dbId;
        final long pickTaskId = wareCode.getTaksId();
        final long sku = wareCode.getSku();
        final long orderWareId = wareCode.getOrderWareId();
        PLUParseResult wareInfo = wareCode.getParsedCodeJson();
        viewHolder.nameView.setText(wareCodeStr);
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes the delete icon do nothing.
                if (deleteListener != null) {
                    deleteListener.deleteCode(dbId, pickTaskId, sku, orderWareId);
                }
            }
        });

        // Without a parse result the weight text is cleared.
        if (wareInfo != null) {
            int weight = StringUtil.getIntValue(wareInfo.getWeightOrNum());
            // A zero weight shows "1"; any other value, e.g. 250, is formatted into the
            // weight_gram_param string.
            if (weight == 0) {
                viewHolder.weightView.setText("1");
            } else {
                viewHolder.weightView.setText(context.getString(R.string.weight_gram_param, weight));
            }
        } else {
            viewHolder.weightView.setText("");
        }
    }

    @Override
    public View newView(Context context, WareCode wareCode, ViewGroup viewGroup) {
        View view = View.inflate(context, R.layout.ware_code_item, null);
        CursorViewHolder viewHolder = new CursorViewHolder();
        viewHolder.nameView = (TextView) view.findViewById(R.id.ware_code_tv);
        viewHolder.weightView = (TextView) view.findViewById(R.id.ware_code_weight_tv);
        viewHolder.deleteView = (ImageView) view.findViewById(R.id.ware_code_delete_img);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Holds the three row views so bindView can skip lookups on recycled rows.
     */
    class CursorViewHolder {
        TextView nameView;
        TextView weightView;
        ImageView deleteView;
    }

    /**
     * 商品条码删除接口
     */
    public interface WareCodeDeleteListener {

        /**
         * Arguments in order: database id, task id, sku, and the order ware id passed as ownerId.
         */
        void deleteCode(long id, long taskId, long sku, long ownerId);
    }
}
