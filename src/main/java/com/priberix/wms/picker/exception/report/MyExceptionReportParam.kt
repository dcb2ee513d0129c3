/*
 * Query for one page of reports, with optional type and status filters.
 */
package com.priberix.wms.picker.exception.report

class MyExceptionReportParam(
    val typeCode: String?,
    val status: Int?,
    val pageNum: Int
) : BaseExceptionParam() {

    val pageSize = 20
}
