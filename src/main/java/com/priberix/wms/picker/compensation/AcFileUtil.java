/*
 * Manages photo files for compensation requests inside a "Compensation" folder under the FileCache
 * storage directory, falling back to the external storage root when that directory is null.
 * savePic builds a name with wareInfoKey, creates a temp JPEG in that folder and writes the bitmap
 * into it. clearAllPic and clearSpecPics delete files on a ThreadPools short pool and report back
 * through ResultCallback on the activity's UI thread. Each folder-based method goes through
 * getBaseFile, which creates the folder when missing, so no setup call is needed first.
 */
package com.priberix.wms.picker.compensation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.priberix.wms.picker.util.FileCache;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.ixlevia.picker.common.thread.ThreadPools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class AcFileUtil implements Serializable {
    private FileCache fileCache;

    public AcFileUtil(FileCache fileCache) {
        this.fileCache = fileCache;
    }

    /**
     * Deletes each direct child of the Compensation folder on a pool thread, then posts
     * callback.result() to the activity's UI thread and stops the pool. If getting or scheduling
     * on the pool throws, the callback is still posted and the pool stopped, so the caller hears
     * back on that path as well. A null callback is skipped in both cases.
     */
    public void clearAllPic(@NonNull final Activity activity, final ResultCallback callback) {
        ThreadPools.SinglePoolExecutor threadPool = null;
        try {
            threadPool = ThreadPools.getShortPool();
            final ThreadPools.SinglePoolExecutor finalThreadPool = threadPool;
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    File realFile = getBaseFile(fileCache.getmStorageDirectory());
                    if (realFile != null && realFile.exists() && realFile.isDirectory()) {
                        File[] files = realFile.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                Logger2.d(AcFileUtil.class.getSimpleName(), "cleanFileName: " + file.getName());
                                // File.delete fails on a non-empty directory and its result is
                                // ignored, so such entries stay without any notice; subfolders are
                                // not walked.
                                file.delete();
                            }
                        }
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.result();
                            }
                        }
                    });

                    // The task stops its own pool, and only after the UI callback has been posted.
                    if (finalThreadPool != null) {
                        finalThreadPool.stop();
                    }
                }
            });
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.result();
                    }
                }
            });

            if (threadPool != null) {
                threadPool.stop();
            }

            e.printStackTrace();
        }
    }

    /**
     * File.createTempFile puts generated characters between the prefix and ".jpg", so two photos
     * with the same key still get distinct names. Returns null if creation fails with an
     * IOException.
     */
    private File createTempPicFile(String fileNamePrefix) {
        File image = null;
        try {
            image = File.createTempFile(
                    fileNamePrefix,  /* prefix */
                    ".jpg",         /* suffix */
                    getBaseFile(fileCache.getmStorageDirectory())      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    private static File baseDir;

    /**
     * Returns false both when the path does not exist and when deletion fails, so false alone does
     * not tell these two cases apart.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);

        if (file.exists()) {
            return file.delete();
        }

        return false;
    }

    /**
     * Only builds a File named from the current time in milliseconds: a clock value of 1234 gives
     * "1234.jpg" in the external cache dir. The file itself is not created here.
     */
    public static File getCacheImageFile(Context context) {
        return getCacheImageFile(context, System.currentTimeMillis() + ".jpg");
    }

    public static File getCacheImageFile(Context context, String fileName) {
        File cacheDir = context.getExternalCacheDir();
        return new File(cacheDir, fileName);
    }

    public File createImg(AcQueryWareModel2 model, String timeStemp) {
        String key = wareInfoKey(model, timeStemp);
        return createTempPicFile(key);
    }

    /**
     * A null storeFile falls back to the external storage root. The Compensation subfolder is
     * created when missing, but the mkdirs result is not checked, so the folder returned may still
     * not exist.
     */
    public File getBaseFile(File storeFile) {
        if (storeFile == null) {
            storeFile = Environment.getExternalStorageDirectory(); //获取跟目录
        }
        File realFile = null;
        realFile = new File(storeFile, "Compensation");//根据入口参数中的字符串新建文件夹

        if (!realFile.exists()){
            realFile.mkdirs();
        }

        // The folder is resolved from a local root, never from baseDir, so repeated calls never nest
        // Compensation folders.
        baseDir = realFile;

        return realFile;
    }

    public String getPicFilePath() {
        return getBaseFile(fileCache.getmStorageDirectory()).getPath();
    }

    public void listPicFiles() {
        File realFile = getBaseFile(fileCache.getmStorageDirectory());
        if (realFile != null && realFile.exists() && realFile.isDirectory()) {
            File[] files = realFile.listFiles();
            int len = files.length;
            for (int i = 0; i < len; i++) {
                Logger2.d(AcFileUtil.class.getSimpleName(), "listPicFiles>>>>: " + files[i].getName());
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into a new temp file named from wareInfoKey and
     * returns its path. Returns null when compress reports false or when any step throws, which
     * includes a null file coming back from createImg.
     */
    public String savePic(Bitmap bitmap, AcQueryWareModel2 model, String timeStemp) {
        String filePath = null;

        try {
            File realFile = createImg(model, timeStemp);

            FileOutputStream out = new FileOutputStream(realFile);

            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.close();

            if (written && realFile != null) {
                filePath = realFile.getPath();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * Builds a file-name prefix from skuId, timestamp, item number and material number joined by
     * "_", using the literal placeholder for each empty string. Example: skuId 42, timeStemp "99",
     * itemNum empty, matnr "M7" gives "42_99_itemNum_M7". A null model gives "wareEmpty". Both
     * forms are at least three characters long, as File.createTempFile requires of a prefix.
     */
    public String wareInfoKey(AcQueryWareModel2 model, String timeStemp) {
        if (model != null) {
            String itemNum = model.getItemNum();
            String matnr = model.getMatnr();
            long skuId = model.getSkuId();

            itemNum = (StringUtil.isEmpty(itemNum) ? "itemNum" : itemNum);
            matnr = (StringUtil.isEmpty(matnr) ? "matnr" : matnr);
            timeStemp = (StringUtil.isEmpty(timeStemp) ? "timeStemp" : timeStemp);

            timeStemp = skuId + "_" + timeStemp + "_" + itemNum + "_" + matnr;
        } else {
            timeStemp = "wareEmpty";
        }
        return timeStemp;
    }

    /**
     * Returns at once, with no callback, when paths is null or empty; otherwise hands the deletion
     * to a DeleteFilesTask on the short pool. If scheduling throws, the callback is posted only
     * when an activity was given.
     */
    public void clearSpecPics(final Activity activity, final ResultCallback callback, final String... paths) {
        if (paths == null || paths.length == 0) {
            Logger2.w(AcFileUtil.class.getSimpleName(), "delete paths is null");
            return;
        }

        ThreadPools.SinglePoolExecutor executor = null;

        try {
            executor = ThreadPools.getShortPool();

            executor.execute(new DeleteFilesTask(this, paths, activity, callback, executor));

        } catch (Exception e) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.result();
                        }
                    }
                });
            }

            if (executor != null) {
                executor.stop();
            }

            e.printStackTrace();
        }
    }

    /**
     * Passes no activity and no callback, so nothing reports back when the deletion finishes.
     */
    public void clearSpecPics(String... paths) {
        clearSpecPics(null, null, paths);
    }
}
