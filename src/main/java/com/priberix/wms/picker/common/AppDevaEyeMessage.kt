/*
 * Request body for an app event: it adds the app type, the current user's id and phone, and the
 * creation time to the event name, and wraps the params in BaseAppEvent.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.network.params.ApiParam
import com.ixlevia.picker.common.session.UserSession

/**
 * deva eye 消息
 */
class AppDevaEyeMessage(val eventName: String, params: Map<String, Any?>) : ApiParam() {

    val appTypeEnum: Int = 3

    val opUserId: Long = LocalDataManager.getUserId()

    val opUserPhone: String? = UserSession.getUserInfo()?.phoneNo

    val eventTime: Long = System.currentTimeMillis()

    val parameter = BaseAppEvent(params)
}
