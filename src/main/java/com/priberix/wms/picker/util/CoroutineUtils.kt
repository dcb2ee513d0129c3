/*
 * Wraps the picker's server calls in coroutine helpers: fetching and saving configuration,
 * fetching the pick rate, logging out, and deleting a file. getNetConfigInfo, logout and
 * deleteFile start fire-and-forget jobs in GlobalScope, so the work is not tied to any screen, and
 * the first two ignore every Exception. getPickRate instead suspends in the caller's coroutine and
 * lets failures reach the caller. Each call is a ProxyRequest naming a service method. An
 * ApiTypeToken gives HttpApi the answer type to parse.
 */
package com.priberix.wms.picker.util

import com.priberix.wms.picker.POSPreScan.ConfigInfo
import com.priberix.wms.picker.POSPreScan.ConfigUtil
import com.priberix.wms.picker.api.ApiResultHelper
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.OrderApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.model.PickRateInfo
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.priberix.wms.picker.network.params.PickRateRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CoroutineUtils {

    companion object {
        /** Type of the getPickerRate answer. */
        class PickRateInfoType : ApiTypeToken<PickRateInfo>()

        /**
         * Runs on the IO dispatcher. ConfigUtil.saveConfig is reached only when the request
         * succeeds, so a failed fetch never touches the saved config.
         */
        fun getNetConfigInfo() = GlobalScope.launch(Dispatchers.IO) {
            try {
                val data = HttpApi.request<ConfigInfo>(
                    ProxyRequest(
                        "priberix-fulfillment-pick-api-ConfigDubbo-getConfig",
                        AppProxyParamWrapper.train()
                    ), object : ApiTypeToken<ConfigInfo>() {}.type
                )
                ConfigUtil.saveConfig(data)
            } catch (e: Exception) {
                // failures are ignored
            }
        }

        /**
         * There is no dispatcher switch, so this runs in the caller's context, and any request or
         * parse failure is thrown to the caller.
         */
        suspend fun getPickRate(ifRushTime: Boolean) = HttpApi.request<PickRateInfo>(
            ProxyRequest(
                "priberix-fulfillment-pick-api-PickRateDubbo-getPickerRate",
                AppProxyParamWrapper.train(PickRateRequest(ifRushTime))
            ), object : ApiTypeToken<PickRateInfo>() {}.type
        )

        fun logout() = GlobalScope.launch(Dispatchers.IO) {
            try {
                val type = object : ApiTypeToken<Unit>() {}.type
                // Uses the raw call, and its body is parsed separately. OrderApi.onLogoutLogic
                // runs only if parseResult returns without throwing.
                val result = HttpApi.requestCall(ProxyRequest("app/loginOut", null))
                ApiResultHelper.parseResult<Unit>(result.body().toString(), type, true)
                OrderApi.onLogoutLogic()
            } catch (e: Exception) {
                // failures are ignored
            }
        }

        /**
         * delete file
         */
        fun deleteFile(path: String) {
            // No dispatcher is given, so this runs on Dispatchers.Default. A missing path is a
            // no-op.
            GlobalScope.launch {
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

}
