/*
 * Wraps Retrofit calls behind typed suspend helpers: each public entry builds an IRequest,
 * captures its reified result type through an ApiTypeToken, and passes both on. requestCall awaits
 * the raw string response and turns transport errors into ApiFailException. request then parses
 * the response on Dispatchers.Default through ApiResultHelper, and either returns the data or
 * throws. requestNotLogin skips that success check and returns the parsed BaseResult itself.
 */
package com.priberix.wms.picker.api

import com.priberix.wms.httpsecure.HttpVerifyException
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.network.params.ApiParam
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.model.BaseResult
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.awaitResponse

object HttpApi {

    /**
     * 代理请求
     * @param url 请求url
     * @param param 请求参数
     */
    suspend inline fun <reified T> appProxyRequest(
        url: String,
        param: ApiParam? = null
    ): T? = request(ProxyRequest(url, param), object : ApiTypeToken<T>() {}.getType())

    /**
     * 常规请求
     * @param url 请求链接
     * @param param 请求参数
     * @return T
     */
    suspend inline fun <reified T> baseRequest(
        url: String,
        param: ApiParam? = null
    ): T? = request(BaseRequest(url, param), object : ApiTypeToken<T>() {}.getType())

    /** 带签名检测的请求 */
    suspend inline fun <reified T> request(request: IRequest): T? = request<T>(request, object : ApiTypeToken<T>() {}.getType())

    /** 特殊不重新登录 */
    suspend inline fun <reified T> requestNotLogin(url: String, param: ApiParam? = null): BaseResult<T> {
        val type = object : ApiTypeToken<T>() {}.getType()
        val result = requestCall(ProxyRequest(url, param))
        // Falls back to the error body when there is no body, so that a failed reply still reaches
        // the parser; if both are null, toString() passes the text "null".
        val text = result.body() ?: result.errorBody()?.string()
        return ApiResultHelper.parseResult<T>(text.toString(), type, true)
    }
    
    suspend fun requestCall(request: IRequest): Response<String> {
        val call = ApiClient.requestCall(request)
        try {
            return call.awaitResponse()
        } catch (e: CancellationException) {
            // Must come before the Throwable catch, so that coroutine cancellation propagates
            // instead of being reported as an unknown failure.
            throw e
        } catch (e: HttpVerifyException) {
            throw ApiFailException.sVerifyFail
        } catch (e: IOException) {
            throw ApiFailException.sNetFail
        } catch (t: Throwable) {
            // Any other error becomes result code "-1000", with the original message appended
            // after "UnknownFailed|".
            throw ApiFailException(BaseResult<Any>("-1000", "UnknownFailed|${t.message}"))
        }
    }

    /** 带签名检测的请求 */
    @PublishedApi
    internal suspend fun <T> request(request: IRequest, type: Type): T {
        val response = requestCall(request)
        // Runs parsing off the caller's dispatcher, because converting the body can be CPU-heavy.
        val result = withContext(Dispatchers.Default) {
            ApiResultHelper.apply<T>(response, type, request.alwaysParseData())
        }
        if (result.isSuccessful()) {
            return result.data
        } else {
            if (ApiResultHelper.isLossLoginState(result)) {
                // A lost login is raised as cancellation rather than ApiFailException, so callers'
                // failure handling does not treat it as an ordinary API error.
                throw CancellationException()
            } else {
                throw ApiFailException(result)
            }
        }
    }

    /**
     * 文件上传
     * url url
     * keys 上传时的key，要和http接口约定好
     * files 上传的file
     */
    suspend inline fun <reified T> uploadFileRequest(
        url: String,
        keys: Array<String>,
        files: Array<File>
    ): T? = request(FileUploadApi(url, keys, files),object : ApiTypeToken<T>() {}.getType())

}
