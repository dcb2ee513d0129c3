/*
 * Bottom sheet that lists the picking tools, always led by the caller's default tool. queryConfig
 * shows a loading dialog and requests the tool list through ApiClient; on success showTools sizes
 * the list, refreshes the adapter and shows the sheet. Callers set the selection first, so the
 * current tool is checked once the rows are bound. Submit closes the sheet and passes the
 * adapter's selection to the listener.
 */
package com.priberix.wms.picker.smartassign

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priberix.wms.picker.api.ApiClient
import com.priberix.wms.picker.api.BaseAppProxyParam
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.network.ResultCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.material.widget.FloatingEditText
import com.rta.wms.picker.R
import kotlin.LazyThreadSafetyMode
import kotlin.math.min

class PickingToolDialog(
    val activity: BaseActivity,
    private val defaultPickingTool: PickingTool,
    val listener: PickingToolListener
) {

    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.smart_assign_picking_tool, null)
    /**
     * Built on first use without locking, so it should only be touched from the main thread.
     */
    private val dialog by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetDialog(activity).apply {
            setContentView(contentView)
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }
    private val recyclerView: RecyclerView = contentView.findViewById(R.id.recycler_view)
    private val adapter = PickingToolAdapter(activity, mutableListOf())

    init {
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        contentView.findViewById<View>(R.id.btn_close)
            .setOnClickListener(this::onCloseClicked)
        contentView.findViewById<View>(R.id.btn_submit)
            .setOnClickListener(this::onSubmitClicked)
    }

    private fun onCloseClicked(view: View) {
        bottomSheetDialog.dismiss()
    }

    private fun onSubmitClicked(view: View) {
        // The sheet closes first, and a null selection is still reported, so the listener must
        // accept null.
        bottomSheetDialog.dismiss()
        listener.onItemSelected(this.adapter.pickingTool)
    }

    private val bottomSheetDialog: BottomSheetDialog
        get() = dialog

    private fun showTools(pickingTools: List<PickingTool>?) {
        // The default tool always comes first, so the list is never empty, even when the server
        // returns no tools.
        val tools = mutableListOf(defaultPickingTool)
        pickingTools?.let(tools::addAll)

        // At 50dp per row, clamped to between one and four rows, 1 tool gives 50dp, 3 give 150dp
        // and 7 give 200dp.
        val itemHeight = min(50 * 4, tools.size * 50).coerceAtLeast(50) //限制最小高度50dp，最大200dp
        recyclerView.layoutParams.height = FloatingEditText.dpToPx(itemHeight)
        // Setting the same params object again makes the view lay itself out with the new height.
        recyclerView.layoutParams = recyclerView.layoutParams

        this.adapter.refresh(tools)
        bottomSheetDialog.show()
    }

    fun queryConfig() {
        activity.showDialog(activity.getString(R.string.loading), false)
        ApiClient.appProxyRequest(
            activity,
            "priberix-fulfillment-intelligence-man-PickerConfigService-queryPickTools",
            BaseAppProxyParam(),
            object : ResultCallback<PickingTools> {

                override fun onResultError(msg: String?, code: Int) {
                    // On error only the message is shown and loading cleared; the sheet stays
                    // hidden.
                    showToastShort(msg)
                    activity.dismissDialog()
                }

                override fun onResult(response: PickingTools?) {
                    activity.dismissDialog()
                    // A null response clears the loading dialog but never shows the sheet.
                    response?.let { showTools(it.toolDtoList) }
                }
            })
    }

    fun setSelectItem(pickingTool: PickingTool?) {
        adapter.setSelectItem(pickingTool)
    }
}
