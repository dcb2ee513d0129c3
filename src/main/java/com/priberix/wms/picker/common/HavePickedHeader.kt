/*
 * A header view that shows a time-range label above SKU and order totals, and lets the user pick
 * another range from a popup. The constructor inflates the layout and shows today's label with
 * zero totals. prefetch must run with a non-null activity before taps can open the popup. Picking
 * a different range saves it locally and tells listener. updateStatistics fetches totals in the
 * activity's coroutine and passes them to updateCounts, which also broadcasts the order total.
 */
package com.priberix.wms.picker.common

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.priberix.wms.picker.PickerAppHelper
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.model.PickedTimeBean1
import com.priberix.wms.picker.model.TaskSkuCount2
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.priberix.wms.picker.network.params.HavePickedCountParams
import com.priberix.wms.picker.popup.HPTimeChoosePopup
import com.priberix.wms.picker.util.Logger2
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.ktx.launch

class HavePickedHeader : FrameLayout, View.OnClickListener {
    var listener: TimeChangeListener? = null

    private val timeText: TextView
    private val arrowImage: View
    private var skuCountText: TextView
    private var orderCountText: TextView
    private var timePopup: HPTimeChoosePopup? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.have_picked_header, this)
        timeText = findViewById(R.id.pick_daytime_txt)
        arrowImage = findViewById(R.id.pick_daytime_img)
        skuCountText = findViewById(R.id.hp_sku_count)
        orderCountText = findViewById(R.id.hp_order_count)
        findViewById<View>(R.id.pick_daytime_layout)
            .setOnClickListener(this@HavePickedHeader)
        // Through updateCounts(null), both totals start at "0" and no broadcast is sent.
        resetToToday()
    }

    private fun resetToToday() {
        timeText.text = PickerAppHelper.getString(R.string.today)
        updateCounts(null)
    }

    /**
     * Only updateCounts with non-null counts calls this, putting taskSum under ORDER_PICKED_COUNT.
     */
    private fun sendPickedCountBroadcast(count: Int) {
        val intent = Intent("com.priberix.wms.picker.TASK_PICKED_COUNT_UPDATE_ACTION")
        intent.putExtra("ORDER_PICKED_COUNT", count)
        context.sendBroadcast(intent)
    }

    /**
     * A null count shows "0" for both totals and skips the broadcast. A non-null count shows
     * skuSum and taskSum and broadcasts taskSum.
     */
    fun updateCounts(count: TaskSkuCount2?) {
        if (count != null) {
            skuCountText.text = context?.getString(R.string.hp_total_sku_count, count.skuSum.toString())
            orderCountText.text = context?.getString(R.string.hp_total_order_count, count.taskSum.toString())
            sendPickedCountBroadcast(count.taskSum)
        }else{
            skuCountText.text = context?.getString(R.string.hp_total_sku_count, "0")
            orderCountText.text = context?.getString(R.string.hp_total_order_count, "0")
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.pick_daytime_layout) {
            // timePopup is created only in prefetch, so taps before a successful prefetch do
            // nothing.
            timePopup?.show(this@HavePickedHeader)
        }
    }

    fun prefetch(activity: BaseActivity?) {
        // The popup is built once. Later calls reuse it and only repeat its prefetch.
        if (timePopup == null && activity != null) {
            timePopup = HPTimeChoosePopup(activity, object : PopupCallback<PickedTimeBean1> {
                override fun onDismiss() {
                    // The arrow turns back to 0 degrees over 500 ms on dismiss, undoing the
                    // 180-degree turn made in onShow.
                    arrowImage.animate()
                        .setDuration(500)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(0f)
                        .start()
                }

                override fun onShow() {
                    arrowImage.animate().setDuration(500).setInterpolator(DecelerateInterpolator())
                        .rotation(180f).start()
                }

                override fun onItemClick(item: PickedTimeBean1) {
                    // Picking the range that is already shown neither stores it nor notifies
                    // listener.
                    if (!TextUtils.equals(item.name, timeText.text)) {
                        timeText.text = item.name
                        LocalDataManager.setLastTimeOptionDesc(item.name)
                        listener?.onTimeChanged(item)
                    }
                }
            })
        }
        timePopup?.prefetch()
    }

    fun updateStatistics(activity: BaseActivity?, timeOption: String?) {
        if (activity != null) {
            // With a null activity no request is made, and the totals on screen stay unchanged.
            activity.launch {
                //若参数为空，则以本地存储为准
                val option = timeOption ?: LocalDataManager.getLastTimeOption()
                // 处理拣货数接口的参数
                val params = HavePickedCountParams(option)
                // 处理代理接口的参数
                val proxyParams = AppProxyParamWrapper.train(params)
                try {
                    // This type is handed to HttpApi.request so the proxy response is read as
                    // TaskSkuCount2.
                    val type = object : ApiTypeToken<TaskSkuCount2>() {}.type
                    // 处理代理接口的请求
                    val request = ProxyRequest("priberix-fulfillment-pick-api-TaskStatisticsDubbo-getCompleteStatistics", proxyParams)
                    var data: TaskSkuCount2? = HttpApi.request(request, type) as TaskSkuCount2?
                    //请求较慢，仅当返回的时间选项与请求的一致时才更新
                    if (data?.option?.toString() == option) {
                        updateCounts(data)
                    }
                } catch (e: ApiFailException) {
                    // Only ApiFailException is caught here. Its message is logged and the totals
                    // shown stay unchanged.
                    Logger2.error("HavePickFragment", e.mBaseResult.message)
                }
            }
        }
    }
}
