/*
 * Single entry point that runs ApiRequest objects through a Retrofit CommonApi service.
 * getInstance creates the one instance on first use and gives it a DefaultErrorHandler, which each
 * new ApiRequest copies. send builds the call, forwards its outcome to the request's
 * ResponseCallback, and ties the subscription to a BaseActivity when the request's context is one.
 */
package com.dalrolor.collect.network.request;

import android.content.Context;

import com.priberix.wms.picker.api.IRequest.HttpMethod;
import com.dalrolor.collect.http.xutils.request.RequestParams;
import com.dalrolor.collect.network.ApiConstants;
import com.dalrolor.collect.api.CommonApi;
import com.dalrolor.collect.network.errors.DefaultErrorHandler;
import com.dalrolor.collect.network.errors.ErrorHandler;
import com.dalrolor.collect.network.rx.SchedulerUtils;
import com.dalrolor.collect.retrofit.RetrofitClient;
import com.dalrolor.collect.retrofit.DisposableSubscriberHolder;
import com.dalrolor.collect.ui.activity.BaseActivity;
import com.ixlevia.picker.common.AppManager;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * APP接口 请求管理者
 */

public class RequestManager {

    private ErrorHandler errorHandler;

    private static RequestManager instance;

    private RequestManager() {

    }

    private void initErrorHandler(Context context) {
        errorHandler = new DefaultErrorHandler(context);
    }

    /**
     * ApiRequest.init calls this, so the first request also creates the singleton and its default
     * handler.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                instance = new RequestManager();
            }
            Context context = AppManager.Companion.getContext();
            instance.initErrorHandler(context);
        }
        return instance;
    }

    public ErrorHandler getDefaultErrorHandler() {
        return errorHandler;
    }

    public DisposableSubscriber<Response<ResponseBody>> send(final ApiRequest request) {

        Flowable<Response<ResponseBody>> observable;
        RequestParams p = request.params;
        Map<String, String> headers = new HashMap<String, String>();
        // Only ApiRequestParams carry a method code. When one is present it goes out as the
        // interfaceCode header; plain RequestParams send no extra header.
        if (p instanceof ApiConstants.ApiRequestParams) {
            String mc = ((ApiConstants.ApiRequestParams) p).getMethodCode();
            if (mc != null) {
                headers.put(ApiConstants.HEADER_METHOD_CODE, mc);
            }
        }
        // Every method other than POST goes through commonGet. Both calls send bodyParams, which
        // is never null because ApiRequest.init replaces null params.
        if (request.method == HttpMethod.POST) {
            observable = RetrofitClient.createService(CommonApi.class).commonPost(request.url, p.bodyParams, headers);
        } else {
            observable = RetrofitClient.createService(CommonApi.class).commonGet(request.url, p.bodyParams, headers);
        }
        final DisposableSubscriberHolder disposableSubscriberHolder = new DisposableSubscriberHolder();

        BaseActivity activity = null;

        // Only a BaseActivity context ties the call to an activity. The activity is recorded in
        // the holder here and receives the subscriber through addDisposable below.
        if (request.getmContext() instanceof BaseActivity) {
            activity = (BaseActivity) request.getmContext();
            disposableSubscriberHolder.activity = activity;
        }

        DisposableSubscriber<Response<ResponseBody>> subscriber = new DisposableSubscriber<Response<ResponseBody>>() {

            // Both onComplete and onError call removeDisposableSubscriber.
            @Override
            public void onError(Throwable e) {
                request.responseCallback.onFailure(e);
                disposableSubscriberHolder.removeDisposableSubscriber();
            }

            @Override
            public void onComplete() {
                disposableSubscriberHolder.removeDisposableSubscriber();
            }

            // Each emitted response goes to onSuccess, whether or not it succeeded at the HTTP
            // level; onSuccess then sorts it by status.
            @Override
            public void onNext(Response<ResponseBody> response) {
                request.responseCallback.onSuccess(response);
            }
        };

        // switchSchedulers with no loading view runs the call on an io thread and delivers these
        // callbacks on the main thread. subscribeWith returns the same subscriber, now subscribed.
        subscriber = (DisposableSubscriber<Response<ResponseBody>>) observable.compose(SchedulerUtils.<Response<ResponseBody>>switchSchedulers())
                .subscribeWith(subscriber);

        if (activity != null) {
            activity.addDisposable(subscriber);
            disposableSubscriberHolder.subscriber = subscriber;
        }

        return subscriber;
    }
}
