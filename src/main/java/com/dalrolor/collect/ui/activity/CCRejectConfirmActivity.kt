/*
 * Lets the user pick a reason for rejecting a click-and-collect order and sends that rejection to
 * the server. The order arrives through startAction, and bindOrderInfo then loads the reject
 * reasons asynchronously. onReasonsLoaded filters those reasons, creates a fresh OperationRecords,
 * and only then fills the order views and wires up the reason row. Choosing a reason in the
 * options picker stores its key and text in operationRecords and recolours the confirm button.
 * Pressing confirm builds a RejectSignReq from the user's first store and the chosen reason and
 * posts it; a "0000" reply returns result code 101 to the caller and finishes.
 */
package com.dalrolor.collect.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.dalrolor.collect.R
import com.dalrolor.collect.core.time.ServerTimeManager
import com.dalrolor.collect.model.BaseData
import com.dalrolor.collect.model.BaseRequestData
import com.dalrolor.collect.model.Reason
import com.dalrolor.collect.model.param.RejectSignReq
import com.dalrolor.collect.model.response.SignDetailsResp
import com.dalrolor.collect.api.ApiService
import com.dalrolor.collect.network.rx.SchedulerUtils
import com.dalrolor.collect.http.xutils.request.BaseSerialDubboApiParam
import com.dalrolor.collect.response.OperationRecords
import com.dalrolor.collect.retrofit.RetrofitClient as ApiClient
import com.dalrolor.collect.retrofit.ApiSubscriber
import com.dalrolor.collect.toast.ToastUtils
import com.dalrolor.collect.ui.view.ContainsNoEmojiEditText
import com.dalrolor.collect.ui.view.SimpleToolbar
import com.dalrolor.collect.util.DialogUtils
import com.dalrolor.collect.util.PackageNumberText
import com.ixlevia.picker.common.session.UserSession

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * Click&Collect拒收相关界面业务
 */
class CCRejectConfirmActivity : AutoHideKeyBoardBaseActivity() {

    companion object {
        /**
         * Starts the screen for a result with request code 101, passing the order as the
         * Parcelable extra "detailsResp" that readIntentData reads back.
         */
        fun startAction(ctx: Activity, mDetailsResp: SignDetailsResp) {
            val intent = Intent(ctx, CCRejectConfirmActivity::class.java)
            intent.putExtra("detailsResp", mDetailsResp as android.os.Parcelable)
            ctx.startActivityForResult(intent, 101)
        }
    }

    /**
     * Order being rejected; set in readIntentData and read by every view-binding step and by
     * doRejectTask.
     */
    lateinit var mTaskInfo: SignDetailsResp
    /**
     * Picker entries; assigned only in onReasonsLoaded and holding only reasons whose reason and
     * reasonKey are both non-null.
     */
    lateinit var redeliverReasons: MutableList<Reason>
    /**
     * Holds the chosen reason key and text; replaced with an empty instance whenever reasons load,
     * which clears any earlier choice.
     */
    lateinit var operationRecords: OperationRecords
    /**
     * Built on the first opening and reused afterwards instead of being rebuilt.
     */
    var reasonPicker: OptionsPickerView<Any>? = null

