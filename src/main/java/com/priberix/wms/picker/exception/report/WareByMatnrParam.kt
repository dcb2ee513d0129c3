/*
 * Parameter object carrying one matnr on top of BaseExceptionParam.
 */
package com.priberix.wms.picker.exception.report

class WareByMatnrParam(val matnr: String) : BaseExceptionParam()
