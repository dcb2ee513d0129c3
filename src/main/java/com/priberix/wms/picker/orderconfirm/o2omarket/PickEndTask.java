package com.priberix.wms.picker.orderconfirm.o2omarket;

import android.os.AsyncTask;

import com.priberix.wms.picker.dao.DaoProvider;

/**
 * Started when a scan completes a ware: saves the screen's pick task off the main thread. The
 * activity's pickTask field is read when the task runs, not when it is created.
 */
class PickEndTask extends AsyncTask<Void, Void, Void> {

    final ScanOrderWareDetailActivity activity;

    PickEndTask(ScanOrderWareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (activity.pickTask != null) {
            DaoProvider.getPickTaskDao().updateById(activity.pickTask);
        }
        return null;
    }
}
