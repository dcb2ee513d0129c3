/*
 * Runs the picker app's login sequence in a coroutine tied to the LoginView's activity. The
 * password is hashed off the main thread and posted as a multipart login request. The config is
 * then loaded and saved, a server login message is checked, and the worker's status is switched to
 * picking. Each outcome goes back through LoginView: onLoginSuccess, onPwdOutdate or
 * onGetConfigEnd. A failed login ends the flow, but a failed config load does not.
 * setUserInfoToMonitor copies the stored user and store ids to Crashlytics and New Relic.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.POSPreScan.ConfigInfo
import com.priberix.wms.picker.POSPreScan.ConfigUtil
import com.priberix.wms.picker.api.BaseRequest
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.MultipartRequestBody
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.ktx.showToastLong
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.priberix.wms.picker.network.params.CanPickParams
import com.priberix.wms.picker.network.params.LoginParams
import com.priberix.wms.picker.network.params.SimpleAgreementsParams
import com.priberix.wms.picker.util.HashUtils
import com.priberix.wms.picker.util.Md5Utils
import com.priberix.wms.picker.util.SystemUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.newrelic.agent.android.NewRelic
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.ktx.launch
import com.ixlevia.picker.common.model.LoginInfo
import com.ixlevia.picker.common.model.LoginInfoKt
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginLogic(private val loginView: LoginView) {
    /**
     * Returns at once, because the work runs in a coroutine launched on baseActivity. Callers
     * learn the outcome only through the loginView callbacks.
     */
    fun login(account: String, password: String, protocolCheck: Boolean, agreementsParams: List<SimpleAgreementsParams>?) {
        val baseActivity = loginView.baseActivity
        launch(baseActivity) {
            baseActivity.showNewDialog()
            // The request carries the SHA-256 of the MD5 result instead of the raw password. Both
            // hashes run on the IO dispatcher.
            val encryptedPW = withContext(Dispatchers.IO) {
                HashUtils.getSHA256(Md5Utils.md5(password))
            }
            val userAgent = SystemUtils.getUserAgent()
            val lowerUserAgent = userAgent.lowercase(Locale.getDefault())
            lowerUserAgent.contains("pda")
            val param = LoginParams(account, encryptedPW)
            val loginInfo: LoginInfoKt
            try {
                // The anonymous ApiTypeToken subclass keeps the generic LoginInfoKt type for
                // deserialization. onLoginSuccess fires before the config load, so the view gets
                // the login result even if later steps fail.
                loginInfo = HttpApi.request(
                    BaseRequest(
                        "https://picker.example/", "pickApp/v1/login",
                        MultipartRequestBody(param),
                        true
                    ),
                    object : ApiTypeToken<LoginInfoKt>() {}.type
                )
                loginView.onLoginSuccess(loginInfo)
            }catch (e:ApiFailException){
                if (e.mBaseResult.code=="GW9006"||e.mBaseResult.code=="GW9007"){
                    val data=e.mBaseResult.data as? LoginInfo
                }
                // Any login ApiFailException shows the server message, closes the dialog and skips
                // both the config and work-status calls.
                showToastShort(e.mBaseResult.message)
                baseActivity.dismissDialog()
                return@launch
            }

            // Stays false if getConfig throws, and is reported to the view by onGetConfigEnd.
            var getConfigSuccess=false
            // A failed config load only shows a toast; login continues either way
            try {
                val config = HttpApi.request<ConfigInfo>(ProxyRequest("priberix-fulfillment-pick-api-ConfigDubbo-getConfig",AppProxyParamWrapper.train()), object : ApiTypeToken<ConfigInfo>() {}.type)
                // Monitor user info is set only after the config has been saved without error.
                withContext(Dispatchers.IO) {
                    ConfigUtil.saveConfig(config)
                    setUserInfoToMonitor()
                }
                getConfigSuccess=true
            } catch (e: ApiFailException) {
                showToastShort(R.string.fail_to_get_config)
            } finally {
                // The dialog is closed here on both the success and the failure path of the config
                // load.
                baseActivity.dismissDialog()
            }

            // A login message stops the flow before changeWorkStatus. canPick is then left
            // unchanged and onGetConfigEnd is not called.
            if (loginInfo.hasLoginMsg()){
                showToastLong(loginInfo.loginCode.msg)
                loginView.onPwdOutdate()
                return@launch
            }

            try {
                HttpApi.request<Unit>(
                    ProxyRequest("priberix-fulfillment-pick-api-WorkStatusDubbo-changeWorkStatus",CanPickParams.startPick()),
                    object : ApiTypeToken<Unit>() {}.type
                )
                // canPick is set only once the server accepts the status change; a failure shows
                // the server message and still calls onGetConfigEnd.
                LocalDataManager.setCanPick(true)
            }catch (e:ApiFailException){
                showToastShort(e.mBaseResult.message)
                loginView.onGetConfigEnd(getConfigSuccess)
                return@launch
            }
            // Reached only when the status change succeeds, after canPick has been set to true.
            loginView.onGetConfigEnd(getConfigSuccess)

        }
    }

    /**
     * Any exception is swallowed, so a monitoring failure never interrupts login. storeId is
     * passed to Crashlytics as returned, but converted to a string for New Relic.
     */
    fun setUserInfoToMonitor() {
        try {
            FirebaseCrashlytics.getInstance().setUserId(LocalDataManager.getUserId().toString())
            FirebaseCrashlytics.getInstance().setCustomKey("storeId", LocalDataManager.getStoreId())
            NewRelic.setUserId(LocalDataManager.getUserId().toString())
            NewRelic.setAttribute("storeId", LocalDataManager.getStoreId().toString())
            NewRelic.setAttribute("versionCode", "325")
        } catch (e: Exception) {

        }
    }
}
