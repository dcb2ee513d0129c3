/*
 * Stand-in for the PaperButton of the "com.material.widget" view library, which no registry
 * serves: a plain button whose colour and clickability the app sets. Only the members the app
 * calls.
 */
package com.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PaperButton extends Button {

    public PaperButton(Context context) {
        super(context);
    }

    public PaperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    /** A button that is not clickable also ignores taps and shows disabled. */
    public void setPaperClickable(boolean clickable) {
        setClickable(clickable);
        setEnabled(clickable);
    }
}
