package com.priberix.wms.picker.houseshelves;

import android.text.Editable;
import android.text.TextWatcher;

import com.priberix.wms.picker.util.Logger2;

/**
 * Watches the dialog's code input. Only inserts of more than one character at once are acted on.
 */
class CodeInputDialogTextWatcher implements TextWatcher {

    final CodeInputDialog outer;

    CodeInputDialogTextWatcher(CodeInputDialog codeinputdialog) {
        outer = codeinputdialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Logger2.e("CodeInputDialog", (new StringBuilder()).append("afterTextChanged: ").append(editable.toString()).toString());
    }


    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        //一次输入多个字符时，若不是从开头输入，只保留新输入的内容
        if (count > 1) {
            if (start == 0) {
                outer.replaceWithNewInput = false;
            } else {
                outer.replaceWithNewInput = true;
            }
            if (outer.replaceWithNewInput) {
                outer.inputView.getInputEdit().setText(charsequence.subSequence(start, start + count).toString());
            }
            outer.inputView.getInputEdit().setSelection(outer.inputView.getInputEdit().getText().length());
        }
    }
}
