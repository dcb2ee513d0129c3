/*
 * Shows one click and collect order for signing and hands the outcome back to the list that opened
 * it. startAction packs the order id, list position and overdue flag into the intent.
 * readIntentData unpacks them, initViews shows what the intent already gives and disables both
 * buttons, and loadData asks the server for the details. SignDetailsCallback then either shows the
 * error page, where a tap calls loadData again, or stores the answer in mDetailsResp and calls
 * updateTaskDetails, which fills the views and only then enables the buttons. onActivityResult
 * closes the screen once a screen started from here reports success.
 */
package com.dalrolor.collect.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrolor.collect.R
import com.dalrolor.collect.api.ApiService
import com.dalrolor.collect.http.xutils.request.BaseSerialDubboApiParam
import com.dalrolor.collect.model.BaseData
import com.dalrolor.collect.model.param.SignDetailsReq
import com.dalrolor.collect.model.response.SignDetailsResp
import com.dalrolor.collect.network.rx.SchedulerUtils
import com.dalrolor.collect.retrofit.ApiSubscriber
import com.dalrolor.collect.retrofit.RetrofitClient
import com.dalrolor.collect.ui.activity.helper.DeliveryViewHelper
import com.dalrolor.collect.ui.view.SimpleToolbar
import com.dalrolor.collect.util.DateTimeUtils
import com.dalrolor.collect.util.DensityUtils
import com.dalrolor.collect.util.PackageNumberText
import com.google.gson.reflect.TypeToken
import com.ixlevia.picker.common.session.UserSession
import java.lang.reflect.Type

/**
 * Sign screen of one click and collect order that is not a pre-sale order (those go to
 * CCSignPreOrderDetailActivity): shows the order, its customer, pickup code and wares, and offers
 * "sign", which goes on to CCConfirmDeliveyAndSignActivity (request 102), and "reject", which goes
 * to CCRejectConfirmActivity (request 101). Either one answering "0000" under "setResult" closes
 * this screen with RESULT_OK and the order's list position under "position_extra".
 */
class CCSignDetailActivity : AutoHideKeyBoardBaseActivity() {

    /**
     * onActivityResult compares against these two codes; answers under any other code leave this
     * screen open.
     */
    companion object {
        private const val REQUEST_REJECT = 101
        private const val REQUEST_SIGN = 102

        /**
         * position is the order's row in the caller's list (-1 if it has none); exceedDelivery 1
         * marks an order past its pickup deadline.
         */
        fun startAction(activity: Activity, position: Int, orderId: String, exceedDelivery: Int) {
            // The screen is started under CCSignTaskActivity.REQUEST_SIGN_DETAIL, so the calling
            // activity receives this screen's result under that code.
            val intent = Intent(activity, CCSignDetailActivity::class.java).apply {
                putExtra("orderId", orderId)
                putExtra("position_extra", position)
                putExtra("exceedDelivery", exceedDelivery)
            }
            activity.startActivityForResult(intent, CCSignTaskActivity.REQUEST_SIGN_DETAIL)
        }
    }

    /**
     * Taken from the intent; a missing extra leaves it empty, and the empty value is still sent in
     * the request.
     */
    var orderId: String = ""
    /**
     * Never read here except to return it unchanged in the result intent.
     */
    private var position = -1
    /**
     * Fallback overdue flag, used when the details carry no flag of their own.
     */
    private var exceedDelivery = 0
    /**
     * Set only by SignDetailsCallback on success; the isInitialized checks in updateTaskDetails
     * and onClick keep both from reading it earlier.
     */
    lateinit var mDetailsResp: SignDetailsResp

    override fun readIntentData() {
        super.readIntentData()
        orderId = intent.getStringExtra("orderId") ?: ""
        position = intent.getIntExtra("position_extra", -1)
        exceedDelivery = intent.getIntExtra("exceedDelivery", 0)
    }

    override fun createContentView(): View {
        return View.inflate(ctx, R.layout.activity_cc_sign_task_detail, null)
    }

    override fun setupToolbar(toolbar: SimpleToolbar?) {
        toolbar?.setLeftTitleText(getString(R.string.assignment_detail_title))
    }

