/*
 * Helpers that wrap code that may throw into an ApiResult, build failures from a message, and read
 * a result back.
 */
package com.ixlevia.picker.common.api

import java.util.concurrent.CancellationException

inline fun <T> ApiResultOf(block: () -> T): ApiResult<T> {
    return try {
        ApiSuccess(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiFail(e)
    }
}

fun ApiResultFail(msg: String): ApiFail {
    return ApiFail(ApiFailException(msg))
}

val ApiResult<*>.succeeded
    get() = this is ApiSuccess<*> && data != null

inline fun <T> ApiResult<T>.getOrThrow(): T {
    when (this) {
        is ApiSuccess<T> -> {
            return data
        }
        is ApiFail -> {
            throw exception
        }
        else -> throw UnsupportedOperationException("Unsupported")
    }
}
