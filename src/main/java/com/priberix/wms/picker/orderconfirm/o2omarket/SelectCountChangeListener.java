/*
 * Saves each change of the dialog's count selector straight to the ware's picked and modified
 * counts, and updates the selector's lower-bound state.
 */
package com.priberix.wms.picker.orderconfirm.o2omarket;

import com.priberix.wms.picker.task.TaskHelper;
import com.ixlevia.picker.common.view.SelectCountView;

class SelectCountChangeListener implements SelectCountView.SelectCountCallback {
    final ShowScanDetailTask task;
    final SelectCountView countView;

    SelectCountChangeListener(final ShowScanDetailTask task, final SelectCountView countView) {
        this.task = task;
        this.countView = countView;
    }

    @Override
    public int selecCount(int previous, int index) {
        task.ware.setPickWareCount(index);
        task.ware.setModifiedWareCount(index);
        TaskHelper.updateWare(task.ware);

        // Index 1 or below gives false, and higher values give true; for example, 3 gives true.
        // The index is returned unchanged as the accepted value.
        if (index <= 1) {
            countView.updateLessState(false);
        } else {
            countView.updateLessState(true);
        }
        return index;
    }
}
