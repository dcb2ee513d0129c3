/*
 * Glide transformation that turns the decoded bitmap into a circular avatar with an optional ring.
 * The constructor fixes border width and colour from the options, and transform paints the source
 * through a scaled shader into a pooled square bitmap. key, updateDiskCacheKey, equals and
 * hashCode all use the same two fields, so Glide's caches tell apart results with different
 * borders.
 */
package com.priberix.image.glide.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.priberix.image.base.ImageLoaderOptions;
import com.priberix.image.base.Utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Centre-crops the image into a circle as wide as the smaller target side and draws the border
 * of the options (width in px, colour string) along its edge.
 */
public class BorderCircleTransformation extends BitmapTransformation {

    private static final String ID = "com.priberix.image.glide.transform.BorderCircleTransformation";

    private final int borderWidth;
    private final int borderColor;

    public BorderCircleTransformation(ImageLoaderOptions options) {
        // A negative width counts as 0, which skips the ring in transform.
        this.borderWidth = Math.max(0, options.getBorderWidth());
        this.borderColor = Utils.checkBorderColor(options.getBorderColor());
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output is a square with the smaller target side; e.g. a 200x100 target gives a
        // 100x100 circle.
        int size = Math.min(outWidth, outHeight);
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Keeps the alpha channel so the area outside the circle stays transparent.
        result.setHasAlpha(true);

        // The larger ratio makes the image cover the square, then the translation centres the
        // overflow. Source 400x200 into size 100: ratios 0.25 and 0.5, scale 0.5, scaled 200x100,
        // offset x (100-200)/2 = -50, y 0.
        float scale = Math.max((float) size / width, (float) size / height);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((size - width * scale) / 2f, (size - height * scale) / 2f);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);

        Canvas canvas = new Canvas(result);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the bitmap; size 100, width 4 gives radius 48 and a ring from 46 to
            // 50.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        }
        // Detaches the canvas from the result before it is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    private String key() {
        // ID plus both fields, so each border setting gets its own cache key.
        return ID + "(borderWidth=" + borderWidth + ",borderColor=" + borderColor + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BorderCircleTransformation)) {
            return false;
        }
        BorderCircleTransformation other = (BorderCircleTransformation) o;
        return borderWidth == other.borderWidth && borderColor == other.borderColor;
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, so equal objects hash alike.
        return key().hashCode();
    }
}
