/*
 * Draws a percentage as a grey full ring with a blue arc over it and the rounded number in the
 * centre. setValue stores the clamped value and invalidates, and onDraw recomputes the ring's
 * square bounds from the current size and padding on every pass.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with a percentage (0-100) shown in its middle.
 */
public class CircleProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Always within 0-100 after setValue. It starts at 0, so a new view shows an empty ring and
     * "0%".
     */
    private float value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke and text sizes are in dp and scaled here: at density 2 the 8 dp ring is 16 px
        // wide.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2E8AF6"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
    }

    /**
     * The percentage to show; values outside 0-100 are clamped.
     */
    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The largest square inside the padding is centred, then inset by half the stroke so the
        // stroke stays inside it. For a 200x100 view with no padding and a 16 px stroke, size is
        // 100 and the bounds run from 58,8 to 142,92.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        arcBounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise: a value of 25 gives a 90 degree
        // arc.
        canvas.drawArc(arcBounds, -90, 360 * value / 100f, false, progressPaint);
        String text = Math.round(value) + "%";
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs on the
        // ring's middle line.
        float baseline = arcBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, arcBounds.centerX(), baseline, textPaint);
    }
}
