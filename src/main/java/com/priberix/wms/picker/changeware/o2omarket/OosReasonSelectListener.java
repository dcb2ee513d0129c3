/*
 * Receives the reason picked for the row tapped in OosReasonClickListener and writes it into that
 * row, reaching it through the click listener's adapter and bound position.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import com.priberix.wms.picker.dialog.OosReasonDialog;

/**
 * 商品改判列表 商品缺货原因
 */
class OosReasonSelectListener implements OosReasonDialog.OnReasonSelectListener {
    final OosReasonClickListener clickListener;

    OosReasonSelectListener(OosReasonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSelected(final String oosCode, final String oosReason) {
        // Any chosen reason marks the row out of stock (status 1); the row is then redrawn and the
        // update listener told, if one is set.
        clickListener.adapter.getDatas().get(clickListener.position).setWareStatus(1);
        clickListener.adapter.getDatas().get(clickListener.position).setOosReasonCode(oosCode);
        clickListener.adapter.getDatas().get(clickListener.position).setOosReasonDesc(oosReason);
        clickListener.adapter.updateItemChanged(clickListener.position);
        if (clickListener.adapter.sourceUpdateListener != null) {
            clickListener.adapter.sourceUpdateListener.updateState(clickListener.position);
        }
    }

    @Override
    public void onDismissWithoutSelecting() {
    }
}
