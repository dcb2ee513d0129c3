/*
 * Base for Single subscribers that hold the upstream handle in the inherited atomic reference and
 * act as their own Disposable. Success or error disposes first, which triggers onDisposed once,
 * and then runs the matching hook, printing rather than rethrowing what it throws.
 */
package com.priberix.wms.picker.rx;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {

    @Override
    public final void dispose() {
        if (DisposableHelper.dispose(this)) {
            onDisposed();
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onError(Throwable e) {
        dispose();
        try {
            onErrorLogic(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Unlike the other handlers, this one is not final. An override that skips super leaves the
     * handle unset, so dispose cannot cancel the upstream.
     */
    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public final void onSuccess(T t) {
        dispose();
        try {
            onSuccessLogic(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行失败逻辑
     *
     * @param e
     */
    protected abstract void onErrorLogic(Throwable e);

    /**
     * 执行成功逻辑
     *
     * @param t
     */
    protected abstract void onSuccessLogic(T t);

    protected void onDisposed() {
    }

}
