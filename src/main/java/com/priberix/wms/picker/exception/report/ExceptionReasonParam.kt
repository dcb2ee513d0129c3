/*
 * Request body for one type's causes, naming the type by id and code.
 */
package com.priberix.wms.picker.exception.report

class ExceptionReasonParam(
    val typeId: Long,
    val typeCode: String?
): BaseExceptionParam()
