/*
 * Glide transformation that rounds selected corners of the bitmap and strokes a border along its
 * edge. The constructor fixes radius, corner mask, border width and colour from the options.
 * transform keeps the source size, fills a rounded path with the source as a shader and then
 * strokes the same shape inset by half the border width. radii turns the mask into the per-corner
 * array that both paths share, and key, equals and hashCode use all four fields so different
 * settings are cached apart.
 */
package com.priberix.image.glide.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.priberix.image.base.ImageLoaderOptions;
import com.priberix.image.base.Utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners named by the options' corner mask (left top 8, right top 4, right bottom 2,
 * left bottom 1) with the options' radius in px, and draws the options' border along the edge.
 * Without radius and border the image is returned unchanged.
 */
public class BorderCornerTransformation extends BitmapTransformation {

    private static final String ID = "com.priberix.image.glide.transform.BorderCornerTransformation";

    private final int radius;
    private final int cornerMask;
    private final int borderWidth;
    private final int borderColor;

    public BorderCornerTransformation(ImageLoaderOptions options) {
        // Negative radius and border width count as 0, which turns that effect off.
        this.radius = Math.max(0, options.getImageRadius());
        this.cornerMask = options.getImageCornerType();
        this.borderWidth = Math.max(0, options.getBorderWidth());
        this.borderColor = Utils.checkBorderColor(options.getBorderColor());
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Rounding needs both a positive radius and at least one mask bit; radius 10 with mask 0
        // and no border returns the input bitmap itself, with no pooled copy.
        boolean rounded = radius > 0 && cornerMask != 0;
        if (!rounded && borderWidth == 0) {
            return toTransform;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        float[] radii = radii();

        // The result has the source's size; outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Keeps alpha so the cut-away corners stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // With no local matrix the shader maps the source 1:1 from the origin, matching the
        // rectangle of the path.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // Half the stroke lies on each side of the path, so insetting by half keeps the border
            // inside; width 6 gives a rectangle from 3 to width-3.
            float inset = borderWidth / 2f;
            Path borderPath = new Path();
            // Reuses the same radii, so the border follows the rounded corners.
            borderPath.addRoundRect(new RectF(inset, inset, width - inset, height - inset), radii,
                    Path.Direction.CW);
            canvas.drawPath(borderPath, borderPaint);
        }
        canvas.setBitmap(null);
        return result;
    }

    /** x/y radius pairs in Path order: left top, right top, right bottom, left bottom. */
    private float[] radii() {
        // Each set bit gives that corner the radius; mask 12 (8 and 4) with radius 10 yields
        // {10,10,10,10,0,0,0,0}, rounding only the top.
        float lt = (cornerMask & 8) != 0 ? radius : 0;
        float rt = (cornerMask & 4) != 0 ? radius : 0;
        float rb = (cornerMask & 2) != 0 ? radius : 0;
        float lb = (cornerMask & 1) != 0 ? radius : 0;
        return new float[]{lt, lt, rt, rt, rb, rb, lb, lb};
    }

    private String key() {
        // All four fields enter the key, so changing any one of them changes the disk cache key.
        return ID + "(radius=" + radius + ",corners=" + cornerMask + ",borderWidth=" + borderWidth
                + ",borderColor=" + borderColor + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BorderCornerTransformation)) {
            return false;
        }
        BorderCornerTransformation other = (BorderCornerTransformation) o;
        // Compares the same fields as key, so equals and hashCode agree.
        return radius == other.radius && cornerMask == other.cornerMask
                && borderWidth == other.borderWidth && borderColor == other.borderColor;
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
