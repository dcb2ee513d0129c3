package com.dalrolor.collect.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion with the context's display density.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp to pixels, unrounded: 250 dp on a density-2 screen gives 500.0.
     */
    public static float dp2px(Context context, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
