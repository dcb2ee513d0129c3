/*
 * A fixed table of required elements, each with a numeric key, a field key, a display name and the
 * name of the widget class that shows it.
 */
package com.priberix.wms.picker.exception.report

enum class RequiredElementEnum(val eleKey: Int, val eleText: String, val eleName: String, val eleType: String) {
    PICTURE(1, "pic", "图片", "ImageView"),
    WARE_BARCODE(2, "itemNum", "商品条码", "EditText"),
    WARE_NAME(3, "wareName", "商品名称", "TextView"),
    ORDER_NO(4, "orderNo", "订单号", "EditText"),
    APPEAL_NO(5, "appealNo", "申诉单号", "EditText"),
    CUSTOMER_SERVICE_NO(6, "customerServiceNo", "客服工号", "EditText"),
    JOB_NO(7, "jobNo", "工单号", "EditText")
}
