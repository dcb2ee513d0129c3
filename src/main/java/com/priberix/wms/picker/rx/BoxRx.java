/*
 * Bridges ObjectBox change notifications into RxJava. It also supplies one reusable transformer
 * that runs subscription work on the io scheduler and delivers results on the Android main thread.
 * observable wraps a box subscription so that disposing the stream cancels it; transformSchedulers
 * is meant for compose on a Single, Observable or Maybe.
 */
package com.priberix.wms.picker.rx;

import io.objectbox.BoxStore;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscription;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

public final class BoxRx {
    /**
     * Holds no state, so a single raw instance serves every element type.
     */
    private static final SchedulerTransformer transformer = new SchedulerTransformer<>();


    public static <T> Observable<Class<T>> observable(final BoxStore boxStore, final Class<T> entityClass) {
        return Observable.create(new ObservableOnSubscribe<Class<T>>() {
            @Override
            public void subscribe(final ObservableEmitter<Class<T>> emitter) {
                // Each notification carries the entity class rather than the changed objects.
                final DataSubscription subscription = boxStore.subscribe(entityClass).observer(new DataObserver<Class<T>>() {
                    @Override
                    public void onData(Class<T> data) {
                        // Skips notifications that arrive after the downstream has disposed but
                        // before the cancel below has run.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(data);
                        }
                    }
                });
                // Disposing the Observable cancels the ObjectBox subscription, so the data
                // observer is not kept beyond the stream.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        subscription.cancel();
                    }
                });
            }
        });
    }

    /**
     * Returns the shared raw instance unchecked; this works for any T because every apply returns
     * its upstream's type unchanged.
     */
    public static <T> SchedulerTransformer<T> transformSchedulers() {
        return transformer;
    }

    /**
     * Each apply moves subscription to Schedulers.io, so the source runs off the UI thread, and
     * moves delivery of results to the main thread with observeOn.
     */
    public static class SchedulerTransformer<T> implements SingleTransformer<T, T>, ObservableTransformer<T, T>, MaybeTransformer<T, T> {
        SchedulerTransformer() {/*do nothing*/}

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
