/*
 * Process-wide event bus built on a serialized PublishSubject. post pushes any object. register
 * either returns the events of one type, or subscribes a consumer on the main thread that lasts
 * until the lifecycle owner is destroyed. Events posted while nobody is registered are lost, since
 * a PublishSubject replays nothing.
 */
package com.priberix.wms.picker.rx;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.ExecutionException;

public final class RxBus {
    private final Subject<Object> subject;

    private RxBus() {
        // toSerialized lets post be called from several threads without overlapping onNext calls.
        subject = PublishSubject.create().toSerialized();
    }

    public static RxBus get() {
        return InstanceHolder.instance;
    }

    public void post(Object o) {
        subject.onNext(o);
    }

    public <T> Observable<T> register(Class<T> aClass) {
        // hide stops callers from casting back to the Subject; ofType keeps instances of the class
        // and its subclasses.
        return subject.hide().ofType(aClass);
    }

    public <T> void register(@Nullable LifecycleOwner lifecycleOwner, Class<T> aClass, Consumer<T> consumer) {
        // Errors are ignored and consumer exceptions are printed; a null consumer simply drops
        // each event.
        register(aClass).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverLifecycle<T>(lifecycleOwner) {

                    @Override
                    protected void onErrorLogic(Throwable e) {

                    }

                    @Override
                    protected void onNextLogic(T t) throws InterruptedException, ExecutionException {
                        if (consumer != null) {
                            try {
                                consumer.accept(t);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    static class InstanceHolder {
        static RxBus instance = new RxBus();
    }

}
