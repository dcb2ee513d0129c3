/*
 * Static entry points that build an IRequest, POST it through a Retrofit ApiService created for
 * the request's base URL, and turn the string response into a BaseResult via ApiResultHelper.
 * Asynchronous overloads wrap a ResultCallback in ApiResultObserverLifecycle and subscribe it to a
 * Maybe chain: response, ResultMapper, then the BoxRx scheduler transformer. The Maybe-returning
 * overload instead unwraps the data and raises ApiFailException. Synchronous overloads execute a
 * Call on the calling thread. The parsing type comes either from the callback's generic interface
 * or from an explicit Type.
 */
package com.priberix.wms.picker.api;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.TaggedResultCallback;
import com.priberix.wms.picker.network.params.ApiParam;
import com.priberix.wms.picker.rx.BoxRx;
import com.priberix.wms.picker.util.Logger2;
import com.ixlevia.picker.common.model.BaseResult;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.functions.Function;
import retrofit2.Call;
import retrofit2.Response;

public class ApiClient {
    public static <T> void appProxyRequest(LifecycleOwner owner, String interfaceCode,
                                           ResultCallback<T> callback) {
        request(owner, new ProxyRequest(interfaceCode), callback);
    }

    public static <T> void appProxyRequest(String interfaceCode,
                                           ApiParam param,
                                           ResultCallback<T> callback) {
        request(null, new ProxyRequest(interfaceCode, param), callback);
    }

    public static <T> void appProxyRequest(LifecycleOwner owner, String interfaceCode,
                                           ApiParam param,
                                           ResultCallback<T> callback) {
        request(owner, new ProxyRequest(interfaceCode, param), callback);
    }

    /**
     * 接口请求,切换language
     */
    public static <T> void appProxyRequest(String interfaceCode,
                                           ApiParam param,
                                           boolean changeLocal,
                                           ResultCallback<T> callback) {
        request(null, new ProxyRequest(interfaceCode, param, changeLocal), callback);
    }

    public static <T> void baseRequest(String url, ResultCallback<T> callback) {
        request(null, new BaseRequest(url), callback);
    }

    public static <T> void baseRequest(LifecycleOwner owner, String url, ResultCallback<T> callback) {
        request(owner, new BaseRequest(url), callback);
    }

    public static <T> void uploadFileRequest(LifecycleOwner owner, String interfaceCode, String[] names, File[] files, ResultCallback<T> callback) {
        request(owner, new FileUploadApi(interfaceCode, names, files), callback);
    }

    /**
     * Blocks the calling thread and returns data only when the result reports success; an
     * unsuccessful result and an IOException from execute both yield null, the same as a
     * successful null payload.
     */
    public static <T> T requestSync(IRequest request, Type type) {
        Call<String> call = requestCall(request);
        try {
            Response<String> rsp = call.execute();
            BaseResult<T> result = ApiResultHelper.apply(rsp, type, request.alwaysParseData());
            if (result.isSuccessful()) {
                return result.data;
            }
        } catch (IOException e) {
            Logger2.e("PLog", "requestSync", e);
        }
        return null;
    }

    /**
     * The type comes from the callback's first generic interface, so the callback must be an
     * instance of a class that directly implements a parameterized interface such as
     * ResultCallback<Foo>. An IOException becomes a -110 or -100 error through
     * ApiResultHelper.onResultError.
     */
    public static <T> void requestSync(IRequest request, ResultCallback<T> callback) {
        Call<String> call = requestCall(request);
        try {
            Response<String> rsp = call.execute();
            Type type = ApiResultHelper.getTypeFromInterface(callback);
            BaseResult<T> result = ApiResultHelper.apply(rsp, type, request.alwaysParseData());
            ApiResultHelper.onResult(result, callback);
        } catch (IOException e) {
            Logger2.e("PLog", "requestSync", e);
            ApiResultHelper.onResultError(e, callback);
        }
    }

    /**
     * Returns the whole BaseResult, failures included, so the caller can inspect code and message;
     * null comes back only when execute throws an IOException.
     */
    public static <T> BaseResult<T> requestSyncBaseResult(IRequest request, Type type) {
        Call<String> call = requestCall(request);
        try {
            Response<String> rsp = call.execute();
            return ApiResultHelper.apply(rsp, type, request.alwaysParseData());
        } catch (IOException e) {
            Logger2.e("PLog", "requestSync", e);
        }
        return null;
    }

    public static <T> void request(LifecycleOwner owner, IRequest request, ResultCallback<T> callback) {
        ApiResultObserverLifecycle subscriber =
                new ApiResultObserverLifecycle<>(owner, callback);
        // If the callback's class has no parameterized interface, this line throws a cast or index
        // exception before any request is sent.
        Type type = ApiResultHelper.getTypeFromInterface(callback);
        request(request, new ResultMapper<T>(type, request.alwaysParseData()), subscriber);
    }

    /**
     * Builds the chain and subscribes at once; the mapper turns every HTTP response, non-2xx
     * included, into a BaseResult, so the observer's error path sees transport or mapping
     * exceptions rather than server failure codes.
     */
    public static <T> void request(IRequest request, Function<Response<String>, BaseResult<T>> mapper,
                                   MaybeObserver<BaseResult<T>> subscriber) {
        createResponseObservable(request)
                .map(mapper)
                .compose(BoxRx.transformSchedulers())
                .subscribe(subscriber);
    }

    public static <T> void request(LifecycleOwner owner, IRequest request, TaggedResultCallback<T> callback) {
        ApiResultObserverLifecycle subscriber =
                new ApiResultObserverLifecycle<>(owner, callback);
        Type type = ApiResultHelper.getTypeFromInterface(callback);
        request(request, new ResultMapper<T>(type, request.alwaysParseData()), subscriber);
    }

    /**
     * Nothing is sent until subscription. A successful result emits its data; a failed one becomes
     * ApiFailException, except a lost-login failure, which opens the login screen and makes the
     * Maybe complete empty.
     */
    public static <T> Maybe<T> request(IRequest request, Type type) {
        ResultMapper<T> mapper = new ResultMapper<>(type, request.alwaysParseData());
        return createResponseObservable(request)
                .map(mapper)
                .compose(ApiResultTransformer.<T>transformApiResult())
                .onErrorComplete(ApiResultTransformer.lossLoginErrorFilter);
    }

    public static Call<String> requestCall(IRequest request) {
        ApiService service = RetrofitFactory.create(resolveBaseUrl(request), ApiService.class);
        return service.requestCall(request.getUrl(), request.getHeaders(), request.getBody());
    }

    /**
     * An empty or null base URL, the BaseRequest default, falls back to a fixed default host.
     */
    private static String resolveBaseUrl(IRequest request) {
        String baseUrl = request.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://api.example/";
        }
        return baseUrl;
    }

    private static Maybe<Response<String>> createResponseObservable(IRequest request) {
        return RetrofitFactory
                .create(resolveBaseUrl(request), ApiService.class)
                .request(request.getUrl(), request.getHeaders(), request.getBody());
    }
}
