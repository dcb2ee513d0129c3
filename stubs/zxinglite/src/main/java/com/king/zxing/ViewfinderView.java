/*
 * Stand-in for com.king.zxing.ViewfinderView of jenly1314's ZXingLite 1.x
 * (com.king.zxing:zxing-lite), which no registry here serves: it darkens the preview outside the
 * centred square that CaptureHelper decodes (unless full-screen scanning is on) and outlines it.
 */
package com.king.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(0x60000000);
        framePaint.setColor(0xFF1FB3E2);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** The scan square: 5/8 of the shorter side, centred, as CaptureHelper crops the camera frame. */
    public Rect getFrameRect() {
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = getFrameRect();
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, f.top, maskPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, maskPaint);
        canvas.drawRect(f.right, f.top, width, f.bottom, maskPaint);
        canvas.drawRect(0, f.bottom, width, height, maskPaint);
        canvas.drawRect(f, framePaint);
    }
}
