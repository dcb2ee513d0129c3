/*
 * The confirmation dialog's button handler for a ware-code delete, holding the code id that
 * DeleteCodeHandler captured.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import com.priberix.wms.picker.util.DialogUtil;

class DeleteConfirmCallback implements DialogUtil.ClickCallback {
    final DeleteCodeHandler handler;
    final long codeId;

    DeleteConfirmCallback(DeleteCodeHandler handler, long codeId) {
        this.handler = handler;
        this.codeId = codeId;
    }

    @Override
    public void onClickRight() {
        DeleteCodeHandler h = handler;
        // The activity's presenter and groupWares are read when the button is clicked, so the
        // delete uses the group list current at that moment.
        h.activity.presenter.deleteWareCode(codeId, h.ware, h.activity.groupWares);
    }

    /**
     * The left button leaves the code untouched.
     */
    @Override
    public void onClickLeft() {
    }
}
