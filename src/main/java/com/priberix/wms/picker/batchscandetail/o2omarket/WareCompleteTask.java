package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.os.AsyncTask;

import com.priberix.wms.picker.model.Ware;

/**
 * Runs when a scan brings a ware up to its pick number. The background step does nothing; the task
 * only hands the completed ware to the callback through onPostExecute, on the main thread and after
 * the scan that started it has returned. host is the model that started it.
 */
class WareCompleteTask extends AsyncTask<Void, Void, Void> {

    final AbstractBatchScanDetail host;
    final StWareResultCallback cb;
    final Ware fWare;

    WareCompleteTask(AbstractBatchScanDetail host, StWareResultCallback stWareResultCallback, Ware ware) {
        this.host = host;
        this.cb = stWareResultCallback;
        this.fWare = ware;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The callback may be null when the caller does not want the completed ware shown.
        if (this.cb != null) {
            this.cb.showStWareResult(this.fWare);
        }
    }
}
