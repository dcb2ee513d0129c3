/*
 * Drives the packing screens: each public method launches a coroutine in viewModelScope, wraps a
 * request body under the key "request", names a remote service method in a ProxyRequest, and
 * decodes the reply through HttpApi using a type token. The outcome is folded into ApiSuccess or
 * ApiFail and assigned to a private MutableLiveData, which observers read through the matching
 * public property built with hide(). Several methods share one LiveData: packOrder,
 * packOrderByContainer and shelfPack all write packUpResultData, and the three NewUi pack methods
 * all write packUpResultNewUiData. An observer therefore sees only the latest reply and cannot
 * tell which call produced it. Calls are independent and need no fixed order.
 */
package com.priberix.wms.picker.pickup

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.priberix.wms.picker.api.BaseUserParam
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.model.MergeRule
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.priberix.wms.picker.util.Logger2 as LogUtils
import com.ixlevia.picker.common.api.ApiFail
import com.ixlevia.picker.common.api.ApiResult
import com.ixlevia.picker.common.api.ApiSuccess
import com.ixlevia.picker.common.ktx.hide
import com.ixlevia.picker.common.model.BaseResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Holds no request state between calls; every method builds its parameters from its own arguments,
 * so calling one twice simply starts two coroutines whose results overwrite each other in arrival
 * order.
 */
class PackageUpVM : ViewModel() {

    /**
     * Written only by loadOrderList, with the list decoded as PackageUpInfo items.
     */
    private val orderListData = MutableLiveData<ApiResult<List<PackageUpInfo>>>()

    val orderList: LiveData<ApiResult<List<PackageUpInfo>>>
        get() = orderListData.hide()

