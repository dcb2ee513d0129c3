/*
 * Shows the store's target pick rate and current pick rate. Both values come from a proxy API call
 * that runs on a background coroutine, and they are painted on the main thread. initViews sets up
 * the swipe-refresh layout, writes the store name and starts the first load; pulling to refresh
 * runs the same updateDate. Fetched rates are kept in shared properties on PickRateView, so a
 * request that fails with ApiFailException leaves the screen showing whatever those properties
 * last held. rateScope is cancelled in onDestroy, which ends any load still running for this
 * screen.
 */
package com.priberix.wms.picker.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.priberix.wms.picker.R
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.ktx.BaseKtxActivity
import com.priberix.wms.picker.model.PickRateInfo
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.priberix.wms.picker.network.params.PickRateRequest
import com.priberix.wms.picker.view.PickRateView
import com.ixlevia.picker.common.api.ApiFailException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyAchievementActivity2 : BaseKtxActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * The scope has its own Job, so cancelling it in onDestroy stops only this activity's loads
     * and nothing else that runs on the IO dispatcher.
     */
    private val rateScope = CoroutineScope(Job() + Dispatchers.IO)

    override fun getLayoutId(): Int {
        return com.rta.wms.picker.R.layout.activity_my_achievement2
    }

    override fun initData() {
    }

    override fun initViews() {
        findViewById<SwipeRefreshLayout>(R.id.snatch_fresh_layout).apply {
            isRefreshing = false
            setColorSchemeResources(com.rta.wms.picker.R.color.common_blue)
            setOnRefreshListener(this@MyAchievementActivity2)
        }
        findViewById<TextView>(R.id.tv_storeName).text = LocalDataManager.getStoreName()
        // The first load runs while the views are set up, not only when the user pulls to refresh.
        updateDate()
    }

    override fun bindListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener (this)
    }

    /**
     * super.onClick runs first, and then the back arrow closes the screen.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            com.rta.wms.picker.R.id.iv_back -> finish()
        }
    }

    override fun onRefresh() {
        updateDate()
    }

    override fun onDestroy() {
        // The scope is cancelled before the base class tears down, so a pending load does not
        // carry on past this point.
        rateScope.cancel()
        super.onDestroy()
    }

    fun updateDate() {
        // The request runs on the IO dispatcher, and views are only touched on the main thread
        // below, which a cancelled scope no longer reaches.
        rateScope.launch(Dispatchers.IO) {
            try {
                val request: AppProxyParamWrapper =
                    AppProxyParamWrapper.train(PickRateRequest(false))
                val eType = PickRateInfo::class.java
                // The generic response is cast to PickRateInfo, and only ApiFailException is
                // handled below; any other throwable ends the coroutine before the UI block runs.
                val httpResponse = HttpApi.request(
                    ProxyRequest("priberix-fulfillment-pick-api-PickRateDubbo-getPickerRate", request),
                    eType
                ) as PickRateInfo
                // These properties are shared state, so the values persist across refreshes and
                // are reused when a later request fails.
                PickRateView.targetRate = httpResponse.targetPickRate
                PickRateView.currentRate = httpResponse.curPickRate

            } catch (e: ApiFailException) {
                // on failure the previously stored rates are shown
            }

            // This block runs after a success or after an ApiFailException, so the spinner stops
            // in both cases.
            withContext(Dispatchers.Main) {
                findViewById<TextView>(R.id.tv_target_rate).text = PickRateView.targetRate.toString()
                findViewById<LinearLayout>(R.id.ll_target_rate).run {
                    setBackgroundColor(getResourceColor(com.rta.wms.picker.R.color.target_rate_gb))
                }
                findViewById<TextView>(R.id.tv_current_rate).text = PickRateView.currentRate.toString()
                // A current rate equal to the target counts as high. For example, current 100 and
                // target 100 gets the high text colour, while 99 against 100 gets the low colour.
                if (PickRateView.currentRate >= PickRateView.targetRate) {
                    findViewById<TextView>(R.id.tv_current_rate).run {
                        setTextColor(getResourceColor(com.rta.wms.picker.R.color.current_rate_hight_txt))
                    }
                } else {
                    findViewById<TextView>(R.id.tv_current_rate).run {
                        setTextColor(getResourceColor(com.rta.wms.picker.R.color.current_rate_low_txt))
                    }
                }
                findViewById<LinearLayout>(R.id.ll_current_rate).run {
                    setBackgroundColor(getResourceColor(com.rta.wms.picker.R.color.dms_normal))
                }
                // Ends the pull-to-refresh spinner that the user started.
                findViewById<SwipeRefreshLayout>(R.id.snatch_fresh_layout).isRefreshing = false
            }
        }
    }
}
