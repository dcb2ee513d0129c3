/*
 * Bottom sheet for viewing and changing a picker's smart-assign settings. queryConfig loads the
 * current config, and showConfig fills the views and then shows the sheet. The tool row opens a
 * reused PickingToolDialog, whose result is kept in selectedPickingTool. Submit sends the switch
 * state and that tool's id in an update request, and only a success closes the sheet. A default
 * tool with id -1 is the first selection and leads every tool list.
 */
package com.priberix.wms.picker.smartassign

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.model.SmartAssignConfig
import com.priberix.wms.picker.network.ResultCallback
import com.priberix.wms.picker.network.params.QuerySmartAssignParams
import com.priberix.wms.picker.util.ToastUtils
import com.priberix.wms.picker.api.ApiClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rta.wms.picker.R
import kotlin.LazyThreadSafetyMode

class SmartAssignSetting(val activity: BaseActivity) {

    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.smart_assign_setting, null)
    /**
     * Built on first use without locking, so it is meant for the main thread only.
     */
    private val dialog by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetDialog(activity).apply {
            setContentView(contentView)
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }
    private val assignStatusText: TextView = contentView.findViewById<TextView>(R.id.tv_assign_status)
    private val assignStatusSwitch: SwitchCompat = contentView.findViewById<SwitchCompat>(R.id.sw_assign_status)
    private val pickingToolText: TextView = contentView.findViewById<TextView>(R.id.tv_picking_tool)
    private val assignContentLayout: View = contentView.findViewById<View>(R.id.lay_smart_assign_content)
    private val tipsText: TextView = contentView.findViewById<TextView>(R.id.tv_tips)
    private val preOrderLayout: View = contentView.findViewById<View>(R.id.lay_pre_order)
    private val preOrderLine: View = contentView.findViewById<View>(R.id.line_pre_order)

    /**
     * Shared with PickingToolDialog, which lists it first; a submit made while it is still chosen
     * sends tool id -1.
     */
    private val defaultPickingTool = PickingTool()
        .apply {
            id = -1
            name = activity.getString(R.string.pls_choose)
        }

    /**
     * Built on the first tap of the tool row and then reused, so its listener keeps writing into
     * this instance.
     */
    private var pickingToolDialog: PickingToolDialog? = null
    /**
     * Starts as the default tool; it is replaced by a server tool in showConfig or by the tool
     * sheet's result.
     */
    private var selectedPickingTool: PickingTool? = defaultPickingTool

    init {
        contentView.findViewById<View>(R.id.lay_picking_tool)
            .setOnClickListener(this::onPickingToolClicked)
        contentView.findViewById<View>(R.id.btn_submit)
            .setOnClickListener(this::onSubmitClicked)
        contentView.findViewById<View>(R.id.btn_close)
            .setOnClickListener(this::onCloseClicked)
    }

    private fun onPickingToolClicked(view: View) {
        showPickingToolDialog()
    }

    private fun onSubmitClicked(view: View) {
        submitConfig()
    }

    private fun onCloseClicked(view: View) {
        bottomSheetDialog.dismiss()
    }

    private val bottomSheetDialog: BottomSheetDialog
        get() = dialog

    private fun showConfig(config: SmartAssignConfig?) {
        // A null config leaves the sheet unshown.
        config ?: return
        // When storeAutoDist is anything but 1, the content becomes INVISIBLE, so it still holds
        // its space, and only the tips are shown.
        if (config.storeAutoDist == 1) {
            assignContentLayout.visibility = View.VISIBLE
            tipsText.visibility = View.GONE
            // workFlag only picks the status label; it does not set the switch.
            if (config.workFlag == 1) {
                assignStatusText.setText(R.string.already_on)
            } else {
                assignStatusText.setText(R.string.already_off)
            }
            // The pre-order row and its divider appear only when storePreOrderFlag is 1, and only
            // then is the switch set from the config; otherwise the switch keeps its earlier
            // state, which submit still sends.
            if (config.storePreOrderFlag == 1) {
                preOrderLayout.visibility = View.VISIBLE
                preOrderLine.visibility = View.VISIBLE
                assignStatusSwitch.isChecked = config.isPreOrderOn()
            } else {
                preOrderLayout.visibility = View.GONE
                preOrderLine.visibility = View.GONE
            }
            config.tool?.let {
                pickingToolText.text = it.name
            }
            // A tool from the server replaces both the label and the selection; with no tool, the
            // earlier choice stays.
            config.tool?.let {
                pickingToolText.text = it.name
                selectedPickingTool = it
            }
        } else {
            assignContentLayout.visibility = View.INVISIBLE
            tipsText.visibility = View.VISIBLE
        }

        // Reached in both branches, so a store without auto-assign still sees the tips.
        bottomSheetDialog.show()
    }

    private fun showPickingToolDialog() {
        if (pickingToolDialog == null) {
            pickingToolDialog = PickingToolDialog(activity, defaultPickingTool, object : PickingToolListener {

                override fun onItemSelected(pickingTool: PickingTool?) {
                    // The selection is replaced even by null, but the label changes only for a
                    // non-null tool.
                    selectedPickingTool = pickingTool
                    pickingTool?.let {
                        pickingToolText.text = it.name
                    }
                }
            })
        }
        // The selection is set before the query, so the rows bound after the refresh show it
        // checked; since equality goes by id, a tool from the server matches its listed copy.
        pickingToolDialog?.setSelectItem(selectedPickingTool)
        pickingToolDialog?.queryConfig()
    }

    private fun submitConfig() {
        activity.showDialog(activity.getString(R.string.snatch_rp_update_notice), false)
        // A checked switch gives preOrderFlag 1 and an unchecked one gives 0, and a null tool
        // sends id 0; for example, the switch on with the default tool sends (1, -1).
        val params = UpdateSmartAssignConfig(
            PickerConfigReq(
                if (assignStatusSwitch.isChecked) 1 else 0,
                selectedPickingTool?.id ?: 0L
            )
        )
        ApiClient.appProxyRequest(
            activity,
            "priberix-fulfillment-intelligence-man-PickerConfigService-updatePickerConfig",
            params,
            object : ResultCallback<Unit> {
                override fun onResultError(msg: String?, code: Int) {
                    // On failure the sheet stays open with its current choices, so the user can
                    // submit again.
                    activity.dismissDialog()
                    showToastShort(msg)
                }

                override fun onResult(response: Unit?) {
                    activity.dismissDialog()
                    bottomSheetDialog.dismiss()
                    showToastShort(R.string.setting_change_success)
                }
            }
        )
    }

    /**
     * Each call fetches the config again and shows the sheet again; nothing appears until the
     * response arrives.
     */
    fun queryConfig() {
        activity.showDialog(activity.getString(R.string.loading), false)
        ApiClient.appProxyRequest(
            activity,
            "priberix-fulfillment-intelligence-man-PickerConfigService-queryPickerConfig",
            QuerySmartAssignParams(),
            object : ResultCallback<SmartAssignConfig> {
                override fun onResultError(msg: String?, code: Int) {
                    activity.dismissDialog()
                    ToastUtils.showShort(msg)
                }

                override fun onResult(response: SmartAssignConfig?) {
                    activity.dismissDialog()
                    showConfig(response)
                }
            }
        )
    }
}
