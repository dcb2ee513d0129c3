/*
 * Sealed result type whose toString when covers two cases: success with data, or failure with an
 * exception.
 */
package com.ixlevia.picker.common.api

sealed class ApiResult<out R> {

    override fun toString(): String = when (this) {
        is ApiSuccess<*> -> "Success[data=${this.data}]"
        is ApiFail -> "Fail[exception=${this.exception}]"
    }
}
