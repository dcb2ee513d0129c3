/*
 * Base for Maybe subscribers that keep their upstream handle in the inherited atomic reference and
 * serve as their own Disposable. Each terminal signal first disposes, which runs onDisposed once,
 * and then calls the matching hook. Any exception the hook throws is printed instead of passed on.
 */
package com.priberix.wms.picker.rx;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseMaybeObserver<T> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable
{

    @Override
    public final void dispose()
    {
        // DisposableHelper.dispose swaps in DISPOSED and returns true only for the call that makes
        // the change, so repeated calls skip onDisposed.
        if (DisposableHelper.dispose(this))
        {
            onDisposed();
        }
    }

    @Override
    public final boolean isDisposed()
    {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onComplete()
    {
        dispose();
        try
        {
            onCompleteLogic();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable e)
    {
        dispose();
        try
        {
            onErrorLogic(e);
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }

    @Override
    public final void onSubscribe(Disposable d)
    {
        // setOnce keeps the first handle. A later one is disposed, and one arriving after disposal
        // is cancelled at once.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public final void onSuccess(T t)
    {
        dispose();
        try
        {
            onSuccessLogic(t);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    protected void onCompleteLogic()
    {
    }

    protected abstract void onErrorLogic(Throwable e);

    protected abstract void onSuccessLogic(T t);


    protected void onDisposed()
    {
    }
}
