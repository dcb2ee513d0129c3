/*
 * Declares the Retrofit endpoints the collection app calls, each sending a form-encoded body with
 * one param field, except one multipart upload, and returning the HTTP response wrapped in an
 * RxJava stream. Most methods post to the same /app/proxy path and differ only in the
 * interfaceCode header, so the caller's header value decides which server operation runs. A few
 * use dedicated paths instead. Every method returns Response<ResponseBody>, so non-2xx statuses
 * arrive as values for the caller to inspect, and the raw body is left for the caller to parse.
 */
package com.dalrolor.collect.api

import io.reactivex.Single
import io.reactivex.Flowable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit generates the implementation, and each returned Flowable issues its request when
 * subscribed to, not when the method is called.
 */
interface ApiService {
    /**
     * 用户自己工具列表
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun getUserPersonalTools(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * Despite the picture in its name, it sends only the form field param, so any image data must
     * already be encoded inside that string.
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun uploadDeliveredPicture(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>


    /**
     * Uses its own path with no interfaceCode header; Retrofit leaves a null param out of the
     * form, and the body is then empty.
     */
    @FormUrlEncoded
    @POST("/app/sendTelCode")
    //获取验证码
    fun getCode(@Field("param") param:String?):Flowable<Response<ResponseBody>>

    //更新电话号码
    @FormUrlEncoded
    @POST("/app/updateTel")
    fun updateTel(@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * Like the code and tel-update calls, it targets a dedicated path rather than the proxy, so no
     * interfaceCode header is sent.
     */
    @FormUrlEncoded
    @POST("/app/getUserInfo")
    fun getUserInfo(@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * Sends one form field to a dedicated path; the caller must check the Response, because an
     * HTTP error status does not fail the Flowable.
     */
    @FormUrlEncoded
    @POST("/app/recordLog")
    fun recordLog(@Field("param") param:String?):Flowable<Response<ResponseBody>>


    /**
     * Has the same shape as the other proxy methods, so what it does on the server depends only on
     * the interfaceCode and param the caller passes.
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun clickCollectReceiveList(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>



    @POST
    fun uploadAfterSalePicture(@Url url:String, @Body body: MultipartBody): Flowable<Response<ResponseBody>>

    /**
     * 售后签收
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun signDone(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>


    /**
     * 售后拒绝处理
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun signReject(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>


    /**
     * 根据barCode查询skuId
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun searchSkuIdByBarCode(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>




    /**
     * 配送单-接单
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun receive(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * 生成配送单号码分页
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun queryReceiveNumber(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>


    /**
     * 审核签收单号码分页
     */

    @FormUrlEncoded
    @POST("/app/proxy")
    fun querySignNumber(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * 查询签收单详情
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun querySignDetails(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * 签收单信息搜索
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun searchSignInfo(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * 应获单信息搜索
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun searchReceiveInfo(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * 查询应获单明细
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun queryReceiveDetails(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * 查询当前签收页面信息
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun queryPageSignInfo(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * 查询是否接单
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun queryTakeOrderYn(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * 站长接单
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun setDeliveryTakeOrder(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * 挂单
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun hangupOrder(@Header("interfaceCode") interfaceCode:String,@Field("param") param:String?):Flowable<Response<ResponseBody>>

    /**
     * 绑定个人工具
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun userBindPersonalTools(@Header("interfaceCode") interfaceCode: String, @Field("param") param: String?): Flowable<Response<ResponseBody>>

    /**
     * 解绑个人工具
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun userUnBindPersonalTools(@Header("interfaceCode") interfaceCode: String, @Field("param") param: String?): Flowable<Response<ResponseBody>>

    /**
     * 通用接口
     */
    @FormUrlEncoded
    @POST("/app/proxy")
    fun commonPostRxSingle(@Header("interfaceCode") interfaceCode: String, @Field("param") param: String): Single<Response<ResponseBody>>
}
