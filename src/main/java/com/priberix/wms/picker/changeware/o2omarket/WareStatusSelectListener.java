/*
 * Applies the reason chosen after WareStatusClickListener's request, turning the row at that
 * listener's position out of stock with the chosen code and description.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import com.priberix.wms.picker.dialog.OosReasonDialog;

/**
 * 商品改判列表 商品状态
 */
class WareStatusSelectListener implements OosReasonDialog.OnReasonSelectListener {
    final WareStatusClickListener clickListener;

    WareStatusSelectListener(WareStatusClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSelected(final String oosCode, final String oosReason) {
        // Status 1 is set only here, so a row becomes out of stock only once it has a reason; a
        // redraw and the listener notice follow.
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
