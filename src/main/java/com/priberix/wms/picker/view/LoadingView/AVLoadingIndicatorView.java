/*
 * Draws three dots across the view whose radii pulse between 40% and 100% of a maximum. One
 * repeating 0-to-1 animator drives them: each value is stored in phase and triggers a redraw. show
 * and hide start and cancel that animator along with the visibility, and detaching from the window
 * cancels it too.
 */
package com.priberix.wms.picker.view.LoadingView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Busy indicator of three pulsing dots, shown while a check runs: show() makes it visible and
 * starts the pulse, hide() stops it and hides the view.
 */
public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set up in the constructor for 900 ms cycles that repeat forever with linear timing; each
     * update writes phase and invalidates.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float phase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2E8AF6"));
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void show() {
        setVisibility(VISIBLE);
        // Checking isStarted keeps a second show() from restarting the cycle mid-pulse.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void hide() {
        animator.cancel();
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 2:1 box, 36dp tall and 72dp wide, which resolveSize then fits to the parent's
        // specs.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots sit at a quarter, a half and three quarters of the width. Example: width 72 px and
        // height 36 px give gap 18 and maxRadius min(7.2, 18) = 7.2.
        float gap = getWidth() / 4f;
        float maxRadius = Math.min(gap / 2.5f, getHeight() / 2f);
        for (int i = 0; i < 3; i++) {
            // Each dot lags the previous one by a third of the cycle.
            float t = (phase + i / 3f) % 1f;
            // sin(pi*t) for t in 0..1 rises to 1 at t=0.5 and falls back to 0, so scale goes 0.4,
            // 1.0, 0.4 over one cycle.
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * t));
            canvas.drawCircle(gap * (i + 1), getHeight() / 2f, maxRadius * scale, paint);
        }
    }
}
