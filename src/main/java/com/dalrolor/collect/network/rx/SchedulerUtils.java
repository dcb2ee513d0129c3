/*
 * Supplies a transformer that moves a Flowable's work onto io threads and its results onto the
 * main thread, optionally around a LoadingView. Also offers a helper that turns an object into
 * JSON with Gson through GsonInstrumentation.
 */
package com.dalrolor.collect.network.rx;

import com.dalrolor.collect.network.LoadingView;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Instrumented
public class SchedulerUtils {

    public static <T> FlowableTransformer<T, T> switchSchedulers() {
        return switchSchedulers(null);
    }

    public static String toJson(Object object) {
        return GsonInstrumentation.toJson(new Gson(), object);
    }

    public static <T> FlowableTransformer<T, T> switchSchedulers(final LoadingView loadingView) {
        // The later subscribeOn(mainThread) makes doOnSubscribe run on the main thread, while the
        // earlier subscribeOn(io) keeps the source on io. doFinally hides the view once, after
        // completion, error or cancellation.
        return observable -> observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(s -> {
                    if (loadingView != null) {
                        loadingView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (loadingView != null) {
                        loadingView.hideLoadingView();
                    }
                });
    }
}
