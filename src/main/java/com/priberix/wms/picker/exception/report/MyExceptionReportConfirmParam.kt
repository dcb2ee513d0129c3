/*
 * Request body carrying the id of the report being confirmed.
 */
package com.priberix.wms.picker.exception.report

class MyExceptionReportConfirmParam(val reportId: Long) : BaseExceptionParam()
