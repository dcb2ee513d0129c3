/*
 * Glide transformation that scales an image to cover a fixed size and crops the overflow. The
 * constructor fixes the wanted size and vertical position from the options. transform works out a
 * cover scale and offsets, then draws the source through a matrix into a pooled bitmap of the
 * target size. The wanted width, height and position feed key, equals and hashCode, so different
 * settings are cached apart.
 */
package com.priberix.image.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.priberix.image.base.ImageCropPositionType;
import com.priberix.image.base.ImageLoaderOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Scales the image to cover the options' image size (the target size when that is unset) and
 * crops the overflow: horizontally centred, vertically at the top, centre or bottom as the
 * options' crop position says.
 */
public class CropPositionTransformation extends BitmapTransformation {

    private static final String ID = "com.priberix.image.glide.transform.CropPositionTransformation";

    private final int width;
    private final int height;
    private final ImageCropPositionType position;

    public CropPositionTransformation(ImageLoaderOptions options) {
        // A width or height of 0 or less is resolved to Glide's target size inside transform.
        this.width = options.getImageWidth();
        this.height = options.getImageHeight();
        // A null crop position counts as CENTER, which the default branch of the switch handles.
        this.position = options.getImageCropPositionType() == null
                ? ImageCropPositionType.CENTER : options.getImageCropPositionType();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int targetWidth = width > 0 ? width : outWidth;
        int targetHeight = height > 0 ? height : outHeight;
        int sourceWidth = toTransform.getWidth();
        int sourceHeight = toTransform.getHeight();

        // The larger ratio makes the scaled image at least as large as the target in both
        // directions. Target 100x100 from source 200x400: ratios 0.5 and 0.25, scale 0.5, scaled
        // 100x200.
        float scale = Math.max((float) targetWidth / sourceWidth, (float) targetHeight / sourceHeight);
        float scaledWidth = sourceWidth * scale;
        float scaledHeight = sourceHeight * scale;
        // Horizontal overflow is split evenly, giving a negative left when the scaled image is
        // wider.
        float left = (targetWidth - scaledWidth) / 2f;
        float top;
        switch (position) {
            case TOP:
                top = 0;
                break;
            case BOTTOM:
                // Aligns the bottom edges; in the 100x200 example top is -100, while TOP gives 0
                // and the default gives -50.
                top = targetHeight - scaledHeight;
                break;
            default:
                top = (targetHeight - scaledHeight) / 2f;
                break;
        }

        // Bitmap.getConfig can return null for formats outside the public configs, so ARGB_8888 is
        // used then.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(targetWidth, targetHeight, config);
        // The result's alpha flag follows the source.
        result.setHasAlpha(toTransform.hasAlpha());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Scale first, then translate in target pixels, so the offsets computed above apply to the
        // scaled image.
        matrix.postTranslate(left, top);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        // Detaches the canvas from the result before it is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    private String key() {
        // Holds the configured width and height, not the resolved target size.
        return ID + "(width=" + width + ",height=" + height + ",position=" + position + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CropPositionTransformation)) {
            return false;
        }
        CropPositionTransformation other = (CropPositionTransformation) o;
        return width == other.width && height == other.height && position == other.position;
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
