/*
 * Creates, lists and deletes photo files in a ContainerShelves folder under the FileCache storage
 * directory, or under external storage when that directory is null. File names start with the key,
 * the chosen ERP store id and a current time text, joined by underscores. Cleanup deletes .png and
 * .jpg files whose names contain that key and store id. The singleton and its FileCache are
 * static, so every caller shares the FileCache passed to the first ins call.
 */
package com.priberix.wms.picker.containerstatistics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.compensation.ResultCallback;
import com.priberix.wms.picker.util.FileCache;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.ixlevia.picker.common.thread.ThreadPools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * 图片文件的处理类
 */

public class ImgUtil implements Serializable {
    private static final String tag = ImgUtil.class.getSimpleName();
    private static ImgUtil instance;
    private static FileCache fileCache;
    // 图片保存目录
    private static File picDir;

    private ImgUtil(FileCache fileCache) {
        this.fileCache = fileCache;
    }

    /**
     * File.createTempFile puts a unique part between the prefix and ".jpg", so repeated prefixes
     * still give new files. An IOException is printed, and null is returned.
     */
    private static File createTempImgFile(String prefixName) {
        File image = null;
        try {
            image = File.createTempFile(
                    prefixName,
                    ".jpg",
                    getShelvesDir(fileCache.getmStorageDirectory())
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Recomputes picDir on each call and creates the folder and any missing parents when absent.
     */
    private static File getShelvesDir(File cacheDir) {
        if (null == cacheDir) {
            cacheDir = Environment.getExternalStorageDirectory();
        }

        picDir = new File(cacheDir,
                "ContainerShelves");

        if (!picDir.exists()) {
            picDir.mkdirs();
        }
        return picDir;
    }

    /**
     * Double-checked lazy creation; only the first call's FileCache is kept, and later arguments
     * are ignored.
     */
    public static ImgUtil ins(FileCache fileCache) {
        if (null == instance) {
            synchronized (ImgUtil.class) {
                if (null == instance) {
                    instance = new ImgUtil(fileCache);
                }
            }
        }
        return instance;
    }

    /**
     * 清理图片 清理当前仓库 当时的图片
     */
    public void clearCacheByOnlyKey(@NonNull Activity activity, String key, ResultCallback callback) {
        // The scan runs on a single pool thread. The callback is posted after the scan, or from
        // catch if submitting the task threw.
        ThreadPools.SinglePoolExecutor executor = null;
        try {
            executor = ThreadPools.getSinglePool();
            // A file is deleted only if it ends in .png or .jpg and its name contains key + "_" +
            // the chosen store id. For example, key "C01" with store 5 removes "C01_5_x.jpg", but
            // keeps "C01_6_x.jpg" and a "C01_5" text file.
            executor.execute(() -> {
                File cacheDir = getShelvesDir(fileCache.getmStorageDirectory());
                if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
                    File[] files = cacheDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            String fileName = file.getName();
                            Logger2.debug(tag, "cleanFileName: " + fileName);
                            if (!(fileName.endsWith(".png") || fileName.endsWith(".jpg"))
                                    || !fileName.contains(key + "_" + LocalDataManager.getERPChoosedStore().getErpStoreId())
                                    ) {

                            } else {
                                file.delete();
                            }
                        }
                    }
                }
                // The callback is posted to the UI thread even when the folder is missing or
                // empty.
                activity.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.result();
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(() -> {
                if (callback != null) {
                    callback.result();
                }
            });
        } finally {
            if (null != executor) {
                executor.stop();
            }
        }
    }


    /**
     * Throws on an empty key. The prefix key_storeId_time matches the pattern clearCacheByOnlyKey
     * looks for, but only while the same store stays chosen, because the store id is read at call
     * time.
     */
    public File createImgFile(String key) {
        if (StringUtil.isEmpty(key)) {
            throw new RuntimeException("key information is empty!");
        }
        return createTempImgFile(key + "_" + LocalDataManager.getERPChoosedStore().getErpStoreId() + "_" + SystemUtils.getCurrentTim2());
    }


    /**
     * Logs every file path in the folder, for debugging.
     */
    public void listPicFiles() {
        File cacheDir = getShelvesDir(fileCache.getmStorageDirectory());
        if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();
            for (File file : files) {
                Logger2.debug(tag, "listPicFiles>>>>: " + file.getAbsolutePath());
            }
        }
    }

    /**
     * Writes JPEG at quality 100 and returns the path. Returns null if the image is not written or
     * anything throws, including an empty key.
     */
    public String savePic(Bitmap bmp, String key) {
        try {
            File picFile = createImgFile(key);
            FileOutputStream out = new FileOutputStream(picFile);
            boolean written = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

            if (written && null != picFile) {
                return picFile.getPath();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
