/*
 * Type token passed to HttpApi.request for the updateTel Unit response.
 */
package com.priberix.wms.picker.activity

import com.priberix.wms.picker.ktx.ApiTypeToken

class UpdatePhoneTypeToken : ApiTypeToken<Unit>()
