/*
 * Success case of ApiResult, holding the returned data, which may be null.
 */
package com.ixlevia.picker.common.api

/**
 * 成功后只保存成功后的数据对象
 */
data class ApiSuccess<out T>(val data: T) : ApiResult<T>() {

    override fun toString(): String = "Success(data=$data)"
}
