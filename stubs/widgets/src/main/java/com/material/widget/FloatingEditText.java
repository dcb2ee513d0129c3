/*
 * Stand-in for the FloatingEditText of the "com.material.widget" view library, which no registry
 * serves: an EditText that shows a validation message as its error. Only the members the app
 * calls.
 */
package com.material.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.EditText;

public class FloatingEditText extends EditText {

    public FloatingEditText(Context context) {
        super(context);
    }

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValidateResult(boolean valid, String message) {
        setError(valid ? null : message);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
