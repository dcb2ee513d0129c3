/*
 * Holds application-wide setup: it keeps the application object for global context access, starts
 * the database, and builds the base URL, default headers and interceptor lists that initHttp
 * passes to ApiClient.init. initModule must run before getContext or anything else that reads
 * instance. Loading the companion also installs a global RxJava error handler that only logs.
 */
package com.dalrolor.collect.util

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import androidx.multidex.MultiDexApplication

import com.priberix.wms.picker.util.Logger2 as AppLog
import com.dalrolor.collect.database.DatabaseManager
import com.dalrolor.collect.retrofit.RetrofitClient as ApiClient
import com.dalrolor.collect.retrofit.MyHttpLoggingInterceptor
import com.dalrolor.collect.retrofit.SignatureInterceptor
import com.dalrolor.collect.retrofit.VerifyInterceptor
import com.ixlevia.picker.common.session.ConfigHolder

import io.reactivex.plugins.RxJavaPlugins

import java.util.HashMap
import java.util.LinkedList
import java.util.Locale

import okhttp3.Interceptor

/**
 * 主类
 */
 class AppModule {
 companion object {
  /**
   * Set once by initModule; because it is lateinit, reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  @SuppressLint("StaticFieldLeak")
  lateinit var instance: MultiDexApplication
   private set

  /**
   * Runs when AppModule is first loaded. With this handler set, RxJava sends errors that no
   * subscriber can receive here, so they are logged instead of reaching the thread's uncaught
   * exception handler.
   */
  init {
   //全局捕获RxJava异常
   RxJavaPlugins.setErrorHandler { handleRxError(it) }
  }

  /**
   * Init
   *
   * @param application MultiDexApplication
   */
  fun initModule(application: MultiDexApplication) {
   // Must be assigned before DatabaseManager.init runs, because that call reads it back through
   // AppModule.instance.
   this.instance = application
   //数据库初始化
   DatabaseManager.init(AppModule.instance)
  }

  /**
   * Gets context.
   *
   * @return Application context
   */
  fun getContext(): Context {
   return instance
  }

  /**
   * 全局处理RxJava2异常
   *
   * @param throwable Throwable
   */
  private fun handleRxError(throwable: Throwable) {
   AppLog.d("DMSApp", throwable.localizedMessage)
  }
  /**
   * 创建日志拦截器
   *
   * @return OKHttp拦截器
   */
  private fun createLogInterceptors(): List<Interceptor> {
   val loggingInterceptors: MutableList<Interceptor> = LinkedList<Interceptor>()
   val defaultInterceptor =
    MyHttpLoggingInterceptor()
     .setLevel(com.dalrolor.collect.retrofit.MyHttpLoggingInterceptor.Level.BODY)
   loggingInterceptors.add(defaultInterceptor)
   return loggingInterceptors
  }

  /**
   * Create network interceptors list.
   *
   * @return the list
   */
  private fun createNetworkInterceptors(): List<Interceptor> {
   val loggingInterceptors: MutableList<Interceptor> = LinkedList<Interceptor>()
   // The list keeps insertion order, so SignatureInterceptor comes before VerifyInterceptor.
   loggingInterceptors.add(SignatureInterceptor())
   loggingInterceptors.add(VerifyInterceptor())
   return loggingInterceptors
  }

  /**
   * Build common headers map.
   *
   * @return the map
   */
  private fun buildCommonHeaders(): Map<String, String> {
   val headers: MutableMap<String, String> = HashMap<String, String>()
   val userConfig = ConfigHolder.getUserConfig()
   // The token header is added only when a user config exists and its token is non-empty;
   // otherwise the map has no token entry.
   if (userConfig != null && !TextUtils.isEmpty(userConfig.token)) {
    headers["token"] = userConfig.token
   }
   headers["userAccountType"] = "2" //用户账号类型
   headers["appTypeEnum"] = "3" //app类型
   headers["sysSource"] = "21" //系统来源
   headers["loginType"] = "3" //登录类型
   headers["overLayFlag"] = "2"  //覆盖层标识
   // Joins language and country, so zh and CN give zh_CN; an empty country gives zh_.
   headers["priberix-locale"] = Locale.getDefault().language + "_" + Locale.getDefault().country
   headers["versionName"] = CommonUtils.getAppVersion() //客户端版本名称
   headers["versionCode"] = CommonUtils.getAppVersionCodeStr() //客户端版本号
   headers["device"] = CommonUtils.getUserAgent() //设备信息
   headers["sysVersion"] = CommonUtils.getVersion() //系统版本号
   headers["platform"] = "ANDROID" //终端设备平台
   headers["appCode"] = "peisong" //应用代码
   headers["uuid"] = CommonUtils.getUUID() //设备唯一标识符
   return headers
  }

  /**
   * 是否测试环境
   *
   * @return the boolean
   */
  private fun isTestEnvironment(): Boolean {
   // Both comparisons use string literals, so the result is fixed at compile time; the first pair
   // differs, which makes this false.
   return ("PRDMILK" == "HKTst"
     && "release" == "release")
  }

  private fun getBaseUrl(): String {
   return "https://uat.platform.example/"
  }

  /**
   * Init http.
   */
  fun initHttp() {
   ApiClient.init(
    getBaseUrl(),
    buildCommonHeaders(),
    createLogInterceptors(),
    createNetworkInterceptors(),
    isTestEnvironment()
   )
  }
 }
}
