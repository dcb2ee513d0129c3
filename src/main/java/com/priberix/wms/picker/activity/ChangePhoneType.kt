/*
 * Type token passed to HttpApi.request so the updateTel call expects a Unit result.
 */
package com.priberix.wms.picker.activity

import com.priberix.wms.picker.ktx.ApiTypeToken

class ChangePhoneType : ApiTypeToken<Unit>()
