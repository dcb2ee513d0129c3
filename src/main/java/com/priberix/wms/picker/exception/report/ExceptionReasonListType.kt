/*
 * Carries the full generic type List<ExceptionReason>, which HttpApi.request needs to parse the
 * cause list.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.ktx.ApiTypeToken

class ExceptionReasonListType : ApiTypeToken<List<ExceptionReason>>()
