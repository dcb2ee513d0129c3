/*
 * Click handler bound to one code-input dialog; any click opens the warehouse shelves tips screen
 * through its static launcher, using the dialog's context.
 */
package com.priberix.wms.picker.houseshelves;

import android.view.View;

class CodeInputDialogClickListener implements View.OnClickListener
{
    final CodeInputDialog dialog;

    CodeInputDialogClickListener(CodeInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        WareHouseTipsActivity.actionToWareHouseShelvesTipsAct(dialog.context);
    }
}