    override fun initViews() {
        // Both actions wait for the details.
        setActionsEnabled(false)
        // Set from the intent value at once, so an overdue order is marked before the details
        // arrive; updateTaskDetails may change it later.
        findViewById<View>(R.id.tv_overdue_flag).visibility =
            if (exceedDelivery == 1) View.VISIBLE else View.GONE
        // The intent's orderId fills the field until updateTaskDetails writes details.orderId over
        // it.
        setViewText(R.id.tv_orderno, orderId)
        loadData()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.btn_cc_sign).setOnClickListener(this)
        findViewById<View>(R.id.btn_cc_rejected).setOnClickListener(this)
    }

    private fun setActionsEnabled(enabled: Boolean) {
        for (id in intArrayOf(R.id.btn_cc_sign, R.id.btn_cc_rejected)) {
            val button = findViewById<View>(id)
            button.isEnabled = enabled
            // Dimmed to 0.4 alpha so the disabled state can be seen.
            button.alpha = if (enabled) 1f else 0.4f
        }
    }

    fun loadData() {
        reloadPage(1)
        val type: Type = object : TypeToken<BaseData<SignDetailsResp>>() {}.type
        // The details are asked for the first store of the logged-in user.
        val erpStoreId = UserSession.getUserInfo()?.stores?.firstOrNull()?.erpStoreId
        // With no logged-in user or no store, no request is sent and the error page offers a
        // retry.
        if (erpStoreId == null) {
            showLoadError(getString(R.string.common_error_null))
            return
        }
        val request = SignDetailsReq(erpStoreId)
        request.orderId = orderId
        val param = SchedulerUtils.toJson(BaseSerialDubboApiParam(request))
        addDisposable(RetrofitClient.createService(ApiService::class.java)
            .querySignDetails("fulfillment-waybill-SelfPickupSignService-querySignDetails", param)
            .compose(SchedulerUtils.switchSchedulers())
            .subscribeWith(SignDetailsCallback(type, this)))
    }

    /**
     * The error page with msg; a tap on it loads again.
     */
    fun showLoadError(msg: String) {
        showErrorToastSafe(msg)
        pageContainer.setState(3, true)
        // Without an error view the toast is the only message, and no retry listener is attached.
        val errorView = pageContainer.getView(3) ?: return
        errorView.findViewById<TextView>(R.id.tv_error_tip)?.text = msg
        // The whole error view and its reload button both run loadData, which repeats the store
        // check and the request.
        val reload = View.OnClickListener { loadData() }
        errorView.setOnClickListener(reload)
        errorView.findViewById<View>(R.id.btn_reload)?.setOnClickListener(reload)
    }

    /**
     * Checks isFinishing before touching the activity, because the answer can arrive after the
     * screen was closed.
     */
    private class SignDetailsCallback(type: Type, private val activity: CCSignDetailActivity) :
        ApiSubscriber<BaseData<SignDetailsResp>>(type) {
        override fun onAError(msg: String, code: String) {
            if (!activity.isFinishing) {
                // Code and message are shown together: code "E1" with message "busy" gives
                // "code:E1 busy".
                activity.showLoadError("code:$code $msg")
            }
        }

        override fun onANext(it: BaseData<SignDetailsResp>) {
            super.onANext(it)
            val details = it.data
            if (activity.isFinishing) {
                return
            }
            // A success without data is handled like an error, so the buttons stay disabled and a
            // tap on the error page retries.
            if (details == null) {
                activity.showLoadError(activity.getString(R.string.common_error_null))
                return
            }
            activity.mDetailsResp = details
            activity.updateTaskDetails()
        }
    }

    /**
     * Shows mDetailsResp and enables signing and rejecting.
     */
    fun updateTaskDetails() {
        // Returns silently when called before any successful load.
        if (!::mDetailsResp.isInitialized) {
            return
        }
        val details = mDetailsResp
        pageContainer.setState(99, true)
        setViewText(R.id.tv_orderno, details.orderId)
        // A child order shows its parent number row, and the order label switches to the child
        // order text.
        if (TextUtils.isEmpty(details.parentId)) {
            findViewById<View>(R.id.ll_orderno_parent).visibility = View.GONE
            setViewText(R.id.tv_order_no_label, getString(R.string.order_no))
        } else {
            findViewById<View>(R.id.ll_orderno_parent).visibility = View.VISIBLE
            setViewText(R.id.tv_orderno_parent, details.parentId)
            setViewText(R.id.tv_order_no_label, getString(R.string.order_no_child))
        }
        showOptionalRow(R.id.tv_orderno_sales_lable, R.id.tv_orderno_sales, details.orderBusinessTypeRelateIds)
        // Pre-sale orders (sale type 50) have no pickup code.
        showOptionalRow(R.id.tv_pick_up_code_lable, R.id.tv_pick_up_code,
            if (details.saleType != 50) details.selfPickupCode else null)
        showOptionalRow(R.id.tv_inventory_label, R.id.tv_inventory, details.confluenceCode)
        // The server's flag wins. If it is null, the intent's value decides, so an intent value of
        // 1 still shows the flag. A server value of 0 hides the flag even when the list passed 1.
        val overdue = (details.exceedDelivery ?: exceedDelivery) == 1
        findViewById<View>(R.id.tv_overdue_flag).visibility = if (overdue) View.VISIBLE else View.GONE

        setViewText(R.id.tv_name, details.consigneeRealName)
        setViewText(R.id.tv_phone, details.consigneePhone)
        DeliveryViewHelper.callPhone(findViewById(R.id.tv_call), details.consigneePhone, this)
        setViewText(R.id.tv_location, details.consigneeAddress)
        setViewText(R.id.tv_time_label, getString(R.string.deadline_for_pickup))
        setViewText(R.id.tv_time, DateTimeUtils.getDate(details.shipmentEndTime))
        val comment = findViewById<TextView>(R.id.tv_comment)
        if (TextUtils.isEmpty(details.orderRemark)) {
            comment.visibility = View.GONE
        } else {
            comment.visibility = View.VISIBLE
            comment.text = getString(R.string.comment) + details.orderRemark
        }
        // Zero is passed when packageInfoList is null.
        PackageNumberText.rickStylePkgNum(findViewById(R.id.tv_pkg_num), details.packageInfoList?.size ?: 0)
        renderWareList(details)
        // The buttons are enabled last, only after every view is filled.
        setActionsEnabled(true)
    }

    /**
     * Label and value are shown only when value has text.
     */
    private fun showOptionalRow(labelId: Int, valueId: Int, value: String?) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the pair; the text is
        // still set on the hidden value view.
        val visibility = if (TextUtils.isEmpty(value)) View.GONE else View.VISIBLE
        findViewById<View>(labelId).visibility = visibility
        findViewById<View>(valueId).visibility = visibility
        setViewText(valueId, value)
    }

    /**
     * One row per ware with a positive count: its name, a highlighted cooling flag when it needs
     * cooling, and "x" and the count.
     */
    private fun renderWareList(details: SignDetailsResp) {
        val wareList = findViewById<LinearLayout>(R.id.ll_ware_list)
        // Cleared first, so a second load does not add the rows twice.
        wareList.removeAllViews()
        var count = 0
        @Suppress("SENSELESS_COMPARISON")
        val wares = if (details.wares != null) details.wares else emptyList()
        for (ware in wares) {
            // Wares with a zero or negative count get no row and are not counted.
            if (ware.wareNum <= 0) {
                continue
            }
            count++
            val row = LinearLayout(this)
            row.orientation = LinearLayout.HORIZONTAL
            // dp2px returns an unrounded float, and toInt truncates it.
            val padding = DensityUtils.dp2px(this, 4f).toInt()
            row.setPadding(0, padding, 0, padding)
            val nameView = TextView(this)
            val numView = TextView(this)
            numView.text = "x" + ware.wareNum
            row.addView(nameView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(numView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            val name = ware.wareName + " "
            // The flag text is added only when needCool() holds, and a null coolFlag adds nothing.
            val flag = if (ware.needCool()) ware.coolFlag ?: "" else ""
            val text = SpannableString(name + flag)
            // All three spans cover only the flag. For wareName "Milk" and coolFlag "C" the text
            // is "Milk C" and the spans run from 5 to 6, so the name keeps the default style.
            text.setSpan(AbsoluteSizeSpan(getDimen(R.dimen.small)), name.length, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(ForegroundColorSpan(Color.parseColor("#F7F7F7")), name.length, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(BackgroundColorSpan(Color.parseColor("#fcab53")), name.length, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            nameView.text = text
            wareList.addView(row)
        }
        // When no ware was counted, the list, its divider and its label are all hidden.
        val visibility = if (count > 0) View.VISIBLE else View.GONE
        wareList.visibility = visibility
        findViewById<View>(R.id.v_ware_list).visibility = visibility
        findViewById<View>(R.id.tv_ware_label).visibility = visibility
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Taps do nothing until the details are loaded, even if a button was somehow reached.
        if (!::mDetailsResp.isInitialized) {
            return
        }
        when (v?.id) {
            R.id.btn_cc_sign -> CCConfirmDeliveyAndSignActivity.startAction(this, mDetailsResp)
            R.id.btn_cc_rejected -> CCRejectConfirmActivity.startAction(this, mDetailsResp)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked; only the "0000" extra under "setResult" decides.
        if ((requestCode == REQUEST_REJECT || requestCode == REQUEST_SIGN)
            && "0000" == data?.getStringExtra("setResult")
        ) {
            val result = Intent()
            // The position is returned under the same key it arrived with, or -1 when the order
            // had no row.
            result.putExtra("position_extra", position)
            result.putExtra("setResult", "0000")
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }
}
