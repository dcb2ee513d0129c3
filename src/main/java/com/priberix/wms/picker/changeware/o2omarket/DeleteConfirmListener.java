/*
 * Handles the buttons of the delete-confirmation dialog: the left button does nothing, and the
 * right one asks the presenter to delete the code at its position against the result's filtered
 * ware.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.DialogUtil;

class DeleteConfirmListener implements DialogUtil.ClickCallback {
    final DeleteCodeListener listener;
    final WareCode code;
    final int position;

    DeleteConfirmListener(DeleteCodeListener listener, WareCode code, int p) {
        this.listener = listener;
        this.code = code;
        position = p;
    }

    @Override
    public void onClickLeft() {

    }

    @Override
    public void onClickRight() {
        listener.fragment.presenter
                .deleteWareCode(code, position, listener.result.filterWare, listener.fragment.wares);
    }
}
