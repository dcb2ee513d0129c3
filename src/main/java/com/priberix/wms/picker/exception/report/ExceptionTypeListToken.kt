/*
 * Carries the List<ExceptionType> type used to parse the type response.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.ktx.ApiTypeToken

class ExceptionTypeListToken : ApiTypeToken<List<ExceptionType>>()
