/*
 * Carries the Unit response type that reportLog passes to HttpApi.request.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.ktx.ApiTypeToken

class ReportLogTypeToken : ApiTypeToken<Unit>()
