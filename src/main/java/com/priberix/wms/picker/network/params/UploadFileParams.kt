/*
 * Immutable set of three integer type codes and a token, built on ApiParam.
 */
package com.priberix.wms.picker.network.params

data class UploadFileParams(
    val loginType: Int,
    val appType: Int,
    val userAccountType: Int,
    val token: String
) : ApiParam()
