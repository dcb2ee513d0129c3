/*
 * Queues analytics and error reports and uploads them to the app/recordLog endpoint in the
 * background. Public report methods wrap their work in an EventRunnable through postEvent and
 * enqueue it on a bounded channel. A single coroutine started in init drains that channel one
 * event at a time on the IO dispatcher. Most helpers only build a string map and call reportLog,
 * which queues a second event that waits for network, sends the request and, on ApiFailException,
 * is retried by being queued again.
 */
package com.priberix.wms.picker.common

import androidx.core.util.ObjectsCompat
import com.alibaba.fastjson.JSON
import com.priberix.wms.httpsecure.HttpVerifyException
import com.priberix.wms.picker.PickerAppHelper
import com.priberix.wms.picker.POSPreScan.ConfigUtil
import com.priberix.wms.picker.api.BaseRequest
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.batchscandetail.o2omarket.GroupWare
import com.priberix.wms.picker.batchscandetail.o2omarket.O2OMarketWareUtils
import com.priberix.wms.picker.batchscandetail.o2omarket.WareSort
import com.priberix.wms.picker.constants.Constants
import com.priberix.wms.picker.getui.GetuiPushMsg
import com.priberix.wms.picker.util.EventTracker
import com.priberix.wms.picker.util.Logger2 as LogUtil
import com.priberix.wms.picker.util.NetworkUtil
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.session.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object AppEventHelper {
    /**
     * Holds up to 49 pending events; when it is full, trySend fails instead of suspending, so the
     * event is dropped.
     */
    private val eventChannel = Channel<EventRunnable>(49)

    init {
        // Runs queued events one after another on the IO dispatcher
        GlobalScope.launch(Dispatchers.IO) {
            // Events run strictly in sequence, so one that is waiting, such as reportLog without
            // network, holds back every event queued after it.
            for (runnable in eventChannel) {
                runnable.run()
            }
        }
    }

    /**
     * The same instance is queued again on retry, so runCount carries over from one attempt to the
     * next.
     */
    class EventRunnable(private val runnable: suspend () -> Unit, private val maxRetries: Int = 3) {
        var runCount = 0
        suspend fun run() {
            try {
                // The count goes up before invoking, so maxRetries is the total number of
                // attempts: with 3, failures 1 and 2 requeue (1<3, 2<3) and the third gives up;
                // with 0, a single attempt is made.
                runCount++
                runnable.invoke()
            } catch (apiException: ApiFailException) {
                LogUtil.e("AppEventHelper", "EventRunnable", apiException)
                if (runCount < maxRetries) {
                    Logger2.debug("AppEventHelper") { "retry runnable" }
                    // The retry goes to the tail of the channel, behind any events already queued.
                    enqueue(this)
                } else {
                    Logger2.debug("AppEventHelper") { "give up retry runnable" }
                }

            } catch (throwable: Throwable) {
                // Any failure other than ApiFailException is logged and never retried.
                LogUtil.e("AppEventHelper", "EventRunnable", throwable)
            }
        }
    }


    private fun enqueue(runnable: EventRunnable) {
        try {
            eventChannel.trySend(runnable)
        } catch (e: Throwable) {
            LogUtil.e("AppEventHelper", "postRunnable", e)
        }
    }

    private fun postEvent(maxRetries: Int = 3, block: suspend () -> Unit) {
        val runnable = EventRunnable(block, maxRetries)
        enqueue(runnable)
    }

    /**
     * 上报唯一码下单
     */
    fun reportBatchScan(batchId: String, productionType: Int, groupWares: List<GroupWare>?, wareSorts: List<WareSort>?) {
        // This outer event only builds the parameters; the upload runs in the separate event that
        // reportLog queues, so each report takes two queue slots.
        postEvent(3) {
            val params = HashMap<String, String>()
            params["batchId"] = batchId
            params["productionType"] = productionType.toString()
            val wares = groupWares?.flatMap { it.itemWares }
            val orderIds = wares?.map { it.taskId }?.distinct()
            // A list prints in bracket form, e.g. task ids a, a, b give "[a, b]"; a null
            // groupWares gives the placeholder, but an empty list gives "[]".
            params["orderIds"] = orderIds?.toString() ?: "emptyOrderIds"
            val sortInfos = wareSorts?.map { it.toSimpleJson() }
            params["wareSorts"] = sortInfos?.toString() ?: "emptyWareSorts"
            params["isBackHouse"] = Constants.isBackHouse(productionType).toString()
            params["isWMStoreNoPribeRixHouse"] = O2OMarketWareUtils.isWMStoreNoPribeRixHouse(UserSession.getVenderId()).toString()
            params["isBackHouseWareSort"] = ConfigUtil.isBackHouseWareSort().toString()
            params["isPribeRixBackHouse"] = ConfigUtil.isPribeRixBackHouse().toString()
            val noHouseSort = WareSort.noHouseCodeSort()
            // Set only when groupWares is non-null; if no ware has the no-house-code sort, the
            // value is an empty JSON array.
            wares?.filter { ObjectsCompat.equals(it.wareSort, noHouseSort) }?.let { noHouseWares ->
                params["noHouseWareList"] = JSON.toJSONString(noHouseWares.map { WareInfo(it.id, it.wareName, it.wareHouseCode) })
            }
            reportLog("[DF]batch-scan-initial", params)
        }
    }

    /**
     * 全局多任务选品上报唯一码下单
     */
    fun reportBatchScanForGlobalSelect(batchId: String, productionType: Int, groupWares:List<GroupWare>?){
        postEvent(3) {
            val params = HashMap<String, String>()
            params["batchId"] = batchId
            params["productionType"] = productionType.toString()
            val wares = groupWares?.flatMap { it.itemWares }
            val orderIds = wares?.map { it.taskId }?.distinct()
            params["orderIds"] = orderIds?.toString() ?: "emptyOrderIds"
            reportLog("[DF]global-select-batch-scan-initial", params)
        }
    }

    /**
     * 上报提交唯一码结果
     */
    fun reportBatchScanSubmit(batchId: String, productionType: Int, allSuccess: Boolean
    ) {
        postEvent(3) {
            val params = HashMap<String, String>()
            params["batchId"] = batchId
            params["productionType"] = productionType.toString()
            params["msg"] = if (allSuccess) {
                PickerAppHelper.getContext().getString(R.string.batch_all_complete, batchId)
            } else {
                PickerAppHelper.getContext().getString(R.string.batch_notify_notice)
            }
            reportLog("[DF]batch-scan-submitted", params)
        }
    }

    /**
     * 全局多任务选品上报提交唯一码结果
     */
    fun reportBatchScanSubmitForGlobalSelect(batchId: String, productionType: Int, allSuccess: Boolean) {
        postEvent(3) {
            val params = HashMap<String, String>()
            params["batchId"] = batchId
            params["productionType"] = productionType.toString()
            params["msg"] = if (allSuccess) {
                PickerAppHelper.getContext().getString(R.string.batch_all_complete, batchId)
            } else {
                PickerAppHelper.getContext().getString(R.string.batch_notify_notice)
            }
            reportLog("[DF]global-select-batch-scan-submitted", params)
        }
    }


    /**
     * 上报请求异常监控
     */
    @JvmOverloads
    fun reportHttpRequestException(e: Throwable, url: String? = null, interfaceCode: String? = null) {
        // A retry count of 0 here and in reportLog means exactly one attempt at each step.
        postEvent(0) {
            val params = HashMap<String, String>()
            params["Exception"] = e.javaClass.name
            params["message"] = e.message ?: "null"
            params["url"] = url ?: "null"
            params["interfaceCode"] = interfaceCode ?: "null"
            reportLog("[DF]http-request-exception", params, 0)
        }
        // Called at once on the caller's thread, apart from the queue.
        EventTracker.reportError(e)
    }

    /**
     * 上报响应验签异常
     */
    @JvmOverloads
    fun reportHttpVerifyException(e: HttpVerifyException, url: String? = null, interfaceCode: String? = null) {
        postEvent(0) {
            val params = HashMap<String, String>()
            params["Exception"] = e.javaClass.name
            params["message"] = e.message ?: "null"
            params["url"] = url ?: "null"
            params["interfaceCode"] = interfaceCode ?: "null"
            params["timeStamp"] = e.timeStamp
            params["body"] = e.body
            params["headers"] = e.response.headers.toString()
            reportLog("[DF]http-response-verify-exception", params, 0)
        }
        EventTracker.reportError(e)
    }

    @JvmOverloads
    fun reportLog(eventName: String, params: Map<String, String>, retryCount: Int = 3) {
        postEvent(retryCount) {
            // Checks every 15 seconds until a connection exists, and no other event runs in the
            // meantime.
            while (!NetworkUtil.hasConnection()) {
                delay(15000)
                LogUtil.d("AppEventHelper", "reportLog,has no network,delay")
            }
            LogUtil.d("AppEventHelper", "reportLog:$eventName")
            val body = AppDevaEyeMessage(eventName, params)
            val token = ReportLogTypeToken().type
            // An ApiFailException from this request makes EventRunnable retry the whole block, up
            // to retryCount attempts.
            HttpApi.request<Unit>(BaseRequest("app/recordLog", body), token)
            LogUtil.d("AppEventHelper", "reportLog:[$eventName]success")
        }
        // Recorded at once, whether or not the queued upload later succeeds.
        EventTracker.onEvent(eventName, params)
    }

    /**
     * 上报PUSH事件
     */
    fun reportPushEvent(pushMsg: GetuiPushMsg, from: String) {
        // Extras of type 11 are not reported; null extras give a null type, which is not 11, so
        // those are reported.
        if (pushMsg.extras?.type != 11) {
            postEvent(3) {
                val params = HashMap<String, String>()
                params["from"] = from
                params["extras"] = JSON.toJSONString(pushMsg.extras)
                reportLog("[DF]push-event", params)
            }
        } else {
            Logger2.debug("AppEventHelper") { "ignore this push type:${pushMsg.extras?.type}" }
        }
    }
}
