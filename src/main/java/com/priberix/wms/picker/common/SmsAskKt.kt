/*
 * Calls the listener at once with reason 1, without showing any prompt.
 */
@file:JvmName("SmsAskKt")

package com.priberix.wms.picker.common

import com.priberix.wms.picker.base.BaseActivity

fun askSendSMS(activity: BaseActivity, listener: (reason: Int) -> Unit) {
    listener(1)
}
