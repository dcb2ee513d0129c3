/*
 * Shows the picker's target and current pick rate as a row of a status label, an icon and a rate
 * text, with the background colour and icon visibility switched by whether the target is met. The
 * two rates live in the companion object, so every instance and StartTakingOrderDialog read and
 * write the same values. updateRate fetches fresh rates on an IO coroutine, stores them in the
 * companion, then has the activity run updateRateUi on the UI thread. isLoading keeps a second
 * fetch from starting while one is running.
 */
package com.priberix.wms.picker.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.priberix.wms.picker.PickerAppHelper
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.model.PickRateInfo
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.priberix.wms.picker.network.params.PickRateRequest
import com.priberix.wms.picker.util.CoroutineUtils.Companion.PickRateInfoType
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 拣货率
 */
class PickRateView @RequiresApi(Build.VERSION_CODES.M) constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    var targetStateText: TextView  //是否达标文字提示
    var imageView: ImageView //是否达标图标提示
    var rateText: TextView //拣货率值提示

    /**
     * Volatile because the IO coroutine clears this flag while updateRate reads it on the caller's
     * thread.
     */
    @Volatile
    var isLoading = false
    lateinit var rootView: PickRateView //用于UI线程中修改背景颜色

    /**
     * Both start at 0, so a view built before any fetch shows 0 and 0 and the on-target state,
     * since 0 > 0 is false.
     */
    companion object {
        var targetRate = 0L//目标拣货率
        var currentRate = 0L//当前拣货率
    }

    init {

        // 初始化开始文字提示界面
        targetStateText = TextView(context)
        // addView must come before reading layoutParams: addView gives the new child default
        // LinearLayout.LayoutParams, while before that the value is null and the cast would throw.
        addView(targetStateText)
        targetStateText.layoutParams = (targetStateText.layoutParams as LinearLayout.LayoutParams).apply {
            height = LinearLayout.LayoutParams.MATCH_PARENT
            width = LinearLayout.LayoutParams.WRAP_CONTENT
            // Margins are raw pixels, not dp.
            setMargins(20, 0, 8, 0)
        }
        targetStateText.setTextColor(context.resources.getColor(R.color.text_white))

        // 初始化是否达标图标提示
        imageView = ImageView(context)
        addView(imageView)
        imageView.layoutParams = (imageView.layoutParams as LinearLayout.LayoutParams).apply {
            height = LinearLayout.LayoutParams.MATCH_PARENT
        }
        imageView.setImageDrawable(context.getDrawable(R.drawable.yes_icon))

        // 初始化拣货率的设置
        rateText = TextView(context)
        addView(rateText)
        rateText.layoutParams = (rateText.layoutParams as LinearLayout.LayoutParams).apply {
            setMargins(80, 0, 0, 0)
        }

        // Must be assigned before updateRateUi on the next lines, which reads this lateinit
        // property.
        rootView = this
        rateText.setTextColor(context.resources.getColor(R.color.text_white))
        // Renders the last fetched companion values, so a new view shows known rates without a
        // network call.
        updateRateUi(targetRate, currentRate)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

    }

    /**
     * 获取数据
     */
    fun updateRate(mActivity: Activity) {

        if (isLoading) return

        isLoading = true
        // Each call builds a fresh scope whose Job is held nowhere else.
        CoroutineScope(Job() + Dispatchers.IO).launch(Dispatchers.IO) {
            try {
                val wrapper = AppProxyParamWrapper.train(PickRateRequest(false))
                val type = PickRateInfoType().type
                val info: PickRateInfo = HttpApi.request(
                        ProxyRequest("priberix-fulfillment-pick-api-PickRateDubbo-getPickerRate", wrapper), type)
                isLoading = false
                // Stored in the companion rather than on this instance, so the dialog and other
                // views see the new values.
                targetRate = info.targetPickRate
                currentRate = info.curPickRate
            } catch (e: ApiFailException) {
                // On ApiFailException the earlier companion values stay and are still drawn below.
                isLoading = false
            }

            // Runs after both the success and the ApiFailException paths, on the main thread,
            // because it touches views.
            mActivity.runOnUiThread {
                updateRateUi(targetRate, currentRate)

            }

        }
    }

    /**
     * 更新UI
     */
    fun updateRateUi(targetRate: Long, currentRate: Long) {
        rateText.text = PickerAppHelper.getString(R.string.target_and_current_rate, targetRate, currentRate)
        // Context.getColor needs API 23; below that only rateText changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Target 120 and current 100 shows below target, the low colour and a hidden icon; 100
            // and 100 counts as on target with the icon shown.
            if (targetRate > currentRate) {
                targetStateText.text = resources.getString(R.string.below_target)
                rootView.setBackgroundColor(context.getColor(R.color.current_rate_low_txt))
                imageView.visibility = View.INVISIBLE
            } else {
                targetStateText.text = resources.getString(R.string.on_target)
                rootView.setBackgroundColor(context.getColor(R.color.current_rate_hight_txt))
                imageView.visibility = View.VISIBLE
            }
        }
    }
}
