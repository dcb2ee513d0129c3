/*
 * Has the same paging fields and DriverInfo list as DriverResponse, declared as a separate type.
 */
package com.dalrolor.collect.response

import java.util.ArrayList

data class DriverTransferResponse(var total: Int, var pageSize: Int,
                                  var pageNum: Int, var list: ArrayList<DriverInfo>)
