/*
 * Pairs an activity with a subscriber so the subscriber can later be removed from that activity's
 * disposables; removal does nothing until both fields are set.
 */
package com.dalrolor.collect.retrofit;

import com.dalrolor.collect.ui.activity.BaseActivity;

import io.reactivex.subscribers.DisposableSubscriber;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DisposableSubscriberHolder {
    public BaseActivity activity;
    public DisposableSubscriber<Response<ResponseBody>> subscriber;

    public void removeDisposableSubscriber() {
        if (activity != null && subscriber != null) {
            activity.removeDisposable(subscriber);
        }
    }
}
