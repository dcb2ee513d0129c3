/*
 * On each ACTION_DOWN while the button is enabled, it records the touch point and starts an
 * animator that grows a radius from 0 to the distance of the farthest corner. The animator's
 * update listener stores the radius, lowers the paint alpha and invalidates the view, and onDraw
 * paints the circle over the normal button drawing only while the animator runs. A new press
 * cancels the running animation, and detaching from the window cancels it too.
 */
package com.ixlevia.picker.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that draws a circle spreading out from the touch point on each press, over its own
 * background, on every API level.
 */
public class RippleButton extends AppCompatButton {

    private static final long RIPPLE_DURATION = 350L;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleX;
    private float rippleY;
    private float rippleRadius;
    private ValueAnimator rippleAnimator;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The starting color is black at alpha 0x33, and the update listener lowers the alpha from
        // that value toward 0.
        ripplePaint.setColor(0x33000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button draws no ripple, and every event still goes to super for the normal
        // click handling.
        if (isEnabled() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startRipple(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    private void startRipple(float x, float y) {
        rippleX = x;
        rippleY = y;
        // Canceling first means a quick second press restarts the ripple from the new point
        // instead of two animators writing to the same radius and paint.
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        // The circle grows until it covers the farthest corner from the touch point.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        // For example, touching a button 200×80 px at (50, 20) gives max(50, 150) = 150 and
        // max(20, 60) = 60, so the radius ends at about 161.6 px.
        rippleAnimator = ValueAnimator.ofFloat(0f, maxRadius);
        rippleAnimator.setDuration(RIPPLE_DURATION);
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rippleRadius = (float) animation.getAnimatedValue();
                // Fades out while it spreads.
                ripplePaint.setAlpha((int) (0x33 * (1f - animation.getAnimatedFraction())));
                invalidate();
            }
        });
        rippleAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Once the animator ends or is canceled, isRunning is false and the circle is no longer
        // drawn on the next redraw.
        if (rippleAnimator != null && rippleAnimator.isRunning()) {
            canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Canceling stops update callbacks from invalidating a view that is no longer attached to
        // a window.
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
