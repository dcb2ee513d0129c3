/*
 * Turns each raw Retrofit response from an RxJava stream into simpler callbacks, so subclasses
 * override onANext, onAError and onAComplete instead of the stream methods. A successful body is
 * read as text, checked as a plain BaseData by ResponseCodeHandler, then parsed into the target
 * type. Parse failures and non-2xx statuses become onAError calls. For API URLs, parse failures
 * are also described with the HttpLogFormatter helpers and then uploaded or logged.
 */
package com.dalrolor.collect.retrofit

import com.dalrolor.collect.R
import com.priberix.wms.picker.util.Logger2 as AppLog
import com.dalrolor.collect.model.BaseData
import com.dalrolor.collect.network.ApiConstants
import com.dalrolor.collect.retrofit.error.BaseException
import com.dalrolor.collect.retrofit.error.CustomException
import com.dalrolor.collect.retrofit.error.ParseException
import com.dalrolor.collect.ui.activity.helper.ErrorReportHelper
import com.dalrolor.collect.util.CommonUtils
import com.google.gson.Gson
import com.ixlevia.picker.common.AppManager
import okhttp3.ResponseBody
import retrofit2.Response
import java.lang.reflect.Type

@Suppress("MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
open class ApiSubscriber<T>(open var type: Type?) : io.reactivex.subscribers.DisposableSubscriber<Response<ResponseBody>>() {
    var TAG: String? = "AApiSubscriber"
    private val handler = ResponseCodeHandler(AppManager.context)

    override fun onNext(response: Response<ResponseBody>) {
        handleResponse(response)
    }

    protected fun handleResponse(response: Response<ResponseBody>) {
        var responseStr = ""
        if (response.isSuccessful) {
            try {
                // The body can be read only once, so its text is kept in responseStr for the
                // second parse and for the error report. It stays empty if reading fails.
                responseStr = response.body()!!.string()
                val baseData = Gson().fromJson(responseStr, BaseData::class.java)
                // When the handler returns true, the server's own message and code go to onAError
                // and no typed parse is attempted.
                if (handler.onHandle(baseData)) {
                    onAError(baseData.message, baseData.code)
                    return
                }

                val t = Gson().fromJson<Any>(responseStr, type)
                // A BaseData result reaches onANext only if isSuccess() holds. Otherwise a missing
                // message falls back to the resolve-error string and a missing code to "-1".
                // Results of any other type are passed on unchecked.
                if (t is BaseData<*>) {
                    val baseResult = t as BaseData<*>?
                    if (baseResult!!.isSuccess()) {
                        onANext(baseResult as T)
                    } else {
                        val msg = baseResult.message ?: AppManager.context.getString(R.string.hint_data_resolve_error)
                        val code = baseResult.code ?: "-1"
                        onAError(msg, code)
                    }
                } else {
                    onANext(t as T)
                }
            } catch (e: Exception) {
                // Any exception from reading, parsing or onANext lands here with code "99999". The
                // report below sits in its own try, so a failure while building it cannot leave
                // onNext.
                onAError(ParseException(e).toString(), "99999")
                e.printStackTrace()
                try {
                    if (ApiConstants.checkBelongToApi(response.raw().request.url.toString())) {
                        val request = response.raw()
                        val requestStr = getRequestHttpInfo(request)
                        val responseInfo = getResponseHttpInfo(response, responseStr)
                        val contentType = response.headers().get("Content-Type")
                        // This is an exact comparison, so a header such as "application/json;
                        // charset=utf-8" fails it and the report is only logged.
                        if (contentType != null && contentType == "application/json") {
                            ErrorReportHelper.checkUpload(
                                this.TAG + " ParseException:\n" + CommonUtils.getStackTrace(e)
                                    + " \n--------------\nrequest:" + requestStr
                                    + " \n--------------\nresponse:" + responseInfo
                            )
                        } else {
                            AppLog.d(
                                this@ApiSubscriber.TAG,
                                this.TAG + " ParseException:\n" + CommonUtils.getStackTrace(e)
                                    + " \n--------------\nrequest:" + requestStr
                                    + " \n--------------\nresponse:" + responseInfo
                            )
                        }
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }

        } else {
            val responseCode = response.code()
            val errorString =
                AppManager.context.getString(R.string.net_error_tips) + "(" + responseCode + ")"
            // Non-2xx statuses go through onError, which also calls onAComplete. The built text
            // ends with the status code, for example "(404)".
            onError(CustomException(Exception(), errorString))
        }
    }

    override fun onComplete() {
        onAComplete()
    }

    //网络错误，非网络错误
    override fun onError(t: Throwable) {
        // Defaults to the generic network error text. A BaseException supplies its own text and
        // has its wrapped cause printed instead.
        var err = AppManager.context.getString(R.string.net_error_tips)
        if (t is BaseException) {
            err = t.toString()
            t.realException?.printStackTrace()
        } else {
            t.printStackTrace()
        }
        onAError(err, "99999")
        onAComplete()
    }


    open fun onANext(it: T) {}

    open fun onAError(msg: String, code: String) {}

    open fun onAComplete() {}
}
