/*
 * Watches the dialog's input field and, when more than one character arrives in one change, keeps
 * only the newly inserted run unless it was inserted at the start, then moves the cursor to the
 * end. Every change is also logged after it happens.
 */
package com.priberix.wms.picker.houseshelves;

import android.text.Editable;
import android.text.TextWatcher;

import com.priberix.wms.picker.util.Logger2;

class CodeInputDialogTextWatcher implements TextWatcher {

    final CodeInputDialog dialog;

    CodeInputDialogTextWatcher(CodeInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Logger2.e("CodeInputDialog", "afterTextChanged: " + editable.toString());
    }


    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        //一次输入多个字符时，若不是从开头输入，只保留新输入的内容
        if (count > 1) {
            if (start == 0) {
                dialog.replaceWithNewInput = false;
            } else {
                dialog.replaceWithNewInput = true;
            }
            if (dialog.replaceWithNewInput) {
                // Example: text "12ABC" with start 2 and count 3 keeps "ABC"; setText fires this
                // watcher again with start 0, so it only moves the cursor and does not recurse.
                dialog.inputView.getInputEdit().setText(text.subSequence(start, start + count).toString());
            }
            dialog.inputView.getInputEdit().setSelection(dialog.inputView.getInputEdit().getText().length());
        }
    }
}
