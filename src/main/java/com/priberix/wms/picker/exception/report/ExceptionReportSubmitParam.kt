/*
 * Body for submitting a report. It copies typeCode and typeTag out of the ExceptionType when it is
 * built, and it adds the user name and phone to the shared base fields.
 */
package com.priberix.wms.picker.exception.report

import com.priberix.wms.picker.base.LocalDataManager

class ExceptionReportSubmitParam(
    val configId: Long,
    exceptionType: ExceptionType,
    val causeCode: String?,
    val remark: String? = null,
    val requiredElements: List<RequiredElementVo>?
): BaseExceptionParam() {
    val userName: String = LocalDataManager.getUserName()
    // 提报时用的字段为phoneNo不是phone
    val phoneNo: String = LocalDataManager.getUserPhone()
    val typeCode = exceptionType.typeCode
    val typeTag = exceptionType.typeTag
}
