/*
 * Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener of Bigkoo Android-PickerView
 * 4.x (com.contrarywind:Android-PickerView), which no registry here serves.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /**
     * options1..3 are the chosen index in each column; this stand-in has one column, so options2
     * and options3 are always 0.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
