/*
 * List dialog with a single-choice adapter and a submit button. The title comes from a string
 * resource. Submitting dismisses the dialog and passes the chosen item, or null, to the listener.
 */
package com.priberix.i18n.view

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.priberix.i18n.R

open class ChooseListDialog<T : NamedItem>(
    context: Context,
    @StringRes titleId: Int,
    val listener: OnItemChosenListener<T>
) : BaseListDialog<T>(context, context.getString(titleId)) {
    /**
     * Held in a field so getAdapter always returns this one instance.
     */
    private val adapter = ChooseItemAdapter<T>(context)
    override fun getAdapter(): BaseListAdapter<T, *> {
        return adapter
    }

    override fun layoutId(): Int {
        return R.layout.i18n_common_choose_list_dialog
    }

    override fun initView(contentView: View) {
        super.initView(contentView)
        // The dialog is dismissed before the listener is called; the lookup requires this id in
        // the layout.
        contentView.findViewById<View>(getSubmitButtonId()).setOnClickListener {
            dismiss()
            listener.onItemChosen(adapter.chooseItem)
        }
    }

    @IdRes
    open fun getSubmitButtonId(): Int {
        return R.id.btn_submit
    }

    override fun show() {
        super.show()
    }

    /**
     * Data is bound before show, so on the first show the lazily run initView sizes the list for
     * that data.
     */
    fun showWithData(list: List<T>) {
        bindData(list)
        show()
    }

}
