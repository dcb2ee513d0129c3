/*
 * Toggles a row between normal and out of stock when its not-have area is tapped. Clearing the
 * flag happens here, while setting it waits for a reason chosen through WareStatusSelectListener.
 * Rows already picked in full are refused with a toast.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import android.view.View;
import android.widget.Toast;

import com.priberix.wms.picker.model.Ware;
import com.rta.wms.picker.R;

/**
 * 商品改判列表 缺货状态点击事件
 */
class WareStatusClickListener implements View.OnClickListener {
    final SourceWareAdapter adapter;
    final Ware ware;
    final int position;

    WareStatusClickListener(final SourceWareAdapter mAdapter, final Ware mWare, final int mPosition) {
        this.adapter = mAdapter;
        this.ware = mWare;
        this.position = mPosition;
    }

    @Override
    public void onClick(View v) {
        // Only rows with fewer picked than demanded may change: a demand of 5 with 3 picked
        // toggles, while 5 of 5 shows the notice.
        if (ware.getPickWareCount() < ware.getPickNum()) {
            if (ware.getWareStatus() == 1) {//缺货 --> 普通
                // Going back to normal also clears the reason code and description.
                adapter.getDatas().get(position).setWareStatus(0);
                adapter.getDatas().get(position).setOosReasonCode(null);
                adapter.getDatas().get(position).setOosReasonDesc(null);
                adapter.updateItemChanged(position);
                if (adapter.sourceUpdateListener != null) {
                    adapter.sourceUpdateListener.updateState(position);
                }
            } else {//普通 --> 缺货
                // null is passed as the current reason, and the status stays 0 until a reason is
                // picked.
                adapter.requestLackReasons(null, new WareStatusSelectListener(this));
            }
            adapter.updateItemChanged(position);
            if (adapter.sourceUpdateListener != null) {
                adapter.sourceUpdateListener.updateState(position);
            }
        } else {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.change_pro_update_count_notice), Toast.LENGTH_SHORT).show();
        }
    }
}
