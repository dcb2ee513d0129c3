package com.dalrolor.collect.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

/**
 * Stamps text on photos.
 */
public class WaterMaskUtils {

    private WaterMaskUtils() {
    }

    /**
     * Returns a copy of src with text drawn in white, with a dark shadow, in its bottom right
     * corner. The text height is 1/30 of the photo's shorter side but at least 12 sp, so it stays
     * readable on small photos. A null src gives null.
     */
    public static Bitmap createWaterMaskImage(Context context, Bitmap src, String text) {
        if (src == null) {
            return null;
        }
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        if (out == null || text == null || text.isEmpty()) {
            return out;
        }
        Canvas canvas = new Canvas(out);
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
        float textSize = Math.max(minSize, Math.min(out.getWidth(), out.getHeight()) / 30f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setShadowLayer(textSize / 8f, 1f, 1f, Color.BLACK);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float margin = textSize / 2f;
        float x = Math.max(margin, out.getWidth() - bounds.width() - margin);
        float y = out.getHeight() - margin - bounds.bottom;
        canvas.drawText(text, x, y, paint);
        return out;
    }
}
