/*
 * First step of changing the account phone number: it shows the current number partly masked,
 * requests a verification code for it, and submits the typed code before opening the second step.
 * Both requests run in coroutines launched from the activity, show a dialog while waiting and
 * toast the message of any ApiFailException. A successful code request starts a 60-second
 * countdown that keeps the get-code view disabled. The submit button stays disabled until the code
 * field has text.
 */
package com.priberix.wms.picker.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.priberix.wms.picker.api.BaseRequest
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.ktx.BaseKtxActivity
import com.priberix.wms.picker.ktx.showToastLong
import com.priberix.wms.picker.network.params.ChangePhoneParams
import com.priberix.wms.picker.network.params.PhoneParams
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.session.UserSession
import kotlinx.android.synthetic.main.activity_change_phone_part1.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChangePhonePart1Activity : BaseKtxActivity() {

    companion object {
        /**
         * Passes no extras; this screen reads the phone number from UserSession itself.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, ChangePhonePart1Activity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_change_phone_part1

    override fun initData() {
    }

    private fun getCode() {
        launch {
            showDialog()
            // The dialog is dismissed in finally, so it closes both on success and on
            // ApiFailException; other exception types are not caught here.
            try {
                val phone = UserSession.getUserInfo().phoneNo
                val body = PhoneParams(phone)
                val request = BaseRequest("app/sendTelCode", body)
                HttpApi.request<Unit>(request, SendCodeTypeToken().type)
                showToastLong(R.string.phone_code_send_tips)
                // Runs only when the request returns without throwing, so a failed send leaves
                // get-code enabled for a retry.
                startCountDown()
            } catch (e: ApiFailException) {
                showToastLong(e.message)
            } finally {
                dismissDialog()
            }
        }
    }

    override fun initViews() {
        val userPhone = UserSession.getUserInfo().phoneNo
        if (!TextUtils.isEmpty(userPhone)) {
            // 对手机号做处理
            val sb = StringBuilder()
            // Indices 3 to 6 become asterisks, e.g. 13812345678 shows as 138****5678; a
            // 5-character number only masks indices 3 and 4.
            for (i in userPhone.indices) {
                if (i in 3..6) {
                    sb.append("*")
                } else {
                    sb.append(userPhone[i])
                }
            }
            phone_edit.setText(sb.toString())
        }
        phone_edit.isEnabled = false
        code_edit.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables submit; length and format are not checked here.
                user_submit_btn.isEnabled = s != null && !TextUtils.isEmpty(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        code_edit.requestFocus()
        // Starts disabled because the code field is still empty.
        user_submit_btn.isEnabled = false
    }

    override fun bindListeners() {
        tv_get_code.setOnClickListener {
            onGetCodeClick(it)
        }

        user_submit_btn.setOnClickListener {
            onSubmitClick(it)
        }

        findViewById<View>(R.id.left_title_back).setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onGetCodeClick(view: View) {
        getCode()
    }

    private fun onSubmitClick(view: View) {
        validPhone()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun startCountDown() {
        launch {
            tv_get_code.isEnabled = false
            // Postfix decrement shows the current value before lowering it, so the label runs 60
            // down to 1, one step per second.
            var count = 60
            while (count >= 1) {
                tv_get_code.text = getString(R.string.count_down_params, count--)
                delay(1000L)
            }
            tv_get_code.isEnabled = true
            tv_get_code.setText(R.string.forget_pwd_getcode)
        }
    }

    private fun validPhone() {
        // Read before launching, so the code submitted is the field's text at the moment of the
        // click.
        val smsCode: String = code_edit.text.toString()

        launch {
            showDialog()
            try {
                val phone = UserSession.getUserInfo().phoneNo
                // Sends the unmasked number from the session, not the masked text shown in
                // phone_edit.
                val body = ChangePhoneParams.forVerifyCode(phone, smsCode)
                val request = BaseRequest("app/updateTel", body)

                HttpApi.request<Unit>(
                    request,
                    UpdatePhoneTypeToken().type
                )
                // Reached only if updateTel did not throw; this activity is not finished here.
                ChangePhonePart2Activity.start(this@ChangePhonePart1Activity)
            } catch (e: ApiFailException) {
                showToastLong(e.message)
            } finally {
                dismissDialog()
            }
        }
    }
}
