/*
 * Click handler that closes the WareHouseDetailDialog it was built with, using
 * dismissAllowingStateLoss so the close still goes through after the host's state has been saved.
 */
package com.priberix.wms.picker.houseshelves;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final  WareHouseDetailDialog dialog;
     DismissClickListener( WareHouseDetailDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
