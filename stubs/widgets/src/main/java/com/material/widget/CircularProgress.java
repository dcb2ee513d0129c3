/*
 * Stand-in for the CircularProgress of the "com.material.widget" view library, which no registry
 * serves: an indeterminate progress spinner.
 */
package com.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgress extends ProgressBar {

    public CircularProgress(Context context) {
        super(context);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
