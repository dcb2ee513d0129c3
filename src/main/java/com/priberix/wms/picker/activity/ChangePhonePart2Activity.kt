/*
 * Handles the second step of changing the signed-in user's phone number: the user types a new
 * number, asks for a verification code, then submits the number and the code together. Two text
 * watchers switch the get-code and submit buttons as the fields change, and both buttons start
 * disabled. A successful code request starts a 60-second countdown on the get-code button.
 * Submitting runs one coroutine through a fixed chain: update the number, store it as the last
 * login account, stop picking on the server and locally, log out, then finish. An ApiFailException
 * at any step stops the chain and hides the dialog.
 */
package com.priberix.wms.picker.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.rta.wms.picker.R
import com.priberix.wms.picker.api.BaseRequest
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.MultipartRequestBody
import com.priberix.wms.picker.api.OrderApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.config.ConfigManager
import com.priberix.wms.picker.ktx.BaseKtxActivity
import com.priberix.wms.picker.ktx.showToastLong
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.network.params.CanPickParams
import com.priberix.wms.picker.network.params.ChangePhoneParams
import com.priberix.wms.picker.network.params.PhoneParams
import com.priberix.wms.picker.util.ToastUtils
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.session.UserSession
import kotlinx.android.synthetic.main.activity_change_phone_part2.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChangePhonePart2Activity : BaseKtxActivity() {

    companion object{
        /**
         * Carries no extras; the current number is read from UserSession instead of the intent.
         */
        fun start(activity: Activity){
            activity.startActivity(Intent(activity, ChangePhonePart2Activity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_change_phone_part2

    override fun initListeners() {
        findViewById<View>(R.id.left_title_back).setOnClickListener {
            onBackPressed()
        }
        tv_get_code.setOnClickListener {
            requestPhoneCode()
        }
        user_submit_btn.setOnClickListener {
            submitPhoneChange()
        }
    }

    override fun initTextWatchers() {
        phone_edit.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                updateSubmitEnabled()
                // Code requests depend only on the phone field being non-empty, not on the code
                // field.
                tv_get_code.isEnabled = !TextUtils.isEmpty(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        code_edit.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                updateSubmitEnabled()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // Sets the starting state, because afterTextChanged fires only after an edit.
        user_submit_btn.isEnabled = false
        tv_get_code.isEnabled = false
    }

    override fun initData() {

    }

    private fun updateSubmitEnabled() {
        // Only emptiness is checked here; no format or length rule is applied before submitting.
        user_submit_btn.isEnabled = !TextUtils.isEmpty(phone_edit.text) && !TextUtils.isEmpty(code_edit.text)
    }

    private fun requestPhoneCode(){
        val newPhone = phone_edit.text.toString()
        // Entering the current number is rejected before any request, so no code is sent for it.
        if (TextUtils.equals(newPhone,UserSession.getUserInfo().phoneNo)){
            showToastShort(R.string.same_phone_tips)
            return
        }
        // The outer finally hides the dialog whether the send succeeds, fails with
        // ApiFailException or throws anything else.
        launch {
            showDialog()
            try {
                try {
                    HttpApi.request<Unit>(BaseRequest("app/sendTelCode", PhoneParams(newPhone)), SendCodeType().type)
                    // These lines run only if the request returns without throwing, so a failed
                    // send leaves the button usable for a retry.
                    showToastLong(R.string.phone_code_send_tips)
                    startCountDown()
                }catch (e:ApiFailException){
                    showToastLong(e.message)
                }
            } finally {
                dismissDialog()
            }
        }
    }

    private fun startCountDown(){
        launch{
            tv_get_code.isEnabled = false
            // Trace: the button shows 60, then 59 a second later, down to 1; after that last delay
            // time is 0, the loop exits and the label returns, about 60 seconds in all.
            var time = 60
            do {
                tv_get_code.text = getString(R.string.count_down_params,time--)
                delay(1000L)
            }while (time>=1)
            tv_get_code.isEnabled = true
            tv_get_code.setText(R.string.forget_pwd_getcode)
        }
    }

    private fun submitPhoneChange() {
        val newPhone = phone_edit.text.toString()
        val code = code_edit.text.toString()
        // Repeats the check from requestPhoneCode because the phone field can change after a code
        // was sent.
        if (TextUtils.equals(newPhone,UserSession.getUserInfo().phoneNo)){
            showToastShort(R.string.same_phone_tips)
            return
        }
        launch {
            showDialog()
            try {
                HttpApi.request<Unit>(BaseRequest("app/updateTel", ChangePhoneParams.forModifyPhone(newPhone,code)), ChangePhoneType().type)
            }catch (e:ApiFailException){
                showToastLong(e.message)
                dismissDialog()
                return@launch
            }
            try {
                showToastLong(R.string.change_phone_number_success)
                // Stored right after the server accepts the new number and before the session is
                // ended below.
                ConfigManager.getGlobalConfig().setLastLoginAccount(newPhone)
            }catch (e:ApiFailException){
                showToastLong(e.message)
                dismissDialog()
                return@launch
            }
            // By now the number is already changed on the server, so a failure here shows a
            // logout-failure toast and leaves this screen open with the session still active.
            try {
                //设置为停止接单状态
                HttpApi.request<Unit>(ProxyRequest("priberix-fulfillment-pick-api-WorkStatusDubbo-changeWorkStatus", CanPickParams.stopPick()), WorkStatusType().type)
            }catch (e:ApiFailException){
                dismissDialog()
                showToastShort(R.string.logout_failure)
                return@launch
            }
            try {
                //设置接单为false
                LocalDataManager.setCanPick(false)
            }catch (e:ApiFailException){
                dismissDialog()
                showToastShort(R.string.logout_failure)
                return@launch
            }
            // Unlike the earlier blocks, this one hides the dialog in finally, so the return after
            // a failed logout still dismisses it.
            try {
                try {
                    //退出登录
                    HttpApi.request<Unit>(BaseRequest("https://picker-api.example/", "pickApp/v1/logout", MultipartRequestBody(null), true), LogoutType().type)
                }catch (e:ApiFailException){
                    showToastShort(R.string.logout_failure)
                    return@launch
                }
                try {
                    ToastUtils.showLong(R.string.logout_success)
                    // finish is reached only when the toast and OrderApi.onLogoutLogic both return
                    // normally.
                    OrderApi.onLogoutLogic()
                    finish()
                }catch (e:ApiFailException){
                    showToastShort(R.string.logout_failure)
                }
            } finally {
                dismissDialog()
            }
        }
    }
}
