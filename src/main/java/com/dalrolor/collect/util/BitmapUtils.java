package com.dalrolor.collect.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reading and writing photo files.
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /**
     * Longest side a decoded photo may keep; larger photos are decoded at a power-of-two fraction
     * of their size, so a 4000 px wide photo comes back 2000 px wide.
     */
    private static final int MAX_SIDE = 2048;

    private BitmapUtils() {
    }

    /**
     * Decodes the image file at path, or returns null when it is missing or not an image.
     */
    public static Bitmap getBtp(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes bitmap to path, replacing the file: PNG when the path ends in ".png", JPEG (quality
     * 90) otherwise. A null bitmap leaves the file as it is.
     */
    public static boolean saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Log.w(TAG, "cannot create " + parent);
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean written = bitmap.compress(format, 90, out);
            out.flush();
            return written;
        } catch (IOException e) {
            Log.e(TAG, "saving " + path + " failed", e);
            return false;
        }
    }
}
