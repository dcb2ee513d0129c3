package com.dalrolor.collect.http.xutils.request;

import okhttp3.b0;

import retrofit2.q;

/**
 * Callback pair for a request: onSuccess takes the q<b0> result, onFailure the thrown error.
 */
public abstract class RequestCallBack {

    public abstract void onSuccess(q<b0> responseInfo);

    public abstract void onFailure(Throwable error);

}
