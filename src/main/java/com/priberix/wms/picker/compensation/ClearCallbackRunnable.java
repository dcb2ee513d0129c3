/*
 * Runs on the UI thread to invoke the owning DeleteFilesTask's callback, skipping the call when
 * that callback is null.
 */
package com.priberix.wms.picker.compensation;

class ClearCallbackRunnable implements Runnable{

    final DeleteFilesTask task;

    ClearCallbackRunnable(DeleteFilesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.result();
        }
    }
}
