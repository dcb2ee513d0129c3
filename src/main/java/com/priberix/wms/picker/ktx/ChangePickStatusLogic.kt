/*
 * Sends picker work-status and smart-assign requests through HttpApi as named proxy services, each
 * inside a coroutine launched on the given activity, and reports outcomes through callbacks.
 * changePickStatus drives the main path: for status "201" it first fetches and stores the picker
 * config and posts the status, optionally posts the status again, then turns smart assign on for
 * "201" and off otherwise. A failed toggle offers a retry dialog, and getSmartAssignStatus queries
 * the current state separately.
 */
package com.priberix.wms.picker.ktx

import android.text.TextUtils
import com.priberix.wms.picker.POSPreScan.ConfigInfo
import com.priberix.wms.picker.POSPreScan.ConfigUtil
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.model.SmartAssignStatus
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.priberix.wms.picker.network.params.CanPickParams
import com.priberix.wms.picker.network.params.UpdateAllotOrderParams
import com.priberix.wms.picker.rx.DialogEvent
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.dialog.CommonDialog
import com.ixlevia.picker.common.ktx.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 异步网络请求-改变拣货状态，启用禁用智能派单
 */
object ChangePickStatusLogic {
    /**
     * 开启、关闭智能派单
     */
    private fun BaseActivity.changeSmartAssignStatus(turnOn: Boolean) {
        // Runs in its own coroutine, so callers such as changePickStatus carry on without waiting
        // for the toggle to finish or fail.
        launch {
            try {
                // The flag sent is 1 to turn smart assign on and 0 to turn it off.
                val request = ProxyRequest(
                    "priberix-fulfillment-intelligence-man-PickerConfigService-togglePickerWorkFlag",
                    UpdateAllotOrderParams(
                        UpdateAllotOrderParams.PickerConfigReq(if (turnOn) 1 else 0)
                    )
                )
                // A successful toggle gives no feedback; only ApiFailException leads to the
                // dialog.
                HttpApi.request(request, object : ApiTypeToken<Unit>() {}.type)
            } catch (e: ApiFailException) {
                val title = getString(R.string.system_tips)
                val message = if (turnOn) getString(
                    R.string.smart_assign_turn_on_failed,
                    e.mBaseResult.message
                ) else getString(
                    R.string.smart_assign_turn_off_failed,
                    e.mBaseResult.message
                )
                val dialog = CommonDialog.newDefaultInstance(
                    title, message,
                    R.string.dialog_negative,
                    R.string.dialog_positive
                )
                dialog.showAllowStateDialog(this)
                val event = awaitEvent(dialog)
                // The right-hand button retries in the same direction with a fresh coroutine,
                // repeating while the request keeps failing and the user agrees.
                if (event == DialogEvent.Click_Right) {
                    changeSmartAssignStatus(turnOn)
                }
            }
        }
    }

    /**
     * @param pickParam 状态标记
     * @param onlyStatus 是否另外单独提交一次拣货状态
     */
    fun changePickStatus(
        baseActivity: BaseActivity,
        pickParam: String,
        onlyStatus: Boolean = false,
        result: PickStatusCallback?
    ) {
        baseActivity.launch {
            // For "201" the config is fetched and saved and the status is posted first. Any
            // ApiFailException here calls onGetConfigFailed and ends the coroutine, which skips
            // the toggle and the success callback.
            if (TextUtils.equals("201", pickParam)) {
                try {
                    val config = HttpApi.request(
                        ProxyRequest(
                            "priberix-fulfillment-pick-api-ConfigDubbo-getConfig",
                            AppProxyParamWrapper.train()
                        ), object : ApiTypeToken<ConfigInfo>() {}.type
                    ) as ConfigInfo
                    withContext(Dispatchers.IO) { ConfigUtil.saveConfig(config) }
                    HttpApi.request<Unit>(
                        ProxyRequest(
                            "priberix-fulfillment-pick-api-WorkStatusDubbo-changeWorkStatus",
                            CanPickParams(pickParam)
                        ), object : ApiTypeToken<Unit>() {}.type
                    )
                } catch (e: ApiFailException) {
                    result?.onGetConfigFailed(e.mBaseResult.message)
                    return@launch
                }
            }
            // With onlyStatus the status is posted here too, so for "201" it goes out twice. A
            // failure calls onChangePickStatusFailed and skips the toggle.
            if (onlyStatus) {
                try {
                    HttpApi.request<Unit>(
                        ProxyRequest(
                            "priberix-fulfillment-pick-api-WorkStatusDubbo-changeWorkStatus",
                            CanPickParams(pickParam)
                        ), object : ApiTypeToken<Unit>() {}.type
                    )
                    result?.onChangePickStatusSuccess()
                } catch (e: ApiFailException) {
                    result?.onChangePickStatusFailed(e.mBaseResult.message)
                    return@launch
                }
            }
            // Only "201" turns smart assign on; any other value turns it off. Toggle failures
            // never reach the result callback.
            baseActivity.changeSmartAssignStatus(TextUtils.equals("201", pickParam))
            // Without onlyStatus, success is reported once the toggle has been launched, before
            // its outcome is known.
            if (!onlyStatus) result?.onChangePickStatusSuccess()
        }
    }

    /**
     * 刷新智能派单状态
     */
    fun getSmartAssignStatus(baseActivity: BaseActivity, refreshSmartAssign: SmartAssignCallback) {
        baseActivity.launch {
            try {
                // Asks for the smart-assign config of the locally stored user id.
                val data = HttpApi.request(
                    ProxyRequest(
                        "priberix-fulfillment-intelligence-man-PickerConfigService-queryPickerConfig",
                        SmartAssignStatusParams(
                            LocalDataManager.getUserId(),
                            FulfillmentContext()
                        )
                    ), object : ApiTypeToken<SmartAssignStatus>() {}.type
                ) as SmartAssignStatus
                refreshSmartAssign.smartAssignResult(data)
            } catch (e: ApiFailException) {
                // A null exception message is passed on as the text "null".
                refreshSmartAssign.getStatusFailed(e.message.toString())
            }
        }
    }
}
