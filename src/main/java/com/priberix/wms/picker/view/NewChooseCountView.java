/*
 * Subclass of ChooseCountView that changes only how the maximum count is set; the constructors
 * pass their arguments straight to the superclass.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlevia.picker.common.view.ChooseCountView;

public class NewChooseCountView extends ChooseCountView {
    public NewChooseCountView(Context context) {
        super(context);
    }

    public NewChooseCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewChooseCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setmMaxNumber(int maxNumber) {
        super.setmMaxNumber(maxNumber);
        // After the superclass call, a value of 9999 or more is also written directly to the
        // inherited maxNumber field.
        if(maxNumber>=9999){
            this.maxNumber = maxNumber;
        }
    }
}
