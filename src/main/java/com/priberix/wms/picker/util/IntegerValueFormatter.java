/*
 * Formats chart entry values as whole numbers with grouped thousands, for MPAndroidChart value
 * labels.
 */
package com.priberix.wms.picker.util;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 展示为整型
 */

public class IntegerValueFormatter implements IValueFormatter {

    protected DecimalFormat format;

    public IntegerValueFormatter() {
        // The pattern has no fractional digits and groups digits by three using the default
        // locale's symbols, so 1234.6f becomes "1,235" in an English locale.
        format = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        // DecimalFormat rounds half-even by default, so 2.5 gives "2" and 3.5 gives "4"; the
        // entry, data set index and view port are ignored.
        return format.format(value);
    }
}
