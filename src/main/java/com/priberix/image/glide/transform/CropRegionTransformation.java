/*
 * A Glide transformation that crops without scaling. transform works out the region size, places
 * it by the crop region and copies that part of the source, pixel for pixel, into a bitmap from
 * the pool. The three fields decide the result, so key(), equals and hashCode all use them.
 * Instances made from equal options then share cached results, on disk and in memory.
 */
package com.priberix.image.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.priberix.image.base.ImageCropRegionType;
import com.priberix.image.base.ImageLoaderOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Cuts a region of the options' image size (the target size when that is unset, at most the
 * image itself) out of the unscaled image, at the corner or centre the options' crop region names.
 */
public class CropRegionTransformation extends BitmapTransformation {

    /**
     * Prefix of the cache key, so this key cannot equal that of a transformation with another ID.
     */
    private static final String ID = "com.priberix.image.glide.transform.CropRegionTransformation";

    /**
     * A width or height of zero or less falls back to the size Glide requests (see transform).
     */
    private final int width;
    private final int height;
    private final ImageCropRegionType region;

    public CropRegionTransformation(ImageLoaderOptions options) {
        this.width = options.getImageWidth();
        this.height = options.getImageHeight();
        // A null crop region is read as CENTER, so region is never null in transform or in the
        // key.
        this.region = options.getImageCropRegionType() == null
                ? ImageCropRegionType.CENTER : options.getImageCropRegionType();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int sourceWidth = toTransform.getWidth();
        int sourceHeight = toTransform.getHeight();
        // Example: width 0, outWidth 300 and a 1000 px source give 300; width 2000 with the same
        // source is clamped to 1000, so the region never leaves the image.
        int regionWidth = Math.min(width > 0 ? width : outWidth, sourceWidth);
        int regionHeight = Math.min(height > 0 ? height : outHeight, sourceHeight);
        // Nothing to cut, so the input bitmap itself is returned and no pooled bitmap is taken.
        if (regionWidth == sourceWidth && regionHeight == sourceHeight) {
            return toTransform;
        }

        int x;
        int y;
        switch (region) {
            case TOP_LEFT:
                x = 0;
                y = 0;
                break;
            case TOP_RIGHT:
                x = sourceWidth - regionWidth;
                y = 0;
                break;
            case BOTTOM_LEFT:
                x = 0;
                y = sourceHeight - regionHeight;
                break;
            case BOTTOM_RIGHT:
                x = sourceWidth - regionWidth;
                y = sourceHeight - regionHeight;
                break;
            default:
                // CENTER and any other value: offsets are halved and round down. Source 1000 and
                // region 301 give x = 699 / 2 = 349.
                x = (sourceWidth - regionWidth) / 2;
                y = (sourceHeight - regionHeight) / 2;
                break;
        }

        // getConfig() can return null, and the pool needs a config, so ARGB_8888 is used then.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(regionWidth, regionHeight, config);
        result.setHasAlpha(toTransform.hasAlpha());
        Canvas canvas = new Canvas(result);
        // Source and destination rectangles are the same size, so this is a straight copy of the
        // region with no scaling.
        canvas.drawBitmap(toTransform, new Rect(x, y, x + regionWidth, y + regionHeight),
                new Rect(0, 0, regionWidth, regionHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        // Detaches the canvas so it keeps no reference to the returned bitmap.
        canvas.setBitmap(null);
        return result;
    }

    private String key() {
        return ID + "(width=" + width + ",height=" + height + ",region=" + region + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CropRegionTransformation)) {
            return false;
        }
        CropRegionTransformation other = (CropRegionTransformation) o;
        // Compares the same three values that key() is built from, so equal instances also have
        // equal hash codes.
        return width == other.width && height == other.height && region == other.region;
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
