/*
 * Callbacks a login screen receives for config loading, successful login, new agreements and an
 * outdated password.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.model.Agreements
import com.ixlevia.picker.common.model.LoginInfoKt

interface LoginView {

    val baseActivity: BaseActivity

    fun onGetConfigEnd(isSuccessful: Boolean)

    fun onLoginSuccess(loginInfo: LoginInfoKt)

    fun onNewProtocol(agreements: List<@JvmSuppressWildcards Agreements>?)

    fun onPwdOutdate()
}
