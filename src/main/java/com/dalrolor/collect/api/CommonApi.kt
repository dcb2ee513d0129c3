/*
 * Declares general-purpose Retrofit endpoints: multipart uploads, form POSTs and GETs to
 * caller-supplied URLs with caller-supplied headers, and several /app/proxy operations chosen by
 * the interfaceCode header. The Flowable methods send their request on subscription, while the
 * Call methods send only when the caller runs execute or enqueue on the returned Call.
 */
package com.dalrolor.collect.api

import io.reactivex.Flowable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Some methods here return a retrofit Call, which the caller must execute or enqueue itself. The
 * rest return Flowable.
 */
interface CommonApi {

    /**
     * Sends two parts in one multipart request, and the caller builds both, including their names
     * and content types.
     */
    @Multipart
    @POST
    fun uploadAppLog(@Url url: String, @Part params: MultipartBody.Part, @Part file: MultipartBody.Part): Flowable<Response<ResponseBody>>

    @Multipart
    @POST
    fun uploadPortrait(@Url url: String, @Part body: MultipartBody.Part): Flowable<Response<ResponseBody>>

    @FormUrlEncoded
    @POST
    fun commonPost(@Url url: String, @FieldMap fieldMap: Map<String, String>?,
                   @HeaderMap headers: Map<String, String>?): Flowable<Response<ResponseBody>>

    /**
     * Works like commonPost, but the map entries become query parameters instead of form fields.
     */
    @GET
    fun commonGet(@Url url: String, @QueryMap queryMap: Map<String, String>?,
                  @HeaderMap headers: Map<String, String>?): Flowable<Response<ResponseBody>>


    @FormUrlEncoded
    @POST("/app/proxy")
    fun getSchoolUrl(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String):Flowable<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("/app/proxy")
    fun unBindAliasAll(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String):Flowable<Response<ResponseBody>>

    /**
     * 拨打电话默认线路切换接口
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun NumCall(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String):Call<ResponseBody>

    /**
     * 配送单列表
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun deliveryTaskList(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String):Call<ResponseBody>

    /**
     * 接货单列表查询
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun takeTaskList(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String):Flowable<Response<ResponseBody>>


    /**
     * 离线请求
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun uploadOfflineData(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String):Call<ResponseBody>
}
