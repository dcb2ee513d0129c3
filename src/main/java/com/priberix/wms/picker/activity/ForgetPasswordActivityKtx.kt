/*
 * Runs a password-reset screen that takes a phone number, an SMS code and a new password. Tapping
 * the get-code control sends the phone to "app/validCode" and, on success, starts a 60-second
 * countdown that disables that control. Text watchers on all three fields call refreshSubmitState,
 * which enables the submit button only when all three trimmed fields are non-empty. On submit,
 * resetPassword checks the password, hashes it, posts to "app/resetPass", saves the phone number
 * in the session and closes the screen. Network calls run in coroutines started with launch, with
 * a progress dialog shown around each.
 */
package com.priberix.wms.picker.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.rta.wms.picker.R
import com.priberix.wms.picker.api.BaseRequest
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.ktx.BaseKtxActivity
import com.priberix.wms.picker.network.params.GetCodeParams
import com.priberix.wms.picker.network.params.ResetPwdParams
import com.priberix.wms.picker.util.HashUtils
import com.priberix.wms.picker.util.KeyboardUtils
import com.priberix.wms.picker.util.Logger2
import com.priberix.wms.picker.util.Md5Utils
import com.priberix.wms.picker.util.StringUtil
import com.priberix.wms.picker.util.ToastUtils
import com.material.widget.FloatingEditText
import com.material.widget.PaperButton
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.VenderSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForgetPasswordActivityKtx : BaseKtxActivity() {

    companion object {
        /**
         * Starts this screen with a plain intent and no extras, so initExtras has nothing to read.
         */
        fun actionToChangePassAct(pContext: Context) {
            pContext.startActivity(Intent(pContext, ForgetPasswordActivityKtx::class.java))
        }
    }

    /**
     * Marks the field focusable in touch mode first, because in touch mode requestFocus does
     * nothing on a view without that flag.
     */
    override fun requestPhoneFocus() {
        val phoneUi = findViewById<FloatingEditText>(R.id.phone_edit)
        phoneUi.isFocusableInTouchMode = true
        phoneUi.requestFocus()
    }

    override fun getLayoutId() = R.layout.forget_password_layout

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.left_title_back) {
            finish()
        }
    }

    override fun initExtras() {
    }

    /**
     * Shows 60 first and decrements after each label update, so the label counts 60 down to 1, one
     * second apart. The loop ends once secondsLeft reaches 0, then the control is re-enabled and
     * its original text restored.
     */
    private fun startCountDown() {
        launch {
            findViewById<TextView>(R.id.tv_get_code).isEnabled = false
            //倒计时60秒
            var secondsLeft = 60
            do {
                findViewById<TextView>(R.id.tv_get_code).text =
                    getString(R.string.count_down_params, secondsLeft--)
                delay(1000L)
            } while (secondsLeft > 0)
            findViewById<TextView>(R.id.tv_get_code).isEnabled = true
            findViewById<TextView>(R.id.tv_get_code).setText(R.string.forget_pwd_getcode)
        }
    }

    private fun sendPhoneCode() {
        launch {
            val phone = findViewById<FloatingEditText>(R.id.phone_edit).text.toString().trim { it <= ' ' }
            // An empty phone returns silently, with no message and no dialog.
            if (phone.isEmpty()) {
                return@launch
            }
            //开始请求
            showNewDialog()
            try {
                // Any ApiFailException is shown as a toast and skips the countdown. The finally
                // block closes the dialog on both paths.
                HttpApi.request<Unit>(
                    BaseRequest("app/validCode", GetCodeParams(phone)),
                    object : ApiTypeToken<Unit>() {}.type
                )
                ToastUtils.showLong(R.string.phone_code_send_tips)
                // The countdown runs in its own coroutine, so this call returns at once and the
                // dialog closes straight away.
                startCountDown()
            } catch (e: ApiFailException) {
                ToastUtils.showLong(e.message)
            } finally {
                dismissDialog()
            }
        }
    }

    private fun clearPhoneInput(view: View) {
        findViewById<FloatingEditText>(R.id.phone_edit).setText("")
    }

    private fun clearPasswordInput(view: View) {
        findViewById<FloatingEditText>(R.id.pass_edt).setText("")
    }

    private fun onSendCodeClick(view: View) {
        sendPhoneCode()
    }

    private fun onSubmitClick(view: View) {
        resetPassword()
    }

    override fun bindListeners() {
        findViewById<FloatingEditText>(R.id.pass_edt).addTextChangedListener(InputWatcher(R.id.pass_edt))
        findViewById<FloatingEditText>(R.id.phone_edit).addTextChangedListener(InputWatcher(R.id.phone_edit))
        findViewById<FloatingEditText>(R.id.code_edit).addTextChangedListener(InputWatcher(R.id.code_edit))
        findViewById<View>(R.id.left_title_back).setOnClickListener(this)

        // Both clear buttons empty their field, and that text change runs the watcher, which hides
        // the icon and refreshes the submit state.
        findViewById<RelativeLayout>(R.id.phone_clear).setOnClickListener { clearPhoneInput(it) }
        findViewById<RelativeLayout>(R.id.pass_clear).setOnClickListener { clearPasswordInput(it) }
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener { onSendCodeClick(it) }
        findViewById<PaperButton>(R.id.user_submit_btn).setOnClickListener { onSubmitClick(it) }
    }

    /**
     * 刷新按钮的状态
     */
    private fun refreshSubmitState(): Boolean {
        // Trimming with "it <= ' '" removes spaces and control characters at both ends, so a field
        // of only blanks counts as empty.
        val phone = findViewById<FloatingEditText>(R.id.phone_edit).text.toString().trim { it <= ' ' }
        val validCode = findViewById<FloatingEditText>(R.id.code_edit).text.toString().trim { it <= ' ' }
        val password = findViewById<FloatingEditText>(R.id.pass_edt).text.toString().trim { it <= ' ' }

        val enabled = !StringUtil.isEmpty(phone) && !StringUtil.isEmpty(validCode) && !StringUtil.isEmpty(password)
        val colorResId = if (enabled) {
            R.color.white
        } else {
            R.color.white_tra
        }
        //设置按钮颜色和状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Context.getColor needs API 23 (M). Older devices fall back to the deprecated
            // Resources.getColor.
            findViewById<PaperButton>(R.id.user_submit_btn).setTextColor(getColor(colorResId))
        } else {
            @Suppress("DEPRECATION")
            findViewById<PaperButton>(R.id.user_submit_btn).setTextColor(resources.getColor(colorResId)) // ktlint-disable
        }
        // Besides setting the colour, this toggles whether the button responds to clicks, and the
        // result is returned so resetPassword can reuse the same check.
        findViewById<PaperButton>(R.id.user_submit_btn).setPaperClickable(enabled)
        return enabled
    }

    private fun resetPassword() {
        // Runs the non-empty check again before starting work, so a click with an empty field only
        // refreshes the button state.
        if (!refreshSubmitState()) {
            return
        }
        launch {
            val code = findViewById<FloatingEditText>(R.id.code_edit).text.toString().trim { it <= ' ' }
            val phone = findViewById<FloatingEditText>(R.id.phone_edit).text.toString().trim { it <= ' ' }
            if (phone.isEmpty()) {
                return@launch
            }

            if (code.isEmpty()) {
                return@launch
            }

            val pwd = findViewById<FloatingEditText>(R.id.pass_edt).text.toString().trim { it <= ' ' }
            // Length is counted after trimming, so "  abcdefg " (7 characters once trimmed) fails
            // even though the raw text is 10 long. The error is shown on the password field and no
            // request is sent.
            if (pwd.length < 8 || pwd.length > 16) {
                findViewById<FloatingEditText>(R.id.pass_edt).setValidateResult(
                    false,
                    getString(R.string.pwd_length_limit_tips)
                )
                return@launch
            }
            if (!StringUtil.passInRules(pwd)) {
                findViewById<FloatingEditText>(R.id.pass_edt).setValidateResult(
                    false,
                    getString(R.string.new_password_content_limit_msg)
                )
                return@launch
            }

            showNewDialog()
            try {
                //密码先做MD5再做SHA256
                val encryptPwd = withContext(Dispatchers.Default) {
                    // The stored form is SHA-256 of the MD5 string, worked out on
                    // Dispatchers.Default so hashing stays off the main thread. The plain password
                    // is never sent.
                    HashUtils.getSHA256(Md5Utils.md5(pwd))
                }
                //开始提交网络请求
                HttpApi.request<Unit>(
                    BaseRequest("app/resetPass", ResetPwdParams(phone, encryptPwd, code)),
                    object : ApiTypeToken<Unit>() {}.type
                )
                // On success the dialog is closed here rather than in a finally block. The catch
                // below closes it for ApiFailException.
                dismissDialog()

                // The phone number is saved to the user config only after the server accepts the
                // reset, and then the screen finishes.
                ToastUtils.showLong(R.string.new_password_changed_msg)
                //将手机号存储起来
                VenderSession.getUserConfig().saveAccount(phone)
                finish()
            } catch (e: ApiFailException) {
                dismissDialog()
                ToastUtils.showLong(e.message)
            }
        }
    }

    /**
     * editId picks which clear icon to toggle. The code field has no icon but still refreshes the
     * submit state.
     */
    inner class InputWatcher(private val editId: Int) : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The icon is visible only while the trimmed text is non-empty, which matches the
            // empty test used in refreshSubmitState.
            val contentStr: String = s.toString().trim { it <= ' ' }
            val display = if (contentStr.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            when (editId) {
                R.id.pass_edt -> {
                    findViewById<ImageView>(R.id.del_pass).visibility = display
                }
                R.id.phone_edit -> {
                    findViewById<ImageView>(R.id.del_phone).visibility = display
                }
                else -> {
                }
            }
            // Runs on every keystroke in any of the three fields, so the submit button tracks the
            // current input.
            refreshSubmitState()
        }
    }

    override fun onPause() {
        super.onPause()
        Logger2.i("BaseActivity", "onPause")
        // Passes false for the phone field when the screen pauses, so the keyboard change is tied
        // to leaving the screen.
        KeyboardUtils.postShowKeyboard(mContext, findViewById<FloatingEditText>(R.id.phone_edit), false)
    }

    override fun onResume() {
        super.onResume()
        // Passes true for the same field on resume, paired with the false call in onPause.
        KeyboardUtils.postShowKeyboard(mContext, findViewById<FloatingEditText>(R.id.phone_edit), true)
    }
}
