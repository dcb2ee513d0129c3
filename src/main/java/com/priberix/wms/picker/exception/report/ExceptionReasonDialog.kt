/*
 * Lets the user pick a cause for an exception type and hands the chosen cause to listener. show
 * checks a per-type cache first. On a miss, loadData fetches the list through HttpApi, caches it
 * and opens the shared choose dialog. That dialog's ChooseItemCallback then calls listener with
 * the picked cause.
 */
package com.priberix.wms.picker.exception.report

import android.util.LongSparseArray
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.common.CommonChooseListDialog
import com.priberix.wms.picker.ktx.showToastShort
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.ktx.launch
import com.priberix.wms.picker.network.params.ApiParamWrapper

class ExceptionReasonDialog(val activity: BaseActivity, val listener: (ExceptionReason?) -> Unit) {
    private val chooseDialog by lazy(LazyThreadSafetyMode.NONE) {
        CommonChooseListDialog(activity, R.string.exception_report_event, ChooseItemCallback(this))
    }

    /**
     * Keyed by typeId, and entries live as long as this helper, so reopening for the same type
     * skips the network.
     */
    private val reasonCache = LongSparseArray<List<ExceptionReason>>()

    private fun loadData(type: ExceptionType) {
        activity.showDialog(R.string.loading, false)
        activity.launch {
            try {
                val param = ApiParamWrapper.wrap(ExceptionReasonParam(type.typeId, type.typeCode), "exceptionCauseRequest")
                val request = ProxyRequest("priberix-fulfillment-exception-report-api-ExceptionReportDubboService-getExceptionCauses", param)
                val list: List<ExceptionReason> = HttpApi.request(request, ExceptionReasonListType().type)
                reasonCache.put(type.typeId, list)
                chooseDialog.showWithData(list)
            } catch (ex: ApiFailException) {
                showToastShort(ex.mBaseResult.message)
            } finally {
                // Runs after both success and ApiFailException, so the loading dialog closes
                // whether the request worked or not.
                activity.dismissDialog()
            }
        }
    }

    fun show(exceptionType: ExceptionType) {
        val list = reasonCache.get(exceptionType.typeId)
        // An empty list that was stored earlier counts as a miss too, so a type with no causes is
        // fetched again on every show.
        if (list.isNullOrEmpty()) {
            loadData(exceptionType)
        } else {
            chooseDialog.showWithData(list)
        }
    }
}
