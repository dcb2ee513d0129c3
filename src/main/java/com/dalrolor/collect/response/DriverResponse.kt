/*
 * Carries the paging numbers total, pageSize and pageNum alongside a list of DriverInfo entries.
 */
package com.dalrolor.collect.response

import java.util.ArrayList

data class DriverResponse(
    var total: Int, var pageSize: Int,
    var pageNum: Int, var list: ArrayList<DriverInfo>
)
