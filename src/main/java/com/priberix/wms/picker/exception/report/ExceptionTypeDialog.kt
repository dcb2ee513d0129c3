/*
 * Shows a pick list of exception types, taken from the list dialog itself, then a shared 30-minute
 * cache, then a network call. show() loads through loadData() and showTypes(), which may put the
 * "all" entry first. The cache lives in the companion, so every dialog instance shares it.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.common.CommonChooseListDialog
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.network.params.ApiParamWrapper
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.ktx.launch
import kotlin.LazyThreadSafetyMode

class ExceptionTypeDialog(
    val activity: BaseActivity,
    private val showAll: Boolean = false,
    val listener: (ExceptionType?) -> Unit
) {

    // Extra "all" entry; choosing it is reported to the listener as null
    internal val allType: ExceptionType = ExceptionType().also {
        it.typeName = activity.getString(R.string.all)
        it.typeId = -1
    }

    /**
     * Built on first use and then reused by later show() calls; NONE mode means it must only be
     * touched from one thread.
     */
    private val dialog by lazy(LazyThreadSafetyMode.NONE) {
        CommonChooseListDialog(activity, R.string.exception_type, ChooseListener(this))
    }

    fun show() {
        if (dialog.hasData()) {
            dialog.show()
            return
        }
        val saved = getCacheData()
        // An expired or never-filled cache returns empty, and so does an empty server reply, so
        // both cases fetch again.
        if (saved.isNotEmpty()) {
            showTypes(saved)
        } else {
            loadData()
        }
    }

    private fun loadData() {
        activity.showDialog(R.string.loading, false)
        activity.launch {
            try {
                val param = ApiParamWrapper.wrap(BaseExceptionParam(), "exceptionTypeRequest")
                val dubboMethod = "priberix-fulfillment-exception-report-api-ExceptionReportDubboService-getExceptionTypes"
                val response: List<ExceptionType> = HttpApi.request<List<ExceptionType>>(
                    ProxyRequest(dubboMethod, param),
                    ExceptionTypeListToken().type
                )
                // Cached before display; on ApiFailException nothing is cached and the server
                // message is toasted instead.
                saveCache(response)
                showTypes(response)
            } catch (e: ApiFailException) {
                showToastShort(e.mBaseResult.message)
            } finally {
                // Runs on success and failure alike, so the loading dialog opened above is closed
                // either way.
                activity.dismissDialog()
            }
        }
    }

    private fun showTypes(list: List<ExceptionType>) {
        val toShow = ArrayList<ExceptionType>()
        if (showAll) {
            toShow.add(allType)
        }
        toShow.addAll(list)
        dialog.showWithData(toShow)
    }

    companion object {
        // Cached types expire after 30 minutes
        private const val CACHE_TIME = 1000 * 60 * 30L
        private var cachedTypes = emptyList<ExceptionType>()
        private var cacheTimeMillis = 0L

        fun getCacheData(): List<ExceptionType> {
            // For example, with a save at t, a read at t+1,800,001 ms is over the limit and clears
            // the list; while cacheTimeMillis is still 0, any real clock time clears it.
            if (System.currentTimeMillis() - cacheTimeMillis > CACHE_TIME) {
                cachedTypes = emptyList()
            }
            return cachedTypes
        }

        fun saveCache(list: List<ExceptionType>) {
            cacheTimeMillis = System.currentTimeMillis()
            cachedTypes = list
        }
    }
}
