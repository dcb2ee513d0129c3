/*
 * A modal prompt before taking orders that shows the store name and the target and current pick
 * rates. It first shows the rates cached in PickRateView's companion, then requests them again in
 * the same way as PickRateView.updateRate, writes them back to the companion and refreshes its own
 * text. Both buttons notify the optional ClickCallback and then close the dialog. The back key
 * cannot close it.
 */
package com.priberix.wms.picker.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.base.LocalDataManager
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
 * 开始接单提示对话框
 */
class StartTakingOrderDialog(context: BaseActivity) : Dialog(context) {
    /**
     * Read at click time, so it can be set after construction; while null, the buttons only close
     * the dialog.
     */
    private var clickCallback: ClickCallback? = null

    init {
        try {
            @SuppressLint("InflateParams") val view: View = View.inflate(context, R.layout.start_taking_order_dialog, null)
            // If window is null, the !! throws, the outer catch prints it and the dialog gets no
            // content.
            val window: Window = this.window!!//获取window对象用于设置弹出窗口的背景
            // Color 0 is fully transparent, so only the rounded drawable set on the view shows.
            window.setBackgroundDrawable(ColorDrawable(0))//设置窗口背景透明
            view.background = this.context.getDrawable(R.drawable.bg_circle_white)
            // Fixed width of 620 pixels.
            addContentView(view, ViewGroup.LayoutParams(620, ViewGroup.LayoutParams.WRAP_CONTENT))

            val storeNameTv: TextView = view.findViewById(R.id.tv_store_name)
            val targetRateTv: TextView = view.findViewById(R.id.tv_target_rate)
            val currentRateTv: TextView = view.findViewById(R.id.tv_current_rate)
            val cancel: TextView = view.findViewById(R.id.tv_cancel)
            val confirm: TextView = view.findViewById(R.id.tv_confirm)

            cancel.setOnClickListener {
                if (clickCallback != null) {
                    clickCallback!!.onClickLeft() //点击了左边按钮
                }
                // The callback runs before cancel, so it sees the dialog still showing.
                cancel()//关闭窗口
            }

            confirm.setOnClickListener {
                if (clickCallback != null) {
                    clickCallback!!.onClickRight()  //点击了右边按钮
                }
                cancel()//关闭窗口
            }

            storeNameTv.text = LocalDataManager.getStoreName()
            // Cached values, which are 0 if no fetch has happened yet in the process.
            targetRateTv.text = PickRateView.targetRate.toString()
            currentRateTv.text = PickRateView.currentRate.toString()

            //更新拣货率值
            CoroutineScope(Job() + Dispatchers.IO).launch(Dispatchers.IO) {
                try {
                    val wrapper = AppProxyParamWrapper.train(PickRateRequest(false))
                    val type = PickRateInfoType().type
                    val info: PickRateInfo = HttpApi.request(
                            ProxyRequest("priberix-fulfillment-pick-api-PickRateDubbo-getPickerRate", wrapper), type)
                    // Only updates the shared values; a visible PickRateView shows them at its
                    // next updateRateUi.
                    PickRateView.targetRate = info.targetPickRate
                    PickRateView.currentRate = info.curPickRate
                    context.runOnUiThread {
                        targetRateTv.text = PickRateView.targetRate.toString()
                        currentRateTv.text = PickRateView.currentRate.toString()
                    }
                } catch (e: ApiFailException) {
                }
            }

        } catch (e: Exception) {
            // Any setup failure is only printed, so the dialog can still be shown partly built.
            e.printStackTrace()
        }
        // Runs even after a failed setup.
        setCancelable(false)// 设置是否可以按退出键关闭对话框
    }

    /**
     * 禁用返回键
     * @param keyCode 键值
     * @param event 事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming the back key here blocks it regardless of setCancelable.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 设置“取消”和“确定”按键的点击的回调
     */
    fun setOnClickCallBack(pOnClickCallBack: ClickCallback) {
        // Replaces any earlier callback.
        this.clickCallback = pOnClickCallBack
    }

    /**
     * onClickLeft is called from the cancel button and onClickRight from the confirm button.
     */
    interface ClickCallback { //“取消”和“确定”按键的点击的回调接口
        /**
         * 点击了“取消”按钮
         */
        fun onClickLeft()

        /**
         * 点击了“确定”按钮
         */
        fun onClickRight()
    }
}
