/*
 * Toggles a ware row's out-of-stock state. A status of 1 is cleared back to 0, and the reason is
 * removed. Any other status opens the lack-reason list, and WareStatusSelectCallback sets status 1
 * once a reason is chosen.
 */
package com.priberix.wms.picker.changeware.globalselect;

import android.view.View;
import android.widget.Toast;

import com.priberix.wms.picker.model.Ware;
import com.rta.wms.picker.R;

class WareStatusClickListener implements View.OnClickListener {

    final GlobalSelectChangeWareAdapter adapter;
    final Ware ware;
    final int position;

    WareStatusClickListener(GlobalSelectChangeWareAdapter adapter, Ware ware, int position) {
        this.adapter = adapter;
        this.ware = ware;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The change is refused with a toast once the picked count reaches the ordered count. For
        // example, 3 picked of 3 ordered shows the toast, while 2 picked of 3 goes on.
        if (ware.getPickWareCount() >= ware.getPickNum()) {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.change_pro_update_count_notice), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ware.getWareStatus() == 1) {
            adapter.getDatas().get(position).setWareStatus(0);
            adapter.getDatas().get(position).setOosReasonCode(null);
            adapter.getDatas().get(position).setOosReasonDesc(null);
            adapter.updateItemChanged(position);
            if (adapter.listener != null) {
                adapter.listener.updateState(position);
            }
        } else {
            adapter.loadLackReasons(null, new WareStatusSelectCallback(this));
        }
        // This runs after both branches. In the clearing branch the refresh and notify happen
        // twice. In the dialog branch they happen before any reason has been chosen.
        adapter.updateItemChanged(position);
        if (adapter.listener != null) {
            adapter.listener.updateState(position);
        }
    }
}