    /**
     * Fetches the unpacked packages for the current user; the body is a fresh BaseUserParam, so
     * the caller passes nothing.
     */
    fun loadOrderList() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly here is
            // allowed; setting it from a background thread would throw.
            orderListData.value = runCatching {
                val param = AppProxyParamWrapper.wrap(BaseUserParam(), "request")
                val proxyRequest =
                    ProxyRequest("priberix-fulfillment-produce-ProduceManagerService-getUnPackPackages", param)
                // The anonymous subclass keeps the full generic type List<PackageUpInfo> at
                // runtime, which a plain class literal would erase, so HttpApi can decode the list
                // items correctly.
                val type = object : ApiTypeToken<List<PackageUpInfo>>() {}.type
                HttpApi.request<List<PackageUpInfo>>(proxyRequest, type)
            }.fold({
                ApiSuccess(it)
            }, {
                // Cancellation of viewModelScope, for example when the screen's ViewModel is
                // cleared, must propagate instead of being reported as an ApiFail to observers.
                if (it is CancellationException) throw it
                ApiFail(it)
            })
        }
    }

    /**
     * Written only by loadOrderListNewUI.
     */
    private val orderListNewUiData = MutableLiveData<ApiResult<List<NewUiPackageUpInfo>>>()

    val orderListNewUi: LiveData<ApiResult<List<NewUiPackageUpInfo>>>
        get() = orderListNewUiData.hide()

    /**
     * Shared by packOrderByContainerNewUi, packOrderNewUi and packByShelfCodeNewUi, so the last
     * one to finish wins.
     */
    private val packUpResultNewUiData = MutableLiveData<ApiResult<BaseResult<NewUiPackageUpInfo>>>()

    val packUpResultNewUi: LiveData<ApiResult<BaseResult<NewUiPackageUpInfo>>>
        get() = packUpResultNewUiData.hide()

    /**
     * Shared by packOrder, packOrderByContainer and shelfPack, all of which decode replies as
     * PackageUpInfo.
     */
    private val packUpResultData = MutableLiveData<ApiResult<BaseResult<PackageUpInfo>>>()

    val packUpResult: LiveData<ApiResult<BaseResult<PackageUpInfo>>>
        get() = packUpResultData.hide()

    /**
     * Written only by packQueryByShelf.
     */
    private val packInfoQueryResultData = MutableLiveData<ApiResult<BaseResult<PackageUpInfo>>>()

    val packInfoQueryResult: LiveData<ApiResult<BaseResult<PackageUpInfo>>>
        get() = packInfoQueryResultData.hide()

    /**
     * Written only by queryPackInfoNewUi.
     */
    private val packInfoQueryResultNewUiData =
        MutableLiveData<ApiResult<BaseResult<NewUiPackageUpInfo>>>()

    val packInfoQueryResultNewUi: LiveData<ApiResult<BaseResult<NewUiPackageUpInfo>>>
        get() = packInfoQueryResultNewUiData.hide()

    //料箱全箱发运
    private val packAllNewUiData = MutableLiveData<ApiResult<BaseResult<NewUiPackageUpInfo>>>()

    /**
     * Written by packAllByContainer.
     */
    val packAllNewUi: LiveData<ApiResult<BaseResult<NewUiPackageUpInfo>>>
        get() = packAllNewUiData.hide()

    private val packAllShelfNewUiData = MutableLiveData<ApiResult<BaseResult<NewUiPackageUpInfo>>>()

    val packAllShelfNewUi: LiveData<ApiResult<BaseResult<NewUiPackageUpInfo>>>
        get() = packAllShelfNewUiData.hide()

    /**
     * 料箱全箱发运
     */
    fun packAllByContainer(containerId: Long? ,packageId: String, code: String, mergeRule: MergeRule?) {
        // containerId may be null and is passed into the request body unchanged.
        viewModelScope.launch {
            packAllNewUiData.value = runCatching {
                // A null mergeRule sends id 0 and an empty code rather than omitting the fields,
                // so the server always receives both.
                val mergeRuleId = mergeRule?.mergeRuleId ?: 0L
                val mergeCode = mergeRule?.mergeCode ?: ""
                val body = PackAllByContainerRequest(containerId, packageId, code, mergeRuleId, mergeCode)
                val param = AppProxyParamWrapper.wrap(body, "request")
                // The same body goes to one of two service methods chosen by code: code "" selects
                // packageOrderPackNoShelf, while code "A-01" selects packageOrderPackShelf. Both
                // replies decode to the same type and land in packAllNewUiData.
                val isNoShelfMode = TextUtils.isEmpty(code)
                if (isNoShelfMode) {
                    val type = object : ApiTypeToken<BaseResult<NewUiPackageUpInfo>>() {}.type
                    val proxyRequest = ProxyRequest(
                        "priberix-fulfillment-produce-ProduceManagerService-packageOrderPackNoShelf",
                        param
                    )
                    HttpApi.request<BaseResult<NewUiPackageUpInfo>>(proxyRequest, type)
                } else {
                    val type = object : ApiTypeToken<BaseResult<NewUiPackageUpInfo>>() {}.type
                    val proxyRequest = ProxyRequest(
                        "priberix-fulfillment-produce-ProduceManagerService-packageOrderPackShelf",
                        param
                    )
                    HttpApi.request<BaseResult<NewUiPackageUpInfo>>(proxyRequest, type)
                }
            }.fold({ result ->
                ApiSuccess(result)
            }, { e ->
                if (e is CancellationException) throw e
                ApiFail(e)
            })
        }
    }

    /**
     * Same pattern as loadOrderList but calls getUnPackPackageOrders and decodes
     * NewUiPackageUpInfo items into a separate LiveData, so both lists can be observed
     * independently.
     */
    fun loadOrderListNewUI() {
        viewModelScope.launch {
            orderListNewUiData.value = runCatching {
                val param = AppProxyParamWrapper.wrap(BaseUserParam(), "request")
                // Logs under the tag "pickerdev" each time the request is started, before the
                // network call.
                LogUtils.d("pickerdev", "loadOrderListNewUI")
                val proxyRequest =
                    ProxyRequest(
                        "priberix-fulfillment-produce-ProduceManagerService-getUnPackPackageOrders",
                        param
                    )
                val type = object : ApiTypeToken<List<NewUiPackageUpInfo>>() {}.type
                HttpApi.request<List<NewUiPackageUpInfo>>(proxyRequest, type)
            }.fold({
                ApiSuccess(it)
            }, {
                if (it is CancellationException) throw it
                ApiFail(it)
            })
        }
    }

    /**
     * Packs a package onto a shelf via packagePack; without a merge rule the body carries
     * mergeRuleId 0 and mergeCode "".
     */
    fun packOrder(packageId: String, shelfCode: String, mergeRule: MergeRule?) {
        viewModelScope.launch {
            packUpResultData.value = runCatching {
                val mergeRuleId = mergeRule?.mergeRuleId ?: 0L
                val mergeCode = mergeRule?.mergeCode ?: ""
                val param = AppProxyParamWrapper.wrap(
                    PackagePackRequest(packageId, shelfCode, mergeRuleId, mergeCode),
                    "request"
                )
                val proxyRequest =
                    ProxyRequest("priberix-fulfillment-produce-ProduceManagerService-packagePack", param)
                val type = object : ApiTypeToken<BaseResult<PackageUpInfo>>() {}.type
                HttpApi.request<BaseResult<PackageUpInfo>>(proxyRequest, type)
            }.fold({ result ->
                ApiSuccess(result)
            }, { e ->
                if (e is CancellationException) throw e
                ApiFail(e)
            })
        }
    }

    /**
     * Uses packageContainerPack with a container code instead of a shelf code, but publishes to
     * the same packUpResultData as packOrder and shelfPack.
     */
    fun packOrderByContainer(packageId: String, containerCode: String, mergeRule: MergeRule?) {
        viewModelScope.launch {
            packUpResultData.value = runCatching {
                val mergeRuleId = mergeRule?.mergeRuleId ?: 0L
                val mergeCode = mergeRule?.mergeCode ?: ""
                val param = AppProxyParamWrapper.wrap(
                    PackagePackByContainerRequest(packageId, containerCode, mergeRuleId, mergeCode),
                    "request"
                )
                val proxyRequest =
                    ProxyRequest("priberix-fulfillment-produce-ProduceManagerService-packageContainerPack", param)
                val type = object : ApiTypeToken<BaseResult<PackageUpInfo>>() {}.type
                HttpApi.request<BaseResult<PackageUpInfo>>(proxyRequest, type)
            }.fold({ result ->
                ApiSuccess(result)
            }, { e ->
                if (e is CancellationException) throw e
                ApiFail(e)
            })
        }
    }

    //新UI料箱发运
    fun packOrderByContainerNewUi(packageId: String, containerCode: String, mergeRule: MergeRule?) {
        // Calls the same packageContainerPack service method as packOrderByContainer with an
        // identical body; only the decoded type, NewUiPackageUpInfo, and the target LiveData
        // differ.
        viewModelScope.launch {
            packUpResultNewUiData.value = runCatching {
                val mergeRuleId = mergeRule?.mergeRuleId ?: 0L
                val mergeCode = mergeRule?.mergeCode ?: ""
                val param = AppProxyParamWrapper.wrap(
                    PackagePackByContainerRequest(packageId, containerCode, mergeRuleId, mergeCode),
                    "request"
                )
                val proxyRequest =
                    ProxyRequest(
                        "priberix-fulfillment-produce-ProduceManagerService-packageContainerPack",
                        param
                    )
                val type = object : ApiTypeToken<BaseResult<NewUiPackageUpInfo>>() {}.type
                HttpApi.request<BaseResult<NewUiPackageUpInfo>>(proxyRequest, type)
            }.fold({ result ->
                ApiSuccess(result)
            }, { e ->
                if (e is CancellationException) throw e
                ApiFail(e)
            })
        }
    }

    /**
     * Calls the same packagePack service method with the same body as packOrder, decoded as
     * NewUiPackageUpInfo and published to packUpResultNewUiData.
     */
    fun packOrderNewUi(packageId: String, shelfCode: String, mergeRule: MergeRule?) {
        viewModelScope.launch {
            packUpResultNewUiData.value = runCatching {
                val mergeRuleId = mergeRule?.mergeRuleId ?: 0L
                val mergeCode = mergeRule?.mergeCode ?: ""
                val param = AppProxyParamWrapper.wrap(
                    PackagePackRequest(packageId, shelfCode, mergeRuleId, mergeCode),
                    "request"
                )
                val proxyRequest =
                    ProxyRequest("priberix-fulfillment-produce-ProduceManagerService-packagePack", param)
                val type = object : ApiTypeToken<BaseResult<NewUiPackageUpInfo>>() {}.type
                HttpApi.request<BaseResult<NewUiPackageUpInfo>>(proxyRequest, type)
            }.fold({ result ->
                ApiSuccess(result)
            }, { e ->
                if (e is CancellationException) throw e
                ApiFail(e)
            })
        }
    }

    /**
     * 货位码模式打包操作
     */
    fun packByShelfCodeNewUi(
        orderId: Long?,
        packageId: String,
        shelfCode: String,
        mergeRule: MergeRule?
    ) {
        // Adds orderId, which may be null, to the body and calls packageOrderPackShelfCodeMode;
        // the result shares packUpResultNewUiData with the other NewUi pack methods.
        viewModelScope.launch {
            packUpResultNewUiData.value = runCatching {
                val mergeRuleId = mergeRule?.mergeRuleId ?: 0L
                val mergeCode = mergeRule?.mergeCode ?: ""
                val param = AppProxyParamWrapper.wrap(
                    PackagePackByOrderIdRequest(orderId, packageId, shelfCode, mergeRuleId, mergeCode),
                    "request"
                )
                val proxyRequest =
                    ProxyRequest("priberix-fulfillment-produce-ProduceManagerService-packageOrderPackShelfCodeMode", param)
                val type = object : ApiTypeToken<BaseResult<NewUiPackageUpInfo>>() {}.type
                HttpApi.request<BaseResult<NewUiPackageUpInfo>>(proxyRequest, type)
            }.fold({ result ->
                ApiSuccess(result)
            }, { e ->
                if (e is CancellationException) throw e
                ApiFail(e)
            })
        }
    }

    /**
     * Looks up an order by its pack code through getOrderByPackCode; the packCode is sent as is,
     * with no emptiness check on the client.
     */
    fun packQueryByShelf(packCode: String) {
        viewModelScope.launch {
            packInfoQueryResultData.value = runCatching {
                val param = AppProxyParamWrapper.wrap(PackByShelfCodeRequest(packCode), "request")
                val type = object : ApiTypeToken<BaseResult<PackageUpInfo>>() {}.type
                val proxyRequest =
                    ProxyRequest("priberix-fulfillment-produce-ProduceManagerService-getOrderByPackCode", param)
                HttpApi.request<BaseResult<PackageUpInfo>>(proxyRequest, type)
            }.fold({ result ->
                ApiSuccess(result)
            }, { e ->
                if (e is CancellationException) throw e
                ApiFail(e)
            })
        }
    }

    /**
     * Queries package details for the new UI through queryPackageInfo, keyed only by packageId.
     */
    fun queryPackInfoNewUi(packageId: String) {
        viewModelScope.launch {
            packInfoQueryResultNewUiData.value = runCatching {
                val param = AppProxyParamWrapper.wrap(PackageInfoQuery(packageId), "request")
                val type = object : ApiTypeToken<BaseResult<NewUiPackageUpInfo>>() {}.type
                val proxyRequest =
                    ProxyRequest("priberix-fulfillment-produce-ProduceManagerService-queryPackageInfo", param)
                HttpApi.request<BaseResult<NewUiPackageUpInfo>>(proxyRequest, type)
            }.fold({ result ->
                ApiSuccess(result)
            }, { e ->
                if (e is CancellationException) throw e
                ApiFail(e)
            })
        }
    }

    /**
     * Packs by pack code and shelf code through the pack service method; it takes a pack code
     * where packOrder takes a package id, yet both publish to packUpResultData.
     */
    fun shelfPack(packCode: String, shelfCode: String, mergeRule: MergeRule?) {
        viewModelScope.launch {
            packUpResultData.value = runCatching {
                val mergeRuleId = mergeRule?.mergeRuleId ?: 0L
                val mergeCode = mergeRule?.mergeCode ?: ""
                val param = AppProxyParamWrapper.wrap(
                    PackByShelfOrderRequest(packCode, shelfCode, mergeRuleId, mergeCode),
                    "request"
                )
                val type = object : ApiTypeToken<BaseResult<PackageUpInfo>>() {}.type
                val proxyRequest =
                    ProxyRequest("priberix-fulfillment-produce-ProduceManagerService-pack", param)
                HttpApi.request<BaseResult<PackageUpInfo>>(proxyRequest, type)
            }.fold({ result ->
                ApiSuccess(result)
            }, { e ->
                if (e is CancellationException) throw e
                ApiFail(e)
            })
        }
    }
}
