package com.priberix.wms.picker.houseshelves;

import android.view.View;

/**
 * Dismisses with state loss allowed, so closing still works after the activity state is saved.
 */
class DismissClickListener implements View.OnClickListener {

    final  WareHouseDetailDialog outer;
     DismissClickListener( WareHouseDetailDialog outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(View v) {
        outer.dismissAllowingStateLoss();
    }
}
