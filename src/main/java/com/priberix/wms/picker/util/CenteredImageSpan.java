/*
 * An ImageSpan that centres its drawable vertically in the text line: getSize reshapes the line's
 * font metrics around the drawable's height, and draw then places the drawable midway between the
 * line's top and bottom.
 */
package com.priberix.wms.picker.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // The offset is half of the spare line height; e.g. top 0, bottom 60 and drawable bounds
        // bottom 40 give transY 10.
        int transY = top + (bottom - top - b.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;

            int quarterFontHeight = fontHeight / 4;
            int descent = halfDrHeight - quarterFontHeight;

            // Ascent and descent together span exactly the drawable height, raised by a quarter of
            // the font height; e.g. a drawable 40 tall and a font 32 tall give ascent -28 and
            // descent 12.
            fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.top = fm.ascent;
            fm.bottom = descent;
            fm.descent = descent;
        }

        return rect.right;
    }
}
