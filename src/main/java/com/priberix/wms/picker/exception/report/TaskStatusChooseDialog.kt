/*
 * Wraps a single-choice dialog of task statuses that is built only when first needed, and reports
 * the chosen status to the listener.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.common.CommonChooseListDialog
import com.priberix.wms.picker.common.CommonItemStatus
import com.priberix.wms.picker.common.ItemChooseListener
import com.rta.wms.picker.R

class TaskStatusChooseDialog(
        val activity: BaseActivity,
        val listener: (status: CommonItemStatus?) -> Unit
) {
    private val dialog by lazy {
        CommonChooseListDialog<CommonItemStatus>(activity, R.string.task_status, object : ItemChooseListener<CommonItemStatus> {
            override fun onItemChosen(item: CommonItemStatus?) {
                // Choosing allStatus, the entry with id -1, passes null to the listener instead of
                // a status.
                if (item == allStatus) {
                    listener(null)
                } else {
                    listener(item)
                }
            }
        })
    }
    /**
     * Declared after dialog, but it is read only when an item is chosen, and construction has set
     * it by then.
     */
    private val allStatus = CommonItemStatus(-1, activity.getString(R.string.all))

    fun show() {
        // The list is built only on the first show. Later shows reuse the data the dialog already
        // holds, so the three entries are created once per instance.
        if (dialog.hasData()) {
            dialog.show()
        } else {
            val statusList = ArrayList<CommonItemStatus>()
            statusList.add(allStatus)
            statusList.add(CommonItemStatus(1, activity.getString(R.string.exception_report_wait)))
            statusList.add(CommonItemStatus(2, activity.getString(R.string.have_done)))
            dialog.showWithData(statusList)
        }
    }
}
