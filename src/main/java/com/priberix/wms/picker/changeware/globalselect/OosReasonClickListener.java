/*
 * Handles a tap on a ware row's out-of-stock reason: it opens the lack-reason list with that
 * ware's current reason code and passes any choice to OosReasonSelectCallback.
 */
package com.priberix.wms.picker.changeware.globalselect;

import android.view.View;

class OosReasonClickListener implements View.OnClickListener {
    final GlobalSelectChangeWareAdapter adapter;
    final int position;

    OosReasonClickListener(GlobalSelectChangeWareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.loadLackReasons(adapter.getDatas().get(position).getOosReasonCode(), new OosReasonSelectCallback(this));
    }
}
