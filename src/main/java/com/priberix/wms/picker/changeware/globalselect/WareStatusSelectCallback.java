/*
 * Receives the reason chosen after WareStatusClickListener opened the list. It reads the ware at
 * the stored position from the adapter's current data, not the Ware held by the listener, and then
 * sets status 1, the reason code and the name, refreshes the row and notifies the adapter's
 * listener.
 */
package com.priberix.wms.picker.changeware.globalselect;

import com.priberix.wms.picker.dialog.OosReasonDialog;

class WareStatusSelectCallback implements OosReasonDialog.OnReasonSelectListener {

    final WareStatusClickListener parent;

    WareStatusSelectCallback(WareStatusClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(String oosReasonCode, String oosReasonName) {
        parent.adapter.getDatas().get(parent.position).setWareStatus(1);
        parent.adapter.getDatas().get(parent.position).setOosReasonCode(oosReasonCode);
        parent.adapter.getDatas().get(parent.position).setOosReasonDesc(oosReasonName);
        parent.adapter.updateItemChanged(parent.position);
        if (parent.adapter.listener != null) {
            parent.adapter.listener.updateState(parent.position);
        }
    }

    @Override
    public void onDismissWithoutSelecting() {

    }
}
