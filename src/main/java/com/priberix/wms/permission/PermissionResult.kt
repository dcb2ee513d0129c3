/*
 * Holds one permission's outcome: whether it was granted, plus the rationale flag read after the
 * request.
 */
package com.priberix.wms.permission

data class PermissionResult(
    val permission: String,
    val granted: Boolean,
    val shouldRationale: Boolean
) {
    val isDeniedAndNeverAsk: Boolean
        get() = !granted && !shouldRationale
}
