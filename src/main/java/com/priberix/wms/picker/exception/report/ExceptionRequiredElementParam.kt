/*
 * Request body that names a type and a cause by their codes.
 */
package com.priberix.wms.picker.exception.report

class ExceptionRequiredElementParam(
    val typeCode: String?,
    val causeCode: String?
): BaseExceptionParam()
