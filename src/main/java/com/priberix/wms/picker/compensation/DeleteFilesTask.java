/*
 * Deletes a list of file paths, skipping empty entries and logging paths that do not exist, then
 * posts a ClearCallbackRunnable to the activity's UI thread and stops the pool it ran on.
 * AcFileUtil.clearSpecPics creates it and schedules it on the short pool.
 */
package com.priberix.wms.picker.compensation;

import android.app.Activity;

import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.ixlevia.picker.common.thread.ThreadPools;

import java.io.File;

class DeleteFilesTask implements Runnable {
    final String[] paths;
    final Activity activity;
    final ResultCallback callback;
    final ThreadPools.SinglePoolExecutor pool;

    DeleteFilesTask(AcFileUtil acFileUtil, String[] paths, Activity activity, ResultCallback callback,
                    ThreadPools.SinglePoolExecutor pool) {
        this.paths = paths;
        this.activity = activity;
        this.callback = callback;
        this.pool = pool;
    }

    @Override
    public void run() {
        if (paths != null && paths.length != 0) {
            for (String path : paths) {
                // Null or empty entries are skipped silently; only non-empty paths reach the file
                // checks.
                if (StringUtil.isEmpty(path)) continue;

                File file = new File(path);

                if (file.exists()) {
                    // The delete result is ignored, so a file that cannot be removed is not
                    // reported.
                    file.delete();
                } else {
                    Logger2.d(AcFileUtil.class.getSimpleName(), "file not exists!: " + path);
                }
            }
        }

        // Both the UI callback and the pool stop depend on a non-null activity; with none, the
        // task ends right after deleting.
        if (activity != null) {
            activity.runOnUiThread(new ClearCallbackRunnable(this));

            if (pool != null) {
                pool.stop();
            }
        }
    }
}
