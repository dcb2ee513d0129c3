/*
 * Failure case of ApiResult, carrying the thrown exception unchanged.
 */
package com.ixlevia.picker.common.api

data class ApiFail(val exception: Throwable) : ApiResult<Nothing>() {

    override fun toString(): String = "Fail(exception=$exception)"
}