    /**
     * Called only after the reasons have loaded, because the reason row's click handling and the
     * button colour both read redeliverReasons and operationRecords.
     */
    private fun setupViews() {
        findViewById<ImageView>(R.id.iv_down).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_reject_reason).setOnClickListener(this)
        updateTaskDetails()
        updateConfirmButton()
    }

    /**
     * 选择拒收原因
     */
    private fun showReasonPicker() {
        // With no usable reasons the picker is never built, and a toast explains why instead.
        if (redeliverReasons.isEmpty()) {
            ToastUtils.showErrorShortToast(R.string.hint_reject_reason_no)
            return
        }
        if(reasonPicker!=null){
            reasonPicker?.show()
            return
        }
        // The callback receives the first column's index in options1; the other columns stay
        // unused because setPicker below gets a single flat list.
        reasonPicker = OptionsPickerBuilder(this) { options1, options2, options3, v ->
            onReasonSelected(options1, options2, options3, v)
        }
            .setTitleText(getString(R.string.hint_reject_reason_title))
            .setCancelColor(resources.getColor(R.color.common_blue))
            .setSubmitColor(resources.getColor(R.color.common_blue))
            .setDividerColor(Color.LTGRAY)
            .setOutSideCancelable(true)
            .setTextColorCenter(Color.BLACK)
            .setContentTextSize(20)
            .build<Any>()
        reasonPicker?.setPicker(redeliverReasons)
        reasonPicker?.show()
    }


    /**
     * 选择拒收原因
     */
    private fun onReasonSelected(options1: Int, options2: Int, options3: Int, v: View?) {
        // options1 indexes redeliverReasons directly; picking the third row gives options1 = 2 and
        // reads redeliverReasons[2].
        val pickerViewText = redeliverReasons[options1].pickerViewText
        val reasonKey = redeliverReasons[options1].reasonKey
        // Integer.decode accepts decimal, "0x" or "#" hex and leading-zero octal, so "12" becomes
        // 12 but "012" becomes 10; a non-numeric key throws NumberFormatException.
        operationRecords.rejectReasonKey = Integer.decode(reasonKey)
        operationRecords.rejectReason = pickerViewText
        findViewById<TextView>(R.id.tv_reject_reason).text = pickerViewText
        updateConfirmButton()
    }

    /**
     * 刷新“确认拒收”按钮样式
     */
    private fun updateConfirmButton() {
        // Only the colour changes and the button stays clickable, so onClick repeats the
        // hasRejectReason check before submitting.
        val enable = hasRejectReason()
        findViewById<Button>(R.id.btn_reject_confirm).setBackgroundColor(resources.getColor(if (enable) R.color.common_blue else R.color.blue_transparent_20))
        findViewById<Button>(R.id.btn_reject_confirm).setTextColor(resources.getColor(R.color.white))
    }

    private fun finishActivity(view: View) {
        finish()
    }

    /**
     * 刷新任务内容
     */
    private fun updateTaskDetails() {
        // An empty reason list leaves nothing to submit, so a dialog whose button closes the
        // activity is shown; the order views below are still filled in behind it.
        if (!::redeliverReasons.isInitialized || redeliverReasons == null || redeliverReasons.isEmpty()) {
            DialogUtils.showCommonSingleDialog(
                this,
                null,
                getString(R.string.common_tip_no_reject_reason),
                null
            ) { view -> finishActivity(view) }
        }
        if (mTaskInfo != null) {
            findViewById<LinearLayout>(R.id.inventory).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_tv_time_label).visibility = View.GONE
            findViewById<TextView>(R.id.tv_block).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ll_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_orderno).text = mTaskInfo.orderId
            findViewById<TextView>(R.id.tv_name).text = mTaskInfo.consigneeRealName
            findViewById<TextView>(R.id.tv_phone).text = mTaskInfo.consigneePhone
            findViewById<LinearLayout>(R.id.ll_phone).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_location_navi).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tv_location).setText(mTaskInfo.consigneeAddress)
            // The package count is shown only when the list exists; three packages pass 3 to
            // PackageNumberText.
            val packageInfoList = mTaskInfo.packageInfoList
            if (packageInfoList != null) {
                PackageNumberText.rickStylePkgNum(
                    findViewById<TextView>(R.id.tv_pkg_num),
                    packageInfoList.size
                )
            }
        }
    }

    /**
     * 是否已选择拒收原因
     */
    private fun hasRejectReason(): Boolean {
        // A choice counts as made once rejectReason holds non-empty text, which only
        // onReasonSelected sets.
        return operationRecords != null && !TextUtils.isEmpty(operationRecords.rejectReason)
    }

    /**
     * 只保留原因和key都不为空的拒收原因
     */
    private fun onReasonsLoaded(list: List<Reason>?) {
        // Closes the loading dialog opened by showDialogNoCancel in bindOrderInfo.
        dismissLoadingDialog()
        redeliverReasons = ArrayList()
        if (list != null && list.size > 0) {
            for (reason in list) {
                // Entries missing either field are dropped; a server list of four entries with one
                // null reasonKey leaves three rows in the picker.
                if (reason.reason != null && reason.reasonKey != null) {
                    redeliverReasons!!.add(reason)
                }
            }
        }
        // operationRecords must exist before setupViews runs, because updateConfirmButton reads it
        // through hasRejectReason.
        operationRecords = OperationRecords()
        setupViews()
    }

    override fun bindOrderInfo() {
        // Without a parent id only the order number is shown, under the plain label; with one, the
        // parent number row appears and the order is labelled as a child order.
        if (TextUtils.isEmpty(mTaskInfo.parentId)) {
            findViewById<LinearLayout>(R.id.ll_orderno_parent).visibility = View.GONE
            findViewById<TextView>(R.id.tv_order_no_label).text = getString(R.string.order_no)
        } else {
            findViewById<LinearLayout>(R.id.ll_orderno_parent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_orderno_parent).text = mTaskInfo.parentId
            findViewById<TextView>(R.id.tv_orderno_parent).text = mTaskInfo.parentId
            findViewById<TextView>(R.id.tv_order_no_label).text = getString(R.string.order_no_child)
        }
        // Blocks the screen while the reason list is requested; onReasonsLoaded dismisses the
        // dialog when the list arrives.
        showDialogNoCancel()
        addDisposable(
            ServerTimeManager.getInstance().getRefuseData(ctx, 1)
                .subscribe { list -> onReasonsLoaded(list) })

        // The confirm listener is set here, while the reason row gets its listener only after
        // loading, in setupViews.
        findViewById<Button>(R.id.btn_reject_confirm).setOnClickListener(this)
    }

    override fun readIntentData() {
        super.readIntentData()
        mTaskInfo = intent.getParcelableExtra("detailsResp")
    }

    override fun setupToolbar(toolbar: SimpleToolbar?) {
        toolbar?.setLeftTitleText(getString(R.string.assignment_detail_title))
    }

    /**
     * Every click passes through the base onClick first; only the reason row and the confirm
     * button are handled here.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.ll_reject_reason) {
            showReasonPicker()
        } else if (v?.id == R.id.btn_reject_confirm) {
            if (!hasRejectReason()) {
                showToastSafe(R.string.reject_reason_select_tips, Toast.LENGTH_SHORT)
                return
            }
            // The trimmed remark is copied onto mTaskInfo only when the field has text, so an
            // empty field leaves any existing orderRemark unchanged.
            if (!TextUtils.isEmpty(findViewById<ContainsNoEmojiEditText>(R.id.et_receive_comment).text)) {
                mTaskInfo.orderRemark =
                    findViewById<ContainsNoEmojiEditText>(R.id.et_receive_comment).text.toString()
                        .trim()
            }
            doRejectTask()
        }
    }

    fun doRejectTask() {
        // The TypeToken captures the generic BaseData<Void?> type so that ApiSubscriber can parse
        // a reply that carries no payload.
        val type: Type = object : TypeToken<BaseData<Void?>?>() {}.type
        val stores = UserSession.getUserInfo().stores
        // Only the signed-in user's first store supplies erpStoreId; with no store, requestData
        // stays null and the wrapper is sent without it.
        val storeInfo = stores?.firstOrNull()
        var erpStoreId: Long? = null
        if (stores != null && storeInfo != null) {
            erpStoreId = storeInfo.erpStoreId.toLong()
        }
        var requestData: BaseRequestData? = null
        if (erpStoreId != null) {
            requestData = RejectSignReq(
                erpStoreId,
                operationRecords.rejectReasonKey,
                operationRecords.rejectReason
            )

        }
        // orderId is set separately because the RejectSignReq constructor takes only the store and
        // reason values.
        if (requestData != null) {
            requestData.orderId = mTaskInfo.orderId
        }
        // The request is wrapped in BaseSerialDubboApiParam, serialised to JSON, and posted
        // together with the service name string.
        val json = SchedulerUtils.toJson(BaseSerialDubboApiParam<BaseRequestData>(requestData))
        val disposable = ApiClient.createService(ApiService::class.java)
            .signReject("fulfillment-waybill-SelfPickupSignService-signReject", json)
            .compose(SchedulerUtils.switchSchedulers())
            .subscribeWith(RejectTaskObserver(type, this))
        // Registered with addDisposable, like the reason request in bindOrderInfo.
        ctx.addDisposable(disposable)
    }

    /**
     * 确认拒收成功或者失败时的处理
     */
    private class RejectTaskObserver(type: Type, private val activity: CCRejectConfirmActivity) :
        ApiSubscriber<BaseData<Void?>>(type) {
        /**
         * Failures show the code and message in a toast and leave the screen open, so confirm can
         * be pressed again.
         */
        override fun onAError(msg: String, code: String) {
            ToastUtils.showErrorShortToast("code:$code $msg")
        }

        override fun onANext(baseData: BaseData<Void?>) {
            super.onANext(baseData)
            // Only the code "0000" counts as success; any other code is shown as the code and
            // message separated by a tab, and the activity stays open.
            if (baseData.code == "0000") {
                ToastUtils.showShortToast(baseData.message)
                val intent = Intent()
                intent.putExtra("setResult", baseData.code)
                // Result code 101 matches the request code used in startAction, and the
                // "setResult" extra carries the reply code back to the caller.
                activity.setResult(101, intent)
                activity.finish()
            } else {
                ToastUtils.showErrorShortToast(baseData.code + "\t" + baseData.message)
            }
        }
    }

    /**
     * Supplies the layout in which every findViewById call in this class looks up its views.
     */
    override fun createContentView(): View {
        return View.inflate(ctx, R.layout.activity_cc_reject_confirm, null)
    }
}
