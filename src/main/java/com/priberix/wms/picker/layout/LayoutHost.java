/*
 * Abstracts one swappable view slot: inflating layouts, showing one in place of the original, and
 * restoring it.
 */
package com.priberix.wms.picker.layout;

import android.content.Context;
import android.view.View;

public interface LayoutHost {

    View inflate(int layoutResId);

    void showLayout(int layoutResId);

    void showLayout(View v);

    View getCurrentLayout();

    void restoreView();

    View getView();

    Context getContext();

}
