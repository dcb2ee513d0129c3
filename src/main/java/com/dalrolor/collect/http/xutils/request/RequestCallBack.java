package com.dalrolor.collect.http.xutils.request;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Callback pair for a request: onSuccess takes the Response<ResponseBody> result, onFailure the thrown error.
 */
public abstract class RequestCallBack {

    public abstract void onSuccess(Response<ResponseBody> responseInfo);

    public abstract void onFailure(Throwable error);

}
