/*
 * Fetches two counts from a remote service and writes them into a TextView: waybills not yet
 * received and waybills not yet signed. Each fetch wraps its request object in
 * BaseSerialDubboApiParam, serializes it with SchedulerUtils.toJson and sends it with a
 * service-method name through a Retrofit service. It then applies switchSchedulers and subscribes
 * one of the nested ApiSubscriber subclasses. The BaseActivity variants register the subscription
 * with addDisposable and render "numerator/denominator" with a coloured numerator. The Activity
 * variants tie disposal to that activity's destruction and write the bare number, and every error
 * path writes -1 values.
 */
package com.dalrolor.collect.ui.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.dalrolor.collect.R
import com.dalrolor.collect.api.ApiService
import com.dalrolor.collect.http.xutils.request.BaseSerialDubboApiParam
import com.dalrolor.collect.model.BaseData
import com.dalrolor.collect.model.param.ReceiveNumberParam
import com.dalrolor.collect.model.param.SignNumberReq
import com.dalrolor.collect.network.rx.SchedulerUtils
import com.dalrolor.collect.response.ReceiveNumberResp
import com.dalrolor.collect.response.SignNumberResp
import com.dalrolor.collect.retrofit.ApiSubscriber
import com.dalrolor.collect.retrofit.RetrofitClient
import com.dalrolor.collect.toast.ToastUtils
import com.ixlevia.picker.common.session.UserSession
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class WaybillNumberHelper {

    companion object {

        /**
         * API请求快递揽件单未领取数量
         */
        fun getReceiveNumber(textView: TextView, ctx: BaseActivity) {
            // The anonymous TypeToken subclass keeps the full generic type
            // BaseData<ReceiveNumberResp>, which a plain class literal would lose; the callback's
            // ApiSubscriber receives it.
            val type = object : TypeToken<BaseData<ReceiveNumberResp>>() {}.type
            // ReceiveNumberParam is built with no arguments, so the wrapper carries only default
            // field values.
            val param =
                BaseSerialDubboApiParam<ReceiveNumberParam>(ReceiveNumberParam())
            // The first argument names the remote service method and the second is the JSON body;
            // the resulting subscriber is handed to ctx.addDisposable so the BaseActivity can
            // dispose it.
            RetrofitClient.createService(ApiService::class.java)
                .queryReceiveNumber(
                    "fulfillment-waybill-SelfPickupReceiveService-queryReceiveNumber",
                    SchedulerUtils.toJson(
                        param
                    )
                )
                .compose(SchedulerUtils.switchSchedulers())
                .subscribeWith(ReceiveNumberCallback(type, ctx, textView))
                .also { ctx.addDisposable(it) }
                .also { ctx.addDisposable(it) }
        }

        /**
         * API请求快递揽件单未领取数量2
         */
        fun getReceiveNumber2(textView: TextView, ctx: Activity) {
            val type = object : TypeToken<BaseData<ReceiveNumberResp>>() {}.type
            val param =
                BaseSerialDubboApiParam<ReceiveNumberParam>(ReceiveNumberParam())
            // Same request as getReceiveNumber, but disposal is tied to ctx's destruction through
            // disposeOnDestroy, so any Activity can be passed, not only a BaseActivity.
            RetrofitClient.createService(ApiService::class.java)
                .queryReceiveNumber(
                    "fulfillment-waybill-SelfPickupReceiveService-queryReceiveNumber",
                    SchedulerUtils.toJson(
                        param
                    )
                )
                .compose(SchedulerUtils.switchSchedulers())
                .subscribeWith(ReceiveNumberViewCallback(type, textView, ctx))
                .also { disposeOnDestroy(ctx, it) }
        }

        /**
         * API请求快递投妥单未妥投单数量
         */
        fun getSignNumber(textView: TextView, ctx: BaseActivity) {
            val type = object : TypeToken<BaseData<SignNumberResp>>() {}.type
            // The store id comes from the first store of the session user; an empty stores list
            // throws here before any request is sent.
            var erpStoreId =
                UserSession.getUserInfo().stores[0].erpStoreId
            // The id is converted to a string by interpolation because SignNumberReq is built from
            // a string.
            val param = SignNumberReq("$erpStoreId")
            val baseApiParam =
                BaseSerialDubboApiParam<SignNumberReq>(param)
            RetrofitClient.createService(ApiService::class.java)
                .querySignNumber(
                    "fulfillment-waybill-SelfPickupSignService-querySignNumber",
                    SchedulerUtils.toJson(
                        baseApiParam
                    )
                )
                .compose(SchedulerUtils.switchSchedulers())
                .subscribeWith(SignNumberCallback(type, ctx, textView))
                .also { ctx.addDisposable(it) }
                .also { ctx.addDisposable(it) }
        }

        /**
         * API请求快递投妥单未妥投单数量2
         */
        fun getSignNumber2(textView: TextView, ctx: Activity) {
            val type = object : TypeToken<BaseData<SignNumberResp>>() {}.type
            var erpStoreId =
                UserSession.getUserInfo().stores[0].erpStoreId
            val param = SignNumberReq("$erpStoreId")
            val baseApiParam =
                BaseSerialDubboApiParam<SignNumberReq>(param)
            // Same request as getSignNumber, with plain-text output and lifecycle-based disposal
            // as in getReceiveNumber2.
            RetrofitClient.createService(ApiService::class.java)
                .querySignNumber(
                    "fulfillment-waybill-SelfPickupSignService-querySignNumber",
                    SchedulerUtils.toJson(
                        baseApiParam
                    )
                )
                .compose(SchedulerUtils.switchSchedulers())
                .subscribeWith(SignNumberViewCallback(type, textView, ctx))
                .also { disposeOnDestroy(ctx, it) }
        }

        /**
         * Registers an application-wide lifecycle listener that reacts only to the destruction of
         * this exact activity instance; it then disposes the subscriber and unregisters itself.
         * Until ctx is destroyed, the listener holds references to both ctx and the subscriber.
         */
        private fun disposeOnDestroy(ctx: Activity, subscriber: ApiSubscriber<*>) {
            val app = ctx.application
            app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {
                    // Identity comparison is needed because destroy events of every activity in
                    // the application reach this listener.
                    if (activity === ctx) {
                        subscriber.dispose()
                        // Here `this` is the anonymous listener itself, so each registration is
                        // removed after its single use.
                        app.unregisterActivityLifecycleCallbacks(this)
                    }
                }
            })
        }

        /**
         * 设置textView文字，界面正在关闭或受限时不设置
         * @param tv 目标控件
         * @param ctx 所在界面
         * @param context 要显示的文字
         */
        fun setTextContext(tv: TextView, ctx: Activity, context: String) {
            // The network result can arrive after finish(), so writing is skipped once the
            // activity is finishing or restricted.
            if (ctx.isFinishing || ctx.isRestricted) {
                return
            }
            tv.text = context
        }

        /**
         * 以"分子/分母"形式设置textView文字，分子部分着色
         * @param textView 目标控件
         * @param numerator 分子
         * @param denominator 分母
         * @param color 分子颜色
         */
        fun textViewSetText(textView: TextView, numerator: Long, denominator: Long, color: Int) {
            // Example: numerator 12 and denominator 30 give "12/30", numeratorLength is 2 and the
            // span covers indices 0 to 2, colouring "12"; for numerator -1 the span covers "-1",
            // minus sign included.
            val str = "$numerator/$denominator"
            val spannableString = SpannableString(str)
            val numeratorLength = numerator.toString().length
            val colorSpan = ForegroundColorSpan(color)
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not
            // coloured.
            spannableString.setSpan(colorSpan, 0, numeratorLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        }

        /**
         * Renders the unreceived quantity as a fraction in cyan on a BaseActivity; the success
         * path skips rendering when the activity is finishing or restricted.
         */
        class ReceiveNumberCallback(type: Type, private val activity: BaseActivity, private val textView: TextView) :
            ApiSubscriber<BaseData<ReceiveNumberResp>>(type) {
            override fun onANext(it: BaseData<ReceiveNumberResp>) {
                // The superclass handling runs before the finishing check, so it happens even when
                // nothing is rendered.
                super.onANext(it)
                if (activity.isFinishing || activity.isRestricted) {
                    return
                }
                // The numerator is fixed at 0 and the quantity becomes the denominator; for
                // example, unReceiveQuantity 5 shows "0/5" with "0" in cyan, and toLong matches
                // the Long parameters.
                textViewSetText(
                    textView,
                    0,
                    it.data.unReceiveQuantity.toLong(),
                    Color.CYAN
                )
            }

            /**
             * Any failure shows "-1/-1" with the leading "-1" coloured; msg and code are not
             * displayed.
             */
            override fun onAError(msg: String, code: String) {
                textViewSetText(
                    textView,
                    -1,
                    -1,
                    Color.CYAN
                )
            }
        }

        /**
         * Writes the unreceived quantity as plain text, leaving the finishing check to
         * setTextContext.
         */
        class ReceiveNumberViewCallback(type: Type, private val textView: TextView, private val activity: Activity) :
            ApiSubscriber<BaseData<ReceiveNumberResp>>(type) {
            override fun onANext(it: BaseData<ReceiveNumberResp>) {
                super.onANext(it)
                setTextContext(textView, activity, "${it.data.unReceiveQuantity}")
            }

            override fun onAError(msg: String, code: String) {
                setTextContext(textView, activity, "-1")
            }
        }

        /**
         * Works like ReceiveNumberCallback for the unsigned quantity, but takes its colour from
         * R.color.result_view, resolved through the activity, and passes unSignQuantity without
         * conversion.
         */
        class SignNumberCallback(type: Type, private val activity: BaseActivity, private val textView: TextView) :
            ApiSubscriber<BaseData<SignNumberResp>>(type) {
            override fun onANext(it: BaseData<SignNumberResp>) {
                super.onANext(it)
                if (activity.isFinishing || activity.isRestricted) {
                    return
                }
                textViewSetText(
                    textView,
                    0,
                    it.data.unSignQuantity,
                    activity.getColor(R.color.result_view)
                )
            }

            override fun onAError(msg: String, code: String) {
                // The failure is also reported as a short toast of the code and message joined by
                // a space, and then "-1/-1" is rendered.
                ToastUtils.showErrorShortToast("$code $msg")
                textViewSetText(
                    textView,
                    -1,
                    -1,
                    activity.getColor(R.color.result_view)
                )
            }
        }

        /**
         * Writes the unsigned quantity as plain text through setTextContext, so nothing is written
         * to a finishing activity.
         */
        class SignNumberViewCallback(type: Type, private val textView: TextView, private val activity: Activity) :
            ApiSubscriber<BaseData<SignNumberResp>>(type) {
            override fun onANext(it: BaseData<SignNumberResp>) {
                super.onANext(it)
                setTextContext(
                    textView,
                    activity,
                    "${it.data.unSignQuantity}"
                )
            }

            override fun onAError(msg: String, code: String) {
                // Unlike ReceiveNumberViewCallback, a failure here also raises a toast of "code
                // msg" before the text is set to "-1".
                ToastUtils.showErrorShortToast("$code $msg")
                setTextContext(
                    textView,
                    activity,
                    "-1"
                )
            }
        }
    }


}
