/*
 * Type token passed to HttpApi.request for the send-code Unit response.
 */
package com.priberix.wms.picker.activity

import com.priberix.wms.picker.ktx.ApiTypeToken

class SendCodeTypeToken : ApiTypeToken<Unit>()
