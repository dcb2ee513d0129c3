/*
 * Links a clear button to a text input: a click empties the input, and after each text change the
 * button shows only while the input holds text.
 */
package com.priberix.wms.picker.base

import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import com.priberix.wms.picker.view.SimpleTextWatcher

class ClearButtonWatcher(private val input: EditText, private val view: View) : SimpleTextWatcher() {

    init {
        view.setOnClickListener {
            input.setText(null)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        view.isVisible = !s?.toString().isNullOrEmpty()
    }

}
