/*
 * Turns taps on the end compound drawable into a callback. onTouchEvent checks the finger-up
 * position against the drawable's width at the right edge. On a hit it calls DrawableRightListener
 * and consumes the event; all other touches go to the normal text field handling.
 */
package com.priberix.wms.picker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An AutoCompleteTextView whose right (end) compound drawable is a button, e.g. a clear icon: a tap
 * on the drawable goes to DrawableRightListener instead of moving the cursor.
 */
public class RightIconAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }

    private DrawableRightListener drawableRightListener;

    public RightIconAutoCompleteTextView(Context context) {
        super(context);
    }

    public RightIconAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightIconAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        this.drawableRightListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is tested, so the down event still reaches the text field as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && drawableRightListener != null) {
            // Index 2 of getCompoundDrawables is the right drawable, in the order left, top,
            // right, bottom.
            Drawable right = getCompoundDrawables()[2];
            // The hit area is the drawable's width just inside the right padding. Example: width
            // 400, right padding 10, drawable 40 px, so taps at x >= 350 count.
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                drawableRightListener.onDrawableRightClick(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
