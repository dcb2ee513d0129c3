/*
 * Type token passed to HttpApi.request so the logout call expects a Unit result.
 */
package com.priberix.wms.picker.activity

import com.priberix.wms.picker.ktx.ApiTypeToken

class LogoutType : ApiTypeToken<Unit>()
