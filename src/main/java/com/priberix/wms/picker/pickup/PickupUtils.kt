/*
 * Fetches the pick store configuration from the backend and keeps it in ConfigManager.
 * setPickStoreConfig launches a coroutine that calls getpickStoreConfig. That method wraps the
 * user params, builds a proxy request naming the remote method, and parses the reply into
 * PickStoreConfig through a type token. An ApiFailException leaves the stored config unchanged.
 * isLong reports whether a string parses as a Long.
 */
package com.priberix.wms.picker.pickup

import com.priberix.wms.picker.api.BaseUserParam
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.config.ConfigManager
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.model.PickStoreConfig
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.ixlevia.picker.common.api.ApiFailException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PickupUtils {

    /**
     * The type of an instance is handed to HttpApi.request as the target type of the response.
     */
    class PickStoreConfigTypeToken: ApiTypeToken<PickStoreConfig>() {}

    suspend fun getpickStoreConfig(): PickStoreConfig? {
        val paramMap = BaseUserParam()
        val requestParams = AppProxyParamWrapper.train(paramMap)
        val type = PickStoreConfigTypeToken().type
        val proxyRequest = ProxyRequest("priberix-fulfillment-pick-api-ConfigDubbo-getPickStoreConfig", requestParams)
        return HttpApi.request(proxyRequest, type)
    }

    /**
     * "12" gives true, while "1.5", "abc" and numbers outside the Long range give false, because
     * parseLong throws for them.
     */
    suspend fun isLong(str: String):Boolean{
        try {
            java.lang.Long.parseLong(str)
            return true
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * 后台请求 PickStoreConfig 并保存到 ConfigManager
     */
    fun setPickStoreConfig(){
        // Runs apart from the caller, which is not told when it finishes, so a read of
        // ConfigManager.pickStoreConfig made right after this call may still see the old value.
        GlobalScope.launch {
            try {
                // A null result also overwrites the stored config. Only ApiFailException is caught
                // here.
                ConfigManager.pickStoreConfig = getpickStoreConfig()
            } catch (e: ApiFailException) {

            }
        }
    }




}
