/*
 * Binds one input row for a required element. The label shows the element's eleName through a
 * colon-formatted string, and the EditText hint asks for that same name.
 */
package com.priberix.wms.picker.exception.report

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rta.wms.picker.R

class ElementInputHolder(val view: View) {
    val text: TextView = view.findViewById(R.id.tv_num)
    val input: EditText = view.findViewById(R.id.et_num)

    fun bindView(context: Context, elementVO: RequiredElementVo) {
        text.text = context.getString(R.string.colon_before_param, elementVO.eleName)
        input.hint = context.getString(R.string.pls_input_param, elementVO.eleName)
    }

}
