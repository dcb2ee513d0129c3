/*
 * Declares one Retrofit call that posts a JSON string as the form field param to /app/proxy, with
 * the operation chosen by the interfaceCode header.
 */
package com.dalrolor.collect.api

import io.reactivex.Flowable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 签名校验
 */
interface SignatureApi {
    @FormUrlEncoded
    @POST("/app/proxy")
    fun isCheckSignature(@Header("interfaceCode") interfaceCode: String,
        @Field("param") jsonParam: String?): Flowable<Response<ResponseBody>>
}
